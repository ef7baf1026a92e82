/*
 * Holds the build's version strings as static fields. getVersionName reads the field, so
 * reassigning it changes what callers see.
 */
package unnamed;

public class VersionInfo {

    public static String versionName = "5.70.0.0002";
    public static String versionCode = "5700";
    public static String buildCode = "050700";

    public static String getVersionName() {
        return versionName;
    }


}
