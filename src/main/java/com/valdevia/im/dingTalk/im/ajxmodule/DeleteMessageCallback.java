/*
 * Reports the result of deleting one message to the script side, reading the module and script
 * function from the lookup listener that started the delete.
 */
package com.valdevia.im.dingTalk.im.ajxmodule;

import unnamed.ExtensionCallback;
import unnamed.ImError;

public class DeleteMessageCallback implements ExtensionCallback {
    public final DeleteMessageConversationCallback outer;

    public DeleteMessageCallback(DeleteMessageConversationCallback deleteMessageConversationCallback) {
        this.outer = deleteMessageConversationCallback;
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
