package unnamed;

import java.util.ArrayList;

/**
 * The page stack as scheme routing sees it: clear() closes every page above the bottom (home)
 * page of the current RouterEngine, which is then shown again.
 */
public final class PageStack {

    private PageStack() {
    }

    public static void clear() {
        RouterEngine engine = MapApiFacade.getCallback();
        if (engine == null) {
            return;
        }
        ArrayList<PageRecord> records = engine.getStack().getRecords();
        // With only the home page, or none, there is nothing to close.
        if (records.size() < 2) {
            return;
        }
        // The pages under the top go quietly first; closing the top last brings the home page back.
        for (int i = 1; i < records.size() - 1; i++) {
            // The loop starts at 1, so index 0, the home page, is never finished.
            engine.finishPage(records.get(i).page);
        }
        engine.finishPage(records.get(records.size() - 1).page);
    }
}
