/*
 * Handles a JavaScript request to fetch a URL by GET through HttpService and hand the body back to
 * a JavaScript function. fetchUrl checks that the bridge and its page host exist and are valid,
 * reads url and an optional progress text, and sends the request. When progress text is given, it
 * also shows a cancellable loading dialog tied to that request. On success the body is decoded as
 * UTF-8 and passed to the function named by labeledUrl.title; on failure the dialog is only
 * closed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import blmpkg.com.blm.business.aos.AbstractAOSResponser;

import com.autonavi.core.network.inter.HttpService;
import com.autonavi.core.network.inter.request.GetRequest;
import com.autonavi.core.network.inter.request.HttpRequest;
import com.autonavi.core.network.inter.response.HttpResponse;
import com.autonavi.core.network.inter.response.ResponseCallback;
import com.autonavi.core.network.inter.response.ResponseException;
import com.valdevia.global.AMapAppGlobal;
import com.valdevia.jsaction.JavaScriptMethods;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在native 加载url数据类，被js调用
 */
public class HttpGetAction extends JsActionHandler {
    /**
     * Holds the latest loading dialog; dismissLoading clears it, so repeated dismissals do
     * nothing.
     */
    public ProgressDialog loadingDialog;

    @Override
    public void handle(JSONObject jsonObject, final LabeledUrl labeledUrl) {
        fetchUrl(jsonObject, labeledUrl);
    }

    public void dismissLoading() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public final void fetchUrl(JSONObject jsonObject, final LabeledUrl labeledUrl) {
        JavaScriptMethods jsMethods = getJsMethods();
        if (jsMethods == null) {
            return;
        }

        final PageHost jsActionContext = jsMethods.getJsActionContext();

        if (jsActionContext == null) {
            return;
        }

        if (!jsActionContext.isValid()) {
            return;
        }

        String url = getStringField(jsonObject, "url");
        String progress = getStringField(jsonObject, "progress");

        // A missing url key also ends here, since getStringField returns an empty string for
        // absent fields.
        if ("".equals(url)) {
            return;
        }

        final GetRequest getRequest = new GetRequest();

        getRequest.setUrl(url);

        HttpService.getInstance().send(getRequest, new ResponseCallback<HttpResponse>() {

            @Override
            public void onFailure(HttpRequest request, ResponseException e) {
                dismissLoading();
            }

            @Override
            public void onSuccess(HttpResponse httpResponse) {
                dismissLoading();
                BodyStringResponser bodyResponser = new BodyStringResponser();
                try {
                    bodyResponser.parser(httpResponse.getResponseBodyData());
                } catch (UnsupportedEncodingException e) {
                    ExceptionUtils.rethrowUnlessNetwork(e);
                } catch (JSONException e) {
                    ExceptionUtils.rethrowUnlessNetwork(e);
                }

                JSONObject results = new JSONObject();
                String body = bodyResponser.getBody();

                try {
                    // JavaScript receives {"_action": labeledUrl.url, "content": body}. When the
                    // response had no body data, body is null, and org.json's put then removes the
                    // content key instead of storing null.
                    results.put("_action", labeledUrl.url);
                    results.put("content", body);
                } catch (JSONException e) {
                    ExceptionUtils.rethrowUnlessNetwork(e);
                    return;
                }
                JavaScriptMethods jsMethods = getJsMethods();
                if (jsMethods != null) {
                    jsMethods.callJs(labeledUrl.title,  results.toString());
                }
            }
        });

        // The dialog is created after send returns, and its cancel listener cancels that same
        // request object.
        if (progress != null && !"".equals(progress)) {
            showLoading(jsActionContext.getContext(), progress, getRequest);
        }

    }

    /**
     * Returns an empty string when the field is absent, or when reading it throws and
     * rethrowUnlessNetwork returns normally.
     */
    public String getStringField(JSONObject jsonObject, String name) {
        String url = "";

        try {
            if (jsonObject.has(name)) {
                url = jsonObject.getString(name);
            }
        } catch (Exception e) {
            ExceptionUtils.rethrowUnlessNetwork(e);
        }

        return url;

    }

    public void showLoading(Context context, String messages, final HttpRequest httpRequest) {
        Activity topActivity = AMapAppGlobal.getTopActivity();
        // The dialog attaches to the top activity, not the page context. Without a live top
        // activity no dialog appears, but the request still runs.
        if (topActivity == null || topActivity.isDestroyed()) {
            return;
        }
        loadingDialog = new ProgressDialog(topActivity, messages);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (httpRequest != null) {
                    httpRequest.cancel();
                }
            }
        });
        loadingDialog.show();
    }

    public static class BodyStringResponser extends AbstractAOSResponser {
        public String body;
        public String getBody() {
            return body;
        }

        @Override
        public void parser(byte[] data) throws UnsupportedEncodingException, JSONException {
            if (data != null) {
                // Only non-null data is decoded; otherwise body stays null.
                body = new String(data, "UTF-8");
            }
        }

        @Override
        public String getErrorDesc(int code) {
            return null;
        }
    }
}
