/*
 * Holds one style resource ID as a compile-time constant in a class that cannot be instantiated.
 */
package com.valdevia.share.core;

public final class R$style {
    public static final int MiniAppShareDialog = 2131689657;

    private R$style() {
    }
}
