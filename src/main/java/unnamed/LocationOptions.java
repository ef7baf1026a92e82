/*
 * Wraps one location client option object, created with the instance, and forwards each setter to
 * it, returning whatever the option's own setter returns.
 */
package unnamed;

import com.amap.api.location.AMapLocationClientOption;

public class LocationOptions {
    /**
     * Every setter changes this same object, so getClientOption returns one that carries all
     * earlier settings.
     */
    public AMapLocationClientOption mAMapLocationClientOption = new AMapLocationClientOption();

    public AMapLocationClientOption getClientOption() {
        return this.mAMapLocationClientOption;
    }

    public AMapLocationClientOption setInterval(long interval) {
        return this.mAMapLocationClientOption.setInterval(interval);
    }

    public AMapLocationClientOption setLocationCache(boolean enable) {
        return this.mAMapLocationClientOption.setLocationCacheEnable(enable);
    }

    public AMapLocationClientOption setLocationMode(AMapLocationClientOption.AMapLocationMode aMapLocationMode) {
        return this.mAMapLocationClientOption.setLocationMode(aMapLocationMode);
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        return this.mAMapLocationClientOption.setNeedAddress(needAddress);
    }
}
