// Stands in for the DingTalk IMPaaS AIM SDK (com.alibaba.android.ark), not served: an app-defined body.
package com.alibaba.android.ark;

public class AIMMsgCustomContent {
    public int type;
    public byte[] binaryData;
}
