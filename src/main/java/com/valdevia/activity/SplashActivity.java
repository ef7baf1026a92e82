/*
 * Shows a first-launch agreement screen, and once the user accepts (or on any later launch)
 * forwards to NewMapActivity. onCreate drops duplicate launcher starts, defers to the StartupGate,
 * stops on low storage, then checkFirstLaunch either builds the agreement UI or calls
 * enterMapOnce. The agreement screen switches between an agreement panel and an exit-tips panel.
 * It opens agreement pages in one WebDialog at a time and records acceptance in a
 * shared-preferences flag. exitRequested is set by the exit button or the back key, and it makes
 * onDestroy end the process with System.exit.
 */
package com.valdevia.activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.DisplayCutout;
import android.view.SearchEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.autonavi.minimap.common.R;
import com.autonavi.utils.ui.ViewUtil;
import com.valdevia.widget.immersionbar.ImmersionBar;

import java.util.List;

import org.json.JSONObject;

import unnamed.AppInitializer3;
import unnamed.AppInfo;
import unnamed.ConfigStore;
import unnamed.Logger4;
import unnamed.LowSpaceChecker;
import unnamed.MainService;
import unnamed.PerformanceTracker;
import unnamed.PermissionRequest2;
import unnamed.ServiceLocator;
import unnamed.TextMeasurer;
import unnamed.AppConfig2;
import unnamed.LoginPageConfig;
import unnamed.WebDialog;
import unnamed.StartupGate;

public class SplashActivity extends AMapBaseActivity {

    /**
     * Built with this activity; onCreate returns early when shouldIntercept() is true, and
     * onDestroy reads its intercepted field to decide whether views were ever bound.
     */
    public final StartupGate startupGuard = new StartupGate(this);

    /**
     * true：销毁时结束进程（点击“退出应用”按钮或按返回键）<br/>
     * false：默认为false
     */
    public boolean exitRequested = false;

    /**
     * 是否有刘海
     */
    public boolean hasDisplayCutout = false;
    /**
     * 协议弹窗
     */
    public WebDialog dialog;

    /**
     * Guards enterMapOnce so NewMapActivity is started at most once per activity instance, even if
     * accept is tapped again before finish takes effect.
     */
    public boolean mainStarted = false;

    public final void enterMapOnce() {
        if (!mainStarted) {
            mainStarted = true;
            enterMainActivity();
        }
    }

    /**
     * Receives the result posted from checkDisplayCutout; it is called only when the insets report
     * a DisplayCutout, so a missing cutout object leaves the caller's value unchanged.
     */
    public interface CutoutCallback {
        void onCutoutChecked(boolean hasCutout);
    }

    /**
     * 检查首次启动
     */
    public final void checkFirstLaunch() {
        //判断是否为首次启动
        boolean isFirst = new ConfigStore(ConfigStore.PrefsSource.SharedPreferences).getBoolean("SP_FIRST_REQUESTED",
                true);
        // The flag defaults to true when it was never stored. Accepting the agreement writes false,
        // so later launches go straight to the main screen.
        if (isFirst) {
            // The agreement layout is inflated only on first launch; every findViewById in
            // applyTheme and bindClickListeners depends on it, so both must run after this line.
            setContentView(R.layout.activity_splash_new);
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)//状态栏文字和图标颜色  默认为黑色字体和图标
                    .navigationBarEnable(false)
                    .init();
            // DisplayCutout APIs exist from API 28; on older devices hasDisplayCutout stays false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                checkDisplayCutout(new CutoutCallback() {
                    @Override
                    public void onCutoutChecked(boolean hasCutout) {
                        // Set asynchronously after the decor view is laid out, so a WebDialog
                        // opened before the posted check runs is created with false.
                        hasDisplayCutout = hasCutout;
                    }
                });
            }
            //动态根据产品配置加载不同的主题背景
            applyTheme();
            bindClickListeners();
        } else {
            enterMapOnce();
        }
    }

    /**
     * 绑定点击事件
     */
    public final void bindClickListeners() {
        //暂不使用
        findViewById(R.id.tv_not_use).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportEvent("dri-passpage", "Disapprove_click");
                // Hides the agreement panel and shows the exit-tips panel; the "look again" button
                // reverses this.
                applyAgreementVisibility(false);
            }
        });
        //点击协议弹窗，接受按钮
        findViewById(R.id.tv_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.cl_root).setVisibility(View.GONE);
                // Writing false here makes checkFirstLaunch skip the agreement screen on every
                // later launch.
                new ConfigStore(ConfigStore.PrefsSource.SharedPreferences).putBoolean("SP_FIRST_REQUESTED", false);

                // Permissions are requested and the local engine initialised only after consent;
                // enterMapOnce then starts the map screen and finishes this activity.
                PermissionRequest2.request();
                AppInitializer3.initLocalEngine();
                enterMapOnce();

                PerformanceTracker.getInstance().setAgreementAccepted(true);
            }
        });
        //跳转到用户协议
        View agreementWarp = findViewById(R.id.cl_agreement_user);
        agreementWarp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUserAgreementDialog();
            }
        });
        //跳转到隐私政策
        findViewById(R.id.cl_agreement_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrivacyAgreementDialog();
            }
        });
        //平台注册协议
        View vRegAgreementWarp = findViewById(R.id.cl_agreement_register);
        View vLineRegAgreement = findViewById(R.id.v_line_agreement_register);
        View contentLayout = findViewById(R.id.layout_agreement_content);
        // The registration agreement row is shown only for tenant "1" outside the "publish"
        // environment, or for tenant "800608" in "publish"; for example, tenant "1" in "publish"
        // hides it.
        if ((TextUtils.equals(AppConfig2.getTenantId(), "1") && !"publish".equals(AppConfig2.getEnvironment()))
                || (TextUtils.equals(AppConfig2.getTenantId(), "800608") && "publish".equals(AppConfig2.getEnvironment()))) {
            vRegAgreementWarp.setVisibility(View.VISIBLE);
            vLineRegAgreement.setVisibility(View.VISIBLE);
            vRegAgreementWarp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRegAgreementDialog();
                }
            });

            // Re-anchors the content area between the title and the now-visible registration row,
            // with 20dp top and bottom margins, so the row does not overlap the content.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
            layoutParams.setMargins(0, TextMeasurer.dpToPx(this, 20), 0, TextMeasurer.dpToPx(this, 20));
            layoutParams.bottomToTop = R.id.cl_agreement_register;
            layoutParams.topToBottom = R.id.tv_agreement_title;
            contentLayout.setLayoutParams(layoutParams);
            ((AppCompatTextView) this.findViewById(R.id.tv_agreement_title)).setText(getString(R.string.permission_serve_agreement_title));
        } else {
            vRegAgreementWarp.setVisibility(View.GONE);
            vLineRegAgreement.setVisibility(View.GONE);
        }
        //退出应用
        findViewById(R.id.tv_tips_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportEvent("dri-passpage", "exitApp_click");
                // After finish, onDestroy sees this flag and calls System.exit.
                exitRequested = true;
                finish();
            }
        });
        //再看一看
        findViewById(R.id.tv_tips_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportEvent("dri-passpage", "lookAgain_click");
                applyAgreementVisibility(true);
            }
        });
    }

    /**
     * 根据配置动态加载不同的主题背景
     */
    public final void applyTheme() {
        // 读取配置文件的渐变背景颜色值
        String startColor = AppConfig2.getGradientStartColor();
        String endColor = AppConfig2.getGradientEndColor();
        // 定义渐变颜色数组
        int[] colors = new int[]{Color.parseColor(startColor), Color.parseColor(endColor)};
        // 创建 GradientDrawable 并设置渐变效果
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE); // 设置形状为矩形
        gradientDrawable.setCornerRadius(80); // 设置圆角
        // 给按钮背景设置渐变背景
        AppCompatTextView acceptBtn = this.findViewById(R.id.tv_accept);
        AppCompatTextView againBtn = this.findViewById(R.id.tv_tips_again);
        // 读取协议弹窗的文字颜色
        String textAndIconColor = AppConfig2.getButtonTextColor();
        // Both buttons get the same GradientDrawable instance, so any later change to it affects
        // both.
        acceptBtn.setBackground(gradientDrawable);
        acceptBtn.setTextColor(Color.parseColor(textAndIconColor));
        againBtn.setBackground(gradientDrawable);
        againBtn.setTextColor(Color.parseColor(textAndIconColor));
        //暂不使用的颜色修改，点击我不使用的按钮和点击退出应用按钮
        //设置不同状态下的背景
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(this.getResources().getColor(R.color.v3_font_white));// 设置背景颜色
        shape.setStroke(1, Color.parseColor(AppConfig2.getSecondaryColor()));//设置线的粗细和颜色
        shape.setCornerRadius(80);//设置圆角弧度
        AppCompatTextView notUseBtn = this.findViewById(R.id.tv_not_use);
        AppCompatTextView exitBtn = this.findViewById(R.id.tv_tips_exit);
        notUseBtn.setBackground(shape);
        notUseBtn.setTextColor(Color.parseColor(AppConfig2.getSecondaryColor()));
        exitBtn.setBackground(shape);
        exitBtn.setTextColor(Color.parseColor(AppConfig2.getSecondaryColor()));
        // 修改dialog提示弹窗中的icon
        this.findViewById(R.id.iv_icon).setBackground(this.getDrawable(R.drawable.v3_icon));
        // 修改dialog提示弹窗中应用名称显示为配置文件中的名称
        AppCompatTextView exitApp =  this.findViewById(R.id.tv_app_name);
        exitApp.setText(this.getResources().getString(R.string.app_name));
        //设置清单中协议提示文字
        TextView privacyAgreement = findViewById(R.id.tv_agreement_desc);
        // The description string is parsed as HTML, so markup in the resource is rendered as
        // styled text.
        privacyAgreement.setText(Html.fromHtml(getAgreementDesc(this)));
    }

    /**
     * Returns true only when the action is ACTION_MAIN and a category equals CATEGORY_LAUNCHER; a
     * home-screen tap returns true, while an ACTION_VIEW deep link returns false.
     */
    public final boolean isLauncherIntent() {
        if (!TextUtils.isEmpty(getIntent().getAction()) && getIntent().getAction().contentEquals(Intent.ACTION_MAIN)) {
            if (getIntent().getCategories() != null && getIntent().getCategories().size() > 0) {
                for (String category : getIntent().getCategories()) {
                    if (category.contentEquals(Intent.CATEGORY_LAUNCHER)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     *  显示隐私政策
     */
    public final void showPrivacyAgreementDialog() {
        showAgreementDialog(true);
    }

    /**
     * 查看服务平台注册协议
     *
     */
    public final void showRegAgreementDialog() {
        showWebDialog(getRegAgreementUrl());
    }

    /**
     * 显示用户协议
     *
     */
    public final void showUserAgreementDialog() {
        showAgreementDialog(false);
    }

    /**
     * Does nothing while a dialog is already showing, so repeated taps open only one; the field
     * keeps the newest dialog, which onBackPressed dismisses.
     */
    public void showAgreementDialog(boolean privacy) {
        if (dialog != null && dialog.isShowing()) return;
        String url = buildAgreementUrl(privacy);
        dialog = new WebDialog(this, true, url, hasDisplayCutout);
        dialog.show();
    }

    public void showWebDialog(String url) {
        if (dialog != null && dialog.isShowing()) return;
        dialog = new WebDialog(this, true, url, hasDisplayCutout);
        dialog.show();
    }


    /**
     * 进入mainActivity
     */
    public final void enterMainActivity() {
        Intent intent;
        // A launcher start gets a fresh intent; any other start copies the original so that its
        // action, data and extras reach NewMapActivity.
        if (isLauncherIntent()) {
            intent = new Intent(getApplicationContext(), NewMapActivity.class);
        } else {
            intent = new Intent(getIntent());
            intent.setClass(getApplicationContext(), NewMapActivity.class);
            // When relaunched from recents, data, action and extras are cleared so that a stale
            // request is not delivered again; only the target class remains.
            if (getIntent() != null && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) {
                intent.setData(null);
                intent.setAction("");
                intent.replaceExtras(new Bundle());
            }
        }
        // ActivityNotFoundException is swallowed, and finish still runs, so a failed start closes
        // the splash anyway.
        try {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
        finish();
    }

    /**
     * 设置隐私、用户协议是否显示
     *
     * @param flag true显示
     */
    public final void applyAgreementVisibility(boolean flag) {
        // true shows the agreement panel and its background and hides the tips pair; false does
        // the opposite, so exactly one pair is visible.
        int agreementVisibility = flag ? View.VISIBLE : View.GONE;
        int notAgreementVisibility = flag ? View.GONE : View.VISIBLE;

        findViewById(R.id.cl_agreement_tips_root).setVisibility(notAgreementVisibility);
        findViewById(R.id.view_bg_tips).setVisibility(notAgreementVisibility);

        findViewById(R.id.cl_agreement_root).setVisibility(agreementVisibility);
        findViewById(R.id.view_bg_agreement).setVisibility(agreementVisibility);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open dialog; otherwise it finishes the activity and marks
        // exitRequested, so the process exits in onDestroy.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        } else {
            super.onBackPressed();
            exitRequested = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When a launcher intent brings an existing task to front and this activity is not its
        // root, the app is already running, so this extra splash closes at once.
        if(!isTaskRoot() && getIntent() != null) {
            int intentFlags = getIntent().getFlags();
            if((intentFlags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) == Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                    && isLauncherIntent()) {
                finish();
                return;
            }
        }

        // When the gate intercepts, onCreate stops before any layout is set.
        if (startupGuard.shouldIntercept()) {
            return;
        }

        // When LowSpaceChecker.checkAndWarn returns true, the activity finishes and the process
        // ends immediately.
        if (LowSpaceChecker.checkAndWarn(this)) {
            finish();
            System.exit(0);
            return;
        }

        checkFirstLaunch();
    }

    /**
     * Returning false ignores search-key requests on this screen.
     */
    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        return false;
    }

    /**
     * Returning null means no action mode, such as the text-selection toolbar, is started for this
     * window.
     */
    @Nullable
    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Intercepted starts never inflated the agreement views, so unbindViews is skipped; the
        // exit-on-destroy rule is the same in both paths.
        if (startupGuard.intercepted) {
            super.onDestroy();
            if (exitRequested) {
                System.exit(0);
            }
            return;
        }
        unbindViews();
        super.onDestroy();
        if (exitRequested) {
            System.exit(0);
        }
    }

    /**
     * 事件上报
     *
     * @param pageName
     */
    public final void reportEvent(String action, String pageName) {
        // The first argument is passed to Logger4 as the action, and the second as both the "name"
        // field and pageName; any failure while building the JSON or logging is swallowed so that
        // a click handler is never interrupted.
        try {
            JSONObject json = new JSONObject();
            json.put("name", pageName);
            json.put("appSign", AppInfo.getAppSign(getApplicationContext()));
            Logger4.log(action, pageName, json);
        } catch (Exception e) {
        }
    }

    /**
     * 取消背景色，防止存在内存泄露
     */
    public final void unbindViews() {
        try {
            // peekDecorView returns null when no decor view exists; any Throwable from unbinding
            // is ignored.
            ViewUtil.unbindDrawables(getWindow().peekDecorView());
        } catch (Throwable ignored) {
        }
    }

    /**
     * 获取协议地址
     *
     * @param isPrivacy true为隐私政策，false为用户协议
     * @return
     */
    public final String buildAgreementUrl(boolean isPrivacy) {
        String commonText = "portal";
        StringBuilder sb = new StringBuilder();
        String clientType = ServiceLocator.getService(MainService.class).getClientType();
        sb.append("publish".equals(AppConfig2.getEnvironment()) ? "https://" : "http://");
        sb.append(AppConfig2.getHost());
        sb.append("/");
        sb.append(commonText);
        sb.append("/");
        sb.append("comtext/index.html?tenantId=");
        sb.append(AppConfig2.getTenantId());
        // 类型为"3001"时附加"isLegend"参数
        sb.append(TextUtils.equals(LoginPageConfig.getModelCode(), "3001") ? "&isLegend=true" : "");
        sb.append("&code=");
        // 类型为"3001"时不附加clientType
        sb.append(TextUtils.equals(LoginPageConfig.getModelCode(), "3001") ? "" : clientType);
        // The client type from the previous step and this suffix are concatenated with no
        // separator, so together they form a single code value.
        sb.append(TextUtils.equals(LoginPageConfig.getModelCode(), "3001") ? isPrivacy?"privacyAgreement":"agreement" : isPrivacy ? "PrivacyAgreement" : "Agreement");
        sb.append("&fromType=AgreementPopup");
        return sb.toString();
    }

    /**
     * 获取检查项说明
     *
     * @param activity
     * @return
     */
    public final String getAgreementDesc(SplashActivity activity) {
        // Falls back to permission_agreement_text when agreement_desc is empty.
        String desc = getString(R.string.agreement_desc);
        return TextUtils.isEmpty(desc) ? getString(R.string.permission_agreement_text) : desc;
    }

    /**
     * 当android系统版本大于等于9.0时(API 28)，通过如下方法进行判断设备是否存在刘海屏
     */
    @TargetApi(28)
    public void checkDisplayCutout(CutoutCallback callback) {
        // The check is posted to the decor view so that the insets are read after attachment; if
        // the insets or the cutout are null, or an exception is thrown, the callback is never
        // called.
        View decorView = getWindow().getDecorView();
        if (decorView != null) {
            final View finalDecorView = decorView;
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        WindowInsets windowInsets = finalDecorView.getRootWindowInsets();
                        if (windowInsets != null) {
                            DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                            if (displayCutout != null) {
                                List<Rect> rects = displayCutout.getBoundingRects();
                                if (rects == null || rects.size() == 0) {
                                    callback.onCutoutChecked(false);
                                } else {
                                    callback.onCutoutChecked(true);
                                }
                            }
                        }

                    } catch (Exception e) {
                    }

                }
            });
        }
    }

    /**
     * 获取服务平台注册协议地址
     *
     * @return
     */
    public final String getRegAgreementUrl() {
        // Only tenants "800608" and "1" get a link; any other tenant gets an empty string.
        String link = "";
        if (TextUtils.equals("800608", AppConfig2.getTenantId())) {
            link = "https://h5.ridehail.example/portal/comtext/index.html#/?tenantId=800608&code=platformRegAgreement&fromType=AgreementPopup";
        } else if (TextUtils.equals(AppConfig2.getTenantId(), "1")) {
            link = "https://cdntest.ridehail.example/portal/comtext/index.html#/?tenantId=1&code=platformRegAgreement&fromType=AgreementPopup";
        }
        return link;
    }


}
