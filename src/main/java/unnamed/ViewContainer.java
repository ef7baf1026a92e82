/*
 * Page container that keeps its routing host; the page class and view are public fields to be set
 * after construction.
 */
package unnamed;

import android.view.View;

public final class ViewContainer extends PageContainer {
    public final RouteTarget host;
    public Class<? extends PageRecord> pageClass;
    public View view;

    public ViewContainer(RouteTarget hostT, RequestHolder requestHolder, boolean useAnim) {
        super(requestHolder);
        host = hostT;
    }
}
