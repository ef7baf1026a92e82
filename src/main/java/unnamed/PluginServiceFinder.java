package unnamed;

import com.autonavi.common.ISingletonService;

import java.util.List;

/**
 * Service that looks up implementation classes of a given type, for example from plugins.
 */
public interface PluginServiceFinder extends ISingletonService {

    /**
     * Load a list of implementations for the given class
     *
     * @param clazz Class signature to load
     * @param <T> Generic Type match clazz
     * @return List of Class&lt;? extends T&gt;
     */
    <T> List<Class<? extends T>> findImplementations(
            Class<T> clazz);
}
