// Stands in for the order engine's event bridge (native library not had).
package com.autonavi.business.jni;

public class OrderOnlineEventMgr {
    /** Receives the engine's order events. */
    public interface IOrderEventMgr {
        void postOrderEvent(String eventName, String eventType, String eventData);
    }
}
