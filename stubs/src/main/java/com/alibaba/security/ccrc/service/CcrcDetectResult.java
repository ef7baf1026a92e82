// Stands in for Alibaba's CCRC risk-detection SDK (on-device driving audio check, not served): the result of one detection.
package com.alibaba.security.ccrc.service;

public class CcrcDetectResult {
    public final String pid;
    public final boolean risk;
    public final String detail;

    public CcrcDetectResult(String pid, boolean risk, String detail) {
        this.pid = pid;
        this.risk = risk;
        this.detail = detail;
    }

    @Override
    public String toString() {
        return "CcrcDetectResult{pid=" + pid + ", risk=" + risk + ", detail=" + detail + "}";
    }
}
