package unnamed;

import android.text.TextUtils;

/**
 * One cloud-configured font: family name, download URL and the MD5 of the file.
 */
public class FontConfig {

    public final String fontFamily;
    public final String fontUrl;
    public final String fontMd5;

    public FontConfig(String fontFamily, String fontUrl, String fontMd5) {
        this.fontFamily = fontFamily;
        this.fontUrl = fontUrl;
        this.fontMd5 = fontMd5;
    }

    /** A font can be downloaded and checked only with all three values set. */
    public boolean isValid() {
        // All three must be non-empty: the URL to fetch, the MD5 to check the file against and the
        // family to name it by.
        return !TextUtils.isEmpty(fontFamily) && !TextUtils.isEmpty(fontUrl) && !TextUtils.isEmpty(fontMd5);
    }
}
