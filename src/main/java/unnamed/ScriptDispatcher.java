package unnamed;

import android.text.TextUtils;

import com.autonavi.jni.ajx3.platform.ackor.Parcel;
import com.autonavi.minimap.ajx3.context.IAjxContext;

/**
 * Hands a script that native code wants run to a JS context: the context gets it as the
 * "runScript" event of its root node (node id 0).
 */
public class ScriptDispatcher {
    public static final String EVENT = "runScript";

    private static final ScriptDispatcher INSTANCE = new ScriptDispatcher();

    public static ScriptDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(IAjxContext context, String script) {
        // A null context or an empty script sends nothing.
        if (context == null || TextUtils.isEmpty(script)) {
            return;
        }
        Parcel parcel = new Parcel();
        parcel.writeString(script);
        // 0L addresses the context's root node.
        context.invokeJsEvent(EVENT, 0L, parcel, null);
    }
}
