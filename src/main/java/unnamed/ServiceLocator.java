package unnamed;

import com.valdevia.router.interfaces.annotation.RouterService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's one service registry: an interface is bound to an implementation class
 * ({@link ServiceBinding}); a singleton binding gives the same instance on every lookup, any other
 * binding a new instance each time. An interface nobody registered gives null.
 */
public final class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();
    private static final Map<Class, ServiceBinding> bindings = new ConcurrentHashMap<>();
    private static final Map<Class, Object> singletons = new ConcurrentHashMap<>();

    private ServiceLocator() {
    }

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    /**
     * Binds {@code iface} to {@code impl}; {@code implName} names the implementation (kept as the
     * binding's key). A new binding replaces an earlier one and drops its singleton.
     */
    public static void register(Class iface, String implName, Class impl, boolean singleton) {
        if (iface == null) {
            throw new IllegalArgumentException("interface must not be null");
        }
        bindings.put(iface, new ServiceBinding(implName == null ? "" : implName, impl, singleton));
        singletons.remove(iface);
    }

    public static void registerService(Class iface, String implName, Class impl, boolean singleton) {
        register(iface, implName, impl, singleton);
    }

    /** Binds every interface that the class's {@link RouterService} annotation names. */
    public static void register(Class impl) {
        RouterService annotation = (RouterService) impl.getAnnotation(RouterService.class);
        if (annotation == null) {
            throw new IllegalArgumentException(impl.getName() + " has no @RouterService");
        }
        for (Class iface : annotation.interfaces()) {
            register(iface, impl.getName(), impl, annotation.singleton());
        }
    }

    public static <T> T getService(Class<T> iface) {
        ServiceBinding binding = iface == null ? null : bindings.get(iface);
        if (binding == null) {
            return null;
        }
        if (!binding.isSingleton()) {
            return iface.cast(create(binding.getImplementation()));
        }
        synchronized (singletons) {
            Object service = singletons.get(iface);
            if (service == null) {
                service = create(binding.getImplementation());
                singletons.put(iface, service);
            }
            return iface.cast(service);
        }
    }

    public static <T> T get(Class<T> iface) {
        return getService(iface);
    }

    public static <T> T find(Class<T> iface) {
        return getService(iface);
    }

    public static <T> T lookup(Class<T> iface) {
        return getService(iface);
    }

    private static Object create(Class impl) {
        try {
            java.lang.reflect.Constructor constructor = impl.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + impl.getName(), e);
        }
    }
}
