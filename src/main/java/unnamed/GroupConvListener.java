/*
 * Adapts the outcome of creating a group conversation to MessageOperationCallback: a failure
 * becomes an ImError built from the error code and developer message, and a success wraps the
 * AIMConversation in a Conversation.
 */
package unnamed;

import com.alibaba.android.ark.AIMConversation;
import com.alibaba.android.ark.AIMError;
import com.alibaba.android.ark.AIMGroupCreateGroupConvListener;

public class GroupConvListener extends AIMGroupCreateGroupConvListener {
    public MessageOperationCallback callback;
    public GroupConvListener(MessageOperationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void OnFailure(AIMError aimError) {
        callback.onFailure(new ImError(aimError.code, aimError.developerMessage));
    }

    @Override
    public void OnSuccess(AIMConversation aimConversation) {
        callback.onSuccess(new Conversation(aimConversation));
    }
}
