// Stands in for the map app's network library: a GET request, params go in the query.
package com.autonavi.core.network.inter.request;

public class GetRequest extends HttpRequest {
}
