/*
 * Holds two dimension resource IDs as compile-time constants in a class that cannot be
 * instantiated.
 */
package com.valdevia.share.core;

public final class R$dimen {
    public static final int f_s_12 = 2131165408;
    public static final int f_s_17 = 2131165414;

    private R$dimen() {
    }
}
