package unnamed;

import com.amap.api.navi.AMapNavi;
import com.amap.api.maps.AMapException;
import com.valdevia.global.AMapAppGlobal;

/**
 * Holds the navigation engine of the main process: {@link #init} creates it once at start (after
 * the privacy consent), so that the navigation pages find it ready.
 */
public class NaviEngineManager {

    private static final NaviEngineManager INSTANCE = new NaviEngineManager();

    private AMapNavi engine;

    public static NaviEngineManager getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that two callers cannot both create the engine; once it exists, later calls
     * return at once.
     */
    public synchronized void init() {
        if (engine != null) {
            return;
        }
        try {
            engine = AMapNavi.getInstance(AMapAppGlobal.getApplication());
        } catch (AMapException e) {
            // Left null on failure, so a later init call tries again.
            engine = null;
        }
    }
}
