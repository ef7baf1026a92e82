// Stands in for the order engine's data bridge (native library not had).
package com.autonavi.business.jni;

public class OrderDataManager {
    /** Gives the engine the current order data (JSON). */
    public interface IOrderDataMgr {
        String getOrderData();
    }
}
