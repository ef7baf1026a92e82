/*
 * Replies to JavaScript with the phone number, request data and check results held in the shared
 * static AbstractLocationHelper.checkResult.
 */
package unnamed;

import android.text.TextUtils;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneCheckAction extends AbstractLocationHelper {

    @Override
    public void handle(JSONObject obj, LabeledUrl labeledUrl) {

        JavaScriptMethods host = getJsMethods();
        if (host == null) {
            return;
        }

        PhoneCheckResult helper = AbstractLocationHelper.checkResult;
        String phoneNumber = helper.phoneNumber;
        String requestData = helper.requestData;
        String checkResults = helper.checkResults;
        // Nothing is sent while checkResults is empty, so JavaScript gets no callback until a
        // check result has been stored.
        if (!TextUtils.isEmpty(checkResults)) {
            try {
                // 检测手机号
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("_action", labeledUrl.url);
                jsonObject.put("phoneNumber", phoneNumber);
                jsonObject.put("checkResults", checkResults);
                jsonObject.put("requestData", requestData);
                host.callJs(labeledUrl.title, jsonObject.toString());
            } catch (JSONException e) {
                // A JSON failure is passed to ExceptionUtils.rethrowUnlessNetwork rather than
                // being ignored.
                ExceptionUtils.rethrowUnlessNetwork(e);
            }
        }
    }
}
