/*
 * Wraps an intent's data Uri and records whether it is non-null, so getHost and toString return an
 * empty string instead of touching a null Uri.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

public class IntentUri {
    public final Uri uri;
    public boolean valid = false;

    public IntentUri(Intent intent) {
        uri = intent.getData();
        valid = uri != null;
    }

    public String getHost() {
        return valid ? uri.getHost() : "";
    }

    public boolean isValid() {
        return this.valid;
    }

    @Override
    public String toString() {
        return isValid() ? uri.toString() : "";
    }
}
