package unnamed;

import android.content.Context;

/**
 * Called once per setup step with the context and shared parameters.
 */
public interface Initializer {
    /**
     * 初始化回调
     */
    void initialize(Context context, ShareParams shareParams);
}
