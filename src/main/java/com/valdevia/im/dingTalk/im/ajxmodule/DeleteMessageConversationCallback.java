/*
 * Deletes a single message once its conversation has been looked up. onStatus wraps the stored
 * message id in a one-element list and passes it to deleteMessages. onMessage handles a failed
 * lookup by logging it and failing the script callback.
 */
package com.valdevia.im.dingTalk.im.ajxmodule;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

import java.util.ArrayList;

import unnamed.ImListener;
import unnamed.ImError;
import unnamed.Logger4;

public class DeleteMessageConversationCallback implements ImListener {
    public final AjxModuleIm ajxModuleIm;
    public final String messageId;
    public final JsFunctionCallback callback;
    public final String conversationId;

    public DeleteMessageConversationCallback(AjxModuleIm ajxModuleIm, String messageId, JsFunctionCallback callback, String conversationId) {
        this.ajxModuleIm = ajxModuleIm;
        this.messageId = messageId;
        this.callback = callback;
        this.conversationId = conversationId;
    }

    @Override
    public void onStatus(unnamed.Conversation conversation) {
        // deleteMessages takes a list, so the single id is wrapped: an id "m1" becomes the list
        // [m1] with exactly one entry.
        ArrayList<String> messageIds = new ArrayList<>();
        messageIds.add(messageId);
        conversation.deleteMessages(messageIds, new DeleteMessageCallback(this));
    }
    @Override
    public void onMessage(ImError error) {
        Logger4.error("AjxModuleIm", "deleteMessage getConversation fail: " + conversationId + "/" + messageId + "/" + error.getMessage());
        ajxModuleIm.failCallback(callback, error);
    }
}
