/*
 * Playback has one current task under the service's lock. play stops the old task, stores the new
 * one and starts its first item; the end of each item comes back from the file player's listener
 * or from the TTS callbacks onStart and onComplete, and goes through itemDone or itemFailed, which
 * ignore any task that is no longer current. For recording, record builds an AmrFileWriter whose
 * callback reports back to the task. It wraps the writer in a RecordConsumer, lists it in
 * recordings and hands it to the microphone pipeline. recordEnded unlists the recording and stops
 * the pipeline once none is left.
 */
package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.valdevia.global.AMapAppGlobal;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Plays and records for the "audio" module. One play task at a time (a new one stops the one
 * playing, which finishes with code 0): files through AudioFilePlayer, texts through the TTS front
 * end (TtsPlayerFacade), groups (ChatSession2) item after item; a task that ends finishes with code
 * 1. Recordings are AMR files written by AmrFileWriter from the microphone pipeline
 * (AmrAudioRecordManager), which runs while a recording of this service is on.
 */
public class AudioService implements PlayerListener {
    private static final String TAG = "AudioService";

    /**
     * Created on the first file item and reused; its listener is replaced for each item.
     */
    private AudioFilePlayer filePlayer;
    /**
     * The task playing now, null when idle; each end callback is compared with it.
     */
    private BaseSession current;
    /**
     * The text handed to TTS; TTS callbacks count only when their media id equals this text.
     */
    private String speaking;
    /**
     * Makes sure the service joins the TTS listeners only once.
     */
    private boolean ttsListening;
    /**
     * Recordings by task id; a concurrent map because stopRecord, cancelRecord and isRecording
     * read it without the lock.
     */
    private final Map<Long, RecordConsumer> recordings = new ConcurrentHashMap<>();
    /**
     * True only when this service started the pipeline, so it stops only a pipeline it started.
     */
    private boolean ownsPipeline;
    /**
     * One thread that stops the pipeline.
     */
    private final ExecutorService pipelineThread = Executors.newSingleThreadExecutor();

    public synchronized long play(BaseSession session) {
        // The old task gets its finish before the new one becomes current.
        stopCurrent();
        current = session;
        if (session instanceof ChatSession2) {
            playNext((ChatSession2) session);
        } else if (session instanceof TextPacket) {
            // The text of a TextPacket is used as the path of the file to play.
            playFile(session, ((TextPacket) session).getText());
        } else if (session instanceof TtsPacket) {
            speak(session, ((TtsPacket) session).getText());
        }
        // The id is returned even when starting failed, since failures are reported through the
        // session.
        return session.getId();
    }

    public synchronized void stopPlay(long id) {
        if (current != null && current.getId() == id) {
            stopCurrent();
        }
    }

    public synchronized void stopPlayByOwner(short ownerId) {
        if (current != null && current.getEntry() == ownerId) {
            stopCurrent();
        }
    }

    public synchronized void stopAll() {
        stopCurrent();
    }

    /**
     * current is cleared before the players stop, so any end callback that comes afterwards finds
     * the task no longer current and is dropped.
     */
    private void stopCurrent() {
        BaseSession session = current;
        if (session == null) {
            return;
        }
        current = null;
        if (filePlayer != null) {
            filePlayer.stop();
        }
        if (speaking != null) {
            speaking = null;
            TtsPlayerFacade.getInstance().pause();
        }
        session.onFinish(0);
    }

    private void playNext(ChatSession2 group) {
        // A null message means the group is done, which ends it with code 1; type 1 items are
        // files, the others are spoken.
        ChatSession2.Message2 message = group.nextMessage();
        if (message == null) {
            end(group, 1, null);
        } else if (message.getType() == 1) {
            playFile(group, message.getText());
        } else {
            speak(group, message.getText());
        }
    }

    /** An item of the task ended: the next item of a group, else the task finishes. */
    private synchronized void itemDone(BaseSession session, int code) {
        // Ends of an item of a stopped or replaced task are ignored.
        if (session != current) {
            return;
        }
        // For a group the item's code is dropped and the next item starts; only the whole group's
        // end reports a code.
        if (session instanceof ChatSession2) {
            playNext((ChatSession2) session);
        } else {
            end(session, code, null);
        }
    }

    private synchronized void itemFailed(BaseSession session, PlayerException e) {
        if (session == current) {
            end(session, 0, e);
        }
    }

    /**
     * An error is reported instead of a finish code, never both.
     */
    private void end(BaseSession session, int code, PlayerException e) {
        current = null;
        speaking = null;
        if (e != null) {
            session.onError(e);
        } else {
            session.onFinish(code);
        }
    }

    private void playFile(final BaseSession session, String path) {
        if (filePlayer == null) {
            filePlayer = new AudioFilePlayer();
        }
        // Each item's listener captures its own session, so a late callback from an earlier task
        // fails the current check.
        filePlayer.setListener(new PlaybackListener() {
            @Override
            public void onCode(int code) {
                itemDone(session, code);
            }

            @Override
            public void onResult(PlayerException e) {
                itemFailed(session, e);
            }

            @Override
            public void onStart() {
                session.onStart();
            }
        });
        try {
            filePlayer.play(path, session.getVolume());
        } catch (PlayerException e) {
            AppLog.e(TAG, "play " + path + ": " + e.getMessage());
            itemFailed(session, e);
        }
    }

    private void speak(BaseSession session, String text) {
        // Empty text ends the task with error -7 without calling TTS.
        if (text == null || text.isEmpty()) {
            end(session, 0, new PlayerException(-7, "no text to speak"));
            return;
        }
        TtsPlayerFacade tts = TtsPlayerFacade.getInstance();
        if (!ttsListening) {
            ttsListening = true;
            tts.addPlayerListener(this);
        }
        // Set before play so the TTS onStart for this text matches.
        speaking = text;
        tts.play(text);
    }

    @Override
    public synchronized void onStart(String mediaId) {
        if (current != null && mediaId != null && mediaId.equals(speaking)) {
            current.onStart();
        }
    }

    @Override
    public synchronized void onComplete(String mediaId) {
        if (current != null && mediaId != null && mediaId.equals(speaking)) {
            speaking = null;
            // A completed TTS item counts as code 1, as a finished file does.
            itemDone(current, 1);
        }
    }

    public synchronized long record(final RecordTask task) {
        final long id = task.getId();
        final RecordTask.RecordListener listener = task.getListener();
        // Without the microphone permission the listener gets error -3, nothing is listed, and
        // isRecording(id) stays false.
        if (ContextCompat.checkSelfPermission(AMapAppGlobal.getApplication(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            if (listener != null) {
                listener.onError(new PlayerException(-3, "no permission to record audio"));
            }
            return id;
        }
        File parent = new File(task.getFilePath()).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // onStop and onCancel unlist the recording before telling the listener, so isRecording is
        // already false when the listener runs.
        AmrFileWriter recorder = new AmrFileWriter(new RecordCallback() {
            @Override
            public long getMaxDuration() {
                return task.getMaxDuration();
            }

            @Override
            public long getDuration() {
                return id;
            }

            @Override
            public String getFilePath() {
                return task.getFilePath();
            }

            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onStop(RecordingResult result) {
                recordEnded(id);
                if (listener != null) {
                    listener.onFinish(result);
                }
            }

            @Override
            public void onCancel() {
                recordEnded(id);
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        RecordConsumer consumer = new RecordConsumer(id, recorder);
        recordings.put(id, consumer);
        AmrAudioRecordManager pipeline = AmrAudioRecordManager.getInstance();
        // A pipeline that is already running is left as it is and ownsPipeline keeps its value, so
        // a pipeline started by other code is never stopped here.
        if (!pipeline.isRunning()) {
            ownsPipeline = true;
            pipeline.start(10, null);
        }
        // The newest recording's consumer is handed to the pipeline as its data callback.
        pipeline.setDataCallback(consumer);
        return id;
    }

    public void stopRecord(long id) {
        // Ids that are not listed, or already ended, are not passed on to the pipeline.
        if (recordings.containsKey(id)) {
            AmrAudioRecordManager.getInstance().setBufferSize(id);
        }
    }

    public void cancelRecord(long id) {
        if (recordings.containsKey(id)) {
            AmrAudioRecordManager.getInstance().setSampleTime(id);
        }
    }

    /** The microphone pipeline stops (off the pipeline's own threads) once no recording is left. */
    private void recordEnded(long id) {
        // The recording is unlisted at once, but stopping is moved to pipelineThread and done
        // under the lock, after checking again that no recording is left. A recording started
        // meanwhile keeps the pipeline running.
        recordings.remove(id);
        pipelineThread.execute(() -> {
            synchronized (AudioService.this) {
                if (recordings.isEmpty() && ownsPipeline) {
                    ownsPipeline = false;
                    AmrAudioRecordManager.getInstance().stop();
                }
            }
        });
    }

    public boolean isRecording(long id) {
        return recordings.containsKey(id);
    }

    /** AmrFileWriter as a consumer of the pipeline's AMR frames. */
    static final class RecordConsumer implements AudioConsumer {
        private final long id;
        private final AmrFileWriter recorder;

        RecordConsumer(long id, AmrFileWriter recorder) {
            this.id = id;
            this.recorder = recorder;
        }

        @Override
        public void start() {
            recorder.start();
        }

        @Override
        public void write(byte[] data, int length) {
            recorder.write(data, length);
        }

        @Override
        public long getId() {
            return id;
        }

        @Override
        public void cancel() {
            recorder.cancel();
        }

        @Override
        public void finish() {
            recorder.finish();
        }
    }
}
