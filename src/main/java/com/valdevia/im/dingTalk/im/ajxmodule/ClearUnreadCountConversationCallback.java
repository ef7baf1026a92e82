/*
 * Receives the result of looking up a conversation for an unread-count clear. On success it starts
 * the clear with a ClearUnreadCountCallback tied to this object. On failure it logs the error and
 * reports it at once.
 */
package com.valdevia.im.dingTalk.im.ajxmodule;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

import unnamed.ImListener;
import unnamed.ImError;
import unnamed.Logger4;

public class ClearUnreadCountConversationCallback implements ImListener {
    public final AjxModuleIm ajxModuleIm;
    public final JsFunctionCallback callback;

    public ClearUnreadCountConversationCallback(AjxModuleIm ajxModuleIm, JsFunctionCallback callback) {
        this.ajxModuleIm = ajxModuleIm;
        this.callback = callback;
    }

    @Override
    public void onStatus(unnamed.Conversation conversation) {
        // Passing this lets the inner callback reach the same module and script function when the
        // clear finishes.
        conversation.clearUnreadMessageCount(new ClearUnreadCountCallback(this));
    }

    @Override
    public void onMessage(ImError error) {
        Logger4.error("AjxModuleIm", "clearConversationUnreadMessageCount getConversation fail: " + error.toString());
        ajxModuleIm.failCallback(callback, error);
    }
}
