/*
 * Serializes the locally loaded members into a JSON array string and passes it to the JS callback
 * held by the parent LoadLocalMembersCallback; an SDK error goes to failCallback instead.
 */
package com.valdevia.im.dingTalk.im.ajxmodule;

import java.util.List;

import org.json.JSONArray;

import unnamed.GroupMember;
import unnamed.ImError;
import unnamed.LocalMembersCallback;
import unnamed.Logger4;

public class LoadLocalMembersResultCallback implements LocalMembersCallback {
    public final LoadLocalMembersCallback parent;



    public LoadLocalMembersResultCallback(LoadLocalMembersCallback loadLocalMembersCallback) {
        this.parent = loadLocalMembersCallback;
    }

    @Override
    public void onFailure(ImError error) {
        parent.ajxModuleIm.failCallback(parent.callback, error);
        Logger4.error("AjxModuleIm", "loadLocalMembers-OnFailure():" + error.toString());
    }

    @Override
    public void onSuccess(List<GroupMember> list) {
        final JSONArray array = new JSONArray();
        // Each member is converted by its own toJson in list order; a null or empty list leaves
        // the array empty, sent as "[]".
        if (list != null && list.size() > 0) {
            for (GroupMember member : list) {
                array.put(member.toJson());
            }
        }
        // The first argument is null here and the second is the array text, so for two members JS
        // receives an array holding two objects.
        parent.callback.callback(null, array.toString());
        Logger4.debug("AjxModuleIm","loadLocalMembers()-OnSuccess(),convID:" +parent.convId + ",offset:" + parent.offset + ",count:" + parent.count+ ",data:" + array.toString());
    }
}
