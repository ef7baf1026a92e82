/*
 * Shows one screen built from a single layout resource, with no behavior beyond setting that
 * content.
 */
package com.talralix.d.www.f5;

import android.app.Activity;
import android.os.Bundle;

import com.talralix.d.www.R;

public class H7Activity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.blm_com_talralix_d_www_f5_activity_h7);
    }
}
