package unnamed;

/**
 * What the navigation view tells its page: track mode and map type changes, its buttons (back,
 * settings, overview), its show mode (1 car, 2 whole route, 3 locked), the view mode of a
 * navigation module, and that it is loaded.
 */
public interface NaviViewListener {

    /** How the camera follows the car. */
    enum TrackMode {
        CAR_UP,
        NORTH_UP
    }

    /** The map's type (day, night) changed. */
    enum MapEvent {
        MAP_TYPE_CHANGED
    }

    void onTrackModeChanged(TrackMode trackMode);

    void onMapTypeChanged(MapEvent event);

    /**
     * The boolean goes back to the view that reported the click.
     */
    boolean onNaviBackClick();

    void onNaviSettingClick();

    /**
     * mode is 1, 2 or 3 as the type's comment gives; other values have no meaning here.
     */
    void onNaviViewShowMode(int mode);

    void onOverviewButtonClick();

    void onViewModeChange(int code, int naviModule);

    void onSCTXNaviViewLoaded();
}
