package unnamed;

/** Switches fixed when the app is built. */
public class BuildFlags {
    /** "1" turns on the Patrons memory tuner at start (AppInitializer4); this build leaves it off. */
    public static final String patronsSwitch = "0";
}
