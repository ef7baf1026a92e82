/*
 * PageEventListener for tab selection and deselection, with the page and its H5Config.
 */
package unnamed;

public interface TabSelectionListener extends PageEventListener {
    void onTabSelected(PageView param, H5Config tab, int position);

    void onTabUnselected(PageView param, H5Config tab);
}
