/*
 * Reports the outcome of sending a location message. A successful send returns the message as
 * JSON, with the module's mCallbackStr, to the script function if one exists; errors go to the
 * module's fail path.
 */
package com.valdevia.im.dingTalk.im.ajxmodule;

import unnamed.IMMessage;
import unnamed.SendMessageListener;
import unnamed.ImError;

public class SendGeoCallback implements SendMessageListener {
    public final SendGeoConversationCallback outer;

    public SendGeoCallback(SendGeoConversationCallback sendGeoConversationCallback) {
        this.outer = sendGeoConversationCallback;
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
