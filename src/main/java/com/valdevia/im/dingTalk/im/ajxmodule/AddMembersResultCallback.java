/*
 * Delivers the outcome of Conversation.addMembers to the JS callback held by the
 * AddMembersCallback that created it. It logs the request parameters read from that parent: a
 * plain success on onSuccess, or the SDK error on onFailure.
 */
package com.valdevia.im.dingTalk.im.ajxmodule;

import java.util.List;

import unnamed.GroupMember;
import unnamed.ImError;
import unnamed.Logger4;
import unnamed.MembersCallback;

public class AddMembersResultCallback implements MembersCallback {

    public final AddMembersCallback parent;



    public AddMembersResultCallback(AddMembersCallback addMembersCallback) {
        this.parent = addMembersCallback;
    }

    @Override
    public void onFailure(ImError error) {
        parent.ajxModuleIm.failCallback(parent.callback, error);
        Logger4.error("AjxModuleIm","addMembers()-OnFailure(),convID:" +parent.convId + ",memberIds:" + parent.memberIds + ",operatorNick:" + parent.operatorNick);
    }

    @Override
    public void onSuccess(List<GroupMember> list) {
        // The returned GroupMember list is not used; JS gets only a plain success signal.
        parent.ajxModuleIm.successCallback(parent.callback);
        Logger4.debug("AjxModuleIm","addMembers()-OnSuccess(),convID:" +parent.convId + ",memberIds:" + parent.memberIds + ",operatorNick:" + parent.operatorNick);
    }
}
