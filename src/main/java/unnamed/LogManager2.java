/*
 * Static front for the ALC logging library that buffers calls made before init. recordLog sends
 * valid logs at fatal level under the group's id and otherwise keeps non-empty messages in
 * pendingLogs. recordScene queues scene entries in a bounded queue until initialized. init
 * configures ALC from NativeInitConfig, sets the flag under lock, applies debug-only switches,
 * then replays pendingLogs through recordLog.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.LongSparseArray;

import androidx.annotation.NonNull;

import com.autonavi.jni.alc.ALCManager;
import com.autonavi.jni.alc.inter.IALCCloudStrategy;
import com.autonavi.minimap.alc.ALCLog;
import com.autonavi.minimap.alc.model.ALCLogLevel;
import com.autonavi.minimap.alc.model.ALCTriggerType;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

public class LogManager2 {
    public static class PendingLog {
        public String groupName;
        public String tag;
        public String msg;

        public PendingLog(String groupName, String tag, String msg) {
            this.groupName = groupName;
            this.tag = tag;
            this.msg = msg;
        }
    }
    /**
     * A buffered scene call, stamped with elapsed realtime when created rather than when sent.
     */
    public static class SceneLogEntry {
        public long timestamp;
        public int type, level;
        public String key, value, sceneName;
        public int perfMask = 0;
        public int endNum;

        public SceneLogEntry(int type, int level, String key,
                             String value, String sceneName, int perfMask, int endNum) {
            timestamp = SystemClock.elapsedRealtime();
            this.type = type;
            this.level = level;
            this.key = key;
            this.value = value;
            this.sceneName = sceneName;
            this.perfMask = perfMask;
            this.endNum = endNum;
        }

        @Override
        public String toString()
        {
            return "timestamp:"+timestamp+",type:"+type+",level:"+level+",key:"+key+",value:"+value+",sceneName:"+sceneName
                    +",perfMask:"+perfMask+",endNum:"+endNum;
        }
    }

    public static boolean debugMode = false;
    public static volatile boolean initialized = false;

    /**
     * Held by recordScene and init, so init cannot set the flag between recordScene's check and
     * its queue insert.
     */
    public static final byte[] lock = new byte[0];
    public static List<PendingLog> pendingLogs = new ArrayList<>();
    /**
     * Holds at most 500 entries; offer returns false when full and that entry is dropped.
     */
    public static ArrayBlockingQueue<SceneLogEntry> sceneLogQueue = new ArrayBlockingQueue<>(500);
    private static List<Integer> crashFilterTaskTypeList = new ArrayList<>(5);

    /**
     * Throws only in debug mode after init; otherwise invalid input is tolerated.
     */
    public static void assertValid(String error) {
        if (debugMode && initialized) {
            throw new InvalidParameterException(error);
        }
    }

    public static void recordLog(String groupName, String tag, String msg) {
        if (debugMode && !initialized) {
            logDebug(groupName, tag, msg);
        }
        // recordLog passes its tag into canRecord's msg slot, so the emptiness test falls on msg;
        // the group must also pass LogTagUtils.isValidGroup.
        if (canRecord(tag, msg) && LogTagUtils.isValidGroup(groupName, debugMode)) {
            ALCLog.recordWithSubTag(ALCLogLevel.LOG_FATAL, 0, LogTagUtils.getGroupId(groupName), groupName, tag, "",
                    -1, msg);
        } else {
            assertValid("invalid param,groupName:" + groupName + ",tag:" + tag + ",msg:" + msg);
            // Before init every call lands here; only non-empty messages are buffered.
            if (!TextUtils.isEmpty(msg)) {
                pendingLogs.add(new PendingLog(groupName, tag, msg));
            }
        }
    }

    @Deprecated
    public static void recordLegacy(String msg, String tag) {
        if (debugMode) {
            canRecord(msg, tag);
        }
    }

    public static void init(@NonNull Context content, @NonNull NativeInitConfig logConfig, IALCCloudStrategy strategy) {
        if (content == null || logConfig == null) {
            throw new InvalidParameterException("日志初始化失败-参数错误,content:" +
                    content + ",logConfig:" + logConfig);
        }
        // Read first so the debug-only steps below and later assertValid calls see it.
        debugMode = logConfig.isDebug();
        ALCLog.init(content, logConfig);
        ALCManager.getInstance().setCloudStategy(strategy);
        ALCManager.getInstance().setRecordCloudStategy(strategy);
        ALCManager.getInstance().setRecordNetwork(new AlcRecordNetwork());
        // Set only after ALCLog and the ALCManager strategies are configured, so calls that check
        // the flag do not reach ALC earlier.
        synchronized (lock) {
            initialized = true;
        }

        // 设置日志过期时间
        ALCManager.getInstance().setExpirationTime(logConfig.getExpirationTime());
        // 是否过滤debug模式
        if (debugMode) {
            // Applied after the flag is set, since setGroupEnabled returns early while
            // uninitialized.
            LongSparseArray<Boolean> customGroups = logConfig.getCustomGroups();
            if(customGroups != null && customGroups.size() > 0) {
                int size = customGroups.size();
                for (int i = 0; i < size; i++)
                    setGroupEnabled(customGroups.keyAt(i), customGroups.valueAt(i));
            }
            // Bit 0 of the record switch enables console output and bit 1 storage; e.g. 3 turns on
            // both, 2 only storage.
            ALCManager.getInstance().setSwitchRecordConsole((logConfig.getRecordSwitch() & 1) == 1);
            ALCManager.getInstance().setSwitchRecordStorage((logConfig.getRecordSwitch() & 1 << 1) == 2);
        }
        try {
            // Each pending log goes back through recordLog, now with initialized set, and is
            // removed after that call; any exception ends the replay silently.
            if (pendingLogs.size() > 0) {
                Iterator<PendingLog> iterator = pendingLogs.iterator();
                while (iterator.hasNext()) {
                    PendingLog pendingLog = iterator.next();
                    recordLog(pendingLog.groupName, pendingLog.tag, pendingLog.msg);
                    iterator.remove();
                }
            }
        } catch (Exception e) {
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * msg is not read; the result depends only on initialization and a non-empty second argument.
     */
    public static boolean canRecord(String msg, String tag) {
        return initialized && !TextUtils.isEmpty(tag);
    }

    public static void logDebug(String groupName, String tag, String msg) {
        msg = "[" + tag + "]" + msg;

    }

    /**
     * 场景性能日志，未初始化时先放入队列
     */
    public static void recordScene(int actionType, int categoryId, String key, String value, String perfid, int perfMask) {
        boolean processed = false;
        synchronized (lock) {
            // Before init the entry is only queued; after init it goes straight to ALCManager with
            // a fresh timestamp, outside the lock.
            if (!initialized) {
                try {
                    boolean bSuccessful = sceneLogQueue.offer(new SceneLogEntry(actionType, categoryId, key, value, perfid, 0, perfMask));
                    if (debugMode) {
                        String msg = "sceneLog-offer:" + perfid + ",bSuccessful:" + bSuccessful + ",size:" + sceneLogQueue.size();
                    }
                } catch (Exception ignored) {
                }
                processed = true;
            }
        }
        if (!processed) {
            ALCManager.getInstance().sceneLog(SystemClock.elapsedRealtime(),
                    actionType, categoryId, key, value, perfid, perfMask);
        }
    }

    /**
     * 设置自定义属性
     *
     * @param groupId 组ID
     * @param enable  开启
     */
    public static void setGroupEnabled(long groupId, boolean enable) {
        if (!initialized) return;
        ALCManager.getInstance().setCustomGroup(groupId, enable);
    }

    public static void upload(int triggerType) {
        // Only 0 (app launch) and 1 (enter foreground) are accepted; other values, and any call
        // before init, do nothing.
        if (triggerType < 0 || triggerType > 1) return;
        if (initialized) {
            ALCLog.upload(triggerType == 0 ? ALCTriggerType.appLaunch : ALCTriggerType.appEnterForeground);
        }
    }
}
