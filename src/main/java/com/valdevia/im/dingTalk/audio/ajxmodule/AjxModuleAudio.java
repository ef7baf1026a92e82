/*
 * Exposes audio playback and recording to a script layer through @AjxMethod entry points. Each
 * entry point parses a JSON string or a numeric id, builds a playback or recording task, hands it
 * to the service fetched once at construction, and returns the service's task id as a string, or
 * "" on any rejection. Progress comes back asynchronously through the two inner listener classes.
 * They wrap each event as JSON with id, event and optional result fields and forward it, tagged
 * "play" or "record", through the single registered callback. That callback is the only shared
 * mutable state, and every read and write of it holds one static lock.
 */
package com.valdevia.im.dingTalk.audio.ajxmodule;

import android.text.TextUtils;
import android.util.Log;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.ajx3.modules.AbstractModule;
import com.autonavi.minimap.ajx3.modules.AjxMethod;
import com.autonavi.minimap.ajx3.modules.AjxModule;
import com.autonavi.utils.io.FileUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLog;
import unnamed.AudioService;
import unnamed.AudioServiceFactory;
import unnamed.BaseSession;
import unnamed.ChatSession2;
import unnamed.PlaybackListener;
import unnamed.PlayerException;
import unnamed.RecordTask.RecordListener;
import unnamed.RecordingResult;
import unnamed.RecordTask;
import unnamed.TextPacket;
import unnamed.TtsPacket;
import unnamed.UsageLogger;

@AjxModule("audio")
public class AjxModuleAudio extends AbstractModule {

    /**
     * Sentinel used only in startPlayGroup as the optLong/optInt default, so a missing ownerId or
     * playType can be told apart from a real 0; an explicit -1 in the request is rejected the same
     * way.
     */
    private static final int INVALID_VALUE = -1;
    private static final String TAG = "AjxModuleAudio";
    private static final String CALL_BACK_ACTION_PLAY = "play";
    private static final String CALL_BACK_ACTION_RECORD = "record";
    /**
     * Keys of every event message, e.g. {"id":"12","event":"onStart"}; "result" is present only
     * for error, finish and play-code events.
     */
    private static final String CALL_BACK_EVENT = "event";
    private static final String CALL_BACK_EVENT_ID = "id";
    private static final String CALL_BACK_EVENT_RESULT = "result";
    private static final String CALL_BACK_EVENT_ERROR = "onError";
    private static final String CALL_BACK_EVENT_START = "onStart";
    private static final String CALL_BACK_EVENT_Finish = "onFinish";
    private static final String CALL_BACK_EVENT_CANCEL = "onCancel";

    /**
     * Zero-length array used purely as a monitor; being static, it is shared by every instance of
     * the module, so all listeners and all setAudioEventListener calls serialize on it.
     */
    private static final byte[] LOCK_CALLBACK = new byte[0];
    /**
     * Single slot for the script-side listener; replaced wholesale by setAudioEventListener, and
     * while it is null every event is built and logged but not delivered.
     */
    private JsFunctionCallback mJsCallback;
    /**
     * May be null if the factory returned null; every entry point checks it before use instead of
     * failing.
     */
    private AudioService mAudioService;

    /**
     * In startPlay any playType other than 0 is treated as text, while startPlayGroup accepts only
     * these two values.
     */
    private static final int PLAY_TYPE_FILE = 0;
    private static final int PLAY_TYPE_TEXT = 1;

    public AjxModuleAudio(IAjxContext context) {
        super(context);
        init();
    }

    private void init() {
        // Fetched once; if it is null the module stays usable, but every start method returns ""
        // and every stop is a no-op.
        mAudioService = AudioServiceFactory.getInstance();
        if (mAudioService != null) {
            AppLog.d(TAG, "init()");
        } else {
            AppLog.e(TAG, "init() service is null.");
        }
    }

    @AjxMethod(value = "cancelRecord", invokeMode = "sync")
    public void cancelRecord(String taskId) {
        // isDigitsOnly refuses signs and other characters, so "-1" or "12a" goes to the error
        // branch; nothing is thrown back to the caller.
        if (!TextUtils.isEmpty(taskId) && TextUtils.isDigitsOnly(taskId) && mAudioService != null) {
            mAudioService.cancelRecord(Long.valueOf(taskId));
            AppLog.d(TAG, "cancelRecord() taskId:" + taskId);
            UsageLogger.log("ajx.audio.cancelRecord", "taskId:" + taskId);
        } else {
            AppLog.e(TAG, "cancelRecord() param taskId error:" + taskId + ",service:" + mAudioService);
        }
    }

    @Override
    public void onModuleDestroy() {
        super.onModuleDestroy();
        AppLog.d(TAG, "onModuleDestroy()");
    }

    @AjxMethod(value = "setAudioEventListener")
    public void setAudioEventListener(JsFunctionCallback callback) {
        // Holding the lock means a listener that is mid-delivery finishes with the old callback
        // before the new one is installed.
        synchronized (LOCK_CALLBACK) {
            mJsCallback = callback;
            AppLog.d(TAG, "setAudioEventListener():" + callback);
        }
    }

    /**
     * Turns playback listener events into "play" messages; taskId is the session's own getId() as
     * a string, captured before the session reaches the service.
     */
    public class PlayCallback implements PlaybackListener {

        public String taskId;

        public PlayCallback(String taskId) {
            this.taskId = taskId;
        }

        /**
         * A null exception is dropped; otherwise it sends onError with result {"code":…,"msg":…}
         * taken from the exception's code and message.
         */
        @Override
        public void onResult(PlayerException exception) {
            if (exception == null) {
                AppLog.e(TAG, "play onError() error error is null.");
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(CALL_BACK_EVENT_ID, taskId);
                jsonObject.put(CALL_BACK_EVENT, CALL_BACK_EVENT_ERROR);
                JSONObject errorJson = new JSONObject();
                errorJson.put("code", exception.getCode());
                errorJson.put("msg", exception.getMessage());
                jsonObject.put(CALL_BACK_EVENT_RESULT, errorJson);
                // The string is built outside the lock so that only the callback invocation itself
                // is serialized.
                String result = jsonObject.toString();
                synchronized (LOCK_CALLBACK) {
                    if (mJsCallback != null) {
                        mJsCallback.callback(CALL_BACK_ACTION_PLAY, result);
                    }
                }
                AppLog.d(TAG, "play onError():" + result);
            } catch (JSONException e) {
                AppLog.e(TAG, "play onError() error:" + Log.getStackTraceString(e));
            }
        }

        @Override
        public void onCode(int code) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(CALL_BACK_EVENT_ID, taskId);
                jsonObject.put(CALL_BACK_EVENT, CALL_BACK_EVENT_Finish);
                jsonObject.put(CALL_BACK_EVENT_RESULT, code);
                String result = jsonObject.toString();
                synchronized (LOCK_CALLBACK) {
                    if (mJsCallback != null) {
                        mJsCallback.callback(CALL_BACK_ACTION_PLAY, result);
                    }
                }
                AppLog.d(TAG, "play onFinish():" + result);
            } catch (JSONException e) {
                AppLog.e(TAG, "play onFinish() error:" + Log.getStackTraceString(e));
            }
        }


        @Override
        public void onStart() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(CALL_BACK_EVENT_ID, taskId);
                jsonObject.put(CALL_BACK_EVENT, CALL_BACK_EVENT_START);
                String result = jsonObject.toString();
                synchronized (LOCK_CALLBACK) {
                    if (mJsCallback != null) {
                        mJsCallback.callback(CALL_BACK_ACTION_PLAY, result);
                    }
                }
                AppLog.d(TAG, "play onStart():" + result);
            } catch (JSONException e) {
                AppLog.e(TAG, "play onStart() error:" + Log.getStackTraceString(e));
            }
        }
    }

    @AjxMethod(value = "startPlay", invokeMode = "sync")
    public String startPlay(String param) {
        String taskId = "";
        if (TextUtils.isEmpty(param)) {
            AppLog.e(TAG, "startPlay() param error:" + param);
            return taskId;
        }
        try {
            JSONObject jsonObject = new JSONObject(param);
            int ownerId = jsonObject.optInt("ownerId");
            int playType = jsonObject.optInt("playType");
            double volume = jsonObject.optDouble("volume", 0);
            String playFilePath = jsonObject.optString("playFilePath");
            String text = jsonObject.optString("text");
            // The file must exist only when playType selects file playback; TTS requests need no
            // path.
            if (playType != PLAY_TYPE_FILE || (!TextUtils.isEmpty(playFilePath) && FileUtil.isFileExists(playFilePath))) {
                BaseSession session = null;
                if (playType == PLAY_TYPE_FILE) {
                    // ownerId is narrowed to short, so out-of-range values wrap: 40000 becomes
                    // 40000 − 65536 = −25536. The file path goes into TextPacket and the text goes
                    // into TtsPacket.
                    session = new TextPacket((short) ownerId, playFilePath);
                } else {
                    session = new TtsPacket((short) ownerId, text);
                }
                session.setVolume(volume);
                // The listener is attached before the session is handed to play, so any event the
                // service raises for it is routed to the script side.
                session.setListener(new PlayCallback(String.valueOf(session.getId())));
                // With no service the built session is discarded and "" is returned.
                taskId = mAudioService != null ? String.valueOf(mAudioService.play(session)) : "";
                AppLog.d(TAG, "startPlay() param:" + param + ",taskId:" + taskId);
            } else {
                AppLog.e(TAG, "startPlay() play file not exist error:" + param);
            }
        } catch (JSONException e) {
            AppLog.e(TAG, "startPlay() error:" + Log.getStackTraceString(e));
        }
        return taskId;
    }

    @AjxMethod(value = "startPlayGroup", invokeMode = "sync")
    public String startPlayGroup(String param) {
        String taskId = "";
        if (TextUtils.isEmpty(param)) {
            AppLog.e(TAG, "startPlayGroup() param error:" + param);
            return taskId;
        }
        try {
            JSONObject jsonObject = new JSONObject(param);
            long ownerId = jsonObject.optLong("ownerId", INVALID_VALUE);
            int playType = jsonObject.optInt("playType", INVALID_VALUE);
            if (INVALID_VALUE == ownerId || INVALID_VALUE == playType) {
                AppLog.e(TAG, "startPlayGroup() ownerId,playType error:" + param);
                return taskId;
            }

            // Same short narrowing as in startPlay; out-of-range owner ids wrap instead of
            // failing.
            ChatSession2 chat = new ChatSession2((short) ownerId);
            if (playType == PLAY_TYPE_FILE) {

                // optString returns a nested JSON array as its text, so the field works either as
                // a real array or as a string that holds one; both are reparsed below.
                String arrayFiles = jsonObject.optString("playFilePathArray", "");
                if (TextUtils.isEmpty(arrayFiles)) {
                    AppLog.e(TAG, "startPlayGroup() playFilePathArray is empty " + param);
                    return taskId;
                }
                JSONArray jsonArray = new JSONArray(arrayFiles);
                int arrayLen = jsonArray.length();
                // An empty array such as [] passes the emptiness check and yields a group with no
                // entries, which is still played.
                for (int i = 0; i < arrayLen; i++) {
                    // File paths go through addSentMessage.
                    chat.addSentMessage(jsonArray.optString(i));
                }
            } else if (PLAY_TYPE_TEXT == playType) {
                String arrayText = jsonObject.optString("textArray", "");
                if (TextUtils.isEmpty(arrayText)) {
                    AppLog.e(TAG, "startPlayGroup() textArray is empty " + param);
                    return taskId;
                }
                JSONArray jsonArray = new JSONArray(arrayText);
                int arrayLen = jsonArray.length();
                for (int i = 0; i < arrayLen; i++) {
                    // Texts go through addReceivedMessage.
                    chat.addReceivedMessage(jsonArray.optString(i));
                }
            } else {
                AppLog.e(TAG, "startPlayGroup() playType is error param:" + param);
                return taskId;
            }
            // The listener is attached only when a service exists; otherwise the built group is
            // dropped and "" is returned.
            if (mAudioService != null) {

                chat.setListener(new PlayCallback(String.valueOf(chat.getId())));
                taskId = String.valueOf(mAudioService.play(chat));
            }
        } catch (JSONException e) {
            // A malformed array string also lands here, because the JSONArray constructor throws
            // JSONException.
            AppLog.e(TAG, "startPlayGroup() parse json error:" + Log.getStackTraceString(e));
            return taskId;
        }
        AppLog.d(TAG, "startPlayGroup() param:" + param + ",taskId:" + taskId);
        return taskId;
    }

    @AjxMethod(value = "stopPlayWithOwner", invokeMode = "sync")
    public void stopPlayWithOwnerId(String ownerId) {
        Short id;
        try {
            id = Short.valueOf(ownerId);
        } catch (Exception e) {
            AppLog.e(TAG, "stopPlayWithTaskId() param error:" + ownerId);
            return;
        }
        if (mAudioService != null) {
            mAudioService.stopPlayByOwner(id);
            AppLog.d(TAG, "stopPlayWithTaskId() param:" + ownerId);
        }
    }

    @AjxMethod(value = "stopPlayWithTaskId", invokeMode = "sync")
    public void stopPlayWithTaskId(String id) {
        if (TextUtils.isEmpty(id) || !TextUtils.isDigitsOnly(id)) {
            AppLog.e(TAG, "stopPlayWithTaskId() param error:" + id);
            return;
        }
        if (mAudioService != null) {
            mAudioService.stopPlay(Long.valueOf(id));
            AppLog.d(TAG, "stopPlayWithTaskId() param:" + id);
        }
    }

    @AjxMethod(value = "stopAllPlay", invokeMode = "sync")
    public void stopAllPlay() {
        if (mAudioService != null) {
            mAudioService.stopAll();
            AppLog.d(TAG, "mAudioService()");
        }
    }

    /**
     * Turns recording listener events into "record" messages; taskId is the RecordTask's own
     * getId() as a string.
     */
    public class RecordCallback implements RecordListener {

        public String taskId;

        public RecordCallback(String taskId) {
            this.taskId = taskId;
        }

        @Override
        public void onError(PlayerException e) {
            if (e == null) {
                AppLog.e(TAG, "record onError() error error is null.");
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(CALL_BACK_EVENT_ID, taskId);
                jsonObject.put(CALL_BACK_EVENT, CALL_BACK_EVENT_ERROR);
                JSONObject errorJson = new JSONObject();
                errorJson.put("code", e.getCode());
                errorJson.put("msg", e.getMessage());
                jsonObject.put(CALL_BACK_EVENT_RESULT, errorJson);

                String result = jsonObject.toString();
                synchronized (LOCK_CALLBACK) {
                    if (mJsCallback != null) {
                        mJsCallback.callback(CALL_BACK_ACTION_RECORD, result);
                    }
                }
                AppLog.d(TAG, "record onFinish():" + result);
            } catch (JSONException e1) {
                AppLog.e(TAG, "record onError() error:" + Log.getStackTraceString(e1));
            }
        }

        @Override
        public void onFinish(RecordingResult result) {
            if (result == null) {
                AppLog.e(TAG, "record onFinish() error recordResult is null.");
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(CALL_BACK_EVENT_ID, taskId);
                jsonObject.put(CALL_BACK_EVENT, CALL_BACK_EVENT_Finish);
                // This object carries the successful recording's localPath, duration and
                // stopReason.
                JSONObject resultJson = new JSONObject();
                resultJson.put("localPath", result.getLocalPath());
                resultJson.put("duration", result.getDuration());
                resultJson.put("stopReason", result.getStopReason());
                jsonObject.put(CALL_BACK_EVENT_RESULT, resultJson);

                String retJson = jsonObject.toString();
                synchronized (LOCK_CALLBACK) {
                    if (mJsCallback != null) {
                        mJsCallback.callback(CALL_BACK_ACTION_RECORD, retJson);
                    }
                }
                AppLog.d(TAG, "record onFinish():" + retJson);
            } catch (JSONException e) {
                AppLog.e(TAG, "record onFinish() error:" + Log.getStackTraceString(e));
            }
        }

        @Override
        public void onCancel() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(CALL_BACK_EVENT_ID, taskId);
                jsonObject.put(CALL_BACK_EVENT, CALL_BACK_EVENT_CANCEL);

                String retJson = jsonObject.toString();
                synchronized (LOCK_CALLBACK) {
                    if (mJsCallback != null) {
                        mJsCallback.callback(CALL_BACK_ACTION_RECORD, retJson);
                    }
                }
                AppLog.d(TAG, "record onCancel():" + retJson);
            } catch (JSONException e) {
                AppLog.e(TAG, "record onPlayEvent() error:" + Log.getStackTraceString(e));
            }
        }

        @Override
        public void onStart() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(CALL_BACK_EVENT_ID, taskId);
                jsonObject.put(CALL_BACK_EVENT, CALL_BACK_EVENT_START);
                String result = jsonObject.toString();
                synchronized (LOCK_CALLBACK) {
                    if (mJsCallback != null) {
                        mJsCallback.callback(CALL_BACK_ACTION_RECORD, result);
                    }
                }
                AppLog.d(TAG, "record onStart():" + result);
            } catch (JSONException e) {
                AppLog.e(TAG, "record onPlayEvent() error:" + Log.getStackTraceString(e));
            }
        }
    }

    @AjxMethod(value = "startRecord", invokeMode = "sync")
    public String startRecord(String param) {
        String taskId = "";
        if (TextUtils.isEmpty(param)) {
            AppLog.e(TAG, "startRecord() param is null.");
            return taskId;
        }
        try {
            JSONObject jsonObject = new JSONObject(param);
            int ownerId = jsonObject.optInt("ownerId");
            int encodeType = jsonObject.optInt("encodeType");
            int fileType = jsonObject.optInt("fileType");
            String path = jsonObject.optString("recordFilePath");
            long maxDuration = jsonObject.optLong("maxDuration");

            RecordTask recordTask = new RecordTask((short) ownerId);
            if (encodeType > 0) {
                recordTask.setEncodeType(encodeType);
            }
            if (fileType > 0) {
                recordTask.setFileType(fileType);
            }
            if (!TextUtils.isEmpty(path)) {
                recordTask.setFilePath(path);
            }
            if (maxDuration > 0) {
                recordTask.setMaxDuration(maxDuration);
            }
            // The listener is attached before record is called, so events for this task carry its
            // getId() value.
            recordTask.setListener(new RecordCallback(String.valueOf(recordTask.getId())));
            taskId = mAudioService != null ? String.valueOf(mAudioService.record(recordTask)) : "";
            AppLog.d(TAG, "startRecord() param:" + param + ",taskId:" + taskId);
            // The usage log records the full request, including any file path, alongside the
            // returned id.
            UsageLogger.log("ajx.audio.startRecord", "param:" + param + ",taskId:" + taskId);
        } catch (JSONException e) {
            AppLog.e(TAG, "startRecord() json error:" + Log.getStackTraceString(e));
        }
        return taskId;
    }

    @AjxMethod(value = "stopRecord", invokeMode = "sync")
    public void stopRecord(String taskId) {
        // Like cancelRecord it requires a digits-only id and a service; anything else is only
        // logged.
        if (!TextUtils.isEmpty(taskId) && TextUtils.isDigitsOnly(taskId) && mAudioService != null) {
            mAudioService.stopRecord(Long.valueOf(taskId));
            AppLog.d(TAG, "stopRecord() taskId:" + taskId);
            UsageLogger.log("ajx.audio.stopRecord", "taskId:" + taskId);
        } else {
            AppLog.e(TAG, "stopRecord() param taskId error:" + taskId + ",service:" + mAudioService);
        }
    }
}
