package com.valdevia.ajx3.views;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.widget.property.BaseProperty;
import com.autonavi.minimap.ajx3.widget.view.ViewExtension;

import unnamed.ComponentRegistry;
import unnamed.MapCallback;
import unnamed.SMapManager;

/**
 * Tag "smapview": the holder of the small embedded map. Shown, it takes the one map of
 * SMapManager and draws its "data" route there; gone, it hands the map back (to the view shown
 * before it, or the map is destroyed).
 */
public class AjxSMapView extends FrameLayout implements ViewExtension {
    public final IAjxContext mIAjxContext;
    public final SMapProperty mProperty;

    public AjxSMapView(IAjxContext context) {
        super(context.getNativeContext());
        mIAjxContext = context;
        mProperty = new SMapProperty(this, context);
    }

    public IAjxContext getmIAjxContext() {
        return mIAjxContext;
    }

    public SMapProperty getmProperty() {
        return mProperty;
    }

    @Override
    public BaseProperty getProperty() {
        return mProperty;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SMapManager maps = SMapManager.getInstance();
        maps.createMapView();
        maps.initMap();
        // The holder is cleared before this view takes the map.
        maps.clearViews();
        // The single map view may still sit in the view shown before. addView throws for a child
        // that already has a parent, so it is detached first.
        if (maps.getMapView().getParent() instanceof ViewGroup) {
            ((ViewGroup) maps.getMapView().getParent()).removeView(maps.getMapView());
        }
        addView(maps.getMapView());
        // Registered before loading, so the manager knows this view holds the map.
        maps.registerView(this);
        // Runs after addView, because loadRoute draws only while the map view's parent is this
        // view.
        loadRoute();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The map is given up before the view finishes detaching.
        SMapManager.getInstance().unregisterView(this);
        super.onDetachedFromWindow();
    }

    /** Draws the "data" route on the small map while this view holds it. */
    private void loadRoute() {
        SMapManager maps = SMapManager.getInstance();
        // Does nothing while another view holds the map or no "data" is set. A later "data" update
        // calls this again.
        if (maps.getMapView() != null && maps.getMapView().getParent() == this && mProperty.getNode() != null) {
            ComponentRegistry.getInstance().getMapHandler().loadMap(mProperty.getNode(), mIAjxContext, maps.getAMap(), new MapCallback() {
            });
        }
    }

    /** The view's attributes from JS; "data" is the route JSON the small map draws. */
    public static class SMapProperty extends BaseProperty<AjxSMapView> {
        public SMapProperty(AjxSMapView view, IAjxContext context) {
            super(view, context);
        }

        @Override
        public void updateAttribute(String key, Object value) {
            // The base handles the attribute before the route is reloaded from it.
            super.updateAttribute(key, value);
            if ("data".equals(key)) {
                mView.loadRoute();
            }
        }

        public String getNode() {
            Object data = getAttribute("data");
            // Any non-null value is passed on as its toString; null means no route.
            return data == null ? null : data.toString();
        }
    }
}
