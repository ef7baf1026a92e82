package unnamed;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The H5 offline packages installed on the device, as H5OfflineCache and H5CacheItem name them:
 * the app's OutlineStore (OutlineStoreImpl, one record a page url).
 */
public final class H5SourceStore {
    private static final H5SourceStore INSTANCE = new H5SourceStore();

    private H5SourceStore() {
    }

    public static H5SourceStore getInstance() {
        return INSTANCE;
    }

    private OutlineStore store() {
        // A new OutlineStoreImpl is made for every call. The singleton holds no state, so all
        // records live in the store.
        return new OutlineStoreImpl();
    }

    public List<H5SourceData> getAll() {
        return store().getAll();
    }

    public H5SourceData findByUrl(String url) {
        return store().get(url);
    }

    /** Adds the record, replacing the one with the same url. */
    public void save(JSONObject item) {
        // A null record is ignored.
        if (item != null) {
            store().saveFromJson(item);
        }
    }

    public void remove(String url) {
        store().remove(url);
    }

    /** The installed versions sent when asking the server for updates. */
    public JSONArray getParams() {
        return store().getParams();
    }
}
