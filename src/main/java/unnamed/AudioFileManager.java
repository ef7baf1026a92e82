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
 * The voice files of IM messages: each URL is fetched once into files/media/audio under a name made
 * from the URL, and found there again by that URL.
 */
public class AudioFileManager {
    private static final AudioFileManager INSTANCE = new AudioFileManager();

    public static AudioFileManager getInstance() {
        return INSTANCE;
    }

    /** The local file of the URL, "" when it was not downloaded. */
    public String getFilePath(String url) {
        File file = fileOf(url);
        return file.isFile() ? file.getAbsolutePath() : "";
    }

    /** Downloads the URL in the background unless its file is there; answers through the callback. */
    public void download(final String url, final DownloadCallback callback) {
        final File file = fileOf(url);
        if (file.isFile()) {
            callback.onSuccess(file.getAbsolutePath());
            return;
        }
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                File temp = new File(file.getPath() + ".temp");
                try {
                    file.getParentFile().mkdirs();
                    URLConnection connection = new URL(url).openConnection();
                    long total = connection.getContentLengthLong();
                    long current = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                            current += n;
                            callback.onProgress(current, total);
                        }
                    }
                    if (!temp.renameTo(file)) {
                        throw new java.io.IOException("can't move the download to " + file);
                    }
                    callback.onSuccess(file.getAbsolutePath());
                } catch (Exception e) {
                    temp.delete();
                    ImMessage error = new ImMessage(-9, "download failed: " + url + ", " + e);
                    error.initCause(e);
                    callback.onFailure(error);
                }
            }
        });
    }

    private static File fileOf(String url) {
        Context context = AMapAppGlobal.getApplication();
        return new File(new File(context.getFilesDir(), "media/audio"), MD5Util.getStringMD5(url));
    }
}
