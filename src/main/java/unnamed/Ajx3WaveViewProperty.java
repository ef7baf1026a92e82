/*
 * Applies AJX attribute updates to an Ajx3WaveView. updateAttribute sends the "switch" key to
 * starting or stopping the wave and the "waveColor" key to color parsing, and passes every other
 * key to BaseProperty. Colors arrive either as literal hex strings or as names looked up in the
 * SAAS color config.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextUtils;

import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.widget.property.BaseProperty;
import com.valdevia.ajx3.views.Ajx3WaveView;

import java.math.BigInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Ajx3WaveViewProperty extends BaseProperty<Ajx3WaveView> {
    /**
     * 十六进制颜色正则：#开头加上6位或8位十六进制字符
     */
    public static Pattern HEX_COLOR_PATTERN = Pattern.compile("^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{8})$");

    public Ajx3WaveViewProperty(Ajx3WaveView component, IAjxContext context) {
        super(component, context);
    }

    /**
     * The default is the current drawing state, so a value that is neither Boolean nor String,
     * such as null, re-applies that state. Boolean.valueOf gives true only for "true" in any
     * letter case, so "1" stops the wave.
     */
    public final void setSwitch(Object value) {
        boolean isSwitch = mView.isDrawing();
        if (value instanceof Boolean) {
            isSwitch = (Boolean) value;
        } else if (value instanceof String) {
            isSwitch = Boolean.valueOf((String) value);
        }
        if (isSwitch) {
            mView.start();
        } else {
            mView.stop();
        }
    }

    public final void setWaveColor(Object value) {
        if (value instanceof String) {
            //波纹颜色
            String color = (String) value;
            Matcher matcher = HEX_COLOR_PATTERN.matcher(color);
            if (matcher.matches()) {
                mView.setWaveColor(Color.parseColor(color));
            } else {
                // Any string that is not a hex color is looked up as a configured color name. An
                // empty result, or one without "0x", leaves the color unchanged.
                color = Ajx.getInstance().getSaasColorConfig(color);
                if (!TextUtils.isEmpty(color) && color.indexOf("0x") >= 0) {
                    // For "0xFF3366CC" the first two characters are cut, leaving "FF3366CC", which
                    // is parsed in base 16. intValue keeps the low 32 bits, so an ARGB value with
                    // alpha FF becomes a negative int.
                    color = color.substring(2, color.length());
                    mView.setWaveColor(new BigInteger(color, 16).intValue());
                }
            }
        }
    }

    @Override
    public void updateAttribute(String key, Object value) {
        switch (key) {
            case "switch":
                setSwitch(value);
                break;
            case "waveColor":
                setWaveColor(value);
                break;
            default:
                super.updateAttribute(key, value);
                break;
        }
    }
}
