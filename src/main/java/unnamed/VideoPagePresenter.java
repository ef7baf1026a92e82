package unnamed;

import android.content.Intent;
import android.view.KeyEvent;

import com.valdevia.photograph.LaunchOnlyVideoPage;

/** Asks for the recording permissions when the page is created; the recorder's result and back go to the page. */
public class VideoPagePresenter extends BasePresenter<LaunchOnlyVideoPage> {
    public VideoPagePresenter(LaunchOnlyVideoPage page) {
        super(page);
    }

    @Override
    public void onPageCreated() {
        // Permissions are requested as soon as the page exists, before any recording starts.
        page.requestCameraPermissions();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed on. The page checks the request code itself.
        page.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The page's return value decides whether back is consumed.
        return page.handleKeyDown(keyCode, event);
    }
}
