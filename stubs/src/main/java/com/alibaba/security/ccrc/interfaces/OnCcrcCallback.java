// Stands in for Alibaba's CCRC risk-detection SDK (on-device driving audio check, not served): the activation and detection callback.
package com.alibaba.security.ccrc.interfaces;

import com.alibaba.security.ccrc.enums.InitState;
import com.alibaba.security.ccrc.model.InitResult;
import com.alibaba.security.ccrc.service.CcrcDetectResult;

public interface OnCcrcCallback {
    void onDetectResult(CcrcDetectResult result);

    void onInit(InitState state, InitResult result);
}
