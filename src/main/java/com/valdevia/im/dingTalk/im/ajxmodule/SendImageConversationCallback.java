/*
 * Sends an image message into a conversation once it has been looked up. onStatus calls sendImage
 * with the stored message, the local extension map and a SendImageCallback that reports the
 * result. onMessage logs the failed lookup with the conversation id and scene and fails the script
 * callback.
 */
package com.valdevia.im.dingTalk.im.ajxmodule;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

import java.util.HashMap;

import unnamed.ImageMessage;
import unnamed.ImListener;
import unnamed.ImError;
import unnamed.Logger4;

public class SendImageConversationCallback implements ImListener {
    public final AjxModuleIm ajxModuleIm;
    public final ImageMessage message;
    /**
     * Forwarded unchanged to sendImage.
     */
    public final HashMap localExtension;
    public final JsFunctionCallback callback;
    public final String conversationId;
    /**
     * Appears only in the failure log.
     */
    public final String scene;

    public SendImageConversationCallback(AjxModuleIm ajxModuleIm, ImageMessage message, HashMap localExtension, JsFunctionCallback callback, String conversationId, String scene) {
        this.ajxModuleIm = ajxModuleIm;
        this.message = message;
        this.localExtension = localExtension;
        this.callback = callback;
        this.conversationId = conversationId;
        this.scene = scene;
    }

    @Override
    public void onStatus(unnamed.Conversation conversation) {
        conversation.sendImage(message, localExtension, new SendImageCallback(this));
    }

    @Override
    public void onMessage(ImError error) {
        Logger4.error("AjxModuleIm", "sendImage getConversation fail: " + conversationId + "/" + scene + "/" + error.getMessage());
        ajxModuleIm.failCallback(callback, error);
    }
}
