// Stands in for the DingTalk IMPaaS AIM SDK (com.alibaba.android.ark), not served: a location body.
package com.alibaba.android.ark;

public class AIMMsgGeoContent {
    public String picLocalPath;
    public String mimeType;
    public String picUrl;
    public String picMediaId;
    public int picWidth;
    public int picHeight;
    public AIMMsgImageFileType picFileType;
    public double latitude;
    public double longitude;
    public String locationName;
}
