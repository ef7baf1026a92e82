/*
 * Callback pair for a tab being selected or reselected, with position.
 */
package unnamed;

public interface OnTabSelectedListener {
    void onTabReselected(int position, Object tab);

    void onTabSelected(int position, Object tab);
}
