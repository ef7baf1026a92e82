/*
 * Starts phone actions from the current top activity: dialling a number, offering a chooser dialog
 * when there are several numbers, and opening an SMS draft after checking the SIM state. It also
 * requests and releases transient audio focus through static state. requestAudioFocus stores the
 * AudioManager, the listener and, on API 26 and above, the AudioFocusRequest that
 * abandonAudioFocus needs later. So abandon must run after request, and it releases only the most
 * recent request. A static isDialogShowing flag, shared by all instances, stops a second chooser
 * from opening while one is visible.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.autonavi.minimap.common.R;
import com.valdevia.global.AMapAppGlobal;

import java.util.List;

public class PhoneActionHelper {

    /**
     * Cached from the first context that yields one and reused afterwards by both focus methods.
     */
    public static AudioManager audioManager;
    public static AudioManager.OnAudioFocusChangeListener focusListener;
    public static AudioFocusRequest focusRequest;

    public PhoneActionHelper() {
    }

    /**
     * Returns the single instance created when SingletonHolder is first loaded.
     */
    public static PhoneActionHelper getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Mixing asks for transient focus that lets other audio duck; otherwise it asks for exclusive
     * transient focus. Versions below API 26 make the same choice on the music stream. A null
     * context or a missing audio service returns without any request.
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    public static void requestAudioFocus(Context context, boolean mixWithOthers) {
        if (context == null) return;
        try {
            if (audioManager == null) {
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            }
            if (audioManager == null) return;
            // A fresh no-op listener replaces the previous one, so the stored listener and request
            // belong to the latest call.
            focusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                }
            };
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int audioFocus = mixWithOthers ? AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK : AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE;
                // Accepting delayed gain lets the system grant focus later instead of refusing it.
                focusRequest = new AudioFocusRequest.Builder(audioFocus)
                        .setAudioAttributes(new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .build())
                        .setAcceptsDelayedFocusGain(true)
                        .setOnAudioFocusChangeListener(focusListener)
                        .build();
                audioManager.requestAudioFocus(focusRequest);
            } else {
                if (mixWithOthers) {
                    audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
                } else {
                    audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            ExceptionUtils.rethrowUnlessNetwork(e);
        }
    }

    /**
     * Releases the focus taken by the last requestAudioFocus: the stored request on API 26 and
     * above, or the stored listener below that. Both are cleared, so a second call does nothing.
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    public static void abandonAudioFocus(Context context) {
        if (context == null) return;
        try {
            if (audioManager == null) {
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            }
            if (audioManager == null) return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (focusRequest != null) {
                    audioManager.abandonAudioFocusRequest(focusRequest);
                }
                focusRequest = null;
            } else if (focusListener != null) {
                audioManager.abandonAudioFocus(focusListener);
            }
            focusListener = null;
        } catch (Exception e) {
            ExceptionUtils.rethrowUnlessNetwork(e);
        }
    }

    public static class SingletonHolder {
        public static PhoneActionHelper instance = new PhoneActionHelper();

        public static PhoneActionHelper getInstance() {
            return instance;
        }
    }

    /**
     * Latest chooser dialog. Each new chooser replaces it, and dismissDialog closes only this one.
     */
    public TelListDialog dialog;

    /**
     * Set just before show and again in onShow, and reset on dismiss; while it is true,
     * showPhoneChooser opens no new dialog.
     */
    public static boolean isDialogShowing;

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Null or empty lists do nothing. One number, or featureId 1, dials the first entry straight
     * away; otherwise a dialog lists every entry.
     */
    public void showPhoneChooser(final List<String> tels, final Activity activity, int featureId) {
        if (tels == null || tels.size() < 1) {
            return;
        }
        if (tels.size() == 1 || featureId == 1) {
            String phones = tels.get(0);
            // An entry may carry a label before "$", and the text after the last "$" is dialled,
            // e.g. "home$12345" dials "12345".
            String tel = phones.contains("$") ? phones.substring(phones.lastIndexOf("$") + 1) : phones;
            dial(activity, tel);
        } else {
            // While another chooser is visible, returns without showing anything and without
            // dialling.
            if (isDialogShowing) {
                return;
            }
            dialog = new TelListDialog(activity);
            PhoneChooserAdapter mAdapter = new PhoneChooserAdapter(tels, activity);
            dialog.setAdapter(mAdapter);
            dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Dismissing first clears isDialogShowing through the dismiss listener; the
                    // tapped entry is then read from the adapter.
                    dialog.dismiss();
                    String tel = (String) dialog.getAdapter().getItem(position);
                    if (!TextUtils.isEmpty(tel)) {
                        tel = tel.contains("$") ? tel.substring(tel.lastIndexOf("$") + 1) : tel;
                        dial(activity, tel);
                    }
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    isDialogShowing = false;
                }
            });
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    isDialogShowing = true;
                }
            });
            dialog.setCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // Set before show, so a second call made before onShow fires is already blocked.
            isDialogShowing = true;
            dialog.show();
        }
    }

    /**
     * Opens the dialer with the number filled in rather than placing a call. It starts from the
     * current top activity, so nothing happens when there is none, and a failure to start, such as
     * no dialer app, is swallowed.
     */
    public static void dial(Context context, String tel) {
        Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + tel));
        Activity activity = AMapAppGlobal.getTopActivity();
        if (activity != null) {
            try {
                activity.startActivity(phoneIntent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Only a ready SIM continues. Absent and unknown states show a toast, and any other state,
     * such as a locked SIM, returns silently.
     */
    public static void sendSms(Context context, String tel, String msg) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = tm.getSimState();
        switch (simState) { // 取得SIM卡狀態
            case TelephonyManager.SIM_STATE_READY:
                break;
            case TelephonyManager.SIM_STATE_ABSENT: // 無SIM卡
                ToastHelper.showShortToast(context.getResources().getString(R.string.tel_message_absent));
                return;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                ToastHelper.showShortToast(context.getResources().getString(R.string.msg_message_unknow));
                return;
            default:
                return;
        }

        // The smsto URI sets the recipient and the sms_body extra fills in the text; with no top
        // activity nothing is opened.
        Uri smsToUri = Uri.parse("smsto:" + tel);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", msg);

        Activity activity = AMapAppGlobal.getTopActivity();
        if (activity != null) {
            activity.startActivity(intent);
        }
    }
}
