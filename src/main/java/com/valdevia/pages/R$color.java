/*
 * Integer identifiers for color resources; the private constructor blocks instantiation.
 */
package com.valdevia.pages;

public final class R$color {
    public static final int alert_dialog_positive_button_color = 2131099675;
    public static final int f_c_2 = 2131099993;
    public static final int f_c_3 = 2131099999;
    private R$color() {
    }
}
