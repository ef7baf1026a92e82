// Stand-in for the map SDK's internal statistics record (decompiled as com.amap.api.col.3nslsc.PrefsStore): one log entry of an SDK.
package com.amap.api.col._3nslsc;

import android.content.Context;

public class PrefsStore {
    final Context context;
    final String sdk, version, key;
    String content;

    public PrefsStore(Context context, String sdk, String version, String key) {
        this.context = context;
        this.sdk = sdk;
        this.version = version;
        this.key = key;
    }

    public void setLogContent(String content) {
        this.content = content;
    }
}
