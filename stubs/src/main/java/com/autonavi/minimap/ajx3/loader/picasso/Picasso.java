// Stand-in for the AJX engine's image pipeline names.
package com.autonavi.minimap.ajx3.loader.picasso;

public class Picasso {
    public enum LoadedFrom {
        MEMORY, DISK, NETWORK
    }
}
