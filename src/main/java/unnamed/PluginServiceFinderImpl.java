package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * PluginServiceFinder of the registry: the implementations of a type are the class the class
 * substitutions name for it (none for a type they don't list).
 */
public class PluginServiceFinderImpl implements PluginServiceFinder {

    @Override
    public <T> List<Class<? extends T>> findImplementations(Class<T> clazz) {
        List<Class<? extends T>> found = new ArrayList<>();
        // At most one implementation is ever returned. A type the substitutions don't list gives
        // an empty list, never null.
        Class<? extends T> impl = new ClassSubstitutions().resolveClass(clazz);
        if (impl != null) {
            found.add(impl);
        }
        return found;
    }
}
