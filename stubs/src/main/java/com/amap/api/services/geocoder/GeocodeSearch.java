// Stand-in for the search SDK's com.amap.api.services.geocoder.GeocodeSearch: reverse geocoding answered from a small table of cities (no street data): the nearest city within 100 km, the address names the point.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

public class GeocodeSearch {
    /** A point farther than this from every city of the table is in no city. */
    private static final float MAX_CITY_DISTANCE = 100_000f;

    /** Name, city code (the telephone area code), ad code, centre latitude and longitude. */
    private static final String[] CITIES = {
            "北京市,010,110000,39.9042,116.4074", "上海市,021,310000,31.2304,121.4737",
            "天津市,022,120000,39.0842,117.2010", "重庆市,023,500000,29.5630,106.5516",
            "广州市,020,440100,23.1291,113.2644", "深圳市,0755,440300,22.5431,114.0579",
            "成都市,028,510100,30.5728,104.0668", "杭州市,0571,330100,30.2741,120.1551",
            "武汉市,027,420100,30.5928,114.3055", "西安市,029,610100,34.3416,108.9398",
            "南京市,025,320100,32.0603,118.7969", "苏州市,0512,320500,31.2990,120.5853",
            "郑州市,0371,410100,34.7466,113.6253", "长沙市,0731,430100,28.2282,112.9388",
            "沈阳市,024,210100,41.8057,123.4315", "哈尔滨市,0451,230100,45.8038,126.5350",
            "昆明市,0871,530100,24.8801,102.8329", "厦门市,0592,350200,24.4798,118.0894",
            "青岛市,0532,370200,36.0671,120.3826", "济南市,0531,370100,36.6512,117.1201",
            "大连市,0411,210200,38.9140,121.6147", "福州市,0591,350100,26.0745,119.2965",
            "合肥市,0551,340100,31.8206,117.2272", "南宁市,0771,450100,22.8170,108.3669",
            "贵阳市,0851,520100,26.6470,106.6302", "兰州市,0931,620100,36.0611,103.8343",
            "乌鲁木齐市,0991,650100,43.8256,87.6168", "呼和浩特市,0471,150100,40.8424,111.7490",
            "太原市,0351,140100,37.8706,112.5489", "石家庄市,0311,130100,38.0428,114.5149",
            "长春市,0431,220100,43.8171,125.3235", "南昌市,0791,360100,28.6820,115.8579",
            "海口市,0898,460100,20.0440,110.1999", "拉萨市,0891,540100,29.6500,91.1000",
            "西宁市,0971,630100,36.6171,101.7782", "银川市,0951,640100,38.4872,106.2309",
    };

    public GeocodeSearch(Context context) throws AMapException {
        if (context == null) {
            throw new AMapException("context is null", AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
        }
    }

    /** The address names the coordinates; city, city code and ad code are those of the nearest city ("" when none is near). */
    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        // The query's radius, POI type and extensions are ignored here; the SDK sends them to its
        // web service.
        LatLonPoint p = query == null ? null : query.getPoint();
        if (p == null || Math.abs(p.getLatitude()) > 90 || Math.abs(p.getLongitude()) > 180) {
            throw new AMapException("invalid point", AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
        }
        LatLng point = new LatLng(p.getLatitude(), p.getLongitude());
        String[] nearest = {"", "", ""};
        float best = MAX_CITY_DISTANCE;
        for (String line : CITIES) {
            String[] city = line.split(",");
            float d = AMapUtils.calculateLineDistance(point, new LatLng(Double.parseDouble(city[3]), Double.parseDouble(city[4])));
            if (d <= best) {
                best = d;
                nearest = city;
            }
        }
        return new RegeocodeAddress(String.format(Locale.ROOT, "%.6f,%.6f", p.getLatitude(), p.getLongitude()),
                nearest[0], nearest[1], nearest[2]);
    }
}
