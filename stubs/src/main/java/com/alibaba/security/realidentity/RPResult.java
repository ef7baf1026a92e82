// Stands in for Alibaba Cloud's real-person verification SDK: the audit result.
package com.alibaba.security.realidentity;

public final class RPResult {
    public static final RPResult AUDIT_PASS = new RPResult(1, "pass");
    public static final RPResult AUDIT_NOT = new RPResult(2, "not pass");

    public final int code;
    public final String message;

    private RPResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
