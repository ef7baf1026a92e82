/*
 * Shows one screen by setting a single fixed layout resource in onCreate, holding no other logic.
 */
package com.talralix.d.www.k10;

import android.app.Activity;
import android.os.Bundle;

import com.talralix.d.www.R;

public class M12Activity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.blm_com_talralix_d_www_k10_activity_m12);
    }
}
