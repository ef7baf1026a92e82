/*
 * Reports the outcome of sending an audio message: the sent message goes back to the script side
 * as JSON, and send errors go through the module's fail path.
 */
package com.valdevia.im.dingTalk.im.ajxmodule;

import unnamed.IMMessage;
import unnamed.SendMessageListener;
import unnamed.ImError;

public class SendAudioCallback implements SendMessageListener {
    public final SendAudioConversationCallback outer;

    public SendAudioCallback(SendAudioConversationCallback sendAudioConversationCallback) {
        this.outer = sendAudioConversationCallback;
    }
    /**
     * Volume updates are ignored.
     */
    @Override
    public void onVolume(double v) {
    }
    @Override
    public void onResult(IMMessage imMessage) {
        if (outer.callback != null) {
            outer.callback.callback(null, imMessage.toJson().toString());
        }
    }
    @Override
    public void onError(ImError error) {
        outer.ajxModuleIm.failCallback(outer.callback, error);
    }
}
