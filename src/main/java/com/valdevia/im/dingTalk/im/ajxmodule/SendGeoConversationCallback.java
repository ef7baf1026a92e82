/*
 * Sends location content into a conversation after the lookup succeeds. onStatus passes the stored
 * GeoContent and local extension map to sendGeo with a SendGeoCallback for the result. A failed
 * lookup is logged with the conversation id and scene and reported to the script callback.
 */
package com.valdevia.im.dingTalk.im.ajxmodule;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

import java.util.HashMap;

import unnamed.GeoContent;
import unnamed.ImListener;
import unnamed.ImError;
import unnamed.Logger4;

public class SendGeoConversationCallback implements ImListener {
    public final AjxModuleIm ajxModuleIm;
    public final GeoContent message;
    /**
     * Forwarded unchanged to sendGeo.
     */
    public final HashMap localExtension;
    public final JsFunctionCallback callback;
    public final String conversationId;
    /**
     * Read only when logging a failed lookup.
     */
    public final String scene;

    public SendGeoConversationCallback(AjxModuleIm ajxModuleIm, GeoContent message, HashMap localExtension, JsFunctionCallback callback, String conversationId, String scene) {
        this.ajxModuleIm = ajxModuleIm;
        this.message = message;
        this.localExtension = localExtension;
        this.callback = callback;
        this.conversationId = conversationId;
        this.scene = scene;
    }

    @Override
    public void onStatus(unnamed.Conversation conversation) {
        conversation.sendGeo(message, localExtension, new SendGeoCallback(this));
    }

    @Override
    public void onMessage(ImError error) {
        Logger4.error("AjxModuleIm", "sendGeo getConversation fail: " + conversationId + "/" + scene + "/" + error.getMessage());
        ajxModuleIm.failCallback(callback, error);
    }
}
