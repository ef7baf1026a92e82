package com.valdevia.ajx3;

import android.content.Context;

import com.autonavi.minimap.ajx3.context.AjxContext;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.context.IJsPage;
import com.autonavi.minimap.ajx3.widget.AjxView;
import com.valdevia.pages.fragmentcontainer.page.AbstractBasePage;

import unnamed.IdentifiedPage;
import unnamed.MainMapActivity;
import unnamed.PageEventRegistry;
import unnamed.PageParams;
import unnamed.PageTypes;
import unnamed.ScriptDispatcher;

/**
 * A page drawn by an AJX (JS) bundle: opened with the bundle path in the "url" param, it shows an
 * AjxView bound to a context for that path; the context is released when the page is destroyed.
 * Scheme urls name it by that path and by the "pageid" it was opened with.
 */
public class Ajx3Page extends AbstractBasePage<Object> implements IdentifiedPage, IJsPage {

    private AjxView ajxView;
    private String url;
    private boolean intercepted;
    private String webUUid;

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        PageParams args = getArguments();
        // Without arguments the url stays null, and the context is made for a null path.
        url = args == null ? null : args.getString("url");
        ajxView = new AjxView(context);
        AjxContext ajxContext = new AjxContext(context, url);
        // The context names this page as its JS page before the view is bound to it.
        ajxContext.setJsPage(this);
        ajxView.setAjxContext(ajxContext);
        setContentView(ajxView);
    }

    @Override
    public void onResume() {
        // Listeners hear onPageShow on every resume, not only the first.
        PageEventRegistry.post("onPageShow", this);
        // The page's AJX view shows: the main screen hears it with the page's context.
        if (getActivity() instanceof MainMapActivity && ajxView != null) {
            ((MainMapActivity) getActivity()).onAjxShow(ajxView.getAjxContext());
        }
    }

    @Override
    public void onPause() {
        PageEventRegistry.post("onPageHide", this);
    }

    @Override
    public void onDestroy() {
        PageEventRegistry.post("onPageDestroy", this);
        // The context is released only if the view has one.
        if (ajxView != null && ajxView.getAjxContext() != null) {
            com.autonavi.minimap.ajx3.Ajx.getInstance().releaseContext(ajxView.getAjxContext());
        }
    }

    public AjxView getAjxView() {
        return ajxView;
    }

    /**
     * Runs a script that native code sends to this page (its context names it as the JS page): in
     * the JS context that the page shows once it has one, else in the context given.
     */
    public void dispatchScript(IAjxContext context, String script) {
        IAjxContext own = ajxView == null ? null : ajxView.getAjxContext();
        ScriptDispatcher.getInstance().dispatch(own != null ? own : context, script);
    }

    /** The bundle path the page was opened with. */
    public String getPagePath() {
        return url;
    }

    public String getUrl() {
        return url;
    }

    /** Identifies this page's JS context (unique while the engine runs). */
    public String getPageKey() {
        // Null before onCreate, or while the view has no context.
        return ajxView == null || ajxView.getAjxContext() == null ? null
                : String.valueOf(ajxView.getAjxContext().getId());
    }

    /** The result the page below receives when this page closes. */
    public void setPageResult(int resultCode, PageTypes.Callback2 callback, PageParams params) {
        showWithCallback(callback, params);
    }

    /** While set (by the page's JS), back does not close the page: the page closes itself. */
    public void setIntercepted(boolean intercepted) {
        this.intercepted = intercepted;
    }

    @Override
    public void onBackPressed() {
        // While intercepted, back is swallowed here; the page's JS must close it.
        if (!intercepted) {
            super.onBackPressed();
        }
    }

    /** The id the page's JS gets back when it takes over back: one per page, made on first ask. */
    public String getWebUUid() {
        // Made on first ask and then kept, so repeated asks from the same page get the same id.
        if (webUUid == null) {
            webUUid = java.util.UUID.randomUUID().toString();
        }
        return webUUid;
    }

    /**
     * True for a page opened with "needGoFullReset" set: an app link arriving while it is on top
     * closes the whole stack instead of opening over it.
     */
    public boolean needGoFullReset() {
        PageParams args = getArguments();
        // Only the exact string "true" counts; a missing param or any other value gives false.
        return args != null && "true".equals(args.getString("needGoFullReset"));
    }

    @Override
    public String getId() {
        PageParams args = getArguments();
        // Null when the page was opened without arguments or without "pageid".
        return args == null ? null : args.getString("pageid");
    }

    @Override
    public String getPageName() {
        return url;
    }

    /** The first-run guide over the main screen has closed: the page's listeners are told. */
    public void onGuideFinished() {
        PageEventRegistry.post("onGuideFinished", this);
    }
}
