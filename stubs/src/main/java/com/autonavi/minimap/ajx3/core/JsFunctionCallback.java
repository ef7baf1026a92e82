// Stand-in for the AJX engine's JS function handle: the engine hands it to native code to answer JS.
package com.autonavi.minimap.ajx3.core;

public interface JsFunctionCallback {
    Object callback(Object... args);

    boolean isForMock();
}
