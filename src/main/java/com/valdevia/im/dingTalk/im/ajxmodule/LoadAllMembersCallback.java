/*
 * Receives the conversation lookup for loading every member of a group. A lookup error or a
 * logged-out client fails the JS callback. Otherwise it starts Conversation.loadAllMembers, whose
 * member lists arrive in LoadAllMembersResultCallback.
 */
package com.valdevia.im.dingTalk.im.ajxmodule;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

import unnamed.Conversation;
import unnamed.ImClient;
import unnamed.ImListener;
import unnamed.ImError;
import unnamed.Logger4;

public class LoadAllMembersCallback implements ImListener {
    public final AjxModuleIm ajxModuleIm;
    public final JsFunctionCallback callback;
    public final String convId;



    public LoadAllMembersCallback(AjxModuleIm ajxModuleIm, JsFunctionCallback callback, String convId) {
        this.ajxModuleIm = ajxModuleIm;
        this.callback = callback;
        this.convId = convId;
    }

    @Override
    public void onMessage(ImError error) {
        ajxModuleIm.failCallback(callback,error);
        Logger4.error("AjxModuleIm", "loadAllMembers getConversation fail: " + error.toString());
    }

    @Override
    public void onStatus(Conversation conversation) {
        // Code -4 marks the not-logged-in case, the same code the other group operations in this
        // package use.
        if(!ImClient.getInstance().isLoggedIn()) {
            ajxModuleIm.failCallback(callback,new ImError( -4, String.format("%s, you are not login.", "loadAllMembers() fail")));
            Logger4.error("AjxModuleIm","loadAllMembers() not login,convID:" +convId);
            return;
        }

        // convId is passed again alongside the conversation object, and the result callback reads
        // callback and convId back from this instance.
        conversation.loadAllMembers(convId,new LoadAllMembersResultCallback(this));

    }
}
