/*
 * Declares one generic lookup from a declared type to an implementing subclass.
 */
package unnamed;

public interface ClassResolver {

    /**
     * 返回给定类对应的实现类
     */
    <T> Class<? extends T> resolveClass(Class<T> declaredClassName);
}
