/*
 * Reports the outcome of sending a text message. On success the message is returned as JSON, with
 * the module's mCallbackStr, when a script function exists; send errors are routed to the module's
 * fail path.
 */
package com.valdevia.im.dingTalk.im.ajxmodule;

import unnamed.IMMessage;
import unnamed.SendMessageListener;
import unnamed.ImError;

public class SendTextCallback implements SendMessageListener {
    public final SendTextConversationCallback outer;

    public SendTextCallback(SendTextConversationCallback sendTextConversationCallback) {
        this.outer = sendTextConversationCallback;
    }
    @Override
    public void onVolume(double v) {
    }
    @Override
    public void onResult(IMMessage imMessage) {
        if (outer.callback != null) {
            outer.callback.callback(outer.ajxModuleIm.mCallbackStr, imMessage.toJson().toString());
        }
    }
    @Override
    public void onError(ImError error) {
        outer.ajxModuleIm.failCallback(outer.callback, error);
    }
}
