// Stands in for Alibaba's CCRC risk-detection SDK (on-device driving audio check, not served): the state an activation ends in.
package com.alibaba.security.ccrc.enums;

public enum InitState {
    INIT_SUCCESS, INITED, INIT_FAILED
}
