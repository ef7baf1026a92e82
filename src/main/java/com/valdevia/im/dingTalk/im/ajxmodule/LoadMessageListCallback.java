/*
 * Returns a page of loaded messages to the script side as JSON, together with whether more
 * messages remain, or reports the load error through the module.
 */
package com.valdevia.im.dingTalk.im.ajxmodule;

import java.util.ArrayList;

import unnamed.IMMessage;
import unnamed.ImError;
import unnamed.JsonUtils;
import unnamed.MessageListListener;

public class LoadMessageListCallback implements MessageListListener {
    public final LoadMessageListConversationCallback outer;

    public LoadMessageListCallback(LoadMessageListConversationCallback loadMessageListConversationCallback) {
        this.outer = loadMessageListConversationCallback;
    }

    @Override
    public void onResult(ArrayList<IMMessage> messages, boolean hasMore) {
        // The page is dropped when no script function was supplied; otherwise the module's
        // mCallbackStr goes in as the first argument.
        if (outer.callback != null) {
            outer.callback.callback(outer.ajxModuleIm.mCallbackStr, JsonUtils.messagesToJson(messages).toString(), hasMore);
        }
    }

    @Override
    public void onError(ImError error) {
        outer.ajxModuleIm.failCallback(outer.callback, error);
    }
}
