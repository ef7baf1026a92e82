package unnamed;

import java.util.Map;

/** An Alipay sign-in answer: status ("9000" done), result text and memo. */
public class AuthInfo {
    public String resultStatus;
    public String result;
    public String memo;

    public AuthInfo(Map<String, String> raw) {
        // A null map leaves all three fields null.
        if (raw != null) {
            resultStatus = raw.get("resultStatus");
            result = raw.get("result");
            memo = raw.get("memo");
        }
    }
}
