/*
 * Starts the IM engine with the app key and device id on each construction, then signs a user in
 * or out through the engine's auth service. A successful login records the uid in ImSession and
 * attaches MessageListenerManager's listener to the message service; a successful logout undoes
 * both. Failures change neither, and they reach the callback as an ImError.
 */
package unnamed;

import com.alibaba.android.ark.AIMEngine;
import com.alibaba.android.ark.AIMError;
import com.alibaba.android.ark.AIMOperationListener;

/**
 * The connection to the IM engine: starts it with the options, signs a user in and out, and while
 * a user is signed in feeds the message events to MessageListenerManager.
 */
public class ImConnection {
    private final ImContext context;
    private final ImOptions options;

    public ImConnection(ImContext context, ImOptions options) {
        this.context = context;
        this.options = options;
        AIMEngine.GetInstance().Start(options.appKey, options.deviceId);
    }

    public void login(String uid, final ImCallback callback) {
        final AIMEngine engine = AIMEngine.GetInstance();
        engine.GetAuthService().Login(uid, new AIMOperationListener() {
            @Override
            public void OnSuccess() {
                // The session uid is set before the callback runs, so code reacting to success can
                // read it.
                ImSession.setCurrentUid(uid);
                engine.GetMsgService().AddMsgListener(MessageListenerManager.getInstance().aimListener);
                callback.onSuccess();
            }

            @Override
            public void OnFailure(AIMError error) {
                callback.onFailure(new ImError(error));
            }
        });
    }

    public void logout(final ImCallback callback) {
        final AIMEngine engine = AIMEngine.GetInstance();
        engine.GetAuthService().Logout(new AIMOperationListener() {
            @Override
            public void OnSuccess() {
                ImSession.setCurrentUid(null);
                engine.GetMsgService().RemoveMsgListener(MessageListenerManager.getInstance().aimListener);
                // Logout accepts a null callback, and the session is still cleared.
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void OnFailure(AIMError error) {
                if (callback != null) {
                    callback.onFailure(new ImError(error));
                }
            }
        });
    }
}
