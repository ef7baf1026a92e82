// Stand-in for the AJX engine's JS context: the native side of one running JS page or service.
package com.autonavi.minimap.ajx3.context;

import android.content.Context;

import com.autonavi.jni.ajx3.platform.ackor.Parcel;
import com.autonavi.minimap.ajx3.core.JsContextRef;
import com.autonavi.minimap.ajx3.dom.AjxDomTree;

public interface IAjxContext {
    Context getNativeContext();

    AjxDomTree getDomTree();

    void invokeJsEvent(String event, long nodeId, Parcel parcel, Object extra);

    String getJsPath();

    int getPatchIndex(String bundleName);

    void setRuntimeException(String message);

    IJsPage getJsPage();

    long getId();

    /** The native handle of this context's JS side. */
    default JsContextRef getJsContext() {
        return new JsContextRef(this);
    }
}
