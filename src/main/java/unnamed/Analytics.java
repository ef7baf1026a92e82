package unnamed;

import android.app.Application;
import android.content.Context;

import com.autonavi.jni.ajx3.platform.ackor.AjxFileInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The APM core: its sampling settings, the page being shown, and the reports of the samplers
 * (memory, CPU, traffic), handed to the tracer the APM module was started with.
 */
public class Analytics {
    /** Memory sampling: every sampleInterval seconds. */
    public static class MemoryConfig {
        public int sampleInterval = 60;
        public boolean enabled = true;

        public boolean isEnabled() {
            return enabled;
        }
    }

    /** CPU sampling: every interval seconds. */
    public static class CpuSampleConfig {
        public int interval = 60;
        public boolean enabled = true;

        public boolean isEnabled() {
            return enabled;
        }
    }

    public static class Config {
        /**
         * Final and shared: callers change the settings in place on this one Config.
         */
        public final MemoryConfig memoryConfig = new MemoryConfig();
        public final CpuSampleConfig cpuSample = new CpuSampleConfig();
        public final API.SampleConfig sampleConfig = new API.SampleConfig();
        public final PageConfig pageConfig = new PageConfig();
    }

    public static class PageConfig {
        /** Seconds after the first page start that the home page's blank report goes; 0 or less means 60. */
        public int blankTimeout;
    }

    private static final Analytics INSTANCE = new Analytics();

    private final Config config = new Config();
    /**
     * Copy-on-write, so a listener can be added while a page event is going through the list.
     */
    private final List<PageListener2> pageListeners = new CopyOnWriteArrayList<>();
    private volatile Context context;
    private volatile TracerCallback tracer;
    private volatile String pageUrl;

    public static Analytics getInstance() {
        return INSTANCE;
    }

    /** Started by the APM module: reports go to the tracer from now on. */
    public void init(Application application, TracerCallback tracer) {
        this.context = application;
        this.tracer = tracer;
    }

    public Config getConfig() {
        return config;
    }

    public Context getContext() {
        return context;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getCurrentPageUrl() {
        return pageUrl;
    }

    public void addPageListener(PageListener2 listener) {
        pageListeners.add(listener);
    }

    /** A page came to the front: it is the current page, and the page listeners hear of it. */
    public void onPageStart(String url) {
        pageUrl = url;
        for (PageListener2 listener : pageListeners) {
            listener.onPageStart(url);
        }
    }

    public void onPageEnd() {
        for (PageListener2 listener : pageListeners) {
            listener.onPageEnd();
        }
    }

    /** The AJX bundle a page url belongs to. */
    public String getBundleName(String pageUrl) {
        return AjxFileInfo.getBundleName(pageUrl);
    }

    /** The version of a bundle that the app holds, null when unknown. */
    public String getBundleVersion(String bundleName) {
        return AjxFileInfo.getBaseAjxFileVersion(bundleName);
    }

    public void record(String type, String key, String data) {
        trace(type, key, data);
    }

    public void report(String type, String key, String data) {
        trace(type, key, data);
    }

    public void logEvent(String type, String key, String data) {
        trace(type, key, data);
    }

    /**
     * The tracer is read once, so a null check and the call always see the same value; reports
     * made before init are dropped.
     */
    private void trace(String type, String key, String data) {
        TracerCallback t = tracer;
        if (t != null) {
            t.trace(type, key, data);
        }
    }
}
