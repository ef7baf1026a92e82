// Stand-in for the AJX engine's receiver of messages that JS posts to native code.
package com.autonavi.minimap.ajx3.message;

public interface IAjxMessageReceiver {
    void onMessageReceive(String moduleName, String data);
}
