// Stand-in for the shared-route SDK's com.amap.sctx.log.ErrorLogger: the SDK log, to Android's log, switched by the cloud LogConfig.
package com.amap.sctx.log;

import android.content.Context;
import android.util.Log;

public class ErrorLogger {
    private static final String TAG = "SCTX";
    public static volatile boolean debugEnabled;
    private static volatile LogConfig config = new LogConfig();

    public static void applyConfig(Context context, LogConfig logConfig, boolean needCheckThread) {
        if (logConfig != null) {
            config = logConfig;
        }
    }

    public static LogConfig getConfig() {
        return config;
    }

    private static boolean wanted(LogRecord record) {
        if (!config.isAble()) {
            return false;
        }
        String filter = config.getFilter();
        return filter.isEmpty() || record == null || record.source == null || !filter.contains(record.source.className);
    }

    public static void info(boolean needCheckThread, String message, LogRecord record) {
        if (wanted(record)) {
            Log.i(TAG, message + " " + record);
        }
    }

    public static void error(boolean needCheckThread, String message, LogRecord record) {
        if (wanted(record)) {
            Log.e(TAG, message + " " + record);
        }
    }

    public static void logError(boolean needCheckThread, String message, LogRecord record, Throwable t) {
        if (wanted(record)) {
            Log.e(TAG, message + " " + record, t);
        }
    }

    public static void log(boolean needCheckThread, String message, LogRecord record, Throwable t) {
        logError(needCheckThread, message, record, t);
    }
}
