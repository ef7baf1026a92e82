// Stand-in for the shared-route SDK's com.amap.sctx.OrderProperty: an order (type, id, car) being shared.
package com.amap.sctx;

public class OrderProperty {
    /** Order types. */
    public static final int ORDER_TYPE_BOOK = 0;
    public static final int ORDER_TYPE_REALTIME = 1;
    private final int orderType;
    private final String orderId;
    private boolean fromAMap;
    private CarInfo carInfo;

    public OrderProperty(int orderType, String orderId) {
        this.orderType = orderType;
        this.orderId = orderId;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setFromAMap(boolean fromAMap) {
        this.fromAMap = fromAMap;
    }

    public void setCarInfo(CarInfo carInfo) {
        this.carInfo = carInfo;
    }
}
