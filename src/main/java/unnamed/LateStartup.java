package unnamed;

import android.content.Context;

/**
 * Last-but-one step of the main engine, in the background, not awaited. The code gives it no work
 * of its own.
 */
public class LateStartup extends AbstractStartup<String> {

    @Override
    public String create(Context context) {
        // Returns only the class name; no other work is done.
        return LateStartup.class.getSimpleName();
    }

    @Override
    public boolean isAsyncInit() {
        // true: runs off the main thread and is not awaited.
        return true;
    }
}
