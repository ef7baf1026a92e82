package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.valdevia.ajx3.views.Ajx3CustomTrafficProgressView;
import com.valdevia.ajx3.views.Ajx3DriverWayView;
import com.valdevia.ajx3.views.Ajx3NextTurnTipView;
import com.valdevia.ajx3.views.Ajx3SpeedView;
import com.valdevia.ajx3.views.Ajx3ZoomInIntersectionView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The parts of the navigation view that the script's page shows (speed circle with the interval
 * section, crossing image, lane box, traffic bar, next-turn images): each view puts itself here
 * when the engine makes it, and the navigation page fills them. Their look (colors, background
 * images, section height) is what the speed view's properties stored in NaviUiManager.
 */
public final class CrossWayViewHolder {
    /**
     * One holder for the process: views set here stay until release() or until a later setter
     * replaces them.
     */
    private static final CrossWayViewHolder INSTANCE = new CrossWayViewHolder();
    private static final String DEFAULT_NORMAL_COLOR = "#333333";
    private static final String DEFAULT_ALERT_COLOR = "#FF3B30";
    private static final String DEFAULT_NORMAL_BG = "#FFFFFF";
    private static final String DEFAULT_ALERT_BG = "#FFE5E5";

    private Ajx3SpeedView speedView;
    private Ajx3SpeedView intervalView;
    private Ajx3ZoomInIntersectionView crossLayout;
    private Ajx3DriverWayView driveWayLayout;
    private Ajx3CustomTrafficProgressView trafficBarView;
    /**
     * Keyed by the caller's key: a second view under the same key replaces the first, and
     * insertion order is kept.
     */
    private final Map<String, Ajx3NextTurnTipView> nextTurnTipViews = new LinkedHashMap<>();
    private final List<JsFunctionCallback> callbackList = new ArrayList<>();
    /**
     * Every scale animator started and not yet cleared, so that release() and a restart on the
     * same view can cancel them.
     */
    private final List<ObjectAnimator> scaleAnimators = new ArrayList<>();
    private boolean singleCameraMode;
    private IAjxContext ajxContext;

    private CrossWayViewHolder() {
    }

    public static CrossWayViewHolder getInstance() {
        return INSTANCE;
    }

    /** The speed view shows the current speed and, below it, the interval-camera section. */
    public void setSpeedView(Ajx3SpeedView view, IAjxContext context) {
        // Both fields hold the same view, so getIntervalView returns the speed view.
        speedView = view;
        intervalView = view;
        ajxContext = context;
    }

    public void setCrossLayout(Ajx3ZoomInIntersectionView view) {
        crossLayout = view;
    }

    public void setDriveWayLayout(Ajx3DriverWayView view) {
        driveWayLayout = view;
    }

    public void setTrafficBarView(Ajx3CustomTrafficProgressView view) {
        trafficBarView = view;
    }

    public void addNextTurnTipView(String key, Ajx3NextTurnTipView view) {
        nextTurnTipViews.put(key, view);
    }

    public Ajx3SpeedView getSpeedView() {
        return speedView;
    }

    public Ajx3SpeedView getIntervalView() {
        return intervalView;
    }

    public Ajx3ZoomInIntersectionView getCrossLayout() {
        return crossLayout;
    }

    public Ajx3DriverWayView getDriveWayLayout() {
        return driveWayLayout;
    }

    public Ajx3CustomTrafficProgressView getTrafficBarView() {
        return trafficBarView;
    }

    public Map<String, Ajx3NextTurnTipView> getNextTurnTipViews() {
        return nextTurnTipViews;
    }

    public List<JsFunctionCallback> getCallbackList() {
        return callbackList;
    }

    /** The page is gone: the views are let go (the engine makes new ones for the next page). */
    public void release() {
        // Only the views, the context and the animators go; the callback list and single-camera
        // mode are kept across release.
        speedView = null;
        intervalView = null;
        crossLayout = null;
        driveWayLayout = null;
        trafficBarView = null;
        nextTurnTipViews.clear();
        ajxContext = null;
        for (ObjectAnimator a : scaleAnimators) {
            a.cancel();
        }
        scaleAnimators.clear();
    }

    /**
     * A null or empty value falls back, so an unset property in NaviUiManager yields the default.
     */
    private static String or(String value, String fallback) {
        return TextUtils.isEmpty(value) ? fallback : value;
    }

    public String getNormalTextColor() {
        return or(NaviUiManager.getInstance().color, DEFAULT_NORMAL_COLOR);
    }

    public String getAlertTextColor() {
        return or(NaviUiManager.getInstance().overSpeedColor, DEFAULT_ALERT_COLOR);
    }

    public String getSpeedTextColor() {
        return getNormalTextColor();
    }

    public String getNormalLayoutColor() {
        return or(NaviUiManager.getInstance().intervalBgColor, DEFAULT_NORMAL_BG);
    }

    public String getAlertLayoutColor() {
        return or(NaviUiManager.getInstance().intervalOverSpeedBgColor, DEFAULT_ALERT_BG);
    }

    /** The speed circle's normal background: its image when one is set, otherwise white. */
    public String getSpeedBgColor() {
        return or(NaviUiManager.getInstance().bgImagePath, DEFAULT_NORMAL_BG);
    }

    public String getNormalBackground() {
        return NaviUiManager.getInstance().bgImagePath;
    }

    public String getAlertBackground() {
        return NaviUiManager.getInstance().overSpeedImagePath;
    }

    public String getIntervalNormalBackground() {
        return NaviUiManager.getInstance().intervalImagePath;
    }

    public String getIntervalAlertBackground() {
        return NaviUiManager.getInstance().overSpeedIntervalImagePath;
    }

    public int getSectionHeight() {
        return NaviUiManager.getInstance().intervalHeight;
    }

    /** A background: the image at the script's path, or a circle of the color when it is one. */
    public Drawable getDrawable(Context context, String pathOrColor) {
        // No path and no color gives no drawable.
        if (TextUtils.isEmpty(pathOrColor)) {
            return null;
        }
        // A value starting with "#" goes to Color.parseColor, which throws
        // IllegalArgumentException for a malformed color.
        if (pathOrColor.startsWith("#")) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.parseColor(pathOrColor));
            return circle;
        }
        // Without a script context no image can be loaded, so a path then gives null, as does an
        // image that fails to load.
        Bitmap bitmap = ajxContext == null ? null : BitmapLoader.loadBitmapFromAjxContext(ajxContext, pathOrColor);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    public Drawable getSpeedBgDrawable(IAjxContext context, String pathOrColor) {
        // A non-null context is remembered for later getDrawable calls with image paths.
        if (context != null) {
            ajxContext = context;
        }
        // With no context the speed view's own context is used, so setSpeedView must have run
        // first.
        return getDrawable(context == null ? speedView.getContext() : context.getNativeContext(), pathOrColor);
    }

    /** A single camera shows no interval section; an interval camera does. */
    public void setSingleCameraMode(boolean single) {
        singleCameraMode = single;
    }

    public boolean isSingleCameraMode() {
        return singleCameraMode;
    }

    /** Scale animations are off while only a single camera is shown. */
    public boolean isScaleAnimationDisabled() {
        // Same flag as isSingleCameraMode.
        return singleCameraMode;
    }

    /** Opens the interval section to its height (and shows the animation box behind, if given). */
    public void showSection(final View section, int height, View animationLayout) {
        // The height is set before the section is shown, so its first layout uses it.
        setHeight(section, height);
        section.setVisibility(View.VISIBLE);
        if (animationLayout != null) {
            setHeight(animationLayout, height);
        }
    }

    public void hideSection(View section, int height) {
        // The section takes no layout space while GONE; height is not read.
        section.setVisibility(View.GONE);
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Without layout params, or with a height of 0 or less, the view keeps the height it had.
        if (params != null && height > 0) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    /** Pulses the view up to the scale and back, repeating, to draw the eye to an alert. */
    public void startScaleAnimation(View view, float scale) {
        // Made visible first, because the repeat listener cancels the pulse of a view that is not
        // visible.
        view.setVisibility(View.VISIBLE);
        // Walks backward so that removing by index skips no entry; earlier pulses on this view
        // stop, so animators never stack on one view.
        for (int i = scaleAnimators.size() - 1; i >= 0; i--) {
            ObjectAnimator old = scaleAnimators.get(i);
            if (old.getTarget() == view) {
                old.cancel();
                scaleAnimators.remove(i);
            }
        }
        // One round runs 1 to scale and back to 1: with scale 1.2 the view grows by a fifth and
        // shrinks back each second.
        ObjectAnimator x = ObjectAnimator.ofFloat(view, "scaleX", 1f, scale, 1f);
        ObjectAnimator y = ObjectAnimator.ofFloat(view, "scaleY", 1f, scale, 1f);
        for (ObjectAnimator a : new ObjectAnimator[]{x, y}) {
            a.setDuration(1000L);
            // Repeats until canceled by the repeat listener, by a restart on the same view, or by
            // release().
            a.setRepeatCount(ValueAnimator.INFINITE);
            // The pulse stops at the end of a round once the alert has hidden the view.
            a.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    if (view.getVisibility() != View.VISIBLE) {
                        animation.cancel();
                    }
                }
            });
            a.start();
            // Kept so that release() and a later restart can cancel it.
            scaleAnimators.add(a);
        }
    }
}
