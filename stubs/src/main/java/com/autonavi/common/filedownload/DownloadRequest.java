// Stand-in for the map app's download request (com.autonavi.common.filedownload): URL plus target file.
package com.autonavi.common.filedownload;

import com.autonavi.core.network.inter.request.HttpRequest;

public class DownloadRequest extends HttpRequest {
    private final String filePath;
    private boolean needCheckNetworkType;
    private boolean supportRange;

    public DownloadRequest(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setNeedCheckNetworkType(boolean need) {
        this.needCheckNetworkType = need;
    }

    public void setSupportRange(boolean support) {
        this.supportRange = support;
    }

    public boolean isSupportRange() {
        return supportRange;
    }
}
