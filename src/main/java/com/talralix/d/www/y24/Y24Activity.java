/*
 * Activity screen that only sets its fixed layout in onCreate and keeps no state or other logic.
 */
package com.talralix.d.www.y24;

import android.app.Activity;
import android.os.Bundle;

import com.talralix.d.www.R;

public class Y24Activity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blm_com_talralix_d_www_y24_activity_y24);
    }
}
