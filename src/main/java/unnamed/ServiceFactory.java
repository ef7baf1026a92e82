/*
 * Creates an instance of the requested class. The result is annotated non-null, and creation may
 * throw any Exception.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ServiceFactory {
    @NonNull
    <T> T create(@NonNull Class<T> clazz) throws Exception;
}
