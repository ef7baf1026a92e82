/*
 * Wraps an AlertDialog.Builder to show a custom layout with a title, a message and up to two
 * buttons that have rounded pressed-state backgrounds. Callers use the setters, then call build to
 * fill the inflated view and attach it to the builder, then call show, which creates the dialog
 * and sizes its window. dismiss works only after show. A button click calls its ButtonListener
 * with this wrapper and does not close the dialog by itself.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.autonavi.minimap.common.R;
import com.autonavi.utils.device.DimenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义样式dialog
 */
public class CompatAlertDialog {
    public Context context;
    public AlertDialog.Builder builder;
    public Dialog dialog;
    /**
     * No method here sets the title, so it must be assigned directly before build; an empty title
     * leaves the layout's text unchanged.
     */
    public CharSequence title;
    public CharSequence message;
    public CharSequence positiveText;
    /**
     * Zero means no colour was set. Colours and bold text are applied only when fullScreen is
     * true.
     */
    public int positiveColor;
    public CharSequence negativeText;
    public int negativeColor;
    public boolean fullScreen;
    public boolean cancelable = true;
    public ButtonListener positiveListener;
    public ButtonListener negativeListener;
    public int gravity;

    /**
     * With a null context the constructor returns early and leaves builder null; build then does
     * nothing, and show cannot be used.
     */
    public CompatAlertDialog(Context context, boolean isFullScreen) {
        if (context == null) {
            return;
        }
        this.context = context;
        this.fullScreen = isFullScreen;
        builder = new AlertDialog.Builder(this.context, R.style.AlertDialogCompat);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setMessage(CharSequence mess) {
        this.message = mess;
    }

    /**
     * The text and colour resources are resolved immediately, so context must be non-null. The
     * listener must be non-null whenever the text is non-empty, because the click handler calls it
     * without a check.
     */
    public void setPositiveButton(int textId, int colorId, ButtonListener listener) {
        positiveText = context.getText(textId);
        positiveColor = context.getResources().getColor(colorId);
        positiveListener = listener;
    }

    public void setNegativeButton(int textId, int colorId, ButtonListener listener) {
        negativeText = context.getText(textId);
        negativeColor = context.getResources().getColor(colorId);
        negativeListener = listener;
    }

    public void build() {
        if (context == null) {
            return;
        }
        View rootView = LayoutInflater.from(context).inflate(R.layout.alert_dialog_custom, null);
        builder.setView(rootView);

        if (!TextUtils.isEmpty(title)) {
            TextView titleTxtView = (TextView) rootView.findViewById(R.id.alertTitle);
            titleTxtView.setText(title);
        }

        if (!TextUtils.isEmpty(message)) {
            TextView messageTxtView = (TextView) rootView.findViewById(R.id.message);
            messageTxtView.setText(message);
        }

        // Only visible buttons are collected, positive first, so each background's corner shape
        // depends on how many buttons are shown.
        final List<View> buttons = new ArrayList<View>();
        final Button posButton = (Button) rootView.findViewById(R.id.button1);

        if (TextUtils.isEmpty(positiveText)) {
            posButton.setVisibility(View.GONE);
        } else {
            posButton.setText(positiveText);
            if (positiveColor != 0 && fullScreen) {
                posButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                posButton.setTextColor(positiveColor);
            }
            posButton.setVisibility(View.VISIBLE);
            posButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    positiveListener.onClick(CompatAlertDialog.this, posButton.getId());
                }
            });
            buttons.add(posButton);
        }

        final Button negButton = (Button) rootView.findViewById(R.id.button2);

        if (TextUtils.isEmpty(negativeText)) {
            negButton.setVisibility(View.GONE);
        } else {
            negButton.setText(negativeText);
            if (negativeColor != 0 && fullScreen) {
                negButton.setTextColor(negativeColor);
                negButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            negButton.setVisibility(View.VISIBLE);
            negButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    negativeListener.onClick(CompatAlertDialog.this, negButton.getId());
                }
            });
            buttons.add(negButton);
        }
        for (int index = 0; index < buttons.size(); ++index) {
            View btn = buttons.get(index);
            btn.setBackgroundDrawable(getButtonBackground(index, buttons.size()));
        }

        // Cancelability is copied to the builder only here, so calling setCancelable after build
        // does not change the dialog that is shown.
        builder.setCancelable(cancelable);
        builder.create();
    }


    /**
     * 圆角按钮背景
     * 
     * @param pos 按钮位置
     * @param total 按钮总数
     */
    public final Drawable getButtonBackground(int pos, int total) {
        // Uses colour c_1 normally and c_3 while pressed, with corners chosen by
        // createButtonShape.
        return createStateDrawable(createButtonShape(pos, context.getResources().getColor(R.color.c_1), total),
                createButtonShape(pos, context.getResources().getColor(R.color.c_3), total));

    }

    public final ShapeDrawable createButtonShape(int pos, int color, int total) {
        final float[] roundedCorners = null;
        float[] checkCorners = roundedCorners;
        int radius = context.getResources().getDimensionPixelOffset(R.dimen.title_tab_radius);
        // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left. A lone
        // button rounds both bottom corners; otherwise index 0 rounds bottom-left and the last
        // index rounds bottom-right. Any middle index keeps null radii, which RoundRectShape draws
        // as a plain rectangle.
        if (total == 1) {
            checkCorners = new float[] { 0, 0, 0, 0, radius, radius, radius, radius };
        } else if(pos == 0) {
            checkCorners = new float[] { 0, 0, 0, 0, 0, 0, radius, radius };
        } else if (pos == total - 1) {
            checkCorners = new float[] { 0, 0, 0, 0, radius, radius, 0, 0 };
        }
        RoundRectShape shape = new RoundRectShape(checkCorners, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
        shapeDrawable.getPaint().setColor(color);
        return shapeDrawable;
    }

    public void show() {
        dialog = builder.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The default width is 270 dp in pixels. fullScreen widens it to the screen and applies
        // the stored gravity, which is 0 unless setGravity was called. The window is adjusted
        // after builder.show because the dialog only exists then.
        params.width = DimenUtil.dp2px(context, 270f);
        if (fullScreen) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setGravity(gravity);
        }
        dialog.getWindow().setAttributes(params);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * 创建对应状态的图形
     * 
     * @param normal
     * @param pressed
     */
    public final StateListDrawable createStateDrawable(Drawable normal, Drawable pressed) {
        StateListDrawable listDrawable = new StateListDrawable();
        // The pressed entry comes first because StateListDrawable uses the first matching state,
        // and the empty state set matches everything.
        listDrawable.addState(new int[] { android.R.attr.state_pressed }, pressed);
        listDrawable.addState(new int[] {}, normal);
        return listDrawable;
    }
}
