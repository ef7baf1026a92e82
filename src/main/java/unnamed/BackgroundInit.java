package unnamed;

/**
 * Background start of the order business, run once on the first foreground after
 * BizOrderApplication is created: it starts the AJX preload, which waits for exactly that
 * (AjxInitializer.initAjxOnce returns early until BizOrderApplication.initialized is set).
 */
public class BackgroundInit {

    public static void start() {
        // Runs on the caller's thread; no executor is used here.
        AjxInitializer.initAjxOnce();
    }
}
