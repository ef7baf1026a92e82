/*
 * Adapts AIM single-conversation creation results to an ImListener. On failure the AIMError is
 * wrapped as ImError, passed to onMessage and logged; on success the conversation is wrapped and
 * passed to onStatus.
 */
package unnamed;

import com.alibaba.android.ark.AIMConvCreateSingleConvListener;
import com.alibaba.android.ark.AIMConversation;
import com.alibaba.android.ark.AIMError;

public class CreateSingleConvListenerProxy extends AIMConvCreateSingleConvListener {

    public ImListener callback;

    public CreateSingleConvListenerProxy(ImListener callback) {
        this.callback = callback;
    }

    @Override
    public void OnFailure(AIMError aimError) {
        // callback is not null-checked, so a null listener throws here or in OnSuccess.
        callback.onMessage(new ImError(aimError));
        Logger4.error("AIMCreateSingleConvListenerProxy", aimError.toString());
    }

    @Override
    public void OnSuccess(AIMConversation aimConversation) {
        callback.onStatus(new Conversation(aimConversation));
    }
}
