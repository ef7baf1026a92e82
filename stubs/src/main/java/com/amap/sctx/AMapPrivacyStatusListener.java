// Stand-in for the shared-route SDK's com.amap.sctx.AMapPrivacyStatusListener: told whether privacy consent allows the SDK to run.
package com.amap.sctx;

public interface AMapPrivacyStatusListener {
    void privacyStatusCallback(boolean ready);
}
