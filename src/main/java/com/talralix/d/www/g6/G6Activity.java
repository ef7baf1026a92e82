/*
 * Shows a static screen by inflating one fixed layout resource in onCreate and keeps no state.
 */
package com.talralix.d.www.g6;

import android.app.Activity;
import android.os.Bundle;

import com.talralix.d.www.R;

public class G6Activity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.blm_com_talralix_d_www_g6_activity_g6);
    }
}
