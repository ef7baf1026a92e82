package unnamed;

import blmpkg.com.blm.jsaction.action.AddCommonActionSheetAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "showPanellist": shows the rows of "list" (texts) in the action sheet (CommonActionSheetPage);
 * the picked row's "index" (-1 cancel) goes back to the script.
 */
public class ShowPanelListAction extends AddCommonActionSheetAction {
    @Override
    public void handle(JSONObject json, LabeledUrl labeledUrl) throws JSONException {
        // Copies "list" into the parent's "otherButtonTitles" only when the script sent none of
        // its own.
        if (!json.has("otherButtonTitles")) {
            json.put("otherButtonTitles", json.optJSONArray("list"));
        }
        super.handle(json, labeledUrl);
    }
}
