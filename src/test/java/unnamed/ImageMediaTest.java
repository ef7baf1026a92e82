/*
 * Covers the app's image paths through a web page opened by a link and its JS bridge. The cases
 * are a QR code generated and then recognised from a long-pressed picture, saving to DCIM,
 * downloading a picture for the save action, the picker loader, AJX image loading and caching, the
 * large-bitmap log, and the preview dialog. Setup takes the bridge from the page's web view. send
 * passes a JSON action and a callback name, then idles the main looper. answer parses the last
 * evaluated script, which has the form fn(json). Background work is awaited by bounded polls that
 * sleep and idle the main looper.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.util.Base64;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;
import com.valdevia.webivew.page.WebViewPage;
import com.valdevia.webivew.page.WebViewPageBridgeTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Images: QR code made and read back, a long-pressed image saved, the save action. */
@RunWith(RobolectricTestRunner.class)
public class ImageMediaTest {

    private Activity activity;
    private ShadowWebView web;
    private JsBridge bridge;

    /** A web page of the started program, opened by a link; its script talks through the bridge. */
    @Before
    public void setUp() {
        WebViewPage page = WebViewPageBridgeTest.openByLink("https://h5.example/images");
        activity = page.getActivity();
        // The shadow exposes the registered JS interface and the last evaluated script, which
        // answer reads.
        web = shadowOf(page.getWebView());
        bridge = (JsBridge) web.getJavascriptInterface(WebViewPage.JS_INTERFACE);
    }

    @org.junit.After
    public void stopLocating() {
        LocationManager2.getInstance().release(); // the main screen located with the permissions accept granted
    }

    private void send(JSONObject json, String fn) {
        // The two string arguments are the JSON message and the name of the JS function that
        // should receive the reply.
        bridge.invokeMethod("send", new String[]{json.toString(), fn});
        // Running queued main-thread work lets synchronous replies and dialogs appear before the
        // caller checks them.
        ShadowLooper.idleMainLooper();
    }

    /** Waits (bounded) for background work to post to the main thread. */
    private Dialog awaitDialog(Dialog previous) throws InterruptedException {
        // Stops as soon as the latest dialog differs from previous, or after 200 rounds of 20 ms,
        // about 4 s; passing null waits for any dialog at all.
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == previous; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return ShadowDialog.getLatestDialog();
    }

    private JSONObject answer(String fn) throws Exception {
        // valueOf turns a missing script into the text null, so the assertion fails with that text
        // as its message instead of a NullPointerException.
        String last = String.valueOf(web.getLastEvaluatedJavascript());
        assertTrue(last, last.startsWith(fn + "("));
        // Cuts fn( from the front and the closing parenthesis from the end; for
        // onImage({"type":2}) that leaves {"type":2}.
        return new JSONObject(last.substring(fn.length() + 1, last.length() - 1));
    }

    @Test
    public void qrCodeMadeByTheBridgeIsReadBackFromTheLongPressedImageAndItSaves() throws Exception {
        // The start registers the JS bridge (after the agreement); an AJX page asks it for a QR code.
        DriverNaviPageTest.acceptAgreement();
        String path = ComponentRegistry.getInstance().getJsBridge()
                .resolveText("https://driver.example/invite?code=42", 300);
        assertTrue(path, path.startsWith("file://"));
        byte[] jpeg = Files.readAllBytes(new File(path.substring("file://".length())).toPath());

        ImageSaver saver = ImageSaver.getInstance();
        // The page's script reports a long-pressed picture; one without a QR code offers only the save row.
        java.io.ByteArrayOutputStream plain = new java.io.ByteArrayOutputStream();
        // A blank 30 by 30 PNG holds no QR code, so its sheet must list a single row.
        android.graphics.Bitmap.createBitmap(30, 30, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, plain);
        send(new JSONObject().put("action", "webViewLongPressGestureAction")
                .put("url", "data:image/png;base64," + Base64.encodeToString(plain.toByteArray(), Base64.NO_WRAP)), "onImage");
        // With null as the previous dialog, any dialog ends the wait, so this returns the first
        // sheet shown.
        Dialog plainSheet = awaitDialog(null);
        ListView list = plainSheet.findViewById(com.autonavi.minimap.common.R.id.lv_cutom_dialog);
        assertEquals(1, list.getAdapter().getCount());
        // The sheet is dismissed first, and the next wait then looks for a dialog other than
        // plainSheet, so it cannot return the old sheet.
        plainSheet.dismiss();

        send(new JSONObject().put("action", "webViewLongPressGestureAction")
                .put("url", "data:image/jpeg;base64," + Base64.encodeToString(jpeg, Base64.NO_WRAP)), "onImage");
        Dialog sheet = awaitDialog(plainSheet);
        assertNotNull(sheet);
        list = sheet.findViewById(com.autonavi.minimap.common.R.id.lv_cutom_dialog);
        assertEquals(2, list.getAdapter().getCount());
        // The second row is the QR-reading entry, which appears only for the picture that holds a
        // code.
        assertEquals("识别图中二维码", list.getAdapter().getItem(1));

        // Tapping row 1 answers onImage with type 2, status 1 and the decoded text, which must
        // equal the URL encoded above.
        list.performItemClick(null, 1, 1);
        JSONObject qr = answer("onImage");
        assertEquals(2, qr.getInt("type"));
        assertEquals(1, qr.getInt("status"));
        assertEquals("https://driver.example/invite?code=42", qr.getString("content"));

        // Save: with the storage permission the picture lands in DCIM and JS hears type 1.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Opens the save sheet directly for the saver's stored bitmap; row 0 of that sheet
        // performs the save.
        saver.showSaveDialog(activity, saver.bitmap);
        list = ShadowDialog.getLatestDialog().findViewById(com.autonavi.minimap.common.R.id.lv_cutom_dialog);
        list.performItemClick(null, 0, 0);
        // The expected file sits in DCIM under external storage and takes the base name of
        // saver.fileName; a non-zero length shows the image was written.
        File saved = new File(Environment.getExternalStorageDirectory(),
                Environment.DIRECTORY_DCIM + File.separator + new File(saver.fileName).getName());
        assertTrue(saved.getPath(), saved.length() > 0);
        JSONObject save = answer("onImage");
        assertEquals(1, save.getInt("type"));
        assertEquals(1, save.getInt("status"));
    }

    @Test
    public void saveImageActionDownloadsThePictureAndAnswersTheScript() throws Exception {
        // The QR file's bytes become the body that the local server returns for /pic.jpg.
        String path = QrCodeUtils.createQrCode("save me", 200);
        byte[] jpeg = Files.readAllBytes(new File(path.substring("file://".length())).toPath());
        // Port 0 lets the system choose a free port, which is read back from getAddress when the
        // URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pic.jpg", exchange -> {
            // The length header is the exact byte count, so the response body is sent in full.
            exchange.sendResponseHeaders(200, jpeg.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(jpeg);
            }
        });
        server.start();
        try {
            // Without the storage permission nothing is fetched.
            send(new JSONObject().put("action", "savePhotoToGalleryAction").put("imageUrl", "http://127.0.0.1/none"), "onSaved");
            assertTrue(!String.valueOf(web.getLastEvaluatedJavascript()).startsWith("onSaved("));

            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/pic.jpg";
            send(new JSONObject().put("action", "savePhotoToGalleryAction").put("imageUrl", url), "onSaved");
            // The download is not answered within send's idle, so this polls up to 200 rounds of
            // 20 ms for the onSaved reply.
            for (int i = 0; i < 200 && !String.valueOf(web.getLastEvaluatedJavascript()).startsWith("onSaved("); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            JSONObject saved = answer("onSaved");
            assertEquals("savePhotoToGalleryAction", saved.getString("_action"));
            assertTrue(saved.getBoolean("result"));
        } finally {
            // stop(0) shuts the server down without a grace period, and the finally block runs it
            // even when an assertion has failed.
            server.stop(0);
        }
    }
    @Test
    public void pickerLoaderShowsThePlaceholderThenThePictureThroughGlide() throws Exception {
        File png = new File(activity.getCacheDir(), "pick.png");
        try (OutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        android.widget.ImageView view = new android.widget.ImageView(activity);
        activity.setContentView(view, new android.view.ViewGroup.LayoutParams(100, 100));
        PickerImageLoader loader = new ImageLoaderImpl();
        loader.loadWithPlaceholder(view, png.getAbsolutePath());
        // Right after the call the view shows the default image resource; the decoded picture
        // replaces it later.
        assertEquals(com.autonavi.minimap.common.R.drawable.icon_image_default,
                shadowOf(view.getDrawable()).getCreatedFromResId());
        // Polls until the drawable becomes a BitmapDrawable, that is, until the file has been
        // decoded and set.
        for (int i = 0; i < 200 && !(view.getDrawable() instanceof android.graphics.drawable.BitmapDrawable); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(String.valueOf(view.getDrawable()),
                view.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        loader.clearCache();
    }

    @Test
    public void ajxEngineLoadsBundleImagesThroughTheAppsExecutorAndCache() {
        File png = new File(activity.getCacheDir(), "ajx.png");
        try (OutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // The delegate is read from AjxInitializer's static field, and its executor and cache are
        // called directly with a plain file path.
        com.autonavi.minimap.ajx3.sdk.IAjxDelegateListener delegate = AjxInitializer.delegateListener;
        com.autonavi.minimap.ajx3.image.PictureParams params =
                com.autonavi.minimap.ajx3.image.PictureParams.make(null, png.getAbsolutePath(), false);
        com.autonavi.minimap.ajx3.image.ImageCache.Image image =
                delegate.getAjxImageLoadExecutor().doLoadImage(activity, params);
        // A width of 8 confirms that the file's own pixels were decoded.
        assertEquals(8, image.bitmap.getWidth());
        // The image is stored under realUrl and read back under the absolute path, so the lookup
        // only succeeds if the two keys match.
        delegate.getAjxImageCache().set(image.realUrl, image);
        assertEquals(image.bitmap, ((com.autonavi.minimap.ajx3.image.ImageCache.Image)
                delegate.getAjxImageCache().get(png.getAbsolutePath())).bitmap);
        // A missing file is no image.
        params.url = png.getAbsolutePath() + ".missing";
        assertEquals(null, delegate.getAjxImageLoadExecutor().doLoadImage(activity, params));
    }

    @Test
    public void largeBitmapMonitorReportsLargeImagesTheEngineDraws() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(PermissionRequest2.START_PERMISSIONS);
        DriverNaviPageTest.acceptAgreement(); // the local engine's LargeBitmapMonitor, with the permissions granted
        // Clearing the log drops lines from startup, so largeBitmapLog sees only this test's
        // reports.
        org.robolectric.shadows.ShadowLog.clear();
        com.autonavi.minimap.ajx3.widget.property.BitmapCheckUtil.ImageData small =
                new com.autonavi.minimap.ajx3.widget.property.BitmapCheckUtil.ImageData();
        small.jsPath = "path://driver/home.js";
        small.url = "path://driver/icon.png";
        // A 200 by 100 image is small enough that report logs no largeBitmap line.
        small.size = new float[]{200, 100};
        com.autonavi.minimap.ajx3.widget.property.BitmapCheckUtil.report(small);
        assertEquals("", largeBitmapLog());

        com.autonavi.minimap.ajx3.widget.property.BitmapCheckUtil.ImageData large =
                new com.autonavi.minimap.ajx3.widget.property.BitmapCheckUtil.ImageData();
        large.jsPath = "path://driver/home.js";
        large.url = "path://driver/banner.png";
        // A 1080 by 1920 image is logged, and the line starts with the monitor's name and includes
        // the image URL.
        large.size = new float[]{1080, 1920};
        com.autonavi.minimap.ajx3.widget.property.BitmapCheckUtil.report(large);
        String msg = largeBitmapLog();
        assertTrue(msg, msg.startsWith("largeBitmap: large_bitmap_monitor"));
        assertTrue(msg, msg.contains("banner.png"));
    }

    /** The monitor's line in the "native" log (the APM samplers log there too), or "". */
    private static String largeBitmapLog() {
        // Returns only the first matching line; other lines under the native tag are skipped.
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("native")) {
            if (item.msg.startsWith("largeBitmap:")) {
                return item.msg;
            }
        }
        return "";
    }
    @Test
    public void previewDialogPagesThroughPicturesAndGifsAndDeletes() throws Exception {
        File png = new File(activity.getCacheDir(), "a.png");
        try (OutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // Written as b.gif, so the pager has to produce a GifDrawable for this entry.
        File gif = new File(activity.getCacheDir(), "b.gif");
        Files.write(gif.toPath(), new byte[]{'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0,
                (byte) 0xff, (byte) 0xff, (byte) 0xff, 0, 0, 0, ',', 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 'D', 1, 0, ';'});
        final List<String> deleted = new ArrayList<>();
        // Deleted paths are recorded as they are and deleted positions as #index, giving one
        // ordered log of both callbacks.
        ImagePreviewDialog.PreviewListener listener = new ImagePreviewDialog.PreviewListener() {
            public void onPositionDeleted(int i) { deleted.add("#" + i); }
            public void onPathDeleted(String str) { deleted.add(str); }
        };
        ArrayList<String> paths = new ArrayList<>(java.util.Arrays.asList(png.getPath(), gif.getPath()));
        ImagePreviewDialog dialog = new ImagePreviewDialog(activity, paths, listener, 1);
        dialog.show();
        ShadowLooper.idleMainLooper();
        // The title shows the current position over the count, here the first of two.
        assertEquals("1/2", dialog.titleSubName.getText().toString());
        android.view.ViewGroup pager = dialog.horizontalPager;
        // Polls until the pager holds both a decoded bitmap and a GIF drawable, giving up after
        // 200 rounds.
        for (int i = 0; i < 200 && !(loaded(pager, android.graphics.drawable.BitmapDrawable.class)
                && loaded(pager, pl.droidsonroids.gif.GifDrawable.class)); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(loaded(pager, android.graphics.drawable.BitmapDrawable.class));
        assertTrue(loaded(pager, pl.droidsonroids.gif.GifDrawable.class));

        // The right button shows the footer that holds the delete button.
        dialog.rightBtn.performClick();
        assertEquals(android.view.View.VISIBLE, dialog.footer.getVisibility());
        dialog.deleteBtn.performClick();
        // One delete reports the path and then position #0, and the title falls to 1/1; the list
        // passed in is not shortened.
        assertEquals(java.util.Arrays.asList(png.getPath(), "#0"), deleted);
        assertEquals("1/1", dialog.titleSubName.getText().toString());
        assertEquals(2, paths.size());
        // A second tap within a second is ignored; after that the last picture goes and the dialog closes.
        dialog.deleteBtn.performClick();
        assertEquals(2, deleted.size());
        // Moving the last delete time back by more than a second lets the next tap through without
        // waiting.
        dialog.lastDeleteTime -= 1001;
        dialog.deleteBtn.performClick();
        // The last picture now sits at position 0, so it reports its path and #0, and deleting it
        // closes the dialog.
        assertEquals(java.util.Arrays.asList(png.getPath(), "#0", gif.getPath(), "#0"), deleted);
        assertTrue(!dialog.isShowing());
    }

    private static boolean loaded(android.view.ViewGroup pager, Class<?> type) {
        // Only the pager's direct children are scanned, for an ImageView whose drawable has the
        // given type.
        for (int i = 0; i < pager.getChildCount(); i++) {
            android.view.View child = pager.getChildAt(i);
            if (child instanceof android.widget.ImageView
                    && type.isInstance(((android.widget.ImageView) child).getDrawable())) {
                return true;
            }
        }
        return false;
    }
}
