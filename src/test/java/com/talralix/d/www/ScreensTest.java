/*
 * Reads every activity the manifest declares and keeps the app's own screens. Each one is then
 * built, and the test checks that its content root carries a tag naming the layout expected for
 * it. The count of 39 fixes how many screens pass the filter, so adding or removing a screen
 * changes this test.
 */
package com.talralix.d.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Each of the 39 screens of com.talralix.d.www starts and shows its own layout. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void eachScreenShowsItsOwnLayout() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        ActivityInfo[] activities = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> screens = new ArrayList<>();
        for (ActivityInfo info : activities) {
            // The pattern allows exactly two segments after com.talralix.d.www, the last ending in
            // Activity; classes under the wxapi and ddshare packages are left out.
            if (info.name.matches("com\\.talralix\\.d\\.www\\.\\w+\\.\\w+Activity")
                    && !info.name.contains(".wxapi.") && !info.name.contains(".ddshare.")) {
                screens.add(info.name);
            }
        }
        assertEquals(39, screens.size());
        for (String name : screens) {
            String[] parts = name.split("\\.");
            String layout = "blm_com_talralix_d_www_" + parts[4] + "_activity_"
                    + parts[5].replace("Activity", "").toLowerCase();
            Activity activity = Robolectric.buildActivity(
                    Class.forName(name).asSubclass(Activity.class)).setup().get();
            ViewGroup content = activity.findViewById(android.R.id.content);
            // The first child of android.R.id.content is the view the activity set as its content.
            View root = content.getChildAt(0);
            assertNotNull(name, root);
            assertEquals(name, layout, root.getTag());
        }
    }
}
