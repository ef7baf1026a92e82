/*
 * Extends Tinker's default load reporter so that each patch-loading event runs the default
 * handling first and is then forwarded to PatchReportHandler. onLoadResult also reports a
 * successful load with its cost and schedules a one-shot idle task on the current thread's queue,
 * which needs a Looper on that thread. The task asks UpgradePatchRetry to retry a failed upgrade
 * and reports when it does. onLoadPatchVersionChanged only defers to the parent.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.os.MessageQueue;

import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.util.UpgradePatchRetry;
import com.tencent.tinker.loader.shareutil.ShareConstants;

import java.io.File;

public class TinkerLoadReporter extends DefaultLoadReporter {

  public TinkerLoadReporter(Context context) {
    super(context);
  }

  /**
   * Lets the anonymous idle handler reach the inherited context field.
   */
  public static Context getContext(TinkerLoadReporter reporter) {
    return reporter.context;
  }

  @Override
  public void onLoadException(Throwable e, int errorCode) {
    // Every override calls super first, so Tinker's default handling completes before reporting.
    super.onLoadException(e, errorCode);
    PatchReportHandler.reportLoadException(e, errorCode);
  }

  @Override
  public void onLoadFileMd5Mismatch(File file, int fileType) {
    super.onLoadFileMd5Mismatch(file, fileType);
    // Only the file type is forwarded; the file itself is not reported.
    PatchReportHandler.reportFileMd5Mismatch(fileType);
  }

  @Override
  public void onLoadFileNotFound(File file, int fileType, boolean isDirectory) {
    super.onLoadFileNotFound(file, fileType, isDirectory);
    PatchReportHandler.reportFileNotFound(fileType);
  }

  @Override
  public void onLoadInterpret(int type, Throwable e) {
    super.onLoadInterpret(type, e);
    PatchReportHandler.reportLoadInterpret(type, e);
  }

  @Override
  public void onLoadPackageCheckFail(File file, int errorCode) {
    super.onLoadPackageCheckFail(file, errorCode);
    PatchReportHandler.reportPackageCheckFail(errorCode);
  }

  @Override
  public void onLoadPatchInfoCorrupted(
      String oldVersion, String newVersion, File patchInfoFile) {
    super.onLoadPatchInfoCorrupted(oldVersion, newVersion, patchInfoFile);
    PatchReportHandler.reportPatchInfoCorrupted();
  }

  @Override
  public void onLoadPatchListenerReceiveFail(File patchFile, int errorCode) {
    super.onLoadPatchListenerReceiveFail(patchFile, errorCode);
    PatchReportHandler.reportPatchListenerReceiveFail(errorCode);
  }

  @Override
  public void onLoadPatchVersionChanged(
      String oldVersion, String newVersion, File patchDirectoryFile, String currentPatchName) {
    super.onLoadPatchVersionChanged(
        oldVersion, newVersion, patchDirectoryFile, currentPatchName);
  }

  @Override
  public void onLoadResult(File patchDirectory, int loadCode, long cost) {
    super.onLoadResult(patchDirectory, loadCode, cost);

    // Only ERROR_LOAD_OK produces a report here; every other code passes through without one.
    switch (loadCode) {
      case ShareConstants.ERROR_LOAD_OK: {
        PatchReportHandler.reportLoadSuccess(cost);
        break;
      }
    }
    // The idle handler is added after every load result, successful or not.
    Looper.myQueue()
        .addIdleHandler(
            new MessageQueue.IdleHandler() {
              @Override
              public boolean queueIdle() {
                // 主线程空闲时重试失败的补丁升级
                if (UpgradePatchRetry.getInstance(getContext(TinkerLoadReporter.this))
                    .onPatchRetryLoad()) {
                  PatchReportHandler.reportPatchRetryLoad();
                }
                // Returning false removes the handler after its first run, so each load result
                // causes at most one retry attempt.
                return false;
              }
            });

  }

}
