// Stand-in for the search SDK's com.amap.api.services.core.SearchUtils: SDK version.
package com.amap.api.services.core;

public class SearchUtils {
    public static String getVersion() {
        return "9.7.1-standin";
    }
}
