package com.valdevia.activity;

import android.app.Activity;

/** Base of the program's plain activities (the splash screen). */
public class AMapBaseActivity extends Activity {
}
