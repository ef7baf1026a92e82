/*
 * Maps seven types to the classes used in their place, filled once in a static block. resolveClass
 * simply looks its argument up in CLASS_MAP, so only those seven keys resolve to a class. Any
 * other class, or null, yields null.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ClassSubstitutions
        implements ClassResolver {
    public static final Map<Class, Class> CLASS_MAP;

    static {
        CLASS_MAP = new HashMap<>();

        CLASS_MAP.put(CoreService.class, CoreServiceImpl.class);
        CLASS_MAP.put(UrlRouter.class, UrlRouteHandler.class);
        CLASS_MAP.put(WebUrlFilter.class, WebUrlFilterImpl.class);
        CLASS_MAP.put(ClassImplResolver.class, SubstitutionImplResolver.class);
        CLASS_MAP.put(ServiceClassProvider.class, ApplicationRegistry.class);
        CLASS_MAP.put(PluginServiceFinder.class, PluginServiceFinderImpl.class);
        CLASS_MAP.put(PageClassProvider.class, PageActionRegistry.class);
    }

    @Override
    public Class resolveClass(Class defaultClass) {
        return CLASS_MAP.get(defaultClass);
    }
}
