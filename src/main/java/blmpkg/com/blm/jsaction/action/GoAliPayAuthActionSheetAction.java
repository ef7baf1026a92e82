package blmpkg.com.blm.jsaction.action;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.valdevia.global.AMapAppGlobal;
import com.valdevia.global.Callback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.LabeledUrl;
import unnamed.LoginManager;

/**
 * "goAliPayAuth": a sheet asks to confirm Alipay authorisation ("title", the button
 * "buttonTitle"); on confirm the signed-in driver's signed auth url (AppUtils.getAlipayAuth) opens
 * in Alipay (or its web page) and the script gets the server's answer ("code", "msg"); cancel
 * answers code -1.
 */
public class GoAliPayAuthActionSheetAction extends AddCommonActionSheetAction {
    @Override
    public void handle(JSONObject json, LabeledUrl labeledUrl) throws JSONException {
        // The sheet gets exactly one other button, at index 0: the script's "buttonTitle", else
        // "Alipay".
        json.put("otherButtonTitles", new JSONArray().put(json.optString("buttonTitle", "Alipay")));
        super.handle(json, labeledUrl);
    }

    @Override
    public void onPicked(final LabeledUrl labeledUrl, JSONObject picked) {
        // Only index 0 goes on; cancel (-1) or a missing index answers code -1.
        if (picked.optInt("index") != 0) {
            answer(labeledUrl, cancelled());
            return;
        }
        AppUtils.getAlipayAuth(LoginManager.getInstance().getUserId(), new Callback<JSONObject>() {
            @Override
            public void callback(JSONObject result) {
                String url = result.optString("url");
                Activity top = AMapAppGlobal.getTopActivity();
                // With no url or no activity in front, nothing opens, but the script still gets
                // the server's answer.
                if (!TextUtils.isEmpty(url) && top != null) {
                    top.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                JSONObject data = result.optJSONObject("jsCallData");
                // Without "jsCallData" the script gets an empty object.
                answer(labeledUrl, data == null ? new JSONObject() : data);
            }

            @Override
            public void error(Throwable ex, boolean cancelled) {
            }
        });
    }

    private static JSONObject cancelled() {
        JSONObject result = new JSONObject();
        try {
            result.put("code", -1);
        } catch (JSONException ignored) {
        }
        return result;
    }
}
