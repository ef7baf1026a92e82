package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.valdevia.pages.fragmentcontainer.page.PageTheme;

import java.util.ArrayList;

/**
 * The page stack of an activity: pages are opened on top of each other in a container, the top
 * one is shown and resumed (a PageTheme.Transparent page leaves the one below visible), back and finish close the top page and bring back the one below.
 * The last engine built is the one PageManager/PageRegistry report on (via MapApiFacade).
 */
public class RouterEngine {

    private final Activity activity;
    private final FrameLayout container;
    private final Class<? extends PageRecord> recordClass;
    private final AlertLayoutHolder alertLayout;
    private final PageStack stack = new PageStack();

    public RouterEngine(Activity activity, FrameLayout container, Class<? extends PageRecord> recordClass,
            AlertLayoutHolder alertLayout) {
        this.activity = activity;
        this.container = container;
        this.recordClass = recordClass;
        this.alertLayout = alertLayout;
        MapApiFacade.setCallback(this);
    }

    public Context getContext() {
        return activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public AlertLayoutHolder getAlertLayout() {
        return alertLayout;
    }

    public void openPageClass(Class<?> pageClass, PageParams params) {
        startPage(pageClass, params);
    }

    /**
     * Creates the page, covers the current top page and shows the new one. With int key 4 = n in
     * the params (set by the back-to routing) and the n-th page from the top of that class, that
     * page is brought back instead: the pages above it are closed, each handing its result down.
     */
    public void startPage(Class<?> pageClass, PageParams params) {
        int depth = params == null ? 0 : params.getInt(4, 0);
        int index = stack.records.size() - depth;
        if (depth > 0 && index >= 0 && stack.records.get(index).page.getClass() == pageClass) {
            while (stack.records.size() - 1 > index) {
                PageRecord top = stack.top();
                finishPage(top.page, stack.records.size() - 2 == index);
            }
            return;
        }
        PageView page;
        PageRecord record;
        try {
            page = (PageView) pageClass.getDeclaredConstructor().newInstance();
            record = recordClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot open page " + pageClass.getName(), e);
        }
        record.page = page;
        page.attach(this, params == null ? new PageParams() : params);
        page.onCreate(activity);
        PageRecord below = stack.top();
        if (below != null) {
            below.page.onPause();
            below.page.onStop();
            if (below.view != null && !(page instanceof PageTheme.Transparent)) {
                below.view.setVisibility(View.GONE);
            }
        }
        stack.records.add(record);
        record.view = page.getContentView();
        if (record.view != null && container != null) {
            container.addView(record.view);
        }
        page.onStart();
        page.onResume();
    }

    /** Back key: the top page decides (by default it closes itself). False if the stack is empty. */
    public boolean onBackPressed() {
        PageRecord top = stack.top();
        if (top == null) {
            return false;
        }
        top.onBackPressed();
        return true;
    }

    /** The result the page below gets when this page closes. */
    public void setPageResult(PageView page, PageTypes.Callback2 callback, PageParams result) {
        int index = stack.indexOf(page);
        if (index >= 0) {
            stack.records.get(index).resultCallback = callback;
            stack.records.get(index).resultParams = result;
        }
    }

    /** Closes the page; if it was on top the page below is shown again and given its result. */
    public void finishPage(PageView page) {
        finishPage(page, true);
    }

    private void finishPage(PageView page, boolean showBelow) {
        int index = stack.indexOf(page);
        if (index < 0) {
            return;
        }
        boolean wasTop = index == stack.records.size() - 1;
        PageRecord record = stack.records.remove(index);
        if (wasTop) {
            page.onPause();
            page.onStop();
        }
        page.onDestroy();
        if (record.view != null && container != null) {
            container.removeView(record.view);
        }
        PageRecord top = stack.top();
        if (wasTop && top != null) {
            if (record.resultCallback != null) {
                top.page.onResult(record.resultCallback, record.resultParams);
            }
            if (!showBelow) {
                return;
            }
            if (top.view != null) {
                top.view.setVisibility(View.VISIBLE);
            }
            top.page.onStart();
            top.page.onResume();
        }
    }

    public PageStack getPageRecords() {
        return stack;
    }

    public PageStack getStack() {
        return stack;
    }

    /** The pages of the engine, bottom first; the activity forwards its lifecycle to the top page. */
    public static class PageStack {

        final ArrayList<PageRecord> records = new ArrayList<>();

        public PageRecord top() {
            return records.isEmpty() ? null : records.get(records.size() - 1);
        }

        public int size() {
            return records.size();
        }

        public ArrayList<PageRecord> getRecords() {
            return new ArrayList<>(records);
        }

        int indexOf(PageView page) {
            for (int i = records.size() - 1; i >= 0; i--) {
                if (records.get(i).page == page) {
                    return i;
                }
            }
            return -1;
        }

        public void start() {
            PageRecord top = top();
            if (top != null) {
                top.page.onStart();
            }
        }

        public void resume() {
            PageRecord top = top();
            if (top != null) {
                top.page.onResume();
            }
        }

        public void pause() {
            PageRecord top = top();
            if (top != null) {
                top.page.onPause();
            }
        }

        public void stop() {
            PageRecord top = top();
            if (top != null) {
                top.page.onStop();
            }
        }

        /** The activity ends: every page is destroyed, top first. */
        public void destroy() {
            for (int i = records.size() - 1; i >= 0; i--) {
                records.get(i).page.onDestroy();
            }
            records.clear();
        }
    }
}
