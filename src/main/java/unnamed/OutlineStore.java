package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/** The records of the H5 offline packages on the device, one a page url. */
public interface OutlineStore {

    List<H5SourceData> getAll();

    /**
     * get, remove and the records share one key, the page url; one record per url.
     */
    void remove(String url);

    /** The record of the page url, null without one. */
    H5SourceData get(String url);

    void save(H5SourceData h5SourceData);

    void saveFromJson(JSONObject json);

    /** The installed packages' ids and versions, sent when asking the server for updates. */
    JSONArray getParams();
}
