/*
 * Reads an integer "value" from the JS parameters and applies it as the soft input mode of the
 * page in the current JS action context. It acts only when that context is valid and its payload
 * is an AbstractBasePage.
 */
package unnamed;

import com.valdevia.jsaction.JavaScriptMethods;
import com.valdevia.pages.fragmentcontainer.page.AbstractBasePage;

import org.json.JSONObject;

/**
 * 设置当前页面的软键盘输入模式
 */
public class SetSoftInputModeAction extends JsActionHandler {


    @Override
    public void handle(JSONObject jsonParams, LabeledUrl labeledUrl) {
        JavaScriptMethods jsMethods = getJsMethods();
        if (jsMethods == null) {
            return;
        }

        PageHost jsActionContext = jsMethods.getJsActionContext();
        if (jsActionContext == null || !jsActionContext.isValid()
                || !(jsActionContext.getPayload() instanceof PageView)) {
            return;
        }
        PageView payload = (PageView)jsActionContext.getPayload();

        try {
            // -1 marks a missing or non-numeric value, in which case the mode is left unchanged.
            int softInputMode = jsonParams.optInt("value", -1);
            if (-1 != softInputMode && payload instanceof AbstractBasePage) {
                ((AbstractBasePage)payload).setSoftInputMode(softInputMode);
            }
        } catch (Exception e) {
        }
    }
}
