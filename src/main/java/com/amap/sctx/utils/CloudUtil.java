/*
 * Applies remote log configuration. init stores the context and passes mk.a the SDK info, the key
 * "17E" and a callback. That callback forwards the f field of what it receives to
 * handleCloudConfig. loadLogConfig reads the "17E" object, copies its flags into a fresh
 * LogConfig, saves it through ConfigStore and applies it through ErrorLogger. Saving and applying
 * use the stored context, so init must run first.
 */
package com.amap.sctx.utils;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.col._3nslsc.mk;
import com.amap.sctx.log.ErrorLogger;
import com.amap.sctx.log.LogBuilder;
import com.amap.sctx.log.LogConfig;
import com.amap.sctx.log.LogRecord;

import org.json.JSONObject;

public final class CloudUtil {
    /**
     * Set only by init, and read when the config is saved and applied; it stays null until init
     * receives a non-null context.
     */
    private static Context appContext;

    public static void handleCloudConfig(JSONObject root, boolean needCheckThread) {
        loadLogConfig(root, needCheckThread);
    }

    private static void loadLogConfig(JSONObject root, boolean needCheckThread) {
        JSONObject logConfig = root;

        if (root != null) {
            // A null root does nothing. A root without the "17E" object only logs an error, and
            // only when debug logging is on.
            logConfig = root.optJSONObject("17E");
            if (logConfig != null) {
                if (ErrorLogger.debugEnabled) {
                    ErrorLogger.info(needCheckThread,
                            "\u539f\u59cb\u65e5\u5fd7\u53c2\u6570\uff1a".concat(String.valueOf(logConfig)),
                            LogRecord.build(null, new LogBuilder(false, "CloudUtil", "loadLogConfig")));
                }

                try {
                    // Starts from the LogConfig defaults, so any key that is absent or empty in
                    // the payload keeps its default instead of becoming false.
                    LogConfig config = new LogConfig();
                    config.setAble(readBoolean(logConfig, "able", config.isAble()));
                    config.setMobile(readBoolean(logConfig, "mobile", config.isMobile()));
                    config.setDebugWrite(readBoolean(logConfig, "debugwrite", config.isDebugWrite()));
                    config.setDebugUpload(readBoolean(logConfig, "debugupload", config.isDebugUpload()));
                    // The filter is taken as given; a missing key yields an empty string from
                    // optString.
                    config.setFilter(logConfig.optString("filter"));
                    config.setForcedUpload(readBoolean(logConfig, "forcedUpload", config.isForcedUpload()));
                    if (ErrorLogger.debugEnabled) {
                        ErrorLogger.info(needCheckThread, "\u62c9\u53d6\u65e5\u5fd7\u53c2\u6570\uff1a" + config.toString(),
                                LogRecord.build(null, new LogBuilder(false, "CloudUtil", "loadLogConfig")));
                    }

                    // The config is saved before it is applied. Any exception from building,
                    // saving or applying is swallowed and ends the update silently.
                    ConfigStore.save(appContext, "amap_sctx_config_log", "log_4.4.0.20", config);
                    ErrorLogger.applyConfig(appContext, config, needCheckThread);
                } catch (Throwable e) {
                }

            } else {
                if (ErrorLogger.debugEnabled) {
                    ErrorLogger.error(needCheckThread, "\u83b7\u53d6\u4e91\u63a7\u65e5\u5fd7\u53c2\u6570\u5931\u8d25!",
                            LogRecord.build(null, new LogBuilder(false, "CloudUtil", "loadLogConfig")));
                }

            }
        }
    }

    public static void init(Context context, final boolean needCheckThread) {
        if (context != null) {
            appContext = context;
            // needCheckThread is captured for the callback; a null context makes init do nothing
            // at all.
            mk.a(context, CommonUtil.getSdkInfo(), "17E", new mk.a() {
                @Override
                public final void a(mk.b parseTarget) {
                    if (parseTarget != null) {
                        CloudUtil.handleCloudConfig(parseTarget.f, needCheckThread);
                    }
                }
            });
        }
    }

    private static boolean readBoolean(JSONObject root, String key, boolean defaultValue) {
        if (root == null) {
            return defaultValue;
        } else {
            String value = root.optString(key);
            // Missing or empty values keep defaultValue; otherwise the string and the default are
            // passed to mk.a.
            return TextUtils.isEmpty(value) ? defaultValue : mk.a(value, defaultValue);
        }
    }
}
