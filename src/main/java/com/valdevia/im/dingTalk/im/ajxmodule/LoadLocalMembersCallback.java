/*
 * Handles the conversation lookup for a paged read of group members stored locally. offset and
 * count arrive as strings and are converted to Long only after the login check passes. Results go
 * to LoadLocalMembersResultCallback, and lookup errors go to failCallback.
 */
package com.valdevia.im.dingTalk.im.ajxmodule;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

import unnamed.Conversation;
import unnamed.ImClient;
import unnamed.ImListener;
import unnamed.ImError;
import unnamed.Logger4;

public class LoadLocalMembersCallback implements ImListener {
    public final AjxModuleIm ajxModuleIm;
    public final JsFunctionCallback callback;
    public final String convId;
    /**
     * offset and count stay as the strings received until onStatus converts them, and the log
     * lines show them in that form.
     */
    public final String offset;
    public final String count;


    public LoadLocalMembersCallback(AjxModuleIm ajxModuleIm, JsFunctionCallback callback,
                                    String convId, String offset, String count) {
        this.ajxModuleIm = ajxModuleIm;
        this.callback = callback;
        this.convId = convId;
        this.offset = offset;
        this.count = count;
    }

    @Override
    public void onMessage(ImError error) {
        ajxModuleIm.failCallback(callback, error);
        Logger4.error("AjxModuleIm", "loadLocalMembers getConversation fail: " + error.toString());
    }

    @Override
    public void onStatus(Conversation conversation) {
        // A logged-out client fails with code -4 before any number conversion.
        if(!ImClient.getInstance().isLoggedIn()) {
            ajxModuleIm.failCallback(callback, new ImError(-4, String.format("%s, you are not login.", "removeMembers() fail")));
            Logger4.error("AjxModuleIm","loadLocalMembers() not login,convID:" +convId + ",offset:" + offset + ",count:" + count);
            return;
        }
        // Example: offset "20" and count "10" pass 20L and 10L. Long.valueOf throws
        // NumberFormatException for null or non-numeric text, and this method does not catch it.
        conversation.loadLocalMembers(convId, Long.valueOf(offset), Long.valueOf(count), new LoadLocalMembersResultCallback(this));

    }
}
