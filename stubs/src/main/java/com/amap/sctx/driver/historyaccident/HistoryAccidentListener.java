// Stand-in for the shared-route SDK's com.amap.sctx.driver.historyaccident.HistoryAccidentListener: receives the accident history of the route.
package com.amap.sctx.driver.historyaccident;

public interface HistoryAccidentListener {
    void onHistoryAccident(HistoryAccidentWrapper result);
}
