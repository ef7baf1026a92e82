/*
 * Updates a message's local extension map once its conversation is looked up, passing the stored
 * message id and map to updateMessageLocalExtension with an UpdateLocalExtensionCallback for the
 * result. On lookup failure the error message is logged and the script callback is failed.
 */
package com.valdevia.im.dingTalk.im.ajxmodule;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

import java.util.HashMap;

import unnamed.ImListener;
import unnamed.ImError;
import unnamed.Logger4;

public class UpdateLocalExtensionConversationCallback implements ImListener {
    public final AjxModuleIm ajxModuleIm;
    public final String messageId;
    /**
     * Handed to the conversation as is; this class does not read its contents.
     */
    public final HashMap localExtension;
    public final JsFunctionCallback callback;

    public UpdateLocalExtensionConversationCallback(AjxModuleIm ajxModuleIm, String messageId, HashMap localExtension, JsFunctionCallback callback) {
        this.ajxModuleIm = ajxModuleIm;
        this.messageId = messageId;
        this.localExtension = localExtension;
        this.callback = callback;
    }

    @Override
    public void onStatus(unnamed.Conversation conversation) {
        conversation.updateMessageLocalExtension(messageId, localExtension, new UpdateLocalExtensionCallback(this));
    }

    @Override
    public void onMessage(ImError error) {
        Logger4.error("AjxModuleIm", "updateMessageLocalExtension getConversation fail: " + error.getMessage());
        ajxModuleIm.failCallback(callback, error);
    }
}
