// Stands in for the DingTalk IMPaaS AIM SDK (com.alibaba.android.ark), not served: how a message was recalled.
package com.alibaba.android.ark;

public class AIMMsgRecallFeature {
    /** 0 recalled by its sender. */
    public int code;
    public String operatorUid;

    public AIMMsgRecallFeature(int code, String operatorUid) {
        this.code = code;
        this.operatorUid = operatorUid;
    }
}
