/*
 * Provides one shared instance through double-checked locking. The volatile field makes the
 * constructed object visible to every thread that reads it.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

public final class SdkInitializer {

    /**
     * 获取单例对象
     *
     * @return 单例对象
     */
    public static SdkInitializer getInstance() {
        if (instance == null) {
            synchronized (SdkInitializer.class) {
                // This second check, inside the lock, stops two threads that both passed the first
                // check from each creating an instance.
                if (instance == null) {
                    instance = new SdkInitializer();
                }
            }
        }
        return instance;
    }

    public static volatile SdkInitializer instance;

    public void initApplication(Application application) {
    }

    public void initConfig(final RouterEngine routeEngine) {
    }

    public void initContext(final Context context) {
    }
}
