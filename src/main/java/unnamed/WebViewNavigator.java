package unnamed;

import androidx.annotation.NonNull;

/**
 * 默认的 WebView 实现
 */
public class WebViewNavigator implements BaseWebView {
    public final WebViewCore webView;

    /** The reply channels of outside messages (callJsActionByOuter), by their keys. */
    private final EmptyWebView outerMessages = new EmptyWebView();

    public WebViewNavigator(@NonNull WebViewCore webView) {
        this.webView = webView;
    }

    @Override
    public void handleBridgeMessage(String invokeName, BridgeMessage bridgeMessage) {
        outerMessages.handleBridgeMessage(invokeName, bridgeMessage);
    }

    @Override
    public void callJsFunction(String functionName, String arg) {
        // The answer to an outside message goes back to its sender, not into the page.
        if (outerMessages.reply(functionName, arg)) {
            return;
        }
        // Builds a javascript: URL by plain concatenation, so arg must already be a valid JS
        // expression, for example a quoted string or JSON literal.
        webView.loadJs("javascript:" + functionName + "(" + arg + ")");
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public boolean goBack() {
        // Returns false without navigating when there is no history, letting the caller handle the
        // back press itself.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void goBackOrForward(int num) {
        // The step count keeps WebView's sign, as the bridge's callers pass it: -2 moves back two
        // pages.
        webView.goBackOrForward(num);
    }

    @Override
    public void setKeepAlive(boolean keep) {
        webView.setLongPressEnabled(keep);
    }

    @Override
    public void stopLoading() {
        webView.stopLoading();
    }
}
