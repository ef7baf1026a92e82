// Stand-in for the AJX engine's image request.
package com.autonavi.minimap.ajx3.loader.picasso;

import android.net.Uri;

public class Request {
    public final Uri uri;
    public final boolean isSVG;

    public Request(Uri uri, boolean isSVG) {
        this.uri = uri;
        this.isSVG = isSVG;
    }
}
