package unnamed;

/** The app's version name and the mini-container version ("mc_version" of app_config.data). */
public final class AppVersionHelper {
    private AppVersionHelper() {
    }

    public static String getAppVersion() {
        return AppConfig5.getAppVersion();
    }

    public static int getMcVersion() {
        // A missing key reads as "0", and a non-numeric value also gives 0.
        try {
            return Integer.parseInt(AppConfig2.value("mc_version", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
