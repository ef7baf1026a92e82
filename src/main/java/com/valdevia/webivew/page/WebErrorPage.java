/*
 * Shows an error screen for a web page in one of two layouts, chosen by the "error_typy" argument,
 * and sends the user back to a stored target page on leaving. onCreate inflates the layout and
 * runs initViews, which reads that argument, styles the title bar and status bar from
 * ConfigManager settings, and switches the views for the chosen layout. setTarget stores the
 * target class, params and request code, and relaunchTarget opens that target before finishing
 * this page. Back, the close icon, a successful retry and any click other than refresh all end in
 * relaunchTarget.
 */
package com.valdevia.webivew.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.util.ImmersiveStatusBarUtil;
import com.autonavi.minimap.common.R;
import com.valdevia.ajx3.Ajx3Page;
import com.valdevia.pages.fragmentcontainer.page.AbstractBasePage;
import com.valdevia.widget.immersionbar.ImmersionBar;
import com.valdevia.widget.ui.TitleBar;

import java.util.ArrayList;

import unnamed.PageParams;
import unnamed.PageRegistry;
import unnamed.ServiceLocator;
import unnamed.ToastHelper;
import unnamed.TabSelectionListener;
import unnamed.H5Config;
import unnamed.NetworkUtils;
import unnamed.WebErrorModel;
import unnamed.PageRecord;
import unnamed.BitmapLoader;
import unnamed.ConfigManager;
import unnamed.PageView;
import unnamed.AppResourceUtil;

public final class WebErrorPage extends AbstractBasePage<WebErrorModel> implements View.OnClickListener {

    // Page opened again when this error page is left
    public Class targetClass;
    /**
     * Stays null until setTarget runs; while this or targetClass is null, relaunchTarget skips
     * navigation.
     */
    public PageParams targetParams;
    /**
     * Passed unchanged to navigateTo, and used only when targetClass and targetParams are both
     * set.
     */
    public int requestCode;
    // True when the page could not be opened at all ("error_typy" is "1")
    public boolean openError = false;

    /**
     * Walks indices from 0 up to the size of the page-stack list and returns the AJX context of
     * the first page that is an Ajx3Page. Returns null when the list is null or empty or holds no
     * such page. initViews needs this context only to load the configured back icon.
     */
    public final IAjxContext findAjxContext() {
        ArrayList<PageRecord> stack = PageRegistry.getPageStacks();
        if (stack != null && !stack.isEmpty()) {
            for (int i = 0; i < stack.size(); ++i) {
                PageView page = PageRegistry.getPageAt(i);
                if (page != null && page instanceof Ajx3Page) {
                    return ((Ajx3Page) page).getAjxView().getAjxContext();
                }
            }
        }
        return null;
    }

    /**
     * Must run after setContentView, because every findViewById here expects the
     * web_error_fragment views. With no arguments, openError keeps its false default.
     */
    public final void initViews() {
        PageParams arg = getArguments();
        if (arg != null) {
            // Any value other than exactly "1", including the default "0", selects the retry
            // layout.
            String type = arg.getString("error_typy", "0");
            openError = TextUtils.equals(type, "1");
        }
        TitleBar titleBar = (TitleBar) findViewById(R.id.title);
        titleBar.setFunctionVisibility(33, View.GONE);
        titleBar.setFunctionVisibility(2, View.GONE);
        titleBar.setOnBackClickListener(this);
        titleBar.setOnExBackClickListener(this);
        findViewById(R.id.refresh_btn).setOnClickListener(this);

        String navH5StartColor = ConfigManager.getInstance().getSettings().getString("navH5StartColor", "#FFFFFF");
        String navH5EndColor = ConfigManager.getInstance().getSettings().getString("navH5EndColor", "#FFFFFF");
        // Both colors default to white, which gives a flat gradient. Color.parseColor throws
        // IllegalArgumentException on a setting it cannot parse, so a bad value stops initViews
        // here.
        int[] iColor ={Color.parseColor(navH5StartColor), Color.parseColor(navH5EndColor)};
        // The title bar, the status-bar view and the open-error title layout all share this one
        // drawable.
        GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, iColor);
        // 设置Background 属性
        titleBar.setBackground(shape);
        // The status-bar placeholder view is sized to the real status bar height and painted with
        // the same gradient, so the title bar and status bar look continuous.
        if (ImmersiveStatusBarUtil.isDeviceSupportImmersive()) {
            View v = findViewById(R.id.statusBar);
            int statusBarH =  ImmersiveStatusBarUtil.getStatusBarHeight(getContext());
            ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarH);
            v.setLayoutParams(layoutParams);
            v.setBackground(shape);

            // 沉浸式调整StatusBar字体颜色
            ImmersiveStatusBarUtil.setStatusBarLightMode(getActivity(),Color.parseColor("#00000000"));
        }
        // 调整header后退button图标
        String navH5BackIcon = ConfigManager.getInstance().getSettings().getString("navH5BackIcon", "");
        // An empty setting keeps the layout's own back icon. A set icon is also skipped when no
        // Ajx3Page is found, since the loader needs its context.
        if (!TextUtils.isEmpty(navH5BackIcon)) {
            IAjxContext ctx = findAjxContext();
            if(ctx != null){
                Bitmap backIconBitmap = BitmapLoader.loadBitmap(ctx, navH5BackIcon);
                titleBar.getmBackImg().setImageBitmap(backIconBitmap);
            }
        }
        // 调整title字体颜色
        String navH5TitleColor = ConfigManager.getInstance().getSettings().getString("navH5TitleColor","#333333");
        titleBar.getmTitleTView().setTextColor(Color.parseColor(navH5TitleColor));
        // 调整webView的状态栏颜色
        String statusbarstyle = ConfigManager.getInstance().getSettings().getString("statusH5barstyle", "");
        // Only "lightContent" gives light status-bar text; "default", empty and any other value
        // give dark text.
        if ("default".equals(statusbarstyle)) {
            ImmersionBar.with(getActivity()).statusBarDarkFont(true).navigationBarEnable(false).init();
        } else if ("lightContent".equals(statusbarstyle)) {
            ImmersionBar.with(getActivity()).statusBarDarkFont(false).navigationBarEnable(false).init();
        } else {
            ImmersionBar.with(getActivity()).statusBarDarkFont(true).navigationBarEnable(false).init();
        }
        ImageView refreshImgView = (ImageView)findViewById(R.id.btn_refresh);
        TextView webErrorTitle = (TextView)findViewById(R.id.web_error_text_Title);
        TextView webErrorContent = (TextView)findViewById(R.id.web_error_text);
        Button refreshBtn = (Button) findViewById(R.id.refresh_btn);
        ImageView openErrorIcon = (ImageView) findViewById(R.id.error_icon);
        TextView openErrorText = (TextView) findViewById(R.id.error_text_tip);
        RelativeLayout openErrorTitleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        ImageView openErrorCloseIcon = (ImageView) findViewById(R.id.close_icon);
        // The open-error layout hides the title bar and every retry control, then shows its own
        // title layout with the shared gradient. Its close icon leads back to the target, the same
        // way back does.
        if (openError) {
            titleBar.setTitle(AppResourceUtil.getString(R.string.web_page_title_open_error));
            refreshImgView.setVisibility(View.GONE);
            webErrorTitle.setVisibility(View.GONE);
            webErrorContent.setVisibility(View.GONE);
            refreshBtn.setVisibility(View.GONE);
            openErrorIcon.setVisibility(View.VISIBLE);
            openErrorText.setVisibility(View.VISIBLE);
            titleBar.setVisibility(View.GONE);
            openErrorTitleLayout.setVisibility(View.VISIBLE);
            openErrorTitleLayout.setBackground(shape);
            openErrorCloseIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    relaunchTarget();
                }
            });
        } else {
            // Sets every view to the opposite visibility of the open-error branch.
            titleBar.setTitle(AppResourceUtil.getString(R.string.web_page_title_error));
            refreshImgView.setVisibility(View.VISIBLE);
            webErrorTitle.setVisibility(View.VISIBLE);
            webErrorContent.setVisibility(View.VISIBLE);
            refreshBtn.setVisibility(View.VISIBLE);
            openErrorIcon.setVisibility(View.GONE);
            openErrorText.setVisibility(View.GONE);
            titleBar.setVisibility(View.VISIBLE);
            openErrorTitleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Navigation happens only when both target class and params were set, but finish runs in every
     * case. Leaving without a prior setTarget therefore just closes this page.
     */
    public final void relaunchTarget() {
        if (targetClass != null && targetParams != null) {
            navigateTo(targetClass, targetParams, requestCode);
        }
        finish();
    }

    /**
     * Forwards to relaunchTarget on the given page; a null page throws NullPointerException.
     */
    public static void relaunchFromPage(WebErrorPage webErrorPage) {
        webErrorPage.relaunchTarget();
    }

    @Override
    public WebErrorModel createPresenter() {
        return new WebErrorModel();
    }

    public void setTarget(Class<? extends PageView> targetClass, PageParams targetParams, int requestCode) {
        this.targetClass = targetClass;
        this.targetParams = targetParams;
        this.requestCode = requestCode;
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        setContentView(R.layout.web_error_fragment);
        initViews();
    }

    @Override
    public void onBackPressed() {
        // Back never does a plain pop here; it reopens the target and closes this page.
        relaunchTarget();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.refresh_btn) {
            PageParams params = getArguments();
            // Retry needs a connected network and an "h5_config" object in the arguments.
            // Otherwise it only shows the network-error toast and stays on this page.
            if (NetworkUtils.isConnected() && null != params && null != params.getObject("h5_config")) {
                // The relaunch comes before the listener call, so the listener gets whatever
                // PageRegistry reports as current after navigateTo and finish have been requested.
                relaunchTarget();
                // The cast assumes the stored object is an H5Config; any other type throws
                // ClassCastException.
                H5Config h5Config  = (H5Config) params.getObject("h5_config");
                TabSelectionListener tabListener = ServiceLocator.getInstance().getService(TabSelectionListener.class);
                if (null != tabListener) {
                    tabListener.onTabUnselected(PageRegistry.getCurrentPage(), h5Config);
                }
            } else {
                ToastHelper.showToast(getString(R.string.net_error_message));
            }
        } else {
            // Any other clicked view, such as the title-bar back buttons registered in initViews,
            // leaves to the target.
            relaunchTarget();
        }
    }
}
