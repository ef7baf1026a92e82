/*
 * Supplies request headers as a name-to-value map; DEFAULT is built from LazyHeaders' default set.
 */
package unnamed;

import java.util.Map;

public interface HeaderSource {
    HeaderSource DEFAULT = new LazyHeaders.DefaultHeaders().build();
    Map<String, String> getHeaders();
}
