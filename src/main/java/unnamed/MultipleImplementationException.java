/*
 * Unchecked exception for an interface with several implementations and no default, where no
 * single implementation can be chosen to build an instance.
 */
package unnamed;

/**
 * 传入的接口有多个实现类且未指定默认实现类时,
 * 无法判断使用哪个实现类实例化该接口,就会抛出此异常
 */
public class MultipleImplementationException extends RuntimeException {

    public MultipleImplementationException(final String message){
        super(message);
    }

    /**
     * 生产异常实例
     */
    public static MultipleImplementationException ofAmbiguousImplementations(final Class clazz){
        // The message names the interface by its canonical name and points to the defaultImpl
        // parameter of @RouterService.
        final StringBuilder sb = new StringBuilder("因为");
        sb.append(clazz.getCanonicalName());
        sb.append("有多个实现类,");
        sb.append("Router无法决定默认使用哪个来构造实例");
        sb.append(";");
        sb.append("你可以通过@RouterService的defaultImpl参数设置一个默认的实现类");
        return new MultipleImplementationException(sb.toString());
    }
}
