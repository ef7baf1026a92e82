// Stand-in for the shared-route SDK's com.amap.sctx.NaviPathInfo: one of the calculated paths offered for choice (type only).
package com.amap.sctx;

public class NaviPathInfo {
}
