/*
 * Bridges an add-members request from the JS side to the IM SDK. As an ImListener it receives the
 * result of a conversation lookup. onMessage reports a lookup error. onStatus checks login, parses
 * memberIds into IMUserInfo entries and calls Conversation.addMembers, passing itself to an
 * AddMembersResultCallback so that the final outcome reaches the same JsFunctionCallback. Every
 * path in onStatus ends in one of three ways: failCallback, a JsException sent straight to the
 * callback, or the addMembers call.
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

public class AddMembersCallback implements ImListener {
    /**
     * The fields are public and final because AddMembersResultCallback reads them back through its
     * parent reference when it answers JS and writes log lines.
     */
    public final AjxModuleIm ajxModuleIm;
    public final JsFunctionCallback callback;
    public final String convId;
    /**
     * JSON array text whose elements are objects with uid and nick keys; it is parsed only inside
     * onStatus.
     */
    public final String memberIds;
    public final String operatorNick;



    public AddMembersCallback(AjxModuleIm ajxModuleIm, JsFunctionCallback callback, String convId,
                              String memberIds, String operatorNick) {
        this.ajxModuleIm = ajxModuleIm;
        this.callback = callback;
        this.convId = convId;
        this.memberIds = memberIds;
        this.operatorNick = operatorNick;
    }

    @Override
    public void onMessage(ImError error) {
        ajxModuleIm.failCallback(callback , error);
        Logger4.error("AjxModuleIm", "addMembers getConversation fail: " + error.toString());
    }

    @Override
    public void onStatus(Conversation conversation) {
        // Login is checked again when the conversation arrives; a logged-out client fails with
        // code -4 before any member text is parsed.
        if(!ImClient.getInstance().isLoggedIn()) {
            ajxModuleIm.failCallback(callback, new ImError(-4, String.format("%s, you are not login.", "addMembers() fail")));
            Logger4.error("AjxModuleIm","addMembers() error not login,convID:" +convId + ",memberIds:" + memberIds + ",operatorNick:" + operatorNick);
            return;
        }

        final List<IMUserInfo> imUserInfoList = new ArrayList<IMUserInfo>();
        try {
            // Example: [{"uid":"a1","nick":"n1"},{"uid":"a2"}] yields two entries, the second with
            // nick "" because optString returns an empty string for a missing key. "[]" yields an
            // empty list that is still sent to addMembers. Text that is not a JSON array throws
            // JSONException here.
            JSONArray array = new JSONArray(memberIds);
            int length = array.length();
            for (int i = 0; i < length; i++) {
                // A non-object element makes getJSONObject throw JSONException, which the catch
                // below handles.
                JSONObject jsonObject = array.getJSONObject(i);
                IMUserInfo userInfo = new IMUserInfo
                        (
                                jsonObject.optString("uid"),
                                jsonObject.optString("nick")
                        );
                imUserInfoList.add(userInfo);
            }
        } catch (JSONException e) {
            // Bad member text is reported with code -2 as a JsException handed directly to the
            // callback rather than through failCallback, and any entries already built are
            // dropped.
            callback.callback(new JsException(-2, "members is error."));
            Logger4.error("AjxModuleIm","addMembers() param is error,convID:" +convId + ",memberIds:" + memberIds + ",operatorNick:" + operatorNick);
            return;
        }
        conversation.addMembers(operatorNick, convId, imUserInfoList, new AddMembersResultCallback(this));
    }
}
