/*
 * Handles the conversation lookup for renaming a group. A lookup error or a logged-out client
 * fails the JS callback; otherwise Conversation.updateGroupTitle runs with an
 * UpdateGroupTitleResultCallback that reports the outcome through the same JsFunctionCallback.
 */
package com.valdevia.im.dingTalk.im.ajxmodule;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

import unnamed.Conversation;
import unnamed.ImClient;
import unnamed.ImListener;
import unnamed.ImError;
import unnamed.Logger4;

public class UpdateGroupTitleCallback implements ImListener {
    public final AjxModuleIm ajxModuleIm;
    public final JsFunctionCallback callback;
    public final String convId;
    public final String title;
    public final String operator;



    public UpdateGroupTitleCallback(AjxModuleIm ajxModuleIm, JsFunctionCallback callback,
                                    String convId, String title, String operator) {
        this.ajxModuleIm = ajxModuleIm;
        this.callback = callback;
        this.convId = convId;
        this.title = title;
        this.operator = operator;
    }

    @Override
    public void onMessage(ImError error) {
        ajxModuleIm.failCallback(callback, error);
        Logger4.error("AjxModuleIm", "updateGroupTitle getConversation fail: " + error.toString());
    }

    @Override
    public void onStatus(Conversation conversation) {
        // A logged-out client fails with code -4, and unlike the sibling callbacks no log line is
        // written on this path.
        if (!ImClient.getInstance().isLoggedIn()) {
            ajxModuleIm.failCallback(callback, new ImError(-4, String.format("%s, you are not login.", "updateGroupTitle() fail")));
            return;
        }
        // title and operator are passed unchanged, and the result callback reads callback back
        // from this instance.
        conversation.updateGroupTitle(convId, title, operator, new UpdateGroupTitleResultCallback(this));
    }
}
