package unnamed;

import android.view.KeyEvent;

import com.valdevia.photograph.CommonActionSheetPage;

/** Builds the action sheet when the page is created and gives it the back key. */
public class ActionSheetPresenter extends BasePresenter<CommonActionSheetPage> {
    public ActionSheetPresenter(CommonActionSheetPage page) {
        super(page);
    }

    @Override
    public void onPageCreated() {
        // The sheet is built here, once the page exists, not in the constructor.
        page.setupPage();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The page decides; true means it consumed the key.
        return page.handleKeyDown(keyCode, event);
    }
}
