// Stand-in for the shared-route SDK's com.amap.sctx.utils.CommonUtil: point lists as "lon,lat;lon,lat" text, emptiness checks, request body encoding.
package com.amap.sctx.utils;

import com.amap.api.maps.model.LatLng;
import com.amap.sctx.SCTXConfig;
import com.amap.sctx.WayPointInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CommonUtil {
    public static String getSdkInfo() {
        return "sctx;" + SCTXConfig.getVersion();
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isEmptyString(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static String latLngToString(LatLng p) {
        return p == null ? "" : String.format(Locale.ROOT, "%.6f,%.6f", p.longitude, p.latitude);
    }

    public static String latLngsToString(List<LatLng> points) {
        StringBuilder sb = new StringBuilder();
        if (points != null) {
            for (LatLng p : points) {
                if (p != null) {
                    sb.append(sb.length() > 0 ? ";" : "").append(latLngToString(p));
                }
            }
        }
        return sb.toString();
    }

    public static String formatPoints(List<LatLng> points) {
        return latLngsToString(points);
    }

    public static String wayPointsToString(List<WayPointInfo> wayPoints) {
        List<LatLng> points = new ArrayList<>();
        if (wayPoints != null) {
            for (WayPointInfo w : wayPoints) {
                if (w != null) {
                    points.add(w.getPosition());
                }
            }
        }
        return latLngsToString(points);
    }

    /** "lon,lat;lon,lat" (also "lon,lat,lon,lat") to points; malformed pairs are skipped. */
    public static List<LatLng> parsePoints(String text) {
        List<LatLng> out = new ArrayList<>();
        if (isEmptyString(text)) {
            return out;
        }
        String[] parts = text.replace(';', ',').split(",");
        for (int i = 0; i + 1 < parts.length; i += 2) {
            try {
                out.add(new LatLng(Double.parseDouble(parts[i + 1].trim()), Double.parseDouble(parts[i].trim())));
            } catch (NumberFormatException ignored) {
            }
        }
        return out;
    }

    /** The body as sent; there is no transport cipher key here, so it is not encrypted. */
    public static byte[] encodeEntity(byte[] body) {
        return body;
    }
}
