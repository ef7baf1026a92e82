/*
 * Exercises the JS module registered as "audio" through Ajx.invokeModuleMethod: playing a file,
 * speaking text, recording AMR, and the audio cache. Every module call goes through call() on the
 * AjxContext built in setUp, and the module reports progress to the listener registered there,
 * each event stored as its first two arguments joined by a space. event() finds a stored line by
 * action prefix, task id and event name, so tests read outcomes after idling the main looper or
 * waiting for the output file to grow. setUp must run before any call, because the listener and
 * the application global are set there.
 */
package com.valdevia.im.dingTalk.audio.ajxmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.context.AjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.valdevia.global.AMapAppGlobal;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


/** JS calls module "audio" by name to play a file, speak a text and record an AMR file. */
@RunWith(RobolectricTestRunner.class)
public class AudioModuleTest {
    private Application app;
    private AjxContext page;
    /**
     * Synchronized because events can be added off the test thread while a test reads them;
     * event() also locks the list while it iterates.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // AMapAppGlobal is given the same application before any module call.
        AMapAppGlobal.setApplication(app);
        page = new AjxContext(app, "path://ajx_bundle_driver/src/im.js");
        call("setAudioEventListener", new JsFunctionCallback() {
            @Override
            public Object callback(Object... args) {
                // args[0] is the action and args[1] its JSON payload; joined with a space they
                // form the string event() matches, for example record {...}.
                events.add(args[0] + " " + args[1]);
                return null;
            }

            @Override
            public boolean isForMock() {
                return false;
            }
        });
    }

    private Object call(String method, Object... args) {
        // Every call goes to the module named "audio" on this page's context; the returned value
        // is the module's answer, such as a task id.
        return Ajx.getInstance().invokeModuleMethod(page, "audio", method, args);
    }

    private String event(String action, String taskId, String event) {
        synchronized (events) {
            for (String e : events) {
                // Matching is by substrings, so the payload must contain "id":"<taskId>" and
                // "event":"<name>" exactly, with no spaces; the first matching line wins.
                if (e.startsWith(action + " ") && e.contains("\"id\":\"" + taskId + "\"") && e.contains("\"event\":\"" + event + "\"")) {
                    return e;
                }
            }
        }
        // Null means no such event was recorded, which the asserts treat as missing.
        return null;
    }

    @Test
    public void playsAFileThenSpeaksAText() throws Exception {
        File voice = new File(app.getFilesDir(), "voice.amr");
        Files.write(voice.toPath(), new byte[64]);
        // MediaInfo(300, 0) is a 300 ms track with no preparation delay, so one second of idling
        // covers both start and finish.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getPath()), new ShadowMediaPlayer.MediaInfo(300, 0));

        // playType 0 plays the named file; the returned string is the task id the events carry.
        String fileTask = (String) call("startPlay", "{\"ownerId\":3,\"playType\":0,\"volume\":0.5,\"playFilePath\":\"" + voice.getPath() + "\"}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(events.toString(), event("play", fileTask, "onStart") != null);
        assertTrue(events.toString(), event("play", fileTask, "onFinish").contains("\"result\":1"));

        // playType 1 with both a file and a text is expected to speak the text, as the onStart and
        // onFinish checks show.
        String ttsTask = (String) call("startPlay", "{\"ownerId\":3,\"playType\":1,\"playFilePath\":\"" + voice.getPath() + "\",\"text\":\"turn left\"}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(events.toString(), event("play", ttsTask, "onStart") != null); // the engine spoke it
        assertTrue(events.toString(), event("play", ttsTask, "onFinish").contains("\"result\":1"));

        String textOnly = (String) call("startPlay", "{\"ownerId\":3,\"playType\":1,\"text\":\"keep straight\"}"); // no file
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(events.toString(), event("play", textOnly, "onStart") != null);

        // A missing file gives an empty string instead of a task id, so no events need to be
        // awaited.
        assertEquals("a missing file plays nothing", "", call("startPlay", "{\"playType\":0,\"playFilePath\":\"/no/such.amr\"}"));
    }

    /** The start after accept stops the player (remote package type 1); texts are still spoken afterwards. */
    @Test
    public void aTextIsSpokenAfterTheAgreementIsAccepted() throws Exception {
        // acceptAgreement grants the start permissions, clicks accept on a splash and waits until
        // a new AppStartupInitializer entry shows in the startup history.
        unnamed.DriverNaviPageTest.acceptAgreement(); // the local engine's tasks run

        File voice = new File(app.getFilesDir(), "voice.amr"); // a TTS request may name a file too
        Files.write(voice.toPath(), new byte[64]);
        String task = (String) call("startPlay", "{\"ownerId\":3,\"playType\":1,\"playFilePath\":\"" + voice.getPath() + "\",\"text\":\"turn right\"}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(events.toString(), event("play", task, "onStart") != null); // the engine spoke it
        assertTrue(events.toString(), event("play", task, "onFinish").contains("\"result\":1"));
    }

    @Test
    public void recordsAnAmrFileUntilStopped() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The source fills each read with a ramp (0, 50, 100, ...) and sleeps 2 ms so reads don't
        // spin; an interrupt ends the read with 0 samples.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    return 0;
                }
                for (int i = 0; i < sizeInShorts; i++) {
                    audioData[offsetInShorts + i] = (short) (i * 50);
                }
                return sizeInShorts;
            }
        });
        File target = new File(app.getFilesDir(), "im/out.amr");
        String task = (String) call("startRecord", "{\"ownerId\":1,\"recordFilePath\":\"" + target.getPath() + "\"}");
        // Waits up to five seconds for at least 400 bytes, enough for the header and the more than
        // 320 bytes of data checked at the end.
        long end = System.currentTimeMillis() + 5000;
        while (target.length() < 400 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // The finish event is looked up right after stopRecord returns, so it must already be
        // recorded by then.
        call("stopRecord", task);
        String finish = event("record", task, "onFinish");
        assertTrue(events.toString(), event("record", task, "onStart") != null && finish != null);
        // Drops the "record " prefix to parse the payload and takes its result object.
        JSONObject result = new JSONObject(finish.substring("record ".length())).getJSONObject("result");
        assertEquals(target.getPath(), result.getString("localPath"));
        assertTrue(result.getLong("duration") > 0);
        assertEquals(0, result.getInt("stopReason"));
        byte[] amr = Files.readAllBytes(target.toPath());
        // The first six bytes must be the AMR header "#!AMR\n".
        assertEquals("#!AMR\n", new String(amr, 0, 6, "US-ASCII"));
        assertTrue(amr.length > 6 + 320);
    }

    @Test
    public void voiceFilesAreKeptInTheAudioCacheByKey() throws Exception {
        File download = new File(app.getCacheDir(), "voice.download");
        Files.write(download.toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1, 2});
        unnamed.AudioCache cache = unnamed.AudioCache.getInstance();
        // saveSync stores the downloaded file under the key; the expected path ends in
        // media/audio/msg420, the key followed by a 0.
        String path = cache.saveSync("msg42", download.getPath());
        assertTrue(path, path.endsWith("media/audio/msg420"));
        assertEquals(path, cache.get("msg42"));
        assertEquals(8, new File(path).length());
        // An unknown key gives an empty string, not null.
        assertEquals("", cache.get("unknown"));
    }

    @Test
    public void recordingWithoutMicrophonePermissionFails() {
        // With the microphone denied, startRecord still returns a task id, and the onError with
        // code -3 is already recorded when it returns.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        String task = (String) call("startRecord", "{\"ownerId\":1}");
        assertTrue(events.toString(), event("record", task, "onError").contains("\"code\":-3"));
    }

    /** A file that can't be opened (its folder is a file) ends the recording at once: no start, a cancel. */
    @Test
    public void recordingToAFileThatCannotBeOpenedIsCancelled() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        File notAFolder = new File(app.getFilesDir(), "taken");
        // A plain file named taken stands where the recording's folder should be, so no output can
        // be created under it.
        Files.write(notAFolder.toPath(), new byte[1]);
        String task = (String) call("startRecord", "{\"ownerId\":1,\"recordFilePath\":\"" + new File(notAFolder, "out.amr").getPath() + "\"}");
        // The cancel is recorded within startRecord itself, and onStart is never sent.
        assertTrue(events.toString(), event("record", task, "onCancel") != null && event("record", task, "onStart") == null);
        call("stopRecord", task);
        // Stopping a cancelled task sends no onFinish.
        assertTrue(events.toString(), event("record", task, "onFinish") == null);
    }
}
