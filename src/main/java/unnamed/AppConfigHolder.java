/*
 * Holds a replaceable static ServiceFactory that starts as DefaultFactory.instance and is returned
 * by getDefaultConfig.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * 接口代理
 */
public class AppConfigHolder {

    @NonNull
    public static ServiceFactory defaultConfig = DefaultFactory.instance;

    @NonNull
    public static ServiceFactory getDefaultConfig() {
        return defaultConfig;
    }
}
