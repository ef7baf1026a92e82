/*
 * Uploads a text log record to the "/api/v1/common/log/alc2" endpoint and returns the decoded
 * server reply, or null when there is nothing to send or the send fails. requestSynchronous builds
 * a gzip JSON POST from the text and its MD5. It adds device and app common parameters from
 * commonParams(), which in turn calls computeLocationParam to add an encoded position and its
 * source. It then sets identity and location headers, and finally a "_yy_sign" header from
 * signParams. The signature is taken only after every value it reads has been added.
 */
package unnamed;

import android.location.Location;
import android.text.TextUtils;

import com.autonavi.common.utils.RemotePackageConfig;
import com.autonavi.core.network.inter.HttpService;
import com.autonavi.core.network.inter.response.HttpResponse;
import com.autonavi.core.network.inter.response.StringResponse;
import com.autonavi.jni.alc.inter.IALCRecordNetwork;
import com.valdevia.utils.MD5Util;
import com.valdevia.global.AMapAppGlobal;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * @see IALCRecordNetwork
 */
public class AlcRecordNetwork implements IALCRecordNetwork {

    @Override
    public String requestSynchronous(String text, int stat, String url, int pf) {
        HttpService httpService;

        // Empty or null text returns null before anything is logged or sent.
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        Logger4.getInstance().record(text);

        // The dash collapse happens before the MD5 below, so the hash is taken over exactly the
        // content that is sent. The logger above still records the unaltered text.
        if (text.contains(" - ")) {
            text = text.replace(" - ", "-");
        }

        String domain = AppNameProvider.getDomain();
        String configuredDomain = AppInfo.getHost(domain, "/api/v1/common/log/alc2");

        // A configured host replaces the default domain only when it is neither empty nor the
        // literal string "null". The incoming url argument is always overwritten with domain plus
        // the fixed path.
        if (!"null".equals(configuredDomain) && !TextUtils.isEmpty(configuredDomain)) {
            domain = configuredDomain;
        }
        url = domain + "/api/v1/common/log/alc2";

        // Signing keys, read in this order: "_yy_eid" is found among the headers, "diu" among the
        // common params and "md5" among the params. Changing the order changes the signature.
        final List<String> sign = new ArrayList<>();
        sign.add("_yy_eid");
        sign.add("diu");
        sign.add("md5");

        try {
            final GzipJsonPostRequest request = new GzipJsonPostRequest();
            request.setUrl(url);
            request.addParam("mode", "yueyue");
            request.addParam("md5", com.valdevia.utils.MD5Util.getStringMD5(text));
            request.addParam("content", text);

            final Map<String, String> commonParams = commonParams();
            // For URL type 0 the encoded position and any out-of-range latitude are removed.
            // "diffrom" is still sent.
            if (AppConfig.getUrlType(url) == 0) {
                commonParams.remove("dif");
                commonParams.remove("illegalPos");
            }

            for (Map.Entry<String, String> entry : commonParams.entrySet()) {
                request.addCommonParam(entry.getKey(), entry.getValue());
            }

            request.addHeader("Content-Encoding", "gzip");
            request.setContentType("application/json");
            request.addHeader("_yy_ts", "" + System.currentTimeMillis());
            request.addHeader("_yy_eid", AppInfo.getEid());
            request.addHeader("_yy_csid", UUID.randomUUID().toString());
            request.addHeader("_yy_mc_type", AppInfo.getMcType() + "");
            request.addHeader("_yy_mc_domain", AppNameProvider.getDomain());
            request.addHeader("_yy_mc_version", AppVersionHelper.getMcVersion() + "");
            request.addHeader("encrypt", "1");
            request.addHeader("encrypt_level", "1");

            if (!TextUtils.isEmpty(LocationManager2.getInstance().getAdcode())) {
                request.addHeader("_yy_adcode", LocationManager2.getInstance().getAdcode());
            }
            if (!TextUtils.isEmpty(AdcodeProvider.getAdcode())) {
                request.addHeader("_yy_u_adcode", AdcodeProvider.getAdcode());
            }
            request.addHeader("_yy_diu", DeviceIdHelper.getDiu());

            AccountInfo accountInfo = ServiceLocator.getInstance().getService(AccountInfo.class);
            if (accountInfo != null) {
                request.addHeader("_yy_tk", accountInfo.getToken());
            }

            // Must come after every header and param it reads is set, and before build(), so that
            // the signed values match what is sent.
            request.addHeader("_yy_sign", signParams(sign, request.getHeaders(), request.getCommonParams(), request.getParams()));
            httpService = HttpService.getInstance();

            request.build();
            final HttpResponse response = httpService.send(request, StringResponse.class);
            // A null response, like any exception above, ends in a null return. A non-null body is
            // passed through deCodeData before being returned.
            if (response != null) {
                return DebugFlags.sgInstance.deCodeData(response.getResponseBodyString());
            }
        } catch (Throwable ignored) {
            // discarded
        }
        return null;
    }

    /**
     * Collects device ids, channel, build type and position into a new HashMap on every call.
     * Iteration order is therefore unspecified, and callers may remove entries freely.
     */
    public final Map<String, String> commonParams() {
        Map<String, String> commonParams = new HashMap<>();
        commonParams.put("sdk", DeviceIdHelper.getSdk());
        commonParams.put("diu", DeviceIdHelper.getDiu());
        commonParams.put("diu1", DeviceIdHelper.getDiu1());
        commonParams.put("adiu", DeviceIdHelper.getAdiu());
        commonParams.put("div", DeviceIdHelper.getDiv());
        commonParams.put("dibv", DeviceIdHelper.getDibv());
        commonParams.put("dsrc", "AppStore");
        commonParams.put("channel", DeviceIdHelper.getChannel());

        // "rid" is "1" only when the remote package type is 1; every other type gives "2".
        if (RemotePackageConfig.getType(AMapAppGlobal.getApplication()) == 1) {
            commonParams.put("rid", "1");
        } else {
            commonParams.put("rid", "2");
        }
        commonParams.put("stat", "");
        commonParams.put("pf", "2");
        // computeLocationParam also writes "diffrom", and sometimes "illegalPos", into this same
        // map before "dif" is stored.
        commonParams.put("dif", computeLocationParam(commonParams));
        commonParams.put("appversion", AppVersionHelper.getAppVersion());
        commonParams.put("terminal", TerminalInfo.get());
        return commonParams;
    }

    /**
     * Encodes the latest position as 32 hex characters: longitude first, then latitude, each as a
     * micro-degree int. It records in the map whether the value came from the location SDK or from
     * DeviceInfo.
     */
    public final String computeLocationParam(Map<String, String> commonParams) {
        GeoLocation location = null;
        Location gcjLocation = LocationManager2.getInstance().getLatestLocation(false);
        if (gcjLocation != null) {
            location = new GeoLocation(gcjLocation.getLongitude(), gcjLocation.getLatitude());
        }

        int lon = 0;
        int lat = 0;
        if (location != null) {
            // Each coordinate is rounded half-up to six decimals and then scaled by 1e6. The int
            // cast truncates any remaining fraction.
            BigDecimal longitudeBig = new BigDecimal(location.getCoordinate().getLongitude());
            double longitude = longitudeBig.setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
            BigDecimal latitudeBig = new BigDecimal(location.getCoordinate().getLatitude());
            double latitude = latitudeBig.setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
            lon = (int) (longitude * 1e6d);
            lat = (int) (latitude * 1e6d);
            // A latitude above 53 is also reported raw, as "lat,lon", under "illegalPos". The
            // encoded value is still produced as usual.
            if (location.getLatitude() > 53) {
                commonParams.put("illegalPos", location.getCoordinate().getLatitude() + "," + location.getCoordinate().getLongitude());
            }
            commonParams.put("diffrom", "locationSDK");
        } else {
            DeviceInfo deviceInfo = DeviceInfo.getInstance(AMapAppGlobal.getApplication());
            lon = deviceInfo.getLongitude();
            lat = deviceInfo.getLatitude();
            commonParams.put("diffrom", "deviceInfo");
        }

        // Each int is printed as hex and left-padded with zeros to 16 digits. For example, 1000001
        // gives "00000000000F4241".
        return String.format("%016X", lon) + String.format("%016X", lat);
    }

    /**
     * For each key it takes the first non-empty value, looking in the common params, then the
     * headers, then the params. A missing value or the string "null" contributes nothing. The
     * joined values, plus "@" and the salt, are hashed with MD5. An empty or null key list returns
     * "".
     */
    public String signParams(List<String> keys, Map<String, String> headers, Map<String, String> commonParamsMap, Map<String, String> paramsMap) {
        if (keys != null && keys.size() != 0) {
            StringBuilder sb = new StringBuilder();
            for (String next : keys) {
                String value = "";
                if (TextUtils.isEmpty(value) && commonParamsMap != null) {
                    value = commonParamsMap.get(next);
                }
                if (TextUtils.isEmpty(value) && headers != null) {
                    value = headers.get(next);
                }
                if (TextUtils.isEmpty(value) && paramsMap != null) {
                    value = paramsMap.get(next);
                }
                value = (TextUtils.isEmpty(value) || "null".equals(value)) ? "" : value;
                sb.append(value);
            }
            String stringMD5 = MD5Util.getStringMD5(sb.append("@").append(AppInfo.getSignSalt()).toString());
            try {
                // The MD5 hex is RSA-encrypted with the sign key and has its newlines stripped for
                // use as a header value. If encryption throws, the plain MD5 is returned instead.
                return RsaEncryptor.encryptWithPublicKey(stringMD5, AppInfo.getSignKey()).trim().replaceAll("\n", "");
            } catch (Exception e) {
                return stringMD5;
            }
        }
        return "";
    }
}
