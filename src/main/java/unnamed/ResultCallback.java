package unnamed;

import androidx.annotation.NonNull;

/**
 * Callback that takes a non-null ReportInfo.
 */
public interface ResultCallback {
    /**
     * 结果回调
     * @param result  结果数据
     */
    void onResult(@NonNull ReportInfo result);
}
