/*
 * Handles the conversation lookup for resending message msgId in convId. When the conversation
 * arrives it calls Conversation.resendMessage with a SendMessageResultCallback built from this
 * object. When the lookup fails it logs both ids and forwards the error.
 */
package com.valdevia.im.dingTalk.im.ajxmodule;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

import unnamed.Conversation;
import unnamed.ImListener;
import unnamed.ImError;
import unnamed.Logger4;

public class ResendMessageCallback implements ImListener {
    public final AjxModuleIm ajxModuleIm;
    public final String convId;
    public final String msgId;
    public final JsFunctionCallback callback;



    public ResendMessageCallback(AjxModuleIm ajxModuleIm, String convId, String msgId,
                                 JsFunctionCallback callback) {
        this.ajxModuleIm = ajxModuleIm;
        this.convId = convId;
        this.msgId = msgId;
        this.callback = callback;
    }

    @Override
    public void onMessage(ImError error) {
        // The log is written before failCallback, and it uses getMessage rather than toString.
        Logger4.error("AjxModuleIm", "resendMessage getConversation fail: " + convId + "/" + msgId + "/" + error.getMessage());
        ajxModuleIm.failCallback(callback, error);
    }

    @Override
    public void onStatus(Conversation conversation) {
        // No login check is made before resending, unlike the group operations in this package.
        conversation.resendMessage(convId,
                msgId, new SendMessageResultCallback(this));
    }
}
