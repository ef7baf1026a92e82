// Stand-in for the map engine's com.autonavi.ae.gmap.gloverlay.AVectorCrossAttr: how a junction (cross) image is drawn.
package com.autonavi.ae.gmap.gloverlay;

import android.graphics.Rect;

public class AVectorCrossAttr {
    public Rect stAreaRect;
    public int stAreaColor;
    public int fArrowBorderWidth;
    public int stArrowBorderColor;
    public int fArrowLineWidth;
    public int stArrowLineColor;
    public boolean dayMode;
}
