// Stand-in for the AJX engine's JS context implementation: keeps the DOM tree and the events sent to JS.
package com.autonavi.minimap.ajx3.context;

import android.content.Context;

import com.autonavi.jni.ajx3.platform.ackor.Parcel;
import com.autonavi.minimap.ajx3.dom.AjxDomTree;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class AjxContext implements IAjxContext {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    /** One event the native side sent to JS. */
    public static class JsEvent {
        public final String event;
        public final long nodeId;
        public final Parcel parcel;

        JsEvent(String event, long nodeId, Parcel parcel) {
            this.event = event;
            this.nodeId = nodeId;
            this.parcel = parcel;
        }
    }

    private final Context nativeContext;
    private final String jsPath;
    private final long id = NEXT_ID.getAndIncrement();
    private final AjxDomTree domTree = new AjxDomTree();
    private final List<JsEvent> jsEvents = new ArrayList<>();
    private IJsPage jsPage;

    public AjxContext(Context nativeContext, String jsPath) {
        this.nativeContext = nativeContext;
        this.jsPath = jsPath;
        com.autonavi.minimap.ajx3.Ajx.getInstance().addContext(this);
    }

    @Override
    public Context getNativeContext() {
        return nativeContext;
    }

    @Override
    public AjxDomTree getDomTree() {
        return domTree;
    }

    @Override
    public void invokeJsEvent(String event, long nodeId, Parcel parcel, Object extra) {
        jsEvents.add(new JsEvent(event, nodeId, parcel));
    }

    public List<JsEvent> getJsEvents() {
        return jsEvents;
    }

    @Override
    public String getJsPath() {
        return jsPath;
    }

    @Override
    public int getPatchIndex(String bundleName) {
        return 0;
    }

    @Override
    public void setRuntimeException(String message) {
        android.util.Log.e("ajx3", "runtime exception in " + jsPath + ": " + message);
    }

    @Override
    public IJsPage getJsPage() {
        return jsPage;
    }

    public void setJsPage(IJsPage page) {
        jsPage = page;
    }

    @Override
    public long getId() {
        return id;
    }
}
