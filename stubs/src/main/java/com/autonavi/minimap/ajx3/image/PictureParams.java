// Stand-in for the AJX engine's image request parameters.
package com.autonavi.minimap.ajx3.image;

import com.autonavi.minimap.ajx3.context.IAjxContext;

public class PictureParams {
    public String url;
    public boolean isGif;
    public int imageSize;
    public int[] stretch;

    public static PictureParams make(IAjxContext context, String url, boolean isGif) {
        PictureParams params = new PictureParams();
        params.url = url;
        params.isGif = isGif;
        return params;
    }
}
