package unnamed;

import com.valdevia.jsaction.JavaScriptMethods;
import com.valdevia.widget.webview.MultiTabWebView;

/**
 * A page shown in a web view that takes events, back presses and refreshes.
 */
public interface WebPageView extends PageHost {

    /**
     * 事件回调
     *
     * @param target 事件目标页面
     * @param result 事件结果回调
     * @param params 事件参数
     */
    void onEvent(int target, PageContract.Callback2 result,
                 PageParams params);

    /**
     * 刷新页面
     */
    void refresh();

    /**
     * @return JavaScriptMethods
     */
    JavaScriptMethods getJavaScriptMethods();

    /**
     * 返回事件
     *
     * @return OnBackFunction
     */
    PageContract.OnBackFunction onBack();

    /**
     * 从其他页面返回，更新页面内容
     */
    void resume();

    /**
     * @return MultiTabWebView
     */
    MultiTabWebView getWebView();

    /**
     * 页面是否加载完成
     *
     * @return 加载完成为true，否则为false
     */
    boolean isLoaded();
}
