package unnamed;

import android.content.Context;

/** The application the IM client runs in. */
public class ImContext {
    /**
     * The Android context given; ImClient passes the Application.
     */
    public final Context context;

    public ImContext(Context context) {
        this.context = context;
    }
}
