/*
 * Handles the conversation lookup for removing user uid from group convId. A lookup error or a
 * logged-out client fails the JS callback; otherwise Conversation.quitGroup runs, and
 * QuitGroupResultCallback reports its outcome through the same JsFunctionCallback.
 */
package com.valdevia.im.dingTalk.im.ajxmodule;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

import unnamed.Conversation;
import unnamed.ImClient;
import unnamed.ImListener;
import unnamed.ImError;
import unnamed.Logger4;

public class QuitGroupCallback implements ImListener {
    public final AjxModuleIm ajxModuleIm;
    public final JsFunctionCallback callback;
    public final String convId;
    /**
     * The user to take out of the group, passed unchanged to quitGroup.
     */
    public final String uid;



    public QuitGroupCallback(AjxModuleIm ajxModuleIm, JsFunctionCallback callback, String convId, String uid) {
        this.ajxModuleIm = ajxModuleIm;
        this.callback = callback;
        this.convId = convId;
        this.uid = uid;
    }

    @Override
    public void onMessage(ImError error) {
        ajxModuleIm.failCallback(callback, error);
        Logger4.error("AjxModuleIm", "quitGroup getConversation fail: " +error.toString());
    }

    @Override
    public void onStatus(Conversation conversation) {
        // A logged-out client fails with code -4, and quitGroup is not called.
        if(!ImClient.getInstance().isLoggedIn()) {
            ajxModuleIm.failCallback(callback, new ImError(-4, String.format("%s, you are not login.", "quitGroup() fail")));
            Logger4.error("AjxModuleIm", "quitGroup not login.");
            return;
        }
        conversation.quitGroup(convId, uid, new QuitGroupResultCallback(this));
    }
}
