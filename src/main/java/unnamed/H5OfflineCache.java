/*
 * Serves WebView resource requests from locally cached H5 packages and keeps those packages
 * current. Packages are keyed by the MD5 of a page URL's authority and path. cacheItems maps keys
 * to H5CacheItem entries rebuilt from H5SourceStore, and routerPaths maps webCache directory names
 * to the fragment routes read from each router.txt. refreshCache rebuilds both maps under the
 * shared lock, first seeding from bundled assets once per app version code. requestVersions asks
 * the server for newer versions, and applyVersions hands qualifying entries to H5CacheItem
 * runnables.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import androidx.annotation.NonNull;

import com.amap.sctx.utils.TaskExecutor2;
import com.autonavi.utils.io.IOUtil;
import com.valdevia.global.AMapAppGlobal;
import com.valdevia.utils.MD5Util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONObject;

public class H5OfflineCache {

    /**
     * Filled lazily by getAppBusiness; an empty value turns off both interception and scheduled
     * update checks.
     */
    public static String appBusiness;

    /**
     * Holds the per-app-version flag that marks the bundled data as already parsed.
     */
    public static final ConfigStore prefs = new ConfigStore(ConfigStore.PrefsSource.SharedPreferences);

    /**
     * 内置H5数据缓存
     */
    public static final ConcurrentHashMap<String, H5CacheItem> cacheItems = new ConcurrentHashMap<>();

    /**
     * webCache 缓存目录
     */
    public static final File cacheDir;


    /**
     * 所有子页面的路由路径
     */
    public static final Map<String, ArrayList<String>> routerPaths = new ConcurrentHashMap<>();

    /**
     * Shared by refreshCache, which waits for it, and applyVersions, which gives up at once when
     * it is held.
     */
    public static final ReentrantLock lock = new ReentrantLock();

    /**
     * Bound to the main looper; message 123 is the delayed update check that scheduleRefresh
     * posts.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 123) {
                checkUpdate();
            }
        }
    };

    static {
        // mkdir creates only the last directory level, so webCache appears only when the cache
        // root already exists.
        File filesDir = StorageUtils.getCacheRoot();
        cacheDir = new File(filesDir, "webCache");
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
    }

    /**
     * 拦截处理 WebView 资源请求。
     *
     * @return null 表示不拦截。非null 表示已经拦截则需要使用返回的资源
     */
    public static WebResourceResponse interceptRequest(String url, WebResourceRequest resRequest) {
        // Without an app business id nothing is intercepted, and the WebView loads the resource
        // normally.
        if (TextUtils.isEmpty(getAppBusiness())) {
            return null;
        }
        String requestUrl = resRequest.getUrl().toString();
        // The cache key and route check use the page URL, while the stream is opened for the
        // individual resource URL.
        InputStream is = openCachedStream(url, requestUrl);
        if (is == null) {
            return null;
        }
        // getMimeType can return null for an extension MimeTypeMap doesn't know, and the header
        // lets any origin read the response.
        WebResourceResponse resource = new WebResourceResponse(getMimeType(requestUrl), "UTF-8", is);
        ArrayMap<String, String> headers = new ArrayMap<>();
        headers.put("access-control-allow-origin", "*");
        resource.setResponseHeaders(headers);
        return resource;
    }

    /**
     * webCache 缓存目录
     */
    public static File getCacheDir() {
        return cacheDir;
    }

    /**
     * 内置src资源网络请求。
     */
    public static void requestVersions() {
        // When OfflineModeManager reports isExternal, no request is made and scheduleRefresh posts
        // another check. While that holds and AppConfig stays enabled, the check repeats every 5
        // seconds.
        if (OfflineModeManager.getInstance().isExternal()) {
            //外置啦
            scheduleRefresh();
            return;
        }
        String url = AppConfig2.getBaseUrl();
        url += "/h5/v1/admin/versionAcquire";
        HashMap<String, Object> params = new HashMap<>();
        // A failure while building the parameters is ignored, and the request is sent with
        // whatever was put so far.
        try {
            params.put("appBusiness", getAppBusiness());
            params.put("tenant", AppConfig2.getTenant());
            params.put("device", AppConfig5.getDevice());
            params.put("versionInfos", H5SourceStore.getInstance().getParams());
            params.put("attachApp", 1);
        } catch (Exception e) {
        }
        ArrayList<String> foreverList = new ArrayList<>();
        foreverList.add("channel");
        foreverList.add("_yy_eid");
        new HttpClient(AMapAppGlobal.getApplication()).request(url, params, foreverList, true, new HttpClient.Callback() {
            @Override
            public void onResponse(int resultCode, int responseCode, String response, String temp) {
                // The response is used only for result code 200, a non-empty body, JSON code 1 and
                // a non-empty data array; a parse error in any entry drops the whole list.
                if (resultCode != 200) {
                    return;
                }
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                try {
                    JSONObject responseObj = new JSONObject(response);
                    if (responseObj.optInt("code") != 1) {
                        return;
                    }
                    JSONArray datas = responseObj.optJSONArray("data");
                    if (datas == null || datas.length() == 0) {
                        return;
                    }
                    List<H5SourceData> list = new ArrayList<>();
                    for (int i = 0; i < datas.length(); i++) {
                        JSONObject item = datas.optJSONObject(i);
                        String h5Name = item.optString("h5Name");
                        int h5Id = item.optInt("h5Id");
                        String version = item.optString("version", "");
                        String url2 = item.optString("url");
                        String checkCode = item.optString("checkCode");
                        long createTime = item.optLong("createTime");
                        String sourceUrl = item.optString("sourceUrl");
                        int actionCode = item.optInt("actionCode");
                        H5SourceData h5SourceData = new H5SourceData(h5Name, h5Id, version, url2, sourceUrl, checkCode, actionCode, createTime);
                        list.add(h5SourceData);
                    }
                    applyVersions(list);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * 刷新内置src
     */
    public static void refreshCache() {
        // Runs on the default executor while holding the shared lock, so applyVersions calls made
        // during a refresh are skipped.
        TaskExecutor2.getDefault().execute(new Runnable() {
            @Override
            public void run() {
                final ReentrantLock lock = getLock();
                lock.lock();
                try {
                    if (TextUtils.isEmpty(currentAppBusiness())) {
                        return;
                    }

                    // The bundled data.json is parsed on each refresh until it succeeds for the
                    // current app version code; after that, refreshes only rebuild from the store.
                    if (!hasVersionCode()) {
                        loadLocalData();
                    }
                    // Items are rebuilt before routers, and both read what the store and the
                    // webCache directory hold after any seeding.
                    reloadItems();
                    reloadRouters();
                } catch (Throwable t) {
                } finally {
                    lock.unlock();
                }
            }
        });
    }

    /**
     * Uses tryLock, so a server list that arrives while refreshCache holds the lock is dropped
     * rather than queued.
     */
    public static void applyVersions(List<H5SourceData> list) {
        if (!lock.tryLock()) {
            return;
        }
        try {
            for (H5SourceData item : list) {
                String version = item.getVersion();
                int actionCode = item.getActionCode();
                // For actionCode 0, an entry whose h5Id is already stored goes to putItem when its
                // version is empty or not older than the stored one. Unknown ids are skipped.
                if (actionCode == 0) {
                    //移除
                    H5SourceData temp = findItemById(item.getH5Id());
                    if (temp == null) {
                        continue;
                    }
                    if (version.equals("")) {
                        //这种情况是已经不存在了
                        putItem(item);
                        continue;
                    }
                    int compare = compareVersion(version, temp.getVersion());
                    if (compare >= 0) {
                        putItem(item);
                        continue;
                    }
                } else if (actionCode == 1 || actionCode == 2) {
                    //首次新增和升级差不多
                    String url = item.getUrl();
                    // For actionCode 1 or 2, the entry is used only when it is strictly newer than
                    // the stored version for the same URL. With none stored it is compared against
                    // an empty string, so any non-empty version qualifies, e.g. "1.0" against ""
                    // gives 1. Other action codes are ignored.
                    H5SourceData temp = H5SourceStore.getInstance().findByUrl(url);

                    String sourceVersion = "";
                    if (temp != null) {
                        sourceVersion = temp.getVersion();
                    }
                    int compare = compareVersion(version, sourceVersion);
                    if (compare > 0) {
                        putItem(item);
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            lock.unlock();
        }

    }

    /**
     * 程序运行过程中更跟新。
     */
    public static void scheduleRefresh() {
        // Debounces update checks: the pending message 123 is removed before a new one is posted,
        // so repeated calls within 5 seconds lead to a single check.
        if (!AppConfig.isEnabled()) {
            return;
        }
        if (TextUtils.isEmpty(getAppBusiness())) {
            return;
        }
        handler.removeMessages(123);
        handler.sendEmptyMessageDelayed(123, 5000l);
    }

    public static void checkUpdate() {
        requestVersions();
    }

    /**
     * When the store is empty the map is left as it is rather than cleared. Otherwise it is
     * cleared and rebuilt with one fresh H5CacheItem per stored URL key.
     */
    public static void loadItems() {
        List<H5SourceData> list = H5SourceStore.getInstance().getAll();
        if (list.isEmpty()) {
            return;
        }
        cacheItems.clear();
        for (H5SourceData data : list) {
            String key = urlToKey(data.getUrl());
            cacheItems.put(key, new H5CacheItem(data));
        }
    }

    /**
     * fileName is a directory name under webCache, and it also becomes the routerPaths key.
     */
    public static void loadRouter(String fileName) {
        File itemDir = new File(getCacheDir(), fileName);
        if (!itemDir.exists()) {
            return;
        }
        File routerFile = new File(itemDir, "router.txt");
        if (!routerFile.exists()) {
            return;
        }
        BufferedInputStream bufferedInputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            bufferedInputStream = new BufferedInputStream(new FileInputStream(routerFile));
            byteArrayOutputStream = new ByteArrayOutputStream();
            int bytesRead = 0;
            byte[] buff = new byte[2048];
            while ((bytesRead = bufferedInputStream.read(buff)) != -1) {
                byteArrayOutputStream.write(buff, 0, bytesRead);
            }
            byteArrayOutputStream.flush();
            String content = byteArrayOutputStream.toString();
            // An empty file adds no map entry, but a file whose parts are all skipped still maps
            // to an empty list, because the list is put before parsing.
            if (content.length() == 0) {
                //文件内容为空
                return;
            }
            // Each comma-separated part is trimmed and stripped of newlines, spaces and single
            // quotes. Parts starting with "//" are skipped, and "path:" is removed; e.g. " path:
            // '/order/list'" becomes "/order/list".
            String[] arr = content.split(",");
            ArrayList<String> files = new ArrayList<>();
            routerPaths.put(fileName, files);
            for (String str : arr) {
                if (str == null) {
                    continue;
                }
                str = str.trim();
                str = str.replaceAll("\n", "");
                str = str.replaceAll(" ", "");
                str = str.replaceAll("'", "");
                if (str.startsWith("//")) {
                    continue;
                }
                str = str.replaceAll("path:", "");
                ArrayList<String> arrayList = routerPaths.get(fileName);
                if (arrayList != null) {
                    arrayList.add(str);
                }
            }
        } catch (Throwable e) {
        } finally {
            IOUtil.closeQuietly(byteArrayOutputStream);
            IOUtil.closeQuietly(bufferedInputStream);
        }
    }

    /**
     * Loads routes for every subdirectory of webCache; plain files are skipped.
     */
    public static void loadAllRouters() {
        File[] files = getCacheDir().listFiles();
        if (files != null && files.length != 0) {
            for (File file : files) {
                if (file.isDirectory()) {
                    loadRouter(file.getName());
                }
            }
        }
    }

    /**
     * 是否允许访问这个路由
     */
    public static boolean isRouteAllowed(String fullUrl) {
        // routerPaths is keyed by directory name, so a match needs a directory named by the page
        // URL's key.
        try {
            ArrayList<String> router = routerPaths.get(urlToKey(fullUrl));
            if (router == null) {
                return false;
            }
            URL uri = new URL(fullUrl);
            // The route is the URL fragment with any query after a '?' removed, then one trailing
            // slash removed; e.g. fragment "/order/list/?id=3" is checked as "/order/list". A '?'
            // at the very start is left in place. A URL without a fragment makes getRef null, and
            // the resulting exception yields false.
            String ref = uri.getRef();
            int index = ref.indexOf("?");
            if (index > 0) {
                ref = ref.substring(0, index);
            }
            if (ref.endsWith("/")) {
                ref = ref.substring(0, ref.length() - 1);
            }
            if (!router.contains(ref)) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 以 URL 的 authority 和 path 生成 MD5 作为缓存 key，解析失败时返回原 URL
     */
    public static String urlToKey(String url) {
        // Query and fragment are left out, so URLs that differ only after '?' or '#' share one
        // key. A URL that fails to parse is returned unchanged as its own key.
        try {
            URL uri = new URL(url);
            return MD5Util.hexdigest(uri.getAuthority() + uri.getPath());
        } catch (Exception e) {
        }
        return url;
    }

    /**
     * 读取内置缓存的app业务
     */
    public static String readOutlineAppBusiness() {
        // Reads the whole asset as text; a missing or unreadable asset gives an empty string.
        String path = "h5_outline" + File.separator + "appBusiness.txt";
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            inputStream = AMapAppGlobal.getApplication().getResources().getAssets().open(path);
            byteArrayOutputStream = new ByteArrayOutputStream();
            int bytesRead = 0;
            byte[] buff = new byte[1024];
            while ((bytesRead = inputStream.read(buff)) != -1) {
                byteArrayOutputStream.write(buff, 0, bytesRead);
            }
            byteArrayOutputStream.flush();
            return byteArrayOutputStream.toString();
        } catch (Exception e) {
        } finally {
            IOUtil.closeQuietly(byteArrayOutputStream);
            IOUtil.closeQuietly(inputStream);
        }
        return "";
    }

    public static void markVersionCode() {
        // The key embeds the app version code, e.g. version code 1203 gives
        // "version_code_key_1203", so an app update makes the bundled data be parsed again.
        String key = "version_code_key" + "_" + AppUtils.getVersionCode();
        prefs.putBoolean(key, true);
    }

    public static ReentrantLock getLock() {
        return lock;
    }

    public static String currentAppBusiness() {
        return getAppBusiness();
    }

    public static boolean hasVersionCode() {
        return hasVersionCodeFlag();
    }

    public static void loadLocalData() {
        parseLocalData();
    }

    public static void reloadItems() {
        loadItems();
    }

    public static void reloadRouters() {
        loadAllRouters();
    }

    public static boolean hasVersionCodeFlag() {
        String key = "version_code_key" + "_" + AppUtils.getVersionCode();
        return prefs.getBoolean(key, false);
    }

    /**
     * Seeds the cache from bundled assets using the same action-code rules as applyVersions.
     * Instead of scheduling H5CacheItem runnables, it deletes local packages or unpacks bundled
     * archives into the store directly.
     */
    public static void parseLocalData() {
        try {
            String content = readDataJson();
            JSONArray datas = new JSONArray(content);
            // An empty array returns before markVersionCode, as does any exception, so the bundled
            // data is tried again on the next refresh.
            if (datas.length() == 0) {
                return;
            }
            for (int i = 0; i < datas.length(); i++) {
                JSONObject item = datas.optJSONObject(i);
                String version = item.optString("version", "");
                int actionCode = item.optInt("actionCode");
                // actionCode 0 deletes the local package and store record of an already stored
                // h5Id when the bundled version is empty or not older than the stored one.
                if (actionCode == 0) {
                    int h5Id = item.optInt("h5Id");
                    //移除
                    H5SourceData temp = findItemById(h5Id);
                    if (temp == null) {
                        continue;
                    }
                    if (TextUtils.isEmpty(version)) {
                        //这种情况是已经不存在了
                        removeH5(h5Id);
                        continue;
                    }
                    int compare = compareVersion(version, temp.getVersion());
                    if (compare >= 0) {
                        removeH5(h5Id);
                        continue;
                    }
                } else if (actionCode == 1 || actionCode == 2) {
                    //首次新增和升级差不多
                    String url = item.optString("url");
                    // actionCode 1 or 2 unpacks the bundled archive only when its version is newer
                    // than the stored one for that URL.
                    H5SourceData temp = H5SourceStore.getInstance().findByUrl(url);
                    String sourceVersion = "";
                    if (temp != null) {
                        sourceVersion = temp.getVersion();
                    }
                    int compare = compareVersion(version, sourceVersion);
                    if (compare > 0) {
                        updateItem(url, item);
                    }
                }
            }
            markVersionCode();
        } catch (Throwable t) {
        }
    }

    /**
     * Reads data.json from assets as one string; on failure it returns an empty string, which
     * makes the JSONArray parse in parseLocalData throw.
     */
    public static String readDataJson() {
        String path = "h5_outline" + File.separator + "data.json";
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            inputStream = AMapAppGlobal.getApplication().getResources().getAssets().open(path);
            byteArrayOutputStream = new ByteArrayOutputStream();
            int bytesRead = 0;
            byte[] buff = new byte[2048];
            while ((bytesRead = inputStream.read(buff)) != -1) {
                byteArrayOutputStream.write(buff, 0, bytesRead);
            }
            return byteArrayOutputStream.toString();
        } catch (Exception e) {
        } finally {
            IOUtil.closeQuietly(byteArrayOutputStream);
            IOUtil.closeQuietly(inputStream);
        }
        return "";
    }

    /**
     * 比较两个文件版本的大小
     */
    public static int compareVersion(String v1, String v2) {
        //以 v1 为标准

        //v1 和 v2 都没有值
        if (TextUtils.isEmpty(v2) && TextUtils.isEmpty(v1)) {
            return 0;
        }
        //v2 有值但是 v1 没有
        if (!TextUtils.isEmpty(v2) && TextUtils.isEmpty(v1)) {
            return -1;
        }
        //v2 没有值
        if (TextUtils.isEmpty(v2)) {
            return 1;
        }
        // Both strings are split on dots, and v1's segments are compared in order against v2's.
        // compareVersion("1.10", "1.9") finds 10 > 9 and returns 1. When all shared segments
        // match, the one with more segments wins, so "1.2.0" against "1.2" returns 1.
        try {
            String[] v1s = v2.split("\\.");
            String[] v2s = v1.split("\\.");
            int len = Math.min(v1s.length, v2s.length);
            for (int i = 0; i < len; i++) {
                String v1str = v1s[i];
                String v2str = v2s[i];
                int compare = compareSegment(v2str, v1str);
                if (compare != 0) {
                    return compare;
                }
            }
            return Integer.compare(v2s.length, v1s.length);
        } catch (Exception e) {
        }
        // Reached only when splitting or comparing throws.
        return -1;
    }

    public static void updateItem(String url, JSONObject item) {
        // The store record is saved only after the bundled archive for that URL was copied and
        // extracted successfully.
        if (unpackOutline(url)) {
            H5SourceStore.getInstance().save(item);
        }
    }

    /**
     * 对比 v1 、v2 各自版本号的大小
     */
    public static int compareSegment(String v1, String v2) {
        try {
            // Numeric segments compare as integers, so "10" beats "9". If either segment fails to
            // parse, the two are compared as text ignoring case, where "10" sorts before "9"; only
            // the sign of that result matters, not its size.
            int i1 = Integer.parseInt(v1);
            int i2 = Integer.parseInt(v2);
            return Integer.compare(i1, i2);
        } catch (Exception e) {
        }
        //只有版本号全是非 int 类型的情况才成立 比如 1.1.e 、1.1.f
        try {
            return v1.compareToIgnoreCase(v2);
        } catch (Exception e) {

        }
        return -1;
    }

    public static boolean unpackOutline(String url) {
        File file = null;
        InputStream inputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            // The bundled archive is named by the URL key, copied into webCache as key.tar and
            // passed to TarUtils.extract. The copied archive is deleted in the finally block
            // whether extraction succeeded or not.
            String name = urlToKey(url) + ".tar";
            String path = "h5_outline" + File.separator + name;
            inputStream = AMapAppGlobal.getApplication().getResources().getAssets().open(path);
            file = new File(getCacheDir(), name);
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            int byteRead;
            byte[] buf = new byte[2048];
            while ((byteRead = inputStream.read(buf)) != -1) {
                bufferedOutputStream.write(buf, 0, byteRead);
            }
            bufferedOutputStream.flush();
            return TarUtils.extract(file);
        } catch (Exception e) {
        } finally {
            IOUtil.closeQuietly(bufferedOutputStream);
            IOUtil.closeQuietly(inputStream);
            if (file != null) {
                file.delete();
            }
        }
        return false;
    }

    /**
     * 移除本地
     */
    public static void removeH5(int h5Id) {
        // The store record is removed only when the package path existed and StorageUtils.delete
        // reported success; a missing path leaves the record in place.
        String url = getItemUrl(h5Id);
        //查看文件是否存在
        String fileName = urlToKey(url);
        File file = new File(getCacheDir(), fileName);
        boolean isExists = file.exists() && StorageUtils.delete(file.getAbsolutePath());
        if (isExists) {
            H5SourceStore.getInstance().remove(url);
        }
    }

    /**
     * If an H5CacheItem is already mapped to the URL key, it is updated with the new data;
     * otherwise a new one is built. Either way it is then run on the default executor.
     */
    public static void putItem(H5SourceData item) {
        String key = urlToKey(item.getUrl());
        H5CacheItem current = cacheItems.get(key);
        if (current == null) {
            current = new H5CacheItem(item);
        } else {
            current.update(item);
        }
        TaskExecutor2.getDefault().execute(current);
    }

    /*****************************Getter********************************************/

    /**
     * app 的业务ID
     */
    public static String getAppBusiness() {
        // readOutlineAppBusiness returns an empty string rather than null on failure, so a failed
        // read is cached and never retried.
        if (appBusiness == null) {
            appBusiness = readOutlineAppBusiness();
        }
        return appBusiness;
    }

    public static String getItemUrl(int h5Id) {
        H5SourceData item = findItemById(h5Id);
        if (item == null) {
            return null;
        }
        return item.getUrl();
    }

    /**
     * Scans every stored record in order and returns the first with that id, skipping null
     * entries.
     */
    public static H5SourceData findItemById(int h5Id) {
        List<H5SourceData> list = H5SourceStore.getInstance().getAll();
        if (list.isEmpty()) {
            return null;
        }
        for (H5SourceData data : list) {
            if (data == null) {
                continue;
            }
            if (data.getH5Id() == h5Id) {
                return data;
            }
        }
        return null;
    }

    public static String getExtension(String url) {
        try {
            // Null, empty or the literal text "null" give an empty extension, as does any
            // exception from MimeTypeMap.
            if (url == null || url.isEmpty() || "null".equals(url)) {
                return "";
            }
            return MimeTypeMap.getFileExtensionFromUrl(url);
        } catch (Exception e) {
            return "";
        }
    }

    public static InputStream openCachedStream(String fullUrl, String requestUrl) {
        try {
            String key = urlToKey(fullUrl);
            // Each check that can't serve the request returns null, and so does any exception, so
            // the WebView then loads the resource normally.
            if (!cacheItems.containsKey(key)) {
                return null;
            }
            H5CacheItem item = cacheItems.get(key);
            if (item == null) {
                return null;
            }
            if (!isRouteAllowed(fullUrl)) {
                return null;
            }
            return item.openStream(requestUrl);
        } catch (Exception e) {
        }
        return null;
    }

    public static String getMimeType(String url) {
        try {
            String ext = getExtension(url);
            if (ext == null || ext.isEmpty() || "null".equals(ext)) {
                return "*/*";
            }

            if ("json".equals(ext)) {
                return "application/json";
            }
            if ("js".equals(ext)) {
                return "application/javascript";
            }

            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        } catch (Exception e) {
        }
        return "*/*";
    }

    /**
     * Both getters return the live shared maps, so callers see, and can change, the cache state
     * directly.
     */
    public static Map<String, ArrayList<String>> getRouterMap() {
        return routerPaths;
    }

    public static Map<String, H5CacheItem> getItemMap() {
        return cacheItems;
    }
}
