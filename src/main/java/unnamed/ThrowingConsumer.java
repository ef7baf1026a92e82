/*
 * Functional consumer whose accept may throw any Throwable, checked exceptions included.
 */
package unnamed;

@FunctionalInterface
public interface ThrowingConsumer<T> {
        void accept(T t) throws Throwable;
    }
