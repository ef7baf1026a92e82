/*
 * Integer identifiers for dimension resources: dialog message and title fonts, a font size, and
 * the four paddings of a node alert dialog. The private constructor means the class is never
 * instantiated.
 */
package com.valdevia.pages;

public final class R$dimen {
    public static final int dialog_msg_font = 2131165397;
    public static final int dialog_title_font = 2131165398;
    public static final int font_32 = 2131165438;
    public static final int node_alert_dialog_padding_bottom = 2131165477;
    public static final int node_alert_dialog_padding_left = 2131165478;
    public static final int node_alert_dialog_padding_right = 2131165479;
    public static final int node_alert_dialog_padding_top = 2131165480;
    private R$dimen() {
    }
}
