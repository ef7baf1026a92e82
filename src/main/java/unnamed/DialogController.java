/*
 * Contract for a dialog that can be shown, dismissed and given a type.
 */
package unnamed;

public interface DialogController {

    void show();
    void dismiss();
    void setDialogType(int dialogType);
}
