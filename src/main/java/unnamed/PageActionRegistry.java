/*
 * Maps action strings to page classes for PageClassProvider lookups, covering an alert dialog
 * page, a web view page and several photo and video picker pages.
 */
package unnamed;

import com.valdevia.pages.dialog.NodeAlertDialogPage;
import com.valdevia.photograph.H5LaunchCameraAndGalleryPage;
import com.valdevia.photograph.LaunchCameraAndGalleryPage;
import com.valdevia.photograph.LaunchOnlyCameraPage;
import com.valdevia.photograph.LaunchOnlyGalleryPage;
import com.valdevia.photograph.LaunchOnlyVideoPage;
import com.valdevia.webivew.page.WebViewPage;

import java.util.HashMap;
import java.util.Map;

public final class PageActionRegistry implements PageClassProvider {

    /**
     * Filled once when the class loads; an action with no entry makes getPageClass return null.
     */
    public static final Map<String, Class> pageMap = new HashMap<>();

    static {
        pageMap.put("amap.page.action.alert_dialog_page", NodeAlertDialogPage.class);
        pageMap.put("amap.basemap.action.photo_select_gallery", LaunchOnlyGalleryPage.class);
        pageMap.put("amap.basemap.action.photo_select_camera", LaunchOnlyCameraPage.class);
        pageMap.put("amap.common.action.webview", WebViewPage.class);
        pageMap.put("amap.basemap.action.photo_select_camera_gallery", LaunchCameraAndGalleryPage.class);
        pageMap.put("amap.basemap.action.photo_select_video", LaunchOnlyVideoPage.class);
        pageMap.put("amap.basemap.action.photo_select_h5_camera_gallery", H5LaunchCameraAndGalleryPage.class);
    }

    @Override
    public Class getPageClass(String action) {
        return pageMap.get(action);
    }
}
