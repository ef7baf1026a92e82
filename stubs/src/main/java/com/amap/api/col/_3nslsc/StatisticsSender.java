// Stand-in for the map SDK's internal statistics sender (com.amap.api.col.3nslsc.StatisticsSender): queues entries in a local file for upload.
package com.amap.api.col._3nslsc;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

public class StatisticsSender {
    /** Appends the entry as one JSON line to files/amap_statistics/<sdk>.log. */
    public static synchronized void send(PrefsStore entry, Context context) throws Exception {
        if (entry == null || context == null) {
            return;
        }
        File dir = new File(context.getFilesDir(), "amap_statistics");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        JSONObject line = new JSONObject();
        line.put("sdk", entry.sdk);
        line.put("version", entry.version);
        line.put("key", entry.key);
        line.put("content", entry.content);
        line.put("time", System.currentTimeMillis());
        try (FileOutputStream out = new FileOutputStream(new File(dir, entry.sdk + ".log"), true)) {
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        }
    }
}
