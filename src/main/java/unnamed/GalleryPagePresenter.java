/*
 * Presenter that hands each page event to its LaunchOnlyGalleryPage. Starting the page calls
 * openGalleryWithPermission. Activity results and key presses go straight to the page's handlers,
 * and the page's boolean decides whether a key event counts as consumed.
 */
package unnamed;

import android.content.Intent;
import android.view.KeyEvent;

import com.valdevia.photograph.LaunchOnlyGalleryPage;

public class GalleryPagePresenter extends BasePresenter<LaunchOnlyGalleryPage> {
    public GalleryPagePresenter(LaunchOnlyGalleryPage page) {
        super(page);
    }

    @Override
    public void onPageStart() {
        page.openGalleryWithPermission();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        page.handleActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return page.handleKeyDown(keyCode, keyEvent);
    }
}
