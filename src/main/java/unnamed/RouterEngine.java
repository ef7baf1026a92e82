package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import com.valdevia.ajx3.views.AmapAjxView;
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
    private RequestHolder transitions;
    private ViewTransitionHelper transitionHelper;

    public RouterEngine(Activity activity, FrameLayout container, Class<? extends PageRecord> recordClass,
            AlertLayoutHolder alertLayout) {
        this.activity = activity;
        this.container = container;
        this.recordClass = recordClass;
        this.alertLayout = alertLayout;
        // Building an engine registers it with the facade, so each new engine replaces the
        // previous one there.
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

    /**
     * Page transitions: while the request is enabled, opening and closing a page run its
     * animations (parameters) in the container, and its operation hears each start and end. The
     * covered page is hidden, the closed page's view removed, when the animation ends.
     */
    public void setTransitions(RequestHolder request) {
        transitions = request;
        // There is no helper without both a request and a container. In that case animates() stays
        // false and pages change without animation.
        transitionHelper = request == null || container == null ? null : new ViewTransitionHelper(container);
    }

    private boolean animates() {
        // transitions is non-null whenever the helper is, so this read cannot hit null.
        return transitionHelper != null && transitions.enabled && transitions.parameters != null;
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
        // With 5 pages and n = 2, index is 3, the page just below the top. With n = 1 the index is
        // the top page itself, so nothing is closed and nothing is opened.
        int index = stack.records.size() - depth;
        // The class must match exactly; a subclass of pageClass does not count.
        if (depth > 0 && index >= 0 && stack.records.get(index).page.getClass() == pageClass) {
            while (stack.records.size() - 1 > index) {
                PageRecord top = stack.top();
                // Only the last close, made when one page remains above the target, shows and
                // resumes the target. Earlier closes hand their results down without restarting
                // the pages in between.
                finishPage(top.page, stack.records.size() - 2 == index);
            }
            // On this path no new page is created, and the given params are not passed to the
            // target.
            return;
        }
        PageView page;
        PageRecord record;
        try {
            // Both classes need a no-argument constructor. A failure is rethrown as
            // IllegalArgumentException before anything on the stack changes.
            page = (PageView) pageClass.getDeclaredConstructor().newInstance();
            record = recordClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot open page " + pageClass.getName(), e);
        }
        record.page = page;
        // The page is attached first, so onCreate already sees the engine and the params.
        page.attach(this, params == null ? new PageParams() : params);
        page.onCreate(activity);
        PageRecord below = stack.top();
        boolean animate = animates() && below != null && below.view != null;
        if (below != null) {
            // The covered page is paused and stopped before the new one starts, so only one page
            // is resumed at a time.
            below.page.onPause();
            below.page.onStop();
            // Without animation the covered view is hidden now, unless the new page is
            // transparent. With animation it is hidden when the transition ends.
            if (!animate && below.view != null && !(page instanceof PageTheme.Transparent)) {
                below.view.setVisibility(View.GONE);
            }
        }
        if (animate) {
            // If the view cannot be prepared, the new page never joins the stack, and the page
            // below is started and resumed again.
            if (!transitionHelper.preparePageView(record)) {
                below.page.onStart();
                below.page.onResume();
                return;
            }
            // Added before the transition so that stack.top() is already the new page when the end
            // action runs.
            stack.records.add(record);
            if (record.view.getLayoutParams() == null) {
                // The helper adds the view with its own params.
                record.view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
            }
            final View belowView = below.view;
            final boolean hideBelow = !(page instanceof PageTheme.Transparent);
            ArrayList<View> from = new ArrayList<>();
            from.add(belowView);
            ArrayList<View> to = new ArrayList<>();
            to.add(record.view);
            transitionHelper.runViewTransition(new ViewTransitionHelper.ViewTransition(transitions.transitionListener,
                    transitions.parameters, from, to, () -> {
                        // Checks at the end of the transition. If the new page closed during the
                        // animation, the old view is on top again and stays visible.
                        if (hideBelow && stack.top() != null && stack.top().view != belowView) {
                            transitionHelper.hideView(belowView);
                        }
                    }), 0);
        } else {
            stack.records.add(record);
            // The view is asked for only after onCreate. A page with no view still joins the
            // stack.
            record.view = page.getContentView();
            if (record.view != null && container != null) {
                container.addView(record.view);
            }
        }
        // Both branches start and resume the new page only after it is on the stack.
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
        // Pages not on the stack are ignored. The result stays on the record until that page
        // closes.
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

    /**
     * showBelow is false only in the back-to loop, where intermediate pages must not be shown or
     * resumed.
     */
    private void finishPage(PageView page, boolean showBelow) {
        int index = stack.indexOf(page);
        if (index < 0) {
            return;
        }
        // Pages below the top are already paused and stopped, so only the top page gets those
        // calls before onDestroy.
        boolean wasTop = index == stack.records.size() - 1;
        PageRecord record = stack.records.remove(index);
        if (wasTop) {
            page.onPause();
            page.onStop();
        }
        page.onDestroy();
        PageRecord top = stack.top();
        if (wasTop && showBelow && top != null && top.view != null && record.view != null && animates()) {
            // The page below comes back while this one leaves; its view goes when that ends.
            top.view.setVisibility(View.VISIBLE);
            ArrayList<PageFragment> leaving = new ArrayList<>();
            leaving.add(record);
            ArrayList<View> back = new ArrayList<>();
            back.add(top.view);
            final View leavingView = record.view;
            transitionHelper.runFragmentTransition(new ViewTransitionHelper.FragmentTransition(transitions.transitionListener,
                    transitions.parameters, leaving, back, () -> transitionHelper.removeView(leavingView)));
        } else if (record.view != null && container != null) {
            // Without animation the view is removed at once.
            container.removeView(record.view);
        }
        PageParams args = page.getArguments();
        // If the closed page's arguments hold an AjxFragmentResultExecutor, it also gets the
        // result, with requestCode defaulting to 0.
        Object executor = args == null ? null : args.getObject("resultExecutor");
        if (executor instanceof AmapAjxView.AjxFragmentResultExecutor && record.resultCallback != null) {
            ((AmapAjxView.AjxFragmentResultExecutor) executor).onFragmentResult(args.getInt("requestCode", 0),
                    record.resultCallback, record.resultParams);
        }
        // The result reaches the page below only when the closed page was on top.
        if (wasTop && top != null) {
            if (record.resultCallback != null) {
                top.page.onResult(record.resultCallback, record.resultParams);
            }
            // In the back-to loop the page below gets the result but is not shown or resumed.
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

    /** An url leaves the page stack: the system opens it. */
    public void startUrl(String url, PageParams params) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Opens a page for a result; the request's code goes with its params, as PageView.startPageForResult does. */
    public void startPageForResult(Class<?> pageClass, PageParams params, RouteRequest request) {
        PageParams given = params == null ? new PageParams() : params;
        if (request != null) {
            // The caller's params object is changed in place to carry the request code.
            given.put("requestCode", request.requestCode);
        }
        startPage(pageClass, given);
    }

    public PageStack getPageStack() {
        return stack;
    }

    /**
     * Returns the same stack as getPageStack.
     */
    public PageStack getPageRecords() {
        return stack;
    }

    /**
     * Returns the same stack as getPageStack.
     */
    public PageStack getStack() {
        return stack;
    }

    /** The pages of the engine, bottom first; the activity forwards its lifecycle to the top page. */
    public class PageStack {

        /**
         * RouterEngine changes this list directly; outside code only sees copies.
         */
        final ArrayList<PageRecord> records = new ArrayList<>();

        public PageRecord top() {
            return records.isEmpty() ? null : records.get(records.size() - 1);
        }

        public int size() {
            return records.size();
        }

        public ArrayList<PageRecord> getRecords() {
            // A copy of the list, so callers cannot change the stack through it. The records
            // themselves are shared.
            return new ArrayList<>(records);
        }

        int indexOf(PageView page) {
            // Searches from the top and matches the page by identity, not by equals.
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

        /** The result the target's page hands down when it closes: the code as a callback, the params under "CUSCTOM_BUNDLE". */
        public void setPageResult(RouteTarget target, int resultCode, RouteResultMessage result) {
            // A value under the key that is not a PageParams is passed on as null.
            Object params = result == null || result.data == null ? null : result.data.get("CUSCTOM_BUNDLE");
            if (target instanceof PageRecord) {
                RouterEngine.this.setPageResult(((PageRecord) target).page, new ResultCodeConverter().fromResultCode(resultCode),
                        params instanceof PageParams ? (PageParams) params : null);
            }
        }

        /** Closes the target's page (its result is the one set before; the one caller gives none here). */
        public void finishPage(RouteTarget target, RouteResultMessage result) {
            // Targets that are not a PageRecord are ignored.
            if (target instanceof PageRecord) {
                RouterEngine.this.finishPage(((PageRecord) target).page);
            }
        }

        /** The activity ends: every page is destroyed, top first. */
        public void destroy() {
            // Only onDestroy is called; the pages' views are not removed from the container.
            for (int i = records.size() - 1; i >= 0; i--) {
                records.get(i).page.onDestroy();
            }
            records.clear();
        }
    }
}
