package unnamed;

/**
 * The right title-bar button that a web page configures through the bridge: its text, and what a
 * click does (true when the click was handled).
 */
public interface ActionConfigurable {

    /**
     * This text is shown on TitleBar's right button, which stays hidden until it has a text.
     */
    String getRightBtnText();

    boolean onRightBtnClick();
}
