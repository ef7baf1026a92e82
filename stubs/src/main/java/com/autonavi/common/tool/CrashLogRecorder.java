// Stands in for the map app's crash log tool (com.autonavi.common.tool): keeps the key values, custom data and log lines written into a crash report.
package com.autonavi.common.tool;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CrashLogRecorder {
    static final Map<String, String> keyValues = new LinkedHashMap<>();
    static final List<String> customData = new ArrayList<>();
    static final List<String> logs = new ArrayList<>();

    private CrashLogRecorder() {
    }

    public static synchronized void recordKeyValue(String key, String value) {
        keyValues.put(key, value);
    }

    public static synchronized void addCustomData(String data) {
        customData.add(data);
    }

    public static synchronized void recordLog(String log) {
        logs.add(log);
    }

    static synchronized String report() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : keyValues.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('\n');
        }
        for (String d : customData) {
            sb.append(d).append('\n');
        }
        for (String l : logs) {
            sb.append(l).append('\n');
        }
        return sb.toString();
    }
}
