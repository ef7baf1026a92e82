/*
 * Keeps a static stack of SafeWebViews that are built ahead of time while the looper is idle.
 * acquire pops one and points its MutableContextWrapper at the caller's context, or returns null
 * when the stack is empty.
 */
package unnamed;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Looper;
import android.os.MessageQueue;

import com.valdevia.global.AMapAppGlobal;
import com.valdevia.widget.webview.inner.SafeWebView;

import java.util.Stack;

public class WebViewPool {

    public static final Stack<SafeWebView> pool = new Stack<>();

    public static Stack getPool() {
        return pool;
    }

    public static SafeWebView createWebView(Context context) {
        return newWebView(context);
    }

    public static SafeWebView acquire(Context context) {
        if (pool.isEmpty()) {
            return null;
        }

        SafeWebView safeWebView = pool.pop();
        ((MutableContextWrapper) safeWebView.getContext()).setBaseContext(context);
        return safeWebView;
    }

    public static SafeWebView newWebView(Context context) {
        return new SafeWebView(context);
    }

    // 主线程空闲时预创建 WebView，池中最多保留 4 个
    public static void prefill() {
        // Uses the queue of the calling thread's looper, so prefill must be called on a thread
        // that has one.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (getPool().size() < 4) {
                    MutableContextWrapper context = new MutableContextWrapper(AMapAppGlobal.getApplication());
                    getPool().push(createWebView(context));
                }
                // Returning false removes the idle handler after a single run, so each prefill
                // call adds at most one view.
                return false;
            }
        });
    }
}
