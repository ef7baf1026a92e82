// Stand-in for the navigation SDK's com.amap.api.navi.view.NextTurnTipView: turn icons by icon type.
package com.amap.api.navi.view;

public class NextTurnTipView {
    /** Drawable ids by icon type; the SDK's own drawables are not here, so 0 (none) for each. */
    public static int[] defaultIconTypes = new int[21];
}
