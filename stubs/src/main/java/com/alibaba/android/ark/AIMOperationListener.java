// Stands in for the DingTalk IMPaaS AIM SDK (com.alibaba.android.ark), not served: the answer of a call that gives nothing back.
package com.alibaba.android.ark;

public abstract class AIMOperationListener {
    public abstract void OnSuccess();

    public abstract void OnFailure(AIMError error);
}
