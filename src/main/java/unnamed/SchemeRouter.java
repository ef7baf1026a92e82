package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.valdevia.ajx3.Ajx3Page;

/**
 * Handles scheme-based routing and URI handling
 */
public class SchemeRouter {
    
    /**
     * Both schemes come from the same provider, so a matching scheme always takes the primary
     * branch and the feature branch is reached only if the two values differ.
     */
    public static final String primaryScheme = AppConfig2.getScheme();
    
    public static final String featureScheme = AppConfig2.getScheme();
    
    /**
     * Handle application URI scheme
     * 
     * @param uri The URI to handle
     */
    public static void handleAppUri(Uri uri) {
        boolean hasClearStackParam = false;
        
        // Check if clearStack parameter is present
        if (!TextUtils.isEmpty(uri.getQueryParameter("clearStack"))) {
            // Only the exact value 1 clears the stack; any other non-empty value leaves it and
            // falls through to the reset check.
            hasClearStackParam = uri.getQueryParameter("clearStack").contentEquals("1");
            if (hasClearStackParam) {
                PageStack.clear();
            }
        }
        
        // Check if current page requires full reset
        if ((!hasClearStackParam) && (PageManager.getCurrentPage() != null)) {
            // Hosts named ajxdebug never trigger the full-reset check.
            if (!"ajxdebug".equals(uri.getHost())) {
                PageView pageView = PageManager.getCurrentPage();
                if (pageView != null && pageView instanceof Ajx3Page) {
                    Ajx3Page ajxFragment = (Ajx3Page) pageView;
                    if (ajxFragment.needGoFullReset()) {
                        PageStack.clear();
                    }
                }
            }
        }
        
        // Handle source application tracking
        DeviceIdHelper.setSourceApplication(
            uri.getQueryParameter("sourceApplication")
        );
    }
    
    /**
     * Handle feature URI scheme
     * 
     * @param uri The URI to handle
     */
    public static void handleFeatureUri(Uri uri) {
        String host = uri.getHost();
        // A URI without a host leaves the page stack untouched.
        if (TextUtils.isEmpty(host)) {
            return;
        }
        
        boolean hasClearStackParam = false;
        
        // Check if clearStack parameter is present
        if (!TextUtils.isEmpty(uri.getQueryParameter("clearStack"))) {
            hasClearStackParam = uri.getQueryParameter("clearStack").contentEquals("1");
            if (hasClearStackParam) {
                PageStack.clear();
            }
        }
        
        // Check for special sources that don't need clearing
        if ((!hasClearStackParam) && (!isWeiboSource()) && (!isIosSameScheme(uri))) {
            // The host is compared ignoring case, so OpenFeature also matches.
            if (!host.equalsIgnoreCase("openFeature")) {
                PageStack.clear();
            } else if (PageManager.getCurrentPage() != null) {
                PageView pageView = PageManager.getCurrentPage();
                if (pageView != null && pageView instanceof Ajx3Page) {
                    Ajx3Page ajxFragment = (Ajx3Page) pageView;
                    if (ajxFragment.needGoFullReset()) {
                        PageStack.clear();
                    }
                }
            }
        }
    }
    
    /**
     * Check if current source is Sina Weibo
     * 
     * @return true if source application is Sina Weibo
     */
    public static boolean isWeiboSource() {
        return "sinaweibo".equals(
            DeviceIdHelper.getSourceApplication()
        );
    }
    
    /**
     * Check if URI is from iOS with same scheme
     * 
     * @param uri The URI to check
     * @return true if URI indicates iOS same scheme
     */
    public static boolean isIosSameScheme(Uri uri) {
        return TextUtils.equals(
            uri.getQueryParameter("isFromTheSameSchemeWithIOS"),
            "true"
        );
    }
    
    /**
     * Route an intent based on its URI scheme
     * 
     * @param intent The intent to route
     */
    public static void routeIntent(Intent intent) {
        // Intents without data are ignored, as are unknown schemes.
        if (intent == null) {
            return;
        }
        
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        
        String scheme = uri.getScheme();
        
        // Route based on scheme
        if (primaryScheme.equals(scheme)) {
            handleAppUri(uri);
        } else if (featureScheme.equals(scheme)) {
            handleFeatureUri(uri);
        }
    }
}
