/*
 * Runs BackgroundInit.start on TaskExecutor2 the first time the app comes to the foreground
 * instead of at creation. Later foreground events skip it until onDestroyApp clears the flag.
 */
package com.valdevia.bizOrder;

import unnamed.AppConfig;
import unnamed.BackgroundInit;
import unnamed.MapApplication2;
import com.amap.sctx.utils.TaskExecutor2;

public class BizOrderApplication extends MapApplication2 {

    public static volatile boolean initialized;

    @Override
    public void onCreateApp() {
        AppConfig.INSTANCE.addForegroundCallback(new AppConfig.ForegroundCallback() {
            @Override
            public void onForeground() {
                // The flag is set before the task is queued, so later foreground events return
                // here.
                if (initialized) {
                    return;
                }
                initialized = true;
                TaskExecutor2.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        BackgroundInit.start();
                    }
                });
            }
        });
    }

    @Override
    public void onDestroyApp() {
        super.onDestroyApp();
        initialized = false;
    }
}
