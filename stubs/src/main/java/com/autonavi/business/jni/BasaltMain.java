// Stands in for the order engine's native entry com.autonavi.business.jni.BasaltMain (native library not had).
package com.autonavi.business.jni;

/** Keeps the order-data source, the event sink and the config the engine was started with. */
public class BasaltMain {

    private static OrderDataManager.IOrderDataMgr dataMgr;
    private static OrderOnlineEventMgr.IOrderEventMgr eventMgr;
    private static String config;

    public static void init(OrderDataManager.IOrderDataMgr data, OrderOnlineEventMgr.IOrderEventMgr events, String cfg) {
        dataMgr = data;
        eventMgr = events;
        config = cfg;
    }
}
