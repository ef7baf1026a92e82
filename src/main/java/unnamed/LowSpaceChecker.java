/*
 * Detects low internal storage with two tests. The first is usable space on the data directory
 * below 50 MB; the second is a 1 KB trial write that fails with "No space left on device". The
 * lazily created singleton caches the result from its constructor, and refresh runs the check
 * again. checkAndWarn opens DataFreeLowActivity when the cached result says space is low.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.valdevia.activity.DataFreeLowActivity;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 低存储检查（检查内部存储剩余空间）
 */
public class LowSpaceChecker {
    // 50MB
    private static final long MB_50 = 1024 * 1024 * 50L;
    /**
     * 是否空间不足
     */
    public boolean lowSpace;
    /**
     * Created by getInstance from the first context passed in; contexts passed on later calls are
     * ignored.
     */
    public static LowSpaceChecker instance;

    public LowSpaceChecker(Context context) {
        lowSpace = checkLowSpace(context);
    }

    /**
     * 检查空间并警告需要清理
     *
     * @return 是否需要清理（true: 需要清理）
     */
    public static boolean checkAndWarn(Activity activity) {
        // Uses the cached result, not a new check; call refresh first to get the current state.
        LowSpaceChecker instance = LowSpaceChecker.getInstance(activity);
        if (!instance.isLowSpace()) {
            return false;
        }
        openLowSpacePage(activity);
        return true;
    }

    public static LowSpaceChecker getInstance(Context context) {
        if (instance == null) {
            synchronized (LowSpaceChecker.class) {
                if (instance == null) {
                    instance = new LowSpaceChecker(context);
                }
            }
        }
        return instance;
    }

    /***
     * 判断内部存储空间是否不足
     */
    public static boolean checkLowSpace(Context context) {
        // The cheap free-space test runs first, and the trial write runs only when at least 50 MB
        // is usable.
        boolean noSpaceLeft = Environment.getDataDirectory().getUsableSpace() < MB_50;
        if (noSpaceLeft) {
            return true;
        }
        return hasNoSpaceLeft(context);
    }

    /**
     * 尝试写入一个空的字节数组（1KB）到内部存储空间
     *
     * @return 是否空间不足（写入因空间不足而失败）
     */
    public static boolean hasNoSpaceLeft(Context context) {
        // Only an error whose text contains the no-space message sets this flag; any other
        // failure, such as a permission error, leaves it false.
        boolean noSpace = false;
        File checkFile = new File(context.getFilesDir(), "checkNoSpace.txt");
        BufferedOutputStream bos = null;
        try {
            if (!checkFile.exists()) {
                checkFile.createNewFile();
            }
            bos = new BufferedOutputStream(new FileOutputStream(checkFile, false));
            // 尝试写入一个空的字节数组（1KB）到内部存储空间
            bos.write(new byte[1024]);
            bos.flush();
        } catch (Throwable e) {
            // 空间不足，写入失败
            noSpace = e.toString().contains("No space left on device");
        } finally {
            closeSilently(bos);
        }
        try {
            // The file is deleted whether or not the write worked, and a failed delete is ignored.
            checkFile.delete();
        } catch (Throwable ignored) {
        }
        return noSpace;
    }

    private static void closeSilently(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Throwable ignored) {
        }
    }

    public static void openLowSpacePage(Activity activity) {
        try {
            // Errors from startActivity are swallowed, and checkAndWarn still returns true.
            activity.startActivity(new Intent(activity, DataFreeLowActivity.class));
        } catch (Exception ignored) {
        }
    }

    /***
     * 是否剩余空间不足
     */
    public boolean isLowSpace() {
        return lowSpace;
    }

    /***
     * 重新检查剩余空间
     */
    public boolean refresh(Context context) {
        // Updates the cached flag that isLowSpace and checkAndWarn read.
        this.lowSpace = checkLowSpace(context);
        return this.lowSpace;
    }

    /**
     * 判断空闲空间是否不足
     *
     * @param targetByteSize 阈值大小
     * @return true=不足, false=充足
     */
    public boolean hasSpaceBelow(Context context, int targetByteSize) {
        // The threshold is an int, so it can be at most about 2 GB; for example, 10485760 means 10
        // MB. If usable space passes this test, the trial write still runs.
        boolean lowSpace = Environment.getDataDirectory().getUsableSpace() < targetByteSize;
        if (lowSpace) {
            return true;
        }
        return hasNoSpaceLeft(context);
    }
}
