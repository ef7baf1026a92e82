/*
 * Reports the quitGroup result to the JS callback owned by the parent QuitGroupCallback. It sends
 * a plain success or the unchanged SDK error, and logs each outcome.
 */
package com.valdevia.im.dingTalk.im.ajxmodule;

import unnamed.Conversation;
import unnamed.ImError;
import unnamed.Logger4;
import unnamed.MessageOperationCallback;

public class QuitGroupResultCallback implements MessageOperationCallback {

    public final QuitGroupCallback parent;



    public QuitGroupResultCallback(QuitGroupCallback quitGroupCallback) {
        this.parent = quitGroupCallback;
    }

    @Override
    public void onSuccess(Conversation conversation) {
        // The returned Conversation is not passed on to JS.
        parent.ajxModuleIm.successCallback(parent.callback);
        Logger4.debug("AjxModuleIm", "quitGroup onSuccess()");
    }

    @Override
    public void onFailure(ImError error) {
        parent.ajxModuleIm.failCallback(parent.callback, error);
        Logger4.error("AjxModuleIm", "quitGroup onFailure(): " + error.toString());
    }
}
