/*
 * A cancelable progress dialog with a transparent style, no title, a message view and a close
 * button. Clicking close first runs the optional cancel listener, then cancels the dialog. A key
 * listener consumes back-key events whose repeat count is 0, so the back press does not reach the
 * dialog's default cancel handling or the activity. Touches outside the dialog do not cancel it.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.autonavi.minimap.common.R;
import com.autonavi.utils.ui.CompatDialog;

/**
 * 可复用的进度对话框
 */
public class ProgressDialog extends CompatDialog {

    /**
     * Null until setCancelListener is called; the close button then skips it and only cancels.
     */
    public View.OnClickListener cancelListener;
    public TextView messageView;

    public ProgressDialog(Activity context) {
        this(context, null);
    }

    public ProgressDialog(final Activity context, String message) {
        super(context, R.style.transparent_dlg);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_progress_dlg);

        ImageView closeBtn = findViewById(R.id.loading_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                ProgressDialog.this.cancel();
            }
        });

        messageView = findViewById(R.id.msg);
        // A null or empty message keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }

        setCancelable(true);
        setCanceledOnTouchOutside(false);

        setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 当dialog展示的时候，设置keylistener来拦截Back事件
                // 防止Back事件经过activity传递
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }

            }
        });
    }

    public void setMessage(String message) {
        // An empty or null message leaves the current text unchanged.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        messageView.setText(message);
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }
}
