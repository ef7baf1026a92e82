/*
 * Supplies a non-null set of ResourceItem entries.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Set;

public interface ItemSetSource {

    @NonNull
    Set<ResourceItem> getItems();

}
