/*
 * Maps the updateGroupTitle result onto the JS callback held by the parent
 * UpdateGroupTitleCallback. It sends a plain success signal or the unchanged SDK error, and logs
 * each outcome.
 */
package com.valdevia.im.dingTalk.im.ajxmodule;

import unnamed.Conversation;
import unnamed.ImError;
import unnamed.Logger4;
import unnamed.MessageOperationCallback;

public class UpdateGroupTitleResultCallback implements MessageOperationCallback {
    public final UpdateGroupTitleCallback parent;



    public UpdateGroupTitleResultCallback(UpdateGroupTitleCallback updateGroupTitleCallback) {
        this.parent = updateGroupTitleCallback;
    }

    @Override
    public void onSuccess(Conversation conversation) {
        // The Conversation argument is ignored; only success is signalled to JS.
        parent.ajxModuleIm.successCallback(parent.callback);
        Logger4.debug("AjxModuleIm", "updateGroupTitle onSuccess()");
    }

    @Override
    public void onFailure(ImError error) {
        parent.ajxModuleIm.failCallback(parent.callback, error);
        Logger4.error("AjxModuleIm", "updateGroupTitle onFailure() " + error.toString());
    }
}
