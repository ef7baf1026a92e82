/*
 * Keeps advertising data in the "yy_sp_ad" ConfigStore: the raw ad JSON under one key and a JSON
 * list of downloaded files (id and path) under another. parseAdData turns the first element of the
 * raw JSON array into an AdConfig with its scroll items, and registerFile adds a downloaded file
 * to the list, replacing any entry with the same id. isAdAvailable then checks login, the time
 * window, and that each scroll image with a url and md5 has a listed file still on disk, writing
 * that path into the item. computeMd5 gives a lowercase hex digest of a file's bytes.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdCacheUtils {
    /**
     * Text treated as no data; parseAdData matches it exactly, normalizeString ignoring case.
     */
    private static final String AD_EMPTY_DATA = "null";
    public static final String PREF_NAME = "yy_sp_ad";
    public static final String PREF_KEY_FILE_CACHE = "yy_sp_key_file_cache";
    public static final String PREF_KEY_JSON_DATA = "yy_sp_key_data_400";

    public static boolean enabled;

    /**
     * True only when an AccountInfo service is registered and its user id is non-empty.
     */
    public static boolean isLoggedIn() {
        AccountInfo yyUserInfo = ServiceLocator.getInstance().getService(AccountInfo.class);
        return yyUserInfo != null && !TextUtils.isEmpty(yyUserInfo.getUserId());
    }

    /**
     * Returns null for empty or "null" input, for text that fails to parse, and when the first
     * object has no non-empty "scroll" array. Only element 0 of the array is read, and several
     * fields are read and discarded. A non-object element in "scroll" throws, is caught, and makes
     * the whole result null.
     */
    public static AdConfig parseAdData(String data) {
        if (TextUtils.isEmpty(data) || AD_EMPTY_DATA.equals(data)) {
            String message = "parseServerData" + data;
            return null;
        }
        try {
            // An empty array gives a null object here; the exception on its first use is caught
            // below and null is returned.
            JSONObject rootObj = new JSONArray(data).optJSONObject(0);
            AdConfig result = new AdConfig();
            result.adType = rootObj.optInt("adType");
            result.startTime = rootObj.optString("startTime");
            result.endTime = rootObj.optString("endTime");
            rootObj.optLong("tenantId");
            result.operationId = rootObj.optLong("operationId");
            rootObj.optLong("parentId");
            result.channelId = rootObj.optString("channelId");
            result.channel = rootObj.optInt("channel");
            rootObj.optString("adcode");
            result.sort = rootObj.optInt("sort");
            result.limitedByPersonalization = rootObj.optInt("limitedByPersonalization");
            result.showTime = rootObj.optInt("showTime");
            result.advertisingLabel = rootObj.optInt("advertisingLabel");
            rootObj.optInt("showSize");
            rootObj.optInt("priority");
            rootObj.optInt("businessType");
            List<AdScrollItem> list = new ArrayList<>();
            JSONArray scrollObj = rootObj.optJSONArray("scroll");
            if (scrollObj != null && scrollObj.length() > 0) {
                for (int i = 0; i < scrollObj.length(); i++) {
                    JSONObject obj = scrollObj.optJSONObject(i);
                    AdScrollItem scrollResult = new AdScrollItem();
                    scrollResult.backgroundColor = normalizeString(obj.optString("backgroundColor"));
                    scrollResult.backgroundImgUrl = normalizeString(obj.optString("backgroundImgUrl"));
                    scrollResult.backgroundImgMd5 = normalizeString(obj.optString("backgroundImgMd5"));
                    scrollResult.jumpLink = normalizeString(obj.optString("jumpLink"));
                    list.add(scrollResult);
                }
                result.scrollItems = list;
                return result;
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Empty input is ignored, so it cannot overwrite stored ad data.
     */
    public static void saveAdData(String  allDownloadedRawAdData) {
        if (TextUtils.isEmpty(allDownloadedRawAdData)) {
            return;
        }

        new ConfigStore(PREF_NAME).putString(PREF_KEY_JSON_DATA, allDownloadedRawAdData);
    }


    public static String getCachedAdData() {
        return new ConfigStore(PREF_NAME).getString(PREF_KEY_JSON_DATA, "");
    }

    /**
     * Clears the ad JSON and the file list together, since both live in this store.
     */
    public static void resetAdStore() {
        ConfigStore store = new ConfigStore(PREF_NAME);
        store.clear();
        store.apply();
    }

    public static void saveFileCache(String allDownloadedRawAdFileCache) {
        if (TextUtils.isEmpty(allDownloadedRawAdFileCache)) {
            return;
        }
        String json = allDownloadedRawAdFileCache;
        String message = "saveAllDownloadedRawAdFileCache" + json;
        new ConfigStore(PREF_NAME).putString(PREF_KEY_FILE_CACHE, json);
    }

    public static String getFileCacheJson() {
        return new ConfigStore(PREF_NAME).getString(PREF_KEY_FILE_CACHE, "");
    }

    /**
     * Entries whose file no longer exists are dropped by parseCachedFiles.
     */
    public static ArrayList<CachedFile> getCachedFiles() {
      return   parseCachedFiles(getFileCacheJson());
    }

    /** Paths of the listed files that are still on disk. */
    public static ArrayList<String> getDownloadedFiles() {
        ArrayList<String> paths = new ArrayList<>();
        for (CachedFile file : getCachedFiles()) {
            paths.add(file.filePath);
        }
        return paths;
    }

    /** Lists a downloaded file under its id, in place of an entry with the same id. */
    public static synchronized void registerFile(String id, String filePath) {
        JSONArray array = new JSONArray();
        try {
            for (CachedFile file : getCachedFiles()) {
                if (!file.id.equals(id)) {
                    array.put(new JSONObject().put("id", file.id).put("file_path", file.filePath));
                }
            }
            array.put(new JSONObject().put("id", id).put("file_path", filePath));
        } catch (JSONException e) {
            return;
        }
        saveFileCache(array.toString());
    }
    /**
     * Empty or unparsable text gives an empty list. Each entry keeps its "id" and "file_path"
     * strings and is kept only if that path exists on disk.
     */
    public static ArrayList<CachedFile> parseCachedFiles(String allDownloadedRawAdFileCache) {
      ArrayList<CachedFile> result = new ArrayList<>();
        if (TextUtils.isEmpty(allDownloadedRawAdFileCache)) {
            return result;
        }
        JSONArray jsonArray ;
        try {
            jsonArray = new JSONArray(allDownloadedRawAdFileCache);
        } catch (JSONException e) {
          return result;
        }
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject rootObj = jsonArray.optJSONObject(i);
        CachedFile cachedFile = new CachedFile();
        cachedFile.id = rootObj.optString("id") ;
        cachedFile.filePath = rootObj.optString("file_path");
        File cacheFile = new File(cachedFile.filePath);
        if (cacheFile.exists()) {
          result.add(cachedFile);
        }
      }

      return result;
    }



    /**
     * Decides whether an ad may be shown and, as a side effect, fills each scroll item's file path
     * field for the ad type.
     */
    public static boolean isAdAvailable(AdConfig adConfig) {
        if (adConfig == null || adConfig.scrollItems == null) {
            return false;
        }
        if (!isLoggedIn()) {
            return false;
        }
        String start = adConfig.startTime;
        String end = adConfig.endTime;
        Date s;
        Date e;
        try {
            // Times are epoch milliseconds as decimal text; an empty or non-numeric value fails
            // the check.
            s = new Date(Long.parseLong(start));
            e = new Date(Long.parseLong(end));
        } catch (NumberFormatException ex) {
            return false;
        }
        Date now = new Date();
        // Both ends are exclusive: an ad starting at 1000 ms is not available at exactly 1000 ms.
        if (now.before(e) && now.after(s)) {

        } else {
            return false;
        }
        String allDownloadedRawAdFileCache = getFileCacheJson();
        ArrayList<CachedFile> files = parseCachedFiles(allDownloadedRawAdFileCache);
        if (files == null || files.size() <= 0) {
            return false;
        }
        // File ids are image md5 values, so this map lets each item find its file by md5; a
        // repeated id keeps the later path.
        HashMap<String, String> pathMap = new HashMap<>();

        for (CachedFile file : files) {
            pathMap.put(file.id, file.filePath);
        }
        for (AdScrollItem i : adConfig.scrollItems) {
            try {
                // Items missing a url or md5 need no file and pass unchecked.
                if (!TextUtils.isEmpty(i.backgroundImgUrl) && !TextUtils.isEmpty(i.backgroundImgMd5)) {
                    if(!pathMap.containsKey(i.backgroundImgMd5)){
                        return false;
                    }
                    // adType picks the path field: adType 2 with md5 "ab12" mapped to "/c/x.png"
                    // sets filePath2 to "/c/x.png". Other types set nothing but still pass.
                    if (adConfig.adType == 1) {
                        i.filePath1 = pathMap.get(i.backgroundImgMd5);
                    }else  if (adConfig.adType == 2) {
                        i.filePath2 = pathMap.get(i.backgroundImgMd5);
                    }else  if (adConfig.adType == 3) {
                        i.filePath3 = pathMap.get(i.backgroundImgMd5);
                    }
                }
            } catch (Exception e1) {

            }

        }
        return true;
    }

    /**
     * 设置引导页是否已展示
     */
    public static void setGuideViewShown(boolean show) {
        // Stored as "1" or "0" in a separate "_native" store, so resetAdStore does not clear it.
        ConfigStore store = new ConfigStore("_native");
        store.putString("_guideview_show", show ? "1" : "0");
    }

    /**
     * Returns null for empty text or "null" in any case, otherwise the input unchanged: "NULL"
     * gives null, "Red" gives "Red".
     */
    public static String normalizeString(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        String loc = str.toLowerCase();
        if (AD_EMPTY_DATA.equals(loc)) {
            return null;
        }
        return str;
    }

    /**
     * Returns null on any failure, including a missing or unreadable file.
     */
    public static final String computeMd5(File f) {
        try {
            FileInputStream fis = new FileInputStream(f);

            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[1024];
            int len;
            while ((len = fis.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }
            fis.close();
            byte[] digest = md.digest();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                // Masking makes the byte unsigned; values under 16 get a leading zero so each byte
                // is two hex digits, e.g. 10 becomes "0a", giving 32 characters in all.
                int n = digest[i] & 0xFF;
                if (n < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(n));
            }
            return sb.toString();
        } catch (Throwable t) {

        }
        return null;
    }
}
