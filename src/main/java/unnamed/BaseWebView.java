package unnamed;

/**
 * What the JS bridge drives: calls into the page's script, history moves, loading.
 */
public interface BaseWebView {

    /** Keeps the reply channel of an outside message under its key until the answer comes. */
    void handleBridgeMessage(String invokeName, BridgeMessage bridgeMessage);

    void callJsFunction(String functionName, String arg);

    /**
     * Lets a caller check for history before calling goBack.
     */
    boolean canGoBack();

    /** False when there is no history to go back in. */
    boolean goBack();

    void goBackOrForward(int num);

    void setKeepAlive(boolean keep);

    void stopLoading();
}
