package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The bridge's web view when the messages come from outside any web view: there is no page and no
 * history; an answer for a kept message key goes to that message's reply channel (once).
 */
public class EmptyWebView implements BaseWebView {

    /**
     * Keyed by invoke name. A second message under the same name replaces the first, which then
     * never gets an answer.
     */
    private final Map<String, BridgeMessage> pending = new ConcurrentHashMap<>();

    @Override
    public void handleBridgeMessage(String invokeName, BridgeMessage bridgeMessage) {
        if (invokeName != null && bridgeMessage != null) {
            pending.put(invokeName, bridgeMessage);
        }
    }

    @Override
    public void callJsFunction(String functionName, String arg) {
        // The function name serves as the key, so calling a function answers the message kept
        // under that name.
        reply(functionName, arg);
    }

    /** Hands the answer to the message kept under the key; false when none is kept. */
    public boolean reply(String key, String arg) {
        // remove makes each kept message answered at most once; a repeat answer returns false.
        BridgeMessage message = key == null ? null : pending.remove(key);
        if (message != null) {
            message.reply(arg);
        }
        return message != null;
    }

    @Override
    public boolean canGoBack() {
        return false;
    }

    @Override
    public boolean goBack() {
        return false;
    }

    @Override
    public void goBackOrForward(int num) {
    }

    @Override
    public void setKeepAlive(boolean keep) {
    }

    @Override
    public void stopLoading() {
    }
}
