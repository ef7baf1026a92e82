// Stands in for Alibaba Cloud's real-person verification SDK: the verification's result listener.
package com.alibaba.security.realidentity;

public abstract class RPEventListener {
    public abstract void onFinish(RPResult result, ErrorCode errorCode);
}
