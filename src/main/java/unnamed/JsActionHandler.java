/*
 * Base for handlers of script messages: subclasses implement handle, and answer sends a JSON
 * result back through a script bridge held by weak reference.
 */
package unnamed;

import com.valdevia.jsaction.JavaScriptMethods;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsActionHandler {

    /**
     * Starts null, so setJsMethods must be called before getJsMethods or answer; the reference is
     * weak so the handler does not keep the bridge alive.
     */
    public WeakReference<JavaScriptMethods> jsMethodsRef;

    public JavaScriptMethods getJsMethods() {
        return this.jsMethodsRef.get();
    }

    public final void setJsMethods(JavaScriptMethods  javaScriptMethods) {
        this.jsMethodsRef = new WeakReference<>(javaScriptMethods);
    }

    public abstract void handle(JSONObject json, LabeledUrl labeledUrl) throws JSONException;

    /** Answers the script: the result, with the message's key as "_action", goes to its callback. */
    public final void answer(LabeledUrl labeledUrl, JSONObject result) {
        JavaScriptMethods methods = getJsMethods();
        // Once the bridge has been garbage collected, answer does nothing.
        if (methods == null) {
            return;
        }
        try {
            result.put("_action", labeledUrl.url);
        } catch (JSONException ignored) {
        }
        methods.callJs(labeledUrl.title, result.toString());
    }

}
