// Stands in for Tencent's cloud face SDK (huiyansdkface): the outcome of a face verification.
package com.tencent.cloud.huiyansdkface.facelight.api;

public class WbFaceVerifyResult {
    private final boolean success;
    private final WbFaceError error;

    public WbFaceVerifyResult(boolean success, WbFaceError error) {
        this.success = success;
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public WbFaceError getError() {
        return error;
    }
}
