/*
 * Reports the result of updating a message's local extension to the script side, through the
 * module and script function held by the lookup listener that created it.
 */
package com.valdevia.im.dingTalk.im.ajxmodule;

import unnamed.ExtensionCallback;
import unnamed.ImError;

public class UpdateLocalExtensionCallback implements ExtensionCallback {
    public final UpdateLocalExtensionConversationCallback outer;

    public UpdateLocalExtensionCallback(UpdateLocalExtensionConversationCallback updateLocalExtensionConversationCallback) {
        this.outer = updateLocalExtensionConversationCallback;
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
