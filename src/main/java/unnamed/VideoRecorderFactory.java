/*
 * Wraps an activity, or a fragment together with its activity, in one LaunchHost and hands that
 * same host to every VideoRecorderLauncher it makes.
 */
package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.Set;

/** Makes recorder launchers for an activity or a fragment. */
public final class VideoRecorderFactory {
    private final LaunchHost host;

    private VideoRecorderFactory(LaunchHost host) {
        this.host = host;
    }

    public static VideoRecorderFactory create(Activity activity) {
        return new VideoRecorderFactory(new LaunchHost(activity, null));
    }

    public static VideoRecorderFactory create(Fragment fragment) {
        // The host gets the fragment's current activity, which is null while the fragment is not
        // attached.
        return new VideoRecorderFactory(new LaunchHost(fragment.getActivity(), fragment));
    }

    public VideoRecorderLauncher createLauncher(Set<CameraCapability> capabilities) {
        return new VideoRecorderLauncher(host, capabilities);
    }
}
