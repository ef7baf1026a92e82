package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.valdevia.webivew.page.WebViewPage;
import com.valdevia.webivew.page.WebViewPageBridgeTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** Job 17: a web page's script reads the resources stored for a route (greenDAO H5 web storage). */
@RunWith(RobolectricTestRunner.class)
public class H5WebStorageTest {

    @Test
    public void pageScriptReadsStoredResourcesOfItsRoute() throws Exception {
        java.util.List<ResourceInfo> infos = new java.util.ArrayList<>();
        for (String file : new String[]{"index.html", "app.js"}) {
            ResourceInfo info = new ResourceInfo();
            info.url = "https://h5.example/order/" + file;
            info.path = "/data/h5/order/" + file;
            info.title = "order";
            infos.add(info);
        }
        H5WebStorageManager.getInstance(RuntimeEnvironment.getApplication()).saveAll("https://h5.example/order", infos);

        ShadowWebView web = shadowOf(WebViewPageBridgeTest.<WebViewPage>openByLink("https://h5.example/order").getWebView());
        JsStorageBridge storage = (JsStorageBridge) web.getJavascriptInterface(WebViewPage.STORAGE_INTERFACE);

        // Each resource of the page keeps its own entry.
        JSONObject all = new JSONObject(storage.getAll("https://h5.example/order"));
        assertEquals(2, all.length());
        assertEquals("/data/h5/order/app.js", all.getString("https://h5.example/order/app.js"));
        JSONArray keys = new JSONArray(storage.getAllKeys("https://h5.example/order"));
        assertEquals(2, keys.length());
        // A route with nothing stored gives empty containers.
        assertEquals("{}", storage.getAll("https://h5.example/none"));
        assertEquals("[]", storage.getAllKeys("https://h5.example/none"));
    }
}
