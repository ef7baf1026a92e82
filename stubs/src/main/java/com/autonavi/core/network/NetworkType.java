// Stand-in for the map app's network library type com.autonavi.core.network.NetworkType: the kind of connection.
package com.autonavi.core.network;

public enum NetworkType {
    NONE, WIFI, G2, G3, G4, UNKNOWN;

    /** A cellular connection (2G, 3G or 4G). */
    public boolean isMobile() {
        return this == G2 || this == G3 || this == G4;
    }
}
