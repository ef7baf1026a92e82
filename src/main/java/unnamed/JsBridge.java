/*
 * Lets JavaScript call methods on an owner object. invokeMethod, exposed through
 * @JavascriptInterface, looks up a public method by name that takes one String[] and posts it to
 * the main looper, and dispatchMessage then calls it with the given array. The owner and the
 * bridge are held weakly, so a call is dropped once the owner is collected, and failures in lookup
 * or call are swallowed silently.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class JsBridge {
    private static final int MSG_INVOKE_METHOD = 0;
    public final Handler handler = new MainHandler(Looper.getMainLooper(), this);
    public final WeakReference<Object> target;

    public JsBridge(Object owner) {
        this.target = new WeakReference<>(owner);
    }

    public void dispatchMessage(Message msg) {
        MethodEntry entry = (MethodEntry) msg.obj;
        // Only messages of kind MSG_INVOKE_METHOD that carry a resolved method are run.
        if (msg.what == MSG_INVOKE_METHOD
                && entry != null
                && entry.method != null) {
            try {
                Object owner = target.get();
                if (owner != null) {

                    // Wrapping the array in Object[] passes it as the single String[] argument
                    // instead of spreading it over varargs.
                    entry.method.invoke(owner, new Object[]{entry.paramNames});
                }
            } catch (Exception ignore) {
                ;
            }
        }
    }

    @JavascriptInterface
    public void invokeMethod(String methodName, String[] paramNames) {
        MethodEntry entry = new MethodEntry();
        entry.paramNames = paramNames;
        // getMethod finds only public methods, inherited ones included, whose only parameter is
        // String[]; any other name throws NoSuchMethodException, which is ignored.
        Class[] methodParas = {String[].class};

        try {
            Object owner = target.get();
            if (owner != null) {
                entry.method = owner.getClass().getMethod(methodName, methodParas);
                Message message = handler.obtainMessage(MSG_INVOKE_METHOD);
                message.obj = entry;
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            ;
        }
    }

    /**
     * Static and holding the bridge weakly, so queued messages do not keep the bridge alive.
     */
    public static class MainHandler extends Handler {
        public final WeakReference<JsBridge> ownerRef;

        public MainHandler(Looper looper, JsBridge ownerRef) {
            super(looper);
            this.ownerRef = new WeakReference<JsBridge>(ownerRef);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            JsBridge jsBridge = ownerRef.get();
            if (jsBridge != null) {
                jsBridge.dispatchMessage(msg);
            }
        }
    }
}
