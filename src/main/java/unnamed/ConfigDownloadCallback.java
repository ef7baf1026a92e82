/*
 * Sends the result of the config download back to its ConfigResponseHandler: a failure message
 * becomes notifyFailure with status -1, and a success passes the downloaded text to notifySuccess.
 */
package unnamed;

public class ConfigDownloadCallback implements ConfigManager.ConfigCallback {
    public final ConfigResponseHandler handler;

    public ConfigDownloadCallback(ConfigResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onFailure(String errorMsg) {
        handler.bridge.log("CroWuKongBridge#getConfig onFailure: " + errorMsg);
        handler.notifyFailure(-1, errorMsg);
    }

    @Override
    public void onSuccess(String result) {
        handler.bridge.log("CroWuKongBridge#getConfig onSuccess: " + result);
        handler.notifySuccess(result);
    }
}
