// Stands in for the DingTalk IMPaaS AIM SDK (com.alibaba.android.ark), not served: an error of an IM call.
package com.alibaba.android.ark;

public class AIMError {
    public int code;
    public String developerMessage;

    public AIMError(int code, String developerMessage) {
        this.code = code;
        this.developerMessage = developerMessage;
    }

    @Override
    public String toString() {
        return "AIMError{code=" + code + ", developerMessage=" + developerMessage + "}";
    }
}
