package blmpkg.com.blm.business.wing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.AlertLayoutHolder;
import unnamed.PageHolder;
import unnamed.PageParams;
import unnamed.PageStackTest;
import unnamed.RouterEngine;

/** The main screen's base: framework lifecycle in, hooks out; back goes to the page stack first. */
@RunWith(RobolectricTestRunner.class)
public class WingActivityTest {

    public static class HostActivity extends WingActivity {
        final StringBuilder calls = new StringBuilder();

        @Override
        public void onCreateSetup(Bundle savedState) {
            calls.append("create ");
            setIntentRouter(new RouterEngine(this, new FrameLayout(this), PageHolder.class, new AlertLayoutHolder(null)));
        }

        @Override
        public void onStarted() {
            calls.append("start ");
        }

        @Override
        public void onResumed() {
            calls.append("resume ");
        }

        @Override
        public void onBackground() {
            calls.append("pause ");
        }

        @Override
        public void onStopped() {
            calls.append("stop ");
        }

        @Override
        public void onDestroyed() {
            calls.append("destroy");
        }
    }

    @Test
    public void lifecycleReachesTheHooksAndBackClosesPagesBeforeTheActivity() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        HostActivity activity = controller.get();
        activity.getIntentRouter().openPageClass(PageStackTest.FirstPage.class, new PageParams());

        activity.onBackPressed();
        assertEquals(0, activity.getIntentRouter().getStack().size());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        Intent intent = new Intent("next");
        controller.newIntent(intent);
        assertEquals("next", activity.getIntent().getAction());
        controller.pause().stop().destroy();
        assertEquals("create start resume pause stop destroy", activity.calls.toString());
    }
}
