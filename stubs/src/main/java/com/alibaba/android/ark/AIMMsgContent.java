// Stands in for the DingTalk IMPaaS AIM SDK (com.alibaba.android.ark), not served: a message body, one of its kinds set.
package com.alibaba.android.ark;

public class AIMMsgContent {
    public AIMMsgContentType contentType = AIMMsgContentType.CONTENT_TYPE_UNKNOW;
    public AIMMsgTextContent textContent;
    public AIMMsgImageContent imageContent;
    public AIMMsgAudioContent audioContent;
    public AIMMsgGeoContent geoContent;
    public AIMMsgCustomContent customContent;
}
