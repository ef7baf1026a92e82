// Stands in for the map app's network library: why a request failed.
package com.autonavi.core.network.inter.response;

public class ResponseException extends Exception {
    public final int errorCode;

    public ResponseException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
