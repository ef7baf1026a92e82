/*
 * Handles a JS action by reading data.phoneNumbers from the JSON payload and passing it with the
 * current activity to PhoneActionHelper.dial. Nothing happens when getJsMethods() returns null.
 */
package unnamed;

import org.json.JSONObject;

public class PhoneNumbersJsHandler extends JsActionHandler {

    @Override
    public void handle(JSONObject jsonObject, LabeledUrl labeledUrl) {
        if (getJsMethods() == null) {
            return;
        }

        try {
            JSONObject data = jsonObject.getJSONObject("data");
            String phoneNumbers = data.getString("phoneNumbers");
            PhoneActionHelper.dial(ActivityProvider.getActivity(), phoneNumbers);
        } catch (Exception e) {
            // A missing data object or phoneNumbers key throws JSONException, which ends up here.
            ExceptionUtils.rethrowUnlessNetwork(e);
        }
    }
}
