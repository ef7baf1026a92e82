/*
 * Selects the start, login and service page paths and the status bar colour once, when the class
 * is initialised, based on the remote package type. Type 1 gets the driver login page and a dark
 * bar; any other type gets the passenger pages and a white bar. getModelCode reads its value from
 * the app config on every call.
 */
package unnamed;

import android.graphics.Color;

import com.autonavi.common.utils.RemotePackageConfig;
import com.valdevia.global.AMapAppGlobal;

public class LoginPageConfig {

    public static String getAppFlavor() {
        return "1";
    }

    /**
     * These defaults are set before the static block runs, which then replaces all four values in
     * either branch.
     */
    public static String servicePagePath = "";

    public static String mainPagePath = "";

    public static String loginPagePath = "";

    public static int statusBarColor = 0;

    static {
        // Runs on the first use of the class and reads the Application from AMapAppGlobal at that
        // moment, so later changes to the package type are not seen.
        if (RemotePackageConfig.getType(AMapAppGlobal.getApplication()) == 1) {
            // In this branch the main page and the login page are the same login page.
            mainPagePath = "path://ajx_bundle_YYDriver/src/pages/login/Login.page.js";
            loginPagePath = "path://ajx_bundle_YYDriver/src/pages/login/Login.page.js";
            servicePagePath = "path://ajx_bundle_common_business/src/pages/service/service.page.js";
            statusBarColor = Color.parseColor("#1B1F2A");

        } else {

            mainPagePath = "path://ajx_bundle_YYPassenger/src/pages/main/CarHailingIndex.page.js";
            loginPagePath = "path://ajx_bundle_YYPassenger/src/pages/login/login.page.js";
            servicePagePath = "path://ajx_bundle_YYPassenger/src/pages/service/service.page.js";
            statusBarColor = Color.WHITE;

        }
    }

    /** Model code of the app's product, from the app config (key "model_code"); "" when unset. */
    public static String getModelCode() {
        return AppConfig4.getInstance().getValue("model_code");
    }
}
