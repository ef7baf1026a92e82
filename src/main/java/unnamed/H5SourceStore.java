package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The H5 offline packages installed on the device, one record per page url, kept as a JSON array
 * in the app's own "H5SourceStore" preferences.
 */
public final class H5SourceStore {
    private static final H5SourceStore INSTANCE = new H5SourceStore();
    private static final String KEY = "sources";

    private H5SourceStore() {
    }

    public static H5SourceStore getInstance() {
        return INSTANCE;
    }

    private ConfigStore store() {
        return new ConfigStore("H5SourceStore");
    }

    private JSONArray read() {
        try {
            return new JSONArray(store().getString(KEY, "[]"));
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    public synchronized List<H5SourceData> getAll() {
        JSONArray array = read();
        List<H5SourceData> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o != null) {
                list.add(new H5SourceData(o.optString("h5Name"), o.optInt("h5Id"), o.optString("version", ""),
                        o.optString("url"), o.optString("sourceUrl"), o.optString("checkCode"),
                        o.optInt("actionCode"), o.optLong("createTime")));
            }
        }
        return list;
    }

    public H5SourceData findByUrl(String url) {
        for (H5SourceData data : getAll()) {
            if (data.getUrl() != null && data.getUrl().equals(url)) {
                return data;
            }
        }
        return null;
    }

    /** Adds the record, replacing the one with the same url. */
    public synchronized void save(JSONObject item) {
        if (item == null) {
            return;
        }
        String url = item.optString("url");
        JSONArray kept = without(url);
        kept.put(item);
        store().putString(KEY, kept.toString());
    }

    public synchronized void remove(String url) {
        store().putString(KEY, without(url).toString());
    }

    private JSONArray without(String url) {
        JSONArray array = read();
        JSONArray kept = new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o != null && !o.optString("url").equals(url)) {
                kept.put(o);
            }
        }
        return kept;
    }

    /** The installed versions sent when asking the server for updates. */
    public JSONArray getParams() {
        JSONArray params = new JSONArray();
        for (H5SourceData data : getAll()) {
            JSONObject json = data.toJson();
            if (json != null) {
                params.put(json);
            }
        }
        return params;
    }
}
