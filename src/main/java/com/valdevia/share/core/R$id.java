/*
 * Holds view IDs for the share panel and its items. All of them are set in the static block, so
 * none is a compile-time constant or usable as a switch case label.
 */
package com.valdevia.share.core;

public final class R$id {
    public static final int cancel;
    public static final int icon;
    public static final int panel_title;
    public static final int share_content_view;
    public static final int share_list;
    public static final int text;

    static {
        cancel = 2131296497;
        icon = 2131296682;
        panel_title = 2131297145;
        share_content_view = 2131297308;
        share_list = 2131297309;
        text = 2131297375;
    }

    private R$id() {
    }
}
