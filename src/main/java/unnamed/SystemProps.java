/*
 * Reads Android system properties by reflection on android.os.SystemProperties.get(String),
 * through a lazily created singleton that looks the method up once in its constructor.
 */
package unnamed;

import java.lang.reflect.Method;

public class SystemProps {

    public static final Object lock = new Object();

    public Class systemPropertiesClass;

    public Method getMethod;

    public static SystemProps instance;

    public SystemProps() {
        initReflection();
    }

    public static SystemProps getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SystemProps();
                }
            }
        }
        return instance;
    }

    /**
     * 获取系统属性值
     *
     * @param propName 属性名称
     */
    public String getProperty(String propName) {
        // Returns an empty string when the method was not found, the call throws, or it returns
        // null.
        String value = "";
        if (getMethod != null) {
            try {
                Object obj = getMethod.invoke(null, propName);
                if (obj != null) {
                    value = obj.toString();
                }
            } catch (Exception e) {
            }
        }
        return value;
    }

    /**
     * 初始化反射
     */
    public final void initReflection() {
        // A failure at either step clears both fields, so getProperty then returns an empty string
        // for every name.
        if (systemPropertiesClass == null) {
            try {
                systemPropertiesClass = Class.forName("android.os.SystemProperties");
            } catch (Exception e) {
                systemPropertiesClass = null;
                getMethod = null;
            }
        }
        if (systemPropertiesClass != null && getMethod == null) {
            try {
                getMethod = systemPropertiesClass.getMethod("get", String.class);
            } catch (Exception e) {
                systemPropertiesClass = null;
                getMethod = null;
            }
        }
    }
}
