package unnamed;

/** A button of a CompatAlertDialog was pressed (the button's view id). */
public interface ButtonListener {
    void onClick(CompatAlertDialog dialog, int buttonId);
}
