/*
 * Recalls one message after its conversation has been looked up, handing the stored message id to
 * recallMessage with a RecallMessageCallback. If the lookup fails, the error is logged with the
 * conversation and message ids and sent to the script callback.
 */
package com.valdevia.im.dingTalk.im.ajxmodule;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

import unnamed.ImListener;
import unnamed.ImError;
import unnamed.Logger4;

public class RecallMessageConversationCallback implements ImListener {
    public final AjxModuleIm ajxModuleIm;
    public final String messageId;
    public final JsFunctionCallback callback;
    /**
     * conversationId is read only by the failure log.
     */
    public final String conversationId;

    public RecallMessageConversationCallback(AjxModuleIm ajxModuleIm, String messageId, JsFunctionCallback callback, String conversationId) {
        this.ajxModuleIm = ajxModuleIm;
        this.messageId = messageId;
        this.callback = callback;
        this.conversationId = conversationId;
    }

    @Override
    public void onStatus(unnamed.Conversation conversation) {
        conversation.recallMessage(messageId, new RecallMessageCallback(this));
    }
    @Override
    public void onMessage(ImError error) {
        Logger4.error("AjxModuleIm", "recallMessage getConversation fail: " + conversationId + "/" + messageId + "/" + error.getMessage());
        ajxModuleIm.failCallback(callback, error);
    }
}
