/*
 * Writes debug lines under the tag "push" through one shared instance.
 */
package unnamed;

import android.util.Log;

/** The push module's log. */
public class PushLog {
    public static final PushLog logger = new PushLog();

    public void d(String message) {
        // String.valueOf turns a null message into "null".
        Log.d("push", String.valueOf(message));
    }
}
