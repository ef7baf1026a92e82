/*
 * Holds drawable resource IDs for the share buttons, several with both a normal and a pressed
 * entry. Fields with an initializer are compile-time constants that other classes copy into their
 * own code when compiled. Fields set in the static block are read at run time and cannot serve as
 * switch case labels.
 */
package com.valdevia.share.core;

public final class R$drawable {
    public static final int bg_btn_share_car2;
    public static final int bg_btn_share_car_other2;
    public static final int bg_btn_share_gengduo2;
    public static final int bg_btn_share_lianjie2;
    public static final int share_btn_auto = 2131232373;
    public static final int share_btn_auto_other = 2131232374;
    public static final int share_btn_auto_other_pressed = 2131232375;
    public static final int share_btn_auto_pressed = 2131232376;
    public static final int share_btn_dingding;
    public static final int share_btn_link = 2131232378;
    public static final int share_btn_link_pressed = 2131232379;
    public static final int share_btn_more = 2131232380;
    public static final int share_btn_more_pressed = 2131232381;
    public static final int share_btn_wx;
    public static final int share_btn_wx_circle;
    public static final int share_white_btn_selector = 2131232384;
    public static final int transparent = 2131232455;
    public static final int white_bg_round_corner = 2131232542;

    static {
        // These are assigned here rather than at declaration, so each must be set exactly once in
        // this block or the class will not compile.
        bg_btn_share_car2 = 2131231212;
        bg_btn_share_car_other2 = 2131231213;
        bg_btn_share_gengduo2 = 2131231214;
        bg_btn_share_lianjie2 = 2131231215;
        share_btn_dingding = 2131232377;
        share_btn_wx = 2131232382;
        share_btn_wx_circle = 2131232383;
    }

    private R$drawable() {
    }
}
