package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * A message a web page shows until it closes it (or a newer one replaces it).
 */
public class TimeToast {

    private final Toast toast;

    private TimeToast(Toast toast) {
        this.toast = toast;
    }

    public static TimeToast create(Context context, String text) {
        // LENGTH_LONG is the longest duration Toast offers. dismiss can end it sooner.
        return new TimeToast(Toast.makeText(context, text, Toast.LENGTH_LONG));
    }

    public void show() {
        toast.show();
    }

    public void dismiss() {
        // cancel hides a showing toast, or keeps a queued one from appearing.
        toast.cancel();
    }
}
