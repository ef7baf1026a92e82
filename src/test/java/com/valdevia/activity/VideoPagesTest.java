/*
 * Drives the video features under Robolectric: reading a frame rate from a shadowed extractor, the
 * player activity, the web bridge's save-to-album action and the record-and-return flow of the
 * video page. Each test first registers what the shadows must answer (extractor tracks, retriever
 * frames and durations, granted permissions), because a shadow answers only what was registered.
 * The asynchronous tests idle the main looper in loops of at most 500 rounds with 20 ms sleeps, so
 * background work has up to about ten seconds to post its answer.
 */
package com.valdevia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;

import com.blm.videorecorder.MainActivity;
import com.valdevia.global.Callback;
import com.valdevia.pages.fragmentcontainer.page.AbstractBasePage;
import com.valdevia.photograph.LaunchOnlyVideoPage;
import com.valdevia.webivew.page.WebViewPage;
import com.valdevia.webivew.page.WebViewPageBridgeTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.JsBridge;
import unnamed.MapApiFacade;
import unnamed.PageParams;
import unnamed.PageRegistry;
import unnamed.RouterEngine;
import unnamed.VideoSources;
import unnamed.VideoUtils;

/** A video is recorded through the video page, played in its screen and saved to the album from a web page's action. */
@RunWith(RobolectricTestRunner.class)
public class VideoPagesTest {

    /** A file with only a sound track has no frame rate (-1), read or estimated. */
    @Test
    public void aFileWithoutAVideoTrackHasNoFrameRate() throws Exception {
        // A single audio track registered under this path means the extractor sees no video track
        // at all; the eight bytes are the sample data the shadow hands back.
        MediaFormat sound = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("/sdcard/voice.m4a"), sound, new byte[8]);
        // The setter points each extractor it is given at the registered path, so both calls below
        // read the same single-track source.
        VideoSources.ExtractorSetter source = extractor -> extractor.setDataSource("/sdcard/voice.m4a");
        assertEquals(-1, VideoUtils.readFrameRate(source));
        // A delta of 0 requires exactly -1, not a nearby value.
        assertEquals(-1f, VideoUtils.estimateFrameRate(source), 0f);
    }

    @Test
    public void playerShowsTheVideoAndBackClosesIt() {
        // The "filePath" extra becomes the player's filePath field and the path of its VideoView,
        // as the asserts below check.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("filePath", "/sdcard/v.mp4");
        // setup() runs create, start, resume and visible, so playback has been started before the
        // asserts run.
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        VideoPlayerActivity player = controller.get();
        assertEquals("/sdcard/v.mp4", player.filePath);
        // The shadow reports START only if start() was called on the view during setup.
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(player.videoView).getCurrentVideoState());
        assertEquals("/sdcard/v.mp4", shadowOf(player.videoView).getVideoPath());
        // The back click only calls finish; isFinishing confirms it, and the rest of the lifecycle
        // is driven by hand on the next lines.
        player.backImageView.performClick();
        assertTrue(player.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void webPageSavesAVideoToTheAlbumAndHearsTheResult() throws Exception {
        // The save runs with external-storage write permission granted on the shadow application.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A real 2 KB temp file gives the action an existing source; the second call below uses a
        // path that does not exist.
        File video = File.createTempFile("clip", ".mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[2048]);
        }
        // The page's bridge is the object registered on the shadow WebView under
        // WebViewPage.JS_INTERFACE.
        WebViewPage page = WebViewPageBridgeTest.openByLink("https://h5.example/video");
        ShadowWebView web = shadowOf(page.getWebView());
        JsBridge bridge = (JsBridge) web.getJavascriptInterface(WebViewPage.JS_INTERFACE);

        // The first argument is the action's JSON and the second names the script function that
        // gets the answer, so the reply appears as evaluated JavaScript such as onSaved({...}).
        bridge.invokeMethod("send", new String[]{"{\"action\":\"saveVideoToAlbumAction\",\"videoFilePath\":\""
                + video.getAbsolutePath() + "\"}", "onSaved"});
        String js = null;
        // Each round idles the looper, reads the last evaluated script and sleeps, stopping once a
        // call to onSaved appears or 500 rounds have passed.
        for (int i = 0; i < 500 && (js == null || !js.startsWith("onSaved(")); i++) {
            ShadowLooper.idleMainLooper();
            js = web.getLastEvaluatedJavascript();
            Thread.sleep(20);
        }
        // The assertion's message is the last script seen, so a timeout shows what was evaluated
        // instead.
        assertTrue(js, js.startsWith("onSaved("));
        // Strips the callback name and the closing parenthesis: onSaved({"result":1}) leaves
        // {"result":1}.
        JSONObject answer = new JSONObject(js.substring("onSaved(".length(), js.length() - 1));
        assertEquals(1, answer.getInt("result"));

        // Only one idle follows here, so the missing-file answer (result 2) must be posted without
        // the wait the real save needed.
        bridge.invokeMethod("send", new String[]{
                "{\"action\":\"saveVideoToAlbumAction\",\"videoFilePath\":\"/no/such.mp4\"}", "onMissing"});
        ShadowLooper.idleMainLooper();
        js = web.getLastEvaluatedJavascript();
        assertEquals(2, new JSONObject(js.substring("onMissing(".length(), js.length() - 1)).getInt("result"));
    }

    @Test
    public void videoPageRecordsAVideoAndCallsBackWithItsFacts() throws Exception {
        // Microphone and camera are granted up front, so the recorder activity is set up with both
        // allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA);
        // the started program's main screen and its page stack
        Activity activity = Robolectric.buildActivity(NewMapActivity.class).setup().get();
        RouterEngine engine = MapApiFacade.getCallback();
        List<JSONObject> results = new ArrayList<>();
        PageParams params = new PageParams();
        params.put("_action", "addPhoto");
        params.put("selectType", "1");
        // The callback collects each result; error is left empty, so a failure shows only as an
        // empty list and results.get(0) below throws.
        params.put("callback", new Callback<JSONObject>() {
            @Override
            public void callback(JSONObject result) {
                results.add(result);
            }

            @Override
            public void error(Throwable ex, boolean cancelled) {
            }
        });
        // Starting LaunchOnlyVideoPage makes it the current page and has it start the recorder for
        // a result, which the shadow activity records instead of launching.
        engine.startPage(LaunchOnlyVideoPage.class, params);
        AbstractBasePage<?> page = (AbstractBasePage<?>) PageRegistry.getCurrentPage();
        ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
        // 4098 is the request code the page used; the same value is passed back to
        // onActivityResult below.
        assertEquals(4098, open.requestCode);

        // The recorder is built from the intent the page sent, so it sees the same extras.
        MainActivity recorder = Robolectric.buildActivity(MainActivity.class, open.intent).setup().get();
        recorder.getRecordButton().performClick();
        // The test writes 4096 bytes into the recorder's output file itself; that is the filesize
        // the callback must later report.
        File video = recorder.getOutputFile();
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[4096]); // what the camera wrote
        }
        // A frame at time 0 and a 5999 ms duration are registered for this path; the expected
        // duration of 5 shows the seconds are truncated, not rounded.
        ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 0,
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "5999");
        // The second click stops recording and sets RESULT_OK with the result intent.
        recorder.getRecordButton().performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());

        // The result is handed to the page by hand, since the recorder was built as a separate
        // activity rather than launched by the page.
        page.onActivityResult(open.requestCode, Activity.RESULT_OK, shadowOf(recorder).getResultIntent());
        // The callback fires after background work, so the loop sleeps and idles until a result
        // arrives or 500 rounds pass.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        JSONObject result = results.get(0);
        assertEquals(1, result.getInt("status"));
        assertEquals(1, result.getInt("filetype"));
        assertEquals("file://" + video.getAbsolutePath(), result.getString("filepath"));
        assertEquals(4096, result.getLong("filesize"));
        assertEquals(5, result.getInt("duration"));
        // The thumbnail is named after the video with .jpg appended.
        assertTrue(result.getString("thumbpath").endsWith(".mp4.jpg"));
    }
}
