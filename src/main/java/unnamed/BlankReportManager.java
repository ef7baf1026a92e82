package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

/**
 * The blank-page reports still pending, by bundle: once a page of the bundle has reported its
 * blank data (PageLoadRecord), its pending report is cancelled. Nothing in the code schedules one
 * yet, so cancelReport finds none.
 */
public class BlankReportManager {
    private static final BlankReportManager INSTANCE = new BlankReportManager();

    private final Map<String, Future<?>> pending = new ConcurrentHashMap<>();

    public static BlankReportManager getInstance() {
        return INSTANCE;
    }

    public void cancelReport(String bundleName) {
        Future<?> report = bundleName == null ? null : pending.remove(bundleName);
        if (report != null) {
            report.cancel(false);
        }
    }
}
