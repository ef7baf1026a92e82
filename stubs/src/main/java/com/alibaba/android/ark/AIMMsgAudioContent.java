// Stands in for the DingTalk IMPaaS AIM SDK (com.alibaba.android.ark), not served: a voice body.
package com.alibaba.android.ark;

public class AIMMsgAudioContent {
    public String localPath;
    public String url;
    public String mediaId;
    public long duration;
}
