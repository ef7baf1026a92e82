/*
 * Copies string attributes from the AJX layer into an OcrScanConfig shared with an OCR scan view,
 * and pushes some of them to the view at once. The constructor takes the native context, which
 * must be an Activity because it is cast to one, and keeps its screen on while the property
 * exists. Each updateAttribute call parses one value by key, and keys it does not know go to
 * BaseProperty.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.util.DimensionUtils;
import com.autonavi.minimap.ajx3.widget.property.BaseProperty;
import com.valdevia.ajx3.ocr.Ajx3OcrScanView;

public class OcrScanProperty extends BaseProperty<Ajx3OcrScanView> implements ViewTreeObserver.OnGlobalLayoutListener {
    public Ajx3OcrScanView view;
    public Context context;
    public OcrScanConfig config;

    public OcrScanProperty(Ajx3OcrScanView view, OcrScanConfig myConfig, IAjxContext context) {
        super(view, context);
        this.view = view;
        this.context = context.getNativeContext();

        ((Activity) this.context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        this.config = myConfig;
    }

    @Override
    public void updateAttribute(String key, Object value) {
        // Each value arrives as a String and is parsed here, so a non-numeric value for type,
        // count, closeClip or hiddenMask throws NumberFormatException.
        switch (key) {
            // 扫描的类型
            case "type":
                config.type = Integer.parseInt((String) value);
                break;
            // 数量
            case "count":
                config.count = Integer.parseInt((String) value);
                break;
            // 扫描框区域，以';'分隔的四个值
            case "frameRect":
                String rectValue = (String) value;
                if (TextUtils.isEmpty(rectValue)) {
                    config.frameLeft = 0;
                    config.frameTop = 0;
                    config.frameRight = 0;
                    config.frameBottom = 0;
                } else {
                    // Needs at least four ';'-separated numbers, in the order left, top, right,
                    // bottom. Example: "10;20;300;400" gives four standard-unit values, each
                    // converted to pixels by DimensionUtils.
                    String[] frameRect = rectValue.split(";");
                    config.frameLeft = DimensionUtils.standardUnitToPixel((float) Double.parseDouble(frameRect[0]));
                    config.frameTop = DimensionUtils.standardUnitToPixel((float) Double.parseDouble(frameRect[1]));
                    config.frameRight = DimensionUtils.standardUnitToPixel((float) Double.parseDouble(frameRect[2]));
                    config.frameBottom = DimensionUtils.standardUnitToPixel((float) Double.parseDouble(frameRect[3]));
                }
                // The mask is redrawn after every frameRect change, including the reset to all
                // zeros for an empty value.
                view.setMaskView();
                break;
            case "id":
                config.id = (String) value;
                break;
            case "closeClip":
                // Only "1" turns clipping off; any other integer leaves it on.
                config.closeClip = Integer.parseInt((String) value) == 1;
                break;
            case "autoScan":
                // parseBoolean gives true only for "true", in any case; anything else gives false.
                config.autoScan = Boolean.parseBoolean((String) value);
                break;
            // 是否横屏
            case "isLandscape":
                config.landscape = Boolean.parseBoolean((String) value);
                // Unlike most keys, orientation goes to the view right away as well as into the
                // config.
                view.setLandscape(config.landscape);
                break;
            // 是否隐藏蒙板，同时设置closeClip
            case "hiddenMask":
                config.hiddenMask = Integer.parseInt((String) value) == 1;
                // hiddenMask writes closeClip as well, so whichever of closeClip and hiddenMask is
                // set last decides closeClip.
                config.closeClip = Integer.parseInt((String) value) == 1;
                break;
            default:
                super.updateAttribute(key, value);
                break;
        }
    }


    @Override
    public void onGlobalLayout() {
    }
}
