package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/** Battery level read from the sticky battery-changed broadcast. */
public class BatteryHelper {

    /** The level in percent (0..100), or -1 when the system has not reported one. */
    public static int getLevel(Context context) {
        // A null receiver reads the sticky broadcast once without registering anything.
        Intent status = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (status == null) {
            return -1;
        }
        int level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level < 0 || scale <= 0) {
            return -1;
        }
        // Integer division rounds down, so level 150 of scale 200 gives 75.
        return level * 100 / scale;
    }
}
