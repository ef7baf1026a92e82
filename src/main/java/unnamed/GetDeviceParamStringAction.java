/*
 * Builds a string of device identifiers chosen by the bit flags in "params" and joined by the
 * "delimiting" string. It can optionally pass the string through CryptoUtils.encrypt, then returns
 * it to JavaScript through sendResult as a JSON object holding the value and the action URL.
 */
package unnamed;

import android.text.TextUtils;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息获取action
 */
public class GetDeviceParamStringAction extends JsActionHandler {


    @Override
    public void handle(JSONObject jsonParams, final LabeledUrl labeledUrl) throws JSONException {
        if (jsonParams == null || labeledUrl == null) {
            return;
        }
        // Bit mask: 1 IMEI, 2 Android ID, 4 MAC, 8 serial number, 16 IMSI, 32 OAID, 64 an empty
        // entry; a missing key reads as 0 and selects nothing.
        int params = jsonParams.optInt("params");

        String delimiting = jsonParams.optString("delimiting");

        boolean encyptFlag = jsonParams.optBoolean("encypt");

        StringBuilder sb = new StringBuilder();
        if (hasFlag(params, 1)) {
            sb.append(DeviceIdHelper.getImei());
            sb.append(delimiting);
        }

        if (hasFlag(params, 2)) {
            sb.append(DeviceIdHelper.getAndroidId());
            sb.append(delimiting);
        }

        if (hasFlag(params, 4)) {
            sb.append(DeviceIdHelper.getMacAddress());
            sb.append(delimiting);
        }

        if (hasFlag(params, 8)) {
            sb.append(DeviceIdHelper.getSerialNumber());
            sb.append(delimiting);
        }

        if (hasFlag(params, 16)) {
            sb.append(DeviceIdHelper.getImsi());
            sb.append(delimiting);
        }

        if (hasFlag(params, 32)) {
            sb.append(DeviceIdHelper.getOaid());
            sb.append(delimiting);
        }

        if (hasFlag(params, 64)) {
            // Adds only an empty field and a delimiter; for example, params 65 with "," gives
            // "IMEI,," which trimming turns into "IMEI,".
            sb.append("");
            sb.append(delimiting);
        }

        // Reached when no flag is set, and also when every appended piece, delimiters included, is
        // empty.
        if (TextUtils.isEmpty(sb)) {
            sendResult(labeledUrl, "");
            return;
        }

        if (!TextUtils.isEmpty(delimiting)) {
            // Every piece ends with the delimiter, so the last occurrence is the trailing one; for
            // example, flags 3 with "|" turn "A|B|" into "A|B".
            sb.delete(sb.lastIndexOf(delimiting), sb.length());
        }

        String result = sb.toString();

        if (encyptFlag) {
            result = CryptoUtils.encrypt(result);
        }
        sendResult(labeledUrl, result);
    }

    /**
     * execute call js
     *
     * @param labeledUrl  labeledUrl
     * @param value value
     * @throws JSONException JSONException
     */

    public final void sendResult(LabeledUrl labeledUrl, String value) throws JSONException {
        JSONObject result = new JSONObject();
        result.put("value", value);

        // The action URL is echoed back as "_action", and the title is passed to callJs along with
        // the JSON text.
        result.put("_action", labeledUrl.url);
        JavaScriptMethods jsMethods = getJsMethods();
        if (jsMethods != null) {
            jsMethods.callJs(labeledUrl.title, result.toString());
        }
    }

    /**
     * 是否有对应的标识符 params
     *
     * @param params 1.2.4.8.16.32.64, (1 + 2 + 4 + 8 + 16 + 32 + 64) = 127
     * @param flag 要检查的标识位
     * @return 是否包含该标识位
     */
    public final boolean hasFlag(int params, int flag) {
        // A flag counts as set only when all its bits are set in params; for example, params 5
        // with flag 4 gives ~5 & 4 = 0 (true), and with flag 2 gives 2 (false).
        int bitwiseComplement = ~params;
        return (bitwiseComplement & flag) == 0;
    }

}
