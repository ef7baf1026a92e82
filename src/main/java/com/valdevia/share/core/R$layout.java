/*
 * Holds the share panel and share item layout IDs, set in the static block so other classes read
 * them at run time instead of inlining them.
 */
package com.valdevia.share.core;

public final class R$layout {
    public static final int share_view_layer_layout;
    public static final int view_share_item;

    static {
        share_view_layer_layout = 2131427659;
        view_share_item = 2131427695;
    }

    private R$layout() {
    }
}
