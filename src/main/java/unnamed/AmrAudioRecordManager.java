/*
 * Runs one shared audio-capture pipeline and keeps a short-lived cached answer on whether the
 * microphone can be opened. init builds an AmrRecorder, a PcmReader, an AudioRecordBuffer and an
 * AmrFileConsumer and wires them to each other, while start and stop drive them together and
 * notify registered RecordListeners. PCM consumers and record listeners live in lists that outlive
 * any one pipeline, so a consumer added before start is attached when the pipeline is built.
 * Because stop clears the initialized flag, each start after a stop builds fresh components.
 */
package unnamed;

import android.Manifest;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.ArrayMap;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.valdevia.global.AMapAppGlobal;

import io.kvh.media.amr.AmrDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AmrAudioRecordManager {
    /**
     * Cleared by stop, so the next start calls init again and rebuilds every component.
     */
    public volatile boolean initialized;
    public volatile boolean running;
    public AudioRecordBuffer buffer;
    public AmrRecorder consumerDispatcher;
    public PcmReader pcmReader;
    public AmrFileConsumer amrWriter;

    /**
     * Pending PCM consumers, guarded by locking the list itself; initPcmConsumers registers each
     * of them with every newly built dispatcher.
     */
    public final List<SampleListener> pcmConsumers = new ArrayList<>();
    public final List<RecordListener> recordListeners = new ArrayList<>();

    public static AmrAudioRecordManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Returns true at once while recording runs, false without the record-audio permission, and
     * true from cache after a successful check less than 2000 ms ago; otherwise it probes by
     * opening and starting an AudioRecord.
     */
    public static boolean isAudioRecordAvailable() {
        if (getInstance().isRunning()) {
            return true;
        }
        if (!PermissionManager.getInstance().hasPermissions(AMapAppGlobal.getApplication(),
                new String[]{Manifest.permission.RECORD_AUDIO})) {
            Map<String, String> params = new HashMap<>();
            params.put("action", "no audio record Permission");
            Logger4.logEvent("sdk", "audio_record", params);
            return false;
        }
        // Only a cached positive result short-circuits; a cached false still leads to a new probe.
        if (!(getInstance().isCacheExpired()) && getInstance().isAudioCanUse()) {
            Logger4.getInstance().log("ajx.os.isRecordAudioOn isAudioCanUse cache:true", null);
            Map<String, String> params = new HashMap<>();
            params.put("action", "isAudioRecordCanUse");
            params.put("flag", "cache(true)");
            Logger4.logEvent("sdk", "audio_record", params);

            return true;
        }
        // The time and a positive result are stored before probing, so calls in the next 2000 ms
        // take the cached path; each failure branch overwrites this with false.
        getInstance().markAudioCheck(true);
        int frequency = 8000;
        int channel = 16;
        int encode = 2;

        // These probe values are passed unchanged both to getMinBufferSize and to the AudioRecord
        // constructor.
        int minBufferSize = AudioRecord.getMinBufferSize(frequency, channel, encode);
        AudioRecord audioRecord =
                new AudioRecord(MediaRecorder.AudioSource.MIC, frequency, channel, encode, minBufferSize);
        // A failing start or a state other than RECORDSTATE_RECORDING yields false; any other
        // exception falls through to the true result, and the finally block runs on every path,
        // including the early returns.
        try {
            try {
                audioRecord.startRecording();
            } catch (IllegalStateException e) {
                Logger4.getInstance().log("ajx.os.isRecordAudioOn isAudioCanUse 1:false", null);
                Map<String, String> params = new HashMap<>();
                params.put("action", "isAudioRecordCanUse");
                params.put("flag", "exception(false)");
                Logger4.logEvent("sdk", "audio_record", params);
                getInstance().markAudioCheck(false);
                return false;
            }
            boolean isRecording = audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
            if (!isRecording) {
                Logger4.getInstance().log("ajx.os.isRecordAudioOn isAudioCanUse 2:false audioRecord.getRecordingState():"
                        + audioRecord.getRecordingState(), null);
                getInstance().markAudioCheck(false);

                Map<String, String> params = new HashMap<>();
                params.put("action", "isAudioRecordCanUse");
                params.put("flag", "state(false)");
                Logger4.logEvent("sdk", "audio_record", params);
                return false;
            }

            Logger4.getInstance().log("ajx.os.isRecordAudioOn isAudioCanUse:true", null);
        } catch (Exception e) {
            // other failures still count as usable
        } finally {
            // Errors from stopping or releasing are swallowed so they cannot change the result.
            try {
                audioRecord.stop();
                audioRecord.release();
            } catch (Exception e) {
                // ignore
            }
        }

        Map<String, String> params = new ArrayMap<>();
        params.put("action", "isAudioRecordCanUse");
        params.put("flag", "result(true)");
        Logger4.logEvent("sdk", "audio_record", params);
        // Restamps the cache: a probe that succeeds at time t lets calls before t + 2000 ms return
        // true without probing.
        getInstance().markAudioCheck(true);
        return true;
    }

    public AmrAudioRecordManager() {
    }

    public static final class InstanceHolder {
        public static final AmrAudioRecordManager instance = new AmrAudioRecordManager();
    }

    /**
     * Forwards to the current writer; before the first init it does nothing, and after stop it
     * still reaches the last writer built.
     */
    public void setDataCallback(AudioConsumer callback) {
        if (amrWriter != null) {
            amrWriter.addConsumer(callback);
        }
    }

    /**
     * The list keeps the consumer for later pipelines; if a pipeline is already built it is also
     * attached to the live dispatcher right away.
     */
    public void addPcmConsumer(SampleListener pcmConsumer) {
        synchronized (pcmConsumers) {
            if (!pcmConsumers.contains(pcmConsumer)) {
                pcmConsumers.add(pcmConsumer);
            }
        }
        if (initialized) {
            consumerDispatcher.addPcmConsumer(pcmConsumer);
        }
    }

    /**
     * Passes the value to amrWriter.removeConsumer; a no-op before the first init.
     */
    public void setSampleTime(long sampleTime) {
        if (amrWriter != null) {
            amrWriter.removeConsumer(sampleTime);
        }
    }

    /**
     * Wiring: pcmReader feeds the buffer and the writer, the buffer reports to the writer, and the
     * writer calls back into the buffer; the ByteCache id is reset for each new pipeline.
     */
    public final void init(int bufferSize, JsFunctionCallback callback) {
        AmrDecoder.init();
        consumerDispatcher = new AmrRecorder();
        pcmReader = new PcmReader();
        buffer = new AudioRecordBuffer(bufferSize, callback);
        amrWriter = new AmrFileConsumer();

        initPcmConsumers();
        pcmReader.setDataCallback(buffer);
        pcmReader.setFileConsumer(amrWriter);
        buffer.setListener(amrWriter);
        amrWriter.setCallback(buffer);

        ByteCache.getInstance().resetId();
    }

    /**
     * The reader is always registered first, then pending consumers in insertion order; the log
     * event is sent only when at least one pending consumer exists.
     */
    public final void initPcmConsumers() {
        consumerDispatcher.addPcmConsumer(pcmReader);
        synchronized (pcmConsumers) {
            if (pcmConsumers.isEmpty()) {
                return;
            }
            for (SampleListener pcmConsumer : pcmConsumers) {
                consumerDispatcher.addPcmConsumer(pcmConsumer);
            }
            Map<String, String> params = new android.support.ajx3.util.ArrayMap<>();
            params.put("action", "AmrAudioRecordManager.initPcmConsumers()");
            params.put("pcmConsPendingListSize", "" + pcmConsumers.size());
            Logger4.logEvent("native", "audio_record", params);
        }
    }

    public boolean isRunning() {
        return running;
    }

    public boolean audioCanUse = false;

    public boolean isAudioCanUse() {
        return audioCanUse;
    }

    public long lastRecordTime = 0;

    /**
     * True once more than 2000 ms have passed since markAudioCheck; while lastRecordTime is still
     * 0 it is true for any current clock.
     */
    public boolean isCacheExpired() {
        return (System.currentTimeMillis() - lastRecordTime) > 2000;
    }

    /**
     * Called by start with the logged-in user id; listeners run in registration order while the
     * list lock is held.
     */
    public void onRecordStart(String userId) {
        synchronized (recordListeners) {
            for (RecordListener r : recordListeners) {
                r.onRecordStart(userId);
            }
        }
    }

    public void onRecordStop(String userId) {
        synchronized (recordListeners) {
            for (RecordListener r : recordListeners) {
                r.onRecordEnd(userId);
            }
        }
    }

    /**
     * Null and already-registered listeners are ignored.
     */
    public void addRecordListener(RecordListener l) {
        if (l == null) {
            return;
        }
        synchronized (recordListeners) {
            if (!recordListeners.contains(l)) {
                recordListeners.add(l);
            }
        }
    }

    /**
     * Passes the id to amrWriter.detachConsumer; a no-op before the first init.
     */
    public void setDuration(long startId) {
        if (amrWriter != null) {
            amrWriter.detachConsumer(startId);
        }
    }

    /**
     * 启动录音
     */
    public void start(int bufferSize, JsFunctionCallback callback) {
        // Logged before the running check, so a repeated start is recorded and then returns
        // without touching the pipeline.
        Map<String, String> params = new android.support.ajx3.util.ArrayMap<>();
        params.put("action", "AmrAudioRecordManager.start()");
        params.put("mIsRunning", "" + running);
        params.put("mInitialized", "" + initialized);
        if (running) {
            params.put("msg", "mIsRunning == true，return");
            Logger4.logEvent("native", "audio_record", params);
            return;
        }
        Logger4.logEvent("native", "audio_record", params);
        if (!initialized) {
            init(bufferSize, callback);
            initialized = true;
        }
        // The flag is set and listeners told before the components start, so isRunning and
        // isAudioRecordAvailable already report true during start-up.
        running = true;
        onRecordStart(LoginManager.getInstance().getUserId());
        consumerDispatcher.start();
        pcmReader.start();
        if (amrWriter != null) {
            amrWriter.start();
        }

    }

    public void stop() {
        Map<String, String> params = new android.support.ajx3.util.ArrayMap<>();
        params.put("action", "AmrAudioRecordManager.stop()");
        params.put("mIsRunning", "" + running);
        params.put("mInitialized", "" + initialized);

        Logger4.logEvent("native", "audio_record", params);
        // Every call is logged, but nothing changes unless recording is running.
        if (!running) {
            return;
        }

        // Clearing initialized makes the next start rebuild the pipeline instead of restarting
        // these components.
        initialized = false;
        running = false;
        onRecordStop(LoginManager.getInstance().getUserId());
        consumerDispatcher.stop();
        pcmReader.stop();
        if (amrWriter != null) {
            amrWriter.stop();
        }
        // The buffer is stopped last, after the dispatcher, reader and writer.
        buffer.stopRecording();
    }

    /**
     * Passes the id to amrWriter.finishConsumer; a no-op before the first init.
     */
    public void setBufferSize(long startId) {
        if (amrWriter != null) {
            amrWriter.finishConsumer(startId);
        }
    }

    /**
     * Sets the time read by isCacheExpired and the result read by isAudioCanUse.
     */
    public void markAudioCheck(boolean result) {
        lastRecordTime = System.currentTimeMillis();
        audioCanUse = result;
    }
}
