package unnamed;

import java.util.Map;

/** An Alipay payment answer: status ("9000" paid), result text and memo. */
public class PayInfo {
    public String resultStatus;
    public String result;
    public String memo;

    public PayInfo(Map<String, String> raw) {
        // A null map leaves all three fields null, and so does a missing key.
        if (raw != null) {
            resultStatus = raw.get("resultStatus");
            result = raw.get("result");
            memo = raw.get("memo");
        }
    }
}
