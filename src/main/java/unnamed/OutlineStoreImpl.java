/*
 * Keeps records of offline web packages in one named key-value store. Each record is a JSON string
 * stored under a key that H5OfflineCache.urlToKey derives from the package URL. save and
 * saveFromJson write records, parseWebApp rebuilds H5SourceData objects for the read methods, and
 * getParams lists each stored record's module id and local version. Because the key comes only
 * from the URL, saving another record for the same URL replaces the first one.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OutlineStoreImpl implements OutlineStore {

    /**
     * Backing store named web_outline_sharePreference; every method reads or writes through it.
     */
    public final ConfigStore preferences;

    public OutlineStoreImpl() {
        preferences = new ConfigStore("web_outline_sharePreference");
    }

    @Override
    public List<H5SourceData> getAll() {
        List<H5SourceData> list = new ArrayList<>();
        Map<String, ?> keys = preferences.getAll();
        if (keys == null || keys.isEmpty()) {
            return list;
        }
        // Only the keys are used here; each value is read again and parsed, and a record that is
        // missing or isn't valid JSON is skipped instead of failing the whole list.
        for (Map.Entry<String, ?> entry : keys.entrySet()) {
            String key = entry.getKey();
            H5SourceData appInfo = parseWebApp(key);
            if (appInfo != null) {
                list.add(appInfo);
            }
        }
        return list;
    }

    @Override
    public void remove(String url) {
        String key = H5OfflineCache.urlToKey(url);
        preferences.remove(key);
    }

    @Override
    public H5SourceData get(String url) {
        // Any exception, including one thrown while deriving the key, becomes null, so a caller
        // can't tell a missing record from a broken one.
        try {
            String key = H5OfflineCache.urlToKey(url);
            return parseWebApp(key);
        } catch (Exception exception) {
            return null;
        }
    }

    @Override
    public void save(H5SourceData h5SourceData) {
        String key = H5OfflineCache.urlToKey(h5SourceData.getUrl());
        JSONObject json = h5SourceData.toJson();
        // If toJson yields null, nothing is written and any earlier record for the URL stays.
        if (json != null) {
            preferences.putString(key, json.toString());
        }
    }

    @Override
    public void saveFromJson(JSONObject json) {
        // A request without url yields the empty string before the key is derived. The whole
        // object is stored unchanged, so parseWebApp later reads whichever fields it has.
        String url = json.optString("url");
        String key = H5OfflineCache.urlToKey(url);
        preferences.putString(key, json.toString());
    }

    /**
     * Returns null when nothing is stored under key or the value isn't valid JSON. Missing fields
     * take the optX defaults: "" for strings and 0 for numbers.
     */
    public final H5SourceData parseWebApp(String key) {
        try {
            String value = preferences.getString(key, null);
            if (value == null) {
                return null;
            }
            JSONObject record = new JSONObject(value);
            String h5Name = record.optString("h5Name");
            int h5ID = record.optInt("h5Id");
            String version = record.optString("version");
            String url = record.optString("url");
            String checkCode = record.optString("checkCode");
            long createTime = record.optLong("createTime");
            String sourceUrl = record.optString("sourceUrl");
            // The zipType constructor argument is filled from the actionCode field.
            int zipType = record.optInt("actionCode");
            return new H5SourceData(h5Name, h5ID, version, url, sourceUrl, checkCode, zipType, createTime);
        } catch (JSONException ex) {
            return null;
        }
    }

    @Override
    public JSONArray getParams() {
        JSONArray sourceArr = new JSONArray();
        Map<String, ?> data = preferences.getAll();
        if (data != null && !data.isEmpty()) {
            for (Map.Entry<String, ?> entry : data.entrySet()) {
                String key = entry.getKey();
                // Unlike parseWebApp, this uses getInt and getString, so a record missing h5Id or
                // version throws and the empty catch skips it. For example,
                // {"h5Id":7,"version":"1.2"} becomes {"businessModuleId":7,"localVersion":"1.2"}.
                try {
                    String appMapStr = preferences.getString(key, null);
                    if (!TextUtils.isEmpty(appMapStr)) {
                        JSONObject record = new JSONObject(appMapStr);
                        int h5ID = record.getInt("h5Id");
                        String version = record.getString("version");
                        JSONObject json = new JSONObject();
                        json.put("businessModuleId", h5ID);
                        json.put("localVersion", version);
                        sourceArr.put(json);
                    }
                } catch (Exception ig) {
                }
            }
        }
        return sourceArr;
    }
}
