package unnamed;

import com.autonavi.minimap.common.R;

/** The app's resources for shared code, registered by AppInitializer. */
public class MapServiceProvider implements ResourceProvider {

    @Override
    public int getToastLayoutId() {
        // The layout comes from the resources of com.autonavi.minimap.common.
        return R.layout.toast_layout;
    }
}
