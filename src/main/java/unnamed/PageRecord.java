package unnamed;

import android.view.View;

/**
 * One entry of a RouterEngine's page stack: the page and the view it shows.
 */
public class PageRecord {

    public PageView page;
    public View view;
    PageTypes.Callback2 resultCallback;
    PageParams resultParams;

    public PageView getPageView() {
        return page;
    }

    public void onBackPressed() {
        if (page != null) {
            page.onBackPressed();
        }
    }
}
