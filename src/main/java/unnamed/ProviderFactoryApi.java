package unnamed;

import android.content.Context;

/**
 * Factory the AJX engine asks for its key-value stores (AjxDelegateListener.getSpWrapperFactory).
 */
public interface ProviderFactoryApi {

    /**
     * The key names the store; the same key reaches the same stored values.
     */
    Provider createProvider(Context context, String key);
}
