package unnamed;

import com.autonavi.core.network.inter.request.PostRequest;

/**
 * 内容类型为 JSON 的 POST 请求
 */
public class JsonPostRequest extends PostRequest {

    /**
     * Every request of this type reports a JSON body type.
     */
    @Override
    public String getContentType() {
        return "application/json";
    }
}
