/*
 * Opens one HTTP connection for the image URI, with 15 s connect and read timeouts, and returns
 * the response body stream for the caller to close.
 */
package unnamed;

import android.net.Uri;

import com.autonavi.minimap.ajx3.loader.picasso.Downloader;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads the network images of AJX pages over HTTP(S). */
public class PicassoDownloader implements Downloader {
    @Override
    public InputStream load(Uri uri, int networkPolicy) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(uri.toString()).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        // The request goes out here, and any status of 300 or more fails the load.
        if (conn.getResponseCode() >= 300) {
            conn.disconnect();
            throw new IOException("HTTP " + conn.getResponseCode() + " for " + uri);
        }
        return conn.getInputStream();
    }
}
