/*
 * Draws a petrol-station map marker into a bitmap. It fills an off-screen view from MarkerOptions2
 * and then snapshots that view. createBitmap runs inflate, bind, measure and layout, then draws
 * into a new ARGB_8888 bitmap. The renderer keeps one inflated view and its child references, so
 * each call overwrites the data bound by the previous call. Point images are cached by URL in the
 * BitmapCache passed in.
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
import com.valdevia.map.overlay.R$id;
import com.valdevia.map.overlay.R$layout;

public class PetrolStationBitmapRenderer implements StationIconRenderer {

    public final Context context;
    public final LayoutInflater inflater;
    public View rootView;
    public final BitmapCache imageCache;
    public ViewGroup contentView;
    public TextView priceTextView;
    public TextView priceUnitTextView;
    public ImageView pointImageView;

    public PetrolStationBitmapRenderer(Context context, BitmapCache imageCache) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.imageCache = imageCache;
    }

    @Override
    public Bitmap createBitmap(Context context, MarkerOptions2 markerOptions) {

        renderTo(context, markerOptions, imageCache);

        return snapshot();
    }

    /**
     * Render data to view
     */
    public void renderTo(Context context, MarkerOptions2 markerOptions, BitmapCache imageCache) {

        // The order matters: bindData needs the child views that inflateView finds, and measuring
        // must follow binding so the size reflects the new text and visibility.
        inflateView();

        bindData(context, markerOptions, imageCache);

        measureLayout();
    }

    public final void bindData(Context context, MarkerOptions2 markerOptions, BitmapCache imageCache) {
        priceTextView.setText(markerOptions.titleStr);
        priceUnitTextView.setText(markerOptions.unitStr);

        // A highlighted marker uses the selected image URL; otherwise the plain point image is
        // used.
        String url = markerOptions.highlighted ? markerOptions.pointSelectedImage : markerOptions.pointImage;
        Bitmap image = imageCache.get(url);
        // On a cache miss the image is loaded from the URL and stored under that URL, so later
        // markers with the same image skip the load.
        if (image == null) {
            image = BitmapUtils.loadBitmap(context, url);
            imageCache.put(url, image);
        }
        pointImageView.setImageBitmap(image);

        // The price block shows when weakeningType is exactly "0" or the marker is highlighted; a
        // null weakeningType counts as not equal. Otherwise only the point image remains.
        if (TextUtils.equals(markerOptions.weakeningType, "0") || markerOptions.highlighted) {
            contentView.setVisibility(View.VISIBLE);

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) pointImageView.getLayoutParams();
            if (lp != null) {
                // A negative margin in pixels pulls the image up under the price block. It takes
                // effect because measureLayout re-measures afterwards.
                lp.topMargin = -20;
            }

        } else {
            contentView.setVisibility(View.GONE);

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) pointImageView.getLayoutParams();
            if (lp != null) {
                lp.topMargin = 0;
            }
        }
    }

    public float dpToPx(@NonNull Context context, int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public final void inflateView() {
        // The view is inflated only on the first render, and later renders reuse it.
        if (rootView == null) {
            rootView = inflater.inflate(R$layout.map_petrol_station, null);

            contentView = rootView.findViewById(R$id.content_view);
            priceTextView = rootView.findViewById(R$id.price_text_view);
            Typeface typeface = TextMeasurement.generateTypeface(context,
                    1056964735, 1056964735, "AlibabaSans102-Bd");
            // If the typeface cannot be created, the price keeps the layout's default font.
            if (typeface != null) {//注意设置字体
                priceTextView.setTypeface(typeface);
            }
            priceUnitTextView = rootView.findViewById(R$id.price_unit_text_view);
            pointImageView = rootView.findViewById(R$id.map_overlay_point_pop);
        }
    }

    public final void measureLayout() {
        // 480 dp becomes pixels, for example 1440 px at a density of 3. With UNSPECIFIED this size
        // is only a hint, and the view takes its natural size.
        int size = Math.round(dpToPx(context, 480));
        rootView.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.UNSPECIFIED));
        // The view is laid out at the origin at its measured size, which gives draw the bounds it
        // needs.
        rootView.layout(0, 0, rootView.getMeasuredWidth(), rootView.getMeasuredHeight());

    }

    /**
     * snapshot view bitmap
     */
    public Bitmap snapshot() {
        // Returns null if no render has happened yet.
        if (rootView == null) {
            return null;
        } else {
            // Bitmap.createBitmap throws IllegalArgumentException when the measured width or
            // height is 0.
            Bitmap b = Bitmap.createBitmap(rootView.getMeasuredWidth(), rootView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            rootView.draw(c);
            return b;
        }
    }

}
