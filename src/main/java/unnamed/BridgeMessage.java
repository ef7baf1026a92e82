package unnamed;

/**
 * The reply channel of a bridge message that came from outside a web view
 * (JavaScriptMethods.callJsActionByOuter): the handler's answer is handed to it.
 */
public interface BridgeMessage {

    void reply(String value);
}
