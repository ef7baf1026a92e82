/*
 * Opens the QR scan only when a JS bridge exists and its page host is present and valid, otherwise
 * returning silently.
 */
package unnamed;

import com.valdevia.jsaction.JavaScriptMethods;

import org.json.JSONObject;

/** "qrScan": opens the QR scan page over the current page. */
public class QrScanAction extends JsActionHandler {
    @Override
    public void handle(JSONObject json, LabeledUrl labeledUrl) {
        JavaScriptMethods methods = getJsMethods();
        if (methods == null) {
            return;
        }
        PageHost host = methods.getJsActionContext();
        if (host == null || !host.isValid()) {
            return;
        }
        // The JSON parameters and the URL are not read.
        DeviceHelper2.openQrScan();
    }
}
