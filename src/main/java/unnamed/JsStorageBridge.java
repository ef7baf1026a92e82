/*
 * Gives JavaScript lookups of the H5WebStorageManager entries stored under a URL key, returned
 * JSON-encoded. getAll maps each entry's url to its path, and getAllKeys lists the urls. Both hold
 * the class lock, so concurrent bridge calls run one at a time.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import com.valdevia.global.AMapAppGlobal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xidea.el.json.JSONEncoder;

public class JsStorageBridge {
    @JavascriptInterface
    private List<ResourceInfo> queryEntries(String url) {
        return H5WebStorageManager.getInstance(AMapAppGlobal.getApplication().getApplicationContext()).getByKey(url);
    }

    @JavascriptInterface
    private String getData(String url, Object data) {
        List<ResourceInfo> infos = queryEntries(url);
        // With no entries, or a null list, the empty container is encoded. Any data that is not a
        // List is treated as a Map.
        if (!(infos == null || infos.size() <= 0)) {
            if (data instanceof List) {
                for (ResourceInfo info : infos) {
                    ((List) data).add(info.url);
                }
            } else {
                for (ResourceInfo info : infos) {
                    ((Map) data).put(info.url, info.path);
                }
            }
        }
        // Encodes the container the caller passed in, now filled from the entries.
        return JSONEncoder.encode(data);
    }

    @JavascriptInterface
    public String getAll(String url) {
        String objectToJsonString;
        synchronized (JsStorageBridge.class) {
            objectToJsonString = getData(url, new HashMap());
        }
        return objectToJsonString;
    }

    @JavascriptInterface
    public String getAllKeys(String url) {
        String objectToJsonString;
        synchronized (JsStorageBridge.class) {
            objectToJsonString = getData(url, new ArrayList());
        }
        return objectToJsonString;
    }
}
