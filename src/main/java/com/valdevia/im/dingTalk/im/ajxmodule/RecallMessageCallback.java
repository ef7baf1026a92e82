/*
 * Reports whether recalling a message succeeded to the script side, using the module and script
 * function held by the lookup listener that created it.
 */
package com.valdevia.im.dingTalk.im.ajxmodule;

import unnamed.ExtensionCallback;
import unnamed.ImError;

public class RecallMessageCallback implements ExtensionCallback {
    public final RecallMessageConversationCallback outer;

    public RecallMessageCallback(RecallMessageConversationCallback recallMessageConversationCallback) {
        this.outer = recallMessageConversationCallback;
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
