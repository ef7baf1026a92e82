/*
 * Static helpers about the running app and device. They cover cached package data (app name,
 * signing-certificate SHA1, uid), emulator and root heuristics, SDK version reporting, and
 * per-domain local server configuration. The MC domain type in mcDomainType selects which stored
 * localServer entry getLocalServer reads. resolveDomain then parses that entry to map a project
 * alias and a path to a domain, so lookups use whatever type updateMcDomainType last set. Most
 * lookups cache their result in static fields and fall back to a default or null when an exception
 * occurs.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alipay.sdk.app.PayTask;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.navi.AMapNavi;
import com.amap.api.services.core.SearchUtils;
import com.amap.sctx.SCTXConfig;
import com.autonavi.common.utils.RemotePackageConfig;
import com.valdevia.global.AMapAppGlobal;

import java.io.File;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppEnvironment {

    /**
     * Cached SHA1 of the app's signing certificate; recomputed while it is null or empty.
     */
    public static String signatureSha1;

    /**
     * When the remote package type is 0, the type becomes 8 and the method returns at once. A
     * logout intent sets 0; anything else reads MCDomainType from the saved login token, and a
     * missing or empty token also gives 0.
     */
    public static void updateMcDomainType(String intent) {
        boolean isMpushEnabled = RemotePackageConfig.getType(AMapAppGlobal.getApplication()) == 0;
        if (isMpushEnabled) {
            mcDomainType.set(8);
            return;
        } else if ("logout".equals(intent)) {
            mcDomainType.set(0);
        } else {
            // 从 loginToken 中获取 MC 的类型
            String loginCache = new ConfigStore(ConfigStore.PrefsSource.SharedPreferences).getString(LOGIN_TOKEN_KEY, "");
            // A token that fails to parse leaves the previous type in place; a parsed token
            // without MCDomainType sets 0.
            if (!TextUtils.isEmpty(loginCache)) {
                try {
                    JSONObject jsonObject = new JSONObject(loginCache);
                    mcDomainType.set(jsonObject.optInt("MCDomainType", 0));
                } catch (JSONException e) {
                    // ignore
                }
            } else {
                mcDomainType.set(0);
            }
        }
        // Under protocol 1 the report manager gets the device id; the early return in the remote
        // package case skips this step.
        if (ProtocolConfig.getInstance().protocol == 1) {
            ReportManager.getInstance(AMapAppGlobal.getApplication()).setDeviceId(getDeviceId());
        }
    }

    private static final String LOGIN_TOKEN_KEY = "login_token_key";

    public static boolean sInitSdk;
    public static boolean sNetEnable;
    public static boolean sLocationEnable;
    /**
     * null until reportEnvironment stores a result; see that method for when it stays null.
     */
    public static Boolean mIsEmulator;
    /**
     * -1 means not yet computed; isEmulator fills it on its first call.
     */
    public static int mEnvScore = -1;

    public static ConfigStore prefs = new ConfigStore(ConfigStore.PrefsSource.LOCAL_HOST);

    public static boolean localServerReady = false;

    /**
     * In-memory copy of the localServer entries, keyed by MC domain type and kept in step with
     * prefs by setLocalServer and getLocalServer.
     */
    public static SparseArray<String> localServerCache = new SparseArray<String>();

    public static AtomicInteger mcDomainType = new AtomicInteger(0);


    /**
     * Both the literal string "null" and an empty string are stored as empty, in prefs under
     * "localServer" plus the domain number and in the cache, so later reads treat them alike.
     */
    public static void setLocalServer(String json, int mcDomain) {
        if (prefs == null) {
            return;
        }

        if ("null".equals(json) || TextUtils.isEmpty(json)) {
            prefs.putString("localServer" + mcDomain, "");
            localServerCache.put(mcDomain, "");
        } else {
            prefs.putString("localServer" + mcDomain, json);
            localServerCache.put(mcDomain, json);
        }
    }

    public static void clearSavedCaches() {
        ConfigStore cpPrefs = new ConfigStore(ConfigStore.PrefsSource.save_mult_cp);
        cpPrefs.clear();
        cpPrefs.commit();
    }

    /**
     * Clears the same store as clearSavedCaches, plus the store that saveYyEid writes to.
     */
    public static void clearAllCaches() {
        ConfigStore cpPrefs = new ConfigStore(ConfigStore.PrefsSource.save_mult_cp);
        cpPrefs.clear();
        cpPrefs.commit();

        // 清除yy_pid
        ConfigStore yyPrefs = new ConfigStore(ConfigStore.PrefsSource.save_yy_pid);
        yyPrefs.clear();
        yyPrefs.commit();
    }


    public static boolean isPackageInstalled(Context context, String pkgName) {
        return false;
    }

    // app name
    public static String mAppName = null;

    public static String getAppName() {
        // The name is cached only once it is non-empty, so a missing package info or a null name
        // means the lookup repeats on the next call.
        if (TextUtils.isEmpty(mAppName)) {
            PackageManager pm = AMapAppGlobal.getApplication().getPackageManager();
            PackageInfo packageInfo = null;
            try {
                packageInfo = pm.getPackageInfo(AMapAppGlobal.getApplication().getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            if (packageInfo != null && packageInfo.applicationInfo != null) {
                mAppName = packageInfo.applicationInfo.name;
            }
        }
        return mAppName;
    }

    /**
     * Reads PLAYGROUND_APPLICATION_ID from the app's manifest meta-data; returns an empty string
     * when the package is not found.
     */
    public static String getPlaygroundAppId() {
        String key = "PLAYGROUND_APPLICATION_ID";
        String playGourndAppID = "";
        try {
            PackageManager manager = AMapAppGlobal.getApplication().getPackageManager();
            ApplicationInfo info = manager.getApplicationInfo(AMapAppGlobal.getApplication().getPackageName(), PackageManager.GET_META_DATA);
            if (info == null) {
                return playGourndAppID;
            }
            playGourndAppID = info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return playGourndAppID;
        }
        return playGourndAppID;
    }

    /**
     * get App签名
     */
    public static String getSignatureSha1(Context context) {
        if (TextUtils.isEmpty(signatureSha1)) {
            String pakName = context.getPackageName();
            signatureSha1 = getSignatureDigest(context, pakName, "SHA1");
        }
        return signatureSha1;
    }


    /**
     * Same remote package check as updateMcDomainType, so 8 is returned without touching the
     * stored value.
     */
    public static int getMcDomainType() {
        boolean isMpushEnabled = RemotePackageConfig.getType(AMapAppGlobal.getApplication()) == 0;
        if (isMpushEnabled) {
            return 8;
        } else {
            return mcDomainType.get();
        }
    }

    /**
     * Under protocol 1, returns the cached entry for the current domain type. When the cache has
     * none, it reads prefs and caches the result. Any other protocol erases the stored entry for
     * that domain and returns an empty string.
     */
    public static String getLocalServer() {
        AtomicInteger protocl = new AtomicInteger(ProtocolConfig.getInstance().protocol);
        int mcDomain = getMcDomainType();
        if (prefs == null) {
            return "";
        }

        if (protocl.get() == 1) {
            // An empty cached value does not count, so prefs is read again on each call until the
            // entry is non-empty.
            if (localServerCache != null && !TextUtils.isEmpty(localServerCache.get(mcDomain))) {
                return localServerCache.get(mcDomain);
            }
            String json = prefs.getString("localServer" + mcDomain, "");
            localServerCache.put(mcDomain, json);
            return json;
        } else {
            prefs.putString("localServer" + mcDomain, "");
            localServerCache.put(mcDomain, "");
        }
        return "";
    }

    /**
     * 根据配置文件路径返回域名
     */
    public static String resolveDomain(String prjAlias, String filePath) {
        // The local server JSON maps each project alias to an object, or its JSON text, holding
        // pathMap and defaultDomain; pathMap maps paths to domains.
        String json = getLocalServer();

        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(prjAlias)) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            String prjJson = jsonObject.optString(prjAlias);
            if ("null".equals(prjJson) || TextUtils.isEmpty(prjJson)) {
                return null;
            }
            JSONObject prjObject = new JSONObject(prjJson);
            String pathMapStr = prjObject.optString("pathMap");
            String defaultDomain = prjObject.optString("defaultDomain");

            // Without a pathMap, defaultDomain is the answer, or null when it is empty or "null".
            if ("null".equals(pathMapStr) || TextUtils.isEmpty(pathMapStr)) {
                if ("null".equals(defaultDomain) || TextUtils.isEmpty(defaultDomain)) {
                    return null;
                } else {
                    // 如果没有pathMap，使用defaultDomain获取
                    return defaultDomain;
                }
            } else {
                JSONObject domainObject = new JSONObject(pathMapStr);

                // key 按长度从长到短依次匹配，带 * 的 key 按包含关系匹配
                JSONArray names = domainObject.names();
                if (names == null || names.length() <= 0) {
                    return null;
                }
                int len = names.length();
                ArrayList<String> keyArray = new ArrayList<String>();
                for (int i = 0; i < len; i++) {
                    keyArray.add(names.getString(i));
                }
                // Longest keys are tried first so the most specific key wins; Collections.sort is
                // stable, so keys of equal length keep their order from names().
                Collections.sort(keyArray, new Comparator<String>() {
                    public int compare(String first, String second) {
                        return second.length() - first.length();
                    }
                });

                for (String key : keyArray) {
                    if (key.contains("*")) {
                        // Every * is removed wherever it sits, and the rest is matched as a
                        // substring anywhere in filePath.
                        String regKey = key.replace("*", "").trim();
                        if (filePath.contains(regKey)) {
                            String domain = domainObject.optString(key);
                            if ("null".equals(domain) || TextUtils.isEmpty(domain)) {
                                return null;
                            }
                            return domain;
                        }
                    } else {
                        if (filePath.equals(key)) {
                            String domain = domainObject.optString(key);
                            if ("null".equals(domain) || TextUtils.isEmpty(domain)) {
                                return null;
                            }
                            return domain;
                        }
                    }

                }

                // No key matched, so defaultDomain is used.
                if ("null".equals(defaultDomain) || TextUtils.isEmpty(defaultDomain)) {
                    return null;
                } else {
                    return defaultDomain;
                }
            }
        } catch (JSONException e) {
        }


        // Malformed JSON at any level also ends here with null.
        return null;
    }

    public static String packageManagerClassName = null;

    public static String getPackageManagerClassName() {
        // Reads the private mPM field of the PackageManager by reflection and caches the runtime
        // class name of its value. Any failure leaves the name null, so the lookup is tried again
        // on the next call.
        if (TextUtils.isEmpty(packageManagerClassName)) {

            try {
                PackageManager pm = AMapAppGlobal.getApplication().getPackageManager();
                Field f = pm.getClass().getDeclaredField("mPM");
                f.setAccessible(true);
                Object o = f.get(pm);
                packageManagerClassName = o.getClass().getName();
            } catch (Exception e) {
            }
        }
        return packageManagerClassName;
    }

    public static int getAppUid(Context context, String packageName) {
        // -1 is returned when the package is not found or the lookup throws.
        int uid = -1;

        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
            if (appInfo != null) {
                uid = appInfo.uid;
            }
        } catch (Exception es) {
        }
        return uid;
    }

    /**
     * 获取算法kie版本号
     */
    public static String getCoreVersion() {
        return DeviceInfo.getCoreVersion();
    }

    /**
     * 获取主要SDK版本
     */
    public static String getVersionsJson() {
        JSONObject jsonObject = new JSONObject();
        // Keys are added in order inside one try, so an exception from any SDK call leaves only
        // the versions gathered before it in the returned JSON.
        try {
            String SCTXVersion = SCTXConfig.getVersion();
            jsonObject.put("SCTX", SCTXVersion);
            String MAPVersion = MapsInitializer.getVersion();
            jsonObject.put("Map", MAPVersion);
            String NAVIVersion = AMapNavi.getVersion();
            jsonObject.put("Navi", NAVIVersion);
            String SEARCHVersion = SearchUtils.getVersion();
            jsonObject.put("Search", SEARCHVersion);
            PayTask task = new PayTask(AMapAppGlobal.getTopActivity());
            String alipayVersion = task.getVersion();
            jsonObject.put("alipay", alipayVersion);
        } catch (Exception e) {
        }
        return jsonObject.toString();
    }

    /**
     * 获取算法Framework+KIE版本号
     */
    public static String getFrameworkVersion() {
        return DeviceInfo.getFrameworkVersion();
    }

    /**
     * 获取签名摘要 ,签名错误返回 error信息.
     *
     * @param signature 签名
     * @param algorithm 哈希算法
     * @return 签名
     */
    public static String digestSignature(Signature signature, String algorithm) {
        byte[] cert = signature.toByteArray();
        // Returned unchanged when the algorithm is not available.
        String digestHex = "error!";
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            if (md != null) {
                byte[] publicKey = md.digest(cert);
                StringBuilder hexString = new StringBuilder();
                for (byte aPublicKey : publicKey) {
                    // OR-ing 0x100 forces three hex digits, so substring(1, 3) keeps two with any
                    // leading zero: byte 0x0A gives 0x10A, then "10a", then "0a"; byte -1 gives
                    // 0x1FF, then "1ff", then "ff".
                    hexString.append(Integer.toHexString(aPublicKey & 0xFF | 0x100).substring(1, 3));
                }
                digestHex = hexString.toString();
            }
        } catch (NoSuchAlgorithmException ignored) {

        }
        return digestHex;
    }

    /**
     * 获取指定包的签名.
     *
     * @param context     上下文
     * @param packageName 包名
     * @return 签名
     */
    public static Signature[] getPackageSignatures(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            Signature[] signatures;
            // From API 28 the signers come from signingInfo; earlier versions use the older
            // signatures field. A package that is not found gives null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo = packageManager
                        .getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
                SigningInfo signingInfo = packageInfo.signingInfo;
                signatures = signingInfo.getApkContentsSigners();
            } else {
                packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                signatures = packageInfo.signatures;
            }
            return signatures;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return null;
    }

    /**
     * 获取签名摘要在给出算法类型下，仅支持 SHA1
     *
     * @param context     上下文
     * @param packageName 包名
     * @param algorithm   哈希算法
     * @return 签名摘要
     */
    public static String getSignatureDigest(Context context, String packageName, String algorithm) {
        // Digests only the first signature, and only when the algorithm is "SHA1"; any other
        // algorithm or an empty array returns null.
        String signature = null;
        Signature[] signatures = getPackageSignatures(context, packageName);
        if (signatures == null) {
            return null;
        }
        for (Signature signature1 : signatures)
            if ("SHA1".equals(algorithm)) {
                signature = digestSignature(signature1, "SHA1");
                break;
            }
        return signature;
    }

    public static String getDeviceId() {
        return DeviceInfo.getDeviceId();
    }

    public static String getDeviceKey() {
        return DeviceInfo.getDeviceKey();
    }

    public static String getDeviceKeyAlt() {
        return DeviceInfo.getDeviceKey();
    }

    /**
     * 根据设备属性判断是否为模拟器，结果只计算一次
     */
    public static boolean isEmulator() {
        // Each of the seven build properties adds at most one point when it matches any of its
        // listed values, and a matching GL renderer string adds 10. The score stays in mEnvScore,
        // so the checks run once per process.
        if (AppEnvironment.mEnvScore < 0) {
            AppEnvironment.mEnvScore = 0;
            String product = Build.PRODUCT;
            if (product.contains("sdk") || product.contains("Andy") || product.contains("ttVM_Hdragon") || product.contains("google_sdk") || product.contains("Droid4X") || product.contains("nox") || product.contains("sdk_x86") || product.contains("sdk_google") || product.contains("vbox86p"))
                AppEnvironment.mEnvScore++;
            String manufacturer = Build.MANUFACTURER;
            if ("unknown".equals(manufacturer) || "Genymotion".equals(manufacturer) || manufacturer.contains("Andy") || manufacturer.contains("MIT") || manufacturer.contains("nox") || manufacturer.contains("TiantianVM"))
                AppEnvironment.mEnvScore++;
            String brand = Build.BRAND;
            if ("generic".equals(brand) || "generic_x86".equals(brand) || "TTVM".equals(brand) || brand.contains("Andy"))
                AppEnvironment.mEnvScore++;
            String device = Build.DEVICE;
            if (device.contains("generic") || device.contains("generic_x86") || device.contains("Andy") || device.contains("ttVM_Hdragon") || device.contains("Droid4X") || device.contains("nox") || device.contains("generic_x86_64") || device.contains("vbox86p"))
                AppEnvironment.mEnvScore++;
            String model = Build.MODEL;
            if ("sdk".equals(model) || "google_sdk".equals(model) || model.contains("Droid4X") || model.contains("TiantianVM") || model.contains("Andy") || "Android SDK built for x86_64".equals(model) || "Android SDK built for x86".equals(model))
                AppEnvironment.mEnvScore++;
            String hardware = Build.HARDWARE;
            if ("goldfish".equals(hardware) || "vbox86".equals(hardware) || hardware.contains("nox") || hardware.contains("ttVM_x86"))
                AppEnvironment.mEnvScore++;
            String fingerprint = Build.FINGERPRINT;
            if (fingerprint.contains("generic/sdk/generic") || fingerprint.contains("generic_x86/sdk_x86/generic_x86") || fingerprint.contains("Andy") || fingerprint.contains("ttVM_Hdragon") || fingerprint.contains("generic_x86_64") || fingerprint.contains("generic/google_sdk/generic") || fingerprint.contains("vbox86p") || fingerprint.contains("generic/vbox86p/vbox86p"))
                AppEnvironment.mEnvScore++;
            // A failed renderer query leaves the score from the property checks.
            try {
                String opengl = GLES20.glGetString(GLES20.GL_RENDERER);
                if (opengl != null) {
                    if (opengl.contains("Bluestacks") || opengl.contains("Translator")) {
                        AppEnvironment.mEnvScore += 10;
                    }
                }
            } catch (Exception es) {

            }
        }
        // More than 3 needs at least four property matches, or any renderer match.
        return AppEnvironment.mEnvScore > 3;
    }

    /**
     * 通过电话方式，只调用一次
     */
    public static final boolean reportEnvironment(Context context) {
        // mIsEmulator is set only when the permission check passes. Otherwise it stays null, the
        // event is tracked with "null", and the whole check and tracking repeat on the next call.
        // An exception sets it to false, which stops further checks.
        if (mIsEmulator == null) {
            try {
                Intent intent = new Intent();
                intent.setData(Uri.parse("tel:123456"));
                intent.setAction(Intent.ACTION_DIAL);
                // Whether any activity can handle a dial intent is reported alongside the emulator
                // result.
                boolean canResolveIntent = intent.resolveActivity(context.getPackageManager()) != null;

                if (PermissionRequest2.isGranted())
                    mIsEmulator = isEmulator();

                JSONObject json = new JSONObject();
                try {
                    json.put("canResolveIntent", "" + canResolveIntent);
                    json.put("isEmulator", "" + mIsEmulator);
                } catch (Exception ea) {

                }
                Logger4.track("native", "enterForeground", json.toString());
            } catch (Exception es) {
                mIsEmulator = false;
            }
        }
        return mIsEmulator != null && mIsEmulator;
    }


    /**
     * 判断service是否正在运行
     */
    public static boolean isServiceRunning(Context context, int pid) {
        // Looks at up to 200 running services and returns true on the first whose uid equals the
        // argument.
        boolean isRunning = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = am.getRunningServices(200);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (pid == serviceList.get(i).uid) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * 是否已经Root
     */
    public static int mRootState = -1;

    /**
     * mRootState caches the answer: -1 unknown, 1 rooted, 0 not. The first call looks for an su
     * file in five system directories, and if none exists or the check throws, 0 is cached.
     */
    public static boolean isRooted() {
        if (mRootState == 1) {
            return true;
        } else if (mRootState == 0) {
            return false;
        } else {
            String[] paths = {"/system/bin/", "/system/xbin/",
                    "/system/sbin/", "/sbin/", "/vendor/bin/"};
            try {
                for (int i = 0, size = paths.length; i < size; i++) {
                    File file = new File(paths[i] + "su");
                    if (file.exists()) {
                        mRootState = 1;
                        return true;
                    }
                }
            } catch (Throwable e) {
            }
        }
        mRootState = 0;
        return false;
    }

    public static void openAjxPage(@NonNull String intent_url, @Nullable Object data) {
        // The data is passed as its String.valueOf text under ajxData, and the intent is handed to
        // MapIntentHelper.sendToMap.
        Intent destination = new Intent();
        Uri ajxUri = Uri.parse(intent_url);
        destination.setData(ajxUri);
        destination.putExtra("owner", "from_owner");

        if (data != null) {
            destination.putExtra("ajxData", String.valueOf(data));
        }

        MapIntentHelper.sendToMap(destination);
    }

    public static void saveYyEid(String eid) {
        // Written to the same store that clearAllCaches empties.
        ConfigStore prefs = new ConfigStore(ConfigStore.PrefsSource.save_yy_pid);
        prefs.putString("yy_eid", eid);
    }
}
