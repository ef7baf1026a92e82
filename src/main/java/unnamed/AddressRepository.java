package unnamed;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The names known for page addresses (paths); PageTracker falls back to the page's text without one. */
public final class AddressRepository {

    private static final Map<String, AddressInfo> ADDRESSES = new ConcurrentHashMap<>();

    public static AddressInfo find(Context context, String path) {
        // A null path returns null before the lookup, since ConcurrentHashMap rejects null keys.
        return path == null ? null : ADDRESSES.get(path);
    }
}
