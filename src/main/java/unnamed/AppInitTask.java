/*
 * Runs app startup work as a startup-framework task that the annotation ties to one named process.
 * create() first does synchronous setup in a fixed order: page tracking, the process monitor, the
 * native crash handler, optional modules, the H5 cache refresh and saving the patch version. It
 * then queues the pending-log upload. If the permission check passes, it also queues one
 * background job that runs the hardware version check, the device data report and the exit-reason
 * report, in that order. The exit-reason and hardware checks keep their last-seen values in shared
 * preferences, so each reports only what is new since the previous start.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.amap.sctx.utils.TaskExecutor2;
import com.autonavi.common.utils.RemotePackageConfig;
import com.valdevia.global.AMapAppGlobal;
import com.rousetime.android_startup.annotation.MultipleProcess;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@MultipleProcess(process = "com.talralix.d.www")
public class AppInitTask extends AbstractStartup<String> {

	/**
	 * The anonymous Runnable in create() calls the instance methods through these static bridges,
	 * passing the task and context straight through.
	 */
	public static void runHardwareLogCheck(AppInitTask task, Context context) {
		task.checkHardwareVersion(context);
	}

	public static void runDeviceDataReport(AppInitTask task, Context context) {
		task.reportDeviceData(context);
	}

	public static void runExitInfoReport(AppInitTask task, Context context) {
		task.logProcessExitReasons(context);
	}

	/**
	 * Returning true here, together with waitOnMainThread returning false, lets the startup
	 * framework run create() off the main thread without the main thread waiting for it.
	 */
	@Override
	public boolean isAsyncInit() {
		return true;
	}

	@Override
	public boolean waitOnMainThread() {
		return false;
	}

	@Nullable
	@Override
	public String create(@NonNull Context context) {
		PageTracker.getInstance().init();
		new ProcessMonitor().start();
		initNativeCrashHandler(context);
		initOptionalModules(context);
		H5OfflineCache.refreshCache();
		// The current patch version is written under the cold-boot key on every start, so the
		// stored value always matches the latest launch.
		AppUtils.sConfig.putString("SP_TINKER_COLD_BOOT_VERSION", TinkerUtils.getTinkerVersion());
		if (RemotePackageConfig.getType(AMapAppGlobal.getApplication()) == 1) {
			TtsPlayerFacade.getInstance().stopPlayer();
		}
		StartupTimer.getInstance().start();
		// The log upload is queued independently of the permission check below, so it runs even
		// when the permission is not granted.
		uploadPendingLogs();
		// All three reports share one executor task and run one after another. Without the
		// permission, none of them runs.
		if (PermissionRequest2.isGranted()) {
			TaskExecutor2.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					runHardwareLogCheck(AppInitTask.this, context);
					runDeviceDataReport(AppInitTask.this, context);
					runExitInfoReport(AppInitTask.this, context);
				}
			});
		}
		return AppInitTask.class.getSimpleName();
	}

	/**
	 * Gathers the pending log files and uploads them on the shared executor. Any exception is
	 * swallowed, so a failed upload cannot break startup.
	 */
	public final void uploadPendingLogs() {
		TaskExecutor2.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				try {
					StorageUtils.uploadLogs(StorageUtils.getPendingLogFiles());
				} catch (Exception ignored) {}
			}
		});
	}

	/**
	 * Builds the native log configuration with an "alc" folder under the log root and passes it to
	 * the LogSink service. An empty or null root skips setup entirely. The limits are 80 files and
	 * a maximum file size of 600 * 256 = 153600.
	 */
	public final void initNativeCrashHandler(Context context) {
		final String dir = StorageUtils.getLogRootDir();
		if (TextUtils.isEmpty(dir)) {
			return;
		}
		NativeInitConfig.Builder builder = new NativeInitConfig.Builder();
		File logDir = new File(dir, "alc");
		String processName = AppConfig.getProcessName();
		NativeLogCallback logCallback = new NativeLogCallback(processName);
		builder.setLogCallback(logCallback);
		builder.setDebug(false);
		builder.setClientId(AppConfig5.getClientId());
		builder.setLogDir(logDir.getAbsolutePath());
		builder.setDumpCallback(new NativeDumpCallback());
		builder.setSignalCallback(new NativeSignalCallback());
		builder.setMaxFileCount(80);
		builder.setMaxFileSize(600 * 256);
		LogSink logSink = ServiceLocator.getService(LogSink.class);
		NativeInitConfig codeLog = builder.build();
		// The same callback instance is given both to the config builder and to init.
		logSink.init(context, codeLog, logCallback);
		Logger4.log("native", "appInit", "");
	}

	public final void initOptionalModules(Context context) {
		if (AppConfig.isOptionalModuleEnabled()) {
			OptionalModuleInit.init(context);
		}
	}

	/**
	 * On API 30 and up, fetches up to the configured number of exit records and sorts them newest
	 * first. It logs each record newer than the timestamp stored under "sp_exit_process_name",
	 * then stores the newest timestamp. Example: stored 1000, records at 1500, 1200 and 900 give
	 * logs for 1500 and 1200, a stop at 900, and 1500 saved.
	 */
	public final void logProcessExitReasons(Context context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
			return;
		}
		try {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			String packageName = context.getPackageName();
			int historicalLimit = AppConfig.getExitInfoLimit();
			// A pid of 0 asks for records from every process of the package.
			List<ApplicationExitInfo> exitInfos = am.getHistoricalProcessExitReasons(packageName, 0, historicalLimit);
			if (exitInfos.isEmpty()) {
				return;
			}
			// newest first
			Collections.sort(exitInfos, new Comparator<ApplicationExitInfo>() {
				@RequiresApi(api = Build.VERSION_CODES.R)
				@Override
				public int compare(ApplicationExitInfo p1, ApplicationExitInfo p2) {
					return Long.compare(p2.getTimestamp(), p1.getTimestamp());
				}
			});
			ConfigStore sp = new ConfigStore(ConfigStore.PrefsSource.SharedPreferences);
			long lastSentProcessTimestamp = sp.getLong("sp_exit_process_name", 0L);
			// The newest timestamp is taken before the loop because, after sorting, it sits at
			// index 0.
			long newLastSentProcessTimestamp = exitInfos.get(0).getTimestamp();
			for (ApplicationExitInfo eidx : exitInfos) {
				long timestamp = eidx.getTimestamp();
				// A record with a timestamp equal to the stored one counts as already sent.
				if (lastSentProcessTimestamp >= timestamp) {
					break;
				}
				try {
					byte[] processStateSummary = eidx.getProcessStateSummary();
					JSONObject json = new JSONObject();
					json.put("pid", eidx.getPid());
					json.put("realUid", eidx.getRealUid());
					json.put("packageUid", eidx.getPackageUid());
					json.put("definingUid", eidx.getDefiningUid());
					json.put("process", eidx.getProcessName());
					json.put("reason", eidx.getReason());
					json.put("status", eidx.getStatus());
					json.put("importance", eidx.getImportance());
					json.put("pss", eidx.getPss());
					json.put("rss", eidx.getRss());
					json.put("des", eidx.getDescription());
					json.put("time", eidx.getTimestamp());
					// Only the summary's byte count is logged, or "empty" when there is no
					// summary.
					json.put("state", processStateSummary == null ? "empty" : processStateSummary.length + " bytes");
					Logger4.logWithData("native", "exitInfo", "exitInfo",
							json.toString());
				} catch (JSONException e) {
				}
			}
			// This check keeps the stored timestamp from ever moving backwards.
			if (newLastSentProcessTimestamp > lastSentProcessTimestamp) {
				sp.putLong("sp_exit_process_name", newLastSentProcessTimestamp);
			}
		} catch (Throwable ignored) {
		}
	}

	/**
	 * Compares the stored version name with the current one. On a first run the stored value is
	 * "", so they differ: the new name and code are saved and HardwareLogger2 is flagged as
	 * version-changed. Only the name is compared; the code is saved but never checked.
	 */
	public final void checkHardwareVersion(Context context) {
		ConfigStore sp = new ConfigStore(ConfigStore.PrefsSource.SharedPreferences);
		String lastVersion = sp.getString("hardware_log_version_name", "");
		String version = AppUtils.getVersionName();
		int versionCode = AppUtils.getVersionCode();
		if (!lastVersion.equals(version)) {
			sp.putString("hardware_log_version_name", version);
			sp.putInt("hardware_log_version_code", versionCode);
			new HardwareLogger2(context).setVersionChanged(true);
		}
	}

	/**
	 * Runs only when the cloud device-data switch is on, and logs one JSON object of device
	 * properties. Disk and space sizes are divided by 1024 twice, so 1073741824 becomes "1024.0".
	 * RAM and density are logged as they come.
	 */
	public final void reportDeviceData(Context context) {
		try {
			boolean sampleEnabled = ServiceLocator.getService(ModuleHost.class).getCloudConfig().deviceDataConfig.isEnabled();
			if (!sampleEnabled) {
				return;
			}
			String brand = Build.BRAND;
			JSONObject obj = new JSONObject();
			// A null or empty brand becomes "", and any other brand is lowercased.
			obj.put("brand", TextUtils.isEmpty(brand) ? "" : brand.toLowerCase());
			obj.put("model", Build.MODEL);
			obj.put("isharmony", CpuInfoUtil.isHarmonyOs());
			obj.put("cpucore", CpuInfoUtil.getCpuCoreCount() + "");
			obj.put("cpumax", CpuInfoUtil.getMaxCpuFrequency() + "");
			obj.put("cpumodel", CpuInfoUtil.getHardwareName());
			obj.put("sysversion", Build.VERSION.RELEASE);
			obj.put("diu", AppConfig5.getDiu());
			obj.put("adiu", AppConfig5.getAdiu());
			obj.put("display", DeviceInfo.getScreenInfo(context).getWidth() + "*" + DeviceInfo.getScreenInfo(context).getHeight());
			obj.put("diskspace", DeviceInfo.getTotalDiskSpace() / 1024.0 / 1024.0 + "");
			obj.put("appSpace", DeviceInfo.getAppSpace(context) / 1024.0 / 1024.0 + "");
			obj.put("andCacheSpace", DeviceInfo.getCacheSpace(context) / 1024.0 / 1024.0 + "");
			obj.put("ram", DeviceInfo.getTotalRam() + "");
			obj.put("density", DeviceInfo.getScreenInfo(context).getDensity() + "");
			Logger4.logWithData("native", "deviceData", "phone_brand", obj.toString());
		} catch (Throwable ignored) {}
	}
}
