package unnamed;

import java.util.List;

/** One splash ad of the marketing list (AdCacheUtils.parseAdData): its times, type and images. */
public class AdConfig {
    /** 1, 2 or 3: which file path of the items AdCacheUtils.isAdAvailable fills. */
    public int adType;
    /** Epoch milliseconds as text. */
    public String startTime;
    /**
     * Epoch milliseconds as text, like startTime.
     */
    public String endTime;
    public long operationId;
    public String channelId;
    public int channel;
    public int sort;
    public int limitedByPersonalization;
    public int showTime;
    public int advertisingLabel;
    /**
     * The ad's images; AdCacheUtils.isAdAvailable fills their file paths.
     */
    public List<AdScrollItem> scrollItems;
}
