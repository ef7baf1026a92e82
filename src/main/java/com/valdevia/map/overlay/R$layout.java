package com.valdevia.map.overlay;

/** Layout ids of the station annotation views; pinned in stable-ids.txt. */
public final class R$layout {
    /**
     * These values must stay equal to the ones pinned in stable-ids.txt.
     */
    public static final int map_charging_station = 0x7f0b0150;
    public static final int map_petrol_station = 0x7f0b0151;

    private R$layout() {
    }
}
