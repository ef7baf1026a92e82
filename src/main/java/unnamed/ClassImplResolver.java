/*
 * Singleton service contract mapping an abstract type to its implementation class.
 */
package unnamed;

import com.autonavi.common.ISingletonService;

public interface ClassImplResolver extends ISingletonService {
    public <T> Class<? extends T> findImplementationClass(Class<T> abstractClass);
}
