/*
 * Maps the updateGroupIcon result onto the JS callback held by the parent UpdateGroupIconCallback.
 * It sends a plain success signal or the unchanged SDK error.
 */
package com.valdevia.im.dingTalk.im.ajxmodule;

import unnamed.Conversation;
import unnamed.ImError;
import unnamed.Logger4;
import unnamed.MessageOperationCallback;

public class UpdateGroupIconResultCallback implements MessageOperationCallback {
    public final UpdateGroupIconCallback parent;



    public UpdateGroupIconResultCallback(UpdateGroupIconCallback updateGroupIconCallback) {
        this.parent = updateGroupIconCallback;
    }

    @Override
    public void onSuccess(Conversation conversation) {
        parent.ajxModuleIm.successCallback(parent.callback);
        Logger4.debug("AjxModuleIm", "updateGroupIcon() onSuccess()");
    }

    @Override
    public void onFailure(ImError error) {
        parent.ajxModuleIm.failCallback(parent.callback, error);
        // Only the error's getMessage text is logged.
        Logger4.error("AjxModuleIm", "updateGroupIcon()- onFailure() " + error.getMessage());
    }
}
