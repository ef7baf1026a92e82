package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.valdevia.activity.VideoPlayerActivity;
import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONObject;

/**
 * "playVideoAction": plays a video file (e.g. one downloadFilesAction fetched) full screen in
 * VideoPlayerActivity; the path is "videoFilePath" as saveVideoToAlbumAction takes it, or "filePath".
 */
public class PlayVideoAction extends JsActionHandler {
    @Override
    public void handle(JSONObject json, LabeledUrl labeledUrl) {
        JavaScriptMethods methods = getJsMethods();
        if (methods == null) {
            return;
        }
        PageHost host = methods.getJsActionContext();
        // Only a valid host whose payload is a page has an activity to start from.
        if (host == null || !host.isValid() || !(host.getPayload() instanceof PageView)) {
            return;
        }
        Activity activity = ((PageView) host.getPayload()).getActivity();
        // "videoFilePath" wins when present; "filePath" is used only when it is absent. A present
        // but empty value stops the action below.
        String path = json.optString("videoFilePath", json.optString("filePath"));
        if (activity == null || TextUtils.isEmpty(path)) {
            return;
        }
        // The path goes to the player as "filePath", whichever key carried it.
        activity.startActivity(new Intent(activity, VideoPlayerActivity.class).putExtra("filePath", path));
    }
}
