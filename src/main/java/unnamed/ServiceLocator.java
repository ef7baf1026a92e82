package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's one service registry: an interface is bound to an implementation class
 * ({@link ServiceBinding}); a singleton binding gives the same instance on every lookup, any other
 * binding a new instance each time. An interface nobody registered is looked up in the
 * {@link ClassSubstitutions}; one they don't list either gives null.
 */
public final class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();
    private static final Map<Class, ServiceBinding> bindings = new ConcurrentHashMap<>();
    private static final Map<Class, Object> singletons = new ConcurrentHashMap<>();
    private static final ClassResolver CLASS_RESOLVER = new ClassSubstitutions();

    private ServiceLocator() {
    }

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    /**
     * Binds {@code iface} to {@code impl}; {@code implName} is the implementation's name in the
     * registrars. A new binding replaces an earlier one and drops its singleton.
     */
    public static void register(Class iface, String implName, Class impl, boolean singleton) {
        if (iface == null) {
            throw new IllegalArgumentException("interface must not be null");
        }
        // A null name is stored as empty; impl is not checked, and a null one throws
        // NullPointerException at lookup.
        bindings.put(iface, new ServiceBinding(implName == null ? "" : implName, impl, singleton));
        // Dropping the old instance makes the next lookup build the new implementation.
        singletons.remove(iface);
    }

    public static <T> T getService(Class<T> iface) {
        ServiceBinding binding = iface == null ? null : bindings.get(iface);
        if (binding == null && iface != null) {
            // Not registered: the class substitutions may name the class used for it (one
            // instance, as for a registered singleton).
            Class impl = CLASS_RESOLVER.resolveClass(iface);
            if (impl != null) {
                // putIfAbsent: if another thread bound the interface meanwhile, its binding wins
                // and is the one read back.
                bindings.putIfAbsent(iface, new ServiceBinding(impl.getSimpleName(), impl, true));
                binding = bindings.get(iface);
            }
        }
        if (binding == null) {
            return null;
        }
        if (!binding.isSingleton()) {
            // A new instance on every call, built outside the lock; an impl that does not
            // implement iface throws ClassCastException.
            return iface.cast(create(binding.getImplementation()));
        }
        // The lock makes concurrent first lookups share one instance.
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

    private static Object create(Class impl) {
        try {
            java.lang.reflect.Constructor constructor = impl.getDeclaredConstructor();
            // Allows private no-arg constructors; a missing or throwing constructor ends as
            // IllegalStateException.
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + impl.getName(), e);
        }
    }
}
