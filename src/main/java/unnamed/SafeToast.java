/*
 * On API 25, show() uses reflection to reach Toast's internal "mTN" object. It wraps that object's
 * "mShow" runnable, or, if the wrap fails, its handler's callback, so that throwables are caught.
 * On other versions the toast shows normally. findField, getFieldValue and setFieldValue do the
 * lookups and force access.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Toast that swallows exceptions thrown while showing it on API 25
 */
public class SafeToast extends Toast {

    public SafeToast(Context context) {
        super(context);
    }

    /**
     * Starts at the runtime class and walks up the superclasses, stopping before Object. A field
     * declared in Toast is therefore found after the lookup in SafeToast fails. Returns null when
     * no class declares the name.
     */
    public static Field findField(Object instance, String name) {
        Class<?> cls = instance.getClass();
        while (cls != Object.class) {
            try {
                return cls.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                cls = cls.getSuperclass();
            }
        }
        return null;
    }

    public static Object getFieldValueByName(Object o, String name) {
        Field field = findField(o, name);
        return getFieldValue(o, field);
    }

    /**
     * Returns null both for a null field and for any access failure, so callers cannot tell a
     * stored null from a failure.
     */
    public static Object getFieldValue(Object o, Field field) {
        if (field != null) {
            try {
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                return field.get(o);
            } catch (Exception ignore) {

            }
        }

        return null;
    }

    /**
     * set field value, clearing the final flag if needed
     *
     * @return if set field value success
     */
    public static boolean setFieldValue(Object target, String name, Object value) {
        Field field = findField(target, name);
        if (field != null) {
            try {
                // For a final field, the FINAL bit is cleared in the Field's "accessFlags" so that
                // the write can succeed. Any exception here makes the method return false.
                if (Modifier.isFinal(field.getModifiers())) {
                    Field accessFlags = Field.class.getDeclaredField("accessFlags");
                    accessFlags.setAccessible(true);
                    accessFlags.setInt(field, field.getModifiers() & ~Modifier.FINAL);
                }
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                field.set(target, value);
                return true;
            } catch (Exception ignore) {
            }
        }
        return false;
    }

    /**
     * check if it is buggy SDK
     *
     * @return if it is buggy SDK
     */
    public boolean isBuggyToastVersion() {
        // True for API 25 exactly; every other level skips the hook.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1;
    }

    public final void hookToastHandler() {
        try {
            Object tn = getFieldValueByName(this, "mTN");
            if (tn != null) {
                // Handler wrapping is assumed to be needed unless replacing "mShow" succeeds.
                boolean isBuggyInfected = true;
                Object showRunnable = getFieldValueByName(tn, "mShow");
                if (showRunnable != null && showRunnable instanceof Runnable) {
                    isBuggyInfected = !setFieldValue(tn, "mShow", new SafeRunnable((Runnable) showRunnable));
                }

                if (isBuggyInfected) {
                    // wrap the toast handler so its exceptions are swallowed
                    Object handler = getFieldValueByName(tn, "mHandler");
                    if (handler != null && handler instanceof Handler) {
                        // Handler dispatch consults mCallback first. Because SafeHandlerCallback
                        // returns true, the handler's own handleMessage then runs only inside the
                        // wrapper's try block.
                        setFieldValue(handler, "mCallback", new SafeHandlerCallback((Handler) handler));
                    }
                }

            }
        } catch (Throwable ignore) {

        }
    }

    @Override
    public void show() {
        if (isBuggyToastVersion()) {
            // The hook must be in place before super.show queues the toast.
            hookToastHandler();
        }
        super.show();
    }

    public class SafeRunnable implements Runnable {

        public final Runnable runnable;

        public SafeRunnable(Runnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void run() {
            try {
                runnable.run();
            } catch (Throwable ignore) {
            }
        }
    }

    public class SafeHandlerCallback implements Handler.Callback {

        public final Handler handler;

        public SafeHandlerCallback(Handler handler) {
            this.handler = handler;
        }

        @Override
        public boolean handleMessage(Message msg) {
            try {
                handler.handleMessage(msg);
            } catch (Throwable ignore) {
            }
            // Always returns true, so the Handler never calls its own handleMessage a second time
            // after the wrapper.
            return true;
        }
    }
}
