/*
 * Shows one screen by inflating its own layout resource when created, holding no state or other
 * logic.
 */
package com.talralix.d.www.f5;

import android.app.Activity;
import android.os.Bundle;

import com.talralix.d.www.R;

public class F5Activity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.blm_com_talralix_d_www_f5_activity_f5);
    }
}
