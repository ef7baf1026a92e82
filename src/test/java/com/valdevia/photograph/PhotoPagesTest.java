/*
 * Starts the photo pages through the RouterEngine's page stack on top of a running NewMapActivity
 * and plays the other side of each hand-off: the picker or camera intent a page starts for a
 * result is answered with Robolectric's receiveResult, or the in-app CameraSourceActivity is built
 * from that intent. Every page gets its params from params(), whose callback appends each
 * JSONObject result to results, so tests read results.get(0) for the first answer. Storage and
 * camera permissions are granted before the activity starts, and photo() writes real JPEG files of
 * a known size so the reported width and height can be checked.
 */
package com.valdevia.photograph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;

import com.autonavi.minimap.ajx3.sdk.AjxDelegate;
import com.valdevia.activity.NewMapActivity;
import com.valdevia.global.Callback;
import com.valdevia.pages.fragmentcontainer.page.AbstractBasePage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import com.valdevia.camera.CameraSourceActivity;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.valdevia.ajx3.Ajx3Page;

import unnamed.CameraHolder;
import unnamed.MapApiFacade;
import unnamed.PageParams;
import unnamed.PageRegistry;
import unnamed.RouterEngine;

/** The photo pages open through the page stack, hand off to the picker or camera and call back with the photo. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPagesTest {

    /**
     * Filled by the params() callback; a cancelled pick also arrives here, with status -1.
     */
    private final List<JSONObject> results = new ArrayList<>();
    private Activity activity;
    private RouterEngine engine;

    @Before
    public void start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        // the started program's main screen and its page stack
        activity = Robolectric.buildActivity(NewMapActivity.class).setup().get();
        // The page engine is taken after the activity is set up.
        engine = MapApiFacade.getCallback();
    }

    private PageParams params(boolean compress) {
        PageParams params = new PageParams();
        params.put("_action", "addPhoto");
        params.put("returnType", "filepath");
        // Every test here calls params(false), so needCompress is 1 throughout.
        params.put("needCompress", compress ? 0 : 1);
        // With this flag, a cancel is reported through callback() with a status; error() is left
        // empty.
        params.put("needErrorCallBack", true);
        params.put("callback", new Callback<JSONObject>() {
            @Override
            public void callback(JSONObject result) {
                results.add(result);
            }

            @Override
            public void error(Throwable ex, boolean cancelled) {
            }
        });
        return params;
    }

    private static File photo(int w, int h) throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank ARGB bitmap at 90% JPEG quality; only its width and height matter to the
            // checks.
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void galleryPageOpensThePickerAndCallsBackWithThePickedPhoto() throws Exception {
        engine.startPage(LaunchOnlyGalleryPage.class, params(false));
        AbstractBasePage<?> page = (AbstractBasePage<?>) PageRegistry.getCurrentPage();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // The gallery picker is started with request code 4097; the in-app camera uses 4096.
        assertEquals(4097, pick.requestCode);
        // The activity restarts when the picker returns: the page waits for the result, no second picker.
        engine.getStack().start();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        File file = photo(40, 30);
        // The activity hands its result to the page on top (NewMapActivity.onActivityResult).
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        assertEquals(1, results.size());
        JSONObject result = results.get(0);
        assertEquals("addPhoto", result.getString("_action"));
        // Worked result: status 1 for success, source 0 for the gallery, the path as a file URI,
        // and the 40x30 size of the written JPEG.
        assertEquals(1, result.getInt("status"));
        assertEquals(0, result.getInt("source"));
        assertEquals("file://" + file.getAbsolutePath(), result.getString("filepath"));
        assertEquals(40, result.getInt("w"));
        assertEquals(30, result.getInt("h"));
        // After delivering its result, the page is no longer the current page.
        assertTrue(page != PageRegistry.getCurrentPage());
    }

    @Test
    public void cancelledPickClosesThePageAndReportsCancel() throws Exception {
        engine.startPage(LaunchOnlyGalleryPage.class, params(false));
        // A cancelled pick with no data intent reports status -1 and leaves no current page.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(-1, results.get(0).getInt("status"));
        assertNull(PageRegistry.getCurrentPage());
    }

    @Test
    public void cameraPageTakesAPhotoInTheInAppCameraAndCallsBack() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers a back camera as id 0 so the camera screen has one to open.
        ShadowCamera.addCameraInfo(0, back);
        PageParams params = params(false);
        // The business name appears in the saved photo's path.
        params.put("businessName", "receipt");
        engine.startPage(LaunchOnlyCameraPage.class, params);
        ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(4096, open.requestCode);

        CameraSourceActivity camera = Robolectric.buildActivity(CameraSourceActivity.class, open.intent).setup().get();
        // Pressing the shutter saves the photo, sets RESULT_OK with the path under
        // "camera_pic_path" and finishes the activity.
        camera.getShutter().performClick();
        assertTrue(camera.isFinishing());
        Intent shot = shadowOf(camera).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        String path = shot.getStringExtra("camera_pic_path");
        assertTrue(path, path.contains("receipt") && new File(path).isFile());

        shadowOf(activity).receiveResult(open.intent, Activity.RESULT_OK, shot);
        JSONObject result = results.get(0);
        assertEquals(1, result.getInt("status"));
        // Source 2 marks a photo from the camera.
        assertEquals(2, result.getInt("source"));
        assertEquals("file://" + path, result.getString("filepath"));
    }

    /** While the back camera's screen is still up, a page asking for the front camera gets the front one. */
    @Test
    public void frontCameraPageOpensTheFrontCameraWhileTheBackOneIsHeld() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        // Resets the holder so the two camera infos registered above are read.
        CameraHolder.getInstance().resetInstance(); // the cameras are read at the holder's first use
        engine.startPage(LaunchOnlyCameraPage.class, params(false));
        // The first camera screen stays up and is never finished, so the back camera (id 0) stays
        // held.
        Robolectric.buildActivity(CameraSourceActivity.class, shadowOf(activity).getNextStartedActivityForResult().intent).setup();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        PageParams params = params(false);
        params.put("frontCamera", true);
        engine.startPage(LaunchOnlyCameraPage.class, params);
        Robolectric.buildActivity(CameraSourceActivity.class, shadowOf(activity).getNextStartedActivityForResult().intent).setup();
        // With frontCamera set, the second screen opens camera 1 even while camera 0 is held.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void actionSheetReportsTheTappedRow() throws Exception {
        PageParams params = params(false);
        // Three button titles with the middle one empty.
        params.put("jsonObject", new JSONObject("{\"_action\":\"addCommonActionSheet\",\"title\":\"导航\","
                + "\"otherButtonTitles\":[\"高德\",\"\",\"百度\"]}"));
        engine.startPage(CommonActionSheetPage.class, params);
        CommonActionSheetPage sheet = (CommonActionSheetPage) PageRegistry.getCurrentPage();
        // The empty title is skipped, so the third title fills the second row and the third row is
        // GONE.
        assertEquals("百度", sheet.title2View.getText().toString());
        assertEquals(android.view.View.GONE, sheet.title3Layout.getVisibility());
        sheet.title2Layout.performClick();
        // Tapping the second row reports index 1, its position among the shown rows, not 2 from
        // the given list; the sheet then closes.
        assertEquals(1, results.get(0).getInt("index"));
        assertEquals("addCommonActionSheet", results.get(0).getString("_action"));
        assertNull(PageRegistry.getCurrentPage());
    }

    @Test
    public void cameraOrGallerySheetPicksFromTheGalleryAndAddsTheLocation() throws Exception {
        PageParams params = params(false);
        params.put("titleText", "上传照片");
        engine.startPage(LaunchCameraAndGalleryPage.class, params);
        LaunchCameraAndGalleryPage sheet = (LaunchCameraAndGalleryPage) PageRegistry.getCurrentPage();
        assertEquals("上传照片", sheet.captionView.getText().toString());
        // Choosing the gallery row starts the same picker as the gallery-only page, request code
        // 4097.
        sheet.galleryItem.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(4097, pick.requestCode);

        File file = photo(20, 10);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        JSONObject result = results.get(0);
        assertEquals("file://" + file.getAbsolutePath(), result.getString("filepath"));
        // This sheet adds lat and lon to the result alongside the file path and size.
        assertTrue(result.has("lat") && result.has("lon"));
        assertEquals(20, result.getInt("w"));
    }

    @Test
    public void pageOpenedByActionNameAnswersTheServicesCallback() throws Exception {
        PageParams main = new PageParams();
        main.put("url", "path://bundle/main.page.js");
        // An AJX page is opened first so there is a current page for the service call to open
        // from.
        engine.startPage(Ajx3Page.class, main);
        List<Object> answers = new ArrayList<>();
        JsFunctionCallback js = new JsFunctionCallback() {
            // Keeps the first argument of each answer; the result arrives as a JSON string.
            public Object callback(Object... args) { return answers.add(args[0]); }
            public boolean isForMock() { return false; }
        };
        // Opens the gallery page by its action name, with the params passed as a JSON string
        // instead of PageParams.
        AjxDelegate.getInstance().getListener().onJsServiceOpenPage(0, "amap.basemap.action.photo_select_gallery", "1", js, "",
                "{\"_action\":\"addPhoto\",\"returnType\":\"filepath\",\"needCompress\":1}", "", "", 0L);
        File file = photo(40, 30);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        JSONObject result = new JSONObject((String) answers.get(0));
        assertEquals("addPhoto", result.getString("_action"));
        assertEquals("file://" + file.getAbsolutePath(), result.getString("filepath"));
    }
}
