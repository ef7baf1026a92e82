/*
 * Identifier for the single node alert dialog layout resource; never instantiated.
 */
package com.valdevia.pages;

public final class R$layout {
    public static final int node_alert_dialog_fragment = 2131427599;
    private R$layout() {
    }
}
