// Stands in for the map app's network library: a POST request, params form-encoded unless a body is set.
package com.autonavi.core.network.inter.request;

public class PostRequest extends HttpRequest {
    public PostRequest() {
        mMethod = METHOD_POST;
    }
}
