package blmpkg.com.blm.jsaction.action;

import android.net.Uri;

import com.valdevia.photograph.H5LaunchCameraAndGalleryPage;
import com.valdevia.webivew.page.WebViewPage;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsActionHandler;
import unnamed.LabeledUrl;
import unnamed.PageHost;
import unnamed.PageParams;
import unnamed.PageTypes;

/**
 * "addPhoto": opens the photo chooser (H5LaunchCameraAndGalleryPage: camera or gallery) over the
 * web page; the chosen photo's file Uri ("image_uri") and path go back to the script, "" when the
 * chooser closed without one.
 */
public class AddPhotoAction extends JsActionHandler {
    @Override
    public void handle(JSONObject json, final LabeledUrl labeledUrl) {
        PageHost host = getJsMethods() == null ? null : getJsMethods().getJsActionContext();
        // Only a web page can hold the result listener; otherwise nothing opens and the script
        // gets no answer.
        if (host == null || !host.isValid() || !(host.getPayload() instanceof WebViewPage)) {
            return;
        }
        WebViewPage page = (WebViewPage) host.getPayload();
        // The listener is set before the chooser opens.
        page.setResultListener((type, params) -> {
            // A result other than OK, or one without "image_uri", answers empty strings.
            Object uri = type == PageTypes.Callback2.OK && params != null ? params.getObject("image_uri") : null;
            try {
                // "path" is filled only when the value is a Uri; any other value gives its text
                // and "".
                answer(labeledUrl, new JSONObject().put("image_uri", uri == null ? "" : uri.toString())
                        .put("path", uri instanceof Uri ? ((Uri) uri).getPath() : ""));
            } catch (JSONException ignored) {
            }
        });
        page.openPageClass(H5LaunchCameraAndGalleryPage.class, new PageParams());
    }
}
