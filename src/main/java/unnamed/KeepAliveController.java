package unnamed;

import android.app.Activity;

/**
 * Keeps a page alive while some work is running.
 */
public interface KeepAliveController {
    /**
     * 开启页面保活
     *
     * @param params 保活参数
     * @param activity 目标页面
     */
    void startKeepAlive(KeepAliveConfig params, Activity activity);

    /**
     * 停止页面保活
     *
     * @param activity 目标页面
     */
    void stopKeepAlive(Activity activity);
}
