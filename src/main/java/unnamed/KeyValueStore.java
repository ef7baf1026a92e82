/*
 * Declares a named string-keyed store whose entries can be added, listed together and removed.
 */
package unnamed;

import java.util.Map;

public interface KeyValueStore {
	public void put(String key, String value);
	public Map<String, ?> getAll();
	public void remove(String key);
	public String getName();
}
