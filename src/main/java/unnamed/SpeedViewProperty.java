/*
 * Maps Ajx attribute updates onto the child views of an Ajx3SpeedView, converting standard units
 * to pixels. It also mirrors image paths and colors into NaviUiManager. "width" must arrive before
 * "height": the height layout reads the stored width and is skipped while that width is 0 or less.
 * The animation-related layouts are applied only when the animation flag read at construction is
 * set. Keys that are not handled here fall through to BaseProperty.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.util.DimensionUtils;
import com.autonavi.minimap.ajx3.widget.property.BaseProperty;
import com.valdevia.ajx3.views.Ajx3SpeedView;

public class SpeedViewProperty extends BaseProperty<Ajx3SpeedView> {

    public final Ajx3SpeedView speedView;

    public final IAjxContext ajxContext;

    /**
     * Read from AppConfig once, at construction, so later config changes do not affect this
     * property.
     */
    public boolean isAnimationEnabled;

    public SpeedViewProperty(Ajx3SpeedView v, IAjxContext c) {
        super(v, c);
        this.speedView = v;
        this.ajxContext = c;
        // 根据配置初始化，设置控件显示动画状态
        isAnimationEnabled = AppConfig.isAnimationEnabled();
    }

    /**
     * Holds the last parsed width, even a value of 0 or less; the "height" case uses it and does
     * nothing unless it is positive.
     */
    public int width = 0;
    /**
     * The path and color fields below cache the last received values; most of them are otherwise
     * only forwarded to NaviUiManager.
     */
    public String overSpeedImagePath = "";
    public String intervalImagePath = "";
    public String overSpeedIntervalImagePath = "";
    public String overSpeedColor = "";
    public int intervalResidueTextFontSize = 0;
    public String intervalResidueTextColor = "";
    public int intervalResidueDistanceFontSize = 0;
    public String intervalBgColor = "";
    public String intervalOverSpeedBgColor = "";


    @Override
    public void updateAttribute(String key, Object value) {
        switch (key) {
            case "width":
                if (value != null) {
                    // Integer.parseInt accepts only whole numbers; a value such as "48.5" throws
                    // NumberFormatException.
                    width = Integer.parseInt(value.toString());
                    if (width > 0) {
                        // The text view becomes a square of side width-18, centered horizontally
                        // with a 9-unit top margin, leaving 9 units on each side. For example,
                        // width 100 gives an 82×82 square starting 9 units down.
                        RelativeLayout.LayoutParams speedLayoutParams = new RelativeLayout.LayoutParams((int)
                                DimensionUtils.standardUnitToPixelPrecise(width-18),
                                (int) DimensionUtils.standardUnitToPixelPrecise(width-18));
                        speedLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        speedLayoutParams.setMargins(0, (int) DimensionUtils.standardUnitToPixelPrecise(9f), 0, 0);
                        speedView.getmTextView().setLayoutParams(speedLayoutParams);

                        // The circle view gets the same square geometry as the text view, but
                        // starts hidden.
                        if (isAnimationEnabled) {
                            RelativeLayout.LayoutParams circleImgLayoutParams = new RelativeLayout.LayoutParams((int)
                                    DimensionUtils.standardUnitToPixelPrecise(width - 18), (int) DimensionUtils.standardUnitToPixelPrecise(width - 18));
                            circleImgLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            circleImgLayoutParams.setMargins(0, (int) DimensionUtils.standardUnitToPixelPrecise(9f), 0, 0);
                            speedView.getmCircleView().setLayoutParams(circleImgLayoutParams);
                            speedView.getmCircleView().setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case "height":
                if (value != null) {
                    int height = Integer.parseInt(value.toString());
                    // Applies only when a positive width arrived earlier; a height received first
                    // is dropped, not stored.
                    if (width > 0 && height > 0) {
                        // The outer view is sized to the full width × height.
                        RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams((int)
                                DimensionUtils.standardUnitToPixelPrecise(width),
                                (int) DimensionUtils.standardUnitToPixelPrecise(height));
                        speedView.setLayoutParams(mainLayoutParams);

                        if (isAnimationEnabled) {
                            // The animation layout is inset by 9 units on each side and centered.
                            // For example, width 100 and height 160 give 82×142.
                            RelativeLayout.LayoutParams animationImgLayoutParams = new RelativeLayout.LayoutParams((int)
                                    DimensionUtils.standardUnitToPixelPrecise(width - 18), (int) DimensionUtils.standardUnitToPixelPrecise(height - 18));
                            animationImgLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                            speedView.getAnimationLayout().setLayoutParams(animationImgLayoutParams);
                            // 设置圆角
                            speedView.getAnimationLayout().setCornerRadius((int) DimensionUtils.standardUnitToPixelPrecise(width));
                            speedView.getAnimationLayout().setVisibility(View.GONE);

                            // The section parent's height is height - ((width-18)/2 + 18), using
                            // integer division. Its top margin, (width-18)/2 + 9, puts its top at
                            // the vertical middle of the text square. Example: width 100 and
                            // height 160 give (82/2 + 18) = 59, so the height is 101 and the top
                            // margin is 41 + 9 = 50. The section parent therefore spans 50 to 151,
                            // ending 9 units above the bottom.
                            RelativeLayout.LayoutParams distanceImgLayoutParams = new RelativeLayout.LayoutParams((int)
                                    DimensionUtils.standardUnitToPixelPrecise(width - 18), (int)
                                    DimensionUtils.standardUnitToPixelPrecise(height - ((width - 18) / 2 + 18)));
                            distanceImgLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            distanceImgLayoutParams.setMargins(0, (int)
                                    DimensionUtils.standardUnitToPixelPrecise((width - 18) / 2 + 9), 0, 0);
                            speedView.getSectionParentLayout().setLayoutParams(distanceImgLayoutParams);
                            speedView.getSectionParentLayout().setVisibility(View.GONE);

                            // The round rect has the same size as the section parent but is
                            // bottom-aligned with no margin. For width 100 and height 160 it spans
                            // 59 to 160.
                            RelativeLayout.LayoutParams roundRectLayoutParams = new RelativeLayout.LayoutParams((int)
                                    DimensionUtils.standardUnitToPixelPrecise(width - 18), (int)
                                    DimensionUtils.standardUnitToPixelPrecise(height - ((width - 18) / 2 + 18)));
                            roundRectLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            roundRectLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            speedView.getmRoundRectLayout().setLayoutParams(roundRectLayoutParams);
                            speedView.getmRoundRectLayout().setRectCircle(true);
                            // 设置圆角
                            speedView.getmRoundRectLayout().setCornerRadius((int) DimensionUtils.standardUnitToPixelPrecise(width));
                            speedView.getmRoundRectLayout().setVisibility(View.GONE);
                            // NaviUiManager receives the same band height, converted to pixels.
                            NaviUiManager.getInstance().setIntervalHeight((int) DimensionUtils.standardUnitToPixelPrecise(height - ((width - 18) / 2 + 18)));

                            // The section layout wraps its content, is centered at the bottom with
                            // a 28-unit bottom margin, and stacks its children vertically.
                            RelativeLayout.LayoutParams sectionLayoutParams = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            sectionLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            sectionLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            sectionLayoutParams.setMargins(0, 0, 0, (int) DimensionUtils.standardUnitToPixelPrecise(28f));
                            speedView.getSectionLayout().setLayoutParams(sectionLayoutParams);
                            speedView.getSectionLayout().setOrientation(LinearLayout.VERTICAL);

                            // The residue text and the tip are each centered horizontally, with
                            // the tip 10 units below the text.
                            LinearLayout.LayoutParams residueTextLayoutParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            residueTextLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                            speedView.getSectionResidueDistanceText().setLayoutParams(residueTextLayoutParams);
                            LinearLayout.LayoutParams residueTipLayoutParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            residueTipLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                            residueTipLayoutParams.setMargins(0, (int) DimensionUtils.standardUnitToPixelPrecise(10f), 0, 0);
                            speedView.getSectionResidueDistanceTip().setLayoutParams(residueTipLayoutParams);
                        }
                    }
                }
                break;
            case "overSpeedImagePath":
                if (value != null) {
                    overSpeedImagePath = value.toString();
                    NaviUiManager.getInstance().setOverSpeedImagePath(overSpeedImagePath);
                }
                break;
            case "intervalImagePath":
                if (value != null) {
                    intervalImagePath = value.toString();
                    NaviUiManager.getInstance().setIntervalImagePath(intervalImagePath);
                }
                break;
            case "overSpeedIntervalImagePath":
                if (value != null) {
                    overSpeedIntervalImagePath = value.toString();
                    NaviUiManager.getInstance().setOverSpeedIntervalImagePath(overSpeedIntervalImagePath);
                }
                break;
            case "fontSize":
                if (value != null) {
                    // Values of 0 or less are ignored. The size is converted to pixels, truncated
                    // to int, and set in pixel units, so the text view applies no further scaling.
                    int textSize = Integer.parseInt(String.valueOf(value));
                    if (textSize > 0) {
                        speedView.getmTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) DimensionUtils.standardUnitToPixelPrecise(textSize));
                    }
                }
                break;
            case "overSpeedColor":
                if (value != null) {
                    overSpeedColor = value.toString();
                    NaviUiManager.getInstance().setOverSpeedColor(overSpeedColor);
                }
                break;
            case "intervalResidueTextColor":
                if (value != null) {
                    String bgColor = value.toString();
                    intervalResidueTextColor = bgColor;
                    // An empty string is stored but not applied. Color.parseColor throws
                    // IllegalArgumentException for an unparseable color. Both the residue text and
                    // the tip get this color.
                    if (!TextUtils.isEmpty(bgColor)) {
                        speedView.getSectionResidueDistanceText().setTextColor(Color.parseColor(bgColor));
                        speedView.getSectionResidueDistanceTip().setTextColor(Color.parseColor(bgColor));
                    }

                }
                break;
            case "intervalResidueTextFontSize":
                if (value != null) {
                    // This size is applied to the residue distance text view; the value is stored
                    // even when it is 0 or less, but only a positive value is applied.
                    intervalResidueTextFontSize = Integer.parseInt(String.valueOf(value));
                    if (intervalResidueTextFontSize > 0) {
                        speedView.getSectionResidueDistanceText().setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) DimensionUtils.standardUnitToPixelPrecise(intervalResidueTextFontSize));
                    }
                }
                break;
            case "intervalResidueDistanceFontSize":
                if (value != null) {
                    // This size is applied to the tip view, not the distance text view.
                    intervalResidueDistanceFontSize = Integer.parseInt(String.valueOf(value));
                    if (intervalResidueDistanceFontSize > 0) {
                        speedView.getSectionResidueDistanceTip().setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) DimensionUtils.standardUnitToPixelPrecise(intervalResidueDistanceFontSize));
                    }
                }
                break;
            case "bgImagePath":
                if (value != null) {
                    // The value must be a String; unlike most other keys, which use toString, a
                    // different type throws ClassCastException here.
                    String bgImagePath = (String) value;
                    // The path is forwarded to NaviUiManager even when it is empty; the bitmap is
                    // loaded and set as the background only for a non-empty path.
                    NaviUiManager.getInstance().setBgImagePath(bgImagePath);
                    // 设置控件背景图
                    if (!TextUtils.isEmpty(bgImagePath)){
                        Bitmap bitmap = BitmapLoader.loadBitmapFromAjxContext(ajxContext, bgImagePath);
                        BitmapDrawable drawable = new BitmapDrawable(bitmap);
                        speedView.getmTextView().setBackground(drawable);
                    }
                }
                break;
            case "color":
                if (value != null) {
                    // 设置文字颜色
                    String bgColor = (String) value;
                    NaviUiManager.getInstance().setColor(bgColor);
                    if (!TextUtils.isEmpty(bgColor)) {
                        speedView.getmTextView().setTextColor(Color.parseColor(bgColor));
                    }
                }
                break;
            case "intervalBgColor":
                if (value != null) {
                    intervalBgColor = value.toString();
                    NaviUiManager.getInstance().setIntervalBgColor(intervalBgColor);
                }
                break;
            case "intervalOverSpeedBgColor":
                if (value != null) {
                    intervalOverSpeedBgColor = value.toString();
                    NaviUiManager.getInstance().setIntervalOverSpeedBgColor(intervalOverSpeedBgColor);
                    // This is the only key that also re-renders the current web view's
                    // currentView, and only when a web view exists.
                    if (NativeBridge.getInstance().getCurrentWebView() != null) {
                        NativeBridge.getInstance().getCurrentWebView().refresh(NativeBridge.getInstance().getCurrentWebView().currentView);
                    }
                }
                break;
            default:
                // Every unhandled key, including unknown ones, goes to BaseProperty.
                super.updateAttribute(key, value);
        }
    }
}
