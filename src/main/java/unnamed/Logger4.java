package unnamed;

import android.util.Log;

import com.autonavi.minimap.alc.model.ALCLogLevel;

/**
 * The app's one log facade. Tagged lines (verbose ... error, log) go to the Android log under
 * their tag; events (a group such as "native" or "sdk", an event name and its data) go to the
 * Android log under their group and to the app's log service (LogSink). The event names that
 * callers use are all kept as aliases of {@link #event}; getInstance() and getLogger() give the
 * facade for the callers that log through an instance.
 */
public class Logger4 {
    private static final String TAG = "Logger4";
    /**
     * Holds no state; the instance exists only for callers that log through one.
     */
    private static final Logger4 INSTANCE = new Logger4();

    public static Logger4 getInstance() {
        return INSTANCE;
    }

    public static Logger4 getLogger() {
        return INSTANCE;
    }

    public static void verbose(String t, String msg) {
        // String.valueOf turns a null message into "null", since the Android log does not take a
        // null message.
        Log.v(t, String.valueOf(msg));
    }

    public static void info(String t, String msg) {
        Log.i(t, String.valueOf(msg));
    }

    /**
     * Any object is accepted; a null tag or message is logged as "null".
     */
    public static void warn(String t, Object msg) {
        Log.w(String.valueOf(t), String.valueOf(msg));
    }

    public static void error(String t, String msg, Throwable e) {
        Log.e(t, String.valueOf(msg), e);
    }

    public static void error(String t, Object msg) {
        Log.e(t, String.valueOf(msg));
    }

    public static void debug(String t, String msg) {
        Log.d(String.valueOf(t), String.valueOf(msg));
    }

    /**
     * A tagged line; callers that log one message pass it first and null (or an id) second: a
     * null second part logs the first as the message, under this facade's tag.
     */
    public static void log(String t, Object msg) {
        // A null second part moves the first into the message slot, so log(msg, null) logs msg
        // under "Logger4".
        if (msg == null) {
            Log.i(TAG, String.valueOf(t));
        } else {
            Log.i(String.valueOf(t), String.valueOf(msg));
        }
    }

    /**
     * write, logValue and logTrace go through log, so a null second part logs the first under
     * "Logger4".
     */
    public static void write(String t, Object msg) {
        log(t, msg);
    }

    public static void record(String msg) {
        // A tagged line under "record", not an event; record(name, data) sends an event.
        log("record", msg);
    }

    public static void record(String name, Object data) {
        event("native", name, data);
    }

    public static void logInfo(Object msg) {
        log("info", msg);
    }

    public static void logError(Object msg, Object code) {
        // The code is appended as text: message "x" with a null code gives "x code:null".
        error("error", msg + " code:" + code);
    }

    public static void logValue(Object key, Object value) {
        log(String.valueOf(key), value);
    }

    public static void logTrace(String msg, Object extra) {
        log(msg, extra);
    }

    /**
     * With a JSONObject second argument this is an "error" group event, not a plain error line;
     * the compile-time type of the argument picks the overload.
     */
    public static void error(String name, org.json.JSONObject data) {
        event("error", name, data);
    }

    // ---- events: group, event name, data ----

    /** To the Android log, and on to the app's log service (LogSink, the ALC log) once it is registered. */
    public static void event(String group, String name, Object data) {
        // Always logged locally, even before the log service is registered; events from before
        // registration are never forwarded.
        Log.i(String.valueOf(group), name + ": " + data);
        // Looked up on every event, so events reach the sink from the moment it is registered.
        LogSink sink = ServiceLocator.getService(LogSink.class);
        if (sink != null) {
            // The level is sent as the enum's ordinal, so reordering ALCLogLevel changes the
            // number sent; 0 and -1 are the same for every event.
            sink.log(ALCLogLevel.LOG_INFO.ordinal(), 0, group, name, String.valueOf(data), -1);
        }
    }

    /**
     * Three arguments make this an event, unlike the two-argument log, which writes a tagged line.
     */
    public static void log(String group, String name, Object data) {
        event(group, name, data);
    }

    public static void logEvent(String group, String name, Object data) {
        event(group, name, data);
    }

    /** An event with a second part (its source or extra data). */
    public static void logEvent(String group, String name, Object data, Object extra) {
        // data and extra are joined by one space into one text: data "a" and extra "b" give "a b".
        event(group, name, data + " " + extra);
    }

    public static void logWithData(String group, String name, String key, Object data) {
        // key "id" with data 7 gives the data "id=7".
        event(group, name, key + "=" + data);
    }

    public static void track(String group, String name, Object data) {
        event(group, name, data);
    }

    public static void track(String name, Object data) {
        event("native", name, data);
    }

    /**
     * The four-argument track and trackEvent join data and extra as logEvent does.
     */
    public static void track(String group, String name, Object data, Object extra) {
        logEvent(group, name, data, extra);
    }

    public static void trackEvent(String name, Object data) {
        // Events given without a group go to the group "native".
        event("native", name, data);
    }

    public static void trackEvent(String group, String name, Object data, Object extra) {
        logEvent(group, name, data, extra);
    }

    public static void report(String name, Object data) {
        event("native", name, data);
    }

    public static void report(String group, String name, Object data) {
        event(group, name, data);
    }

    public static void trackParams(String group, String name, Object data) {
        event(group, name, data);
    }

    public static void reportMap(String group, String name, Object data) {
        event(group, name, data);
    }

    public static void reportString(String group, String name, Object data) {
        event(group, name, data);
    }

    public static void reportEvent(String group, String name, Object data) {
        event(group, name, data);
    }

    public static void logEventParams(String group, String name, Object data) {
        event(group, name, data);
    }

    public static void logEventWithParams(String group, String name, Object data) {
        event(group, name, data);
    }

    public static void logMap(String group, String name, Object data) {
        event(group, name, data);
    }

    public static void logJson(String group, String name, Object data) {
        event(group, name, data);
    }

    public static void logString(String group, String name, Object data) {
        event(group, name, data);
    }

    public static void logMessage(String group, String name, Object data) {
        event(group, name, data);
    }

    public static void logAction(String group, String name, Object data) {
        event(group, name, data);
    }

    public static void actionLog(String group, String name, Object data) {
        event(group, name, data);
    }

    public static void record(String group, String name, Object data) {
        event(group, name, data);
    }

    public static void send(String group, String name, Object data) {
        event(group, name, data);
    }

    public static void logOpenFailed(Object code) {
        // The event name is fixed; the code becomes the event data.
        event("native", "ajx_open_failed", code);
    }

    public static void logReadFailed(String fileName, String message) {
        // File "a.js" with message "gone" gives the data "a.js: gone".
        event("native", "ajx_read_failed", fileName + ": " + message);
    }

    // ---- events sent to the log server (app_config.data "event_log_url"), answer to the callback ----

    public static void upload(String group, String name, Object data, HttpClient.ResponseCallback callback) {
        // The event is logged locally before the request, so it is kept even if the upload fails.
        event(group, name, data);
        java.util.Map<String, Object> params = new java.util.HashMap<>();
        params.put("group", group);
        params.put("name", name);
        // data is sent as text; null becomes "null".
        params.put("data", String.valueOf(data));
        // A new HttpClient for each upload; the url is app_config.data's event_log_url when set,
        // else the base url plus the default path.
        new HttpClient(com.valdevia.global.AMapAppGlobal.getApplication()).request(
                AppConfig2.value("event_log_url", AppConfig2.getBaseUrl() + "/api/v1/common/log/event"),
                params, java.util.Arrays.asList("channel", "tenantId", "ts"), true, callback);
    }

    public static void post(String group, String name, Object data, HttpClient.ResponseCallback callback) {
        upload(group, name, data, callback);
    }

    public static void postRequest(String group, String name, Object data, HttpClient.ResponseCallback callback) {
        upload(group, name, data, callback);
    }

    /**
     * This overload uploads, while the four-argument logEvent with an Object last argument only
     * logs; the compile-time type of the last argument picks between them.
     */
    public static void logEvent(String group, String name, Object data, HttpClient.ResponseCallback callback) {
        upload(group, name, data, callback);
    }
}
