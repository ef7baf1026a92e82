/*
 * Bridges a remove-members request from the JS side to the IM SDK. As an ImListener it receives
 * the conversation lookup: onMessage reports a lookup error, while onStatus checks login, parses
 * memberIds into IMUserInfo entries and calls Conversation.removeMembers. The final outcome goes
 * through RemoveMembersResultCallback, which reads this object's fields. Every path in onStatus
 * ends in failCallback, a JsException sent straight to the callback, or the removeMembers call.
 */
package com.valdevia.im.dingTalk.im.ajxmodule;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.ajx3.exception.JsException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Conversation;
import unnamed.IMUserInfo;
import unnamed.ImClient;
import unnamed.ImListener;
import unnamed.ImError;
import unnamed.Logger4;

public class RemoveMembersCallback implements ImListener {
    /**
     * The fields are public and final so RemoveMembersResultCallback can read them through its
     * parent reference when answering and logging.
     */
    public final AjxModuleIm ajxModuleIm;
    public final JsFunctionCallback callback;
    public final String convId;
    /**
     * JSON array text of objects with uid and nick keys, parsed only in onStatus.
     */
    public final String memberIds;
    public final String operatorNick;



    public RemoveMembersCallback(AjxModuleIm ajxModuleIm, JsFunctionCallback callback,
                                 String convId, String memberIds, String operatorNick) {
        this.ajxModuleIm = ajxModuleIm;
        this.callback = callback;
        this.convId = convId;
        this.memberIds = memberIds;
        this.operatorNick = operatorNick;
    }

    @Override
    public void onMessage(ImError error) {
        ajxModuleIm.failCallback(callback,error);
        Logger4.error("AjxModuleIm", "removeMembers getConversation fail: " + error.toString());
    }

    @Override
    public void onStatus(Conversation conversation) {
        // A logged-out client fails with code -4 before memberIds is parsed.
        if(!ImClient.getInstance().isLoggedIn()) {
            ajxModuleIm.failCallback(callback,new ImError(-4, String.format("%s, you are not login.", "removeMembers() fail")));
            Logger4.error("AjxModuleIm","removeMembers() not login,convID:" +convId + ",memberIds:" + memberIds + ",operatorNick:" + operatorNick);
            return;
        }

        final List<IMUserInfo> imUserInfoList = new ArrayList<IMUserInfo>();
        try {
            // Example: [{"uid":"a1"},{"uid":"a2","nick":"n2"}] builds two entries, the first with
            // nick "" because optString returns an empty string for a missing key. "[]" builds an
            // empty list that is still passed to removeMembers. Text that is not a JSON array
            // throws JSONException here.
            JSONArray array = new JSONArray(memberIds);
            int length = array.length();
            for (int i = 0; i < length; i++) {
                // A non-object element (a plain uid string) throws JSONException: error -2.
                JSONObject jsonObject = array.getJSONObject(i);
                IMUserInfo userInfo = new IMUserInfo
                        (
                                jsonObject.optString("uid"),
                                jsonObject.optString("nick")
                        );
                imUserInfoList.add(userInfo);
            }
        } catch (JSONException e) {
            // Code -2 is sent as a JsException directly to the callback, bypassing failCallback,
            // and removeMembers is not called.
            callback.callback(new JsException(-2, "members is error."));
            Logger4.error("AjxModuleIm","removeMembers() param is error,convID:" +convId + ",memberIds:" + memberIds + ",operatorNick:" + operatorNick);
            return;
        }
        // operatorNick is passed through unchanged as the first argument.
        conversation.removeMembers(operatorNick, convId, imUserInfoList, new RemoveMembersResultCallback(this));

    }
}
