/*
 * Static device helpers for vibration, the torch, screen brightness, the clipboard, permission
 * checks, app presence, URI schemes and the QR scan page. Integer switches such as those of
 * setTorch, vibrate and setScreenAlwaysBright treat 1 as on and any other value as off. The
 * vibrator is fetched once in the static initializer, so the context from ActivityProvider must be
 * available when this class is first used. Before Android M, torch state lives in the shared
 * static camera fields, so turning it off relies on the camera opened by an earlier call.
 */
package unnamed;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.amap.api.maps.AMapException;
import com.amap.api.navi.AMapNavi;
import com.valdevia.ajx3.upgrade.QrScanPage;
import com.valdevia.ajx3.utils.TorchUtil;
import com.valdevia.global.AMapAppGlobal;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.concurrent.TimeUnit;

public class DeviceHelper2 {
    /**
     * Set once by the static initializer; vibrate and the delayed cancel both act on this same
     * instance.
     */
    public static Vibrator vibrator;
    /**
     * Tracks the pre-M torch only; lets repeated on or off requests do nothing instead of opening
     * the camera twice.
     */
    public static boolean torchOn;
    public static Parameters cameraParameters;
    public static Camera camera;

    public static Vibrator getVibrator() {
        return vibrator;
    }

    static {
        vibrator = (Vibrator) ActivityProvider.getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    /* 停止震动，定时 */
    public static void cancelVibratorDelayed(int delay) {
        // The cancel runs on the background executor after delay seconds; with 0 it runs as soon
        // as the executor gets to it.
        BackgroundExecutor.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                getVibrator().cancel();
            }
        }, delay, TimeUnit.SECONDS);
    }

    public static void copyToClipboard(String text) {
        if (!TextUtils.isEmpty(text)) {
            ClipboardManager cm = (ClipboardManager) AMapAppGlobal.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm != null) {
                // The text also serves as the clip label; null or empty text leaves the clipboard
                // untouched.
                cm.setPrimaryClip(ClipData.newPlainText(text, text));
            }
        }
    }

    public static void setTorch(int value) {
        boolean state = value == 1;
        // From M the torch goes through TorchUtil and the static camera fields are not touched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TorchUtil.setTorch(state);
        } else {
            try {
                if (state) {
                    if (!torchOn) {
                        camera = Camera.open();
                        // Preview is started before the flash mode is set, and the camera stays
                        // open until a later off call releases it.
                        camera.startPreview();
                        cameraParameters = camera.getParameters();
                        cameraParameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
                        camera.setParameters(cameraParameters);
                        torchOn = true;
                    }
                } else if (torchOn) {
                    if (camera == null) {
                        // With no camera held, this returns and torchOn stays true.
                        return;
                    }
                    cameraParameters = camera.getParameters();
                    cameraParameters.setFlashMode(Parameters.FLASH_MODE_OFF);
                    camera.setParameters(cameraParameters);
                    camera.release();
                    camera = null;
                    torchOn = false;
                }
            } catch (Exception ignored) {
            }
        }
    }

    public static int getScreenBrightness() {
        int brightness;
        try {
            ContentResolver contentResolver = ActivityProvider.getContext().getContentResolver();
            brightness = Settings.System.getInt(contentResolver, "screen_brightness");
        } catch (Settings.SettingNotFoundException ignored) {
            brightness = 0;
        }

        // Scales the system range 0 to 255 down to 0 to 100 with integer division; for example 128
        // gives 12800 / 255 = 50. A missing setting reads as 0.
        return brightness * 100 / 255;
    }

    public static int getStatusBarHeight(Context ctx) {
        int statusBarHeight = 0;
        // Looks up the platform's own dimension; on devices without it the height is reported as
        // 0.
        int resourceId = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = ctx.getResources().getDimensionPixelSize(resourceId);
        }

        return statusBarHeight;
    }

    public static boolean isAlipayInstalled(Context ctx) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // True only when some activity can handle a VIEW intent for the alipays URI.
        ComponentName componentName = intent.resolveActivity(ctx.getPackageManager());
        return componentName != null;
    }

    public static boolean isWeChatInstalled(Context ctx) {
        // The ctx argument is not used; the application context and the configured app id build
        // the API object.
        IWXAPI api = WXAPIFactory.createWXAPI(AMapAppGlobal.getApplication(), AppConfig.getWeChatAppId());
        return api.isWXAppInstalled();
    }

    public static String getClipboardText() {
        ClipboardManager cm = (ClipboardManager) AMapAppGlobal.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = cm.getPrimaryClip();
        if (clipData != null && clipData.getItemCount() > 0) {
            // Non-text clips (e.g. images or URIs) have no text
            CharSequence text = clipData.getItemAt(0).getText();
            return text != null ? text.toString() : "";
        }
        return "";
    }

    /**
     * Maps a short permission key to a platform permission and returns 1 if granted, 0 if denied,
     * and -1 for a null or unknown key.
     */
    public static int checkPermission(String permissionName) {
        if (permissionName == null) {
            return -1;
        }

        String name;
        switch (permissionName) {
            case "recordAudio":
                name = Manifest.permission.RECORD_AUDIO;
                break;
            case "phoneState":
                name = Manifest.permission.READ_PHONE_STATE;
                break;
            case "callPhone":
                name = Manifest.permission.CALL_PHONE;
                break;
            case "location":
                name = Manifest.permission.ACCESS_COARSE_LOCATION;
                break;
            case "camera":
                name = Manifest.permission.CAMERA;
                break;
            case "calendar":
                name = Manifest.permission.WRITE_CALENDAR;
                break;
            case "writeStorage":
            // Both keys check the same storage permission.
            case "photo":
                name = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                break;
            case "backgroundLocation":
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    // Background location only became a separate permission in Android Q, so
                    // earlier versions report it as granted.
                    return 1;
                }

                name = Manifest.permission.ACCESS_BACKGROUND_LOCATION;
                break;
            default:
                name = null;
        }

        if (name != null) {
            boolean result = PermissionManager.getInstance().hasPermission(AMapAppGlobal.getApplication(), name);
            return result ? 1 : 0;
        } else {
            return -1;
        }
    }

    public static void setScreenBrightness(int brightness) {
        int realBrightness = brightness;
        if (brightness > 100) {
            realBrightness = 100;
        } else if (brightness < 0) {
            realBrightness = 0;
        }

        // Clamped input becomes the window's 0.0 to 1.0 brightness; for example 150 clamps to 100
        // and gives 1.0, and 37 gives 0.37. Only the current activity's window is affected.
        float brightnessF = (float) realBrightness * 0.01F;
        Window window = ActivityProvider.getActivity().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.screenBrightness = brightnessF;
        window.setAttributes(layoutParams);
    }

    public static void setScreenAlwaysBright(int value) {
        try {
            // Value 1 enables always-bright in the navigation settings; an AMapException leaves
            // the setting unchanged.
            AMapNavi.getInstance(AMapAppGlobal.getApplication()).getNaviSetting().setScreenAlwaysBright(value == 1);
        } catch (AMapException ignored) {
        }

    }

    public static void vibrate(int isPlay, int seconds, int style) {
        if (isPlay == 1) {
            if (!vibrator.hasVibrator()) {
                return;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Each pattern waits its first entry and vibrates for 400 ms, and repeat index 0
                // loops it without end; style 0 waits 500 ms, any other style 200 ms.
                if (style == 0) {
                    vibrator.vibrate(VibrationEffect.createWaveform(new long[]{500L, 400L}, 0));
                } else {
                    vibrator.vibrate(VibrationEffect.createWaveform(new long[]{200L, 400L}, 0));
                }
            } else if (style == 0) {
                vibrator.vibrate(new long[]{500L, 400L}, 0);
            } else {
                vibrator.vibrate(new long[]{200L, 400L}, 0);
            }

            // The looping pattern never stops by itself, so this scheduled cancel after seconds is
            // what ends it.
            cancelVibratorDelayed(seconds);
        } else {
            vibrator.cancel();
        }
    }

    public static void openScheme(Context ctx, String scheme) {
        if (!TextUtils.isEmpty(scheme)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
            // NEW_TASK lets this start from a non-activity context; a null or empty scheme does
            // nothing.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        }
    }

    public static void openQrScan() {
        PageNavigator currentPage = PageRegistry.getCurrentPage();

        if (currentPage != null) {
            // Does nothing when no page is current.
            currentPage.openPageClass(QrScanPage.class, null);
        }
    }
}
