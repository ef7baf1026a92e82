package unnamed;

import android.content.Intent;
import android.view.KeyEvent;

import com.valdevia.photograph.LaunchOnlyGalleryPage;

/**
 * Forwards page lifecycle, activity results and key presses straight to the page.
 */
public class GalleryPagePresenter extends BasePresenter<LaunchOnlyGalleryPage> {
    public GalleryPagePresenter(LaunchOnlyGalleryPage page) {
        super(page);
    }

    @Override
    public void onPageStart() {
        // The gallery is opened on every page start, not only on first creation.
        page.openGallery2();
    }

    @Override
    public void onActivityResult(int i, int j, Intent intent) {
        page.handleActivityResult(i, j, intent);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        return page.handleKeyDown(i, keyEvent);
    }
}
