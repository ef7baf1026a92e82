/*
 * Adapts the IM SDK's single-conversation callback to ImListener. Failures are wrapped in ImError
 * and logged, and a found conversation is cached in ConvCache and passed on.
 */
package unnamed;

import com.alibaba.android.ark.AIMConvGetSingleConvListener;
import com.alibaba.android.ark.AIMConversation;
import com.alibaba.android.ark.AIMError;

import java.util.ArrayList;
import java.util.List;

public class ConvGetSingleProxy extends AIMConvGetSingleConvListener {
    public ConvCache convList;
    public ImListener listener;

    public ConvGetSingleProxy(ConvCache convList, ImListener listener) {
        this.convList = convList;
        this.listener = listener;
    }

    @Override
    public void OnFailure(AIMError error) {
        if (listener != null) {
            listener.onMessage(new ImError(error));
        }
        Logger4.log("AIMGetSingleConvListenerProxy", "getConversation fail, " + error.toString());
    }

    @Override
    public void OnSuccess(AIMConversation aimConversation) {
        // With no listener the result is dropped without being cached. Otherwise the conversation
        // is stored as a one-element list, and a separate Conversation wrapper goes to the
        // listener.
        if (listener != null) {
            List<Conversation> convs = new ArrayList<>();
            convs.add(new Conversation(aimConversation));
            convList.store(convs);
            listener.onStatus(new Conversation(aimConversation));
        }
    }
}
