// Stands in for the map app's crash log tool (com.autonavi.common.tool): an uncaught-exception handler writing a crash file with the recorded data to the notify path.
package com.autonavi.common.tool;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

public final class CrashLogUtil {
    public interface OnInstallErrorListener {
        void onInstallError(Throwable error);
    }

    private static IDumpDataSourceControler controler;
    private static OnInstallErrorListener installErrorListener;
    private static String crashNotifyFilePath;
    private static boolean installed;

    private CrashLogUtil() {
    }

    public static void setController(IDumpDataSourceControler controller) {
        controler = controller;
    }

    public static IDumpDataSourceControler getControler() {
        return controler;
    }

    public static void setOnInstallErrorListener(OnInstallErrorListener listener) {
        installErrorListener = listener;
    }

    public static void setCrashNotifyFilePath(String path) {
        crashNotifyFilePath = path;
    }

    public static synchronized void initCrashLog() {
        if (installed) {
            return;
        }
        try {
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
                writeCrash(thread, error);
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                }
            });
            installed = true;
        } catch (SecurityException e) {
            if (installErrorListener != null) {
                installErrorListener.onInstallError(e);
            }
        }
    }

    static void writeCrash(Thread thread, Throwable error) {
        if (crashNotifyFilePath == null) {
            return;
        }
        File dir = new File(crashNotifyFilePath);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        File file = new File(dir, "crash_" + System.currentTimeMillis() + ".log");
        try (PrintWriter out = new PrintWriter(new FileWriter(file))) {
            out.println("thread=" + thread.getName());
            out.print(CrashLogRecorder.report());
            error.printStackTrace(out);
        } catch (Exception ignored) {
            // nothing more can be done while the process is crashing
        }
    }
}
