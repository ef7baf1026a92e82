// Stand-in for the AJX engine's source of the screen size pages lay out in, given by the app.
package com.autonavi.minimap.ajx3.widget;

public class AjxViewSizeProvider {
    /** Gives the size (pixels) of the area AJX pages fill. */
    public interface IViewSizeProvider {
        int getViewWidth();

        int getViewHeight();
    }

    private static IViewSizeProvider provider;

    public static void register(IViewSizeProvider sizeProvider) {
        provider = sizeProvider;
    }

    public static IViewSizeProvider getProvider() {
        return provider;
    }
}
