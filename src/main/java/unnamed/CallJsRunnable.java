/*
 * Carries one finished JSON result so it can be posted to the main thread and passed to the page's
 * script under the reporter's callback name.
 */
package unnamed;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONObject;

public class CallJsRunnable implements Runnable {

    public final LocationStateReporter reporter;

    public final JSONObject object;

    public CallJsRunnable(LocationStateReporter reporter, JSONObject object) {
        this.reporter = reporter;
        this.object = object;
    }

    @Override
    public void run() {
        // The reporter's methods may be null; then the result is dropped without calling script.
        if (reporter.methods != null) {
            reporter.methods.callJs(reporter.labeledUrl.title, object.toString());
        }
    }
}
