package com.valdevia.pages.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valdevia.pages.R$id;
import com.valdevia.pages.R$layout;
import com.valdevia.pages.fragmentcontainer.page.AbstractBasePage;
import com.valdevia.pages.fragmentcontainer.page.PageTheme;

import unnamed.PageTypes;

/**
 * The alert dialog page (action "amap.page.action.alert_dialog_page"): shown over the page below,
 * it has the "title" and "message" of its params and two buttons, "positiveText" (default the
 * confirm label) and "negativeText" (hidden without one). The confirm button closes it with OK,
 * the other button and back with CANCEL, which the page below gets as its result.
 */
public class NodeAlertDialogPage extends AbstractBasePage<Object> implements PageTheme.Transparent {

    @Override
    public Object createPresenter() {
        // No presenter: getPresenter stays null and no presenter hooks are called.
        return null;
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        // A missing title or message shows as empty text.
        setContentView(R$layout.node_alert_dialog_fragment);
        ((TextView) findViewById(R$id.alertTitle)).setText(getArguments().getString("title", ""));
        ((TextView) findViewById(R$id.message)).setText(getArguments().getString("message", ""));
        TextView positive = findViewById(R$id.button1);
        String positiveText = getArguments().getString("positiveText");
        // An empty or missing positiveText keeps the layout's own label.
        if (!TextUtils.isEmpty(positiveText)) {
            positive.setText(positiveText);
        }
        positive.setOnClickListener(v -> close(PageTypes.Callback2.OK));
        TextView negative = findViewById(R$id.button2);
        String negativeText = getArguments().getString("negativeText");
        // Without negativeText the button is hidden; its click handler is still set.
        if (TextUtils.isEmpty(negativeText)) {
            negative.setVisibility(View.GONE);
        } else {
            negative.setText(negativeText);
        }
        negative.setOnClickListener(v -> close(PageTypes.Callback2.CANCEL));
    }

    @Override
    public void onBackPressed() {
        // Back means cancel and does not go through the base page's layers.
        close(PageTypes.Callback2.CANCEL);
    }

    private void close(PageTypes.Callback2 result) {
        // The page's own params go back as the result params.
        setResult(result, getArguments());
        finish();
    }
}
