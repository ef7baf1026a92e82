/*
 * Holds the app name resource ID as a constant in a class that cannot be instantiated.
 */
package com.valdevia.router;

public final class R$string {
    public static final int app_name = 2131624047;

    private R$string() {
    }
}
