package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * 模块初始化生命周期
 */
public abstract interface AppLifecycleCallback {

    /**
     * 附加上下文时的回调
     */
    public void onContextAttach(Context context);

    /**
     * 应用回调信息
     */
    public void onApplicationCreate(Application app);
}
