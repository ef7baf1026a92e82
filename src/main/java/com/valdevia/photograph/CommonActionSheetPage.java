/*
 * Shows a transparent action sheet with an optional title, up to three option rows and a cancel
 * button, and reports which choice the user made. setupPage first runs parseArguments, which fills
 * action, title, cancelButtonTitle, buttonTitles and callback from the page arguments. It then
 * runs initViews, which binds the layout set in onAttach and shows only the rows that have text.
 * Each option row reports its zero-based index through sendResult, while the empty area, the
 * cancel button and the back key all report -1. sendResult hands a JSON object to the callback and
 * then closes the page.
 */
package com.valdevia.photograph;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.autonavi.minimap.common.R;
import com.autonavi.utils.ui.NoDBClickUtil;
import com.valdevia.global.Callback;
import com.valdevia.pages.fragmentcontainer.page.AbstractBasePage;
import com.valdevia.pages.fragmentcontainer.page.PageTheme;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ActionSheetPresenter;
import unnamed.PageParams;

public class CommonActionSheetPage extends AbstractBasePage<ActionSheetPresenter> implements PageTheme.Transparent {

    public TextView titleView;
    public TextView title1View;
    public TextView title2View;
    public TextView title3View;
    public LinearLayout emptyLayout;
    public LinearLayout titleLayout;
    public LinearLayout title1Layout;
    public LinearLayout title2Layout;
    public LinearLayout title3Layout;
    public Button cancelButton;

    /**
     * Non-empty option labels in argument order, at most three. parseArguments creates a fresh
     * list before any early return, so the list is never null once parsing has run.
     */
    public List<String> buttonTitles;

    /**
     * Echoed back as "_action" in every result. A jsonObject argument replaces the plain "_action"
     * argument, defaulting to an empty string.
     */
    public String action;
    public String title;
    public String cancelButtonTitle;
    /**
     * Receives the result object; it is taken from the "callback" argument and stays null when
     * there are no arguments.
     */
    public Callback<JSONObject> callback;

    /**
     * Builds {"_action": action, "index": index} and passes it to callback. The index is 0 to 2
     * for the option rows and -1 for any dismissal. Any exception while building or delivering the
     * result, including a null callback, is swallowed.
     */
    public final void sendResult(int index) {
        try {
            JSONObject resultObj = new JSONObject();
            resultObj.put("_action", action);
            resultObj.put("index", index);
            callback.callback(resultObj);
        } catch (Exception e) {
        }

        // finish sits outside the try, so the page closes even when delivery fails.
        finish();
    }

    @Override
    public ActionSheetPresenter createPresenter() {
        return new ActionSheetPresenter(this);
    }

    public final void parseArguments() {
        // With no arguments the method returns early, buttonTitles stays empty, and
        // cancelButtonTitle stays null, so initViews falls back to defaults.
        PageParams params = getArguments();
        buttonTitles = new ArrayList<>();
        if (params == null) {
            return;
        }
        try {
            action = params.getString("_action");
            callback = (Callback) params.getObject("callback");
            JSONObject jsonObject = (JSONObject) params.getObject("jsonObject");
            if (jsonObject != null) {
                action = jsonObject.optString("_action", "");
                title = jsonObject.optString("title", "");
                cancelButtonTitle = jsonObject.optString("cancelButtonTitle", "");
                if (jsonObject.has("otherButtonTitles")) {
                    JSONArray titlesArray = jsonObject.optJSONArray("otherButtonTitles");
                    if (titlesArray != null) {
                        // at most three extra buttons are shown
                        for (int i = 0; i < Math.min(titlesArray.length(), 3); i++) {
                            // Each entry is cast to String. A non-string element throws, and the
                            // catch below ends parsing with the titles gathered so far.
                            String title = (String) titlesArray.get(i);
                            // Empty labels are skipped but still use one of the three positions.
                            // For example, ["A", "", "B", "C"] yields [A, B], and C is never read.
                            if (!title.isEmpty()) {
                                buttonTitles.add(title);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Binds every view and hides the title and all three option rows, then lets updateButtons show
     * only the rows that have content. Each looked-up view must exist in the layout set in
     * onAttach, or the visibility calls fail.
     */
    public final void initViews(final View view) {
        emptyLayout = (LinearLayout) view.findViewById(R.id.empty_layout);
        titleLayout = (LinearLayout) view.findViewById(R.id.title_layout);
        title1Layout = (LinearLayout) view.findViewById(R.id.title1_layout);
        title2Layout = (LinearLayout) view.findViewById(R.id.title2_layout);
        title3Layout = (LinearLayout) view.findViewById(R.id.title3_layout);
        titleView = (TextView) view.findViewById(R.id.titleTv);
        title1View = (TextView) view.findViewById(R.id.title1Tv);
        title2View = (TextView) view.findViewById(R.id.title2Tv);
        title3View = (TextView) view.findViewById(R.id.title3Tv);
        cancelButton = (Button) view.findViewById(R.id.cancel_button);
        titleLayout.setVisibility(View.GONE);
        title1Layout.setVisibility(View.GONE);
        title2Layout.setVisibility(View.GONE);
        title3Layout.setVisibility(View.GONE);
        // A missing or empty cancel title falls back to the default label.
        cancelButton.setText(TextUtils.isEmpty(cancelButtonTitle) ? "取消" : cancelButtonTitle);
        // The title row appears only for a non-empty title.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            updateButtons(true);
        } else {
            updateButtons(false);
        }

        // Tapping the empty area reports a dismissal, just like the cancel button.
        NoDBClickUtil.setOnClickListener(emptyLayout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendResult(-1);
            }
        });
        // Row numbers are one higher than the reported index, which is the label's position in
        // buttonTitles. Row 1 reports 0.
        NoDBClickUtil.setOnClickListener(title1Layout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendResult(0);
            }
        });
        NoDBClickUtil.setOnClickListener(title2Layout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendResult(1);
            }
        });
        NoDBClickUtil.setOnClickListener(title3Layout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendResult(2);
            }
        });
        NoDBClickUtil.setOnClickListener(cancelButton, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendResult(-1);
            }
        });
    }

    /**
     * Only the first back press, with repeat count 0, reports -1 and consumes the event. Repeats
     * and other keys return false and are not consumed.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            sendResult(-1);
            return true;
        }
        return false;
    }

    /**
     * Parsing must come first, because initViews reads title, cancelButtonTitle and buttonTitles.
     */
    public void setupPage() {
        parseArguments();
        initViews(getRootView());
    }

    public final void updateButtons(boolean hasTitle) {
        titleLayout.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        // The cases have no break, so each falls into the next. With 3 titles, rows 3, 2 and 1 are
        // filled and shown; with 2 titles, rows 2 and 1. With 0 titles nothing matches, and the
        // rows stay hidden as initViews left them.
        switch (buttonTitles.size()) {
            case 3:
                title3View.setText(buttonTitles.get(2));
                title3Layout.setVisibility(View.VISIBLE);
            case 2:
                title2View.setText(buttonTitles.get(1));
                title2Layout.setVisibility(View.VISIBLE);
            case 1:
                title1View.setText(buttonTitles.get(0));
                title1Layout.setVisibility(View.VISIBLE);
            default:
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Sets the layout when the page attaches, so the views found in initViews come from this
        // layout.
        setContentView(R.layout.add_common_action_sheet_fragment);
    }
}
