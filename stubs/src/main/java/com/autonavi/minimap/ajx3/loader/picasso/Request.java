// Stand-in for the AJX engine's image request.
package com.autonavi.minimap.ajx3.loader.picasso;

import android.net.Uri;

public class Request {
    public final Uri uri;
    public final boolean isSVG;
    /** The size the image is wanted at; 0 when the request has none. */
    public int targetWidth;
    public int targetHeight;

    public Request(Uri uri, boolean isSVG) {
        this.uri = uri;
        this.isSVG = isSVG;
    }

    public boolean hasSize() {
        return targetWidth != 0 || targetHeight != 0;
    }
}
