package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.common.R;
import com.valdevia.global.Callback;

/**
 * The first-run guide over the main screen, shown in its splash layout. On the first run a guide
 * layer covers the screen until the driver taps it (code 0) or its time runs out (code 2); the
 * countdown stops while the screen is paused. When the guide was already seen it ends at once
 * (code 1). The ready callback hears true while the guide runs, false when it ends; the finish
 * callback gets the code, and the screen then removes the layer.
 */
public class SplashPresenter {

    public static final String KEY_GUIDE_SHOWN = "main_guide_shown";
    public static final long GUIDE_TIME_MS = 5000L;

    private final Activity activity;
    private final FrameLayout layout;
    private final IntCallback finishCallback;
    private final Callback readyCallback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            finish(2);
        }
    };

    private boolean running;
    private boolean paused;
    private long remaining;
    private long scheduledAt;

    public SplashPresenter(Activity activity, FragmentManager fragmentManager, FrameLayout layout,
                           IntCallback finishCallback, Callback readyCallback) {
        this.activity = activity;
        this.layout = layout;
        this.finishCallback = finishCallback;
        this.readyCallback = readyCallback;
    }

    public void start() {
        ConfigStore store = new ConfigStore(ConfigStore.PrefsSource.SharedPreferences);
        // When the guide was already seen, the finish callback gets 1 directly. The ready callback
        // never fires, and running stays false, so pause, resume and finish do nothing.
        if (store.getBoolean(KEY_GUIDE_SHOWN, false)) {
            finishCallback.onResult(1);
            return;
        }
        running = true;
        GuideState.active = true;
        GuideState.setShowing(true);
        Ajx.getInstance().postModuleMessageToAjx("_native_guideview_show", "1");

        TextView guide = new TextView(activity);
        guide.setText(activity.getString(R.string.app_name) + "\n\n" + activity.getString(R.string.main_guide_hint));
        guide.setTextColor(Color.WHITE);
        guide.setTextSize(20f);
        guide.setPadding(48, 0, 48, 0);
        guide.setGravity(Gravity.CENTER);
        // Black at alpha 0xB3 (about 70%), so the map shows through the guide.
        guide.setBackgroundColor(Color.parseColor("#B3000000"));
        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(0);
            }
        });
        layout.setVisibility(View.VISIBLE);
        layout.addView(guide, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // The countdown starts from the full time on every shown guide.
        remaining = GUIDE_TIME_MS;
        schedule();
        // True is sent only after the layer is on screen and the timeout is posted.
        readyCallback.callback(Boolean.TRUE);
    }

    /** The screen paused: the countdown stops with the time it has left. */
    public void pause() {
        if (running && !paused) {
            paused = true;
            handler.removeCallbacks(timeout);
            // Only the stretch since the last schedule counts. For example, pausing 1800 ms after
            // a 5000 ms schedule leaves 3200. The max keeps a late pause from going below zero.
            remaining = Math.max(0L, remaining - (SystemClock.uptimeMillis() - scheduledAt));
        }
    }

    public void resume() {
        if (running && paused) {
            paused = false;
            schedule();
        }
    }

    private void schedule() {
        // The time is noted on every schedule, so a later pause subtracts only the current
        // stretch.
        scheduledAt = SystemClock.uptimeMillis();
        handler.postDelayed(timeout, remaining);
    }

    private void finish(int code) {
        // A tap and the timeout can both arrive. The first one ends the guide, and later calls are
        // ignored.
        if (!running) {
            return;
        }
        running = false;
        handler.removeCallbacks(timeout);
        // The flag is written however the guide ended, so the next start finishes with code 1.
        new ConfigStore(ConfigStore.PrefsSource.SharedPreferences).putBoolean(KEY_GUIDE_SHOWN, true);
        // False goes out before the finish callback, because that callback removes the layer.
        readyCallback.callback(Boolean.FALSE);
        finishCallback.onResult(code);
    }
}
