/*
 * Static registry that maps each PageView to its StateListener and its PageLifecycle loader,
 * alongside a list of plugin records. The put and remove methods change the two HashMaps directly
 * on the main thread and otherwise post the change through mainHandler, so those changes always
 * run on the main thread. The deprecated getters only delegate to PageManager.
 */
package unnamed;

import android.app.Application;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;

public class PageRegistry {
    // 页面生命周期listener
    public static HashMap<PageView, StateListener> pageStates
            = new HashMap<PageView, StateListener>();

    // 页面生命周期调用
    public static HashMap<PageView, PageLifecycle> pageLoaders
            = new HashMap<PageView, PageLifecycle>();

    // 页面生命周期插件
    public static ArrayList<PluginRecord> plugins = new ArrayList<PluginRecord>();


    /**
     * Returns the live raw-typed map, not a copy, so writes through it bypass the main-thread
     * posting.
     */
    public static HashMap getPageStateMap() {
        return pageStates;
    }

    public static HashMap getPageLoaderMap() {
        return pageLoaders;
    }

    @NonNull
    public static HashMap<PageView, PageLifecycle> getPageLoaders() {
        return pageLoaders;
    }

    @Nullable
    @Deprecated
    public static PageView getCurrentPage() {
        return PageManager.getCurrentPage();
    }
    /**
     * Does nothing with the application.
     */
    public static void init(@NonNull Application application) {}

    /**
     * Shallow copy: adding or removing in the result leaves plugins unchanged, but the records
     * themselves are shared.
     */
    public static ArrayList<PluginRecord> getPluginsCopy() {
        return new ArrayList<>(plugins);
    }

    @Nullable
    public static StateListener getPageState(@Nullable final PageView pageView) {
        if (pageView == null) {
            return null;
        }

        return pageStates.get(pageView);
    }

    @Deprecated
    public static ArrayList<PageRecord> getPageStacks() {
        return PageManager.getPageStacks();
    }

    @Deprecated
    @Nullable
    public static PageView getPageAt(int index) {
        return PageManager.getPageAt(index);
    }

    @Deprecated
    @Nullable
    public static Class<?> getPageClass() {
        return PageManager.getPageClass();
    }

    public static void onConfigurationChanged(@NonNull Configuration configuration) {
        PageManager.onConfigurationChanged(configuration);
    }

    /**
     * Off the main thread the removal is deferred, so a lookup made right after it can still find
     * the entry.
     */
    public static void removePageLoader(PageView pageView) {
        if (pageView == null) {
            return;
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            getPageLoaderMap().remove(pageView);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    getPageLoaderMap().remove(pageView);
                }
            });
        }
    }

    public static void removePageState(PageView pageView) {
        if (pageView == null) {
            return;
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            getPageStateMap().remove(pageView);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    getPageStateMap().remove(pageView);
                }
            });
        }
    }

    /**
     * A null page or loader is ignored. A second put for the same page replaces the earlier
     * loader.
     */
    public static void putPageLoader(final PageView pageView, final PageLifecycle loader) {
        if(pageView == null || loader == null){
            return;
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            getPageLoaderMap().put(pageView, loader);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    getPageLoaderMap().put(pageView, loader);
                }
            });
        }
    }

    /**
     * Same rules as putPageLoader: null arguments are ignored and later puts replace earlier ones.
     */
    public static void putPageState(final PageView pageView, final StateListener listener) {
        if (listener == null || pageView == null) {
            return;
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            getPageStateMap().put(pageView, listener);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    getPageStateMap().put(pageView, listener);
                }
            });
        }
    }

    @Deprecated
    public static boolean isLegacyMode() {
        // Always false.
        return false;
    }

    /**
     * Static initialisers run before any method can be called, so this handler exists before the
     * first post that uses it.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
}
