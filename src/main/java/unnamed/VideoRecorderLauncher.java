/*
 * Configures and opens the recorder screen, storing every setting in the ConfigProvider singleton
 * rather than in the launcher itself. The constructor writes the camera capabilities there, and
 * the chained setters must run before start(), which reads the same instance. start() checks that
 * at least one of the album, camera or recorder settings is usable, then launches MainActivity for
 * a result from the host's fragment or activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blm.videorecorder.MainActivity;
import com.blm.videorecorder.R;

import java.util.Set;

public final class VideoRecorderLauncher {

    public final LaunchHost host;
    public final ConfigProvider settings;

    public VideoRecorderLauncher(LaunchHost context, @NonNull Set<CameraCapability> cameraCapabilities) {
        this.host = context;
        settings = ConfigProvider.getInstance();
        settings.setCapabilities(cameraCapabilities);
    }

    public VideoRecorderLauncher setCallback(RecorderCallback callback) {
        settings.callback = callback;
        return this;
    }

    public VideoRecorderLauncher setCameraSetting(CameraSetting cameraSetting) {
        settings.cameraSetting = cameraSetting;
        return this;
    }

    /**
     * A host without an activity makes this a no-op.
     */
    public void start(int requestCode) {
        Activity activity = this.host.getActivity();
        if (activity == null) {
            return;
        }
        int myPermissionCount = 0;
        if (settings.albumSetting != null) {
            myPermissionCount += 1;
        }
        if (settings.cameraSetting != null) {
            myPermissionCount += 1;
        }
        // The recorder setting counts only when neither album nor camera is set and maxNum is
        // above 0. Example: the recorder alone with maxNum 0 reports the limit message through
        // resultCallback or a toast, the count stays 0, and the exception below is thrown.
        if (settings.recorderSetting != null) {
            if (myPermissionCount <= 0) {
                if (settings.maxNum > 0) {
                    myPermissionCount += 1;
                } else {
                    ResultCallback4 resultCallback4 = settings.resultCallback;
                    if (resultCallback4 != null) {
                        resultCallback4.onResult("录音已经达到上限");
                    } else {
                        Toast.makeText(activity.getApplicationContext(), "录音已经达到上限", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        if (myPermissionCount <= 0) {
            throw new IllegalStateException("必须在这三项 albumSetting、cameraSetting、recorderSetting设置其中一项 ");
        }

        Intent intent = new Intent(activity, MainActivity.class);
        Fragment fragment = host.getFragment();
        // A fragment host receives the result in the fragment, and only the activity path applies
        // the opening animation.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
            if (this.settings.useOpenAnimation) {
                activity.overridePendingTransition(R.anim.activity_open, 0);
            }
        }
    }

    public VideoRecorderLauncher setSizeLimits(int maxDuration, int maxFileSize, int maxNum) {
        settings.maxDuration = maxDuration;
        settings.maxFileSize = maxFileSize;
        settings.maxNum = maxNum;
        return this;
    }

    public VideoRecorderLauncher setResultListener(@Nullable ResultListener4 r4) {
        settings.resultListener = r4;
        return this;
    }
}
