/*
 * Reports the removeMembers result to the JS callback of the parent RemoveMembersCallback. Each
 * outcome is logged together with the conversation id, member text and operator taken from that
 * parent.
 */
package com.valdevia.im.dingTalk.im.ajxmodule;

import unnamed.Conversation;
import unnamed.ImError;
import unnamed.Logger4;
import unnamed.MessageOperationCallback;

public class RemoveMembersResultCallback implements MessageOperationCallback {

    public final RemoveMembersCallback parent;



    public RemoveMembersResultCallback(RemoveMembersCallback removeMembersCallback) {
        this.parent = removeMembersCallback;
    }

    @Override
    public void onSuccess(Conversation conversation) {
        // The Conversation argument is not used; JS gets only a plain success signal.
        parent.ajxModuleIm.successCallback(parent.callback);
        Logger4.debug("AjxModuleIm","removeMembers()- onSuccess(),convID:" +parent.convId + ",memberIds:" + parent.memberIds + ",operatorNick:" + parent.operatorNick);
    }

    @Override
    public void onFailure(ImError error) {
        // The SDK error is forwarded unchanged, and its text is appended to the log line after the
        // request parameters.
        parent.ajxModuleIm.failCallback(parent.callback, error);
        Logger4.error("AjxModuleIm","removeMembers()- onFailure(),convID:" +parent.convId + ",memberIds:" + parent.memberIds + ",operatorNick:" + parent.operatorNick + ",error:" + error.toString());
    }
}
