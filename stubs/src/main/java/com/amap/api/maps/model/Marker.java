// Stand-in for the map SDK's com.amap.api.maps.model.Marker: a point icon on the map.
package com.amap.api.maps.model;

import android.animation.ValueAnimator;

import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;

public final class Marker extends BaseOverlay {
    private MarkerOptions options;
    private Object object;
    private boolean clickable = true;
    private boolean infoWindowShown;
    private Animation animation;

    public Marker(MarkerOptions options) {
        this.options = copy(options);
    }

    private static MarkerOptions copy(MarkerOptions o) {
        MarkerOptions c = new MarkerOptions();
        if (o != null) {
            c.position = o.position;
            c.icon = o.icon;
            c.anchorU = o.anchorU;
            c.anchorV = o.anchorV;
            c.draggable = o.draggable;
            c.title = o.title;
            c.snippet = o.snippet;
            c.zIndex = o.zIndex;
            c.visible = o.visible;
            c.rotateAngle = o.rotateAngle;
        }
        return c;
    }

    public MarkerOptions getOptions() {
        return copy(options);
    }

    public void setMarkerOptions(MarkerOptions markerOptions) {
        this.options = copy(markerOptions);
        changed();
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void setPosition(LatLng position) {
        options.position = position;
        changed();
    }

    public BitmapDescriptor getIcon() {
        return options.icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon = icon;
        changed();
    }

    public float getAnchorU() {
        return options.anchorU;
    }

    public float getAnchorV() {
        return options.anchorV;
    }

    public void setAnchor(float u, float v) {
        options.anchorU = u;
        options.anchorV = v;
        changed();
    }

    public String getTitle() {
        return options.title;
    }

    public void setTitle(String title) {
        options.title = title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public boolean isVisible() {
        return options.visible;
    }

    public void setVisible(boolean visible) {
        options.visible = visible;
        changed();
    }

    public float getZIndex() {
        return options.zIndex;
    }

    public void setZIndex(float zIndex) {
        options.zIndex = zIndex;
        changed();
    }

    public float getRotateAngle() {
        return options.rotateAngle;
    }

    public void setRotateAngle(float angle) {
        options.rotateAngle = angle;
        changed();
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void destroy() {
        remove();
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Runs the set animation; a translate animation moves the marker to its target over its duration. */
    public boolean startAnimation() {
        // This stub runs only a translate animation; any other animation type returns false and
        // leaves the marker unchanged, whereas the SDK also plays its alpha, scale, rotate and set
        // animations.
        if (!(animation instanceof TranslateAnimation) || getPosition() == null) {
            return false;
        }
        final LatLng from = getPosition();
        final LatLng to = ((TranslateAnimation) animation).getTarget();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(0, animation.getDuration()));
        if (animation.getInterpolator() != null) {
            animator.setInterpolator(animation.getInterpolator());
        }
        animator.addUpdateListener(a -> {
            float f = (Float) a.getAnimatedValue();
            setPosition(new LatLng(from.latitude + (to.latitude - from.latitude) * f,
                    from.longitude + (to.longitude - from.longitude) * f));
        });
        animator.start();
        return true;
    }
}
