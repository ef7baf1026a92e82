/*
 * Describes one map marker parsed from JSON: its position and anchor, images, texts, colours and
 * template flags, plus values derived from them. fromJson fills the fields and then computes
 * styleHash, geometryHash and cacheKey from them; copyWithHighlight recomputes all three because
 * highlighting changes the style. isSameStyle and isSameGeometry compare the same field groups
 * that the two hashes cover. Which style fields count depends on the template: simple templates
 * use only the images, template type and highlight, while templates "1" and "2" add weakeningType,
 * and when it is "0" or the marker is highlighted, all texts and colours as well.
 */
package unnamed;

import android.support.ajx3.annotation.NonNull;
import android.text.TextUtils;

import com.autonavi.minimap.ajx3.util.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

public class MarkerOptions2 {
    public String id = "";
    public float anchorX = 0.5f;
    public float anchorY = 1.0f;
    public int zIndex = 1;
    public double lat = 0.0;
    public double lon = 0.0;
    public String pointSelectedImage = "";
    public String pointImage = "";
    public int headerColor;
    /**
     * These defaults are used by the constructor and are passed as fallbacks when fromJson parses
     * a style colour string.
     */
    public static final int DEFAULT_HEADER_COLOR = StringUtils.parseColor("#B6BCC8");
    public int quickTextColor;
    public static final int DEFAULT_QUICK_TEXT_COLOR = StringUtils.parseColor("#000E33");
    public int slowTextColor;
    public static final int DEFAULT_SLOW_TEXT_COLOR = StringUtils.parseColor("#000E33");
    public String unitStr = "";
    /**
     * Only the value "0" makes a non-simple template compare all its texts and colours; the
     * default "1" does not.
     */
    public String weakeningType = "1";
    public String quickStr = "";
    public String slowStr = "";
    public String templateType = "";
    public String titleStr = "";
    /**
     * Concatenation of the style fields made by buildCacheKey; anchor, position and selection are
     * not part of it.
     */
    public String cacheKey = "";
    public boolean highlighted = false;
    public boolean selected = false;
    /**
     * styleHash and geometryHash are set only by fromJson and copyWithHighlight, so changing a
     * field later leaves them stale until they are computed again.
     */
    public int styleHash;
    public int geometryHash;
    /**
     * When this is "1", shouldDisplay still shows markers whose template type is not known.
     */
    public String showUnsupportType = "0";

    /**
     * Field initialisers supply the other defaults; the three colours come from the static
     * defaults.
     */
    public MarkerOptions2() {
        this.headerColor = DEFAULT_HEADER_COLOR;
        this.quickTextColor = DEFAULT_QUICK_TEXT_COLOR;
        this.slowTextColor = DEFAULT_SLOW_TEXT_COLOR;
    }

    /**
     * Checks the argument, not this instance: it needs a non-empty id, strictly positive latitude
     * and longitude, a displayable template and both images.
     */
    public boolean isValid(MarkerOptions2 option) {
        return !TextUtils.isEmpty(option.id)
                && hasValidLatLon(option)
                && shouldDisplay(option)
                && hasImages(option);
    }

    public final boolean hasValidLatLon(MarkerOptions2 option) {
        // Both values must be above 0, so the 0.0 defaults for missing coordinates fail, as does
        // any zero or negative value.
        return option.lat > 0 && option.lon > 0;
    }

    public final boolean hasImages(MarkerOptions2 option) {
        return !TextUtils.isEmpty(option.pointImage)
                && !TextUtils.isEmpty(option.pointSelectedImage);
    }

    /**
     * Hashes one of three field sets. For example, templateType "3" hashes four fields; "1" with
     * weakeningType "1" and no highlight hashes five; and "1" with weakeningType "0" hashes all
     * twelve style fields.
     */
    public static int styleHash(MarkerOptions2 option) {
        if (!isSimpleTemplate(option)) {
            if (TextUtils.equals(option.weakeningType, "0") || option.highlighted) {
                return Objects.hash(
                        option.pointSelectedImage,
                        option.pointImage,
                        option.unitStr,
                        option.weakeningType,
                        option.quickStr,
                        option.slowStr,
                        option.headerColor,
                        option.quickTextColor,
                        option.slowTextColor,
                        option.templateType,
                        option.titleStr,
                        option.highlighted
                );
            }
            return Objects.hash(
                    option.pointSelectedImage,
                    option.pointImage,
                    option.weakeningType,
                    option.templateType,
                    option.highlighted
            );
        } else {
            return Objects.hash(
                    option.pointSelectedImage,
                    option.pointImage,
                    option.templateType,
                    option.highlighted
            );
        }
    }

    /**
     * Missing keys keep the initial defaults, e.g. no "zIndex" gives 1 and no "lat" gives 0.0,
     * which later fails hasValidLatLon.
     */
    public static MarkerOptions2 fromJson(JSONObject json) {
        MarkerOptions2 option = new MarkerOptions2();
        try {
            option.id = optStringOr(json, "id", "");
            option.anchorX = (float) json.optDouble("anchorX", 0.5);
            option.anchorY = (float) json.optDouble("anchorY", 1.0);
            option.zIndex = json.optInt("zIndex", 1);
            option.lat = json.optDouble("lat", 0.0);
            option.lon = json.optDouble("lon", 0.0);
            option.unitStr = optStringOr(json, "unitStr", "");
            option.quickStr = optStringOr(json, "quickStr", "");
            option.slowStr = optStringOr(json, "slowStr", "");
            option.templateType = optStringOr(json, "templateType", "");
            option.showUnsupportType = optStringOr(json, "showUnsupportType", "0");
            option.titleStr = optStringOr(json, "titleStr", "");
            option.weakeningType = optStringOr(json, "weakeningType", "1");
            // Without a style object both images stay empty, so the marker fails hasImages, and
            // the colours keep their defaults.
            JSONObject style = json.optJSONObject("style");
            if (style != null) {
                option.headerColor = StringUtils.parseColor(
                        optStringOr(style, "headerColor", "#B6BCC8"), DEFAULT_HEADER_COLOR);
                option.pointSelectedImage = optStringOr(style, "pointSelectedImage", "");
                option.pointImage = optStringOr(style, "pointImage", "");
                option.quickTextColor = StringUtils.parseColor(
                        optStringOr(style, "quickTextColor", "#000E33"), DEFAULT_QUICK_TEXT_COLOR);
                option.slowTextColor = StringUtils.parseColor(
                        optStringOr(style, "slowTextColor", "#000E33"), DEFAULT_SLOW_TEXT_COLOR);
            }
            // The derived values are computed last, after every field they read has been set;
            // highlighted and selected are still false at this point.
            option.styleHash = styleHash(option);
            option.geometryHash = geometryHash(option);
            option.cacheKey = buildCacheKey(option);
        } catch (Throwable err) {
            // Any failure during parsing, such as a null json argument, discards the partly filled
            // marker and returns null.
            return null;
        }
        return option;
    }

    public static int geometryHash(MarkerOptions2 option) {
        return Objects.hash(option.anchorX, option.anchorY, option.zIndex, option.lat, option.lon, option.selected);
    }

    /**
     * Only template types "1" and "2" are non-simple; an empty value and every other value count
     * as simple.
     */
    public static boolean isSimpleTemplate(MarkerOptions2 option) {
        return !TextUtils.equals(option.templateType, "2") && !TextUtils.equals(option.templateType, "1");
    }

    /**
     * An empty templateType is never shown, "1" and "2" are always shown, and any other type is
     * shown only when showUnsupportType is "1".
     */
    public static boolean shouldDisplay(MarkerOptions2 option) {
        if (TextUtils.isEmpty(option.templateType)) {
            return false;
        } else if (TextUtils.equals(option.templateType, "2")) {
            return true;
        } else if (TextUtils.equals(option.templateType, "1")) {
            return true;
        } else {
            return TextUtils.equals(option.showUnsupportType, "1");
        }
    }

    public static String optStringOr(JSONObject json, String key, @NonNull String def) {
        // isNull is true both for a missing key and for an explicit JSON null, so either one gives
        // def. Other values go through optString, which turns numbers into text, e.g. 5 becomes
        // "5".
        return json.isNull(key) ? def : json.optString(key, def);
    }

    /**
     * Joins the fields in a fixed order with no separator. highlighted ends the key as "true" or
     * "false", so a highlighted copy gets a different key.
     */
    public static String buildCacheKey(MarkerOptions2 option) {
        return option.unitStr
                + option.quickStr
                + option.slowStr
                + option.templateType
                + option.titleStr
                + option.weakeningType
                + option.headerColor
                + option.pointSelectedImage
                + option.pointImage
                + option.quickTextColor
                + option.slowTextColor
                + option.highlighted;
    }

    /**
     * Entries are keyed by id; if two markers share an id, the later one in the collection
     * replaces the earlier one.
     */
    public static Map<String, MarkerOptions2> indexById(@NonNull MarkerCollection c) {
        Map<String, MarkerOptions2> map = new HashMap<>();
        for (MarkerOptions2 p : c.markers) {
            map.put(p.id, p);
        }
        return map;
    }

    public static Set<String> parseKeySet(String selectedId) {
        return MarkerCollection.toKeySet(selectedId);
    }

    /**
     * Copies the fields that feed the style, geometry and cache key. selected and
     * showUnsupportType are not copied and keep their initial values.
     */
    public MarkerOptions2 copyWithHighlight(boolean highlighted) {
        MarkerOptions2 copy = new MarkerOptions2();
        copy.id = this.id;
        copy.anchorX = this.anchorX;
        copy.anchorY = this.anchorY;
        copy.zIndex = this.zIndex;
        copy.lat = this.lat;
        copy.lon = this.lon;
        copy.unitStr = this.unitStr;
        copy.quickStr = this.quickStr;
        copy.slowStr = this.slowStr;
        copy.templateType = this.templateType;
        copy.titleStr = this.titleStr;
        copy.weakeningType = this.weakeningType;
        copy.headerColor = this.headerColor;
        copy.pointSelectedImage = this.pointSelectedImage;
        copy.pointImage = this.pointImage;
        copy.quickTextColor = this.quickTextColor;
        copy.slowTextColor = this.slowTextColor;
        copy.highlighted = highlighted;
        // Recomputed after highlighted is set, because highlighted is part of both the style hash
        // and the cache key.
        copy.styleHash = styleHash(copy);
        copy.geometryHash = geometryHash(copy);
        copy.cacheKey = buildCacheKey(copy);
        return copy;
    }


    /**
     * Chooses the field set from this marker's template and flags, mirroring styleHash. A null
     * argument or one of another class is never equal.
     */
    public boolean isSameStyle(Object o) {
        if (this == o) return true;
        if (o == null || MarkerOptions2.class != o.getClass()) return false;
        MarkerOptions2 that = (MarkerOptions2) o;
        if (MarkerOptions2.isSimpleTemplate(this)) {
            return Objects.equals(pointSelectedImage, that.pointSelectedImage)
                    && Objects.equals(pointImage, that.pointImage)
                    && Objects.equals(templateType, that.templateType)
                    && Objects.equals(highlighted, that.highlighted);
        }
        // Non-simple template with weakeningType other than "0" and no highlight: texts and
        // colours are ignored.
        if (!TextUtils.equals(weakeningType, "0") && !highlighted) {
            return Objects.equals(pointSelectedImage, that.pointSelectedImage)
                    && Objects.equals(pointImage, that.pointImage)
                    && Objects.equals(weakeningType, that.weakeningType)
                    && Objects.equals(templateType, that.templateType)
                    && Objects.equals(highlighted, that.highlighted);
        }
        // Remaining case, weakeningType "0" or highlighted: every style field must match.
        return Objects.equals(pointSelectedImage, that.pointSelectedImage)
                && Objects.equals(pointImage, that.pointImage)
                && Objects.equals(unitStr, that.unitStr)
                && Objects.equals(weakeningType, that.weakeningType)
                && Objects.equals(quickStr, that.quickStr)
                && Objects.equals(slowStr, that.slowStr)
                && Objects.equals(headerColor, that.headerColor)
                && Objects.equals(quickTextColor, that.quickTextColor)
                && Objects.equals(slowTextColor, that.slowTextColor)
                && Objects.equals(templateType, that.templateType)
                && Objects.equals(titleStr, that.titleStr)
                && Objects.equals(highlighted, that.highlighted);
    }

    /**
     * Float.compare and Double.compare treat NaN as equal to itself and 0.0 as different from
     * -0.0, unlike ==.
     */
    public boolean isSameGeometry(Object o) {
        if (this == o) return true;
        if (o == null || MarkerOptions2.class != o.getClass()) return false;
        MarkerOptions2 that = (MarkerOptions2) o;
        return Float.compare(that.anchorX, anchorX) == 0 &&
                Float.compare(that.anchorY, anchorY) == 0 &&
                zIndex == that.zIndex &&
                Double.compare(that.lat, lat) == 0 &&
                Double.compare(that.lon, lon) == 0 &&
                selected == that.selected;
    }

}
