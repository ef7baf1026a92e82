/*
 * Singleton service contract that reports a list of service classes through getServiceClasses.
 */
package unnamed;

import com.autonavi.common.ISingletonService;

import java.util.List;

public interface ServiceClassProvider extends ISingletonService {

    List<Class> getServiceClasses();

}
