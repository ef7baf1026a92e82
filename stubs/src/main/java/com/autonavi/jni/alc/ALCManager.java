// Stands in for the ALC native logger (com.autonavi.jni.alc.ALCManager): lines go to rotating files in the log folder; upload hands each file to the record network.
package com.autonavi.jni.alc;

import android.util.Log;
import android.util.LongSparseArray;

import com.autonavi.jni.alc.inter.IALCCloudStrategy;
import com.autonavi.jni.alc.inter.IALCRecordNetwork;
import com.autonavi.minimap.alc.model.ALCLogLevel;
import com.autonavi.minimap.alc.model.ALCTriggerType;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;

public class ALCManager {
    private static final ALCManager INSTANCE = new ALCManager();
    private static final String PREFIX = "alc_";

    private File dir;
    private int maxFileSize = 256 * 1024;
    private int maxFileCount = 10;
    private long expirationMillis;
    private boolean console;
    private boolean storage = true;
    private int level;
    private IALCCloudStrategy cloudStrategy;
    private IALCCloudStrategy recordCloudStrategy;
    private IALCRecordNetwork network;
    private final LongSparseArray<Boolean> groups = new LongSparseArray<>();

    public static ALCManager getInstance() {
        return INSTANCE;
    }

    public synchronized void open(String logDir, int maxFileSize, int maxFileCount) {
        dir = logDir == null ? null : new File(logDir);
        if (dir != null) {
            dir.mkdirs();
        }
        if (maxFileSize > 0) {
            this.maxFileSize = maxFileSize;
        }
        if (maxFileCount > 0) {
            this.maxFileCount = maxFileCount;
        }
    }

    public void setCloudStategy(IALCCloudStrategy strategy) {
        cloudStrategy = strategy;
    }

    public void setRecordCloudStategy(IALCCloudStrategy strategy) {
        recordCloudStrategy = strategy;
    }

    public void setRecordNetwork(IALCRecordNetwork network) {
        this.network = network;
    }

    /** Log files older than this (ms, 0 = kept) are deleted at the next write. */
    public void setExpirationTime(long millis) {
        expirationMillis = millis;
    }

    public synchronized void setCustomGroup(long groupId, boolean enabled) {
        groups.put(groupId, enabled);
    }

    public void setSwitchRecordConsole(boolean on) {
        console = on;
    }

    public void setSwitchRecordStorage(boolean on) {
        storage = on;
    }

    /** Lines below this level (ALCLogLevel ordinal) are dropped. */
    public void setLevel(int level) {
        this.level = level;
    }

    public synchronized void record(ALCLogLevel lvl, long groupId, String group, String tag, String subTag, String msg) {
        if (lvl.ordinal() < level || !groups.get(groupId, Boolean.TRUE)) {
            return;
        }
        write(System.currentTimeMillis() + " " + lvl + " [" + group + "][" + tag + "]" + subTag + " " + msg);
    }

    public synchronized void sceneLog(long time, int actionType, int categoryId, String key, String value,
                                      String perfId, int perfMask) {
        write(time + " SCENE " + perfId + " action=" + actionType + " category=" + categoryId + " " + key + "="
                + value + " mask=" + perfMask);
    }

    private void write(String line) {
        if (console) {
            Log.i("ALC", line);
        }
        if (!storage || dir == null) {
            return;
        }
        File[] files = logFiles();
        File current = files.length == 0 ? new File(dir, PREFIX + System.currentTimeMillis() + ".log") : files[files.length - 1];
        if (current.length() + line.length() + 1 > maxFileSize && current.length() > 0) {
            current = new File(dir, PREFIX + (System.currentTimeMillis() + files.length) + ".log");
        }
        try (FileWriter w = new FileWriter(current, StandardCharsets.UTF_8, true)) {
            w.write(line);
            w.write('\n');
        } catch (IOException e) {
            return;
        }
        files = logFiles();
        long now = System.currentTimeMillis();
        for (int i = 0; i < files.length; i++) {
            boolean expired = expirationMillis > 0 && now - files[i].lastModified() > expirationMillis && !files[i].equals(current);
            if (i < files.length - maxFileCount || expired) {
                files[i].delete();
            }
        }
    }

    private File[] logFiles() {
        File[] files = dir.listFiles((d, name) -> name.startsWith(PREFIX) && name.endsWith(".log"));
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files, Comparator.comparing(File::getName));
        return files;
    }

    /** Each log file goes to the record network; a file the server answered is deleted. */
    public synchronized void upload(ALCTriggerType trigger) {
        if (network == null || dir == null) {
            return;
        }
        for (File file : logFiles()) {
            try {
                String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                if (network.requestSynchronous(text, trigger.ordinal(), null, 2) != null) {
                    file.delete();
                }
            } catch (IOException ignored) {
                // kept for the next upload
            }
        }
    }
}
