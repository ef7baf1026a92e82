// Stand-in for the map SDK's com.amap.api.maps.MapsInitializer: SDK version.
package com.amap.api.maps;

public final class MapsInitializer {
    public static String getVersion() {
        // A fixed text in this stub, whereas the SDK returns the version of the SDK actually in
        // use.
        return "10.0.800-standin";
    }
}
