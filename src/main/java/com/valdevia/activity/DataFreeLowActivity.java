/*
 * Shows one centred line of text, taken from the data_free_low string resource, as the whole
 * screen. The text has 48 pixels of padding on each side. The activity has no buttons and no
 * further logic.
 */
package com.valdevia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.autonavi.minimap.common.R;

/** Low-storage page: opened by LowSpaceChecker when the data partition is nearly full. */
public class DataFreeLowActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setPadding(48, 48, 48, 48);
        message.setText(R.string.data_free_low);
        setContentView(message);
    }
}
