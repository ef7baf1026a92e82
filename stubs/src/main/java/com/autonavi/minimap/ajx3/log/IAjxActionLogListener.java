// Stand-in for the AJX engine's listener of user actions that JS logs.
package com.autonavi.minimap.ajx3.log;

public interface IAjxActionLogListener {
    void onActionLog(String pageId, String buttonId, String param);
}
