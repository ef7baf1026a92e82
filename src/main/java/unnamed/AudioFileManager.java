package unnamed;

import android.content.Context;

import com.valdevia.global.AMapAppGlobal;
import com.valdevia.utils.MD5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * The voice files of IM messages, kept in the IM audio cache ({@link AudioCache}, an LRU under
 * media/audio) under the MD5 of their URL: each URL is fetched once and found there again.
 */
public class AudioFileManager {
    private static final AudioFileManager INSTANCE = new AudioFileManager();

    public static AudioFileManager getInstance() {
        return INSTANCE;
    }

    /** The local file of the URL, "" when it was not downloaded. */
    public String getFilePath(String url) {
        // This only asks the cache and never downloads.
        return AudioCache.getInstance().getFromMemory(MD5Util.getStringMD5(url));
    }

    /** Downloads the URL in the background unless the cache has it; answers through the callback. */
    public void download(final String url, final DownloadCallback callback) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Keying by the MD5 of the URL makes every request for the same URL hit the same
                // cache entry.
                String key = MD5Util.getStringMD5(url);
                String cached = AudioCache.getInstance().get(key);
                // On a cache hit, onSuccess comes at once, with no onProgress calls and no network
                // use.
                if (!cached.isEmpty()) {
                    callback.onSuccess(cached);
                    return;
                }
                Context context = AMapAppGlobal.getApplication();
                File temp = new File(context.getCacheDir(), key + ".temp");
                try {
                    URLConnection connection = new URL(url).openConnection();
                    // This is -1 when the server sends no length, and onProgress then gets -1 as
                    // its total.
                    long total = connection.getContentLengthLong();
                    long current = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                            current += n;
                            // Progress and all other callbacks run on the background thread, not
                            // the caller's.
                            callback.onProgress(current, total);
                        }
                    }
                    // the cache copies the file in and deletes the download
                    String path = AudioCache.getInstance().saveSync(key, temp.getPath());
                    if (path.isEmpty()) {
                        throw new java.io.IOException("can't keep the download of " + url);
                    }
                    callback.onSuccess(path);
                } catch (Exception e) {
                    // Any failure, including a save that returns "", deletes the partial file. It
                    // is reported as code -9 with the exception as the cause.
                    temp.delete();
                    ImError error = new ImError(-9, "download failed: " + url + ", " + e);
                    error.initCause(e);
                    callback.onFailure(error);
                }
            }
        });
    }
}
