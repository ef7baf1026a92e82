/*
 * Reads a distribution channel label from the app's own installed APK file. It tries the V2 reader
 * first, falls back to the V1 reader when that yields null, and caches the result in a static
 * field for later calls.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;

public class ChannelResolver {

    public static String cachedChannel = null;

    /**
     * Returns the installed APK's sourceDir path, or null when the application info is missing or
     * reading it throws.
     */
    public static String getApkPath(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo == null) {
                return null;
            }
            return applicationInfo.sourceDir;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getChannel(Context context) {
        // Only a non-null result ends the lookup early; when both readers return null, every call
        // reads the APK again.
        if (cachedChannel != null) {
            return cachedChannel;
        }
        String channel = getChannelV2(context);
        if (channel == null) {
            channel = getChannelV1(context);
        }

        cachedChannel = channel;
        return cachedChannel;
    }

    /**
     * Reads the channel with the V1 parser from the APK at getApkPath.
     */
    public static String getChannelV1(Context context) {
        String path = getApkPath(context);
        String channel = ApkChannelParser.readV1Channel(new File(path));
        String msg = "getChannelByV1 , channel = " + channel;
        return channel;
    }

    /**
     * Same as getChannelV1 but uses the V2 parser, which getChannel tries first.
     */
    public static String getChannelV2(Context context) {
        String path = getApkPath(context);
        String channel = ApkChannelParser.readV2Channel(new File(path));
        String msg = "getChannelByV2 , channel = " + channel;
        return channel;
    }

}
