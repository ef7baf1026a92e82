/*
 * Shows one screen whose whole content comes from one fixed layout resource set during creation.
 */
package com.talralix.d.www.db29;

import android.app.Activity;
import android.os.Bundle;

import com.talralix.d.www.R;

public class Fb31Activity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.blm_com_talralix_d_www_db29_activity_fb31);
    }
}
