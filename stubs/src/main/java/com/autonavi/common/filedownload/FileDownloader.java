// Stand-in for the map app's file downloader (com.autonavi.common.filedownload): keeps the context it is set up with.
package com.autonavi.common.filedownload;

import android.content.Context;

import com.autonavi.core.network.inter.response.HttpResponse;
import com.autonavi.core.network.inter.statistics.StatisticsWrapInputStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {

    private static final FileDownloader INSTANCE = new FileDownloader();

    private Context context;

    /** The urls being downloaded, each with its "cancelled" flag. */
    private final java.util.Map<String, java.util.concurrent.atomic.AtomicBoolean> running =
            new java.util.concurrent.ConcurrentHashMap<>();

    public static FileDownloader getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Downloads request's URL to its file on a new thread (java.net); the response's result is the counted stream; errors: type 1 I/O, errorCode = HTTP status or -1. */
    public void downLoad(final DownloadRequest request, final DownloadCallback callback) {
        final java.util.concurrent.atomic.AtomicBoolean cancelled = new java.util.concurrent.atomic.AtomicBoolean();
        running.put(request.getUrl(), cancelled);
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                int code = -1;
                try {
                    File file = new File(request.getFilePath());
                    File parent = file.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                    code = conn.getResponseCode();
                    callback.onStart(0, conn.getHeaderFields(), code);
                    if (code < 200 || code >= 300) {
                        callback.onError(1, code);
                        return;
                    }
                    long total = conn.getContentLengthLong();
                    long done = 0;
                    StatisticsWrapInputStream counted = new StatisticsWrapInputStream(conn.getInputStream());
                    try (InputStream in = counted; OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            if (cancelled.get()) {
                                break;
                            }
                            out.write(buf, 0, n);
                            done += n;
                            callback.onProgressUpdate(done, total);
                        }
                    }
                    if (cancelled.get()) {
                        file.delete();
                        return;
                    }
                    HttpResponse response = new HttpResponse();
                    response.set(request, code, conn.getHeaderFields(), null);
                    response.setResult(counted);
                    callback.onFinish(response);
                } catch (Exception e) {
                    callback.onError(1, code);
                } finally {
                    running.remove(request.getUrl(), cancelled);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    /** Stops the running download of url: no more callbacks, the partial file is deleted. */
    public void cancelFileDownloadByUrl(String url) {
        java.util.concurrent.atomic.AtomicBoolean cancelled = running.remove(url);
        if (cancelled != null) {
            cancelled.set(true);
        }
    }
}
