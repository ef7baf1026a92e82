package com.valdevia.svg.jni;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.ByteArrayInputStream;

/** Renders SVG images of AJX pages to bitmaps (with AndroidSVG, in Java). */
public class SvgConvert {

    /** The SVG drawn to fill width x height pixels; null for no data, no size or an unreadable SVG. */
    public static Bitmap convertToBitmap(byte[] data, int width, int height) {
        if (data == null || width <= 0 || height <= 0) {
            return null;
        }
        try {
            SVG svg = SVG.getFromInputStream(new ByteArrayInputStream(data));
            // ARGB_8888 takes 4 bytes a pixel (100 x 100 is 40,000 bytes), and areas the SVG
            // leaves empty stay transparent.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The viewport is the whole bitmap, so the SVG is drawn to the requested size, not its
            // own.
            svg.renderToCanvas(new Canvas(bitmap), new RectF(0, 0, width, height));
            return bitmap;
        } catch (SVGParseException e) {
            return null;
        }
    }
}
