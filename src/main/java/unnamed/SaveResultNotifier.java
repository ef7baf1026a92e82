/*
 * Reports a video save outcome to the page's JavaScript through callJs with the labeled URL's
 * title, sending the URL as _action and 1 for success or 0 for failure.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveResultNotifier implements Runnable {
    public final VideoSaveTask task;
    public final boolean isSuc;

    public SaveResultNotifier(VideoSaveTask task, boolean isSuc) {
        this.task = task;
        this.isSuc = isSuc;
    }

    @Override
    public void run() {
        JSONObject result = new JSONObject();
        try {
            result.put("_action", task.labeledUrl.url);
            result.put("result", isSuc ? 1 : 0);
            task.methods.callJs(task.labeledUrl.title, result.toString());
        } catch (JSONException ignored) {
        }
    }
}
