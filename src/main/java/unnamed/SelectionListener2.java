/*
 * Callback for a selected position, a cancelled selection, or a dismissal.
 */
package unnamed;

public interface SelectionListener2 {
    void onSelected(int position);

    void onCancel();

    void onDismiss();
}
