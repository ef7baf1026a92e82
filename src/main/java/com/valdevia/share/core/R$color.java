/*
 * Holds color resource IDs for the sharing views as compile-time constants; the private
 * constructor keeps the class from being instantiated.
 */
package com.valdevia.share.core;

public final class R$color {
    public static final int c_1 = 2131099762;
    public static final int c_5_b = 2131099827;
    public static final int f_c_2 = 2131099993;
    public static final int f_c_3 = 2131099999;
    public static final int gray_line = 2131100016;
    public static final int share_btn_gray_bg = 2131100101;

    private R$color() {
    }
}
