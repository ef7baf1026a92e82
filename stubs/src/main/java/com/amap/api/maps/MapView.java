// Stand-in for the map SDK's com.amap.api.maps.MapView: an Android view that draws its AMap's overlays and turns gestures into camera moves and clicks.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.Polyline;

import java.util.List;

public class MapView extends FrameLayout {
    private final AMap map;
    /**
     * Only one-finger gestures are handled; unlike the SDK's view there is no pinch zoom, rotation
     * or tilt gesture.
     */
    private final GestureDetector detector;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    /** Like the SDK's map view, it takes all the space its parent gives, also under wrap_content. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec), MeasureSpec.EXACTLY));
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        BitmapDescriptorFactory.init(context);
        setWillNotDraw(false);
        map = new AMap(this);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                AMapGestureListener g = map.gestureListener();
                if (g != null) g.onDown(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (!map.onTap(e.getX(), e.getY())) {
                    AMapGestureListener g = map.gestureListener();
                    if (g != null) g.onSingleTap(e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                AMapGestureListener g = map.gestureListener();
                if (g != null) g.onDoubleTap(e.getX(), e.getY());
                map.moveCamera(CameraUpdateFactory.zoomTo(map.getCameraPosition().zoom + 1));
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                AMapGestureListener g = map.gestureListener();
                if (g != null) g.onLongPress(e.getX(), e.getY());
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                AMapGestureListener g = map.gestureListener();
                if (g != null) g.onScroll(dx, dy);
                CameraPosition c = map.getCameraPosition();
                LatLng target = map.getProjection().fromScreenLocation(
                        new android.graphics.Point(Math.round(getWidthOr() / 2f + dx), Math.round(getHeightOr() / 2f + dy)));
                map.applyCamera(new CameraPosition(target, c.zoom, c.tilt, c.bearing));
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // Only reported to the listener: the map does not move, whereas the SDK keeps
                // panning the map after a fling.
                AMapGestureListener g = map.gestureListener();
                if (g != null) g.onFling(vx, vy);
                return true;
            }
        });
    }

    private int getWidthOr() {
        return map.width();
    }

    private int getHeightOr() {
        return map.height();
    }

    public AMap getMap() {
        return map;
    }

    /**
     * This lifecycle call, like onResume, onPause and onSaveInstanceState, does nothing here; the
     * SDK's view needs them forwarded from the host to run the map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (r - l > 0 && b - t > 0) {
            map.onLaidOut();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.onTouch(event);
        boolean handled = detector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            AMapGestureListener g = map.gestureListener();
            if (g != null) {
                g.onUp(event.getX(), event.getY());
                g.onMapStable();
            }
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only a flat background colour is drawn where the SDK draws the base map tiles, so no
        // roads, labels or imagery appear.
        canvas.drawColor(map.getMapType() == AMap.MAP_TYPE_NIGHT ? Color.rgb(30, 34, 45) : Color.rgb(242, 239, 233));
        Projection projection = map.getProjection();
        for (Polygon polygon : map.of(Polygon.class)) {
            Path path = path(projection, polygon.getPoints(), true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(polygon.getFillColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(polygon.getStrokeColor());
            canvas.drawPath(path, paint);
        }
        for (Circle circle : map.of(Circle.class)) {
            if (circle.getCenter() == null) continue;
            PointF c = projection.toScreenLocationF(circle.getCenter());
            double metresPerPixel = 156543.03392 * Math.cos(Math.toRadians(circle.getCenter().latitude)) / Math.pow(2, map.getCameraPosition().zoom);
            float r = (float) (circle.getRadius() / metresPerPixel);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circle.getFillColor());
            canvas.drawCircle(c.x, c.y, r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(circle.getStrokeWidth());
            paint.setColor(circle.getStrokeColor());
            canvas.drawCircle(c.x, c.y, r, paint);
        }
        for (Polyline line : map.of(Polyline.class)) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(line.getWidth());
            paint.setColor(line.getColor());
            canvas.drawPath(path(projection, line.getPoints(), false), paint);
        }
        for (Marker marker : map.of(Marker.class)) {
            if (!marker.isVisible() || marker.getPosition() == null || marker.getIcon() == null || marker.getIcon().getBitmap() == null) continue;
            PointF p = projection.toScreenLocationF(marker.getPosition());
            canvas.save();
            canvas.rotate(-marker.getRotateAngle(), p.x, p.y);
            canvas.drawBitmap(marker.getIcon().getBitmap(), p.x - marker.getIcon().getWidth() * marker.getAnchorU(),
                    p.y - marker.getIcon().getHeight() * marker.getAnchorV(), null);
            canvas.restore();
        }
    }

    private static Path path(Projection projection, List<LatLng> points, boolean close) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointF p = projection.toScreenLocationF(points.get(i));
            if (i == 0) path.moveTo(p.x, p.y);
            else path.lineTo(p.x, p.y);
        }
        if (close) path.close();
        return path;
    }
}
