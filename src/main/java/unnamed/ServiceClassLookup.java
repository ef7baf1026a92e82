package unnamed;

import com.autonavi.common.ISingletonService;

import java.util.List;

/**
 * 按服务名查找对应的service实现类。
 */
public interface ServiceClassLookup extends ISingletonService {
    /**
     * 获取service list
     *
     * @return 返回配置service实现
     */
    List<Class> findServiceClasses(String bindingServiceName);
}
