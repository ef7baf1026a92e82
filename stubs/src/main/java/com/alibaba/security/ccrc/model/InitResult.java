// Stands in for Alibaba's CCRC risk-detection SDK (on-device driving audio check, not served): the outcome of an activation.
package com.alibaba.security.ccrc.model;

public class InitResult {
    public final int code;
    public final String msg;

    public InitResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "InitResult{code=" + code + ", msg=" + msg + "}";
    }
}
