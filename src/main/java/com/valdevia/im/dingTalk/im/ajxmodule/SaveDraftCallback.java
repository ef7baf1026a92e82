/*
 * Reports the result of saving a conversation draft back to the script side, through the module
 * and script function kept by the lookup listener.
 */
package com.valdevia.im.dingTalk.im.ajxmodule;

import unnamed.ExtensionCallback;
import unnamed.ImError;

public class SaveDraftCallback implements ExtensionCallback {
    public final SaveDraftConversationCallback outer;

    public SaveDraftCallback(SaveDraftConversationCallback saveDraftConversationCallback) {
        this.outer = saveDraftConversationCallback;
    }

    @Override
    public void onError(ImError error) {
        outer.ajxModuleIm.failCallback(outer.callback, error);
    }

    @Override
    public void onSuccess() {
        outer.ajxModuleIm.successCallback(outer.callback);
    }
}
