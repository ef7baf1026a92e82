/*
 * Displays a static screen by setting one layout resource in onCreate, with no other behavior or
 * state.
 */
package com.talralix.d.www.h7;

import android.app.Activity;
import android.os.Bundle;

import com.talralix.d.www.R;

public class J9Activity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.blm_com_talralix_d_www_h7_activity_j9);
    }
}
