package unnamed;

import com.sg.SGImp;

/**
 * Process-wide debug state: set at start by AppInitializer4 (enabled, a fresh session id, the
 * security checker, then ready); read by the page tracker (debug) and the main screen's guide
 * recording (recording, pending).
 */
public class DebugFlags {
    public static volatile boolean enabled = false;
    public static volatile String sessionId;
    /**
     * AppInitializer4 writes this last. A reader that sees it true also sees the values written
     * before it, because all the fields are volatile.
     */
    public static volatile boolean ready = false;
    public static volatile SGImp sgInstance;
    public static volatile boolean debug = false;
    public static volatile boolean recording = false;
    public static volatile boolean pending = false;
}
