/*
 * Presenter that passes the page-created, activity-result and key-down calls straight to the
 * LaunchCameraAndGalleryPage it wraps, adding no logic of its own.
 */
package unnamed;

import android.content.Intent;
import android.view.KeyEvent;

import com.valdevia.photograph.LaunchCameraAndGalleryPage;

public class CameraGalleryPageHelper extends BasePresenter<LaunchCameraAndGalleryPage> {
    public CameraGalleryPageHelper(LaunchCameraAndGalleryPage page) {
        super(page);
    }

    @Override // unnamed.BasePresenter
    public void onPageCreated() {
        page.setupPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        page.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The page's return value decides whether the key event counts as handled.
        return page.handleKeyDown(keyCode, event);
    }
}
