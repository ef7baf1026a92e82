// Stands in for the DingTalk IMPaaS AIM SDK (com.alibaba.android.ark), not served: a user id.
package com.alibaba.android.ark;

public class AIMUserId {
    public String uid;

    public AIMUserId(String uid) {
        this.uid = uid;
    }
}
