/*
 * Turns member lists delivered by loadAllMembers into a JSON array string for the JS callback of
 * the parent LoadAllMembersCallback. Members reach JS through onRefresh, and failures go to
 * failCallback.
 */
package com.valdevia.im.dingTalk.im.ajxmodule;

import java.util.List;

import org.json.JSONArray;

import unnamed.AllMembersCallback;
import unnamed.GroupMember;
import unnamed.ImError;
import unnamed.Logger4;

public class LoadAllMembersResultCallback implements AllMembersCallback {
    public final LoadAllMembersCallback parent;



    public LoadAllMembersResultCallback(LoadAllMembersCallback loadAllMembersCallback) {
        this.parent = loadAllMembersCallback;
    }

    @Override
    public void onFailure(ImError error) {
        parent.ajxModuleIm.failCallback(parent.callback, error);
        Logger4.error("AjxModuleIm", "loadAllMembers OnFailure():" + error.toString());
    }

    @Override
    public void onSuccess(List<GroupMember> list) {

    }

    @Override
    public void onRefresh(List<GroupMember> list) {
        // A null or empty list leaves the array empty, so JS still receives the text "[]".
        final JSONArray array = new JSONArray();
        if (list != null && list.size() > 0) {
            for (GroupMember member : list) {
                array.put(member.toJson());
            }
        }
        // The first argument is the module's mCallbackStr field, whereas
        // LoadLocalMembersResultCallback passes null in that position; the second is the
        // serialized array.
        parent.callback.callback(parent.ajxModuleIm.mCallbackStr, array.toString());
        Logger4.debug("AjxModuleIm","loadAllMembers() OnRefresh(),convID:" +parent.convId + ",members:" + array.toString());
    }
}
