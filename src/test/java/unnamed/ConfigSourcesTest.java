/*
 * Holds two checks. The first writes the config center's cache file before the start and registers
 * a listener for one module. It then accepts the splash and pumps the main looper for up to three
 * seconds until the listener fires, and checks the delivered code and data, lookup by name, the
 * stored-copy fallback for an empty value and null for an unknown module. The second builds an APK
 * whose signing block carries the channel, points the application's sourceDir at it, clears the
 * cached channel, and expects the channel from the block and none from the v1 zip path.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.autonavi.minimap.common.R;
import com.valdevia.activity.SplashStartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The start loads the config center's cached modules for their listeners; the APK's channel. */
@RunWith(RobolectricTestRunner.class)
public class ConfigSourcesTest {

    @Test
    public void startLoadsCachedModuleConfigsForListeners() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File cache = new File(app.getFilesDir(), "configcenter/cache.dat");
        cache.getParentFile().mkdirs();
        // Each module name maps to an object whose "value" is itself a JSON string, and "empty"
        // has an empty value so the fallback to the store can be exercised.
        Files.write(cache.toPath(), "{\"orderConfig\":{\"value\":\"{\\\"max\\\":3}\"},\"empty\":{\"value\":\"\"}}".getBytes(StandardCharsets.UTF_8));
        ConfigCenterManager center = ConfigCenterManager.getInstance();
        List<String> heard = new ArrayList<>();
        // Registered before the start so that loading the cached modules reaches it.
        center.addListener("orderConfig", (code, data) -> heard.add(code + " " + data));

        SplashStartTest.launch().get().findViewById(R.id.tv_accept).performClick(); // accepting runs the local engine's tasks
        long end = System.currentTimeMillis() + 3000;
        while (heard.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The listener is called with code 4 and the module's value unescaped to the inner JSON.
        assertEquals("4 {\"max\":3}", heard.get(0));
        assertEquals("{\"max\":3}", center.getValue("orderConfig"));
        // Storing "kept" first is what makes the fallback visible, since the cached value of
        // "empty" is blank.
        center.configStore.putString("empty", "kept");
        assertEquals("an empty value gives the stored copy", "kept", center.getValueAndCache("empty", true));
        assertNull(center.getValue("noSuchModule"));
    }

    @Test
    public void channelComesFromTheApkSigningBlockElseTheZipComment() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), "app.apk");
        Files.write(apk.toPath(), apkWithChannelBlock("huawei"));
        app.getApplicationInfo().sourceDir = apk.getPath();
        // Clearing the static cache makes getChannel read the new sourceDir instead of reusing an
        // earlier result.
        ChannelResolver.cachedChannel = null;
        assertEquals("the app's channel", "huawei", AppConfig.getChannel());
        assertNull("no v1 channel in this zip", ApkChannelParser.readV1Channel(apk));
    }

    /** A zip whose APK Signing Block holds the channel under id 0x881155ff. */
    private static byte[] apkWithChannelBlock(String channel) throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write(new byte[]{1, 2, 3});
            out.closeEntry();
        }
        byte[] bytes = zip.toByteArray();
        ByteBuffer in = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        // With no zip comment, the End Of Central Directory record is the last 22 bytes, and its
        // field at +16 is where the central directory starts.
        int eocd = bytes.length - 22;
        int cdOffset = in.getInt(eocd + 16);
        byte[] value = channel.getBytes(StandardCharsets.UTF_8);
        // This counts everything after the leading size field: pair length (8), id (4), value,
        // trailing size (8) and the 16-byte magic. For "huawei" it is 8+4+6+8+16 = 42, so the
        // buffer is 50 bytes.
        int blockSize = 8 + 4 + value.length + 8 + 16;
        ByteBuffer block = ByteBuffer.allocate(8 + blockSize).order(ByteOrder.LITTLE_ENDIAN);
        // The pair length covers the id and the value, 10 for "huawei". The block must end with
        // the "APK Sig Block 42" magic, directly before the central directory, where readers look
        // for it.
        block.putLong(blockSize).putLong(4 + value.length).putInt(0x881155ff).put(value)
                .putLong(blockSize).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        ByteArrayOutputStream apk = new ByteArrayOutputStream();
        // The block is spliced between the entries and the central directory.
        apk.write(bytes, 0, cdOffset);
        apk.write(block.array());
        apk.write(bytes, cdOffset, bytes.length - cdOffset);
        byte[] result = apk.toByteArray();
        // The central directory moved forward by the block's size (50 bytes for "huawei"), so the
        // EOCD offset field is rewritten. Without this, a reader would look for the directory at
        // its old place and find no block before it.
        ByteBuffer.wrap(result).order(ByteOrder.LITTLE_ENDIAN).putInt(result.length - 22 + 16, cdOffset + block.capacity());
        return result;
    }
}
