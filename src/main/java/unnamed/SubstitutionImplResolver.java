package unnamed;

/**
 * ClassImplResolver of the registry: an abstract type's implementation is the one the class
 * substitutions name for it, null for a type they don't list.
 */
public class SubstitutionImplResolver implements ClassImplResolver {

    @Override
    public <T> Class<? extends T> findImplementationClass(Class<T> abstractClass) {
        // A new ClassSubstitutions is built for every lookup; nothing is cached here.
        return new ClassSubstitutions().resolveClass(abstractClass);
    }
}
