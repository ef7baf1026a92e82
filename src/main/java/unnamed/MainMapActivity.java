package unnamed;

import android.view.View;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

/**
 * The main map screen as the AJX pages reach it: its containers, callbacks and exit.
 */
public interface MainMapActivity {


    /** Shows a view in container type 0 bottom, 1 custom, 2 popup, 3 status-bar top bar. */
    public void addContainerView(int type, View view);

    public void clearContainer(int type);

    public void onAjxShow(IAjxContext context);

    public void setHomeCallback(JsFunctionCallback callback);

    public void setScreenshotCallback(JsFunctionCallback callback);

    public void onPageChanged(String pageName);

    public void exitApp();
}
