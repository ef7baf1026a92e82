/*
 * Callback that receives a Context and a ShortcutConfig and sets itself up from them.
 */
package unnamed;

import android.content.Context;

/**
 * Description: 配置监听器
 */
public interface ConfigListener {
    void initWith(Context context, ShortcutConfig config);
}
