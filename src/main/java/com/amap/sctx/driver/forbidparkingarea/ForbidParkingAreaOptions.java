/*
 * Holds the drawing settings for forbidden-parking areas, with defaults set in the constructor.
 * Each setter returns this, so calls can be chained.
 */
package com.amap.sctx.driver.forbidparkingarea;

import android.graphics.Color;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;

public class ForbidParkingAreaOptions {
    private int color;
    private BitmapDescriptor customTexture;
    private float width;
    private boolean drawAble;

    public ForbidParkingAreaOptions() {
        // The default color is red-orange with an alpha of 70 out of 255, so it is mostly
        // transparent.
        this.color = Color.argb(70, 250, 21, 0);
        // The default texture is loaded from the app's assets.
        this.customTexture = BitmapDescriptorFactory.fromAsset("amap_sctx_no_parking_texture.png");
        this.width = 20f;
        // Drawing is off unless setDrawAble(true) is called.
        this.drawAble = false;
    }

    public int getColor() {
        return color;
    }

    public BitmapDescriptor getCustomTexture() {
        return customTexture;
    }

    public float getWidth() {
        return width;
    }

    public boolean isDrawAble() {
        return drawAble;
    }

    public ForbidParkingAreaOptions setColor(int color) {
        this.color = color;
        return this;
    }

    public ForbidParkingAreaOptions setCustomTexture(BitmapDescriptor customTexture) {
        this.customTexture = customTexture;
        return this;
    }

    public ForbidParkingAreaOptions setDrawAble(boolean drawAble) {
        this.drawAble = drawAble;
        return this;
    }

    public ForbidParkingAreaOptions setWidth(float width) {
        this.width = width;
        return this;
    }
}
