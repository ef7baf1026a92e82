/*
 * Shows an AJX view inside a system overlay window above the app, which the user can drag and
 * which snaps to the left or right screen edge. The constructor parses the JSON config, builds the
 * window parameters and loads the AJX view, but nothing is visible until showAt or
 * showAtSavedPosition adds contentView to the WindowManager. The touch listener on contentView
 * routes each gesture through recordTouchDown, onDrag and onTouchUp, which move the window,
 * forward taps to the AJX view, snap it to an edge and save its position. Drags, resizes and
 * releases push layoutParams to the WindowManager through clampToScreen, so that step needs the
 * window to be attached. openTarget brings the top activity forward and opens a web or AJX page,
 * and release tears the window down.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.autonavi.minimap.ajx3.util.DimensionUtils;
import com.autonavi.minimap.common.R;
import com.valdevia.ajx3.Ajx3Page;
import com.valdevia.ajx3.views.AmapAjxView;
import com.valdevia.global.AMapAppGlobal;
import com.valdevia.webivew.page.WebViewPage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在 Activity 之上显示浮窗 。
 * <p>
 * 用户可以拖动浮窗，松手后浮窗贴靠屏幕边缘
 */
public class AppFloatingWindow{

    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public AmapAjxView ajxView;
    public Context context;
    public View contentView;
    public FrameLayout rootView;
    public WindowConfig config;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, or -1 before any touch. They are set only on
     * down, so onDrag measures its threshold from the press point, not from the previous move.
     */
    public int lastRawX = -1;
    public int lastRawY = -1;
    /**
     * Set once a move passes the threshold and cleared on ACTION_UP. While it is false, ACTION_UP
     * counts as a tap and is forwarded to the AJX view.
     */
    public boolean dragged;
    /**
     * True while contentView is added to the WindowManager. showAt and release check it before
     * calling removeView.
     */
    public boolean attached;
    /**
     * Display size in pixels, read once in initViews and used as the bounds for snapping and
     * clamping.
     */
    public int screenWidth;
    public int screenHeight;

    /**
     * Pixel gaps that snapping and clamping keep from each screen edge. Every side starts at 0.
     */
    public Margins margins = new Margins();

    /**
     * The order matters: config must be parsed before initViews loads its path, contentView must
     * be inflated before fl_root is looked up, and windowManager must exist before initViews reads
     * the display size.
     */
    public AppFloatingWindow(Context context, String configString) {
        super();
        this.context = context;
        config = parseConfig(configString);
        contentView = LayoutInflater.from(context).inflate(
                R.layout.layout_app_floating_window, null);
        initWindowParams();
        initViews();
    }

    public static void handleDown(AppFloatingWindow o, MotionEvent e) {
        o.recordTouchDown(e);
    }

    public static void handleUp(AppFloatingWindow o, MotionEvent e) {
        o.onTouchUp(e);
    }

    public static void handleMove(AppFloatingWindow o, MotionEvent e) {
        o.onDrag(e);
    }

    /**
     * Picks a side by comparing the window's left edge, not its centre, with the middle of the
     * screen. On the right it places the window flush at the right edge: its left edge at
     * screenWidth - its width - margins.right (measured here, as the window may not be laid out yet).
     */
    public final void snapToSide() { // 贴靠边缘
        // Example with screenWidth 1080: x 539 snaps left because 540 > 539, while x 540 snaps
        // right because 540 is not greater than 540.
        if (screenWidth / 2 > layoutParams.x) {
            layoutParams.x = margins.left;
        } else {
            rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            layoutParams.x = screenWidth - rootView.getMeasuredWidth() - margins.right;
        }
    }

    /**
     * Sends an explicit ACTION_MAIN intent for the top activity's class through an immutable
     * PendingIntent. It does nothing without a top activity, and any exception is ignored.
     */
    public final void bringTopActivityToFront() {
        final Activity topActivity = AMapAppGlobal.getTopActivity();
        if (topActivity == null) return;

        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setClass(context,topActivity.getClass());
            PendingIntent pending = PendingIntent.getActivity(context,0,intent,PendingIntent.FLAG_IMMUTABLE);
            pending.send();
        } catch (Throwable ignored) {}
    }

    // 重新调整大小
    public void resize(int width, int height) {
        // Sizes are in dp. Resizing first lets snapToSide measure the new width, and clampToScreen
        // then pushes the result to the WindowManager.
        applySize(width, height);
        snapToSide();
        clampToScreen();
    }

    public void release() {
        if (contentView != null) {
            ajxView.destroy();
            ajxView = null;
            if (attached) {
                windowManager.removeView(contentView);
            }
            context = null;
            attached = false;
        }
    }

    public WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Below Android O the overlay uses TYPE_SYSTEM_ALERT. From O on, apps must use
        // TYPE_APPLICATION_OVERLAY for windows above other apps.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // NOT_FOCUSABLE and NOT_TOUCH_MODAL let key input, and touches outside the window, reach
        // the window behind it. LAYOUT_IN_SCREEN puts x and y in screen coordinates, the same
        // space as the getRawX and getRawY values used by the drag code.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        return layoutParams;
    }

    public final void initWindowParams() {
        if (windowManager == null)
            windowManager = (WindowManager) context.getApplicationContext()
                    .getSystemService(Context.WINDOW_SERVICE);
        layoutParams = createLayoutParams();
        // With LEFT|TOP gravity, x and y are the offset of the window's top-left corner from the
        // screen's top-left corner, which the snap and clamp math assumes.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
    }

    public final void initViews() {
        // 保存屏幕尺寸
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        screenWidth = point.x;
        screenHeight = point.y;

        rootView = contentView.findViewById(R.id.fl_root);
        ajxView = new AmapAjxView(context);
        ajxView.load(config.path, config.data, "AppFloatingWindow");
        // The AJX view gets its explicit pixel size before it is added to rootView.
        applySize(config.width, config.height);
        // 将 AJX 视图添加到根视图 
        rootView.addView(ajxView);
        // 设置触屏监听器
        setupTouchListener();
    }

    public final void applySize(int width, int height) {
        // Inputs are in dp. Existing FrameLayout params are reused and new ones are created only
        // when absent, so repeated calls change only width and height.
        width = DimensionUtils.dipToPixel(width);
        height = DimensionUtils.dipToPixel(height);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                ajxView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(width, height);
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        ajxView.setLayoutParams(layoutParams);
    }

    public boolean isAttached() {
        return attached;
    }

    public final void recordTouchDown(MotionEvent event) {
        lastRawX = (int) event.getRawX();
        lastRawY = (int) event.getRawY();
    }

    public final void onDrag(MotionEvent moveEvent) {
        final int rawX = (int) moveEvent.getRawX();
        final int rawY = (int) moveEvent.getRawY();
        // Until a drag starts, a move smaller than half the measured window size on both axes is
        // ignored. Example with a 200x100 window: a move of 80 px right and 30 px down is ignored,
        // while 120 px right starts the drag. After that every move is applied.
        if (!dragged &&
                Math.abs(rawX - lastRawX) < rootView.getMeasuredWidth() / 2 &&
                Math.abs(rawY - lastRawY) < rootView.getMeasuredHeight() / 2) {
            dragged = false;
            return;
        }

        // 拖动浮动窗口
        dragged = true;
        // Centres the window under the finger instead of keeping the offset where it was grabbed.
        layoutParams.x = rawX - rootView.getMeasuredWidth() / 2;
        layoutParams.y = rawY - rootView.getMeasuredHeight() / 2;
        clampToScreen();
    }

    public final void onTouchUp(MotionEvent touchEvent) {
        // ajxView is null after release, so a late ACTION_UP does nothing.
        if (ajxView == null) {
            return;
        }

        if (!dragged) {
            TouchHelper.dispatchClick(touchEvent, ajxView);
        }

        // 贴靠
        final int rawX = (int) touchEvent.getRawX();
        // Snaps by where the finger was lifted, not by the window's left edge as snapToSide does.
        // With screenWidth 1080, a release at 500 goes to margins.left, and one at 600 goes to
        // 1080 minus the window width minus margins.right.
        if (screenWidth / 2 > rawX) {
            layoutParams.x = margins.left;
        } else {
            layoutParams.x = screenWidth - rootView.getMeasuredWidth() -
                            margins.right;
        }
        // 持久化位置
        TaxiWindowPrefs.saveWindowPosition(layoutParams.x, layoutParams.y);

        // The position is saved before clamping, so the stored y is the unclamped value.
        clampToScreen();

        dragged = false;
    }

    /**
     * getString and getInt throw JSONException on a missing or wrongly typed key. It is caught, so
     * the config keeps only the fields set before the failure, and the saved position is not read.
     */
    public final WindowConfig parseConfig(String configString) {
        WindowConfig config = new WindowConfig();
        try {
            JSONObject object = new JSONObject(configString);
            config.path = object.getString("path");
            config.data = object.getString("data");
            config.width = object.getInt("width");
            config.height = object.getInt("height");
            config.positionX = object.getInt("positionX");
            config.positionY = object.getInt("positionY");

            // 读取保存的位置（如果存在）
            int savedX = TaxiWindowPrefs.getWindowX();
            int savedY = TaxiWindowPrefs.getWindowY();
            // A stored (0, 0) counts as no saved position. If either coordinate is non-zero, both
            // replace the config values; for example, saved (0, 300) is used.
            if (savedX != 0 || savedY != 0) {
                config.positionX = savedX;
                config.positionY = savedY;
            }
        } catch (JSONException ignored) {
        }
        return config;
    }

    public void openTarget(String urlOrCallbackUrl) {
        // Runs even for an empty target, because it comes before the check below.
        bringTopActivityToFront();
        
        if (TextUtils.isEmpty(urlOrCallbackUrl)) {
            return;
        }

        // 检查是否为网址、如果是，则启动 H5
        // 否则，它将被解释为 AJX 页面
        if (urlOrCallbackUrl.startsWith("http://") ||
                urlOrCallbackUrl.startsWith("https://")) {
            openH5Page(urlOrCallbackUrl);
        } else {
            openAjxPage(urlOrCallbackUrl);
        }
    }

    public final void setupTouchListener() {
        // Returning true for ACTION_DOWN is what keeps the later MOVE and UP events of the same
        // gesture coming here. Other actions, such as ACTION_CANCEL, are consumed but ignored.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        handleDown(AppFloatingWindow.this, event);
                        break;
                    case MotionEvent.ACTION_UP:
                        handleUp(AppFloatingWindow.this, event);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        handleMove(AppFloatingWindow.this, event);
                        break;
                }
                return true;
            }
        });
    }

    public void showAtSavedPosition() {
        showAt(this.config.positionX, this.config.positionY);
    }

    public void showAt(int x, int y) {
        // WRAP_CONTENT lets the window take the AJX view's own size.
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        layoutParams.x = x;
        layoutParams.y = y;
        // snapToSide replaces x at once, so only y is used as given. x ends at the left margin or
        // at the right edge.
        snapToSide();

        // Adding a view that is already added throws, so a window that is already shown is removed
        // first.
        if (attached) {
            windowManager.removeView(contentView);
        }
        windowManager.addView(contentView, layoutParams);
        // The position saved next is the x and y passed in, before snapToSide changed x.
        attached = true;

        // 持久化位置
        TaxiWindowPrefs.saveWindowPosition(x, y);
    }

    public final void openAjxPage(String url) {
        PageView currentPage = PageRegistry.getCurrentPage();
        if (currentPage == null) return;

        PageParams params = new PageParams();
        params.putString("url", url);
        currentPage.navigateTo(Ajx3Page.class, params, 99);
    }

    public final void openH5Page(String url) {
        H5Config config = new H5Config(url);

        PageView currentPage = PageRegistry.getCurrentPage();
        PageParams params = new PageParams();
        params.putObject("h5_config", config);

        if (currentPage == null) return;

        currentPage.openPageClass(WebViewPage.class, params);
    }

    // 将浮动窗口位置裁剪到屏幕。
    public final void clampToScreen() {
        // Bounds apply to the top-left corner only and ignore the window's size. Example with
        // screenHeight 2000 and zero margins: y -20 becomes 0 and y 2100 becomes 2000.
        if (layoutParams.y < margins.top) {
            layoutParams.y = margins.top;
        } else if (layoutParams.y > (screenHeight - margins.bottom)) {
            layoutParams.y = (screenHeight - margins.bottom);
        }

        if (layoutParams.x < margins.left) {
            layoutParams.x = margins.left;
        } else if (layoutParams.x > screenWidth - margins.right) {
            layoutParams.x = screenWidth - margins.right;
        }

        // Applies the new layout to contentView, the view the window was added with.
        windowManager.updateViewLayout(contentView, layoutParams);
    }

    /**
     * Filled by parseConfig. width and height are dp values for applySize, and positionX and
     * positionY are window coordinates in pixels.
     */
    public class WindowConfig {
        public String data;
        public String path;
        public int width;
        public int height;
        public int positionX;
        public int positionY;
    }

    public class Margins {
        public int top;
        public int bottom;
        public int left;
        public int right;
    }
}
