// Stands in for Alibaba's CCRC risk-detection SDK (on-device driving audio check, not served): the app's side that carries the SDK's requests (config, logs, rules, risks, heartbeat).
package com.alibaba.security.ccrc.service;

public interface IWuKongBridge {
    enum Type {
        CONFIG, LOG, RULE, RISK, HEART
    }

    interface OnWuKongBridgeListener {
        void onResponse(boolean success, String json);
    }

    void request(Type type, String json, OnWuKongBridgeListener listener);
}
