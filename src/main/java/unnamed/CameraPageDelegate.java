/*
 * Presenter that passes page creation, activity results and key presses straight to the wrapped
 * H5LaunchCameraAndGalleryPage and adds no logic of its own. The page's key-down result is
 * returned unchanged, so the page decides whether a key is consumed.
 */
package unnamed;

import android.content.Intent;
import android.view.KeyEvent;

import com.valdevia.photograph.H5LaunchCameraAndGalleryPage;

public class CameraPageDelegate extends BasePresenter<H5LaunchCameraAndGalleryPage> {

    public CameraPageDelegate(H5LaunchCameraAndGalleryPage page) {
        super(page);
    }

    @Override
    public void onPageCreated() {
        page.setupPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        page.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return page.handleKeyDown(keyCode, keyEvent);
    }
}
