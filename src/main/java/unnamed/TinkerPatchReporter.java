/*
 * Extends the Tinker library's default patch reporter. Every override first runs the default
 * handling and then passes a condensed report of the event to PatchReportHandler.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.loader.shareutil.SharePatchInfo;

import java.io.File;
import java.util.List;

public class TinkerPatchReporter extends DefaultPatchReporter {

    public TinkerPatchReporter(Context context) {
        super(context);
    }

    @Override
    public void onPatchInfoCorrupted(File patchFile, String oldVersion, String newVersion) {
        // The superclass call comes first so the library's own handling runs before the report.
        super.onPatchInfoCorrupted(patchFile, oldVersion, newVersion);
        PatchReportHandler.reportInfoCorrupted();
    }

    @Override
    public void onPatchServiceStart(Intent intent) {
        super.onPatchServiceStart(intent);
        PatchReportHandler.reportServiceStart();
    }

    @Override
    public void onPatchException(File file, Throwable throwable) {
        super.onPatchException(file, throwable);
        // Only the throwable is reported; the patch file is not passed on.
        PatchReportHandler.reportPatchException(throwable);
    }

    @Override
    public void onPatchVersionCheckFail(File patchFile, SharePatchInfo oldPatchInfo, String patchFileVersion) {
        super.onPatchVersionCheckFail(patchFile, oldPatchInfo, patchFileVersion);
        PatchReportHandler.reportVersionCheckFail();
    }

    @Override
    public void onPatchPackageCheckFail(File patchFile, int errorCode) {
        super.onPatchPackageCheckFail(patchFile, errorCode);
        // Only the error code is forwarded.
        PatchReportHandler.reportPackageCheckFail(errorCode);
    }

    @Override
    public void onPatchTypeExtractFail(File patchFile, File extractTo, String filename, int fileType) {
        super.onPatchTypeExtractFail(patchFile, extractTo, filename, fileType);
        // Only the file type is reported, not the paths or the file name.
        PatchReportHandler.reportTypeExtractFail(fileType);
    }

    @Override
    public void onPatchDexOptFail(File patchFile, List<File> dexFiles, Throwable throwable) {
        super.onPatchDexOptFail(patchFile, dexFiles, throwable);
        PatchReportHandler.reportDexOptFail(throwable);
    }

    @Override
    public void onPatchResult(File patchFile, boolean success, long cost) {
        super.onPatchResult(patchFile, success, cost);
        // The arguments go in the order cost then success, the reverse of this callback's
        // parameters.
        PatchReportHandler.reportPatchResult(cost, success);
    }
}
