// Stand-in for the search SDK's com.amap.api.services.core.ServiceSettings: the protocol searches use.
package com.amap.api.services.core;

public class ServiceSettings {
    public static final int HTTP = 1;
    public static final int HTTPS = 2;
    private static final ServiceSettings INSTANCE = new ServiceSettings();
    private int protocol = HTTP;

    public static ServiceSettings getInstance() {
        return INSTANCE;
    }

    /**
     * Only stored; no request is made in these stubs, so the protocol changes nothing.
     */
    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }
}
