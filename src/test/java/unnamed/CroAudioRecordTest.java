/*
 * Feeds the shadow microphone a ramp of samples and takes the audio recorder from the CRO config.
 * On it go a listener that logs start and end and a PCM callback that counts 160-sample blocks.
 * The AMR record manager is started with 10 and a JS callback, left running until ten blocks
 * arrive or five seconds pass, then stopped. The checks expect start first and end last, exactly
 * one JS call whose second argument is true, and a first argument that ByteCache resolves to the
 * AMR bytes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.valdevia.global.AMapAppGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** The microphone through the AMR pipeline: the CRO hooks see the recording, JS gets the AMR frames by handle. */
@RunWith(RobolectricTestRunner.class)
public class CroAudioRecordTest {

    @Test
    public void recordingFeedsCroHooksAndHandsAmrFramesToJs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AMapAppGlobal.setApplication(app);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Each read sleeps 5 ms, which paces the recording thread, then fills the request with
        // i*50 and returns the full count. An interrupt during the sleep returns 0 samples.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    return 0;
                }
                for (int i = 0; i < sizeInShorts; i++) {
                    audioData[offsetInShorts + i] = (short) (i * 50);
                }
                return sizeInShorts;
            }
        });
        // The listener and PCM callbacks may run off the test thread, hence a synchronized list
        // and an atomic counter.
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        final AtomicInteger pcmBlocks = new AtomicInteger();
        AudioRecorder recorder = CroStartupInitializer.buildCroConfig().getAudioRecorder();
        recorder.addRecordListener(new RecordListener() {
            @Override
            public void onRecordStart(String userId) {
                events.add("start");
            }

            @Override
            public void onRecordEnd(String userId) {
                events.add("end");
            }
        });
        recorder.addPcmCallback(new PcmCallback() {
            @Override
            public void onPcmData(short[] samples, int length) {
                // Only reads of exactly 160 samples count as blocks, and other lengths are
                // ignored.
                if (length == 160) {
                    pcmBlocks.incrementAndGet();
                }
            }
        });
        final List<Object[]> js = new ArrayList<>();
        AmrAudioRecordManager manager = AmrAudioRecordManager.getInstance();
        manager.start(10, new JsFunctionCallback() {
            @Override
            public Object callback(Object... args) {
                js.add(args);
                return null;
            }

            @Override
            public boolean isForMock() {
                return false;
            }
        });
        long end = System.currentTimeMillis() + 5000;
        // This polls without idling the main looper, waiting for ten blocks for at most five
        // seconds. The assertion below then fails if fewer arrived.
        while (pcmBlocks.get() < 10 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        manager.stop();

        assertTrue(pcmBlocks.get() >= 10);
        assertEquals("start", events.get(0));
        assertEquals("end", events.get(events.size() - 1));
        assertEquals(1, js.size());
        assertEquals(true, js.get(0)[1]);
        // The first JS argument is an Integer handle into ByteCache, not the bytes themselves.
        byte[] amr = ByteCache.getInstance().get((Integer) js.get(0)[0]);
        // The AMR output is checked only by shape: at least one 32-byte frame, only whole frames,
        // and its first byte.
        assertTrue(amr.length >= 32 && amr.length % 32 == 0);
        assertEquals(0x3C, amr[0]);
    }
}
