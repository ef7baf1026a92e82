package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The TTS player (registered as "com.valdevia.tts.core.TtsServiceImpl") on Android's
 * TextToSpeech: play speaks at once, enqueue after what is queued; events go to the listeners,
 * the playback source and the options' tracker. Cached files are synthesized per text and quality.
 */
public class TtsServiceInterface implements AudioPlayer {
    private final List<PlayerListener> listeners = new CopyOnWriteArrayList<>();
    private TextToSpeech tts;
    private TtsOptions options;
    private PlaybackSource source;
    private File cacheDir;
    /**
     * Written on the TextToSpeech callback thread and read by callers, hence volatile.
     */
    private volatile boolean playing;
    /** Files being synthesized, by utterance id. */
    private final Map<String, File> synthesizing = new ConcurrentHashMap<>();

    @Override
    public void init(Context context, TtsOptions options) {
        // Options are replaced on every init, but the engine is built only once; a later context
        // is ignored.
        this.options = options;
        EngineHolder.getInstance().setOptions(options);
        if (tts != null) {
            return;
        }
        cacheDir = new File(context.getCacheDir(), "tts");
        // The application context keeps no activity alive; a failed init is only reported, and tts
        // stays set.
        tts = new TextToSpeech(context.getApplicationContext(), status -> {
            if (status != TextToSpeech.SUCCESS) {
                event("error", "init", "status " + status);
            }
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String id) {
                // Synthesis utterances use the file name as id; they are kept out of play events
                // and listeners.
                if (synthesizing.containsKey(id)) {
                    return;
                }
                playing = true;
                for (PlayerListener l : listeners) {
                    l.onStart(id);
                }
                event("start", id, null);
            }

            @Override
            public void onDone(String id) {
                // A finished synthesis: the file stays as the cache entry and no play events are
                // sent.
                if (synthesizing.remove(id) != null) {
                    return;
                }
                playing = false;
                ended(id);
                event("end", id, null);
            }

            @Override
            public void onError(String id) {
                // A partial file is deleted so getCachedPath never returns it.
                File partial = synthesizing.remove(id);
                if (partial != null) {
                    partial.delete();
                    return;
                }
                playing = false;
                event("error", id, "speak failed");
                ended(id);
            }

            @Override
            public void onStop(String id, boolean interrupted) {
                // A stopped speech (clear or QUEUE_FLUSH) gives listeners no onComplete; only
                // synthesis files are cleaned up.
                File partial = synthesizing.remove(id);
                if (partial != null) {
                    partial.delete();
                }
            }
        });
    }

    @Override
    public void setPlayerListener(PlayerListener playerListener) {
        // A null listener leaves none registered.
        listeners.clear();
        addPlayerListener(playerListener);
    }

    @Override
    public void addPlayerListener(PlayerListener playerListener) {
        if (playerListener != null) {
            listeners.add(playerListener);
        }
    }

    @Override
    public void playLocal(String text) {
        speak(text, TextToSpeech.QUEUE_FLUSH);
    }

    @Override
    public void clear() {
        if (tts != null) {
            tts.stop();
        }
        playing = false;
    }

    @Override
    public boolean isPlaying() {
        // The flag can lag the callbacks, so the engine's own state is checked too.
        return playing || (tts != null && tts.isSpeaking());
    }

    @Override
    public void play(String mediaId) {
        speak(mediaId, TextToSpeech.QUEUE_FLUSH);
    }

    @Override
    public void setSource(PlaybackSource playbackSource) {
        source = playbackSource;
    }

    /** TextToSpeech cannot pause: the current speech stops. */
    @Override
    public void pause() {
        clear();
    }

    @Override
    public void enqueue(String mediaId) {
        speak(mediaId, TextToSpeech.QUEUE_ADD);
    }

    /** Stops playing; the engine stays ready for the next text. */
    @Override
    public void release() {
        clear();
    }

    /**
     * The path of the text's synthesized file for this quality, or null while it is not there
     * yet (its synthesis is then started).
     */
    @Override
    public String getCachedPath(String mediaId, int actionType) {
        if (tts == null || mediaId == null) {
            return null;
        }
        // The name is the text's hash in hex plus quality, e.g. "hello" at quality 1 gives
        // "5e918d2_1.wav"; it doubles as utterance id.
        File file = new File(cacheDir, Integer.toHexString(mediaId.hashCode()) + "_" + actionType + ".wav");
        // Still being written, so a partial file is not handed out.
        if (synthesizing.containsKey(file.getName())) {
            return null;
        }
        if (file.isFile()) {
            return file.getAbsolutePath();
        }
        // Without a cache directory nothing is synthesized and null comes back.
        if (cacheDir.isDirectory() || cacheDir.mkdirs()) {
            // putIfAbsent lets only one caller start the synthesis; a rejected start is removed so
            // a later call retries.
            if (synthesizing.putIfAbsent(file.getName(), file) == null
                    && tts.synthesizeToFile(mediaId, new Bundle(), file, file.getName()) != TextToSpeech.SUCCESS) {
                synthesizing.remove(file.getName());
            }
        }
        return null;
    }

    private void speak(String text, int queueMode) {
        // Fails at once with an error event and a completion, so waiting play tasks still end.
        if (tts == null || text == null || text.isEmpty()) {
            event("error", text, tts == null ? "not initialized" : "empty text");
            ended(text);
            return;
        }
        // The text is its own utterance id, so the callbacks report the text itself.
        tts.speak(text, queueMode, null, text);
    }

    /** The item is over (spoken or failed): its play task ends. */
    private void ended(String id) {
        for (PlayerListener l : listeners) {
            l.onComplete(id);
        }
    }

    private void event(String name, String id, String error) {
        // Errors go to onError with the id as a string, "null" for none; start goes to onStart;
        // anything else goes to onEnd.
        Tracker tracker = options == null ? null : options.getTracker();
        if (tracker != null) {
            if (error != null) {
                tracker.onError(String.valueOf(id), error);
            } else if ("start".equals(name)) {
                tracker.onStart(id);
            } else {
                tracker.onEnd(id);
            }
        }
        if (source != null) {
            JSONObject o = new JSONObject();
            try {
                // org.json drops a key put with null, so "error" and a null "id" are left out of
                // the message.
                o.put("event", name).put("id", id).put("error", error);
            } catch (JSONException ignored) {
                // keys are constants
            }
            source.onMessage(o.toString());
        }
    }
}
