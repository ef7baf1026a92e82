/*
 * Records wall-clock timestamps for one page load and reports blank-page events to Analytics.
 * PageEventSink callbacks stamp the times; onPageStart also notifies listeners and may schedule a
 * delayed home page report, using a static flag shared by all instances. report() sends a JSON
 * payload whose times are offsets from navStartTime, but only while the blank report switch is on.
 */
package unnamed;

import com.amap.sctx.utils.TaskExecutor2;

import android.os.Build;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class PageLoadRecord implements PageEventSink {

    /**
     * Claimed by compareAndSet in scheduleHomeBlankReport and never reset here.
     */
    public final static AtomicBoolean scheduled = new AtomicBoolean(false);
    public String pageUrl;
    public final String bundleName;
    public int runState;
    /**
     * Every other timestamp in report() is an offset from this one; it stays 0 until markNavStart
     * runs, in which case the offsets equal the absolute times.
     */
    public long navStartTime;
    public long dataReadyTime;
    public long renderEndTime;
    public long pageStartTime;
    public long firstElementTime;
    public long firstDrawTime;
    public final List<PageListener2> listeners;
    public long destroyTime;
    public long blankTime;

    public PageLoadRecord(String sourceInfo, List<PageListener2> pageListeners) {
        bundleName = sourceInfo;
        listeners = pageListeners;
    }

    /**
     * The now argument is ignored; the time comes from the system clock instead.
     */
    @Override
    public void markDataReady(long now) {
        dataReadyTime = System.currentTimeMillis();
    }

    @Override
    public void markNavStart() {
        navStartTime = System.currentTimeMillis();
    }

    @Override
    public void setRunState(int runState) {
        this.runState = runState;
    }

    /**
     * Stamps blankTime before reporting so the re offset uses it, ends every listener, then asks
     * BlankReportManager to cancel reporting for this record's bundle name.
     */
    @Override
    public void onBlankData() {
        blankTime = System.currentTimeMillis();
        report("blank_data");
        notifyComplete();
        BlankReportManager.getInstance().cancelReport(bundleName);
    }

    @Override
    public void markRenderEnd() {
        renderEndTime = System.currentTimeMillis();
    }

    @Override
    public void markFirstDraw() {
        firstDrawTime = System.currentTimeMillis();
    }

    @Override
    public void markFirstElement() {
        firstElementTime = System.currentTimeMillis();
    }

    // Only the first page start in the process schedules the delayed home page report.
    public final void scheduleHomeBlankReport() {
        // The atomic claim means two page starts running at the same time cannot both schedule the
        // report.
        if (!scheduled.compareAndSet(false, true)) {
            return;
        }
        // Defaults to 60 seconds; a configured timeout is used only when positive, so 0 or -5
        // keeps 60 while 30 gives 30.
        int blankTimeout = 60;
        int timeout = Analytics.getInstance().getConfig().pageConfig.blankTimeout;
        if (timeout > 0) {
            blankTimeout = timeout;
        }
        final int homeTimeout = blankTimeout;
        // The flag is claimed before this check, so if the first page started is not a home page,
        // no later start ever schedules the report.
        if (pageUrl != null && pageUrl.contains("HomePage")) {
            // After homeTimeout seconds the task reports with whatever timestamps the record holds
            // at that moment.
            TaskExecutor2.getInstance().schedule(new Runnable() {
                @Override
                public void run() {
                    reportWithTag(PageLoadRecord.this, "home_blank_data");
                }
            }, homeTimeout, TimeUnit.SECONDS);
        }
    }

    public final void notifyComplete() {
        // Listeners are called in list order; null entries are skipped and a null list does
        // nothing.
        List<PageListener2> pageListeners = listeners;
        if (pageListeners == null) {
            return;
        }
        for (PageListener2 pageListener : pageListeners) {
            if (pageListener != null) {
                pageListener.onPageEnd();
            }
        }
    }

    public final void notifyPageStart(String pageUrl) {
        List<PageListener2> pageListeners = listeners;
        if (pageListeners == null) {
            return;
        }
        for (PageListener2 pageListener : pageListeners) {
            if (pageListener != null) {
                pageListener.onPageStart(pageUrl);
            }
        }
    }

    public final void report(String msg) {
        // When the blank report switch is off the method returns and nothing is recorded.
        ModuleHost host = ServiceLocator.getService(ModuleHost.class);
        ModuleRegistryBean controller = host.getRegistry();
        SwitchHolder switchHolder = controller.blankReportSwitch;
        if (!switchHolder.isEnabled()) {
            return;
        }
        Analytics utAdapter = Analytics.getInstance();
        // This local bundle name is looked up from pageUrl and hides the bundleName field given to
        // the constructor.
        String bundleName = utAdapter.getBundleName(pageUrl);
        String bundleVersion = utAdapter.getBundleVersion(bundleName);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageUrl", pageUrl);
            jsonObject.put("platform", Build.MODEL);
            jsonObject.put("runState", runState);
            jsonObject.put("bundleName", bundleName);
            jsonObject.put("bundleVersion", bundleVersion);
            JSONObject timeRecord = new JSONObject();
            String eventPoint = "blankData";
            // For example navStartTime 1000 and blankTime 1600 give re = 600.
            long durationDs = destroyTime - navStartTime;
            long durationRe = blankTime - navStartTime;
            // The delayed home report is recorded under homeBlankData, and its ds and re offsets
            // are forced to 0.
            if (TextUtils.equals(msg, "home_blank_data")) {
                eventPoint = "homeBlankData";
                durationDs = 0;
                durationRe = 0;
            }
            // pc is the absolute navigation start; every other entry is milliseconds after it.
            timeRecord.put("pc", navStartTime);
            timeRecord.put("ps", pageStartTime - navStartTime);
            timeRecord.put("rn", renderEndTime - navStartTime);
            timeRecord.put("rdj", dataReadyTime - navStartTime);
            timeRecord.put("fe", firstElementTime - navStartTime);
            timeRecord.put("fd", firstDrawTime - navStartTime);
            timeRecord.put("ds", durationDs);
            timeRecord.put("re", durationRe);
            jsonObject.put("timeRecord", timeRecord);
            // Exceptions raised while building or recording the payload are swallowed, so a failed
            // report is silently dropped.
            utAdapter.record(msg, eventPoint, jsonObject.toString());
        } catch (Exception ignore) {
        }
    }

    /**
     * Static wrapper used by the scheduled task; it behaves exactly like calling report on the
     * record.
     */
    public static void reportWithTag(final PageLoadRecord pageLoadRecord, final String msg) {
        pageLoadRecord.report(msg);
    }

    @Override
    public void onDestroy() {
        destroyTime = System.currentTimeMillis();
    }

    @Override
    public void onPageStart(String pageUrl) {
        // pageUrl must be stored before scheduleHomeBlankReport checks it for HomePage and before
        // any later report reads it.
        pageStartTime = System.currentTimeMillis();
        this.pageUrl = pageUrl;
        notifyPageStart(pageUrl);
        scheduleHomeBlankReport();
    }
}
