/*
 * Captures 8 kHz mono 16-bit microphone audio on a record thread and hands each full 160-sample
 * chunk to the registered SampleListener objects. It can also queue a copy of each chunk for a
 * second thread that fills a 120-second ring buffer. start() builds the AudioRecord through
 * initRecorder() and launches the threads. stop() clears isRecording, which ends both loops, and
 * releases the recorder. Long runs of failed or short reads, or a ring buffer that is entirely
 * silent, lead to resetRecorder(), which rebuilds the AudioRecord. On Android Q and later, a
 * recording-configuration callback keeps silencing, source and device details for the silence
 * report.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioRecordingConfiguration;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;

import androidx.annotation.RequiresApi;

import com.valdevia.global.AMapAppGlobal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class AmrRecorder implements Runnable {
    private static final int ERROR_COUNT = 1200;//录音错误次数,切换录音源
    private static final int ERROR_TIME = 15 * 1000;//开始录音报错异常间隔
    private static final int RESET_COUNT = 5 * 1000;//录音异常无法恢复
    private static final int MAX_COUNT = 20;//录音异常最大次数
    private static final int STOP_COUNT = 40;//录音异常无法恢复
    private static final int INIT_ERROR_TIME = 15 * 1000;//开始录音初始化异常间隔
    private static final int INIT_RETRY_DELAY_MS = 2000;
    /**
     * Checked at runtime by the register and unregister calls, so their early return also covers
     * older devices where recordingCallback stays null.
     */
    private static final boolean RECORDING_CALLBACK_SUPPORTED = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    public final List<SampleListener> pcmConsumers = new ArrayList<>();
    /**
     * Counts consecutive reads that returned neither a full 160-sample chunk nor one of the two
     * handled error codes. It is cleared after each full chunk and after each rebuild.
     */
    public int readFailCount = 0;
    /**
     * Number of rebuilds caused by short reads since the last start(). It drives the every-20th
     * log and the every-40th stop in run().
     */
    public int retryCount = 0;
    /**
     * With ERROR_TIME, this allows at most one error-code reinit log per 15 seconds, however often
     * rebuilds happen.
     */
    public long lastErrorTime = 0L;
    /**
     * With INIT_ERROR_TIME, this limits the short-read reinit log to one per 15 seconds.
     */
    public long lastReinitTime = 0L;
    public Thread recordThread;
    /**
     * Written by start() and stop() and polled by both worker loops, so it is volatile. Setting it
     * false is what ends those loops.
     */
    public volatile boolean isRecording;
    /**
     * pcm buffer
     */
    public short[] readBuffer; // pcm data
    public AudioRecord audioRecord;
    /**
     * Counts consecutive reads that returned ERROR_INVALID_OPERATION or ERROR_BAD_VALUE. Any other
     * result clears it, and 1200 in a row force a rebuild.
     */
    public int errorReadCount;
    /**
     * clientSilenced is written by the callback on the pool thread and only read by reportSilence
     * for logging. pcmQueueEnabled decides in run() whether chunks are also queued.
     */
    public boolean clientSilenced,pcmQueueEnabled;
    public int audioSource;
    /**
     * Unbounded hand-off from the record thread to queueConsumer. Each element is its own
     * 160-sample copy.
     */
    public final LinkedBlockingQueue<short[]> pcmQueue = new LinkedBlockingQueue<>();
    private static final int RATE = 8000; // sample rate
    public Thread pcmConsumerThread;
    /**
     * Appends queued chunks to ringBuffer, and when the next chunk no longer fits, checks the
     * whole buffer with reportSilence before writing restarts at index 0. With 960000 slots and
     * 160-sample chunks, that happens after exactly 6000 chunks (120 s), when the remaining space
     * is 0.
     */
    public final Runnable queueConsumer = new Runnable() {
        @Override
        public void run() {
            while (isRecording) {
                try {
                    // take() blocks until a chunk arrives. stop() interrupts this thread, the
                    // exception is swallowed, and the loop condition then sees isRecording false.
                    short[] samples = pcmQueue.take();
                    if(RING_BUFFER_SIZE - bufferPosition >= samples.length){
                        System.arraycopy(samples, 0, ringBuffer, bufferPosition, samples.length);
                        bufferPosition += samples.length;
                    }else{
                        reportSilence(ringBuffer);
                        // samples is copied to the start, and bufferPosition advances by
                        // samples.length.
                        System.arraycopy(samples, 0 , ringBuffer, 0 , samples.length);
                        bufferPosition = samples.length;
                    }
                } catch (InterruptedException e) {
                }
            }
        }
    };
    public int audioDeviceType=15;// Integer: Can be used with AudioDeviceInfo.TYPE_BUILTIN_MIC






    @RequiresApi(api = Build.VERSION_CODES.Q)
    public AudioManager.AudioRecordingCallback recordingCallback = null;

    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public volatile boolean callbackRegistered;
    private volatile boolean resetRequested;
    public final AudioManager audioManager;
    public AmrRecorder() {
        audioManager =(AudioManager) AMapAppGlobal.getApplication()
                .getSystemService(Context.AUDIO_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Each report loops over all active recording configurations, so the fields end up
            // holding the last configuration's values. audioDeviceType changes only for
            // configurations that report a device.
            recordingCallback = new AudioManager.AudioRecordingCallback() {
                @RequiresApi(api = Build.VERSION_CODES.Q)
                @Override
                public void onRecordingConfigChanged(List<AudioRecordingConfiguration> configs) {
                    try {
                        StringBuilder sb = new StringBuilder();
                        for (AudioRecordingConfiguration config : configs) {
                            // 录制是否被应用程序停用
                            clientSilenced = config.isClientSilenced();
                            audioSource = config.getAudioSource();
                            sb.append("ClientSilent：").append(clientSilenced)
                                    .append(",ClientAudioSource:").append(config.getClientAudioSource())
                                    .append(",AudioSource:").append(audioSource)
                                    .append(",ClientAudioSessionId:").append(config.getClientAudioSessionId());
                            AudioDeviceInfo info = config.getAudioDevice();
                            if (info != null) {
                                audioDeviceType = info.getType();
                                sb.append(",AudioDeviceInfo:").append(info.getProductName())
                                .append(",AudioDeviceInfo Type:").append(info.getType());
                            }
                        }
                        if (audioRecord != null) {
                            sb.append(",AudioSessionId:").append(audioRecord.getAudioSessionId());
                        }
                        if (audioManager != null) {
                            sb.append(",Mode:").append(audioManager.getMode());
                        }

                        // The collected details go to the audio_silence log. An exception while
                        // reading configuration fields is swallowed so it does not escape into the
                        // executor.
                        Map<String, String> arrayMap = new ArrayMap<>();
                        arrayMap.put("action", "AmrRecorder onRecordingConfigChange");
                        arrayMap.put("msg", sb.toString());
                        Logger4.logAction("native", "audio_silence", arrayMap);
                    } catch (Exception e) {
                        // ignore
                    }
                }
            };
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public final void registerRecordingCallback() {
        if (!RECORDING_CALLBACK_SUPPORTED || callbackRegistered) {
            return;
        }
        try {
            audioRecord.registerAudioRecordingCallback(AsyncTask.THREAD_POOL_EXECUTOR, recordingCallback);
            callbackRegistered = true;
        } catch (Exception e) {
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public final void unregisterRecordingCallback() {
        if (!RECORDING_CALLBACK_SUPPORTED || !callbackRegistered) {
            return;
        }
        audioRecord.unregisterAudioRecordingCallback(recordingCallback);
        callbackRegistered = false;
    }

    /**
     * retryCount is logged as it stands, so the value shows how many short-read rebuilds this
     * session has had.
     */
    public final void logReinit(int read ,String msg) {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("action", "AudioRecord.reInit");
        arrayMap.put("msg", msg);
        arrayMap.put("tryCount", "" + retryCount);
        arrayMap.put("read", "" + read);
        Logger4.logAction("native", "audio_record", arrayMap);
    }

    /**
     * Records whether RECORD_AUDIO is currently granted, alongside the failure detail.
     */
    public final void logInitError(String detailMessage) {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("action", "AudioRecord.Init");
        arrayMap.put("msg", "初始化异常导致停止录音");
        arrayMap.put("detailMessage", detailMessage);
        arrayMap.put("hasPermission", "" + PermissionManager.getInstance().hasPermissions(AMapAppGlobal.getApplication(),
                new String[]{Manifest.permission.RECORD_AUDIO}));
        Logger4.logAction("native", "audio_record", arrayMap);
    }

    @Override
    public void run() {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("action","AmrRecorder Thread run()");
        arrayMap.put("pcmConsumerSize",""+pcmConsumers.size());
        Logger4.logAction("native", "audio_record", arrayMap);
        while (isRecording) {
            // A rebuild requested by reportSilence on the queue thread is carried out here,
            // between reads, instead of on that thread.
            if (resetRequested) {
                resetRequested = false;
                resetRecorder();
            }
            if (audioRecord != null && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                // Asks for 160 samples, which is 20 ms at 8000 Hz. readBuffer's length is half the
                // minimum buffer size in bytes, because each sample takes two bytes.
                int read = audioRecord.read(readBuffer, 0, 160);
                if (read == AudioRecord.ERROR_INVALID_OPERATION ||
                        read == AudioRecord.ERROR_BAD_VALUE) {
                    errorReadCount = errorReadCount + 1;
                    Logger4.getInstance().log("startRecord-AmrRecorder.run, read:" + read, null);
                    // For example, 1200 error reads in a row trigger one rebuild and a counter
                    // reset. The log is written only if more than 15 seconds have passed since the
                    // previous one.
                    if (errorReadCount >= ERROR_COUNT) {
                        if (System.currentTimeMillis() - lastErrorTime > ERROR_TIME) {
                            lastErrorTime = System.currentTimeMillis();
                            logReinit(read,"error code");
                        }
                        resetRecorder();
                        errorReadCount = 0;
                    }
                } else {
                    // Any non-error result, full or short, ends the run of error reads.
                    errorReadCount = 0;
                    if (read == 160) {
                        readFailCount = 0;
                        // Listeners receive the shared readBuffer itself, which the next read
                        // overwrites, so they must use or copy the data inside onSamples. The lock
                        // makes addPcmConsumer wait while a chunk is being delivered.
                        synchronized (pcmConsumers) {
                            for (SampleListener pcmConsumer : pcmConsumers) {
                                pcmConsumer.onSamples(readBuffer, read);
                            }
                        }
                        if (pcmQueueEnabled) {
                            try {
                                // A copy of the samples just read is queued, so later reads do
                                // not change it.
                                pcmQueue.put(Arrays.copyOf(readBuffer, read));
                            } catch (InterruptedException e) {
                            }
                        }
                    } else {
                        // Short reads include 0 and negative codes other than the two handled
                        // above. The recorder is rebuilt only on the 5000th in a row.
                        readFailCount++;
                        if (readFailCount < RESET_COUNT) {
                            continue;
                        }
                        if (System.currentTimeMillis() - lastReinitTime > INIT_ERROR_TIME) {
                            lastReinitTime = System.currentTimeMillis();
                            logReinit(read,"read != 160");
                        }
                        retryCount = retryCount + 1;
                        // retryCount is only reset in start, so these modulo checks fire every
                        // 20th and 40th rebuild across the whole session.
                        if (retryCount % MAX_COUNT == 0) {
                            logReinit(read,"try " + MAX_COUNT + ", stop + start");
                        }
                        if(retryCount % STOP_COUNT == 0){
                            AmrAudioRecordManager.getInstance().stop();
                        }
                        Logger4.getInstance().log("startRecord-AmrRecorder.run, restart", null);
                        resetRecorder();
                        readFailCount = 0;
                    }
                }
            }
        }
    }

    /**
     * Ignores null and listeners already present, so each listener gets a chunk once. Adding waits
     * on the same lock run() holds while delivering.
     */
    public void addPcmConsumer(SampleListener pcmConsumer) {
        if (pcmConsumer == null) {
            return;
        }
        synchronized (pcmConsumers) {
            if (!pcmConsumers.contains(pcmConsumer)) {
                pcmConsumers.add(pcmConsumer);
            }
        }
    }

    private static final int TOTAL_TIME = 120; // 要保存的时长，120，则表示保存120秒的量
    /** size = TOTAL_TIME × RATE */
    private static final int RING_BUFFER_SIZE = TOTAL_TIME * RATE;
    public final short[] ringBuffer = new short[RING_BUFFER_SIZE];
    public int bufferPosition = 0;

    /**
     * Steps through the array two elements at a time, combining the low bytes of each pair into
     * one 16-bit value and folding values at or above 0x8000 to 0xffff minus the value. The folded
     * sum, divided by the length and by 2, gives a mean that is returned as 10·log10(mean + 1).
     * The length must be even or audioData[i+1] goes out of range; ringBuffer's 960000 is even.
     * For example, an all-zero array gives sum 0 and level 10·log10(1) = 0.
     */
    public final double calculateLevel(short[] audioData) {
        double sum = 0;
        int dataSize = audioData.length;
        for (int i = 0; i < dataSize; i += 2) {
            int lo = audioData[i] & 0xff;
            int hi = audioData[i+1] & 0xff;
            int value = lo + (hi << 8);
            if (value >= 0x8000) {
                value = 0xffff - value;
            }
            sum += Math.abs(value);
        }
        double value = sum / dataSize / 2.0;
        double level = Math.log10(value + 1) * 10;
        return level;
    }

    /**
     * Acts only when the level is exactly 0, which happens when every folded value is 0. Any other
     * content gives a positive level, and nothing is logged or reset.
     */
    public final void reportSilence(short[] audioData){
        double level = calculateLevel(audioData);
        // 录到了静默
        if (level == 0) {
            // Stays 0 (MODE_NORMAL) when audioManager is null or getMode throws, which lets the
            // rebuild below go ahead.
            int mode = 0;
            ArrayMap<String, String> arrayMap = new ArrayMap<>();
            arrayMap.put("action", "AmrRecorder SilentTime");
            arrayMap.put("ClientSilent", "" + clientSilenced);
            arrayMap.put("AudioDeviceInfoType", "" + audioDeviceType);
            arrayMap.put("AppEnterBackground", "" + AppState.inBackground);
            arrayMap.put("AudioSource", "" + audioSource);
            if (audioManager != null) {
                try {
                    mode = audioManager.getMode();
                    boolean microphoneMute = audioManager.isMicrophoneMute();
                    arrayMap.put("MicrophoneMute", "" + microphoneMute);
                    arrayMap.put("Mode", "" + mode);
                    arrayMap.put("BluetoothScoOn", "" + audioManager.isBluetoothScoOn());
                } catch (Exception e) {
                    // ignore
                }
            }
            Logger4.logAction("native", "audio_silence", arrayMap);
            // The rebuild is skipped while the app is in the background or the mode is a call or
            // voice-communication mode.
            if (!AppState.inBackground && mode != AudioManager.MODE_IN_CALL && mode != AudioManager.MODE_IN_COMMUNICATION) {
                // recreate
                resetRequested = true;
            }
        }
    }

    /**
     * Does nothing when getMinBufferSize returns 0 or a negative error code. An existing
     * audioRecord is reused, so resetRecorder() nulls it first to force a new instance.
     */
    public final void initRecorder() {
        int bufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (bufferSize > 0) {
            readBuffer = new short[bufferSize / 2]; // 初始化缓冲大小
            try {
                if (audioRecord == null) {
                    audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                }
                registerRecordingCallback();
                audioRecord.startRecording();
                // If the recorder did not enter the recording state, the callback is removed and
                // the whole init is retried after 2 seconds on the main looper, again on each such
                // failure. stop() cancels pending retries through
                // removeCallbacksAndMessages(null).
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
                    logInitError("RecordingState AudioRecord.RECORDSTATE_STOPPED");
                    unregisterRecordingCallback();
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initRecorder();
                        }
                    }, INIT_RETRY_DELAY_MS);
                }
            } catch (IllegalArgumentException | IllegalStateException e) {
                // Construction or start exceptions end the whole session through
                // AmrAudioRecordManager instead of being retried.
                logInitError(e.getMessage() != null ? e.getMessage() : "null");
                AmrAudioRecordManager.getInstance().stop();
            }
        }
    }

    /**
     * Teardown exceptions are swallowed, including when audioRecord is already null, so a failed
     * teardown does not keep initRecorder() from running.
     */
    public final void resetRecorder() {
        try {
            unregisterRecordingCallback();
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        } catch (Exception ignore) {
        }
        initRecorder();
    }

    public void start() {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("action","AmrRecorder.start()");
        arrayMap.put("mIsRecording",""+isRecording);

        if (isRecording) {
            arrayMap.put("msg","mIsRecording == true，return");
            Logger4.logAction("native", "audio_record", arrayMap);
            return;
        }

        Logger4.logAction("native", "audio_record", arrayMap);

        // Counters restart with each session, so the 20/40 retry pattern counts from here.
        readFailCount = 0;
        retryCount = 0;
        errorReadCount = 0;
        // initRecorder() runs before isRecording is set and the thread starts, so the record loop
        // normally finds a started recorder on its first pass.
        initRecorder();
        isRecording = true;
        recordThread = new Thread(this);
        recordThread.start();
        // The queue and ring buffer are used only on Android Q and later, and only when AppConfig
        // enables them.
        pcmQueueEnabled = AppConfig.isPcmQueueEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        if(pcmQueueEnabled){
            pcmConsumerThread = new Thread(queueConsumer);
            pcmConsumerThread.start();
        }
    }

    public void stop() {
        if (!isRecording) {
            return;
        }
        readFailCount = 0;
        // Clearing the flag lets both loops end. The interrupts below wake the consumer thread if
        // it is blocked in take().
        isRecording = false;
        mainHandler.removeCallbacksAndMessages(null);
        unregisterRecordingCallback();
        if (audioRecord != null) {
            // AudioRecord.stop() throws IllegalStateException on a recorder that was not properly
            // initialized. The exception is swallowed and release() is still called.
            try {
                audioRecord.stop();
            } catch (IllegalStateException e) {

            }
            audioRecord.release();
            audioRecord = null;
        }
        if (recordThread != null) {
            recordThread.interrupt();
            recordThread = null;
        }
        if(pcmConsumerThread != null){
            pcmConsumerThread.interrupt();
            pcmConsumerThread = null;
        }
    }
}
