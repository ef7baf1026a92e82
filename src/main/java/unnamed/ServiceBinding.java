/*
 * Immutable record tying a service key to an implementation class and a singleton flag. The
 * constructor rejects a null key or a null class with a RuntimeException.
 */
package unnamed;

public class ServiceBinding {

    /**
     * 服务key
     */
    public final String key;

    /**
     * 绑定时使用的实现类Class
     */
    public final Class implementation;

    /**
     * 是单例
     */
    public final boolean singleton;

    /**
     * 创建一个新的服务绑定（ServiceBinding）
     *
     * @param key            服务key
     * @param implementation 实现类Class
     */
    public ServiceBinding(String key, Class implementation, boolean singleton) {
        if (key == null || implementation == null) {
            throw new RuntimeException("key和implementation不应该为空");
        }

        this.key = key;
        this.implementation = implementation;
        // No check is made that implementation actually implements the service behind the key.
        this.singleton = singleton;
    }

    public Class getImplementation() {
        return implementation;
    }

    public boolean isSingleton() {
        return singleton;
    }

    /**
     * Returns only the key, so logs show the service key rather than the class.
     */
    @Override
    public String toString() {
        return key;
    }
}
