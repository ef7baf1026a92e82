package unnamed;

/**
 * The web view under the bridge (WebViewNavigator): runs script, moves in history.
 */
public interface WebViewCore {

    /** Runs a "javascript:..." url in the page. */
    void loadJs(String js);

    boolean canGoBack();

    /**
     * One entry back, like goBackOrForward(-1); check canGoBack() first to know whether such an
     * entry exists.
     */
    void goBack();

    /** As WebView: a negative count moves back. */
    void goBackOrForward(int steps);

    void stopLoading();

    /** Whether a long press on the page does what the web view does with it (select, menu). */
    void setLongPressEnabled(boolean enabled);
}
