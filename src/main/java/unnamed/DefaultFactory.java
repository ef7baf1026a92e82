/*
 * Returns the service that ServiceLocator already holds. Otherwise it instantiates the class
 * reflectively, which needs an accessible no-argument constructor.
 */
package unnamed;

import androidx.annotation.NonNull;

public class DefaultFactory implements ServiceFactory {
    public static final DefaultFactory instance = new DefaultFactory();

    @Override
    @NonNull
    public <T> T create(@NonNull Class<T> serviceClass) throws Exception {
        Object service = ServiceLocator.getService(serviceClass);
        return service != null ? (T) service : serviceClass.newInstance();
    }
}
