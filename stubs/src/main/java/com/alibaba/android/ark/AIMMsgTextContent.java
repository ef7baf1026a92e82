// Stands in for the DingTalk IMPaaS AIM SDK (com.alibaba.android.ark), not served: a text body.
package com.alibaba.android.ark;

public class AIMMsgTextContent {
    public String text;

    public AIMMsgTextContent(String text) {
        this.text = text;
    }
}
