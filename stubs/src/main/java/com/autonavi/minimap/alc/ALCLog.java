// Stands in for the ALC log library's Java front (com.autonavi.minimap.alc.ALCLog); its native logger is ALCManager's file writer here.
package com.autonavi.minimap.alc;

import android.content.Context;

import com.autonavi.jni.alc.ALCManager;
import com.autonavi.minimap.alc.model.ALCLogLevel;
import com.autonavi.minimap.alc.model.ALCTriggerType;

import unnamed.NativeInitConfig;

public class ALCLog {
    /** Opens the log folder of the config (file size and count limits). */
    public static void init(Context context, NativeInitConfig config) {
        ALCManager.getInstance().open(config.getLogDir(), config.getMaxFileSize(), config.getMaxFileCount());
    }

    public static void recordWithSubTag(ALCLogLevel level, int mask, long groupId, String group, String tag,
                                        String subTag, int line, String msg) {
        ALCManager.getInstance().record(level, groupId, group, tag, subTag, msg);
    }

    public static void upload(ALCTriggerType trigger) {
        ALCManager.getInstance().upload(trigger);
    }
}
