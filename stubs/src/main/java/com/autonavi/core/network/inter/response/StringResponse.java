// Stands in for the map app's network library: a response read as a string.
package com.autonavi.core.network.inter.response;

public class StringResponse extends HttpResponse {
    @Override
    public String getResult() {
        return getResponseBodyString();
    }
}
