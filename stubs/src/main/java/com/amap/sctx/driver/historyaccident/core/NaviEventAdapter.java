// Stand-in for the shared-route SDK's com.amap.sctx.driver.historyaccident.core.NaviEventAdapter: the same ignore-all navigation listener, under the name the history-accident part uses.
package com.amap.sctx.driver.historyaccident.core;

import com.amap.sctx.driver.forbidparkingarea.core.NaviListenerBase;

public class NaviEventAdapter extends NaviListenerBase {
}
