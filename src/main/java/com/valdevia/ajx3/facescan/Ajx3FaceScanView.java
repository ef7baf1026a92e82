/*
 * A FrameLayout that the AJX engine creates for the tag. Its property object writes the settings
 * from JS into a config that the view shares with the scanner. The scanner exists only between
 * attach and detach: each attach builds a new one from that config and the view's DOM node id,
 * then starts it. Detach stops and drops it, so getScanner returns null while the view is
 * detached. The camera type is read from the config once, when the scanner is built.
 */
package com.valdevia.ajx3.facescan;

import android.widget.FrameLayout;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.widget.property.BaseProperty;
import com.autonavi.minimap.ajx3.widget.view.ViewExtension;

import unnamed.FaceScanConfig;
import unnamed.FaceScanProperty;
import unnamed.FaceScanner;

/**
 * Tag "facescan": the face camera preview. While attached it scans with the settings JS gives
 * through its property (camera, auto scan, sampling, clip rect, compression).
 */
public class Ajx3FaceScanView extends FrameLayout implements ViewExtension {
    private final IAjxContext ajxContext;
    /**
     * The config is created when the field is declared, so it already exists when the constructor
     * hands it to the property.
     */
    private final FaceScanConfig config = new FaceScanConfig();
    private final FaceScanProperty property;
    private FaceScanner scanner;

    public Ajx3FaceScanView(IAjxContext context) {
        super(context.getNativeContext());
        ajxContext = context;
        property = new FaceScanProperty(this, config, context);
    }

    @Override
    public BaseProperty getProperty() {
        return property;
    }

    public FaceScanConfig getConfig() {
        return config;
    }

    public FaceScanner getScanner() {
        return scanner;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scanner = new FaceScanner.Builder()
                .setContext(getContext())
                .setAjxContext(ajxContext)
                .setNodeId(ajxContext.getDomTree().getNodeId(this))
                .setView(this)
                .setCameraType(config.cameraType)
                .setConfig(config)
                .build();
        scanner.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The null check covers a detach without a matching attach. The scanner is stopped before
        // the superclass detaches the view.
        if (scanner != null) {
            scanner.stop();
            scanner = null;
        }
        super.onDetachedFromWindow();
    }
}
