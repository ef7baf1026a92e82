// Stand-in for the map SDK's com.amap.api.maps.AMapException: an error of the map or navigation SDK.
package com.amap.api.maps;

public class AMapException extends Exception {
    public AMapException() {
    }

    public AMapException(String message) {
        super(message);
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
