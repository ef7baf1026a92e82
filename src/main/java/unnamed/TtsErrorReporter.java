package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Reports a TTS playback error (page, error code, detail) to the event log. */
public final class TtsErrorReporter {
    private TtsErrorReporter() {
    }

    public static void report(String page, String code, String detail) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("code", code);
        params.put("detail", detail);
        // Null values go into the map as they are. The event is logged under "native".
        Logger4.logEvent("native", "tts_error", params);
    }
}
