package unnamed;

import android.content.Context;
import android.content.Intent;

/** Reads a push message of a type out of the intent that carried it; null when the type is not its own. */
public interface MessageHandler {
    /**
     * A null answer lets MessageParser go on to the next handler.
     */
    Message2 parseMessage(Context context, int type, Intent intent);
}
