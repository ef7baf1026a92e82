package unnamed;

import android.graphics.Bitmap;

/** One entry of a share list: what is shared to a platform (the base fields, or WeChat's). */
public class ListItem {

    /** The share content common to all platforms, as the JS share JSON gives it. */
    public static class ShareSourceInfo extends ListItem {
        /** What the shared content is. */
        public enum ShareKind { WEBPAGE, IMAGE }

        /**
         * A new item is enabled and shared as a web page until set otherwise.
         */
        public boolean enabled = true;
        public boolean hasImage;
        public String content;
        public String url;
        public String title;
        public String description;
        public String extra;
        public String imageUrl;
        public Bitmap photo;
        public Bitmap bitmap;
        public ShareKind kind = ShareKind.WEBPAGE;
    }

    /** A WeChat share: scene 0 = chat, 1 = moments; shareType 0 web page, 1 text, 4 image, 5 mini program. */
    public static class WxShareInfo extends ListItem {
        /**
         * The scene is fixed at construction; the other fields are filled in afterwards.
         */
        public final int scene;
        public int wordFlag;
        public int shareType;
        public int miniProgramType;
        public String title;
        public String content;
        public String url;
        public String miniProgramUserName;
        public String miniProgramPath;
        public ShareWordStyle wordStyle;
        public Bitmap bitmap;
        public boolean hasImage;

        /**
         * The scene is the only value required; every other field starts at its Java default.
         */
        public WxShareInfo(int scene) {
            this.scene = scene;
        }
    }
}
