/*
 * Samples process PSS and JVM memory figures and records them through Analytics as
 * memory_sample_data. The static initializer schedules one repeating task on BackgroundExecutor
 * when the class loads, and compareAndSet lets only the first call schedule. Besides the periodic
 * sample tagged with Analytics' current page, page start and page end each take a sample on the
 * calling thread.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class MemoryReporter implements PageListener2 {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public String currentPageUrl;

    static {
        startPeriodicReport();
    }

    public static void startPeriodicReport() {
        if (initialized.compareAndSet(false, true)) {
            // The interval is read once, when the task is scheduled, and zero or a negative value
            // becomes 60 seconds. The enabled flag, by contrast, is checked on every run.
            int interval = Analytics.getInstance().getConfig().memoryConfig.sampleInterval;
            if (interval <= 0) {
                interval = 60;
            }
            // Runs first with no delay and then once every interval seconds.
            BackgroundExecutor.getInstance().schedule(() -> {
                if (!Analytics.getInstance().getConfig().memoryConfig.isEnabled()) {
                    return;
                }
                reportMemory(Analytics.getInstance().getCurrentPageUrl());
            }, 0L, interval, TimeUnit.SECONDS);
        }
    }

    public static void reportMemory(final String pageUrl) {
        PerformanceMonitor.ProcessMemoryInfo pss = PerformanceMonitor.getProcessMemory(Analytics.getInstance().getContext());
        // When PSS figures cannot be read, nothing is recorded.
        if (pss == null) {
            return;
        }
        PerformanceMonitor.JvmMemoryInfo jvm = PerformanceMonitor.getJvmMemory();
        // The Throwable catch discards any failure while the record is built or stored.
        try {
            JSONObject memoryData = new JSONObject();
            memoryData.put("ts", System.currentTimeMillis());
            memoryData.put("pageUrl", pageUrl);
            memoryData.put("toolPss", pss.totalPss);
            memoryData.put("dalvikPss", pss.dalvikPss);
            memoryData.put("nativePss", pss.nativePss);
            memoryData.put("otherPss", pss.otherPss);
            memoryData.put("maxMemory", jvm.maxKb);
            memoryData.put("totalMemory", jvm.totalKb);
            memoryData.put("freeMemory", jvm.freeKb);
            Analytics.getInstance().record("memory_sample_data", "memoryData", memoryData.toString());
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onPageStart(String pageUrl) {
        // Keeps the URL for onPageEnd; an end without a prior start reports a null URL, which
        // leaves pageUrl out of the JSON.
        currentPageUrl = pageUrl;
        // 页面启动同步上报一次
        reportMemory(pageUrl);
    }

    @Override
    public void onPageEnd() {
        // 页面关闭同步上报一次
        reportMemory(currentPageUrl);
    }
}
