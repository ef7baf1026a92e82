/*
 * Reports the outcome of resending a message. The resulting message is passed as JSON to the
 * script function held by the ResendMessageCallback that created this object, and errors go
 * through the module's fail path.
 */
package com.valdevia.im.dingTalk.im.ajxmodule;

import unnamed.IMMessage;
import unnamed.SendMessageListener;
import unnamed.ImError;

public class SendMessageResultCallback implements SendMessageListener {
    public final ResendMessageCallback outer;

    public SendMessageResultCallback(ResendMessageCallback resendMessageCallback) {
        this.outer = resendMessageCallback;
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
