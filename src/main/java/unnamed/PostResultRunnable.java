/*
 * Delivers a finished location reply to JavaScript. LocationResultTask posts it to the UI thread,
 * and run calls the JS function named by the URL's title with the JSON text, skipping the call
 * when no bridge was captured.
 */
package unnamed;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONObject;

public class PostResultRunnable implements Runnable {

    public final LocationResultTask locationResultTask;
    public final JSONObject result;

    public PostResultRunnable(LocationResultTask locationResultTask, JSONObject result) {
        this.locationResultTask = locationResultTask;
        this.result = result;
    }

    @Override
    public void run() {
        JavaScriptMethods methods = this.locationResultTask.methods;
        if (methods == null) {

            return;
        }

        methods.callJs(this.locationResultTask.labeledUrl.title, result.toString());
    }
}
