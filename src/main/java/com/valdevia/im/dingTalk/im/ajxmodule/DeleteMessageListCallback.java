/*
 * Reports the result of deleting a batch of messages to the script side, through the module and
 * script function kept by the lookup listener that created it.
 */
package com.valdevia.im.dingTalk.im.ajxmodule;

import unnamed.ExtensionCallback;
import unnamed.ImError;

public class DeleteMessageListCallback implements ExtensionCallback {
    public final DeleteMessageListConversationCallback outer;

    public DeleteMessageListCallback(DeleteMessageListConversationCallback deleteMessageListConversationCallback) {
        this.outer = deleteMessageListConversationCallback;
    }
    @Override
    public void onSuccess() {
        outer.ajxModuleIm.successCallback(outer.callback);
    }
    @Override
    public void onError(ImError error) {
        outer.ajxModuleIm.failCallback(outer.callback, error);
    }

}
