/*
 * Saves draft text into a conversation once the lookup delivers it, with SaveDraftCallback
 * reporting the save result. A failed lookup is logged and the error goes to the script callback
 * without attempting the save.
 */
package com.valdevia.im.dingTalk.im.ajxmodule;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

import unnamed.ImListener;
import unnamed.ImError;
import unnamed.Logger4;

public class SaveDraftConversationCallback implements ImListener {
    public final AjxModuleIm ajxModuleIm;
    /**
     * Draft text is held here until the conversation is available.
     */
    public final String draft;
    public final JsFunctionCallback callback;

    public SaveDraftConversationCallback(AjxModuleIm ajxModuleIm, String draft, JsFunctionCallback callback) {
        this.ajxModuleIm = ajxModuleIm;
        this.draft = draft;
        this.callback = callback;
    }

    @Override
    public void onStatus(unnamed.Conversation conversation) {
        conversation.saveDraft(draft, new SaveDraftCallback(this));
    }

    @Override
    public void onMessage(ImError error) {
        Logger4.error("AjxModuleIm", "saveConversationDraft getConversation fail: " + error.toString());
        ajxModuleIm.failCallback(callback, error);
    }
}
