package unnamed;

import java.lang.reflect.Method;

/**
 * 方法条目类
 * <p>
 * Description: 存储方法及其参数名称的信息。
 */
public class MethodEntry {
    /**
     * 方法对象
     */
    public Method method;

    /**
     * 参数名称数组
     */
    public String[] paramNames;
}
