// Stands in for Alibaba Cloud's real-person verification SDK: the error of a verification.
package com.alibaba.security.realidentity;

public final class ErrorCode {
    public final String code;
    public final String msg;

    public ErrorCode(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
