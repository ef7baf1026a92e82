/*
 * Callback contract for an item being picked in an ActionSheet.
 */
package unnamed;

import com.valdevia.widget.ui.ActionSheet;

public interface ActionSheetListener {


    /**
     * item 项选中事件
     */
    void onItemClick(ActionSheet actionSheet, int index);
}
