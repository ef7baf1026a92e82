/*
 * Holds attribute resource IDs whose values reappear, in the same order, in
 * R$styleable.SimpleList.
 */
package com.valdevia.share.core;

public final class R$attr {
    public static final int AmapDivider = 2130968576;
    public static final int dividerView = 2130968857;
    public static final int slDividerHeight = 2130969240;

    private R$attr() {
    }
}
