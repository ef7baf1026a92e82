// Stand-in for the AJX engine's network image downloader contract.
package com.autonavi.minimap.ajx3.loader.picasso;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public interface Downloader {
    InputStream load(Uri uri, int networkPolicy) throws IOException;
}
