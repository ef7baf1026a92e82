/*
 * Builds the declaration screen in code as one centred, white vertical column: a title, the
 * declaration text, a decline button and an agree button. Both buttons and the back key end in
 * close, which finishes the page and then looks up the listener stored in the page arguments under
 * the key for that choice. Whoever opens the page must put the listeners into its arguments before
 * it closes. Otherwise the page still closes but no one is told.
 */
package blmpkg.com.blm.business.sctx;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdevia.pages.fragmentcontainer.page.AbstractBasePage;

import unnamed.PageParams;

/**
 * The navigation safety declaration the driver agrees to before the first navigation: agree
 * or not, each closes the page and tells its listener (bundle keys bundle_key_agree_listener and
 * bundle_key_cancel_listener); back counts as not agreeing.
 */
public class NaviDeclarePage extends AbstractBasePage<Object> {
    /**
     * The PageParams keys under which the opener stores a DeclareListener for each choice.
     */
    public static final String BUNDLE_KEY_CANCEL_LISTENER = "bundle_key_cancel_listener";
    public static final String BUNDLE_KEY_AGREE_LISTENER = "bundle_key_agree_listener";

    /** Told which button closed the page. */
    public interface DeclareListener {
        void onClick();
    }

    /**
     * Public so code holding the page can reach the buttons; both stay null until onCreate has
     * run.
     */
    public Button agreeButton;
    public Button cancelButton;

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(0xFFFFFFFF);
        TextView title = new TextView(context);
        title.setText("导航安全声明");
        title.setTextSize(18);
        root.addView(title);
        TextView text = new TextView(context);
        text.setText("行车途中请遵守交通法规，注意驾驶安全；导航路线与语音仅供参考，请以实际道路情况为准。");
        root.addView(text);
        cancelButton = new Button(context);
        cancelButton.setText("不同意");
        // The click lambda ignores the clicked view; only the key passed to close decides which
        // listener runs.
        cancelButton.setOnClickListener(v -> close(BUNDLE_KEY_CANCEL_LISTENER));
        root.addView(cancelButton);
        agreeButton = new Button(context);
        agreeButton.setText("同意并继续");
        agreeButton.setOnClickListener(v -> close(BUNDLE_KEY_AGREE_LISTENER));
        root.addView(agreeButton);
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        // Back is treated as declining, so the opener hears the cancel listener rather than
        // nothing.
        close(BUNDLE_KEY_CANCEL_LISTENER);
    }

    private void close(String listenerKey) {
        // finish is called before the listener, so the listener runs once this page has already
        // been asked to close.
        finish();
        PageParams params = getArguments();
        // Missing arguments, a missing key or an object that is not a DeclareListener all lead to
        // no call, and the page still closes.
        Object listener = params == null ? null : params.getObject(listenerKey);
        if (listener instanceof DeclareListener) {
            ((DeclareListener) listener).onClick();
        }
    }
}
