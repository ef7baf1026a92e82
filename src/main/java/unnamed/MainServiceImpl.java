/*
 * A singleton MainService, registered with the router, that forwards every call to the MainService
 * returned by MainServiceProvider.getService(). The target is looked up once, when this object is
 * constructed.
 */
package unnamed;

import com.valdevia.router.interfaces.annotation.RouterService;

@RouterService(interfaces = MainService.class, singleton = true)
public class MainServiceImpl implements MainService {
    /**
     * Resolved at field initialization; if the provider returns null, each method here throws
     * NullPointerException.
     */
    public final MainService delegate = MainServiceProvider.getService();


    @Override
    public String getClientType() {
        return delegate.getClientType();
    }

    @Override
    public int getRouteLineWidth() {
        return delegate.getRouteLineWidth();
    }

    @Override
    public boolean isDarkMode() {
        return delegate.isDarkMode();
    }

    @Override
    public boolean isEnableAdvanceInitSCTX() {
        return delegate.isEnableAdvanceInitSCTX();
    }

    @Override
    public boolean isLocateInBackground() {
        return delegate.isLocateInBackground();
    }


}
