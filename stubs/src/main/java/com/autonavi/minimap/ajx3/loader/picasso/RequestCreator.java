// Stand-in for the AJX engine's image request builder (its Picasso fork): one Uri, loaded into a Target.
package com.autonavi.minimap.ajx3.loader.picasso;

import android.net.Uri;

public class RequestCreator {
    private final Picasso picasso;
    private final Uri uri;

    RequestCreator(Picasso picasso, Uri uri) {
        this.picasso = picasso;
        this.uri = uri;
    }

    public void into(Target target) {
        picasso.submit(uri, target);
    }
}
