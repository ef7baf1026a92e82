/*
 * Reports the outcome of sending a data message. On success the sent message is passed as JSON to
 * the script function along with the module's mCallbackStr, and errors are routed through the
 * module's fail path.
 */
package com.valdevia.im.dingTalk.im.ajxmodule;

import unnamed.IMMessage;
import unnamed.SendMessageListener;
import unnamed.ImError;

public class SendDataCallback implements SendMessageListener {
    public final SendDataConversationCallback outer;

    public SendDataCallback(SendDataConversationCallback sendDataConversationCallback) {
        this.outer = sendDataConversationCallback;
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
