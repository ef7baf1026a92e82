package unnamed;

/** One image of a splash ad: its URL, the MD5 of its content (also its file name) and its link. */
public class AdScrollItem {
    public String backgroundColor;
    public String backgroundImgUrl;
    /**
     * This is also the downloaded file's name, so a changed image gives a new file.
     */
    public String backgroundImgMd5;
    public String jumpLink;
    /** The downloaded image, filled by AdCacheUtils.isAdAvailable for ad type 1, 2 or 3. */
    public String filePath1;
    /**
     * Only the path that matches the ad's adType is filled.
     */
    public String filePath2;
    public String filePath3;
}
