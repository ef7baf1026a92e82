/*
 * Sends a text message into a conversation after the lookup returns it. onStatus calls sendText
 * with the stored message, the local extension map and a SendTextCallback that reports the result.
 * onMessage logs the failed lookup with the conversation id and scene and fails the script
 * callback.
 */
package com.valdevia.im.dingTalk.im.ajxmodule;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

import java.util.HashMap;

import unnamed.ImListener;
import unnamed.TextMessage;
import unnamed.ImError;
import unnamed.Logger4;

public class SendTextConversationCallback implements ImListener {
    public final AjxModuleIm ajxModuleIm;
    public final TextMessage message;
    /**
     * Handed to sendText as is.
     */
    public final HashMap localExtension;
    public final JsFunctionCallback callback;
    public final String conversationId;
    /**
     * Read only in the failure log.
     */
    public final String scene;

    public SendTextConversationCallback(AjxModuleIm ajxModuleIm, TextMessage message, HashMap localExtension, JsFunctionCallback callback, String conversationId, String scene) {
        this.ajxModuleIm = ajxModuleIm;
        this.message = message;
        this.localExtension = localExtension;
        this.callback = callback;
        this.conversationId = conversationId;
        this.scene = scene;
    }

    @Override
    public void onStatus(unnamed.Conversation conversation) {
        conversation.sendText(message, localExtension, new SendTextCallback(this));
    }

    @Override
    public void onMessage(ImError error) {
        Logger4.error("AjxModuleIm", "sendText getConversation fail: " + conversationId + "/" + scene + "/" + error.getMessage());
        ajxModuleIm.failCallback(callback, error);
    }
}
