package com.valdevia.common;

import android.os.Handler;
import android.os.Looper;

/**
 * The long-lived connection IntentDispatcher opens at start: start(delay) opens it once, after the
 * given delay in milliseconds; further calls while it is pending or open do nothing.
 */
public class PersistentConnection {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;
    private boolean connected;

    /**
     * Synchronized so that two threads cannot both post.
     */
    public synchronized void start(long delay) {
        // Only the first call counts; started is never reset.
        if (started) {
            return;
        }
        started = true;
        // Runs on the main thread, where connected is set.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                connected = true;
            }
        }, Math.max(0L, delay));
    }

}
