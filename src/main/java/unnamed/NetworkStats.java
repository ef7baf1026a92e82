/*
 * Counts uploaded and downloaded bytes across all recorded requests, reports the totals
 * periodically and flags any single request that is slow or large. Each record call adds to the
 * shared atomic counters. The first call also schedules the periodic report, which drains both
 * counters into one sample event. The abnormal check runs on each request against thresholds read
 * from the analytics config on every call.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

/**
 * 全局网络流量统计器
 *
 * <p>用于收集实时网络流量数据，包括上传和下载的字节数等信息。
 *
 * <h3>功能说明：</h3>
 * <ul>
 *   <li>收集网络请求上传和下载的字节数</li>
 *   <li>自动检测和报告异常网络数据</li>
 *   <li>定期上报网络流量统计数据</li>
 * </ul>
 *
 * <h3>使用示例：</h3>
 * <pre>{@code
 * // 获取实例并记录请求数据
 * NetworkStats.getInstance().record(listener2);
 * }</pre>
 */
public class NetworkStats {

    /**
     * 单例持有者内部类
     * <p>
     * 使用静态内部类实现单例，既保证了线程安全，又实现了延迟加载。
     * 类加载时不会立即创建实例，而是在首次调用 {@link #getInstance()} 时才创建。
     */
    public static class SingletonHolder {
        /** 单例实例，由 JVM 保证线程安全 */
        public static final NetworkStats INSTANCE = new NetworkStats();

        /**
         * 获取单例实例
         *
         * @return NetworkStats 单例实例
         */
        public static NetworkStats getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 上传字节数累计（原子操作，线程安全）
     * <p>
     * 使用 AtomicLong 确保多线程环境下的计数准确性。
     */
    public final AtomicLong upBytes = new AtomicLong(0);

    /**
     * 下载字节数累计（原子操作，线程安全）
     * <p>
     * 使用 AtomicLong 确保多线程环境下的计数准确性。
     */
    public final AtomicLong downBytes = new AtomicLong(0);

    /**
     * 定时任务是否已调度的标志
     * <p>
     * 用于确保定时上报任务只被调度一次，防止重复执行。
     */
    public final AtomicBoolean reportScheduled = new AtomicBoolean(false);

    /**
     * Returns the holder's field, created when the holder class is first loaded.
     */
    public static NetworkStats getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Null records are ignored; otherwise byte counts are accumulated first, then the single
     * request is checked against thresholds.
     */
    public void record(ApmNetworkData data) {
        if (data == null) {
            return; // 安全校验：避免空指针异常
        }

        accumulate(data);
        checkAbnormal(data);
    }

    public final void accumulate(@NonNull ApmNetworkData data) {
        upBytes.getAndAdd(data.sendDataSize);
        downBytes.getAndAdd(data.recDataSize);

        // Only the first caller sets the flag, so the report is scheduled once. The interval is
        // read at that moment, so later config changes do not alter it, and zero or below falls
        // back to 60 seconds.
        if (reportScheduled.compareAndSet(false, true)) {
            int seconds = Analytics.getInstance().getConfig().sampleConfig.reportIntervalSeconds;
            if (seconds <= 0) {
                seconds = 60;
            }
            BackgroundExecutor.getInstance().schedule(this::report, 0L ,seconds, TimeUnit.SECONDS);
        }
    }

    private void report() {
        // When sampling is off, the counters are not reset. Bytes keep piling up and go out with
        // the first report after sampling is turned back on.
        if (!Analytics.getInstance().getConfig().sampleConfig.isSampleEnabled()) {
            return;
        }

        // Each read-and-reset is atomic, so bytes added after it land in the next sample instead
        // of being lost.
        long up = upBytes.getAndSet(0);
        long down = downBytes.getAndSet(0);

        reportSample(up, down);
    }

    public final void reportSample(long up, long down) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("up", up);
            jo.put("down", down);
            Analytics.getInstance().logEvent("net_sample_data", "netData", jo.toString());
        } catch (Exception ignored) {
        }
    }

    public final void checkAbnormal(@NonNull ApmNetworkData data) {
        API.SampleConfig sampleConfig = Analytics.getInstance().getConfig().sampleConfig;

        long cost = data.requestEndTime - data.requestStartTime;
        // Configured thresholds are multiplied by 1000. A cost setting of 5 gives 5000, so a
        // request with cost 6200 is flagged. Zero or negative settings use 3000 for time and
        // 1000000 for either size.
        long timeThreshold = sampleConfig.costTimeThreshold > 0 ? sampleConfig.costTimeThreshold * 1000L : 3000L;
        long reqThreshold = sampleConfig.reqSizeThreshold > 0 ? sampleConfig.reqSizeThreshold * 1000L : 1000000L;
        long rspThreshold = sampleConfig.rspSizeThreshold > 0 ? sampleConfig.rspSizeThreshold * 1000L : 1000000L;

        // Any one limit exceeded is enough; a value equal to its limit is not flagged.
        if (cost > timeThreshold || data.sendDataSize > reqThreshold || data.recDataSize > rspThreshold) {
            try {
                JSONObject jo = new JSONObject();
                jo.put("url", data.url);
                jo.put("costTime", cost);
                jo.put("reqDataSize", data.sendDataSize);
                jo.put("rspDataSize", data.recDataSize);
                Analytics.getInstance().logEvent("net_abnormal_data", "netAbnormalData", jo.toString());
            } catch (Exception ignored) {
            }
        }
    }

}
