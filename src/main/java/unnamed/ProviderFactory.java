/*
 * Factory that creates a new ProviderImpl for the given context and key on each call.
 */
package unnamed;

import android.content.Context;

public class ProviderFactory implements ProviderFactoryApi {

    @Override
    public Provider createProvider(Context context, String key) {
        return new ProviderImpl(context, key);
    }
}
