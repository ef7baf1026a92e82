// Stand-in for the location SDK's com.amap.api.location.AMapLocationClientOption: how often and from where fixes come.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    private long interval = 2000;
    private boolean locationCacheEnable = true;
    /**
     * Stored and copied but never read: in the SDK this asks for address details with each fix,
     * but fixes from this stub carry no address.
     */
    private boolean needAddress = true;
    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval < 1000 ? 1000 : interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public AMapLocationClientOption setLocationCacheEnable(boolean enable) {
        this.locationCacheEnable = enable;
        return this;
    }

    public boolean isLocationCacheEnable() {
        return locationCacheEnable;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
        return this;
    }

    public AMapLocationMode getLocationMode() {
        return locationMode;
    }

    AMapLocationClientOption copy() {
        return new AMapLocationClientOption().setInterval(interval).setLocationCacheEnable(locationCacheEnable)
                .setNeedAddress(needAddress).setLocationMode(locationMode);
    }
}
