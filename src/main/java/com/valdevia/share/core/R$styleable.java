/*
 * Lists the SimpleList attribute IDs in the same order as R$attr. The index constants 0 to 2 pick
 * the matching entry from attributes read against this array.
 */
package com.valdevia.share.core;

public final class R$styleable {
    public static final int[] SimpleList;
    public static final int SimpleList_AmapDivider = 0;
    public static final int SimpleList_dividerView = 1;
    public static final int SimpleList_slDividerHeight = 2;

    static {
        SimpleList = new int[]{2130968576, 2130968857, 2130969240};
    }

    private R$styleable() {
    }
}
