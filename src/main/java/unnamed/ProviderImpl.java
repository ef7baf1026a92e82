package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The store named by key, kept in the app's private preferences of that name.
 */
public class ProviderImpl implements Provider {

    private final SharedPreferences preferences;

    public ProviderImpl(Context context, String key) {
        // Private to this app. Providers made with equal keys share one preferences file.
        this.preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
    }

    @Override
    public SharedPreferences getPreferences() {
        return preferences;
    }
}
