/*
 * Identifier for the single string resource named sure; never instantiated.
 */
package com.valdevia.pages;

public final class R$string {
    public static final int sure = 2131624627;
    private R$string() {
    }
}
