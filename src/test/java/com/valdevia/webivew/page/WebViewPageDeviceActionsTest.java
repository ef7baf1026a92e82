/*
 * Runs a single long scenario in which a web page, opened by link through the shared helper, sends
 * one bridge action after another as JSON. Each action uses callback "cb", and its answer is read
 * from the last JavaScript evaluated on the WebView. All steps share one page and one bridge, so
 * their order matters: the camera permission is granted partway through, the action sheet must
 * return to the web page before the URL filter checks, and the QR scan, which leaves the page,
 * comes last. send() idles the main looper so answers posted to it have run before answer() strips
 * the "cb(" wrapper.
 */
package com.valdevia.webivew.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import com.valdevia.ajx3.upgrade.QrScanPage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import unnamed.JsBridge;
import unnamed.PageRegistry;

/** A web page's script drives the device (clipboard, permission, torch, QR scan) and reads app data through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebViewPageDeviceActionsTest {

    @Test
    public void scriptUsesClipboardPermissionTorchAndQrScan() throws Exception {
        WebViewPage page = WebViewPageBridgeTest.openByLink("https://h5.example/device");
        Activity activity = page.getActivity();
        ShadowWebView web = shadowOf(page.getWebView());
        JsBridge bridge = (JsBridge) web.getJavascriptInterface(WebViewPage.JS_INTERFACE);

        // Type 1 puts the text on the clipboard, and type 2 reads it back into the answer.
        send(bridge, "{\"action\":\"copyPasteEvent\",\"type\":1,\"text\":\"T-1024\"}");
        send(bridge, "{\"action\":\"copyPasteEvent\",\"type\":2}");
        assertEquals("T-1024", answer(web).getString("text"));

        // Before the grant below, the app does not hold the camera permission, so the answer is 0.
        // After the grant, the same request answers 1.
        send(bridge, "{\"action\":\"requestUserPermit\",\"name\":\"camera\"}");
        assertEquals(0, answer(web).getInt("result"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        send(bridge, "{\"action\":\"requestUserPermit\",\"name\":\"camera\"}");
        assertEquals(1, answer(web).getInt("result"));

        send(bridge, "{\"action\":\"getTransparentParams\"}");
        // isNull is true whether the key is absent or holds JSON null.
        assertTrue(answer(web).isNull("transparent")); // a page opened by a link has no such param

        CameraManager cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        // Registers camera "0" with a flash unit so the torch action has a camera it can switch.
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", back);
        // A value of 1 turns the torch on and 0 turns it off, as read back from the camera
        // manager.
        send(bridge, "{\"action\":\"flashlightEvent\",\"value\":1}");
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        send(bridge, "{\"action\":\"flashlightEvent\",\"value\":0}");
        assertTrue(!shadowOf(cameras).getTorchMode("0"));

        // Sending a value stores it under the key, and leaving the value out reads the key back.
        send(bridge, "{\"action\":\"nativeStorage\",\"key\":\"plate\",\"value\":\"A123\"}");
        send(bridge, "{\"action\":\"nativeStorage\",\"key\":\"plate\"}");
        assertEquals("A123", answer(web).getString("value"));
        send(bridge, "{\"action\":\"getAppInfo\"}");
        assertEquals(activity.getPackageName(), answer(web).getString("packageName"));

        send(bridge, "{\"action\":\"nativeAlert\",\"title\":\"Sure?\",\"buttons\":[\"No\",\"Yes\"]}");
        // The alert's buttons carry their index as a tag, so tag 1 is the second button, "Yes",
        // and the answer echoes that index.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.content).findViewWithTag(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, answer(web).getInt("index"));

        // Without WeChat set up and on the phone the mini program does not open; the script hears why.
        send(bridge, "{\"action\":\"wechatMiniProgram\",\"userName\":\"gh_1\"}");
        // A negative code is the failure the script receives.
        assertTrue(answer(web).getInt("code") < 0);
        send(bridge, "{\"action\":\"playVideoAction\",\"videoFilePath\":\"/sdcard/a.mp4\"}");
        assertEquals("/sdcard/a.mp4", shadowOf(activity).getNextStartedActivity().getStringExtra("filePath"));

        // Payment stays in force: without Alipay the order is not paid.
        send(bridge, "{\"action\":\"execAlipay\",\"orderInfo\":\"app_id=1&biz_content=x\"}");
        // The Alipay answer arrives later, so this polls up to 500 times at 20 ms each, about 10
        // s, idling the looper each round. If "resultStatus" never appears, getString below
        // throws.
        for (int i = 0; i < 500 && !web.getLastEvaluatedJavascript().contains("resultStatus"); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Any status other than "9000" passes.
        assertTrue(!"9000".equals(answer(web).getString("resultStatus")));

        send(bridge, "{\"action\":\"execWxpay\",\"appid\":\"wx1\",\"prepayid\":\"wx2024\",\"sign\":\"s\"}");
        assertTrue(answer(web).getInt("code") < 0);

        send(bridge, "{\"action\":\"openAliMiniProgramAction\",\"appId\":\"2021\"}");
        assertTrue(!answer(web).getBoolean("result"));

        // Share: the panel opens on the page; picking WeChat without WeChat set up answers a failure.
        send(bridge, "{\"action\":\"share\",\"title\":\"T\",\"url\":\"https://h5.example/s\"}");
        // The share panel is added to the page's content view, where it is found by id.
        android.view.ViewGroup list = page.getContentView().findViewById(com.valdevia.share.core.R$id.share_list);
        // The first entry is the WeChat one, which is why the answer names "weixin".
        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        // Picking a platform removes the panel from the page.
        assertEquals(null, page.getContentView().findViewById(com.valdevia.share.core.R$id.share_list));
        assertEquals("weixin", answer(web).getString("platform"));
        assertTrue(answer(web).getInt("code") < 0);

        // The file is written so that a real file exists at the path the share action receives.
        java.io.File file = new java.io.File(activity.getCacheDir(), "trip.pdf");
        java.nio.file.Files.write(file.toPath(), new byte[]{1});
        send(bridge, "{\"action\":\"shareLocalFileAction\",\"filePath\":\"" + file + "\"}");
        // The started activity is a chooser, and the actual send intent is nested inside it as
        // EXTRA_INTENT.
        android.content.Intent chooser = shadowOf(activity).getNextStartedActivity();
        android.content.Intent sent = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertEquals("application/pdf", sent.getType());
        // The stream is a content URI under this file-provider authority, not a raw file path.
        assertEquals("com.talralix.d.www.fileprovider",
                ((android.net.Uri) sent.getParcelableExtra(android.content.Intent.EXTRA_STREAM)).getAuthority());
        assertEquals(1, answer(web).getInt("result"));

        // The action sheet opens as its own page. Clicking title2Layout answers index 1 and closes
        // it.
        send(bridge, "{\"action\":\"addCommonActionSheet\",\"otherButtonTitles\":[\"Camera\",\"Album\"]}");
        ((com.valdevia.photograph.CommonActionSheetPage) PageRegistry.getCurrentPage()).title2Layout.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, answer(web).getInt("index"));
        // This is an identity check that the sheet page is gone and the web page is current again.
        assertTrue(PageRegistry.getCurrentPage() == page);

        // A link of another scheme leaves the page through the url filter; web links stay.
        assertTrue(!web.getWebViewClient().shouldOverrideUrlLoading(page.getWebView(), link("https://h5.example/b")));
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(page.getWebView(), link("tel:10086")));
        assertEquals("tel:10086", shadowOf(activity).getNextStartedActivity().getDataString());

        // This runs last because the scan page replaces the web page as the current page.
        send(bridge, "{\"action\":\"qrScan\"}");
        assertTrue(PageRegistry.getCurrentPage() instanceof QrScanPage);
    }

    /**
     * Builds a main-frame GET request with a user gesture, for the URL-filter checks.
     */
    private static android.webkit.WebResourceRequest link(String url) {
        return new android.webkit.WebResourceRequest() {
            public android.net.Uri getUrl() { return android.net.Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        };
    }

    /**
     * Uses a fixed callback "cb", then idles the main looper so any answer posted there has run.
     */
    private static void send(JsBridge bridge, String json) {
        bridge.invokeMethod("send", new String[]{json, "cb"});
        ShadowLooper.idleMainLooper();
    }

    /**
     * The prefix is 3 characters, the length of "cb(", and the trailing ")" is dropped. For
     * example, cb({"index":1}) yields {"index":1}.
     */
    private static JSONObject answer(ShadowWebView web) throws Exception {
        String js = web.getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("cb("));
        return new JSONObject(js.substring(3, js.length() - 1));
    }
}
