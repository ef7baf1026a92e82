package unnamed;

import com.autonavi.common.tool.CrashLogUtil;

/** Logs a failure to install the crash handler. */
public class InstallErrorListener implements CrashLogUtil.OnInstallErrorListener {
    @Override
    public void onInstallError(Throwable error) {
        // Only logs; nothing here retries the install.
        Logger4.error("crash", "crash log install failed", error);
    }
}
