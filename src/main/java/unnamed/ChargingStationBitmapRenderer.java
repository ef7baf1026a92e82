/*
 * Turns a charging-station marker's data into a bitmap by filling a layout offscreen and drawing
 * it onto a canvas. render runs ensureViews, bindData and measureAndLayout in that order, then
 * createBitmap. The view tree is inflated once and reused, so each call overwrites the previous
 * marker's texts, colors, visibility and margins. Point images are looked up by path in the shared
 * BitmapCache and are loaded and stored when missing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.autonavi.minimap.ajx3.platform.impl.TextMeasurement;
import com.valdevia.map.overlay.HalfRoundRectView;
import com.valdevia.map.overlay.R$id;
import com.valdevia.map.overlay.R$layout;

public class ChargingStationBitmapRenderer implements StationIconRenderer  {

    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Path-to-bitmap cache; render always passes this instance to bindData, but callers of
     * bindAndMeasure may supply another.
     */
    public final BitmapCache bitmapCache;
    /**
     * Null until the first ensureViews call; the other view fields are looked up from it at that
     * moment and reused afterwards.
     */
    public View rootView;
    public TextView quickChargingText;
    public TextView slowChargingText;
    public ImageView pointImage;
    public ViewGroup contentView;
    public TextView priceText;
    public TextView priceUnitText;
    public HalfRoundRectView slideLeftRect;

    public ChargingStationBitmapRenderer(Context context, BitmapCache bitmapCache) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.bitmapCache = bitmapCache;
    }

    @Override
    public Bitmap render(Context context, MarkerOptions2 opts) {
        bindAndMeasure(context, opts, bitmapCache);
        return createBitmap();
    }

    /**
     * Order matters: the views must exist before binding, and binding must come before measuring
     * so the measured size reflects the new text and visibility.
     */
    public void bindAndMeasure(Context context, MarkerOptions2 opts, BitmapCache bitmapCache) {
        ensureViews();
        bindData(context, opts, bitmapCache);
        measureAndLayout();
    }

    /**
     * Every display field of opts is written onto the reused views, so no text or color from a
     * previously rendered marker remains.
     */
    public final void bindData(Context context, MarkerOptions2 opts, BitmapCache bitmapCache) {
        priceText.setText(opts.titleStr);
        priceUnitText.setText(opts.unitStr);
        quickChargingText.setText(opts.quickStr);
        slowChargingText.setText(opts.slowStr);
        quickChargingText.setTextColor(opts.quickTextColor);
        slowChargingText.setTextColor(opts.slowTextColor);
        slideLeftRect.setColor(opts.headerColor);
        // The selected image is used while the marker is highlighted, and the chosen path doubles
        // as the cache key.
        String imagePath = opts.highlighted ? opts.pointSelectedImage : opts.pointImage;
        Bitmap pointImageBitmap = bitmapCache.get(imagePath);
        // On a miss the bitmap is loaded from the path and put into the cache, so later markers
        // with the same path reuse it.
        if (pointImageBitmap == null) {
            pointImageBitmap = BitmapUtils.loadBitmap(context, imagePath);
            bitmapCache.put(imagePath, pointImageBitmap);
        }
        pointImage.setImageBitmap(pointImageBitmap);
        // Header and content show only when weakeningType is exactly "0" or the marker is
        // highlighted; for example weakeningType "1" and not highlighted takes the else branch,
        // and a null weakeningType also does, leaving just the point image.
        if (TextUtils.equals(opts.weakeningType, "0") || opts.highlighted) {
            contentView.setVisibility(View.VISIBLE);
            slideLeftRect.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) pointImage.getLayoutParams();
            if (params != null) {
                // The margin is raw pixels, not dp; no requestLayout is needed because
                // measureAndLayout runs right after binding.
                params.topMargin = -20;
            }
        } else {
            contentView.setVisibility(View.GONE);
            slideLeftRect.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) pointImage.getLayoutParams();
            if (params != null) {
                // Reset is required because the view is reused; without it a previously
                // highlighted marker's -20 would carry over to this one.
                params.topMargin = 0;
            }
        }
    }

    public final void ensureViews() {
        if (rootView == null) {
            // Inflated with a null parent, because the root is only ever measured and drawn
            // offscreen, never attached to a window.
            rootView = inflater.inflate(R$layout.map_charging_station, null);
            contentView = (ViewGroup) rootView.findViewById(R$id.content_view);
            priceText = (TextView) rootView.findViewById(R$id.price_text_view);
            slideLeftRect = (HalfRoundRectView) rootView.findViewById(R$id.slide_left_rect);
            Typeface alibabaTypeface = TextMeasurement.generateTypeface(context, 1056964735, 1056964735, "AlibabaSans102-Bd");
            // If the font cannot be generated, priceText keeps the typeface from the layout.
            if (alibabaTypeface != null) {
                priceText.setTypeface(alibabaTypeface);
            }
            priceUnitText = (TextView) rootView.findViewById(R$id.price_unit_text_view);
            quickChargingText = (TextView) rootView.findViewById(R$id.quick_charging_text_view);
            slowChargingText = (TextView) rootView.findViewById(R$id.slow_charging_text_view);
            pointImage = rootView.findViewById(R$id.map_overlay_point_pop);
        }
    }

    public final void measureAndLayout() {
        // 480 dp in pixels, for example 1440 at density 3; with UNSPECIFIED mode this is only a
        // hint, so the view measures to its content.
        int bitmapSize = Math.round(dpToPx(context, 480));
        rootView.measure(View.MeasureSpec.makeMeasureSpec(bitmapSize, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(bitmapSize, View.MeasureSpec.UNSPECIFIED));
        // Layout at the measured size positions the children; without it draw would use stale or
        // zero bounds.
        rootView.layout(0, 0, rootView.getMeasuredWidth(), rootView.getMeasuredHeight());
    }

    public Bitmap createBitmap() {
        // Returns null when nothing was measured or the content measured to zero width or height,
        // since a bitmap cannot have a zero dimension.
        if (rootView != null && rootView.getMeasuredWidth() > 0 && rootView.getMeasuredHeight() > 0) {
            // ARGB_8888 keeps an alpha channel, so areas the views leave undrawn stay transparent.
            Bitmap cacheBitmap = Bitmap.createBitmap(rootView.getMeasuredWidth(), rootView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(cacheBitmap);
            rootView.draw(canvas);
            return cacheBitmap;
        }

        return null;
    }

    /**
     * Scales by the context's display density, for example 480 dp at density 2.0 gives 960.0.
     */
    public float dpToPx(@NonNull Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, context.getResources().getDisplayMetrics());
    }
}
