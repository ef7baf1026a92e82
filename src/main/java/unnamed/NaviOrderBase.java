package unnamed;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.sctx.RouteOverlayOptions;
import com.autonavi.minimap.ajx3.context.IAjxContext;

import org.json.JSONObject;

/**
 * OrderRouteOverlay as the passenger order map reads it: the same parsed order under the
 * passenger view's names (ctx, aMap, overlayOptions, initStartPoint/initEndPoint, paddings,
 * level), plus the intent's sceneType and timeStamp. The names are set from OrderRouteOverlay's
 * fields once it has parsed the intent; level follows setViewLevel.
 */
public abstract class NaviOrderBase extends OrderRouteOverlay {
    public Context ctx;
    public AMap aMap;
    public RouteOverlayOptions overlayOptions;
    public LatLng initStartPoint;
    public LatLng initEndPoint;
    public int level;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public int anwserType;
    public int sceneType;
    public long timeStamp = -1;

    public NaviOrderBase(IAjxContext context, AMap map, boolean isCompact, String intentStr) {
        super(context, map, isCompact, intentStr);
        // Copied after super has parsed the intent, so these hold OrderRouteOverlay's values as
        // its constructor left them; later reassignments there are not followed, except level
        // through setViewLevel.
        ctx = this.context;
        aMap = this.map;
        overlayOptions = routeOverlayOptions;
        initStartPoint = startPos;
        initEndPoint = endPos;
        level = orderState;
        paddingLeft = offsetLeft;
        paddingTop = offsetTop;
        paddingRight = offsetRight;
        paddingBottom = offsetBottom;
        anwserType = orderType;
        try {
            // The intent is read again only for sceneType and timeStamp: a missing sceneType reads
            // 0, a missing timeStamp -1, and an unreadable intent keeps both defaults.
            JSONObject intent = new JSONObject(intentStr);
            sceneType = intent.optInt("sceneType");
            timeStamp = intent.optLong("timeStamp", -1);
        } catch (Exception e) {
            // the order fields above keep what OrderRouteOverlay parsed
        }
    }

    @Override
    public void setViewLevel(int newLevel) {
        super.setViewLevel(newLevel);
        // Set after super, so level mirrors the value last passed in.
        level = newLevel;
    }
}
