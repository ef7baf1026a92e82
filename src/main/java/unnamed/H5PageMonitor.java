/*
 * Singleton that turns WebView page events into JSON reports sent through Logger4. onPageStart
 * records the url and start time of the latest page, and reportPageLoad reports the elapsed load
 * time only for that same url. Errors and blank pages go to a shared blank-page event whose type
 * field separates them: 1 blank page, 2 HTTP 404, 3 resource error. JSON exceptions are caught and
 * dropped.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

import org.json.JSONObject;

public class H5PageMonitor implements H5PageListener {

    /**
     * Shared by onPageStart and reportPageLoad; a newer page start overwrites both, so an older
     * page's progress calls stop reporting.
     */
    public long startTime;

    public String url;

    public H5PageMonitor() {
    }


    public static class SingletonHolder {
        public static final H5PageMonitor INSTANCE = new H5PageMonitor();

        public static H5PageMonitor getInstance() {
            return INSTANCE;
        }
    }

    public static H5PageMonitor getInstance() {
        return SingletonHolder.getInstance();
    }

    @Override
    public void onPageStart(String url) {
        startTime = System.currentTimeMillis();
        this.url = url;
    }

    @Override
    public void reportPageLoad(String url, int progress) {
        // 过滤函数, 只有相同的url可以上报; 或者相同的url才是消费函数
        if (!TextUtils.equals(this.url, url)) {
            return;
        }
        // Every matching call reports again, measured from the same start: a page started at 1000
        // ms and a call at 1450 ms reports loadTime 450.
        long intervalTime = System.currentTimeMillis() - startTime;
        String urlString = url;
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("url",urlString);
            jsonData.put("loadTime",intervalTime);
            Logger4.getInstance().report("h5_page_data","h5PageData",jsonData.toString());
        } catch (Exception e) {
        }
    }

    @Override
    public void reportHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        String urlString ;
        // Falls back to the WebView's current url when the request or its url is missing.
        if (request != null && request.getUrl() != null) {
            urlString = request.getUrl().toString();
        } else {
            urlString = view.getUrl();
        }

        int statusCode = -1;
        if (errorResponse != null) {
            statusCode = errorResponse.getStatusCode();
        }

        // Only 404 is reported; other statuses, and the -1 kept when no response is given, are
        // ignored.
        if (statusCode == 404) {
            try {
                JSONObject jsonData = new JSONObject();
                jsonData.put("url",urlString);
                jsonData.put("type",2);
                Logger4.getInstance().report("h5_blank_data","h5blankData",jsonData.toString());
            } catch (Exception e) {
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void reportError(WebView view, WebResourceRequest request, WebResourceError error) {
        String urlString = null;
        if (request != null && request.getUrl() != null) {
            urlString = request.getUrl().toString();
        } else {
            urlString = view.getUrl();
        }

        //这个方法在6.0才出现

        int errorCode = -1;
        if (error != null) {
            errorCode = error.getErrorCode();
        }

        String errorMsg = null;
        if (error != null && error.getDescription() != null) {
            errorMsg = error.getDescription().toString();
        }
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("url",urlString);
            jsonData.put("type",3);
            jsonData.put("errorCode",errorCode);
            jsonData.put("errorMsg",errorMsg);
            Logger4.getInstance().report("h5_blank_data","h5blankData",jsonData.toString());
        } catch (Exception e) {
        }
    }

    @Override
    public void reportBlankPage(String url) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("url",url);
            jsonData.put("type",1);
            Logger4.getInstance().report("h5_blank_data","h5blankData",jsonData.toString());
        } catch (Exception e) {
        }
    }
}
