/*
 * Reports CPU usage on a repeating schedule. start() hands reportCpuSample to the background
 * executor at a fixed rate, running first at once and then every configured number of seconds.
 * Each run checks that sampling is enabled and sends the rate, with the page URL, as a
 * "cpu_sample_data" report. The started flag makes start take effect only once per instance.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class CpuSampler {

  public final AtomicBoolean started = new AtomicBoolean(false);

  public static class SingletonHolder {

    public static final CpuSampler instance = new CpuSampler();

    public static CpuSampler getInstance() {
      return instance;
    }
  }

  public static CpuSampler getInstance() {
    return SingletonHolder.getInstance();
  }

  public CpuSampler() {
  }

  private void reportCpuSample() {
    // Checked on every tick, so turning sampling off in the config stops reports without
    // cancelling the schedule.
    if (!Analytics.getInstance().getConfig().cpuSample.isEnabled())
      return;

    reportCpuRate(PerformanceMonitor.getCpuUsage());
  }

  public void start() {
    // compareAndSet lets only the first caller through, so repeated or concurrent calls never
    // schedule a second task.
    if (!started.compareAndSet(false, true))
      return;
    final int configuredInterval = Analytics.getInstance().getConfig().cpuSample.interval;
    // A missing or bad value falls back to 60 seconds: 0 or -5 gives 60, while 30 stays 30.
    final int interval = configuredInterval > 0 ? configuredInterval : 60;
    BackgroundExecutor.getInstance().scheduleAtFixedRate(this::reportCpuSample, 0L, interval,
            TimeUnit.SECONDS);
  }

  public final void reportCpuRate(final float cpuRate) {
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("rate", cpuRate);
      jsonObject.put("pageUrl", Analytics.getInstance().getPageUrl());
      // Any exception from building the JSON or from report is swallowed, so one failed sample is
      // simply skipped.
      Analytics.getInstance().report("cpu_sample_data", "cpuData", jsonObject.toString());
    } catch (Exception ignored) {
    }
  }
}
