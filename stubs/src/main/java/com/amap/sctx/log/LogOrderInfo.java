// Stand-in for the shared-route SDK's com.amap.sctx.log.LogOrderInfo: the order a log line is about.
package com.amap.sctx.log;

public class LogOrderInfo {
    final String orderId;
    final int status;

    public LogOrderInfo(String orderId, int status) {
        this.orderId = orderId;
        this.status = status;
    }

    @Override
    public String toString() {
        return "order=" + orderId + ",status=" + status;
    }
}
