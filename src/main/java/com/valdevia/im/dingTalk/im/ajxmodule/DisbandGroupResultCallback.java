/*
 * Maps the disbandGroup result onto the JS callback held by the parent DisbandGroupCallback.
 * Success sends a plain success signal; failure forwards the SDK error unchanged.
 */
package com.valdevia.im.dingTalk.im.ajxmodule;

import unnamed.Conversation;
import unnamed.ImError;
import unnamed.Logger4;
import unnamed.MessageOperationCallback;

public class DisbandGroupResultCallback implements MessageOperationCallback {
    public final DisbandGroupCallback parent;



    public DisbandGroupResultCallback(DisbandGroupCallback disbandGroupCallback) {
        this.parent = disbandGroupCallback;
    }

    @Override
    public void onSuccess(Conversation conversation) {
        // The Conversation passed in is ignored.
        parent.ajxModuleIm.successCallback(parent.callback);
        Logger4.debug("AjxModuleIm", "disbandGroup()-onSuccess().");
    }

    @Override
    public void onFailure(ImError error) {
        parent.ajxModuleIm.failCallback(parent.callback,error);
        Logger4.error("AjxModuleIm","disbandGroup()-onFailure(),error:" + error.toString());
    }
}
