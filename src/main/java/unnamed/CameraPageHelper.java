package unnamed;

import android.content.Intent;
import android.view.KeyEvent;

import com.valdevia.photograph.LaunchOnlyCameraPage;

/** Opens the camera when the page is created; the camera's result and the back key go to the page. */
public class CameraPageHelper extends BasePresenter<LaunchOnlyCameraPage> {
    public CameraPageHelper(LaunchOnlyCameraPage page) {
        super(page);
    }

    @Override
    public void onPageCreated() {
        page.setupPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        page.clearPending();
        page.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return page.handleKeyDown(keyCode, event);
    }
}
