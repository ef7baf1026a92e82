/*
 * Singleton that reports page views, clicks, app starts and element exposures: each event is
 * flattened into JSON and passed to Logger4.logEvent, with extraJson as or inside its ext payload.
 * It keeps a cache from page path to display name and, per page path, an ExposureRecord of which
 * exposure ids are currently in range. init must run to hook page show, hide and destroy, which
 * send page events, reset exposure state and drop records. Exposure scans walk a page's DOM tree
 * and send an event only when a node moves into its visible band.
 */
package unnamed;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.ajx3.dom.AjxDomNode;
import com.autonavi.minimap.ajx3.dom.ajxnode.AjxScrollerDomNode;
import com.autonavi.minimap.ajx3.widget.AjxView;
import com.valdevia.ajx3.Ajx3Page;

import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class PageTracker {

    /**
     * Checked by the page, click, append, start and view-scan entry points. trackSearch,
     * trackListView, sendEvent and scanExposure report without checking it.
     */
    public boolean enabled = true;
    /**
     * JSON text added to the ext of every event. sendSimple passes it through unchanged, while
     * sendWithExt and sendEvent parse it and combine it with other fields.
     */
    public String extraJson;

    /**
     * Page path to display name. It is filled by putPathName and lazily by getPathName, and
     * sendEvent and callbackPathNameFor search its keys by substring.
     */
    public ArrayMap<String, String> pathNames = new ArrayMap<>();
    /**
     * Keyed by page path or view path URL. Each record remembers the last in-range state of every
     * exposure id seen on that page.
     */
    public final Map<String, ExposureRecord> exposureRecords = new ArrayMap<>();

    /* 屏幕底部Y坐标，作为上报高度区域基准 */
    public int screenBottom = DomViewUtil.getScreenSize()[0];

    static {
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    }

    /**
     * The constant's name() is what is sent as the event element.
     */
    public enum EventType {

        /* 页面打开 */
        pv,
        lv,
        /* 点击 */
        click,
        /* 应用启动 */
        appstart,
        append,
        /* 曝光 */
        exposure
    }

    /**
     * The instance is created when getInstance first touches this holder class.
     */
    public static class InstanceHolder {
        public static final PageTracker INSTANCE = new PageTracker();

        public static PageTracker get() {
            return INSTANCE;
        }
    }

    public static PageTracker getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Splits text like "a=1&b=2" into pairs in result. With '&', pieces that do not split into
     * exactly two parts are skipped, so "a=1&b" adds only a=1. A single piece without '=' throws
     * inside the try and adds nothing. Empty query or null result returns result untouched.
     */
    public final Map<String, String> parseQuery(String query, Map<String, String> result) {
        if (TextUtils.isEmpty(query) || result == null) {
            return result;
        }
        try {
            if (query.contains("&")) {
                String[] items = query.split("&");
                if (items.length > 0) {
                    for (String item : items) {
                        String[] array = item.split("=");
                        if (array.length == 2) {
                            result.put(array[0], array[1]);
                        }
                    }
                }
            } else {
                String[] array = query.split("=");
                result.put(array[0], array[1]);
            }
        } catch (Exception ignored) {
        }

        return result;
    }

    public void setExtraJson(String extraJson){
        this.extraJson = extraJson;
    }

    public void putPathName(String pathName) {
        // Only an Ajx3Page on top gets a name, and any other page type is ignored.
        PageView topPage = PageRegistry.getCurrentPage();
        if (topPage instanceof Ajx3Page) {
            pathNames.put(((Ajx3Page) topPage).getPagePath(), pathName);
        }
    }

    public void replacePathUrl(@NotNull String oldStart,  @NotNull String newStart) {
        // Only the first key containing oldStart is changed; it is rewritten with newStart in
        // place of oldStart and keeps its value.
        for (String key :pathNames.keySet()){
            if (key.contains(oldStart)){
                // remove returns the old value, which becomes the value of the rewritten key. The
                // loop stops right after changing the map.
                pathNames.put(key.replace(oldStart, newStart), pathNames.remove(key));
                break;
            }
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Sends an lv event for the page with its name and path. init calls it when a page is hidden.
     */
    public void trackPageOpen(Ajx3Page page) {
        if (!enabled) {
            return;
        }
        if (page == null) {
            return;
        }
        String pid = page.getPagePath();
        Map<String, String> map = new ArrayMap<>();
        map.put("path_name", getPathName(DomUtil.getDomNode(page.getAjxView()), pid));
        map.put("path_url", pid);
        map.put("pgt", "1");
        map.put("pgl", "2");
        sendSimple(EventType.lv.name(), map);
    }

    public void trackPageShow(Ajx3Page page) {
        if (!enabled) {
            return;
        }
        if (page == null) {
            return;
        }
        String pid = page.getPagePath();
        // In debug builds an extra appstart event carrying the fresh-install flag is sent before
        // the pv event.
        if (DebugFlags.debug) {
            Map<String, String> map = new ArrayMap<>();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("fst", VersionChecker.isFreshInstall() ? "1" : "0");
            } catch (JSONException ignored) {
            }
            map.put("ext", jsonObject.toString());
            sendSimple(EventType.appstart.name(), map);
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("path_name", getPathName(DomUtil.getDomNode(page.getAjxView()), pid));
        // The page's jsData argument is reported here, or "" when it is missing or longer than 500
        // characters.
        map.put("path_search", getJsData(page));
        map.put("path_url", pid);
        sendSimple(EventType.pv.name(), map);
    }

    public void trackAppend() {
        if (!enabled) {
            return;
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("hu", "2");
        sendSimple(EventType.append.name(), map);
    }

    public void sendStartEvent(boolean append) {
        if (!enabled) {
            return;
        }
        Map<String, String> map = new ArrayMap<>();

        if (append) {
            // hu is "0" here and "2" in trackAppend. A non-append start instead sends appstart
            // with rss "1" and the fresh-install flag.
            map.put("hu", "0");
            sendSimple(EventType.append.name(), map);
        } else {
            map.put("rss", "1");
            map.put("fst", VersionChecker.isFreshInstall() ? "1" : "0");
            sendSimple(EventType.appstart.name(), map);
        }
    }

    /**
     * Ajx 日志
     */
    public void trackSearch(String path, AjxView ajxNode, Object jsData) {
        // A String is used as is and a JSONObject as its JSON text. Anything else, including null,
        // becomes "".
        String searchData;
        if (jsData instanceof String) {
            searchData = (String) jsData;
        } else if (jsData instanceof JSONObject) {
            searchData = ((JSONObject) jsData).toString();
        } else {
            searchData = "";
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("path_name", getPathName(DomUtil.getDomNode(ajxNode), path));
        map.put("path_search", searchData);
        map.put("path_url", path);
        sendSimple(EventType.pv.name(), map);
    }

    public void trackClick(View view) {
        if (view == null) {
            return;
        }

        if (!enabled) {
            return;
        }

        int[] loc = DomViewUtil.getLocationOnScreen(view);
        int ex = loc[0];
        int ey = loc[1];

        AjxDomNode originDom = DomUtil.getDomNode(view);
        // The reported node is the tracked node found from the view's node, or the view's node
        // itself when none is found. The path name still comes from the view's own node.
        AjxDomNode dom = DomViewUtil.findTrackNode(originDom);
        if (dom == null) {
            dom = originDom;
        }

        Object id = dom.getAttributeValue("track_id");
        String eid = "";
        if (id != null) {
            eid = String.valueOf(id);
        }

        Object ext = dom.getAttributeValue("track_ext");
        String jsData = "";
        if (ext != null) {
            jsData = String.valueOf(ext);
        }

        // Without track_id, the event id is the node text up to its first comma, so "Go,Now" gives
        // "Go".
        if (TextUtils.isEmpty(eid)) {
            // 未找到id，则取文字的第一个
            eid = DomUtil.getText(dom);
            String[] array = eid.split(",");
            if (array.length > 0) {
                eid = array[0];
            }
        }

        // 页面（dom中的id）
        String eventId = "div" + DomViewUtil.getDomId(dom);
        String pathUrl = DomUtil.getPathUrl(view);
        String pathName = getPathName(originDom, pathUrl);

        Map<String, String> map = new ArrayMap<>();
        Map<String, String> jsDataMap = new ArrayMap<>();
        // track_ext is read as query text, so "k=v&m=n" becomes ext fields next to the click
        // coordinates and switch state.
        parseQuery(jsData, jsDataMap);
        try {
            map.put("element", DomUtil.getElementName(dom));
            map.put("path_name", pathName);
            map.put("event_source_id", eventId);
            map.put("path_url", pathUrl);
            map.put("event_id", eid);

            jsDataMap.put("event_x", ex + "");
            jsDataMap.put("event_y", ey + "");
            jsDataMap.put("switchState", DomUtil.getSwitchState(dom));
            sendWithExt(EventType.click.name(), map, jsDataMap);
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Builds an exposure event for one node, taking name and URL from the page's record and the
     * node's screen position as event_x and event_y. Any failure drops the event.
     */
    public final void sendExposure(AjxDomNode ajxDomNode, String eid, String jsData, int[] location, ExposureRecord record) {
        try {

            Map<String, String> map = new ArrayMap<>();
            Map<String, String> jsDataMap = new ArrayMap<>();
            parseQuery(jsData, jsDataMap);
            String eventId = "div" + DomViewUtil.getDomId(ajxDomNode);
            map.put("element", ajxDomNode.getTagName());
            map.put("path_name", record.pathName);
            map.put("event_source_id", eventId);
            map.put("path_url", record.pathUrl);
            map.put("event_id", eid);

            jsDataMap.put("event_x", location[0] + "");
            jsDataMap.put("event_y", location[1] + "");
            sendWithExt(EventType.exposure.name(), map, jsDataMap);
        } catch (Exception e) {
        }
    }

    /**
     * Like trackPageOpen, but for a path and view passed in, and without the enabled check.
     */
    public void trackListView(String path, AjxView ajxNode) {
        Map<String, String> map = new ArrayMap<>();
        map.put("path_name", getPathName(DomUtil.getDomNode(ajxNode), path));
        map.put("path_url", path);
        map.put("pgt", "1");
        map.put("pgl", "2");
        sendSimple(EventType.lv.name(), map);
    }

    /**
     * 上报 JSON 描述的埋点事件
     */
    public void sendEvent(String jsonString) {
        // Malformed JSON drops the whole event in the catch below.
        try {
            JSONObject source = new JSONObject(jsonString);
            JSONObject out_ext = new JSONObject();
            // The ext object is moved out of the source into a separate ext payload.
            if (source.has("ext")) {
                JSONObject ext = source.getJSONObject("ext");
                mergeJson(out_ext, ext.toString());
                source.remove("ext");
            }
            String element = source.optString("event_type", "");
            String pathUrl = source.optString("path_url", "");
            if (!TextUtils.isEmpty(pathUrl)) {
                Iterator iterator = pathNames.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    // A short path_url is widened to the first cached path key that contains it.
                    if (key.contains(pathUrl)) {
                        source.put("path_url", key);
                        break;
                    }
                }
            } else {
                // get current page's path_url if no url param
                PageView currentTopPage = PageRegistry.getCurrentPage();
                if (currentTopPage instanceof Ajx3Page) {
                    source.put("path_url", ((Ajx3Page)currentTopPage).getPagePath());
                }
            }

            // extraJson is merged last, so its keys override same-named keys from the event's own
            // ext.
            mergeJson(out_ext, extraJson);

            Logger4.logEvent("native", element, source.toString(), out_ext.toString());
        } catch (JSONException e) {

        }
    }

    /**
     * Passes back the name of the first cached path that contains pathUrl. If none matches, the
     * callback is never invoked. An empty pathUrl falls back to the current page.
     */
    public void callbackPathNameFor(String pathUrl, JsFunctionCallback callback) {
        if (callback == null) {
            return;
        }
        if (!TextUtils.isEmpty(pathUrl)) {
            Iterator iterator = pathNames.keySet().iterator();
            String key;
            while (iterator.hasNext()) {
                key = (String) iterator.next();
                if (key.contains(pathUrl)) {
                    callback.callback(pathNames.get(key));
                    return;
                }
            }
            return;
        }
        callbackPathName(callback);
    }


    public void callbackPathName(JsFunctionCallback callback) {
        if (callback == null) {
            return;
        }
        PageView currentTopPage = PageRegistry.getCurrentPage();
        if (currentTopPage instanceof Ajx3Page) {
            Ajx3Page ajx3Page = (Ajx3Page)currentTopPage;
            // The result can be null when the current page's name was never cached.
            callback.callback(pathNames.get(ajx3Page.getPagePath()));
        } else {
            callback.callback("");
        }
    }

    /**
     * 主动触发当前页面的曝光扫描
     */
    public void scanCurrentPage() {
        if (!enabled) {
            return;
        }
        PageView currentTopPage = PageRegistry.getCurrentPage();
        // Only an Ajx3Page on top is scanned.
        if (currentTopPage instanceof Ajx3Page) {
            scanExposure((Ajx3Page)currentTopPage);
        }
    }

    /**
     * 不带额外字段的上报
     */
    public final void sendSimple(String element, Map<String, String> params) {
        try {
            JSONObject data = new JSONObject();
            Iterator key = params.keySet().iterator();
            while (key.hasNext()) {
                String next = (String)key.next();
                data.put(next, params.get(next));
            }
            Logger4.logEvent("native", element, data.toString(), extraJson);
        } catch (Exception e) {
        }
    }

    public final void sendWithExt(String element, Map<String, String> params1, Map<String, String> params2) {
        try {
            JSONObject data = new JSONObject();
            Iterator key = params1.keySet().iterator();
            while (key.hasNext()) {
                String next = (String)key.next();
                data.put(next, params1.get(next));
            }
            JSONObject out_ext;
            if (!TextUtils.isEmpty(extraJson)) {
                // Invalid extraJson throws here and the event is dropped by the catch.
                out_ext = new JSONObject(extraJson);
            } else {
                out_ext = new JSONObject();
            }
            // params2 entries are written over a copy of extraJson, so they win on equal keys.
            key = params2.keySet().iterator();
            while (key.hasNext()) {
                String next = (String)key.next();
                out_ext.put(next, params2.get(next));
            }
            Logger4.logEvent("native", element, data.toString(), out_ext.toString());
        } catch (Exception e) {
        }
    }

    /**
     * Marks every known exposure id of the page as out of range, so the next scan resends
     * exposures for nodes that are visible. init calls this on page hide.
     */
    public final void resetExposure(Ajx3Page page) {
        if (!enabled) {
            return;
        }
        if (page == null) {
            return;
        }
        ExposureRecord ret = exposureRecords.get(page.getPagePath());
        if (ret == null) {
            return;
        }
        Set<Map.Entry<String, Boolean>> exps = ret.exposureStates.entrySet();
        if (exps.isEmpty()) {
            return;
        }
        for (Map.Entry<String, Boolean> p : exps) {
            ret.exposureStates.put(p.getKey(), false);
        }
    }

    public final void clearRecord(Ajx3Page page) {
        // The page must be non-null, because its path is read before any check.
        String pid = page.getPagePath();
        ExposureRecord ret = exposureRecords.remove(pid);
        if (ret != null) {
            ret.clear();
        }
    }

    /**
     * Scans the whole DOM of the page against the record for its path, without checking enabled.
     */
    public final void scanExposure(Ajx3Page page) {
        if (page == null) {
            return;
        }
        AjxDomNode node = DomUtil.getDomNode(page.getAjxView());
        ExposureRecord record = getOrCreateRecord(page.getPagePath(), node);
        scanNode(node, record);
    }

    public void scanExposureView(View view) {
        if (view == null) {
            return;
        }
        if (!enabled) {
            return;
        }
        AjxDomNode originDom = DomUtil.getDomNode(view);
        // The scan starts from the root of the view's DOM tree, and the record is keyed by the
        // view's path URL.
        AjxDomNode dom = DomViewUtil.findRootNode(originDom);
        ExposureRecord record = getOrCreateRecord(DomUtil.getPathUrl(view), dom);
        scanNode(dom, record);
    }

    /**
     * Walks the tree depth first. Each node with exposure_id and an attached view is tested
     * against the visible band of its parent container.
     */
    public final void scanNode(AjxDomNode node, ExposureRecord record) {
        if (node == null) {
            return;
        }

        List<String> attributeKeys = node.getAttributeKeys();

        if (attributeKeys.contains("exposure_id")) {
            Object id = node.getAttributeValue("exposure_id");
            String exposureId = "";
            if (id != null) {
                exposureId = String.valueOf(id);
            }

            String exposureExt = null;
            if (attributeKeys.contains("exposure_ext")) {
                Object ext = node.getAttributeValue("exposure_ext");
                exposureExt = "";
                if (ext != null) {
                    exposureExt = String.valueOf(ext);
                }
            }

            View nv = node.getEnterView();
            if (nv != null) {
                int[] bounds = getBounds(node);
                int[] xy = DomViewUtil.getLocationOnScreen(nv);
                // For bounds [0, 1920] and a view 300 high, a top y from -100 to 1720 counts as in
                // range.
                int y = xy[1];
                int nvHeight = nv.getHeight();
                // 顶部可超出自身高度的1/3，底部需留出自身高度的2/3
                boolean inRange = y >= (bounds[0] - nvHeight / 3f) &&
                        y <= (bounds[1] - nvHeight * 2f / 3f);
                // 曝光id，是否进入区域，上次进入区域
                Boolean last = record.exposureStates.get(exposureId);
                // An exposure is sent only on a change from unknown or out-of-range to in range,
                // so a node that stays visible is reported once.
                if ((last == null || !last) && inRange) {
                    sendExposure(node, exposureId, exposureExt, xy, record);
                }
                // State is written only when it is first seen or when it changes.
                if (last == null || last != inRange) {
                    record.exposureStates.put(exposureId, inRange);
                }
            }
        }

        List<AjxDomNode> children = null;
        // Scroller nodes are entered through their scroller data's children rather than their own
        // children.
        if (node instanceof AjxScrollerDomNode) {
            AjxScrollerDomNode scroller = (AjxScrollerDomNode)node;
            AjxDomNode listNode = scroller.getScrollerData();
            if (listNode != null) {
                children = listNode.getChildren();
            }
        } else {
            children = node.getChildren();
        }
        if (children != null) {
            for (AjxDomNode child : children) {
                scanNode(child, record);
            }
        }
    }

    /**
     * Returns the on-screen visible top and bottom of the nearest parent container's view. Without
     * such a view it falls back to 0 and screenBottom.
     */
    public final int[] getBounds(AjxDomNode node) {
        AjxDomNode pNode = DomUtil.findParentContainer(node);
        if (pNode != null) {
            View view = pNode.getEnterView();
            if (view != null) {
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);
                int top = rect.top;
                int bottom = rect.bottom;
                return new int[]{top, bottom};
            }
        }
        return new int[]{0, screenBottom};
    }

    /**
     * Creates a record on first use for a path. Every call refreshes the record's path name from
     * the given node.
     */
    @NotNull
    public final ExposureRecord getOrCreateRecord(String pid, AjxDomNode node) {
        ExposureRecord er = exposureRecords.get(pid);
        if (er == null) {
            er = new ExposureRecord();
            er.pathUrl = pid;
            exposureRecords.put(pid, er);
        }
        er.pathName = getPathName(node, pid);
        return er;
    }

    public final String getJsData(Ajx3Page page) {
        if (page == null) {
            return "";
        }
        PageParams params = page.getArguments();
        if (params == null) {
            return "";
        }
        Object jsData = params.getObject("jsData");
        String jsDataString = "";
        if (jsData instanceof String) {
            jsDataString = (String)jsData;
        } else if (jsData instanceof JSONObject) {
            jsDataString = ((JSONObject)jsData).toString();
        }
        // 超长数据不上报
        if (jsDataString.length() > 500) {
            return "";
        }
        return jsDataString;
    }

    /**
     * Looks up the cache first. On a miss it tries an address record name for the path, then the
     * first text under the node's root. The result is cached even when empty, but an empty value
     * is looked up again on the next call. An empty pid gives "" without caching.
     */
    @Nullable
    public final String getPathName(AjxDomNode node, String pid) {
        if (TextUtils.isEmpty(pid)) {
            return "";
        }
        String pName = pathNames.get(pid);
        if (TextUtils.isEmpty(pName)) {
            AddressInfo address = AddressRepository.find(ActivityProvider.getContext(), pid);
            if (address == null || TextUtils.isEmpty(address.name)) {
                AjxDomNode rootNode = DomViewUtil.findRootNode(node);
                if (rootNode != null) {
                    node = rootNode;
                }
                if (node != null) {
                    List<AjxDomNode> nodeList = node.getChildren();
                    pName = DomViewUtil.findFirstText(nodeList, 0, false);
                }
            } else {
                pName = address.name;
            }
            pathNames.put(pid, pName);
        }

        return pName;
    }

    public final boolean isEnabledByConfig() {
        return AppConfig.isTrackEnabled();
    }

    /**
     * Must be called for lifecycle tracking. Destroy drops the page's record, hide sends lv and
     * resets exposure, and show sends pv. enabled is then overwritten from the app config.
     */
    public void init() {
        PageEventRegistry.register(new PageLifecycleListener() {
            @Override
            public void onPageDestroy(Ajx3Page page) {
                PageTracker.this.removeRecord(page);
            }

            @Override
            public void onPageHide(Ajx3Page page) {
                trackPageOpen(page);
                PageTracker.this.resetExposure(page);
            }

            @Override
            public void onPageShow(Ajx3Page page) {
                trackPageShow(page);
            }
        });

        enabled = isEnabledByConfig();
    }

    /**
     * Copies every key of the JSON text self into parent, replacing existing keys. Empty text is
     * ignored, and invalid text throws to the caller.
     */
    public final void mergeJson(JSONObject parent, String self) throws JSONException {
        if (TextUtils.isEmpty(self)) {
            return;
        }
        JSONObject child = new JSONObject(self);
        // parent exists keys override by child
        for (Iterator iterator = child.keys(); iterator.hasNext();) {
            String key = (String) iterator.next();
            parent.put(key, child.get(key));
        }
    }

    public final void removeRecord(Ajx3Page page) {
        clearRecord(page);
    }

}
