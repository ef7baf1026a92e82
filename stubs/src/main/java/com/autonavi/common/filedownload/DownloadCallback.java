// Stand-in for the map app's download callback (com.autonavi.common.filedownload).
package com.autonavi.common.filedownload;

import com.autonavi.core.network.inter.response.HttpResponse;

import java.util.List;
import java.util.Map;

public interface DownloadCallback {
    void onStart(long currentBytes, Map<String, List<String>> headers, int code);

    void onProgressUpdate(long currentBytes, long totalBytes);

    void onError(int type, int errorCode);

    void onFinish(HttpResponse response);
}
