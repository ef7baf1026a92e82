package com.valdevia.ajx3.modules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.ajx3.modules.AbstractModule;
import com.autonavi.minimap.ajx3.modules.AjxMethod;
import com.autonavi.minimap.ajx3.modules.AjxModule;
import com.valdevia.global.AMapAppGlobal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Module "schemeTest": opens a scheme url in the app that handles it (for result 1007) and
 * answers the JS callback with what that app returned (result code and data url). The main
 * screen hands every activity result to onActivityResult; only 1007 is this module's.
 */
@AjxModule("schemeTest")
public class ModuleSchemeTest extends AbstractModule {

    public static final int REQUEST_SCHEME = 1007;

    /**
     * Static, so one call waits at a time; a new call replaces the waiting callback.
     */
    private static JsFunctionCallback pendingCallback;

    public ModuleSchemeTest(IAjxContext context) {
        super(context);
    }

    /** Answers false at once when no activity is in front or no app handles the url. */
    @AjxMethod("openScheme")
    public void openScheme(String url, JsFunctionCallback callback) {
        Activity activity = AMapAppGlobal.getTopActivity();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // resolveActivity checks that some app takes the url; without one, startActivityForResult
        // would throw.
        if (activity == null || intent.resolveActivity(activity.getPackageManager()) == null) {
            callback.callback(false);
            return;
        }
        pendingCallback = callback;
        activity.startActivityForResult(intent, REQUEST_SCHEME);
    }

    public static void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        JsFunctionCallback callback = pendingCallback;
        // Other request codes, or results with no one waiting, are ignored; the callback is
        // cleared before it is answered.
        if (requestCode != REQUEST_SCHEME || callback == null) {
            return;
        }
        pendingCallback = null;
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", resultCode);
            // No data intent gives ""; a null data string leaves "data" out of the result.
            result.put("data", data == null ? "" : data.getDataString());
        } catch (JSONException e) {
            return;
        }
        callback.callback(result);
    }
}
