/*
 * A single shared tracker that collects timestamps for the stages of app start and page load and
 * turns them into JSON events. Callers store per-page marks by page key in pageParams and engine
 * marks in ajxEngineParams through the set methods, which save each value as a decimal string.
 * recordPage drives the analysis: analyseAppInit reports app start measured from PerfTracker's
 * native start time, and then analysePage reports the page measured from its open time. Both send
 * their events through Logger4.log and clear the page's marks afterwards, and the ignore flags
 * together with initAnalysed decide which events are sent.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceTracker {

    /**
     * Maps a page key to its stage marks. Inner maps are created on demand by getPageParams and
     * dropped by removePage.
     */
    public final Map<String, Map<String,String>> pageParams = new ConcurrentHashMap<String, Map<String,String>>();
    public final Map<String,String> ajxEngineParams = new ConcurrentHashMap<String, String>();
    /**
     * Set by the first analyseAppInit call whatever its outcome, so at most one app-init event is
     * logged by the instance.
     */
    public boolean initAnalysed = false;

    public static PerformanceTracker getInstance() {
        return Holder.getInstance();
    }

    public static class Holder {
        /**
         * The instance is created when Holder is first loaded, which happens on the first
         * getInstance call.
         */
        public static final PerformanceTracker INSTANCE = new PerformanceTracker();

        public static PerformanceTracker getInstance() {
            return INSTANCE;
        }
    }

    private PerformanceTracker() {

    }

    /**
     * Zero means unset. analyseAppInit skips a native start time that is at or before this value.
     */
    public long appStartTime = 0L;
    public void setAppStartTime(long time) {
        appStartTime = time;
    }
    public long getAppStartTime(){
        return appStartTime;
    }

    /**
     * analysePage resets both flags to false each time it runs, so a set flag covers only the next
     * page analysis.
     */
    public boolean ignoreRecord = false;
    public boolean ignoreAnalyse = false;

    public void setIgnoreRecord(boolean ignore) {
        this.ignoreRecord = ignore;
    }
    public void setIgnoreAnalyse(boolean ignore) {
        this.ignoreAnalyse = ignore;
    }

    public boolean isIgnoreAnalyse() {
        return ignoreAnalyse;
    }

    public boolean isIgnoreRecord() {
        return ignoreRecord;
    }

    public void removePage(String pageKey){
        if(TextUtils.isEmpty(pageKey)){
            return;
        }
        pageParams.remove(pageKey);
    }

    public void setServiceOpenPage(String pageKey, final long value) {
        if (TextUtils.isEmpty(pageKey)) {
            return;
        }
        Map<String,String> params = getPageParams(pageKey);
        // The mark is stored as a string; reading a missing or unparsable mark gives -1 through
        // parseTime.
        params.put("serviceOpenPage", value + "");
    }

    public long getServiceOpenPage(String pageKey) {
        // An empty key gives -1, the same value as a missing mark, so callers test for a value
        // greater than 0.
        if (TextUtils.isEmpty(pageKey)) {
            return -1L;
        }
        return parseTime(getPageParams(pageKey).get("serviceOpenPage"));
    }

    public void setOpenPage(String pageKey,final long value) {
        if (TextUtils.isEmpty(pageKey)) {
            return;
        }
        Map<String,String> params = getPageParams(pageKey);
        params.put("openPage", value + "");
    }

    public long getOpenPage(String pageKey) {
        if (TextUtils.isEmpty(pageKey)) {
            return -1;
        }
        return parseTime(getPageParams(pageKey).get("openPage"));
    }

    public void setPageCreate(String pageKey,final long value) {
        if (TextUtils.isEmpty(pageKey)) {
            return;
        }
        Map<String,String> params = getPageParams(pageKey);
        params.put("pageCreate", value + "");
    }

    public long getPageCreate(String pageKey) {
        if (TextUtils.isEmpty(pageKey)) {
            return -1;
        }
        return parseTime(getPageParams(pageKey).get("pageCreate"));
    }

    public void setPageStart(String pageKey,final long value){
        if(TextUtils.isEmpty(pageKey)){
            return;
        }
        Map<String,String> params = getPageParams(pageKey);
        params.put("pageStart",value+"");
    }
    public long getPageStart(String pageKey){
        if(TextUtils.isEmpty(pageKey)){
            return -1L;
        }
        return parseTime(getPageParams(pageKey).get("pageStart"));
    }

    public void setRunJs(String pageKey,final long value){
        if(TextUtils.isEmpty(pageKey)){
            return;
        }
        Map<String,String> params = getPageParams(pageKey);
        params.put("runJs",value+"");
    }
    public long getRunJs(String pageKey){
        if(TextUtils.isEmpty(pageKey)){
            return -1L;
        }
        return parseTime(getPageParams(pageKey).get("runJs"));
    }

    public void setReady(String pageKey,final long value){
        if(TextUtils.isEmpty(pageKey)){
            return;
        }
        Map<String,String> params = getPageParams(pageKey);
        params.put("ready",value+"");
    }

    public long getReady(String pageKey){
        if(TextUtils.isEmpty(pageKey)){
            return -1L;
        }
        return parseTime(getPageParams(pageKey).get("ready"));
    }

    public void setFullEvent(String pageKey,final long value){
        if(TextUtils.isEmpty(pageKey)){
            return;
        }
        Map<String,String> params = getPageParams(pageKey);
        params.put("fullEvent",value+"");
    }

    public long getFullEvent(String pageKey){
        if(TextUtils.isEmpty(pageKey)){
            return -1L;
        }
        return parseTime(getPageParams(pageKey).get("fullEvent"));
    }

    public void setAjxElementShow(String eventInfo, String elementShow) {
        if (TextUtils.isEmpty(eventInfo)) {
            return;
        }
        // The first argument is used as the page key. elementShow is a JSON string whose key and
        // timestamp fields analyseAppInit reads.
        Map<String, String> params = getPageParams(eventInfo);
        params.put("ajxElementShow", elementShow);
    }

    public String getAjxElementShow(String pageKey) {
        if (TextUtils.isEmpty(pageKey)) {
            // An empty key gives an empty string and a missing mark gives null; analyseAppInit
            // treats both as absent.
            return "";
        }

        return getPageParams(pageKey).get("ajxElementShow");
    }

    public void setFirstRender(String pageKey, final long value) {
        if (TextUtils.isEmpty(pageKey)) {
            return;
        }
        Map<String, String> params = getPageParams(pageKey);
        params.put("firstRender", value + "");
    }

    public long getFirstRender(String pageKey) {
        if (TextUtils.isEmpty(pageKey)) {
            return -1L;
        }
        return parseTime(getPageParams(pageKey).get("firstRender"));
    }

    public void setAjxEngineStart(final long value){
        // Engine marks are not tied to a page, and removePage does not remove them.
        ajxEngineParams.put("ajxEngineStart",value+"");
    }

    public long getAjxEngineStart(){
        return parseTime(ajxEngineParams.get("ajxEngineStart"));
    }

    public void setAjxEngineEnd(final long value){
        ajxEngineParams.put("ajxEngineEnd",value+"");
    }
    public long getAjxEngineEnd(){
        return parseTime(ajxEngineParams.get("ajxEngineEnd"));
    }


    public void recordPage(String pageKey){
        if(TextUtils.isEmpty(pageKey)){
            return;
        }
        // analyseAppInit removes the page's marks when it finishes, so they are kept and put back
        // before analysePage reads them.
        Map<String,String> marks = new ConcurrentHashMap<String, String>(getPageParams(pageKey));
        analyseAppInit(pageKey);
        pageParams.put(pageKey, marks);
        // analysePage removes the restored marks when it finishes, so the page key has no marks
        // left after recordPage.
        analysePage(pageKey);
    }

    public final void analysePage(String pageKey){
        long start;
        // serviceOpenPage takes priority over openPage as the start. When neither is set, start is
        // -1 and no event is built.
        if (getServiceOpenPage(pageKey) > 0) {
            start = getServiceOpenPage(pageKey);
        } else {
            start = getOpenPage(pageKey);
        }

        if(!isIgnoreRecord() && !isIgnoreAnalyse() && start > 0){
            try {
                JSONObject event = new JSONObject();
                event.put("pageUrl", pageKey);
                event.put("platform", Build.MODEL);
                event.put("appType",getAppType());
                JSONObject eventInfo = new JSONObject();
                eventInfo.put("op", start);
                // Each stage is sent as an offset from start, or -1 when it is unset. An open mark
                // of 1000 and a ready mark of 1450 give rdj 450.
                eventInfo.put("pc", getPageCreate(pageKey) > 0 ? getPageCreate(pageKey) - start : -1L);
                eventInfo.put("ps", getPageStart(pageKey) > 0 ? getPageStart(pageKey) - start : -1L);
                eventInfo.put("rn", getRunJs(pageKey) > 0 ? getRunJs(pageKey) - start : -1L);
                eventInfo.put("rdj", getReady(pageKey) > 0 ? getReady(pageKey) - start : -1L);
                eventInfo.put("fe", getFullEvent(pageKey) > 0 ? getFullEvent(pageKey) - start : -1L);
                eventInfo.put("fd", getFirstRender(pageKey) > 0 ? getFirstRender(pageKey) - start : -1L);
                event.put("timeRecord",eventInfo);
                // The event is logged only once a first-render mark exists.
                if(getFirstRender(pageKey) > 0){
                    Logger4.log("native", "analyse_data", event.toString());
                }
            }catch (JSONException e){

            }
        }

        // The reset and cleanup run whether or not an event was logged.
        setIgnoreRecord(false);
        setIgnoreAnalyse(false);
        removePage(pageKey);
    }

    public final void analyseAppInit(String pageKey){
        long start = PerfTracker.getInstance().getNativeStartTime();  // 开始时间
        long pageMount = PerfTracker.getInstance().getAjxStartTime();   // ajx render time

        // Skips when the native start is missing or not later than appStartTime, when analysis is
        // ignored, or when an earlier call already ran. Every skip still marks init as analysed
        // and clears the page's marks.
        if( start <= getAppStartTime() || isIgnoreAnalyse() || initAnalysed || start <= 0){
            initAnalysed = true;
            removePage(pageKey);
            return ;
        }

        try {
            JSONObject event = new JSONObject();
            event.put("pageUrl",pageKey);
            event.put("platform",Build.MODEL);
            event.put("appType",getAppType());
            JSONObject eventInfo = new JSONObject();
            eventInfo.put("ast",start);
            // All offsets here are measured from the native start time rather than from the page
            // open time.
            eventInfo.put("es", getAjxEngineStart() > 0 ? getAjxEngineStart() - start : -1L );
            eventInfo.put("ee", getAjxEngineEnd() > 0 ? getAjxEngineEnd() - start : -1L);
            long maxTime = 60 * 1000;
            long baseTime = pageMount - start;
            // A gap of more than 60000 ms between native start and the engine's mount time marks
            // init as done, which stops the log below, although srn is still filled in.
            if( baseTime > maxTime) {
                initAnalysed = true;
            }
            eventInfo.put("srn", pageMount > 0 ? baseTime : -1L);
            long op; // 页面打开
            if (getServiceOpenPage(pageKey) > 0) {
                op = getServiceOpenPage(pageKey);
            } else {
                op = getOpenPage(pageKey);
            }
            eventInfo.put("op", op > 0 ? op - start : -1L);
            eventInfo.put("pc",getPageCreate(pageKey) > 0 ? getPageCreate(pageKey) - start : -1L);
            eventInfo.put("ps", getPageStart(pageKey) > 0 ? getPageStart(pageKey) - start : -1L);
            eventInfo.put("rn", getRunJs(pageKey) > 0 ? getRunJs(pageKey) - start : -1L);
            eventInfo.put("rdj", getReady(pageKey) > 0 ? getReady(pageKey) - start : -1L);
            eventInfo.put("fe", getFullEvent(pageKey) > 0 ? getFullEvent(pageKey) - start : -1L);

            // The element-show mark is parsed as a JSON object. Its key selects whether ddm, rddm
            // or lgn carries the timestamp offset, and rfs is the timestamp minus the ready mark.
            // A malformed string throws JSONException, which drops the event, but init is still
            // marked as analysed.
            if (!TextUtils.isEmpty(getAjxElementShow(pageKey))) {
                JSONObject showInfo = new JSONObject(getAjxElementShow(pageKey));
                String key = showInfo.optString("key", "");
                if (!TextUtils.isEmpty(key)) {
                    if (TextUtils.equals("didMount", key)) {
                        eventInfo.put("ddm", showInfo.optLong("timestamp", 0) > 0 ? showInfo.optLong("timestamp", 0) - start : -1L);
                    } else if (TextUtils.equals("reservedDidMount", key)) {
                        eventInfo.put("rddm", showInfo.optLong("timestamp", 0) > 0 ? showInfo.optLong("timestamp", 0) - start : -1L);
                    } else if(TextUtils.equals("login",key)){
                        eventInfo.put("lgn", showInfo.optLong("timestamp", 0) > 0 ? showInfo.optLong("timestamp", 0) - start : -1L);
                    }
                    eventInfo.put("rfs", showInfo.optLong("timestamp", 0) > 0 && getReady(pageKey) > 0 ? showInfo.optLong("timestamp", 0) - getReady(pageKey) : -1L);
                }
            }

            // A missing first-render mark, read as -1, blocks the log, so an app start without a
            // rendered page is never reported.
            if(getFirstRender(pageKey) < 0){
                initAnalysed = true;
            }
            eventInfo.put("fd", getFirstRender(pageKey) > 0 ? getFirstRender(pageKey) - start : -1L);
            event.put("timeRecord",eventInfo);
            // The event is logged only if none of the checks above has set initAnalysed.
            if(!initAnalysed) {
                initAnalysed = true;
                Logger4.log("native", "analyse_app_init_data", event.toString());
            }
        } catch (JSONException e) {

        }
        initAnalysed = true;
        removePage(pageKey);
    }


    public final String getAppType(){
        if(TextUtils.equals("0", "0")){
            return "1";
        }else if(TextUtils.equals("0", "20")){
            return "2";
        }else{
            return "-1";
        }
    }

    /**
     * Any failure, including a null string from a missing mark, gives -1.
     */
    public final long parseTime(String time){
        try {
            return Long.parseLong(time);
        }catch (Throwable throwable){

        }
        return -1L;
    }

    public final Map<String,String> getPageParams(String pageKey) {
        Map<String,String> map = pageParams.get(pageKey);
        // Creates and stores an empty map on first use, so calling a getter with an unknown key
        // also leaves an entry behind until removePage runs.
        if(map == null){
            map = new ConcurrentHashMap<String, String>();
            pageParams.put(pageKey,map);
        }
        return map;
    }


    /**
     * A start that went through the agreement page is not a normal cold start: once the agreement
     * is accepted, the start's timings are not analysed.
     */
    public boolean agreementAccepted = false;

    public void setAgreementAccepted(boolean accepted) {
        agreementAccepted = accepted;
        // With ignoreAnalyse set, the next recordPage skips the app-init report, which also sets
        // initAnalysed, and its analysePage skips the page report and then clears the flag.
        if (accepted) {
            setIgnoreAnalyse(true);
        }
    }
}
