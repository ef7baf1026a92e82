/*
 * Displays a static screen whose whole content is one layout resource inflated at creation.
 */
package com.talralix.d.www.k10;

import android.app.Activity;
import android.os.Bundle;

import com.talralix.d.www.R;

public class L11Activity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.blm_com_talralix_d_www_k10_activity_l11);
    }
}
