/*
 * Static registry for the Application, a Handler on the main looper, and the latest top and main
 * map activities. Activities are held through WeakReference, so their getters can return null once
 * an activity has been collected. The setters ignore null, so an activity reference can be
 * replaced but never cleared through them.
 */
package com.valdevia.global;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public class AMapAppGlobal {
    /**
     * Created when the class loads, so every caller shares a single main-thread Handler.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static Application sApplication = null;
    /**
     * Held weakly so this static field does not keep a finished activity alive.
     */
    private static WeakReference<Activity> sLastActivityRef = null;
    private static WeakReference<Activity> sNewMapActivity = null;

    // 禁止初始化，代码中直接调用AMapAppGlobal.getApplication()
    private AMapAppGlobal() {
    }

    /**
     * 获取Application
     */
    public static Application getApplication() {
        return sApplication;
    }

    /**
     * 获取主线程的Handler
     */
    public static Handler getMainLooper() {
        return sHandler;
    }

    /**
     * 获取NewMapActivity
     */
    public static Activity getNewMapActivity() {
        WeakReference<Activity> ref = sNewMapActivity;
        // Reading the field once keeps the null check and get() on the same reference even if a
        // setter runs meanwhile.
        return ref == null ? null : ref.get();
    }

    /**
     * 获取当前显示Activity
     */
    public static Activity getTopActivity() {
        WeakReference<Activity> ref = sLastActivityRef;
        return ref == null ? null : ref.get();
    }

    /**
     * 记录当前显示的Activity
     */
    public static void setActivity(Activity activity) {
        if (activity != null) {
            sLastActivityRef = new WeakReference<>(activity);
        }
    }

    public static void setApplication(Application application) {
        sApplication = application;
    }

    /**
     * 设置主地图activity
     */
    public static void setNewMapActivity(Activity activity) {
        if (null != activity) {
            sNewMapActivity = new WeakReference<>(activity);
        }
    }
}
