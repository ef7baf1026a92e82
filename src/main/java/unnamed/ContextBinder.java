package unnamed;

import android.content.Context;

/** Holds the application context for code that runs before any activity (bound at start). */
public class ContextBinder {

    private static final ContextBinder INSTANCE = new ContextBinder();

    private volatile Context context;

    public static ContextBinder getInstance() {
        return INSTANCE;
    }

    public void bind(Context context) {
        // Keeps the given context itself only when it has no application context; volatile lets
        // other threads see the new value.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
