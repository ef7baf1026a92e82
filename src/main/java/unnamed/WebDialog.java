/*
 * A full-screen white dialog wraps one WebView in a FrameLayout. The page is loaded only when show
 * is called and stops loading on dismiss, so the url is fetched again each time the dialog is
 * shown.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * Full-screen dialog that shows one web page (an agreement link of the splash screen). With a
 * display cutout the page starts below the status bar.
 */
public class WebDialog extends Dialog {

    public final String url;
    public final boolean hasCutout;
    public WebView webView;

    public WebDialog(Activity activity, boolean cancelable, String url, boolean hasCutout) {
        super(activity, android.R.style.Theme_Material_Light_NoActionBar);
        this.url = url;
        this.hasCutout = hasCutout;
        setCancelable(cancelable);
        // Back cancels the dialog only when cancelable is true; a tap outside never closes it.
        setCanceledOnTouchOutside(false);
        // Window features must be requested before setContentView below, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.WHITE);
        if (hasCutout) {
            // Top padding equal to the status bar height keeps the page out from under the cutout.
            root.setPadding(0, statusBarHeight(activity), 0, 0);
        }
        webView = new WebView(activity);
        // A plain WebViewClient keeps link clicks inside this web view instead of handing them to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            // Stretches the window to the whole screen after the content is set.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void show() {
        webView.loadUrl(url);
        super.show();
    }

    @Override
    public void dismiss() {
        webView.stopLoading();
        super.dismiss();
    }

    private static int statusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks up the platform dimension by name; when there is no such resource the padding is
        // 0.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
