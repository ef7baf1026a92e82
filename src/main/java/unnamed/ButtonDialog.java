/*
 * Shows a modal dialog described by a JSON string and reports the user's choice through a
 * JsFunctionCallback. show parses the title, message, button labels and optional button text
 * colours. It then builds the whole view tree in code: a white rounded card holding the title, the
 * message, a divider and a row of equal-width buttons. A click passes that button's index to the
 * callback and dismisses; any other dismissal passes -1, and the clicked flag links the two paths.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义dialog
 */
public class ButtonDialog {

    /**
     * These lists are filled by show and never cleared, so a second show on the same instance
     * appends to the labels it already holds.
     */
    public final List<String> buttons = new ArrayList<>();
    public final List<String> buttonTextColors = new ArrayList<>();
    /**
     * A button click sets this before dismissing, so the dismiss listener can tell a button choice
     * from a back press. It is never reset on this instance.
     */
    public boolean clicked = false;

    @SuppressLint("Range")
    public void show(final Context context,String datas, final JsFunctionCallback callback) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // A null or empty string returns before any dialog exists, so the callback is never
        // invoked in that case.
        if(datas == null || "".equals(datas)){
            return;
        }

        String title="";
        String message="";

        try {
            // Only this constructor can throw here. On malformed JSON the title and message stay
            // empty and no buttons are added, but the dialog is still shown.
            JSONObject jsonObject = new JSONObject(datas);
            title = jsonObject.optString("title");
            message =jsonObject.optString("message");
            JSONArray btns = jsonObject.optJSONArray("buttons");
            for(int i=0 ; btns != null && i< btns.length() ; i++){
                buttons.add(btns.optString(i));
            }
            JSONArray buttonTextColorsArray = jsonObject.optJSONArray("buttonTextColors");
            for(int i=0 ; buttonTextColorsArray != null && i< buttonTextColorsArray.length() ; i++){
                buttonTextColors.add(buttonTextColorsArray.optString(i));
            }
        } catch (JSONException e) {
        }
        final AlertDialog dialog = new AlertDialog.Builder(context).create();

        LinearLayout parentLayout = new LinearLayout(context);
        parentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        parentLayout.setPadding(0,0,0,40);

        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(100, 0, 100, 0);
        layout.setLayoutParams(layoutParams);
        layout.setMinimumWidth(width);
        layout.setPadding(0,40,0,0);
        layout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(-1);//填充色
        gd.setCornerRadius(15);//角度值
        gd.setStroke(0, -1);//第一个参数边线粗细，第二个参数边线颜色
        layout.setBackgroundDrawable(gd);

        if(!TextUtils.isEmpty(title)){
            TextView titleView = new TextView(context);
            LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            titleLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            titleLayoutParams.setMargins(40, 0, 40, 30);
            titleView.setLayoutParams(titleLayoutParams);
            titleView.setText(title);
            titleView.setTextColor(Color.BLACK);
            titleView.setTextSize(18);
            TextPaint titleTp = titleView.getPaint();
            titleTp.setFakeBoldText(true);
            titleView.setGravity(Gravity.CENTER);
            layout.addView(titleView);
        }
        if(message != null && !"".equals(message)){
            TextView messageView = new TextView(context);
            LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            titleLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            titleLayoutParams.setMargins(40, 0, 40, 30);
            messageView.setLayoutParams(titleLayoutParams);
            messageView.setText(message);
            messageView.setTextColor(Color.parseColor("#8A8E99"));
            messageView.setTextSize(16);
            messageView.setGravity(Gravity.CENTER);
            layout.addView(messageView);
        }

        View hView = new View(context);
        LinearLayout.LayoutParams hLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hLayoutParams.height = 1;
        hView.setLayoutParams(hLayoutParams);
        hView.setMinimumHeight(1);
        hView.setBackgroundColor(Color.parseColor("#E1E4E7"));
        layout.addView(hView);

        LinearLayout buttonLayout = new LinearLayout(context);
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The row height is a thirteenth of the reported display height; for example, 1920 px
        // gives 147 px. The vertical separators use the same value as their minimum height.
        buttonLayoutParams.height = height / 13;

        buttonLayout.setLayoutParams(buttonLayoutParams);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams textViewLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        // Zero width with weight 1 shares the row equally, so with three buttons each gets a
        // third. This one params object is reused for every label.
        textViewLayoutParams.weight = 1;
        for(int i=0 ; i < buttons.size(); i++) {
            final TextView textView = new TextView(context);
            // The tag holds the Integer index that the click handler sends to the callback, in the
            // order of the JSON buttons array.
            textView.setTag(i);
            textView.setLayoutParams(textViewLayoutParams);
            textView.setText(buttons.get(i));
            // A colour is applied only when one exists at the same index. Strings that
            // Color.parseColor rejects throw IllegalArgumentException, which is caught so the
            // default text colour stays.
            if(i < buttonTextColors.size() && !TextUtils.isEmpty(buttonTextColors.get(i))){
                try {
                    textView.setTextColor(Color.parseColor(buttonTextColors.get(i)));
                } catch (IllegalArgumentException e) {
                }
            }
            textView.setTextSize(16);
            textView.setGravity(Gravity.CENTER);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(callback != null){
                        callback.callback(textView.getTag());
                    }
                    clicked = true;
                    dialog.dismiss();
                }
            });
            buttonLayout.addView(textView);
            // Separators go only between labels, so n buttons get n-1 one-pixel lines.
            if(i < buttons.size() - 1){
                View vView = new View(context);
                LinearLayout.LayoutParams vLayoutParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
                vLayoutParams.width = 1;
                vView.setLayoutParams(vLayoutParams);
                vView.setMinimumWidth(1);
                vView.setMinimumHeight(buttonLayoutParams.height);
                vView.setBackgroundColor(Color.parseColor("#E1E4E7"));
                buttonLayout.addView(vView);
            }
        }
        layout.addView(buttonLayout);

        parentLayout.addView(layout);

        // Touches outside do not close the dialog, but the back key still can; that dismissal
        // reaches the dismiss listener and reports -1.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The content view is set after show because AlertDialog installs its own layout when it
        // is first shown, and that layout would replace a view set earlier.
        dialog.setContentView(parentLayout);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal, including the one a button click triggers; the clicked
                // flag suppresses the -1 in that case.
                if(!clicked){
                    if(callback != null){
                        callback.callback(-1);
                    }
                }
            }
        });
    }
}
