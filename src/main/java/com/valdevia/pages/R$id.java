/*
 * Integer identifiers for view resources. Most are named after the parts of an alert dialog
 * layout: title, icon, message and its divider, content, custom and button panels, three buttons
 * and the spacers around them. Others are two driver buttons and a page container. Each name maps
 * to one fixed int, and the private constructor blocks instantiation.
 */
package com.valdevia.pages;

public final class R$id {
    public static final int alertTitle = 2131296385;
    public static final int btDriver_left = 2131296460;
    public static final int btDriver_right = 2131296461;
    public static final int button1 = 2131296474;
    public static final int button2 = 2131296475;
    public static final int button3 = 2131296476;
    public static final int buttonPanel = 2131296477;
    public static final int contentPanel = 2131296558;
    public static final int custom = 2131296572;
    public static final int customPanel = 2131296573;
    public static final int icon = 2131296682;
    public static final int leftSpacer = 2131296761;
    public static final int message = 2131296812;
    public static final int messageDivider = 2131296814;
    public static final int page_container_id = 2131297139;
    public static final int parentPanel = 2131297147;
    public static final int rightSpacer = 2131297225;
    public static final int scrollView = 2131297267;
    public static final int title_template = 2131297482;
    public static final int topPanel = 2131297494;
    private R$id() {
    }
}
