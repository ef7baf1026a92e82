/*
 * Shows an alert saying the app cannot use the camera or the photo album, and asks the user to
 * turn on camera or storage permission in settings. Both methods match apart from the text. The
 * alert is attached to the page with addObserver. Either button detaches it, and only the positive
 * one opens the app's settings.
 */
package unnamed;

import android.content.Context;

import com.valdevia.widget.ui.AlertViewNew;

public class PermissionAlerts {

    /**
     * Without a context no alert is built.
     */
    public static void showCameraPermissionAlert(final PageView view) {
        final Context context = view.getContext();
        if (context == null) {
            return;
        }
        final AlertViewNew.Builder builder = new AlertViewNew.Builder(context);
        builder.setMessage("【" + AppConfig2.getAppName() + "】无法使用相机功能，请在设置中开启相机权限");
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(true);
        AlertButtonListener l = new AlertButtonListener() {

            @Override
            public void onClick(com.valdevia.widget.ui.AlertViewNew v,
                                            int which) {
                // The detach runs for both buttons, so the page never keeps a closed alert.
                if (v != null) {
                    view.removeObserver(v);
                }
                // Only a which of -1 opens app settings; any other value just removes the alert.
                if (which == -1) {
                    PermissionManager.getInstance().openAppSettings(context);
                }
            }

        };
        // One listener serves both buttons and tells them apart by which.
        builder.setNegativeButton("取消", l);
        builder.setPositiveButton("去设置", l);
        view.addObserver(builder.build());
    }

    /**
     * Same flow as the camera alert, but with the album and storage-permission text.
     */
    public static void showStoragePermissionAlert(final PageView view) {
        final Context context = view.getContext();
        if (context == null) {
            return;
        }
        final AlertViewNew.Builder builder = new AlertViewNew.Builder(context);
        builder.setMessage("【" + AppConfig2.getAppName() + "】无法使用相册功能，请在设置中开启存储权限");
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(true);
        AlertButtonListener l = new AlertButtonListener() {

            @Override
            public void onClick(com.valdevia.widget.ui.AlertViewNew v,
                    int which) {
                if (v != null) {
                    view.removeObserver(v);
                }
                if (which == -1) {
                    PermissionManager.getInstance().openAppSettings(context);
                }
            }

        };
        builder.setNegativeButton("取消", l);
        builder.setPositiveButton("去设置", l);
        view.addObserver(builder.build());
    }
}
