/*
 * Shows one screen by inflating its fixed layout resource during creation, with no other state or
 * logic.
 */
package com.talralix.d.www.g6;

import android.app.Activity;
import android.os.Bundle;

import com.talralix.d.www.R;

public class I8Activity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.blm_com_talralix_d_www_g6_activity_i8);
    }
}
