/*
 * Static entry point that sends Kotlin class lookup, lambda rendering and type rendering to one
 * shared reflection factory chosen once when the class loads.
 */
package unnamed;

import kotlin.SinceKotlin;

public class ReflectionKt {

    /**
     * Shared zero-length array, so callers need not allocate an empty one.
     */
    public static final KotlinClassReference[] kClassEmptyArray = new KotlinClassReference[0];
    public static final ReflectionFactoryBase factory;

    static {
        // Loads the full implementation by name so the code runs whether or not it is on the
        // classpath; any of the caught failures leaves instance null.
        ReflectionFactoryBase created;
        ReflectionFactoryBase instance = null;
        try {
            created = (ReflectionFactoryBase) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
            instance = created;
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
        }
        // fall back to the basic factory when full reflection is not on the classpath
        factory = instance == null ? new ReflectionFactoryBase() : instance;
    }

    public static KotlinClassReference getOrCreateKotlinClass(Class cls) {
        return factory.getOrCreateKotlinClass(cls);
    }

    @SinceKotlin(version = "1.3")
    public static String renderLambdaToString(LambdaReference lambda) {
        return factory.renderLambdaToString(lambda);
    }

    @SinceKotlin(version = "1.1")
    public static String renderKType(TypeReflection typeReflection) {
        return factory.renderKType(typeReflection);
    }
}
