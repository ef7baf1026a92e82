/*
 * Deletes several messages from a looked-up conversation. The ids arrive as a JSON string and are
 * turned into a string list by JsonUtils only once the lookup succeeds. The batch delete then
 * reports back through DeleteMessageListCallback.
 */
package com.valdevia.im.dingTalk.im.ajxmodule;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

import unnamed.ImListener;
import unnamed.ImError;
import unnamed.JsonUtils;
import unnamed.Logger4;

public class DeleteMessageListConversationCallback implements ImListener {
    public final AjxModuleIm ajxModuleIm;
    /**
     * Raw JSON text as received. It is parsed only in onStatus and is logged unparsed when the
     * lookup fails.
     */
    public final String messageIdsJson;
    public final JsFunctionCallback callback;
    public final String conversationId;

    public DeleteMessageListConversationCallback(AjxModuleIm ajxModuleIm, String messageIdsJson, JsFunctionCallback callback, String conversationId) {
        this.ajxModuleIm = ajxModuleIm;
        this.messageIdsJson = messageIdsJson;
        this.callback = callback;
        this.conversationId = conversationId;
    }

    @Override
    public void onStatus(unnamed.Conversation conversation) {
        conversation.deleteMessages(JsonUtils.jsonToStringList(messageIdsJson), new DeleteMessageListCallback(this));
    }

    @Override
    public void onMessage(ImError error) {
        Logger4.error("AjxModuleIm", "deleteMessageList getConversation fail: " + conversationId + "/" + messageIdsJson + "/" + error.getMessage());
        ajxModuleIm.failCallback(callback, error);
    }
}
