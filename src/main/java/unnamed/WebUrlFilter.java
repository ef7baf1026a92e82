package unnamed;

import android.webkit.WebView;

/**
 * Web URL filtering and handling
 * 
 * Separated concerns:
 * - URL interception
 * - URL loading decision
 */
public interface WebUrlFilter {
    /**
     * Check if URL should be intercepted
     * 
     * @param url The URL to check
     * @return true if URL was intercepted
     */
    boolean interceptKeyUrl(String url);
    
    /**
     * Check if URL should be handled by this filter
     * 
     * @param webView The WebView instance
     * @param url The URL to check
     * @return true if URL was handled
     */
    boolean shouldOverrideUrl(WebView webView, String url);
}
