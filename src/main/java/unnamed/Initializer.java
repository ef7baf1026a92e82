package unnamed;

import android.content.Context;

/**
 * Called once per setup step with the context and the ANR capture config.
 */
public interface Initializer {
    /**
     * 初始化回调
     */
    void initialize(Context context, AnrCaptureConfig config);
}
