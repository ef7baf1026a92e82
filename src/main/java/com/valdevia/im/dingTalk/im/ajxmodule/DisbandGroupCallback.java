/*
 * Handles the conversation lookup for disbanding a group. A lookup error goes to failCallback;
 * otherwise, after a login check, it calls Conversation.disbandGroup with a
 * DisbandGroupResultCallback that reports the outcome through the same JsFunctionCallback.
 */
package com.valdevia.im.dingTalk.im.ajxmodule;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

import unnamed.Conversation;
import unnamed.ImClient;
import unnamed.ImListener;
import unnamed.ImError;
import unnamed.Logger4;

public class DisbandGroupCallback implements ImListener {
    public final AjxModuleIm ajxModuleIm;
    public final JsFunctionCallback callback;
    public final String convId;



    public DisbandGroupCallback(AjxModuleIm ajxModuleIm, JsFunctionCallback callback, String convId) {
        this.ajxModuleIm = ajxModuleIm;
        this.callback = callback;
        this.convId = convId;
    }

    @Override
    public void onMessage(ImError error) {
        ajxModuleIm.failCallback(callback,error);
        Logger4.error("AjxModuleIm","disbandGroup getConversation fail: " + error.toString());
    }

    @Override
    public void onStatus(Conversation conversation) {
        // A logged-out client fails with code -4, and disbandGroup is not called.
        if(!ImClient.getInstance().isLoggedIn()) {
            ajxModuleIm.failCallback(callback,new ImError(-4, String.format("%s, you are not login.", "setConversationActive fail")));
            Logger4.error("AjxModuleIm","disbandGroup() not login.");
            return;
        }
        // The result callback keeps this object as its parent to reach ajxModuleIm and callback.
        conversation.disbandGroup(convId, new DisbandGroupResultCallback(this));
    }
}
