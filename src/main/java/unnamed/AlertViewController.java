/*
 * Builds and drives the content of an alert shown inside an AlertViewNew. AlertParams gathers the
 * title, icon, message, buttons, list items or adapter and a custom view, and apply copies them
 * onto a controller through its setters. installContent then inflates the alert layout into the
 * dialog view, and setupView reads the stored fields once to fill in the content, buttons and
 * title. Data must therefore be set before that call; later setters only update views that were
 * already looked up. Button clicks send a copy of the stored button Message, and messages built by
 * setButton land in AlertHandler, which invokes the AlertButtonListener.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.autonavi.minimap.common.R;
import com.valdevia.global.AMapAppGlobal;
import com.valdevia.widget.ui.AlertViewNew;
import com.valdevia.widget.ui.MaxHeightScrollView;

import java.lang.ref.WeakReference;

public class AlertViewController {
    public LinearLayout topPanel;
    public ImageView iconView;
    public TextView titleView;
    public TextView messageView;
    public ScrollView scrollView;
    public Button negativeButton;
    public Button positiveButton;
    public View parentPanel;
    public View customTitleView;
    public ListAdapter listAdapter;
    public ListView listView;
    public View customView;
    public CharSequence title;
    public CharSequence message;
    public Drawable icon;
    /**
     * Icon resource id; setIconResource shows a positive id, hides the icon view for 0 and leaves
     * the view alone for a negative id.
     */
    public int iconId = 0;
    public CharSequence positiveButtonText;
    /**
     * Template message for each button; buttonClickListener sends a copy, so the stored one
     * survives and fires again on the next click.
     */
    public Message positiveButtonMessage;
    public CharSequence negativeButtonText;
    public Message negativeButtonMessage;
    public Message neutralButtonMessage;
    public final Context context;
    public AlertViewNew dialogView;
    /**
     * Receives the button messages built by setButton; it is created as an AlertHandler bound to
     * dialogView.
     */
    public Handler handler;
    /**
     * Layout ids set by the constructor: the alert layout, the list view layout and the list row
     * layout.
     */
    public int layoutId;
    public int listLayoutId;
    public int listItemLayoutId;
    public Button neutralButton;

    /**
     * Shared by both buttons found in setupButtons; it picks the stored message that matches the
     * clicked view, sends a copy if one exists, then always sends a second message carrying the
     * dialog view.
     */
    public View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Message m = null;
            if (v == positiveButton && positiveButtonMessage != null) {
                // Message.obtain(Message) copies what, the arg fields, obj and target; sending a
                // copy matters because a dispatched message is recycled.
                m = Message.obtain(positiveButtonMessage);
            } else if (v == negativeButton && negativeButtonMessage != null) {
                m = Message.obtain(negativeButtonMessage);
            } else if (v == neutralButton && neutralButtonMessage != null) {
                m = Message.obtain(neutralButtonMessage);
            }
            if (m != null) {
                m.sendToTarget();
            }

            // The message has what 1 and the dialog view as obj; AlertHandler's switch has cases
            // only for the three button constants.
            handler.obtainMessage(1, dialogView).sendToTarget();
        }
    };

    /**
     * The no-argument Handler constructor behind AlertHandler binds to the calling thread's
     * Looper, so the controller must be created on a thread that has one, such as the main thread.
     */
    public AlertViewController(Context context,AlertViewNew dialogView) {
        this.context = context;
        this.dialogView = dialogView;
        handler = new AlertHandler(dialogView);
        this.layoutId = R.layout.view_alert_new;
        this.listLayoutId = R.layout.alert_select_list;
        this.listItemLayoutId = R.layout.alert_select_item;
    }

    /**
     * Collects alert settings before the view exists; apply and createListView copy them onto a
     * controller, and this must happen before installContent because setupView reads the fields
     * only once.
     */
    public static class AlertParams {
        public final Context context;
        public Drawable icon;
        public int iconId = 0;
        public View customTitleView;
        public CharSequence title;
        public CharSequence message;
        public CharSequence positiveButtonText;
        public AlertButtonListener positiveButtonListener;
        public CharSequence negativeButtonText;
        public AlertButtonListener negativeButtonListener;
        public CharSequence[] items;
        public AlertButtonListener itemClickListener;
        public boolean cancelable;
        public boolean canceledOnTouchOutside;
        public View customView;
        public int customViewPaddingLeft;
        public int customViewPaddingTop;
        public int customViewPaddingRight;
        public int customViewPaddingBottom;
        public int themeResId = 0;
        public AdapterView.OnItemSelectedListener itemSelectedListener;
        public ListAdapter adapter;
        public final LayoutInflater layoutInflater;
        public boolean viewSpacingSpecified = false;
        public OnPrepareListViewListener prepareListViewListener;

        public AlertParams(final Context context) {
            this.context = context;
            this.cancelable = false;
            this.canceledOnTouchOutside = false;
            // The inflater is obtained once here and used by createListView to inflate the list
            // layout.
            this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Interface definition for a callback to be invoked before the ListView
         * will be bound to an adapter.
         */
        public interface OnPrepareListViewListener {

            /**
             * Called before the ListView is bound to an adapter.
             *
             * @param listView The ListView that will be shown in the dialog.
             */
            void onPrepareListView(ListView listView);
        }

        /**
         * Applies these parameters to the given controller.
         *
         * @param dialog The controller to apply the parameters to.
         */
        public void apply(AlertViewController dialog) {
            // A custom title takes precedence: the title, icon and theme icon are all skipped.
            if (this.customTitleView != null) {
                dialog.setCustomTitle(this.customTitleView);
            } else {
                if (this.title != null) {
                    dialog.setTitle(this.title);
                }
                if (this.icon != null) {
                    dialog.setIcon(this.icon);
                }
                // With the default iconId of 0 this check passes, so setIconResource(0) runs and
                // stores 0.
                if (this.iconId >= 0) {
                    dialog.setIconResource(this.iconId);
                }
                // The theme attribute is resolved to a resource id that overwrites the iconId
                // applied just above.
                if (this.themeResId > 0) {
                    dialog.setIconResource(dialog.resolveThemeResourceId(this.themeResId));
                }
            }
            if (this.message != null) {
                dialog.setMessage(this.message);
            }

            // A button is registered only when its text is non-null; setButton wraps the listener
            // into a handler message.
            if (this.positiveButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, this.positiveButtonText, this.positiveButtonListener,
                        null);
            }

            if (this.negativeButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, this.negativeButtonText, this.negativeButtonListener,
                        null);
            }

            // For a list, the client can either supply an array of items or an
            // adapter
            if ((this.items != null) || (this.adapter != null)) {
                // When both are set, createListView uses the adapter and ignores items.
                createListView(dialog);
            }
            if (this.customView != null) {
                if (this.viewSpacingSpecified) {
                    dialog.setCustomViewWithPadding(this.customView, this.customViewPaddingLeft,
                            this.customViewPaddingTop, this.customViewPaddingRight, this.customViewPaddingBottom);
                } else {
                    dialog.setCustomView(this.customView);
                }
            }
        }

        public final void createListView(final AlertViewController dialog) {
            // Inflated with a null root, so the list has no parent until setupContent adds it to
            // the content panel when no message is set.
            final ListView listView = (ListView) this.layoutInflater.inflate(getListLayoutId(dialog),
                    null);
            ListAdapter adapter;

            int layout = getListItemLayoutId(dialog);

            // Without an adapter, each item becomes the text of the R.id.text1 view inside one row
            // of the list item layout.
            if (this.adapter == null) {
                // Context, textViewResourceId, text1, items
                adapter = new ArrayAdapter<CharSequence>(this.context, layout, R.id.text1,
                        this.items);
            } else {
                adapter = this.adapter;
            }

            // Called before the adapter is attached, so the listener gets an empty list view and
            // can configure it first.
            if (this.prepareListViewListener != null) {
                this.prepareListViewListener.onPrepareListView(listView);
            }

            // The adapter is stored on the controller and attached to the list view.
            setListAdapter(dialog, adapter);
            listView.setAdapter(adapter);
            if (this.itemClickListener != null) {
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                        // which is the clicked row's position; the listener receives the dialog
                        // view, not the controller.
                        AlertParams.this.itemClickListener.onClick(getDialogView(dialog), which);

                    }
                });
            }

            if (this.itemSelectedListener != null) {
                listView.setOnItemSelectedListener(this.itemSelectedListener);
            }
            // Stored last; setupContent later swaps the scroll view for this list, so
            // createListView must run before installContent.
            setListView(dialog, listView);
        }
    }

    /**
     * Static helpers that read or write controller fields; AlertParams uses these setters,
     * getDialogView and the layout id getters. Each setter returns the value it assigned.
     */
    public static ListAdapter setListAdapter(AlertViewController controller, ListAdapter mAdapter) {
        return controller.listAdapter  = mAdapter;
    }

    public static ListView setListView(AlertViewController controller, ListView mListView) {
        return controller.listView = mListView;
    }

    public static Button getPositiveButton(AlertViewController controller) {
        return controller.positiveButton;
    }
    public static Button getNegativeButton(AlertViewController controller) {
        return controller.negativeButton;
    }
    public static Button getNeutralButton(AlertViewController controller) {
        return controller.neutralButton;
    }

    public static Message getPositiveMessage(AlertViewController controller) {
        return controller.positiveButtonMessage;
    }
    public static Message getNegativeMessage(AlertViewController controller) {
        return controller.negativeButtonMessage;
    }
    public static Message getNeutralMessage(AlertViewController controller) {
        return controller.neutralButtonMessage;
    }

    public static AlertViewNew getDialogView(AlertViewController controller) {
        return controller.dialogView;
    }

    public static Handler getHandler(AlertViewController controller) {
        return controller.handler;
    }

    public static int getListLayoutId(AlertViewController controller) {
        return controller.listLayoutId;
    }

    public static int getListItemLayoutId(AlertViewController controller) {
        return controller.listItemLayoutId;
    }

    /**
     * Plays four 300 ms animations together: the panel scales from 0.8 to 1 on both axes and fades
     * from 0.5 to 1, while the whole dialog view fades in from 0. parentPanel comes from
     * installContent, so call that first.
     */
    public void startShowAnimation() {
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(parentPanel, "scaleX", 0.8F, 1.0F);
        scaleXAnimator.setDuration(300L);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(parentPanel, "scaleY", 0.8F, 1.0F);
        scaleYAnimator.setDuration(300L);
        ObjectAnimator alphaContentAnimator =  ObjectAnimator.ofFloat(parentPanel, "alpha", 0.5F, 1.0F);
        alphaContentAnimator.setDuration(300L);
        ObjectAnimator alphaViewAnimator = ObjectAnimator.ofFloat(dialogView, "alpha", 0.0F, 1.0F);
        alphaViewAnimator.setDuration(300L);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator, alphaContentAnimator, alphaViewAnimator);
        animatorSet.start();
    }

    /**
     * Returns a resource ID of the selected attribute.
     */
    public int resolveThemeResourceId(final int resId) {
        // resolveAttribute with resolveRefs true follows references, so the returned id names the
        // final resource and not another attribute.
        final TypedValue out = new TypedValue();
        this.context.getTheme().resolveAttribute(resId, out, true);
        return out.resourceId;
    }

    public void installContent() {
        // attachToRoot true inserts the layout into dialogView, so the findViewById calls here and
        // in setupView can reach its children.
        LayoutInflater.from(context).inflate(layoutId, this.dialogView, true);
        this.parentPanel = dialogView.findViewById(R.id.parentPanel);
        setupView();
    }

    /**
     * Stores the text and message for a button code; the message later drives buttonClickListener.
     */
    public void setButton(int whichButton, CharSequence text, AlertButtonListener listener, Message msg) {

        // An explicit message wins over the listener. The built message has what set to the button
        // code and obj set to the listener, which AlertHandler casts back. With neither, the
        // stored message is null and a click sends only the what 1 message.
        if (msg == null && listener != null) {
            msg = handler.obtainMessage(whichButton, listener);
        }

        switch (whichButton) {

            case DialogInterface.BUTTON_POSITIVE:
                positiveButtonText = text;
                positiveButtonMessage = msg;
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                negativeButtonText = text;
                negativeButtonMessage = msg;
                break;

            case DialogInterface.BUTTON_NEUTRAL:
                // The neutral button keeps no text, only a message.
                neutralButtonMessage = msg;
                break;

            default:
                // Only the three DialogInterface button constants are accepted.
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    public void setCustomTitle(View customTitleView) {
        this.customTitleView = customTitleView;
    }

    public void setIconResource(int resId) {
        this.iconId = resId;

        if (this.iconView != null) {
            if (resId > 0) {
                this.iconView.setImageResource(resId);
            } else if (resId == 0) {
                this.iconView.setVisibility(View.GONE);
            }
        }
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;

        // A null drawable is stored but leaves the current image unchanged.
        if ((this.iconView != null) && (icon != null)) {
            this.iconView.setImageDrawable(icon);
        }
    }

    public void setMessage(CharSequence message) {
        this.message = message;

        // messageView exists only after setupContent; before that the text is stored and is shown
        // when setup runs.
        if (this.messageView != null) {
            this.messageView.setText(message);
        }
    }

    /**
     * Set a custom view to be the contents of the Dialog.
     *
     * @param view The view to use as the contents of the Dialog.
     */
    public void setCustomView(View view) {
        this.customView = view;
    }

    // The padding values are ignored.
    public void setCustomViewWithPadding(final View view, final int left, final int top, final int right, final int bottom) {
        setCustomView(view);
    }

    public void setTitle(CharSequence title) {
        this.title = title;

        if (this.titleView != null) {
            this.titleView.setText(title);
        }
    }

    /**
     * negativeButton is looked up as R.id.button1 and positiveButton as R.id.button2. Returns true
     * when either has text: a positive button alone gives whichButtons 1, both give 3, and none
     * gives 0 and false, which makes setupView hide the button panel.
     */
    public final boolean setupButtons() {

        int BIT_BUTTON_POSITIVE = 1;
        int BIT_BUTTON_NEGATIVE = 2;
        int whichButtons = 0;
        this.negativeButton = (Button) this.dialogView.findViewById(R.id.button1);
        this.negativeButton.setOnClickListener(buttonClickListener);
        if (TextUtils.isEmpty(this.negativeButtonText)) {
            this.negativeButton.setVisibility(View.GONE);
        } else {
            GradientDrawable drawable1 = new GradientDrawable();
            // The negative button gets a fill from R.color.v3_font_white, a 1-pixel stroke and
            // text in the configured negative color; Color.parseColor throws
            // IllegalArgumentException for a color string it cannot parse.
            int lineColor = AppResourceUtil.getResources().getColor(R.color.v3_font_white);
            int strokeWidth = 1; // 1px not dp
            drawable1.setColor(lineColor);
            drawable1.setStroke(strokeWidth, Color.parseColor(AppConfig2.getNegativeButtonColor()));
            // An 80-pixel corner radius rounds the button ends.
            drawable1.setCornerRadius(80.0f);
            this.negativeButton.setBackground(drawable1);
            this.negativeButton.setTextColor(Color.parseColor(AppConfig2.getNegativeButtonColor()));

            this.negativeButton.setText(this.negativeButtonText);
            this.negativeButton.setVisibility(View.VISIBLE);
            whichButtons = whichButtons | BIT_BUTTON_NEGATIVE;
        }
        // Gradient color
        this.positiveButton = (Button) this.dialogView.findViewById(R.id.button2);
        this.positiveButton.setOnClickListener(buttonClickListener);
        // Caps are turned off for both buttons, visible or not.
        this.negativeButton.setAllCaps(false);
        this.positiveButton.setAllCaps(false);

        if (TextUtils.isEmpty(this.positiveButtonText)) {
            this.positiveButton.setVisibility(View.GONE);
        } else {
            String firstColor = AppConfig2.getPositiveButtonStartColor();
            String secondColor = AppConfig2.getPositiveButtonEndColor();
            int[] colors = new int[]{
                    Color.parseColor(firstColor), Color.parseColor(secondColor)
            };
            // The positive background blends the configured start color on the left into the end
            // color on the right.
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(80.0f);
            this.positiveButton.setBackground(drawable);
            this.positiveButton.setTextColor(Color.parseColor(AppConfig2.getPositiveButtonTextColor()));
            this.positiveButton.setText(this.positiveButtonText);
            this.positiveButton.setVisibility(View.VISIBLE);
            whichButtons = whichButtons | BIT_BUTTON_POSITIVE;
        }

        return whichButtons != 0;
    }

    public final void setupContent(LinearLayout contentPanel) {

        // The scroll view's height is capped only when the layout provides a MaxHeightScrollView.
        scrollView = (ScrollView) dialogView.findViewById(R.id.scrollView);
        LinearLayout perchLayout = (LinearLayout) dialogView.findViewById(R.id.perch_layout);
        // 设置最大高度
        if (scrollView instanceof MaxHeightScrollView) {
            ((MaxHeightScrollView) scrollView).setMaxHeight(context.getResources().getDimensionPixelOffset(R.dimen.alert_view_content_max_height));
        }
        scrollView.setFocusable(false);

        // Special case for users that only want to display a String
        messageView = (TextView) dialogView.findViewById(R.id.message);
        // A non-empty message hides the perch layout and pads the text by 40 pixels on the left
        // and right, and by ScreenUtils.dpToPx of 15 on top and 25 on the bottom.
        if(!TextUtils.isEmpty(message) && message != null) {
            perchLayout.setVisibility(View.GONE);
            messageView.setPadding(40, ScreenUtils.dpToPx(AMapAppGlobal.getTopActivity(),15), 40, ScreenUtils.dpToPx(AMapAppGlobal.getTopActivity(),25));
        } else {
            perchLayout.setVisibility(View.VISIBLE);
        }
        if (messageView == null) {
            return;
        }

        // An empty but non-null message is still set as the text; only a null message removes the
        // message view.
        if (message != null) {
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
            scrollView.removeView(messageView);

            // The list replaces the scroll view only when the message is null. contentPanel then
            // gets height 0 with weight 1, so it fills the height left over in its LinearLayout
            // parent.
            if (listView != null) {
                contentPanel.removeView(dialogView.findViewById(R.id.scrollView));
                contentPanel.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f);
                contentPanel.setLayoutParams(layoutParams);
            } else {
                // With no message and no list, the whole content panel is hidden.
                contentPanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns whether a title, custom or text, is shown.
     */
    public final boolean setupTitle(LinearLayout topPanel) {
        boolean hasTitle = false;

        if (customTitleView != null) {
            // Add the custom title view directly to the topPanel layout
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Index 0 places the custom title ahead of the existing children of topPanel.
            topPanel.addView(customTitleView, 0, lp);
            // Hide the title template
            View titleTemplate = dialogView.findViewById(R.id.title_template);
            titleTemplate.setVisibility(View.GONE);
            hasTitle = true;
        } else {

            // An empty title counts as none. titleView is assigned only here, so a later setTitle
            // updates the screen only if a title was shown at setup.
            if (!TextUtils.isEmpty(title)) {
                hasTitle = true;
                titleView = (TextView) dialogView.findViewById(R.id.alertTitle);
                titleView.setText(title);
            } else {
                // Hide the title template
                View titleTemplate = dialogView.findViewById(R.id.title_template);
                titleTemplate.setVisibility(View.GONE);
                topPanel.setVisibility(View.GONE);
            }
        }

        return hasTitle;
    }

    /**
     * Content is set up before the buttons and title; the button panel is hidden when setupButtons
     * reports no visible button.
     */
    public final void setupView() {
        LinearLayout contentPanel = (LinearLayout) dialogView.findViewById(R.id.contentPanel);
        setupContent(contentPanel);
        boolean hasButtons = setupButtons();

        topPanel = (LinearLayout) dialogView.findViewById(R.id.topPanel);
        setupTitle(topPanel);

        View buttonPanel = dialogView.findViewById(R.id.buttonPanel);
        if (!hasButtons) {
            buttonPanel.setVisibility(View.GONE);
        }

    }

    /**
     * Runs button callbacks on the handler's looper thread, passing the dialog from a weak
     * reference.
     */
    public static final class AlertHandler extends Handler {

        /**
         * Weak so that pending messages do not keep the dialog view alive; get() may return null
         * after collection, and the listener then receives null.
         */
        public WeakReference<AlertViewNew> dialogRef;

        public AlertHandler(AlertViewNew dialog) {
            dialogRef = new WeakReference<AlertViewNew>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only the three button codes are handled, and their obj must be an
            // AlertButtonListener as built by setButton; any other what, such as 1, does nothing.
            switch (msg.what) {

                case DialogInterface.BUTTON_POSITIVE:
                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_NEUTRAL:
                    ((AlertButtonListener) msg.obj).onClick(dialogRef.get(), msg.what);
                    break;
            }
        }
    }
}
