/*
 * Router-registered singleton that forwards each NativeCoreService call to LogManager2, ALCLog or
 * ALCManager. Most methods pass their arguments straight through. fatal maps to recordLog and i to
 * recordLegacy. log is the only method that filters or adjusts its input.
 */
package unnamed;

import android.content.Context;

import com.autonavi.jni.alc.ALCManager;
import com.autonavi.jni.alc.inter.IALCCloudStrategy;
import com.autonavi.minimap.alc.ALCLog;
import com.autonavi.minimap.alc.model.ALCLogLevel;
import com.valdevia.router.interfaces.annotation.RouterService;

@RouterService(interfaces = NativeCoreService.class, singleton = true)
public class LogServiceImpl implements NativeCoreService {
    @Override
    public void upload(int mErrorRetryTimes) {
        LogManager2.upload(mErrorRetryTimes);
    }

    @Override
    public void init(Context context, NativeInitConfig config, IALCCloudStrategy cloudStrategy) {
        LogManager2.init(context, config, cloudStrategy);
    }

    @Override
    public void recordScene(int level, int type, String module, String type2, String message, int sceneType) {
        LogManager2.recordScene(level, type, module, type2, message, sceneType);

    }


    @Override
    public void fatal(String module, String type, String message) {
        LogManager2.recordLog(module, type, message);
    }

    @Override
    public void i(String module, String message) {
        LogManager2.recordLegacy(module, message);
    }

    /** A line at the given level (ALCLogLevel ordinal) in the group, once the log is started. */
    @Override
    public void log(int level, int domain, String group, String tag, String message, int flag) {
        // Lines are dropped silently before LogManager2 is initialized or when LogTagUtils rejects
        // the group.
        if (LogManager2.isInitialized() && LogTagUtils.isValidGroup(group, false)) {
            ALCLogLevel[] levels = ALCLogLevel.values();
            // The level is clamped into the enum's range, so -3 picks the first level and any
            // value past the end picks the last.
            ALCLog.recordWithSubTag(levels[Math.max(0, Math.min(level, levels.length - 1))],
                    domain, LogTagUtils.getGroupId(group), group, tag, "", flag, message);
        }
    }

    @Override
    public void setLevel(int level) {
        ALCManager.getInstance().setLevel(level);
    }
}
