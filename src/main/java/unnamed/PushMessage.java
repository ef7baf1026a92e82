/*
 * Holds a pushed message's title, summary and extras map, keeping the map as given, so later
 * changes to it show through getExtras.
 */
package unnamed;

import java.util.Map;

/** A pushed message: its title, summary and extra key/values. */
public class PushMessage {
    private final String title;
    private final String summary;
    private final Map<String, String> extras;

    public PushMessage(String title, String summary, Map<String, String> extras) {
        this.title = title;
        this.summary = summary;
        this.extras = extras;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public Map<String, String> getExtras() {
        return extras;
    }
}
