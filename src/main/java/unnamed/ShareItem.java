package unnamed;

/** One platform button of the share panel: its icon and label. */
public class ShareItem {
    public static class Info {
        public int iconResId;
        public CharSequence label;
    }

    /**
     * The reference is final, but the icon and label inside stay writable.
     */
    public final Info info = new Info();

    public ShareItem(int iconResId, CharSequence label) {
        info.iconResId = iconResId;
        info.label = label;
    }
}
