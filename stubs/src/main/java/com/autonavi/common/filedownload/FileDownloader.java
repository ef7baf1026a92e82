// Stand-in for the map app's file downloader (com.autonavi.common.filedownload): keeps the context it is set up with.
package com.autonavi.common.filedownload;

import android.content.Context;

public class FileDownloader {

    private static final FileDownloader INSTANCE = new FileDownloader();

    private Context context;

    public static FileDownloader getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
