/*
 * Loads a page of messages once the conversation lookup succeeds, passing the stored timestamp and
 * count to loadMessageList and leaving delivery of the page to LoadMessageListCallback. A failed
 * lookup is logged and reported straight away.
 */
package com.valdevia.im.dingTalk.im.ajxmodule;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

import unnamed.ImListener;
import unnamed.ImError;
import unnamed.Logger4;

public class LoadMessageListConversationCallback implements ImListener {
    public final AjxModuleIm ajxModuleIm;
    /**
     * timestamp and count are kept unchanged from construction and used only when the conversation
     * arrives.
     */
    public final long timestamp;
    public final int count;
    public final JsFunctionCallback callback;

    public LoadMessageListConversationCallback(AjxModuleIm ajxModuleIm, long timestamp, int count, JsFunctionCallback callback) {
        this.ajxModuleIm = ajxModuleIm;
        this.timestamp = timestamp;
        this.count = count;
        this.callback = callback;
    }

    @Override
    public void onStatus(unnamed.Conversation conversation) {
        conversation.loadMessageList(timestamp, count, new LoadMessageListCallback(this));
    }

    @Override
    public void onMessage(ImError error) {
        Logger4.error("AjxModuleIm", "loadMessageList getConversation fail: " + error.toString());
        ajxModuleIm.failCallback(callback, error);
    }
}
