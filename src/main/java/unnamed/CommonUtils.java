/*
 * Static UI helpers: one reads a version segment, one opens a web page by handing an H5Config to
 * the TabSelectionListener service, one checks screen density, one checks whether the app is in
 * the foreground, and one opens an Alipay page.
 */
package unnamed;

import com.autonavi.minimap.common.R;
import com.autonavi.utils.device.ScreenUtil;
import com.valdevia.global.AMapAppGlobal;

public class CommonUtils {
    public static String getVersionPart() {
        String version = VersionInfo.getVersionName();
        if (version == null) {
            return "";
        }
        if (version.contains(" ")) {
            version = version.substring(0, version.lastIndexOf(" "));
        }
        String[] parts = version.split("[.]");
        if (parts.length < 4) {
            return "";
        }
        return parts[3];
    }

    /**
     * 打开网页
     *
     * @param title 标题
     * @param url   网页地址
     */
    public static void openWebPage(String title, String url, String label, boolean extraFlag) {
        // pageFlag is passed as true, so the page options report the page as cancelable.
        openWebPageInternal(title, url, label, true, true, extraFlag);
    }

    public static void openWebPageInternal(final String title, String url, String label, boolean defaultFlag, final boolean pageFlag,
                                     boolean extraFlag) {
        H5Config h5Config = new H5Config(url);
        h5Config.setOptions(new PageOptions() {
            @Override
            public String getTitle() {
                return title;
            }

            @Override
            public boolean isCancelable() {
                return pageFlag;
            }
        });
        // If no TabSelectionListener service is registered, no page is opened.
        TabSelectionListener tabListener = ServiceLocator.getInstance().getService(TabSelectionListener.class);
        if (tabListener != null) {
            tabListener.onTabUnselected(PageRegistry.getCurrentPage(), h5Config);
        }
    }

    public static boolean isLowDensity() {
        float d = ScreenUtil.getScreenDensity(AMapAppGlobal.getApplication());
        // For example, a density of 1.5 returns true and 2.0 returns false.
        return d < 2.0F;
    }

    public static boolean isFeatureEnabled() {
        return LifeCycleManager.getInstance().isForeground();
    }

    public static void openAlipay() {
        String alipay = AMapAppGlobal.getApplication().getResources().getString(R.string.alipay_name);
        // The localized Alipay name is used as both the title and the label.
        openWebPage(alipay, "https://wap.alipay.com", alipay, false);
    }
}
