// Stands in for Alibaba's CCRC risk-detection SDK (on-device driving audio check, not served): one service per scene; prepare asks the app's bridge for the config, activation needs the config answer, a detection sends the sample's facts as a risk request (no on-device model here, so no risk is found).
package com.alibaba.security.ccrc.service;

import com.alibaba.security.ccrc.enums.InitState;
import com.alibaba.security.ccrc.interfaces.OnCcrcCallback;
import com.alibaba.security.ccrc.model.InitResult;
import com.alibaba.security.wukong.model.CCRCRiskSample;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class CcrcService {
    private static final Map<String, CcrcService> services = new HashMap<>();

    private final String scene;
    private String riskEncryptKey;
    private volatile boolean configured;
    private volatile boolean active;
    private Config config;
    private OnCcrcCallback callback;

    private CcrcService(String scene) {
        this.scene = scene;
    }

    public static synchronized CcrcService getService(String scene) {
        CcrcService service = services.get(scene);
        if (service == null) {
            service = new CcrcService(scene);
            services.put(scene, service);
        }
        return service;
    }

    public void setRiskEncryptKey(String key) {
        riskEncryptKey = key;
    }

    public void prepare() {
        if (CcrcContext.bridge == null) {
            throw new IllegalStateException("CcrcContext.init not called");
        }
        CcrcContext.bridge.request(IWuKongBridge.Type.CONFIG, json("scene", scene, "keySet", riskEncryptKey != null),
                (success, body) -> configured = success);
    }

    public boolean isActivate() {
        return active;
    }

    public void activate(Config config, OnCcrcCallback callback) {
        this.callback = callback;
        if (!configured) {
            callback.onInit(InitState.INIT_FAILED, new InitResult(-1, "config not received"));
            return;
        }
        if (active) {
            callback.onInit(InitState.INITED, new InitResult(0, "already active " + this.config.getPid()));
            return;
        }
        this.config = config;
        active = true;
        callback.onInit(InitState.INIT_SUCCESS, new InitResult(0, "active " + config.getPid()));
    }

    public void deActivate() {
        active = false;
    }

    public void detect(CCRCRiskSample sample) {
        if (!active || sample == null) {
            return;
        }
        final OnCcrcCallback cb = callback;
        CcrcContext.bridge.request(IWuKongBridge.Type.RISK,
                json("pid", config.getPid(), "samples", sample.pcm == null ? 0 : sample.pcm.length),
                (success, body) -> {
                    if (cb != null) {
                        cb.onDetectResult(new CcrcDetectResult(config.getPid(), false, body));
                    }
                });
    }

    private static String json(String k1, Object v1, String k2, Object v2) {
        JSONObject o = new JSONObject();
        try {
            o.put(k1, v1).put(k2, v2);
        } catch (JSONException ignored) {
            // constant keys
        }
        return o.toString();
    }

    public static class Config {
        private String pid;

        public String getPid() {
            return pid;
        }

        public static class Builder {
            private String pid;

            public Builder setPid(String pid) {
                this.pid = pid;
                return this;
            }

            public Config build() {
                Config config = new Config();
                config.pid = pid;
                return config;
            }
        }
    }
}
