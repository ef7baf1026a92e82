package com.valdevia.webivew.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;
import com.autonavi.minimap.common.R;
import com.valdevia.activity.NewMapActivity;
import com.valdevia.activity.SplashActivity;
import com.valdevia.photograph.H5LaunchCameraAndGalleryPage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AppConfig4;
import unnamed.ComponentRegistry;
import unnamed.H5OfflineCache;
import unnamed.JsBridge;
import unnamed.JsStorageBridge;
import unnamed.PageRegistry;
import unnamed.PageTypes;

/** A web page opened by a link on the main screen answers its script's actions, the account and its offline package. */
@RunWith(RobolectricTestRunner.class)
public class WebPageFromLinkTest {

    /** The main screen gets the link and opens it in a web page (the Application of the manifest started first). */
    private static WebViewPage open(String url) {
        // Delegates to WebViewPageBridgeTest.openByLink so every test opens its page the same way.
        return WebViewPageBridgeTest.openByLink(url);
    }

    /**
     * Static, so callback names stay distinct across all sends of a run and a late answer to an
     * earlier callback can't be taken for the current one.
     */
    private static int calls;

    /** The page's script sends an action through its bridge; the answer goes to a callback of its own. */
    private static JSONObject send(WebViewPage page, String json) throws Exception {
        // Pre-increment: the first send uses cb1, the next cb2.
        String callback = "cb" + ++calls;
        ShadowWebView web = shadowOf(page.getWebView());
        ((JsBridge) web.getJavascriptInterface(WebViewPage.JS_INTERFACE)).invokeMethod("send", new String[]{json, callback});
        // Polls up to 250 rounds of 20 ms, idling the main looper each time, until the last script
        // starts with this callback's name; String.valueOf turns a still-null script into "null"
        // so startsWith doesn't throw.
        for (int i = 0; i < 250 && !String.valueOf(web.getLastEvaluatedJavascript()).startsWith(callback + "("); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String js = String.valueOf(web.getLastEvaluatedJavascript());
        assertTrue(js, js.startsWith(callback + "("));
        // Takes the text between "callback(" and the last character: cb3({"url":"x"}) gives
        // {"url":"x"}.
        return new JSONObject(js.substring(callback.length() + 1, js.length() - 1));
    }

    @Test
    public void formerlyCommentedActionsAnswerThroughThePageBridge() throws Exception {
        WebViewPage page = open("https://h5.example/actions");
        // getExtraUrl answers with the url the page was opened with.
        assertEquals("https://h5.example/actions", send(page, "{\"action\":\"getExtraUrl\"}").getString("url"));

        // registerData stores the data under its key, so getWebData and getJSONString for that key
        // read it back as an object and as JSON text.
        send(page, "{\"action\":\"registerData\",\"key\":\"trip\",\"data\":{\"id\":9}}");
        assertEquals(9, send(page, "{\"action\":\"getWebData\",\"key\":\"trip\"}").getJSONObject("data").getInt("id"));
        assertEquals("{\"id\":9}", send(page, "{\"action\":\"getJSONString\",\"key\":\"trip\"}").getString("jsonString"));

        // triggerJS calls the function getHistoryQuery registered.
        assertEquals(0, send(page, "{\"action\":\"triggerJS\"}").getInt("result"));
        // triggerJS answered result 0 before any function was registered; getHistoryQuery now
        // registers onHistory as the one it calls.
        page.getJavaScriptMethods().send(new String[]{"{\"action\":\"getHistoryQuery\",\"function\":\"onHistory\"}"});
        // A message from outside the page gets its answer back, not the page's script.
        List<String> replies = new ArrayList<>();
        // callJsActionByOuter hands its answer to the given consumer, so replies holds result 1
        // while the WebView evaluates onHistory with the params.
        page.getJavaScriptMethods().callJsActionByOuter("{\"action\":\"triggerJS\",\"params\":\"q\"}", replies::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, new JSONObject(replies.get(0)).getInt("result"));
        assertEquals("onHistory({\"params\":\"q\"})", shadowOf(page.getWebView()).getLastEvaluatedJavascript());

        // A missing param: no file to upload, the script hears the failure.
        assertEquals(-1, send(page, "{\"action\":\"uploadImageAction\",\"url\":\"http://127.0.0.1:9/u\"}").getInt("code"));
        // requestPermissionAction with nothing else in the request answers granted 0.
        assertEquals(0, send(page, "{\"action\":\"requestPermissionAction\"}").getInt("granted"));

        assertEquals(0, send(page, "{\"action\":\"getMultipleCloudsInfo\",\"type\":1}").getInt("mode"));
        // With show true a showing dialog sits in MessageAction.dialog; with show false the field
        // is back to null.
        page.getJavaScriptMethods().send(new String[]{"{\"action\":\"toggleLoading\",\"show\":true}"});
        assertTrue(unnamed.MessageAction.dialog.isShowing());
        page.getJavaScriptMethods().send(new String[]{"{\"action\":\"toggleLoading\",\"show\":false}"});
        assertEquals(null, unnamed.MessageAction.dialog);
        // With enable false the WebView itself stops being long-clickable.
        page.getJavaScriptMethods().send(new String[]{"{\"action\":\"setWebLongpressEnable\",\"enable\":false}"});
        assertFalse(page.getWebView().isLongClickable());

        // addPhoto opens the chooser; its photo goes back to the script.
        page.getJavaScriptMethods().send(new String[]{"{\"action\":\"addPhoto\"}", "photo"});
        H5LaunchCameraAndGalleryPage chooser = (H5LaunchCameraAndGalleryPage) PageRegistry.getCurrentPage();
        unnamed.PageParams photo = new unnamed.PageParams();
        photo.putObject("image_uri", Uri.parse("file:///sdcard/p.jpg"));
        chooser.setResult(PageTypes.Callback2.OK, photo);
        chooser.finish();
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(page.getWebView()).getLastEvaluatedJavascript();
        assertEquals("/sdcard/p.jpg", new JSONObject(js.substring("photo(".length(), js.length() - 1)).getString("path"));
    }

    @Test
    public void getUserInfoAnswersTheDriverAfterSignIn() throws Exception {
        // The driver accepts the agreement (and allows what it asks): the local engine's tasks start the map services and their JS bridge.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.READ_PHONE_STATE);
        // The splash is set up and accepted before the page opens, so its startup has run by the
        // time the page asks.
        Robolectric.buildActivity(SplashActivity.class).setup().get().findViewById(R.id.tv_accept).performClick();
        WebViewPage page = open("https://h5.example/me");
        // Before sign-in getUserInfo answers isLogin false.
        assertFalse(send(page, "{\"action\":\"getUserInfo\"}").getBoolean("isLogin"));
        // The app's script signs in through that bridge.
        ComponentRegistry.getInstance().getJsBridge().notifyPage("{\"userId\":\"d7\",\"token\":\"tk\"}");
        // The JSON pushed through notifyPage is what getUserInfo now returns as userId and token.
        JSONObject user = send(page, "{\"action\":\"getUserInfo\"}");
        assertTrue(user.getBoolean("isLogin"));
        assertEquals("d7", user.getString("userId"));
        assertEquals("tk", user.getString("token"));
        unnamed.LocationManager2.getInstance().release(); // the location the main screen started goes with this test's Application
    }

    @Test
    public void offlinePageIsServedFromItsPackage() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The host carries the port the system chose, so the package's sourceUrl below points at
        // this server.
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        String pageUrl = "https://h5.example/order/index.html#/home";
        // The version answer lists one package, order, whose url is the page to open and whose
        // sourceUrl is the tar served next.
        answer(server, "/h5/v1/admin/versionAcquire", ("{\"code\":1,\"data\":[{\"h5Name\":\"order\",\"h5Id\":3,"
                + "\"version\":\"1.0.0\",\"url\":\"" + pageUrl + "\",\"sourceUrl\":\"" + host + "/order.tar\",\"actionCode\":1}]}")
                .getBytes(StandardCharsets.UTF_8));
        // The package holds index.html and a router.txt naming /home, the fragment of the page
        // url.
        answer(server, "/order.tar", tar("index.html", "<p>offline</p>", "router.txt", "path:'/home'"));
        server.start();
        try {
            // base_url points at the local server before the main screen starts, so the version
            // request goes there.
            AppConfig4.getInstance().assetConfig.put("base_url", host);
            // The main screen asks for the packages' versions once it resumes.
            Robolectric.buildActivity(NewMapActivity.class).setup();
            // Six seconds of looper time let work posted after resume run; the loop then waits
            // until the router map has an entry.
            shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
            for (int i = 0; i < 250 && H5OfflineCache.getRouterMap().isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            WebViewPage page = open(pageUrl);
            WebView view = page.getWebView();
            // The page's WebViewClient is asked directly for index.html and answers from the
            // package with an HTML type and the file's content.
            android.webkit.WebResourceResponse served = shadowOf(view).getWebViewClient()
                    .shouldInterceptRequest(view, request("https://h5.example/order/index.html"));
            assertEquals("text/html", served.getMimeType());
            assertEquals("<p>offline</p>", new String(served.getData().readAllBytes(), StandardCharsets.UTF_8));
            // The page's script finds the package's files in its web storage, each under its own url.
            JsStorageBridge storage = (JsStorageBridge) shadowOf(view).getJavascriptInterface(WebViewPage.STORAGE_INTERFACE);
            // getAll for the page url lists both package files, each keyed by its url; an unknown
            // url gives {}.
            JSONObject stored = new JSONObject(storage.getAll(pageUrl));
            assertEquals(2, stored.length());
            assertTrue(stored.getString("https://h5.example/order/index.html").endsWith("index.html"));
            assertEquals("{}", storage.getAll("https://h5.example/none"));
        } finally {
            // stop(0) closes the server without waiting for open exchanges.
            server.stop(0);
        }
    }

    /** uploadImageAction sends an image of the app's folder to the app's server; another file, or another host, gets -1 unsent. */
    @Test
    public void uploadImageSendsOnlyTheAppsImagesToItsServer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Each request body the server gets is kept in order; the last assert expects exactly one
        // upload.
        List<String> received = new ArrayList<>();
        server.createContext("/u", exchange -> {
            received.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, 0);
            exchange.close();
        });
        server.start();
        try {
            WebViewPage page = open("https://h5.example/upload");
            // photo lies in StorageUtils.getTempDir(), secret in the app's files folder; the test
            // expects only the first to be sent.
            java.io.File photo = new java.io.File(unnamed.StorageUtils.getTempDir(), "p.jpg");
            java.io.File secret = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "token.txt");
            java.nio.file.Files.write(photo.toPath(), "photo".getBytes(StandardCharsets.UTF_8));
            java.nio.file.Files.write(secret.toPath(), "secret".getBytes(StandardCharsets.UTF_8));
            int port = server.getAddress().getPort();
            // The format fills in the host and the file path; the port is fixed into the string.
            String upload = "{\"action\":\"uploadImageAction\",\"url\":\"http://%s:" + port + "/u\",\"filePath\":\"%s\"}";
            assertEquals(200, send(page, String.format(upload, "127.0.0.1", photo.getPath())).getInt("code"));
            assertEquals(-1, send(page, String.format(upload, "127.0.0.1", secret.getPath())).getInt("code"));
            assertEquals(-1, send(page, String.format(upload, "localhost", photo.getPath())).getInt("code"));
            assertEquals(java.util.Arrays.asList("photo"), received);
        } finally {
            server.stop(0);
        }
    }

    /**
     * Serves body with status 200 and its exact length; the request body is drained before the
     * answer is sent.
     */
    private static void answer(HttpServer server, String path, byte[] body) {
        server.createContext(path, exchange -> {
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    /** A ustar archive of name/content pairs. */
    private static byte[] tar(String... files) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // files alternates names and contents, so each step of 2 writes one entry.
        for (int i = 0; i < files.length; i += 2) {
            byte[] data = files[i + 1].getBytes(StandardCharsets.UTF_8);
            byte[] header = new byte[512];
            // The name goes at offset 0 of the 512-byte header, copying as many bytes as the name
            // has chars, which matches for the ASCII names used here.
            System.arraycopy(files[i].getBytes(StandardCharsets.UTF_8), 0, header, 0, files[i].length());
            // The size goes at offset 124 as 11 octal digits: the 14 bytes of <p>offline</p>
            // become 00000000016.
            byte[] size = String.format("%011o", data.length).getBytes(StandardCharsets.UTF_8);
            System.arraycopy(size, 0, header, 124, size.length);
            // Type flag '0' at offset 156 marks a regular file.
            header[156] = '0';
            out.write(header, 0, 512);
            out.write(data, 0, data.length);
            // Pads the data to a multiple of 512: 14 bytes get 498 zeros, while a length already a
            // multiple gets none because of the outer % 512.
            out.write(new byte[(512 - data.length % 512) % 512], 0, (512 - data.length % 512) % 512);
        }
        // Two zero blocks of 512 bytes end the archive.
        out.write(new byte[1024], 0, 1024);
        return out.toByteArray();
    }

    /**
     * A minimal GET request carrying only the url and no headers, which is all
     * shouldInterceptRequest is given here.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        };
    }
}
