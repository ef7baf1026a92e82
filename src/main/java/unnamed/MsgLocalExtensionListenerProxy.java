/*
 * Adapts the messaging SDK's local-extension update listener to an ExtensionCallback. Success is
 * forwarded as is; a failure is wrapped in ImError, forwarded, and then logged whether or not a
 * callback is set.
 */
package unnamed;

import com.alibaba.android.ark.AIMError;
import com.alibaba.android.ark.AIMMsgUpdateLocalExtensionListener;

public class MsgLocalExtensionListenerProxy extends AIMMsgUpdateLocalExtensionListener {
    public ExtensionCallback callback;

    public MsgLocalExtensionListenerProxy(ExtensionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void OnFailure(AIMError error) {
        if (callback != null) {
            callback.onFailure(new ImError(error));
        }
        Logger4.error("AIMMsgUpdateLocalExtensionListenerProxy", error.toString());
    }

    @Override
    public void OnSuccess() {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
