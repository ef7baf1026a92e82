package unnamed;

/** The user's area code: the one of the last reverse geocoding, else the stored one while fresh. */
public final class AdcodeProvider {
    private AdcodeProvider() {
    }

    /**
     * The code is read on each call, so it follows the latest reverse geocoding.
     */
    public static String getAdcode() {
        return LocationManager2.getInstance().getCurrentAdCode();
    }
}
