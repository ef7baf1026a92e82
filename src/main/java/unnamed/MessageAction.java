/*
 * Shows or hides messages requested by a page's script. type 0 shows a long toast; type 1 shows a
 * progress dialog and type 3 a timed toast, both only while the requesting page is the current
 * page; type -1 closes both the dialog and the timed toast. Other type values do nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.valdevia.global.AMapAppGlobal;
import com.valdevia.global.Callback;
import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONObject;

public class MessageAction extends JsActionHandler {

    @Override
    public void handle(JSONObject data, LabeledUrl labeledUrl) {
        JavaScriptMethods jsMethods = getJsMethods();
        if (null == jsMethods) {
            return;
        }
        PageHost jsActionContext = jsMethods.getJsActionContext();
        // The payload must be a PageView, since it is compared with the current page below.
        if (jsActionContext == null || !jsActionContext.isValid() || !(jsActionContext.getPayload() instanceof PageView)) {
            return;
        }
        PageView page = (PageView) jsActionContext.getPayload();
        String msg = data.optString("message");
        // optInt gives 0 when type is missing, so a request without a type shows a long toast.
        int type = data.optInt("type");
        if (type == 0) {
            ToastHelper.showLongToast(msg);
        } else if (type == 1) {
            if (PageRegistry.getCurrentPage() == page) {
                showDialog(msg, null);
            }
        } else if (type == 3) {
            if (PageRegistry.getCurrentPage() == page) {
                jsMethods.showTimeToast(msg);
            }
        } else if (type == -1) {
            dismissDialog();
            jsMethods.closeTimeToast();
        }
    }

    /**
     * Static, so one progress dialog is shared by every instance, and type -1 closes it whichever
     * instance opened it.
     */
    public static ProgressDialog dialog;

    public final void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * A dialog from an earlier call is dismissed before a new one replaces it; a missing or
     * destroyed top activity leaves the old one showing.
     */
    public final void showDialog(String msg, final Callback.Cancellable cancelCallback) {
        Activity activity = AMapAppGlobal.getTopActivity();
        if (activity != null && !activity.isDestroyed()) {
            dismissDialog();
            dialog = new ProgressDialog(activity, msg);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // handle passes a null callback, so cancelling the dialog from there only
                    // closes it.
                    if (cancelCallback != null) {
                        cancelCallback.cancel();
                    }
                }
            });
            dialog.show();
        }
    }

}
