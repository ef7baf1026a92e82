// Stand-in for the AJX engine's native log: appends JS error lines to log/z_JsErrorLog.txt in the app's files.
package com.autonavi.jni.ajx3.log;

import android.content.Context;
import android.util.Log;

import com.autonavi.minimap.ajx3.sdk.AjxDelegate;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class LogManager {
    public static synchronized void jsErrorLog(String message) {
        Log.e("ajx3", message);
        Context context = AjxDelegate.getInstance().getContext();
        if (context == null) {
            return;
        }
        File dir = new File(context.getFilesDir(), "log");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        try (FileWriter w = new FileWriter(new File(dir, "z_JsErrorLog.txt"), true)) {
            w.write(message);
            w.write('\n');
        } catch (IOException e) {
            Log.e("ajx3", "can't write the JS error log", e);
        }
    }
}
