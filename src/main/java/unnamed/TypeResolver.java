package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Generic types as a given type sees them (ReflectionUtils): the type arguments it gives a
 * superclass or interface, and a member's declared type with the declaring class's type variables
 * replaced by those arguments.
 */
public final class TypeResolver {
    /**
     * Holds no state, so one shared instance serves all callers.
     */
    public static final TypeResolver INSTANCE = new TypeResolver();

    private TypeResolver() {
    }

    public Type getReturnType(Method method) {
        return method.getGenericReturnType();
    }

    public Type getFieldType(Field field) {
        return field.getGenericType();
    }

    /** The index-th type argument that originType gives targetType; null when it gives none. */
    public Type getTypeArgument(Type originType, Class<?> targetType, int index) {
        Type[] args = typeArguments(originType, targetType);
        // A negative or too-large index gives null instead of throwing.
        return args == null || index < 0 || index >= args.length ? null : args[index];
    }

    /** type, or the argument originType gives when type is a type variable of declaringClass. */
    public Type resolveType(Type originType, Class<?> declaringClass, Type type) {
        // Only a bare type variable is replaced. A parameterized type such as List<T> is returned
        // unchanged.
        if (!(type instanceof TypeVariable)) {
            return type;
        }
        Type[] args = typeArguments(originType, declaringClass);
        TypeVariable<?>[] vars = declaringClass.getTypeParameters();
        // Matching is by position: the i-th type parameter of declaringClass takes the i-th
        // argument.
        for (int i = 0; args != null && i < vars.length && i < args.length; i++) {
            if (vars[i].equals(type)) {
                return args[i];
            }
        }
        // Stays a TypeVariable when the origin is raw or the variable belongs to another class.
        return type;
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        // Type variables, wildcards and generic arrays have no raw class here, so resolution stops
        // with null.
        return type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : null;
    }

    /** The arguments of target as seen from origin, walking up its superclass and interfaces. */
    private static Type[] typeArguments(Type origin, Class<?> target) {
        Class<?> raw = rawClass(origin);
        if (raw == null) {
            return null;
        }
        // A raw use of target, with no arguments, gives null.
        if (raw == target) {
            return origin instanceof ParameterizedType ? ((ParameterizedType) origin).getActualTypeArguments() : null;
        }
        List<Type> supers = new ArrayList<>();
        // Interfaces and Object have no superclass.
        if (raw.getGenericSuperclass() != null) {
            supers.add(raw.getGenericSuperclass());
        }
        Collections.addAll(supers, raw.getGenericInterfaces());
        // Depth-first, superclass before interfaces. The first path that reaches target wins.
        for (Type s : supers) {
            Type[] args = typeArguments(s, target);
            if (args != null) {
                // Each level rewrites the arguments in its own terms. With A extends B<String> and
                // B<T> implements I<T>, I's argument T becomes String.
                return substitute(args, raw, origin);
            }
        }
        return null;
    }

    /** Replaces raw's own type variables in args by the arguments origin gives raw. */
    private static Type[] substitute(Type[] args, Class<?> raw, Type origin) {
        if (!(origin instanceof ParameterizedType)) {
            // A raw origin leaves raw's variables in place.
            return args;
        }
        Type[] actual = ((ParameterizedType) origin).getActualTypeArguments();
        TypeVariable<?>[] vars = raw.getTypeParameters();
        // Works on a copy, so args itself is not changed.
        Type[] out = args.clone();
        for (int i = 0; i < out.length; i++) {
            for (int j = 0; j < vars.length && j < actual.length; j++) {
                // Only top-level entries match. A variable nested inside, as in List<T>, is left
                // as it is.
                if (vars[j].equals(out[i])) {
                    out[i] = actual[j];
                }
            }
        }
        return out;
    }
}
