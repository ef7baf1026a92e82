package unnamed;

import androidx.annotation.NonNull;

/**
 * Each call receives a non-null item; a deselect follows a select of the same item.
 */
public interface SelectionListener {
  /**
   * @brief Called to indicate that the item was selected.
   * @param[in] item The selected item.
   */
  void onItemSelected(@NonNull Item item);

  /**
   * @brief Called to indicate that the item was deselected.
   * @param[in] item The item which is no longer selected.
   */
  void onItemDeselected(@NonNull Item item);
}
