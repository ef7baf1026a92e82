/*
 * Sends a data message into a conversation once the lookup hands it over. onStatus calls sendData
 * with the stored message, the local extension map and a SendDataCallback that reports the result.
 * onMessage logs the failed lookup with the conversation id and scene and fails the script
 * callback.
 */
package com.valdevia.im.dingTalk.im.ajxmodule;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

import java.util.HashMap;

import unnamed.DataMessage;
import unnamed.ImListener;
import unnamed.ImError;
import unnamed.Logger4;

public class SendDataConversationCallback implements ImListener {
    public final AjxModuleIm ajxModuleIm;
    public final DataMessage message;
    /**
     * Handed to sendData as is.
     */
    public final HashMap localExtension;
    public final JsFunctionCallback callback;
    public final String conversationId;
    /**
     * Used only in the failure log.
     */
    public final String scene;

    public SendDataConversationCallback(AjxModuleIm ajxModuleIm, DataMessage message, HashMap localExtension, JsFunctionCallback callback, String conversationId, String scene) {
        this.ajxModuleIm = ajxModuleIm;
        this.message = message;
        this.localExtension = localExtension;
        this.callback = callback;
        this.conversationId = conversationId;
        this.scene = scene;
    }

    @Override
    public void onStatus(unnamed.Conversation conversation) {
        conversation.sendData(message, localExtension, new SendDataCallback(this));
    }

    @Override
    public void onMessage(ImError error) {
        Logger4.error("AjxModuleIm", "sendData getConversation fail: " + conversationId + "/" + scene + "/" + error.getMessage());
        ajxModuleIm.failCallback(callback, error);
    }
}
