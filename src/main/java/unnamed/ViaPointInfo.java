package unnamed;

import com.amap.api.maps.model.LatLng;

import org.json.JSONObject;

/**
 * One passenger's via points of a shared order, as the order's passengersWay entry gives them:
 * pick-up (start) and drop-off (end) positions with their marker icon or texture (icon, anchor,
 * text), the point type (1 pick-up, 2 drop-off, 3 both), its priority (draw order) and the TTS
 * rule that speaks its own name instead of the generic "via point".
 */
public class ViaPointInfo {
    public String orderId;
    /**
     * 1 is pick-up, 2 is drop-off, 3 is both. This decides which of the start and end fields
     * apply.
     */
    public int pointType;
    public int priority;

    public LatLng startLatLng;
    public String startIcon;
    /**
     * -1 is outside the 0 to 1 range of a marker anchor, so it marks an anchor that was not given.
     * The same holds for every anchor field.
     */
    public double startAnchorX = -1.0D;
    public double startAnchorY = -1.0D;
    public JSONObject startTextures;
    public String startTextureIcon;
    public double startTextureAnchorX = -1.0D;
    public double startTextureAnchorY = -1.0D;
    public String startTextureText;

    public LatLng endLatLng;
    public String endIcon;
    public double endAnchorX = -1.0D;
    public double endAnchorY = -1.0D;
    public JSONObject endTextures;
    public String endTextureIcon;
    public double endTextureAnchorX = -1.0D;
    public double endTextureAnchorY = -1.0D;
    public String endTextureText;

    /**
     * When true, TTS speaks ttsReplaceMsg instead of the generic "via point".
     */
    public boolean ttsSwitch;
    public String ttsReplaceMsg;
}
