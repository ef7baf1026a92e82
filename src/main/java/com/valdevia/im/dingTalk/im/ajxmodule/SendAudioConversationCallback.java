/*
 * Sends an audio message into a conversation after the lookup returns it. onStatus calls sendAudio
 * with the stored message, the local extension map and a SendAudioCallback that reports the
 * result. onMessage logs the failed lookup with the conversation id and scene and fails the script
 * callback.
 */
package com.valdevia.im.dingTalk.im.ajxmodule;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

import java.util.HashMap;

import unnamed.AudioMessage;
import unnamed.ImListener;
import unnamed.ImError;
import unnamed.Logger4;

public class SendAudioConversationCallback implements ImListener {
    public final AjxModuleIm ajxModuleIm;
    public final AudioMessage message;
    /**
     * Passed through to sendAudio untouched.
     */
    public final HashMap localExtension;
    public final JsFunctionCallback callback;
    public final String conversationId;
    /**
     * scene appears only in the failure log here.
     */
    public final String scene;

    public SendAudioConversationCallback(AjxModuleIm ajxModuleIm, AudioMessage message, HashMap localExtension, JsFunctionCallback callback, String conversationId, String scene) {
        this.ajxModuleIm = ajxModuleIm;
        this.message = message;
        this.localExtension = localExtension;
        this.callback = callback;
        this.conversationId = conversationId;
        this.scene = scene;
    }

    @Override
    public void onStatus(unnamed.Conversation conversation) {
        conversation.sendAudio(message, localExtension, new SendAudioCallback(this));
    }

    @Override
    public void onMessage(ImError error) {
        Logger4.error("AjxModuleIm", "sendAudio getConversation fail: " + conversationId + "/" + scene + "/" + error.getMessage());
        ajxModuleIm.failCallback(callback, error);
    }
}
