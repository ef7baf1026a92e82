// Stand-in for the AJX engine's native log: keeps the JS error lines it is given.
package com.autonavi.jni.ajx3.log;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LogManager {
    private static final List<String> jsErrors = new ArrayList<>();

    public static synchronized void jsErrorLog(String message) {
        jsErrors.add(message);
        Log.e("ajx3", message);
    }

    public static synchronized List<String> getJsErrors() {
        return new ArrayList<>(jsErrors);
    }
}
