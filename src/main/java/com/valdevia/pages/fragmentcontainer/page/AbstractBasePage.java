package com.valdevia.pages.fragmentcontainer.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.PageLayer;
import unnamed.PagePresenter;
import unnamed.PageParams;
import unnamed.PageTypes;
import unnamed.PageView;
import unnamed.RouterEngine;

/**
 * Base of the app's native pages: a content view inflated in onCreate, the params it was opened
 * with, a presenter made once, and navigation through the RouterEngine that holds the page. The
 * result set with showWithCallback goes to the page below when this one finishes.
 */
public abstract class AbstractBasePage<Presenter> implements PageView {

    private RouterEngine engine;
    private PageParams arguments;
    private View contentView;
    private Presenter presenter;
    /**
     * Newest last; back walks them from the end.
     */
    private final List<PageLayer> layers = new ArrayList<>();
    /**
     * True from startActivityForResult until onActivityResult.
     */
    private boolean awaitingResult;

    public abstract Presenter createPresenter();

    @Override
    public void attach(RouterEngine engine, PageParams params) {
        // The engine must be set before onAttach, since getContext reads it.
        this.engine = engine;
        this.arguments = params;
        onAttach(engine.getContext());
    }

    public void onAttach(Context context) {
    }

    @Override
    public void onCreate(Context context) {
        // The presenter is made only on the first onCreate, so onPageCreated runs once.
        if (presenter == null) {
            presenter = createPresenter();
            // Presenters of other types get no lifecycle calls.
            if (presenter instanceof PagePresenter) {
                ((PagePresenter) presenter).onPageCreated();
            }
        }
    }

    /**
     * Each time the page comes on top, its presenter hears it; not while the page waits for the
     * result of a screen it opened (the activity restarting on that screen's return).
     */
    @Override
    public void onStart() {
        if (presenter instanceof PagePresenter && !awaitingResult) {
            ((PagePresenter) presenter).onPageStart();
        }
    }

    public Presenter getPresenter() {
        return presenter;
    }

    public PageParams getArguments() {
        return arguments;
    }

    public void setContentView(int layoutId) {
        // Inflated without a parent, so the root's XML layout params are dropped. Needs the engine
        // attached for its context.
        contentView = LayoutInflater.from(getContext()).inflate(layoutId, null);
    }

    public void setContentView(View view) {
        contentView = view;
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    @Override
    public void addObserver(PageLayer layer) {
        // A layer is kept once; a duplicate is ignored, also for the super call.
        if (!layers.contains(layer)) {
            layers.add(layer);
            PageView.super.addObserver(layer);
        }
    }

    @Override
    public void removeObserver(PageLayer layer) {
        // The super call runs even for a layer this page does not hold.
        layers.remove(layer);
        PageView.super.removeObserver(layer);
    }

    /** The newest layer sees back first; when none takes it, the page closes. */
    @Override
    public void onBackPressed() {
        for (int i = layers.size() - 1; i >= 0; i--) {
            if (layers.get(i).onBackPressed()) {
                return;
            }
        }
        finish();
    }

    public <T extends View> T findViewById(int id) {
        // Null before a content view is set.
        return contentView == null ? null : contentView.<T>findViewById(id);
    }

    @Override
    public Context getContext() {
        // Null before attach.
        return engine == null ? null : engine.getContext();
    }

    @Override
    public Activity getActivity() {
        return engine == null ? null : engine.getActivity();
    }

    @Override
    public void finish() {
        // Requires attach; the engine is null until then.
        engine.finishPage(this);
    }

    /** The soft keyboard's mode (WindowManager.LayoutParams.SOFT_INPUT_*) of the page's window. */
    public void setSoftInputMode(int mode) {
        Activity activity = getActivity();
        // Without an activity or window the mode is not applied.
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().setSoftInputMode(mode);
        }
    }

    /** The soft keyboard's mode of the page's window, -1 without a window. */
    public int getSoftInputMode() {
        Activity activity = getActivity();
        return activity == null || activity.getWindow() == null ? -1
                : activity.getWindow().getAttributes().softInputMode;
    }

    @Override
    public void startPage(Class<?> pageClass, PageParams params) {
        engine.startPage(pageClass, params);
    }

    /** Every way of opening puts the page on top of the stack. */
    @Override
    public void navigateTo(Class<?> pageClass, PageParams params, int flags) {
        engine.startPage(pageClass, params);
    }

    @Override
    public void openPageClass(Class<?> pageClass, PageParams params) {
        engine.startPage(pageClass, params);
    }

    /** URLs leave the page stack: the system opens them. */
    @Override
    public void openUrl(String url, PageParams params) {
        // The engine opens URLs; they are not pushed as pages.
        engine.startUrl(url, params);
    }

    @Override
    public void showWithCallback(PageTypes.Callback2 callback, PageParams params) {
        // The engine keeps the result until this page finishes.
        engine.setPageResult(this, callback, params);
    }

    /** Activity results are handed to the page on top (its presenter); a page that asked for none ignores them. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cleared first, so the next onStart reaches the presenter again.
        awaitingResult = false;
        if (presenter instanceof PagePresenter) {
            ((PagePresenter) presenter).onActivityResult(requestCode, resultCode, data);
        }
    }

    /** The page on top (its presenter) sees keys first; false leaves the key to the activity. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Without a PagePresenter the key is always left to the activity.
        if (presenter instanceof PagePresenter) {
            return ((PagePresenter) presenter).onKeyDown(keyCode, event);
        }
        return false;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public PageParams getPageParams() {
        return arguments;
    }

    public Activity getPageContext() {
        return getActivity();
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    public String getString(int resId) {
        // Needs an attached engine; getContext is null before attach.
        return getContext().getString(resId);
    }

    public Resources getPageResources() {
        return getContext().getResources();
    }

    public View getRootView() {
        return contentView;
    }

    public void setLayoutId(int layoutId) {
        setContentView(layoutId);
    }

    /** The result the page below gets when this page closes. */
    public void setResult(PageTypes.Callback2 type, PageParams params) {
        // Calling it again replaces the result.
        showWithCallback(type, params);
    }

    /** The result comes back to the page on top through onActivityResult. */
    public void startActivityForResult(Intent intent, int requestCode) {
        // Set before starting, so onStart skips the presenter until onActivityResult clears it.
        awaitingResult = true;
        // Requires an attached engine with an activity.
        getActivity().startActivityForResult(intent, requestCode);
    }
}
