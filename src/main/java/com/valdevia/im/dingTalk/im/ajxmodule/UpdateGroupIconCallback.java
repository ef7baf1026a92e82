/*
 * Handles the conversation lookup for changing a group's icon. A lookup error or a logged-out
 * client fails the JS callback; otherwise Conversation.updateGroupIcon runs with an
 * UpdateGroupIconResultCallback that reports the outcome through the same JsFunctionCallback.
 */
package com.valdevia.im.dingTalk.im.ajxmodule;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

import unnamed.Conversation;
import unnamed.ImClient;
import unnamed.ImListener;
import unnamed.ImError;
import unnamed.Logger4;

public class UpdateGroupIconCallback implements ImListener {
    public final AjxModuleIm ajxModuleIm;
    public final JsFunctionCallback callback;
    public final String convId;
    /**
     * iconUrl and operator are handed unchanged to updateGroupIcon.
     */
    public final String iconUrl;
    public final String operator;



    public UpdateGroupIconCallback(AjxModuleIm ajxModuleIm, JsFunctionCallback callback,
                                   String convId, String iconUrl, String operator) {
        this.ajxModuleIm = ajxModuleIm;
        this.callback = callback;
        this.convId = convId;
        this.iconUrl = iconUrl;
        this.operator = operator;
    }

    @Override
    public void onMessage(ImError error) {
        ajxModuleIm.failCallback(callback, error);
        Logger4.error("AjxModuleIm", "updateGroupIcon getConversation fail: " + error.toString());
    }

    @Override
    public void onStatus(Conversation conversation) {
        if (!ImClient.getInstance().isLoggedIn()) {
            // The same message text goes into both the ImError with code -4 sent to JS and the log
            // line.
            String s=String.format("%s, you are not login.", "updateGroupIcon() fail");
            ajxModuleIm.failCallback(callback, new ImError(-4, s));
            Logger4.error("AjxModuleIm", "updateGroupIcon() "+ s);
            return;
        }
        // The result callback keeps this object as its parent to reach ajxModuleIm and callback.
        conversation.updateGroupIcon(convId, iconUrl, operator, new UpdateGroupIconResultCallback(this));
    }
}
