/*
 * Static helpers for showing a route on an AMap map. They format distances and durations as
 * Chinese-labelled strings, build route overlay options with a texture per traffic state, convert
 * dp to pixels, load bitmaps at a given size, fit the camera to two points and draw a textured
 * polyline from JSON. No state is kept beyond the public static constants that the formatters
 * read.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.sctx.RouteOverlayOptions;
import com.autonavi.minimap.common.R;
import com.autonavi.utils.device.DimenUtil;
import com.valdevia.global.AMapAppGlobal;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RouteUtils {

    /**
     * Divisor used only by formatDistanceShort; the other formatters divide by a literal 1000.
     */
    public static double metersPerKm = 1000;
    public static int padThreshold = 10;
    /**
     * formatHoursMinutes needs more parts than this after splitting on colons, so at least three.
     */
    public static int minPartCount = 2;
    /**
     * These zero strings are shared by formatHoursMinutes and padTime, so changing them changes
     * both.
     */
    public static String zeroPair = "00";
    public static String zeroDigit = "0";

    public RouteUtils() {
    }

    /**
     * Negative input gives 0米, and less than 1000 gives whole metres. Larger values become
     * kilometres with one decimal through the #.0 pattern, so 1560 gives 1.6公里.
     */
    public static String formatDistance(int meters) {
        if (meters < 0) {
            return "0米";
        } else if (meters < 1000) {
            return meters + "米";
        } else {
            DecimalFormat df = new DecimalFormat("#.0");
            return df.format(meters / 1000d) + "公里";
        }
    }

    /**
     * Truncates to whole hundreds of metres before converting and drops the decimal part when it
     * is zero. For example, 2050 becomes 2000 and gives 2公里, while 2380 becomes 2300 and gives
     * 2.3公里.
     */
    public static String formatDistanceShort(int meters) {
        if (meters < 0) {
            return "0米";
        } else if (meters < 1000) {
            return meters + "米";
        } else {
            int mm = meters / 100 * 100;
            double km = (double) mm / metersPerKm;
            int intKm = (int)km;
            return km == (double)intKm ? intKm + "公里" : km + "公里";
        }
    }

    /**
     * Reads hours and minutes from a colon-separated string of at least three parts and ignores
     * everything after the minutes. For example, 01:05:00 gives 1小时5分, 00:30:00 gives 30分钟, and
     * 10:00:00 gives 10小时.
     */
    public static String formatHoursMinutes(String timeStr) {
        String time = "";
        String minutes = "";
        if (TextUtils.isEmpty(timeStr)) {
            return time;
        } else {
            String[] split = timeStr.split(":");
            if (split.length > minPartCount) {
                if (!zeroPair.equals(split[0])) {
                    if (split[0].contains(zeroDigit)) {
                        int index = split[0].indexOf(zeroDigit);
                        // Strips a leading zero only when the hour starts with 0 and has more
                        // characters: the index becomes 1 in that case and -1 otherwise, which
                        // keeps the hour whole, so 05 becomes 5 and 10 stays 10.
                        if (index != 0 || (index = index + 1) >= split[0].length()) {
                            index = -1;
                        }

                        time = index != -1 ? split[0].substring(index) + "小时" : split[0] + "小时";
                    } else {
                        time = split[0] + "小时";
                    }
                }

                if (!zeroPair.equals(split[1])) {
                    if (split[1].contains(zeroDigit)) {
                        // Cuts everything up to and including the first 0, so 05 becomes 5. The
                        // value 30 stays whole because the cut would leave nothing.
                        int index = split[1].indexOf("0") + 1;
                        if (index < split[1].length()) {
                            minutes = split[1].substring(index) + "分钟";
                            // When an hour part comes first, the minute unit shortens from 分钟 to
                            // 分.
                            if (!TextUtils.isEmpty(time)) {
                                minutes = split[1].substring(index) + "分";
                            }
                        } else {
                            minutes = split[1] + "分钟";
                            if (!TextUtils.isEmpty(time)) {
                                minutes = split[1] + "分";
                            }
                        }
                    } else {
                        minutes = split[1] + "分钟";
                        if (!TextUtils.isEmpty(time)) {
                            minutes = split[1] + "分";
                        }
                    }
                }
            }

            // Fewer than three parts, or 00 for both hours and minutes, gives an empty string.
            return time + minutes;
        }
    }

    /**
     * Formats a count of seconds with an hour field and ignores the sign. Minutes round up by
     * adding 59 before dividing, but seconds are the plain remainder. For example, 3725 gives hour
     * 1, remainder 125, minute 184/60 = 3 and second 5, so the result is 01:03:05.
     */
    public static String formatTime(int time) {
        time = Math.abs(time);
        StringBuilder result = new StringBuilder();
        int hour = time / 3600;
        // Zero hours still print 00 so the output always has three fields.
        if (hour == 0) {
            result.append("00:");
        }

        if (hour > 0) {
            result.append(padTime(hour));
            result.append(":");
        }

        time = time % 3600;
        int minute = (time + 59) / 60;
        result.append(padTime(minute));
        result.append(":");
        int second = time % 60;
        result.append(padTime(second));
        return result.toString();
    }

    /**
     * Adds one leading zero below padThreshold, so 7 gives 07 and 12 stays 12.
     */
    public static String padTime(int time) {
        return time < padThreshold ? zeroDigit + time : "" + time;
    }

    /**
     * The line width comes from MainService and is converted from dp. Each traffic state gets its
     * own texture, and the default and smooth states share the green one. Any margin that isn't
     * above zero falls back to a preset: 100, 100, 400, 850 when routing continues, otherwise 100,
     * 200, 600, 550.
     */
    public static RouteOverlayOptions createRouteOverlayOptions(Context context, boolean isContinueRouting, int left, int top, int right, int bottom) {
        RouteOverlayOptions routeOverlayOptions = new RouteOverlayOptions();
        routeOverlayOptions.routeLineWidth(dpToPx(context, ServiceLocator.getService(MainService.class).getRouteLineWidth()));
        routeOverlayOptions.defaultRouteRes(BitmapDescriptorFactory.fromResource(R.drawable.sctx_custtexture_green));
        routeOverlayOptions.smoothTrafficRes(BitmapDescriptorFactory.fromResource(R.drawable.sctx_custtexture_green));
        routeOverlayOptions.slowTrafficRes(BitmapDescriptorFactory.fromResource(R.drawable.sctx_custtexture_slow));
        routeOverlayOptions.jamTrafficRes(BitmapDescriptorFactory.fromResource(R.drawable.sctx_custtexture_bad));
        routeOverlayOptions.veryJamTrafficRes(BitmapDescriptorFactory.fromResource(R.drawable.sctx_custtexture_serious));
        routeOverlayOptions.unknownTrafficRes(BitmapDescriptorFactory.fromResource(R.drawable.sctx_custtexture_no));
        routeOverlayOptions.passedTraceRes(BitmapDescriptorFactory.fromResource(R.drawable.sctx_custtexture_grey));
        if (isContinueRouting) {
            routeOverlayOptions.margin(left > 0 ? left : 100, top > 0 ? top : 100, right > 0 ? right : 400, bottom > 0 ? bottom : 850);
        } else {
            routeOverlayOptions.margin(left > 0 ? left : 100, top > 0 ? top : 200, right > 0 ? right : 600, bottom > 0 ? bottom : 550);
        }

        return routeOverlayOptions;
    }

    /**
     * Zero stays zero, and a null context or a failing lookup returns the dp value unchanged.
     * Otherwise unit 1 (TypedValue.COMPLEX_UNIT_DIP) is applied and the result is truncated, so 3
     * dp at density 2.625 gives 7.
     */
    public static int dpToPx(Context context, int dpValue) {
        if (dpValue == 0) {
            return 0;
        } else if (context == null) {
            return dpValue;
        } else {
            float px;
            try {
                px = TypedValue.applyDimension(1, (float)dpValue, context.getResources().getDisplayMetrics());
            } catch (Exception ex) {
                return dpValue;
            }

            return (int)px;
        }
    }

    /**
     * Uses the application context, so callers pass none. Both sizes are converted from dp first,
     * then the decoded or drawn bitmap is scaled with filtering to exactly that size, which
     * doesn't keep the aspect ratio.
     */
    public static Bitmap loadScaledBitmap(int resId, int widthDp, int heightDp) {
        Context context = AMapAppGlobal.getApplication();
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        int width = DimenUtil.dp2px(context, widthDp);
        int height = DimenUtil.dp2px(context, heightDp);
        if (bitmap == null) {
            // Not a bitmap resource (e.g. a vector drawable): render it onto a new bitmap
            Drawable drawable = context.getDrawable(resId);
            Bitmap.Config cfg = Bitmap.Config.ARGB_8888;
            bitmap = Bitmap.createBitmap(width, height, cfg);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }

        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The order overlay's name for loadScaledBitmap. */
    public static Bitmap getScaledBitmap(int resId, int widthDp, int heightDp) {
        return loadScaledBitmap(resId, widthDp, heightDp);
    }

    /**
     * Does nothing if the map or either point is null. The paddings go to newLatLngBoundsRect as
     * left, right, top, bottom, the order that AMap call takes, and the camera move animates over
     * 200 ms.
     */
    public static void zoomToBounds(AMap aMap, LatLng fromLatLng, LatLng toLatLng, int left, int top, int right, int bottom) {
        if (aMap != null && fromLatLng != null && toLatLng != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(fromLatLng);
            builder.include(toLatLng);
            LatLngBounds bounds = builder.build();
            CameraUpdate camera = CameraUpdateFactory.newLatLngBoundsRect(bounds, left, right, top, bottom);
            aMap.animateCamera(camera, 200L, null);
        }
    }

    /**
     * Uses the same thresholds and #.0 pattern as formatDistance but adds no unit, so 800 gives
     * 800 and 1500 gives 1.5.
     */
    public static String formatKmValue(int meters) {
        if (meters < 0) {
            return "0";
        } else if (meters < 1000) {
            return "" + meters;
        } else {
            DecimalFormat df = new DecimalFormat("#.0");
            return df.format(meters / 1000d);
        }
    }

    /**
     * Returns null for a null map, for empty text, or for JSON that fails to parse or has no
     * points2D, since getJSONArray then throws and the catch below handles it. A type of 1, also
     * the default when type is absent, picks the green texture; any other type draws grey.
     */
    public static Polyline addRoutePolyline(AMap aMap, String json) {
        if (aMap != null && !TextUtils.isEmpty(json)) {
            try {
                List<LatLng> latLngList = new ArrayList<>();
                JSONObject obj = new JSONObject(json);
                int status = obj.optInt("type", 1);
                JSONArray points = obj.getJSONArray("points2D");
                if (points == null) {
                    return null;
                }

                // points2D holds flat pairs of longitude, latitude
                int nPoint = points.length() / 2;
                // Integer division ignores an odd trailing value, and each pair is swapped into
                // the latitude-first order of LatLng.
                for (int i = 0; i < nPoint; ++i) {
                    double fLongitude2D = points.getDouble(i * 2);
                    double fLatitude2D = points.getDouble(i * 2 + 1);
                    LatLng latLng = new LatLng(fLatitude2D, fLongitude2D);
                    latLngList.add(latLng);
                }

                int res = R.drawable.sctx_custtexture_grey;
                if (status == 1) {
                    res = R.drawable.sctx_custtexture_green;
                }

                BitmapDescriptor cus = BitmapDescriptorFactory.fromResource(res);
                // The line is 30 dp wide at z-index 2 with round caps. If ActivityProvider gives
                // no context, dpToPx falls back to 30 pixels.
                return aMap.addPolyline(
                        new PolylineOptions().zIndex(2.0f)
                                .width(dpToPx(ActivityProvider.getContext(), 30))
                                .lineCapType(PolylineOptions.LineCapType.LineCapRound)
                                .setCustomTexture(cus)
                                .addAll(latLngList)
                );
            } catch (JSONException ex) {
                return null;
            }
        } else {
            return null;
        }
    }
}
