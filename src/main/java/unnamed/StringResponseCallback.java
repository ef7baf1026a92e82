/*
 * Adapts ResponseCallback<StringResponse> to a single onResult(code, json) call. On success,
 * onResult receives the status code and the body string. On failure, it receives the request's
 * recorded status code and an empty string. A null response or null request is dropped without
 * calling onResult.
 */
package unnamed;

import com.autonavi.core.network.inter.request.HttpRequest;
import com.autonavi.core.network.inter.response.ResponseCallback;
import com.autonavi.core.network.inter.response.ResponseException;
import com.autonavi.core.network.inter.response.StringResponse;

public abstract class StringResponseCallback implements ResponseCallback<StringResponse> {
    @Override
    public void onSuccess(StringResponse result) {
        if (result == null) {
            return;
        }
        String json = result.getResponseBodyString();
        onResult(result.getStatusCode(), json);
    }

    @Override
    public void onFailure(HttpRequest request, ResponseException e) {
        if (request == null) {
            return;
        }
        // The failure path reads the code from requestStatistics, so an empty json string with
        // that code marks a failure.
        onResult(request.requestStatistics.statusCode, "");
    }

    public abstract void onResult(int code, String json);
}
