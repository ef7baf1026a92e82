/*
 * Reports the result of clearing a conversation's unread count to the script side, reaching the
 * module and the script function through the lookup listener that created it.
 */
package com.valdevia.im.dingTalk.im.ajxmodule;

import unnamed.ExtensionCallback;
import unnamed.ImError;

public class ClearUnreadCountCallback implements ExtensionCallback {
    public final ClearUnreadCountConversationCallback outer;

    public ClearUnreadCountCallback(ClearUnreadCountConversationCallback clearUnreadCountConversationCallback) {
        this.outer = clearUnreadCountConversationCallback;
    }
    @Override
    public void onSuccess() {
        outer.ajxModuleIm.successCallback(outer.callback);
    }
    @Override
    public void onError(ImError error) {
        outer.ajxModuleIm.failCallback(outer.callback, error);
    }
}
