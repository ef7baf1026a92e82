package unnamed;

import com.autonavi.common.ISingletonService;

/**
 * The app's core service, looked up from the service registry; ClassSubstitutions gives
 * CoreServiceImpl for it.
 */
public interface CoreService extends ISingletonService {
}
