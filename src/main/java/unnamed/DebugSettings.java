package unnamed;

/**
 * The debug switch of route drawing: in a debug build (AppConfig "debug", on unless the
 * environment is "publish") a route asked for with a line is searched and drawn along the roads.
 */
public class DebugSettings {

    public static boolean isEnabled() {
        // Asks AppConfig on every call; nothing is cached here.
        return AppConfig.isDebug();
    }
}
