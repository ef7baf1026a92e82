/*
 * Runs the app's main map screen: it hosts the map view, a router-managed stack of script, web and
 * native pages, a splash and guide layer, container slots that pages fill with views, and a
 * permission explanation banner. Creation goes through onCreateSetup, which may stop at the
 * startup gate or the low-space check. Otherwise it calls initViews, which builds the layout, the
 * page router, the session listeners, the map and the splash presenter, then dispatches the
 * launching intent. The later lifecycle hooks return at once when the gate intercepted startup.
 * They reach the page stack, lifecycle dispatcher, map and location overlay only after
 * viewInitialized is set. Route drawing keeps a shared list of requests, keeps only the newest and
 * either draws it directly or asks for an asynchronous drive search whose listener draws the
 * result.
 */
package com.valdevia.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import blmpkg.com.blm.business.wing.WingActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BaseOverlay;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.Polyline;
import com.amap.api.navi.AMapNavi;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.autonavi.common.utils.RemotePackageConfig;
import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.autonavi.minimap.ajx3.util.ImmersiveStatusBarUtil;
import com.autonavi.minimap.ajx3.util.StringUtils;
import com.autonavi.minimap.common.R;
import com.valdevia.ajx3.Ajx3DialogPage;
import com.valdevia.ajx3.Ajx3Page;
import com.valdevia.ajx3.modules.ModuleAmapApp;
import com.valdevia.ajx3.modules.ModuleSchemeTest;
import com.valdevia.ajx3.upgrade.NativeDownLoadPage;
import com.valdevia.global.AMapAppGlobal;
import com.valdevia.pages.fragmentcontainer.page.AbstractBasePage;
import com.valdevia.webivew.page.WebViewPage;

import floatingwindow.ModuleFloatingWindow;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PageClassProvider;
import unnamed.StartupTimer;
import unnamed.MapJsBridge;
import unnamed.RouteDisplayInfo;
import unnamed.PerformanceTracker;
import unnamed.MapView;
import unnamed.ForegroundTracker;
import unnamed.PageTypes;
import unnamed.WxApiFacade;
import unnamed.LayoutHelper;
import unnamed.H5OfflineCache;
import unnamed.GuideState;
import unnamed.PageParams;
import unnamed.LifeCycleManager;
import unnamed.PerfTracker;
import unnamed.AppInitializer3;
import unnamed.LoginPageConfig;
import unnamed.PageHost;
import unnamed.LifeCycleListener;
import unnamed.DebugFlags;
import unnamed.AppInfo;
import unnamed.IntCallback;
import unnamed.Logger4;
import unnamed.PageRegistry;
import unnamed.NetworkUtils;
import unnamed.LocationManager2;
import unnamed.ActivityLifecycleDispatcher;
import unnamed.PageNavigator;
import unnamed.ToastHelper;
import unnamed.PermissionRequest;
import unnamed.MultiCpHelper;
import unnamed.RouterEngine;
import unnamed.ServiceLocator;
import unnamed.BatteryHelper;
import unnamed.RouteSearchManager;
import unnamed.SchemeRouter;
import unnamed.PageMonitor;
import unnamed.SessionCleaner;
import unnamed.AppSession;
import unnamed.PageHolder;
import unnamed.MainService;
import unnamed.PushLayoutHelper;
import unnamed.MapModeManager;
import unnamed.PermissionManager;
import unnamed.AppMonitor;
import unnamed.StartupGate;
import unnamed.AlertLayoutHolder;
import unnamed.LifecycleRegistry;
import unnamed.LowSpaceChecker;
import unnamed.CommonUtils;
import unnamed.ScreenshotManager;
import unnamed.ServiceLocator;
import unnamed.NaviViewConfig;
import unnamed.MapOverlayHelper;
import unnamed.AppConfig;
import unnamed.AppConfig2;
import unnamed.ConfigStore;
import unnamed.PageRecord;
import unnamed.MainMapActivity;
import unnamed.PageTracker;
import unnamed.TextMeasurer;
import unnamed.PermissionRequest2;
import unnamed.ScreenStateTracker;
import unnamed.ServiceLocator;
import unnamed.AppConfig5;
import unnamed.BitmapLoader;
import unnamed.DisplayUtils;
import unnamed.StringStack;
import unnamed.IntentRouter;
import unnamed.StorageUtils;
import unnamed.RouteCacheManager;
import unnamed.ActivityProvider;
import unnamed.SettingsManager;
import unnamed.MainMapLocationOverlay;
import unnamed.AlertDialogs;
import unnamed.PageView;
import unnamed.BackgroundAware;
import unnamed.SplashPresenter;
import unnamed.MapModule;
import unnamed.Logger4;
import unnamed.MapActivity;

/**
 * Receives its lifecycle through overridden hooks such as onCreateSetup, onStarted, onResumed,
 * onBackground, onStopped and onDestroyed rather than the usual Activity callbacks, and answers
 * the container, map and callback calls declared by the implemented interfaces.
 */
public class NewMapActivity extends WingActivity implements BackgroundAware, MapActivity, MainMapActivity {
    /**
     * Static, so it is shared by every instance. initViews sets it to true, and releaseResources
     * and onDestroyCleanup set it back to false. processPendingIntent does nothing while it is
     * false.
     */
    public static boolean mapReady;
    public RelativeLayout mapContainer;
    public FrameLayout bottomContainer;
    public FrameLayout customContainer;
    public FrameLayout settingContainer;
    public LinearLayout topContainer;
    public PopupWindow popupWindow;
    public IntentRouter schemeHandler;
    /**
     * Set to true in onBackground and to false in onResumed once the startup gate check passes;
     * isInBackground returns it.
     */
    public boolean inBackground;
    public ActivityLifecycleDispatcher lifecycleTracker;
    public RouterEngine pageManager;
    public BroadcastReceiver screenReceiver;
    public LifeCycleListener.ForegroundListener serviceCallback;
    public FrameLayout splashBg;
    public ImageView mapMask;
    public SplashPresenter splashPresenter;
    public FrameLayout splashLayout;
    /**
     * Kept from onCreateSetup so that initMap can hand it to the map holder's onCreate, so it has
     * to be stored before initViews runs.
     */
    public Bundle savedState;
    public MapModeManager mapViewHolder;
    public MainMapLocationOverlay locationOverlay;
    public JsFunctionCallback homeCallback;
    /**
     * Becomes true only when the delayed splash teardown in hideSplashMask has actually run.
     */
    public boolean splashDismissed;
    public JsFunctionCallback screenshotCallback;
    public ViewGroup permissionDescLayout;
    /**
     * Receives message 100 from the foreground listener. removeCallbacksAndMessages(null) in
     * releaseResources and onDestroyCleanup also drops the delayed start-intent runnable that
     * dispatchStartIntent posts here.
     */
    public final Handler handler = new ToastHandler(this);
    /**
     * Guards screenReceiver so that it is registered at most once and unregistered only while
     * registered.
     */
    public boolean receiverRegistered = false;
    /**
     * True from onPauseCleanup until onResumeSetup. The screenshot listener ignores any capture
     * that arrives while it is set.
     */
    public boolean mapPaused = false;
    /**
     * Worked out once when the instance is built. When true, onCreateSetup opens the low-space
     * page and exits the process, and onDestroyCleanup returns before tearing down the page stack
     * and script service.
     */
    public boolean restartRequired = LowSpaceChecker.getInstance(AMapAppGlobal.getApplication()).isLowSpace();
    /**
     * Set once by initSessionAndListeners. Together with AppConfig.isCleanExit() it makes every
     * later resume call refreshScreenState.
     */
    public boolean pendingResume = false;
    public boolean viewInitialized = false;
    /**
     * Holds an intent that carried an action or data and arrived while schemeHandler was null.
     * dispatchStartIntent routes it in place of an empty launch intent and then resets it to null.
     */
    public Intent pendingIntent = null;
    /**
     * onCreateSetup returns before initViews when shouldIntercept() is true. Every later lifecycle
     * hook checks its intercepted flag and returns early, so none of the uninitialized fields are
     * touched.
     */
    public final StartupGate startupGate = new StartupGate(this);
    /**
     * Given to SplashPresenter as its completion callback. If no script page has been shown yet,
     * finishing waits 500 ms on splashLayout, so a result such as code 0 arriving before onAjxShow
     * hides the splash half a second later instead of at once.
     */
    public IntCallback orientationListener = new IntCallback() {
        @Override
        public void onResult(final int code) {
            if (!ajxShowing) {
                splashLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finishScreenshotFlow(code);
                    }
                }, 500L);
            } else {
                finishScreenshotFlow(code);
            }
        }
    };
    public boolean navigationReady = false;
    /**
     * Given to SplashPresenter. Its value decides, together with GuideState.active, whether the
     * presenter is paused and resumed alongside the activity.
     */
    public com.valdevia.global.Callback resultCallback = new com.valdevia.global.Callback() {
        @Override
        public void callback(Object value) {
            // The value is cast to Boolean, so any other type or null would throw here; errors are
            // ignored.
            navigationReady = ((Boolean) value).booleanValue();
        }

        @Override
        public void error(Throwable error, boolean isPost) {
        }
    };
    /**
     * onStartSession sets both times to the same current time.
     */
    public long lastResumeTime = 0L;
    public long lastPauseTime = 0L;
    public boolean ajxShowing = false;
    /**
     * Records whether the bottom container currently holds a view. Type 3 of addContainerView
     * shows the status-bar strip only while this is true.
     */
    public boolean bottomVisible = true;
    /**
     * A main-looper handler that shows or hides the permission banner. It holds the activity only
     * weakly.
     */
    public final PermissionHandler permissionHandler = new PermissionHandler(this);
    /**
     * Registered with PermissionRequest2 in onCreateSetup and unregistered in onDestroyed. Each
     * notification is posted to permissionHandler as a banner message.
     */
    public final Observer settingsObserver = new Observer() {
        @Override
        public void update(Observable observable, Object obj) {
            permissionHandler.postPermissionDesc(obj);
        }
    };
    /**
     * Route requests that are drawn or waiting for a search. requestRoute prunes the entries
     * marked selected, and clearRoutesBefore cancels entries by age.
     */
    public ArrayList<RouteDisplayInfo> routeRequests = new ArrayList<>();
    /**
     * Stored by requestIgnoreBatteryOptimization and used once by handleActivityResult for request
     * code 10086.
     */
    public JsFunctionCallback batteryCallback = null;

    /**
     * Ties one drive route search to one request and map. The constructor stores itself as
     * request.callback so that requestRoute and clearRoutesBefore can later cancel it through the
     * request.
     */
    public class RouteCallback implements RouteSearch.OnRouteSearchListener {

        public MapOverlayHelper routeOverlay;
        public RouteDisplayInfo request;
        public AMap map;

        public RouteCallback(RouteDisplayInfo routedisplayinfo, AMap amap) {
            request = routedisplayinfo;
            routedisplayinfo.callback = this;
            map = amap;
        }

        /**
         * Marks the request selected and dirty, so a search result that arrives late is dropped by
         * onDriveRouteSearched and the next requestRoute removes the entry. It then clears any
         * route already drawn. The marking is skipped when the request list is empty, but the
         * overlay is still cleared.
         */
        public void cancelRouteRequest() {
            if (routeRequests.size() > 0 && request != null) {
                request.selected = true;
                request.dirty = true;
            }
            if (routeOverlay != null) {
                routeOverlay.clear();
            }
        }

        @Override
        public void onDriveRouteSearched(DriveRouteResult result, int i) {
            // Ignores results for cancelled requests and results with no path list; the error code
            // argument is not checked.
            if (request == null || request.dirty || result == null || result.getPaths() == null) {
                return;
            }
            // Only the first returned path is drawn; an empty path list draws nothing.
            if (result.getPaths().size() > 0) {
                DrivePath drivePathV2 = result.getPaths().get(0);
                if (drivePathV2 == null) {
                    return;
                } else {
                    // Kept in routeOverlay so that a later cancelRouteRequest can clear what was
                    // drawn.
                    routeOverlay = new MapOverlayHelper(map, drivePathV2, request.startPoint, request.endPoint, request.startIcon, request.endIcon, request.points, request.labels);
                    routeOverlay.prepare();
                    routeOverlay.show();
                    routeOverlay.hide();
                    routeOverlay.refresh();
                    // Applies the request's view width, height and zoom bounds to the drawn route.
                    routeOverlay.setZoomRange(request.width, request.height, request.zoomMin, request.zoomMax);
                }
            }
        }

        /**
         * requestRoute only issues drive searches, so the bus, ride and walk callbacks do nothing.
         */
        @Override
        public void onBusRouteSearched(BusRouteResult busrouteresult, int i) {
        }

        @Override
        public void onRideRouteSearched(RideRouteResult rideroutereuslt, int i) {
        }

        @Override
        public void onWalkRouteSearched(WalkRouteResult walkrouteresult, int i) {
        }
    }

    public void onRestartSession() {
    }

    public void stopLocationOverlay() {
    }

    public void refreshScreenState() {
        ScreenStateTracker.getInstance(this).refresh();
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException on Android,
     * so the flag guards the call. It is reset to false either way.
     */
    private void unregisterScreenReceiver() {
        if (receiverRegistered) {
            unregisterReceiver(screenReceiver);
        }
        receiverRegistered = false;
    }

    /**
     * Removes any earlier listener first, so repeated calls leave exactly one registered. Entering
     * the foreground schedules message 100 after 500 ms, and leaving cancels it, so leaving within
     * half a second of entering means no toast.
     */
    public final void registerMessageListener() {
        unregisterMessageListener();
        LifeCycleManager.getInstance().register(serviceCallback = new LifeCycleListener.ForegroundListener() {
            @Override
            public void onForegroundLeft(@NonNull Class<?> class1) {
                handler.removeMessages(100);
            }

            @Override
            public void onForegroundEntered(@NonNull Class<?> class1) {
                handler.sendEmptyMessageDelayed(100, 500L);
            }

            @Override
            public void onActivityCreated(@NonNull Class<?> class1) {
            }
        });
    }

    /**
     * For each request older than the given time, searched routes are cancelled through their
     * callback, which also marks them for pruning. Directly drawn routes are only cleared and not
     * marked selected. No entry is removed from routeRequests here.
     */
    public void clearRoutesBefore(long time) {
        for (RouteDisplayInfo info : routeRequests) {
            if (info.timestamp < time) {
                RouteCallback callback = info.callback;
                if (callback != null) {
                    callback.cancelRouteRequest();
                    continue;
                }
                MapOverlayHelper owner = info.owner;
                if (owner != null) {
                    owner.clear();
                }
            }
        }
    }

    /**
     * Recycles the shared marker icon and sets it to null so it cannot be reused after recycling.
     * It then removes each polyline, marker or polygon from the map. Other overlay types are not
     * removed from the map, but every entry is dropped from the list.
     */
    public void clearOverlays() {
        ArrayList<BaseOverlay> overlays = LocationManager2.getInstance().overlays;
        BitmapDescriptor icon = LocationManager2.getInstance().markerIcon;
        if (icon != null) {
            icon.recycle();
            LocationManager2.getInstance().markerIcon = null;
        }

        if (overlays != null && overlays.size() > 0) {
            for (BaseOverlay baseOverlay : overlays) {
                if (baseOverlay != null) {
                    if (baseOverlay instanceof Polyline) {
                        ((Polyline) baseOverlay).remove();
                    } else if (baseOverlay instanceof Marker) {
                        ((Marker) baseOverlay).remove();
                    } else if (baseOverlay instanceof Polygon) {
                        ((Polygon) baseOverlay).remove();
                    }
                }
            }
            overlays.clear();
        }
    }

    public final void checkUriScheme(Uri data) {
        if (data != null) {
            String scheme = data.getScheme();
            if (!TextUtils.isEmpty(scheme)) {
                if (scheme.equals(SchemeRouter.primaryScheme)) {

                } else if (scheme.equals(SchemeRouter.featureScheme)) {

                }
            }
        }
    }

    /**
     * Needs schemeHandler, which onCreateSetup creates. It uses the launch intent unless that
     * intent is null or has neither data nor action and a pendingIntent is waiting. Routing is
     * delayed by 150 ms on handler and skipped if the activity is finishing by then.
     */
    public final void dispatchStartIntent() {
        if (schemeHandler == null) {
            return;
        }
        Intent tmpIntent = getIntent();
        if (pendingIntent != null && (tmpIntent == null || (tmpIntent.getData() == null && tmpIntent.getAction() == null))) {
            tmpIntent = pendingIntent;
        }
        final Intent startIntent = tmpIntent;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (startIntent != null) {
                    schemeHandler.route(startIntent);
                } else {
                    schemeHandler.handleIntent(startIntent);
                }
                pendingIntent = null;
            }
        }, 150L);
    }

    /**
     * Copies the "ajx_accessibility" preference, defaulting to false, into the static AppInfo
     * flag; it runs once in each initSessionAndListeners.
     */
    public final void loadAccessibilityConfig() {
        ConfigStore appPreferences = new ConfigStore(ConfigStore.PrefsSource.SharedPreferences);
        AppInfo.accessibilityEnabled = appPreferences.getBoolean("ajx_accessibility", false);
    }

    /**
     * Reports which page was on screen at the moment of a screenshot. It reads the top of the page
     * stack as the last index. Script pages report the top of StringStack when that stack is not
     * empty and their JS path otherwise, web pages report their URL, the download page reports a
     * fixed name, and any other page type reports nothing.
     */
    public final void reportCurrentPage() {
        final ArrayList<PageRecord> stacks = PageRegistry.getPageStacks();
        if (stacks == null || stacks.isEmpty()) {
            return;
        }
        final PageView pageView = PageRegistry.getPageAt(stacks.size() - 1);
        if (pageView != null) {
            if (pageView instanceof Ajx3Page) {
                final String pageFullName = ((Ajx3Page) pageView).getAjxView().getAjxContext().getJsPath();
                sendScreenshotEvent(StringStack.getInstance().size() > 0 ? StringStack.getInstance().peek() : pageFullName);
            } else if (pageView instanceof WebViewPage) {
                final String pageUrl = ((WebViewPage) pageView).getUrl();
                sendScreenshotEvent(pageUrl);
            } else if (pageView instanceof NativeDownLoadPage) {
                sendScreenshotEvent("MultiDownLoadPage");
            }
        }
    }

    /**
     * locationOverlay is created only in initMap, so the null check covers calls made before
     * initViews.
     */
    public void pauseLocationOverlay() {
        if (locationOverlay != null) {
            locationOverlay.pause();
        }
    }

    public void resumeLocationOverlay() {
        if (locationOverlay != null) {
            locationOverlay.resume();
        }
    }

    /**
     * Does nothing when the mask is already GONE. Otherwise, after 400 ms it makes the splash
     * background transparent, empties and hides it, drops the mask image and records the
     * dismissal.
     */
    public final void hideSplashMask() {
        if (mapMask != null && mapMask.getVisibility() != View.GONE) {
            mapMask.postDelayed(new Runnable() {
                @Override
                public void run() {
                    splashBg.setBackgroundColor(Color.parseColor("#00000000"));
                    splashBg.removeAllViews();
                    splashBg.setVisibility(View.GONE);
                    mapMask.setImageDrawable(null);
                    splashDismissed = true;
                }
            }, 400L);
            mapMask.getDrawable();
        }
    }

    /**
     * Runs only once because viewInitialized is set first. The order matters: splashBg must be
     * found before initFragments, which may empty it, the containers must be found before initMap
     * adds the map to mapContainer, and mapReady must be true before processPendingIntent, which
     * returns early otherwise.
     */
    public final void initViews() {
        if (this.viewInitialized) {
            return;
        }

        this.viewInitialized = true;
        mapReady = true;

        StartupTimer.getInstance().begin();

        setContentView(R.layout.map_activity);

        splashBg = (FrameLayout) findViewById(R.id.splash_bg);
        mapMask = (ImageView) findViewById(R.id.mapview_mask);
        PushLayoutHelper.attach((FrameLayout) findViewById(R.id.push_layout));

        // The status bar is made transparent, with dark or light icons chosen by the dark-mode
        // setting from MainService.
        ImmersiveStatusBarUtil.updateSupportFlag(true);

        MainService mainService = ServiceLocator.get(MainService.class);
        boolean isDarkMode = mainService.isDarkMode();

        if (isDarkMode) {
            ImmersiveStatusBarUtil.setStatusBarDarkMode(this, Color.parseColor("#00000000"));
        } else {
            ImmersiveStatusBarUtil.setStatusBarLightMode(this, Color.parseColor("#00000000"));
        }
        initFragments();
        initSessionAndListeners();

        mapContainer = (RelativeLayout) findViewById(R.id.sctx_view);
        bottomContainer = (FrameLayout) findViewById(R.id.bottom_view);
        customContainer = (FrameLayout) findViewById(R.id.custom_view);
        settingContainer = (FrameLayout) findViewById(R.id.setting_view);
        topContainer = (LinearLayout) findViewById(R.id.top_view);
        initMap();
        // lock to portrait on low-density devices
        if (CommonUtils.isLowDensity()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        this.splashLayout = (FrameLayout) findViewById(R.id.splash_layout);
        // The presenter gets orientationListener to report when the guide finishes and
        // resultCallback to set navigationReady.
        this.splashPresenter = new SplashPresenter(this, this.getSupportFragmentManager(), this.splashLayout, this.orientationListener, this.resultCallback);
        this.splashPresenter.start();

        // Routes the launch intent now that mapReady is true and schemeHandler exists.
        processPendingIntent();
        WxApiFacade.getInstance().launch(getApplication(), AppConfig2.getAppId());
        initPermissionDesc();
    }

    /**
     * Removes any fragments the fragment manager restored, all in one transaction, so the router
     * starts from an empty container. It then installs the static LifecycleRegistry callbacks and
     * creates the RouterEngine over fragment_container with the alert layout, before choosing the
     * first page.
     */
    public void initFragments() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    transaction.remove(fragment);
                }
            }
        }
        transaction.commit();
        LifecycleRegistry.setEmptyCallback(new EmptyLifecycleListener());
        LifecycleRegistry.setPageCallback(new PageListener());
        LifecycleRegistry.setDisabledCallback(new DisabledCheck());
        LifecycleRegistry.setErrorCallback(new LifecycleErrorListener());
        LifecycleRegistry.setLogCallback(new LogListener());
        LifecycleRegistry.setClassCallback(new ClassLookup());
        pageManager = new RouterEngine(this, (FrameLayout) findViewById(R.id.fragment_container), PageHolder.class,
                new AlertLayoutHolder((FrameLayout) findViewById(R.id.alert_layout)));
        setIntentRouter(pageManager);
        // Because && binds tighter than ||, the cover page opens when the loader is enabled, mode
        // 2 equals 1, and either count 2 is nonzero while count 3 differs from the battery level,
        // or the session path is invalid. For example, count 2 = 3, count 3 = 40 and battery level
        // 40 fall to the path check alone.
        if (BitmapLoader.isEnabled() && MultiCpHelper.getMode(2, this) == 1
                && (MultiCpHelper.getCount(2, this) != 0 && MultiCpHelper.getCount(3, this) != BatteryHelper.getLevel(this)
                || !BitmapLoader.isValid(AppSession.getInstance().getPath()))) {
            // The cover path hides the splash at once and opens its page through AppSession, so
            // the script service below is not started on this path.
            PerformanceTracker.getInstance().setIgnoreRecord(true);
            splashBg.removeAllViews();
            splashBg.setVisibility(View.GONE);
            AppSession.getInstance().multiCpCover = true;
            AppSession.getInstance().openPage(null, pageManager);
        } else {
            PerfTracker.getInstance().markAjxStart();
            Ajx ajx = Ajx.getInstance();
            String start = LoginPageConfig.servicePagePath;
            // The service page path is passed as both arguments. The main script page is opened
            // only when the remote package type is 0.
            ajx.startService(start, start);

            if (RemotePackageConfig.getType(AMapAppGlobal.getApplication()) == 0) {
                PageParams pageParams1 = new PageParams();
                pageParams1.putString("url", LoginPageConfig.mainPagePath);
                pageManager.openPageClass(Ajx3Page.class, pageParams1);
            }
        }
    }

    /**
     * The holder's onCreate must receive savedState before it is configured. The default
     * navigation layout and backup routes are turned off, and mode 0 is selected. The MapView
     * wrapper disables rotation and zoom buttons and zooms around the screen centre, and it is
     * bound to MapModule at the end.
     */
    public final void initMap() {
        this.mapViewHolder = new MapModeManager(this);
        this.mapContainer.addView(this.mapViewHolder.getView());
        this.mapViewHolder.onCreate(this.savedState);
        NaviViewConfig mapViewConfig = new NaviViewConfig();
        mapViewConfig.setShowDefaultNaviLayout(false);
        mapViewConfig.setDrawBackupRouteOverlay(false);
        this.mapViewHolder.setConfig(mapViewConfig);
        this.mapViewHolder.setMode(0);
        final MapView mapView = new MapView(mapViewHolder.getAMap(), mapViewHolder.getView());
        mapView.getUiSettings().setRotateGesturesEnabled(false);
        mapView.getUiSettings().setGestureScaleByMapCenter(true);
        mapView.getUiSettings().setZoomInByScreenCenter(true);
        mapView.getUiSettings().setZoomControlsEnabled(false);
        // Created here and used by the resume, pause and destroy steps, so those steps are no-ops
        // until initMap has run.
        this.locationOverlay = new MainMapLocationOverlay(this, this.mapViewHolder.getAMap());
        mapView.setVisible(false);
        // When the map has loaded, the app monitor starts. For remote package type 0 the map is
        // also set to type 1 with traffic off.
        mapView.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                AppMonitor.getInstance().start();
                if (RemotePackageConfig.getType(AMapAppGlobal.getApplication()) == 0) {
                    NewMapActivity.this.mapViewHolder.getAMap().setMapType(1);
                    NewMapActivity.this.mapViewHolder.getAMap().setTrafficEnabled(false);
                }
            }
        });
        // Marker taps go to MapJsBridge. Returning true marks the tap as handled, so the map skips
        // its default marker behaviour.
        mapView.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                ServiceLocator.get(MapJsBridge.class).onMarkerClick(NewMapActivity.this.getApplication(), mapView.getMap(), marker);
                return true;
            }
        });
        MapModule.getInstance().bindMapView(mapView);
    }

    @Override
    public boolean isInBackground() {
        return inBackground;
    }

    /**
     * Builds the receiver but does not register it; registerScreenReceiver does that on every
     * resume. It also starts screenshot watching, hooks the foreground listener and loads the
     * accessibility flag.
     */
    public final void initSessionAndListeners() {
        lifecycleTracker = new ActivityLifecycleDispatcher();
        screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // The filter in registerScreenReceiver only delivers these three actions, so the
                // action is expected to be non-null.
                if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                    MainService mainService = ServiceLocator.get(MainService.class);
                    // When the screen turns off, location updates pause unless background location
                    // is on. When the screen turns on, they resume only if the feature check
                    // passes.
                    boolean isTracking = mainService.isLocateInBackground();
                    if (!isTracking) {
                        LocationManager2.getInstance().pauseUpdates();
                    }
                    ScreenStateTracker.getInstance(NewMapActivity.this).report(NewMapActivity.this, "screen", "off");
                } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                    if (CommonUtils.isFeatureEnabled()) {
                        LocationManager2.getInstance().resumeUpdates();
                    }
                    ScreenStateTracker.getInstance(NewMapActivity.this).report(NewMapActivity.this, "screen", "on");
                } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    String tmpType = NetworkUtils.getNetworkType();
                    ScreenStateTracker.getInstance(NewMapActivity.this).report(NewMapActivity.this, "network", tmpType);
                }
            }
        };

        ScreenshotManager.init(this.getApplication(), DisplayUtils.getRealScreenSize(this));
        ScreenshotManager.getInstance().setListener(new ScreenshotManager.ScreenshotListener() {
            @Override
            public void onCaptured(String imgPath) {
                Logger4.getInstance().log("onScreenShot callback ImgPath: " + imgPath, null);

                // Captures made while paused are ignored. Otherwise the page is reported and, if
                // the alert setting is on, a dialog takes precedence over the script callback.
                if (!mapPaused) {
                    reportCurrentPage();
                    if (AppConfig.isScreenshotAlert()) {
                        AlertDialogs.show(getString(R.string.screenshot_alert_title), getString(R.string.screenshot_alert_message), getString(R.string
                                .screenshot_alert_ok));
                    } else if (screenshotCallback != null) {
                        JSONObject obj = new JSONObject();
                        try {
                            obj.put("screenCaptured", true);
                            obj.put("imgFilePath", "file://" + imgPath);
                        } catch (JSONException ex) {
                        }
                        screenshotCallback.callback(obj);
                    }
                }
            }
        });
        ScreenshotManager.getInstance().start();
        pendingResume = true;
        registerMessageListener();
        loadAccessibilityConfig();
    }

    /**
     * Sets the global activity as early as possible, before any creation hook runs.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);

        AMapAppGlobal.setActivity(this);
    }

    /**
     * The order is: log and track, reset multi-CP state when no login token is stored, clear user
     * info if routing is in progress, release resources, finish, kill background processes for the
     * package, and finally end the process.
     */
    @Override
    public void exitApp() {
        Logger4.getInstance().log("NewMapActivity onExitApp", null);
        PageTracker.getInstance().trackAppend();
        ConfigStore appPreferences = new ConfigStore(ConfigStore.PrefsSource.SharedPreferences);
        String token = appPreferences.getString("login_token_key", "");
        if (TextUtils.isEmpty(token)) {
            MultiCpHelper.reset();
        }

        if (schemeHandler != null && schemeHandler.isRouting()) {
            AppConfig5.setUserInfo(null);
        }
        releaseResources();
        finish();
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        am.killBackgroundProcesses(getPackageName());
        System.exit(0);
    }

    public void pauseMapView() {
        if (mapViewHolder != null) {
            mapViewHolder.pause();
        }
    }

    /**
     * Moves the banner below the top inset by setting its top margin. The cast requires
     * llIncludePermission to sit inside a LinearLayout.
     */
    public final void initPermissionDesc() {
        permissionDescLayout = (ViewGroup) findViewById(R.id.native_permission_desc_layout);
        View v = findViewById(R.id.llIncludePermission);
        findViewById(R.id.tvPermissionName);
        findViewById(R.id.tvPermissionDesc);
        LinearLayout.LayoutParams top = (LinearLayout.LayoutParams) v.getLayoutParams();
        top.topMargin = LayoutHelper.getTopInset(this);
    }

    /**
     * Mirrors addContainerView: 0 empties the bottom container, 1 the custom container, 2
     * dismisses and drops the popup, and 3 hides the top strip. Any other type is ignored.
     */
    @Override
    public void clearContainer(int type) {
        switch (type) {
            case 0:
                bottomContainer.removeAllViews();
                break;
            case 1:
                customContainer.removeAllViews();
                break;
            case 2:
                if (popupWindow != null) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    popupWindow = null;
                }
                break;
            case 3:
                topContainer.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Returns false when no PowerManager is available. The call needs API 23 or later.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean isIgnoringBatteryOptimizations(Activity activity) {
        PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        boolean isIgnoring = false;
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(activity.getPackageName());
        }
        return isIgnoring;
    }

    @Override
    public void onPageChanged(String pageName) {
        // Acts only while both debug flags are set. Any page name containing "HomePage" or "Login"
        // ends recording, clears the guide flag and sends "[]" to the home callback.
        if (DebugFlags.recording && DebugFlags.pending) {
            if (pageName.contains("HomePage") || pageName.contains("Login")) {
                GuideState.active = false;
                DebugFlags.recording = false;
                DebugFlags.pending = false;
                if (this.homeCallback != null) {
                    this.homeCallback.callback("[]");
                }
            } else {
                DebugFlags.pending = true;
            }
        }
    }

    /**
     * For an intent relaunched from the recents list, it removes the data, sets the action to an
     * empty string and empties the extras so an old deep link is not handled again. The action
     * becomes "" rather than null, so dispatchStartIntent still treats the intent as non-empty and
     * does not swap in pendingIntent.
     */
    public final void clearBackgroundIntentFlags(Intent intent) {
        if (intent != null) {
            int flag = intent.getFlags();
            if ((flag & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) {
                intent.setData(null);
                intent.setAction("");
                intent.replaceExtras(new Bundle());
            }
        }
    }

    @Override
    public MapModeManager getMapHolder() {
        return mapViewHolder;
    }

    /**
     * The top page record handles back; with an empty stack nothing happens.
     */
    public final void backToPreviousPage() {
        PageRecord record = pageManager.getPageRecords().top();
        if (record != null) {
            record.onBackPressed();
        }
    }

    /**
     * The configuration always reaches PageRegistry, even when the banner is missing. The banner's
     * left and right padding is 50 dp in landscape and 10 dp otherwise.
     */
    public final void applyPermissionPadding(Configuration newConfig) {
        PageRegistry.onConfigurationChanged(newConfig);
        if (permissionDescLayout == null || newConfig == null) {
            return;
        }
        int paddingDp = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? 50 : 10;
        permissionDescLayout.setPadding(TextMeasurer.dpToPx(this, paddingDp), 0, TextMeasurer.dpToPx(this, paddingDp), 0);
    }

    @Override
    public void setHomeCallback(JsFunctionCallback callback) {
        this.homeCallback = callback;
    }

    /**
     * Releases the overlay, handler messages, map and session first. When restartRequired is set
     * it stops there. Otherwise it destroys the page stack, stops the script service and ends the
     * process.
     */
    public final void onDestroyCleanup() {
        Logger4.getInstance().log("NewMapActivity onDestroyOver", null);
        SessionCleaner.clear();

        if (locationOverlay != null) {
            LocationManager2.getInstance().unregisterOverlay(locationOverlay);
            locationOverlay.destroy();
        }
        mapReady = false;
        handler.removeCallbacksAndMessages(null);
        if (mapViewHolder != null) {
            mapViewHolder.destroy();
        }

        AppSession.getInstance().clear();

        if (BitmapLoader.isEnabled()) {
            AppSession.getInstance().destroy();
        }

        unregisterMessageListener();

        if (restartRequired) {
            return;
        }

        StartupTimer.getInstance().finish();

        // onDestroy 中销毁栈
        pageManager.getStack().destroy();
        lifecycleTracker = null;
        Ajx.getInstance().stopService(LoginPageConfig.servicePagePath);
        System.exit(0);
    }

    @Override
    public void routeIntent(Intent intent) {
        schemeHandler.route(intent);
    }

    /**
     * Clears the session, device and user data. Storage is cleared only for remote package type 1.
     * Navigation and screenshot watching are stopped. It always returns true.
     */
    public boolean releaseResources() {
        mapReady = false;
        ToastHelper.cancelToast();
        handler.removeCallbacksAndMessages(null);
        AppConfig5.clearSession();
        AppConfig5.clearDevice();
        AppConfig5.setUserInfo(null);
        if (RemotePackageConfig.getType(AMapAppGlobal.getApplication()) == 1) {
            StorageUtils.clear();
        }
        LocationManager2.getInstance().release();
        AMapNavi.destroy();
        ScreenshotManager.getInstance().stop();
        return true;
    }

    @Override
    public void setScreenshotCallback(JsFunctionCallback callback) {
        screenshotCallback = callback;
    }

    /**
     * Only pages of type AbstractBasePage see keys; their return value tells onKeyDown whether the
     * key was consumed.
     */
    public final boolean dispatchKeyToPage(int keyCode, KeyEvent event) {
        PageView pageContext = PageRegistry.getCurrentPage();
        if (pageContext != null && pageContext instanceof AbstractBasePage) {
            return ((AbstractBasePage) pageContext).onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * The launch is reported only when the current page is a script page. For remote package type
     * 1 the splash is removed after a delay and only if a page exists; otherwise it is torn down
     * at once. The auxiliary engine init runs on every call.
     */
    @Override
    public void onAjxShow(IAjxContext pagecontext) {
        PerfTracker.getInstance().markPageStart();
        PageView pageView = PageRegistry.getCurrentPage();
        if (pageView instanceof Ajx3Page) {
            PerfTracker.getInstance().reportLaunch();
        }
        ajxShowing = true;
        if (RemotePackageConfig.getType(AMapAppGlobal.getApplication()) == 1) {
            if (pageView != null) {
                hideSplashMask();
                Logger4.getInstance().log("NewMapActivity onAjxShow() pageContext != null  " + AppSession.getInstance().cpPage + "\t isMultiCPCover: " + AppSession.getInstance().multiCpCover, null);
            }
        } else {
            splashBg.setBackgroundColor(Color.parseColor("#00000000"));
            mapMask.setImageDrawable(null);
            splashBg.removeAllViews();
            splashBg.setVisibility(View.GONE);
        }
        AppInitializer3.initAuxEngine();
    }

    /**
     * With org.json, putting a null value removes the key, so a web page with a null URL produces
     * an event with no path.
     */
    public final void sendScreenshotEvent(String pageName) {
        JSONObject arg = new JSONObject();
        try {
            arg.put("path", pageName);
        } catch (Exception e) {
        }
        Logger4.event("system", "dri-screenshot-a", arg);
    }

    /**
     * Views are added, not swapped, so a caller replacing content needs clearContainer first.
     * Passing null to type 0 or 1 hides that container, and type 0 also records bottomVisible.
     */
    @Override
    public void addContainerView(int type, View view) {
        RelativeLayout.LayoutParams params;
        switch (type) {
            case 0:
                if (view == null) {
                    bottomVisible = false;
                    bottomContainer.setVisibility(View.GONE);
                } else {
                    bottomVisible = true;
                    bottomContainer.setVisibility(View.VISIBLE);
                    bottomContainer.addView(view);
                }
                break;
            case 1:
                if (view == null) {
                    customContainer.setVisibility(View.GONE);
                } else {
                    customContainer.setVisibility(View.VISIBLE);
                    customContainer.addView(view);
                }
                break;
            case 2:
                // Type 2 makes a full-screen popup at the bottom of settingContainer. Being
                // focusable and outside-touchable with a transparent background lets a tap outside
                // dismiss it, and onBackPressed dismisses it first.
                popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAtLocation(settingContainer, Gravity.BOTTOM, 0, 0);
                break;
            case 3:
                // Type 3 sizes the top strip to the status bar height and colours it black, but
                // only while the bottom container is visible.
                if (bottomVisible) {
                    int statusBarHeight = ImmersiveStatusBarUtil.getStatusBarHeight(this);
                    params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
                    topContainer.setLayoutParams(params);
                    topContainer.setVisibility(View.VISIBLE);
                    topContainer.setBackgroundColor(Color.parseColor("#000000"));
                } else {
                    topContainer.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * An extra script URI opens a page with the attached jsData and skips the normal routing.
     * Anything else has its recents data stripped, its scheme checked and is then given to
     * schemeHandler. Without a handler, an intent that has an action or data is kept in
     * pendingIntent.
     */
    public final void handleBackgroundIntent(Intent intent) {
        if (intent != null) {
            String url = intent.getStringExtra("intent_background_ajx_uri");
            String jsData = intent.getStringExtra("intent_background_ajx_data");
            if (!TextUtils.isEmpty(url)) {
                PageParams args = new PageParams();
                args.putString("url", url);
                args.put("jsData", jsData);
                Class pg = Ajx3Page.class;
                if (jsData != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsData);
                        // Both values are read as milliseconds. For example, timeStamp = now −
                        // 10000 with validTime 5000 gives 10000 > 5000, so the page is not opened.
                        // A zero or missing value never expires the page.
                        if (jsonObject.has("validTime") && jsonObject.has("timeStamp")) {
                            long validTime = jsonObject.optLong("validTime");
                            long ajxTimeStamp = jsonObject.optLong("timeStamp");
                            long nowTime = System.currentTimeMillis();
                            if (validTime > 0 && ajxTimeStamp > 0 && (nowTime - ajxTimeStamp) > validTime) {
                                return;
                            }
                        }
                        if (jsonObject.has("isDialogPage")) {
                            String isDialog = jsonObject.getString("isDialogPage");
                            boolean b = !TextUtils.isEmpty(isDialog) && StringUtils.parseBoolean(isDialog);
                            if (b) {
                                pg = Ajx3DialogPage.class;
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                // The page opens through the current page when one exists, so it is stacked from
                // there; otherwise it goes straight through the router.
                PageNavigator navigator = PageRegistry.getCurrentPage();
                if (navigator != null) {
                    navigator.openPageClass(pg, args);
                } else {
                    pageManager.openPageClass(pg, args);
                }
                return;
            }
            clearBackgroundIntentFlags(intent);
            Uri data = intent.getData();
            checkUriScheme(data);
        }
        // A null intent also reaches the handler here.
        IntentRouter intentRouter = schemeHandler;
        if (intentRouter != null) {
            intentRouter.handleIntent(intent);
        } else if (intent != null && (!TextUtils.isEmpty(intent.getAction()) || intent.getData() != null)) {
            pendingIntent = intent;
        }
    }

    @Override
    public RelativeLayout getMapContainer() {
        return this.mapContainer;
    }

    /**
     * mapPaused is set first so screenshots taken during the pause are ignored. The screen
     * receiver and location updates stop, and the splash presenter pauses only while the guide is
     * active and navigation is ready.
     */
    public final void onPauseCleanup() {
        mapPaused = true;
        if (locationOverlay != null) {
            locationOverlay.onPause();
        }
        pageManager.getStack().pause();
        StartupTimer.getInstance().pause();
        unregisterScreenReceiver();
        LocationManager2.getInstance().stopUpdates();
        if (mapViewHolder != null) {
            mapViewHolder.onStop();
        }
        stopLocationOverlay();
        PushLayoutHelper.getInstance().stop();
        lifecycleTracker.dispatchPause();
        if (GuideState.active && navigationReady) {
            splashPresenter.pause();
        }
    }

    /**
     * Undoes onPauseCleanup: the map resumes before the overlay is registered again, and the
     * screen receiver is registered again. The same guide condition resumes the splash presenter.
     */
    public final void onResumeSetup() {
        H5OfflineCache.scheduleRefresh();
        if (mapViewHolder != null) {
            mapViewHolder.onResume();
        }
        if (locationOverlay != null) {
            LocationManager2.getInstance().registerOverlay(locationOverlay);
            locationOverlay.onResume();
        }
        mapPaused = false;
        StartupTimer.getInstance().resume();
        AppSession.getInstance().markResumed("1");
        boolean isAppExit = AppConfig.isCleanExit();
        if (pendingResume && isAppExit) {
            refreshScreenState();
        }
        registerScreenReceiver();
        pageManager.getStack().resume();
        lifecycleTracker.dispatchResume();
        PushLayoutHelper.getInstance().start();
        if (GuideState.active && navigationReady) {
            splashPresenter.resume();
        }
        // A splash-list request that failed is made again (setPending requests the list).
        if (SettingsManager.getInstance(AMapAppGlobal.getApplication()).isPending()) {
            SettingsManager.getInstance(AMapAppGlobal.getApplication()).setPending(true);
        }
    }

    /**
     * Globals, the settings observer and schemeHandler are set before the gate check, so they
     * exist even when startup is intercepted. In that case, or on low space, initViews never runs
     * and viewInitialized stays false.
     */
    @Override
    public void onCreateSetup(Bundle savedState) {
        AMapAppGlobal.setNewMapActivity(this);
        PermissionRequest2.register(settingsObserver);
        this.savedState = savedState;
        ActivityProvider.bind(this);
        schemeHandler = new IntentRouter(this);

        if (this.startupGate.shouldIntercept()) {
            return;
        }
        if (restartRequired) {
            LowSpaceChecker.openLowSpacePage(this);
            finish();
            System.exit(0);
            return;
        }
        initViews();
    }

    /**
     * Hides the splash layout and tells a current script page that the guide has finished. Codes 0
     * and 2 also clear the active guide flag and send "[]" home; other codes leave the guide flag
     * set. One second later the guide is marked not showing and the script side is told.
     */
    public final void finishScreenshotFlow(int code) {
        splashLayout.setVisibility(View.GONE);
        splashLayout.removeAllViews();
        splashLayout.postInvalidate();
        PageView pageView = PageRegistry.getCurrentPage();
        if (pageView instanceof Ajx3Page) {
            ((Ajx3Page) pageView).onGuideFinished();
        }
        if (code == 0 || code == 2) {
            GuideState.active = false;
            if (homeCallback != null) {
                homeCallback.callback("[]");
            }
        }
        splashLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                GuideState.setShowing(false);
                Ajx.getInstance().postModuleMessageToAjx("_native_guideview_show", "0");
            }
        }, 1000L);
    }

    /**
     * The default Activity back handling is never called, so back only closes the popup or goes
     * back one page. An IllegalStateException from page handling is ignored.
     */
    @Override
    public void onBackPressed() {
        try {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
                return;
            }
            if (viewInitialized) {
                backToPreviousPage();
            }
        } catch (IllegalStateException e) {
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (viewInitialized) {
            applyPermissionPadding(newConfig);
        }
    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
    }

    /**
     * The current page gets the key first, and the Activity default runs only when the page did
     * not consume it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isSearchKey = false;
        if (viewInitialized) {
            isSearchKey = dispatchKeyToPage(keyCode, event);
        }
        if (isSearchKey) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * For the request that matches this result, the banner is hidden for each of its permissions.
     * An unknown request code gives null and changes nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionRequest request = PermissionManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        if (request != null) {
            String[] handled = request.permissions;
            if (handled != null && handled.length > 0) {
                for (String permission : handled) {
                    permissionHandler.hidePermissionDesc(permission);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (viewInitialized) {
            onWindowFocusState(hasFocus);
        }
    }

    public final void onStopSession() {
        StartupTimer.getInstance().onStop(this);
        pageManager.getStack().stop();
        lifecycleTracker.dispatchStop();
    }

    /**
     * The process ends here even when views were never initialized, but not when startup was
     * intercepted.
     */
    @Override
    public void onDestroyed() {
        if (startupGate.intercepted) {
            return;
        }
        PermissionRequest2.unregister(settingsObserver);
        if (viewInitialized) {
            onDestroyCleanup();
        }
        System.exit(0);
    }

    public final void onStartSession() {
        pageManager.getStack().start();
        lastResumeTime = System.currentTimeMillis();
        lastPauseTime = System.currentTimeMillis();
        StartupTimer.getInstance().onStart(this);
        lifecycleTracker.onActivityStarted();
    }

    /**
     * A pending background-launch flag is turned into a handled flag. Before views exist, the
     * intent goes to the superclass handling instead.
     */
    @Override
    public void handleNewIntent(Intent intent) {
        if (AppInfo.launchedBackground) {
            AppInfo.intentHandled = true;
            AppInfo.launchedBackground = false;
        }

        if (viewInitialized) {
            handleBackgroundIntent(intent);
        } else {
            super.handleNewIntent(intent);
        }
    }

    /**
     * The current page gets the focus change, and the status bar state is refreshed.
     */
    public final void onWindowFocusState(boolean hasFocus) {
        StartupTimer.getInstance().setFocus(hasFocus);
        PageView pageContext = PageRegistry.getCurrentPage();
        if (pageContext != null && pageContext instanceof AbstractBasePage) {
            ((AbstractBasePage) pageContext).onWindowFocusChanged(hasFocus);
        }
        ImmersiveStatusBarUtil.onActivityFocused(this);
    }

    @Override
    public void onBackground() {
        if (startupGate.intercepted) {
            return;
        }
        inBackground = true;
        if (viewInitialized) {
            onPauseCleanup();
        }
    }

    /**
     * Intents whose URI scheme matches the app's own scheme are routed inside the app instead of
     * starting an activity. Any exception from launching, such as a missing target, is ignored.
     */
    @Override
    public void startActivity(Intent intent) {
        try {
            if (intent != null) {
                Uri data = intent.getData();
                if (data != null) {
                    String scheme = data.getScheme();
                    if (AppConfig2.getScheme().equals(scheme)) {
                        schemeHandler.route(intent);
                        return;
                    }
                }
            }
            super.startActivity(intent);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onRestarted() {
        if (startupGate.intercepted) {
            return;
        }
        onRestartSession();
    }

    /**
     * Registers the receiver only when it is not already registered; it pairs with
     * unregisterScreenReceiver in onPauseCleanup.
     */
    public final void registerScreenReceiver() {
        if (receiverRegistered == false) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(screenReceiver, filter);
            receiverRegistered = true;
        }
    }

    @Override
    public void onResumed() {
        // Setting the global activity and cleaning expired routes happen even when startup was
        // intercepted.
        AMapAppGlobal.setActivity(this);
        RouteCacheManager.getInstance().cleanExpiredRoutes();
        if (startupGate.intercepted) {
            return;
        }
        ForegroundTracker.getInstance(this).check();
        Logger4.getInstance().log("onActivityResume", null);
        inBackground = false;
        if (viewInitialized) {
            onResumeSetup();
        }
    }

    /**
     * The field is not reset, so repeated calls pass the same listener to unregister again.
     */
    public final void unregisterMessageListener() {
        if (serviceCallback != null) {
            LifeCycleManager.getInstance().unregister(serviceCallback);
        }
    }

    @Override
    public void onStopped() {
        if (startupGate.intercepted) {
            return;
        }
        if (viewInitialized) {
            onStopSession();
        }
    }

    /**
     * The result comes back through handleActivityResult with request code 10086. If the settings
     * screen cannot be started, the error is ignored and the callback stays stored until replaced.
     */
    public void requestIgnoreBatteryOptimization(Activity act, @Nullable JsFunctionCallback callback) {
        batteryCallback = callback;
        try {
            Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
            intent.setData(Uri.parse("package:" + act.getPackageName()));
            act.startActivityForResult(intent, 10086);
        } catch (Throwable tr) {
        }
    }

    @Override
    public void onStarted() {
        if (startupGate.intercepted) {
            return;
        }
        if (viewInitialized) {
            onStartSession();
        }
    }

    public void refreshLocationOverlay() {
        if (locationOverlay != null) {
            locationOverlay.refresh();
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to ModuleSchemeTest and to the current page before the request code
        // picks a module.
        ModuleSchemeTest.onActivityResult(getApplicationContext(), requestCode, resultCode, data);
        PageView pageContext = PageRegistry.getCurrentPage();
        if (pageContext != null && pageContext instanceof AbstractBasePage) {
            ((AbstractBasePage) pageContext).onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == ModuleAmapApp.REQUEST_INSTALL_PERMISSION) {
            ModuleAmapApp.onActivityResult(getApplicationContext(), requestCode, resultCode, data);
        } else if (requestCode == ModuleFloatingWindow.REQUEST_OVERLAY_PERMISSION) {
            ModuleFloatingWindow.onActivityResult(getApplicationContext(), requestCode, resultCode, data);
        } else if (requestCode == 10086) {
            if (batteryCallback != null) {
                // This reports true when the settings screen was dismissed. The callback is used
                // only once and then cleared.
                batteryCallback.callback(resultCode == Activity.RESULT_CANCELED);
            }

            // Cleared after any 10086 result, so each callback is used at most once.
            batteryCallback = null;
        }
    }

    public void setLocationOverlayMode(int mode) {
        if (locationOverlay != null) {
            locationOverlay.setOverlayMode(mode);
        }
    }

    /**
     * Adds the request, finds the largest timestamp and makes the matching entry the latest. Every
     * other entry is cancelled or cleared, and entries marked selected are removed. For example,
     * 100 (searched), 200 (drawn directly) and a new 300 leave only 300.
     */
    public void requestRoute(RouteDisplayInfo routedisplayinfo, AMap amap, List<LatLonPoint> list) {
        if (amap == null && (mapViewHolder == null || mapViewHolder.getAMap() == null)) {
            return;
        }
        routeRequests.add(routedisplayinfo);
        RouteDisplayInfo latest = null;
        long latestTimestamp = 0L;
        // If every timestamp is 0 or less, only entries exactly at 0 can match; with none, latest
        // stays null and nothing is drawn.
        for (RouteDisplayInfo request : routeRequests) {
            if (request.timestamp > latestTimestamp) {
                latestTimestamp = request.timestamp;
            }
        }

        for (RouteDisplayInfo request : routeRequests) {
            // When several entries share the largest timestamp, the last one in the list becomes
            // latest and the earlier ones are left as they are.
            if (request.timestamp == latestTimestamp) {
                latest = request;
            } else {
                // A visible entry whose search callback is still null is neither cancelled nor
                // marked, so it stays in the list.
                if (request.visible) {
                    RouteCallback routecallback = request.callback;
                    if (routecallback != null) {
                        routecallback.cancelRouteRequest();
                    }
                } else {
                    MapOverlayHelper mapoverlayhelper = request.owner;
                    if (mapoverlayhelper != null) {
                        request.selected = true;
                        request.dirty = true;
                        mapoverlayhelper.clear();
                    }
                }
            }
        }

        // The index steps back after each removal because the list shifts left.
        for (int i = 0; i < routeRequests.size(); i++) {
            RouteDisplayInfo routeDisplayInfo = routeRequests.get(i);
            if (routeDisplayInfo.selected) {
                routeRequests.remove(routeDisplayInfo);
                i--;
            }
        }

        if (latest == null)
            return;
        // A non-visible request is drawn directly without a path and kept as owner for later
        // clearing. A visible one starts an asynchronous drive search whose listener draws the
        // first path.
        if (!latest.visible) {
            MapOverlayHelper helper = new MapOverlayHelper(amap == null ? mapViewHolder.getAMap() : amap, null, latest.startPoint, latest.endPoint, latest.startIcon, latest.endIcon, latest.points, latest.labels);
            latest.owner = helper;
            helper.show();
            helper.setRange(latest.width, latest.height, latest.zoomMin, latest.zoomMax);
        } else {
            RouteCallback routecallback = new RouteCallback(latest,
                    amap == null ? mapViewHolder.getAMap() : amap);
            RouteSearchManager routeSearchManager = new RouteSearchManager(AMapAppGlobal.getApplication());
            if (routeSearchManager.getRouteSearch() == null) {
                return;
            }
            // The listener must be set before the search starts, since the result arrives
            // asynchronously.
            routeSearchManager.getRouteSearch().setRouteSearchListener(routecallback);
            RouteSearch.FromAndTo fromandto = new RouteSearch.FromAndTo(new LatLonPoint(latest.startPoint.latitude, latest.startPoint.longitude), new LatLonPoint(latest.endPoint.latitude, latest.endPoint.longitude));
            RouteSearchManager.DriveQueryHolder driveQuery;
            // Waypoints are passed only when the list has entries.
            if (list.size() > 0) {
                driveQuery = new RouteSearchManager.DriveQueryHolder(fromandto, 1, list, null, "");
            } else {
                driveQuery = new RouteSearchManager.DriveQueryHolder(fromandto, 1, null, null, "");
            }
            driveQuery.setExtensions("all");
            routeSearchManager.getRouteSearch().calculateDriveRouteAsyn(driveQuery.getDriveQuery());
        }
    }

    /**
     * Returns until initViews has set mapReady. It then strips recents data from the launch
     * intent, routes it and starts the app monitor.
     */
    public final void processPendingIntent() {
        if (!mapReady) {
            return;
        }
        clearBackgroundIntentFlags(getIntent());
        dispatchStartIntent();
        AppMonitor.getInstance().start();
    }

    /**
     * Returning false means no search UI is opened for search key events.
     */
    @Override
    public boolean onSearchRequested(SearchEvent event) {
        return false;
    }

    @Override
    @Nullable
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        return null;
    }

    /**
     * Sends lifecycle errors to the error log; the name argument is not used.
     */
    public static class LifecycleErrorListener implements LifecycleRegistry.LifecycleErrorCallback {
        @Override
        public void onError(String name, JSONObject detail) {
            Logger4.error("lifeCycleError", detail);
        }
    }

    public static class LogListener implements LifecycleRegistry.LogCallback {
        @Override
        public void log(String group, String name, String data) {
            Logger4.log(group, name, data);
        }
    }

    /**
     * Looks up page classes by path through the registered PageClassProvider.
     */
    public static class ClassLookup implements LifecycleRegistry.ClassCallback {
        @Override
        public Class findClass(String pagePath) {
            return ServiceLocator.get(PageClassProvider.class).getPageClass(pagePath);
        }
    }

    /**
     * Always reports not disabled.
     */
    public static class DisabledCheck implements LifecycleRegistry.DisabledCallback {
        @Override
        public boolean isDisabled() {
            return false;
        }
    }

    /**
     * Tracks only created pages that are PageView instances.
     */
    public static class PageListener implements LifecycleRegistry.PageCallback {
        @Override
        public void onPageCreated(PageTypes pageTypes) {
            if (!(pageTypes instanceof PageView)) {
                return;
            }
            PageMonitor.track((PageView) pageTypes);
        }
    }

    public static class EmptyLifecycleListener implements LifecycleRegistry.LifecycleCallback {
    }

    /**
     * Runs on the main looper and holds the activity weakly, so delayed banner messages do not
     * keep a destroyed activity alive.
     */
    public static class PermissionHandler extends Handler {
        public final WeakReference<NewMapActivity> activityRef;

        public PermissionHandler(NewMapActivity activity) {
            super(Looper.getMainLooper());
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * On API 30 and later it also drops a banner message still waiting in its delay.
         * removeMessages matches the obj by identity, so getKey has to return the very object that
         * was posted.
         */
        public void hidePermissionDesc(String permissionKey) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                removeMessages(17, PermissionRequest2.getKey(permissionKey));
                PermissionRequest2.remove(permissionKey);
            }
            Activity activity = activityRef.get();
            if (activity == null) return;

            View view = activity.findViewById(R.id.native_permission_desc_layout);
            if (view == null) return;

            view.setVisibility(View.GONE);
        }

        /**
         * On API 30 and later the banner appears after 500 ms, which leaves time for a quick
         * permission answer to cancel it; earlier versions show it at once.
         */
        public void postPermissionDesc(Object o) {
            Message msg = Message.obtain();
            msg.what = 17; // 0x11
            msg.obj = o;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                sendMessageDelayed(msg, 500L);
            } else {
                sendMessage(msg);
            }
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The views are looked up on each message. An obj that is not a PermissionDesc leaves
            // the banner unchanged.
            if (msg.what == 17) {
                Activity activity = activityRef.get();
                if (activity == null) return;

                View permissionLayout = activity.findViewById(R.id.native_permission_desc_layout);
                TextView permissionName = (TextView) activity.findViewById(R.id.tvPermissionName);
                TextView permissionDesc = (TextView) activity.findViewById(R.id.tvPermissionDesc);
                if (permissionLayout == null || permissionName == null || permissionDesc == null) {
                    return;
                }

                Object desc = msg.obj;
                if (desc instanceof PermissionRequest2.PermissionDesc) {
                    PermissionRequest2.PermissionDesc permissionDesc1 = (PermissionRequest2.PermissionDesc) desc;
                    permissionLayout.setVisibility(View.VISIBLE);
                    permissionName.setText(permissionDesc1.getName());
                    permissionDesc.setText(permissionDesc1.getDesc());
                }
            }
        }
    }

    // Shows a toast once the app has moved to the background.
    public static class ToastHandler extends Handler {
        /**
         * Held weakly so that a message still pending does not keep the activity alive.
         */
        public WeakReference<NewMapActivity> activityRef;

        public ToastHandler(NewMapActivity mainActivity) {
            activityRef = new WeakReference<>(mainActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null) {
                return;
            }
            if (activityRef.get() == null) {
                return;
            }
            if (msg.what == 100) {
                // The toast is shown only when the current top activity is a NewMapActivity and
                // the config allows it; that may not be the activity held in activityRef.
                Activity activity = AMapAppGlobal.getTopActivity();
                if (activity instanceof NewMapActivity && AppConfig.isShowToast()) {
                    ToastHelper.showLongToast(activity.getResources()
                            .getString(R.string.app_name) + "已进入后台");
                }
            }
        }
    }
}
