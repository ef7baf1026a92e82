// Stands in for the DingTalk IMPaaS AIM SDK (com.alibaba.android.ark), not served: an image body.
package com.alibaba.android.ark;

public class AIMMsgImageContent {
    public String localPath;
    public String mimeType;
    public String originalUrl;
    public String thumbnailUrl;
    public byte[] blurredData;
    public String mediaId;
    public int width;
    public int height;
    public int size;
    public AIMMsgImageCompressType type;
    public AIMMsgImageFileType fileType;
    public AIMMsgOrientation orientation;
}
