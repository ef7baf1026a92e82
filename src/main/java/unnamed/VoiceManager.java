package unnamed;

import com.amap.api.navi.AMapNavi;
import com.valdevia.global.AMapAppGlobal;

/** The navigation voice: reset stops what the navigation engine is saying (silent mode chosen). */
public class VoiceManager {
    private static final VoiceManager INSTANCE = new VoiceManager();

    public static VoiceManager getInstance() {
        return INSTANCE;
    }

    public void reset() {
        try {
            // Any exception is swallowed, so reset never fails its caller.
            AMapNavi.getInstance(AMapAppGlobal.getApplication()).stopSpeak();
        } catch (Exception e) {
            // no navigation engine: nothing is being said
        }
    }
}
