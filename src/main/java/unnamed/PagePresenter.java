package unnamed;

import android.content.Intent;
import android.view.KeyEvent;

/** The presenter of a native page: AbstractBasePage hands it the page's lifecycle, results and keys. */
public interface PagePresenter {
    default void onPageCreated() {
    }

    default void onPageStart() {
    }

    default void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Return true to consume the key; the default leaves it to the page.
     */
    default boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
