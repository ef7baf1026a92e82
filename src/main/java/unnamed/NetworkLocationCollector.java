/*
 * Gathers nearby Wi-Fi access points, visible cell towers and the device location, and keeps the
 * latest of each as JSON strings. startScanning registers scanReceiver and posts a repeating task.
 * That task starts a Wi-Fi scan, whose results scanReceiver later writes to wifiJson, and calls
 * refreshCells, which builds cellInfoJson from collectCellInfo; stopScanning undoes both.
 * startLocating stores the LocationManager in a static field and registers the static gpsListener,
 * which keeps the static lastLocation current and logs provider changes. All instances therefore
 * share one location state.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.ArrayMap;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lint's permission check is suppressed, so callers must hold the needed location and Wi-Fi
 * permissions themselves.
 */
@SuppressLint("MissingPermission")
public class NetworkLocationCollector {

    public Context context;
    public Handler handler;
    public Runnable scanRunnable;
    public WifiManager wifiManager;
    public TelephonyManager telephonyManager;
    /**
     * Cell snapshot as a JSON array string; it starts empty, and a refresh that finds no valid
     * cell leaves the previous value in place.
     */
    public String cellInfoJson = "";
    public String wifiJson = "";
    /**
     * Static, so every instance and the static gpsListener share one last location; it may be null
     * before the first update or after the provider is disabled.
     */
    public static Location lastLocation;
    /**
     * Set by startScanning and cleared by stopScanning; it blocks a second registration and makes
     * scanReceiver ignore broadcasts after stopping.
     */
    public boolean scanning = false;
    /**
     * Static and null until startLocating runs; sendExtraCommands, stopLocating and
     * onProviderEnabled all read it.
     */
    public static LocationManager locationManager;
    /**
     * Kept per instance, while the listener and manager are static, so it only stops this instance
     * from registering twice.
     */
    public boolean gpsListening = false;

    public NetworkLocationCollector(Context context) {
        this.context = context;
    }

    public final BroadcastReceiver scanReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                    // A results broadcast arriving after stopScanning is ignored, and the previous
                    // wifiJson is kept.
                    if (scanning) {
                        intent.getExtras().getBoolean(WifiManager.EXTRA_RESULTS_UPDATED, true);
                        List<ScanResult> results = wifiManager.getScanResults();
                        // Sorted strongest first, so the JSON array lists the strongest access
                        // point at index 0.
                        Collections.sort(results, rssiComparator);
                        StringBuffer stringBuffer = new StringBuffer();
                        JSONArray jsonArray = new JSONArray();
                        for (ScanResult r : results) {
                            JSONObject obj = new JSONObject();
                            if (r != null) {
                                // Underscores in the SSID are swapped out so "_" only ever
                                // separates fields in the appended record; for example "my_ap"
                                // becomes "my#&#ap".
                                String ssid = r.SSID != null ? r.SSID.replace("_", "#&#") : null;
                                obj.put("ssid", ssid);
                                obj.put("bssid", r.BSSID);
                                obj.put("level", r.level);
                                obj.put("timestamp", r.timestamp);
                                obj.put("frequency", r.frequency);
                                obj.put("capabilities", r.capabilities);
                                jsonArray.put(obj);
                                stringBuffer.append(",");
                                stringBuffer.append(ssid);
                                stringBuffer.append("_");
                                stringBuffer.append(r.BSSID);
                                stringBuffer.append("_");
                                stringBuffer.append(r.level);
                                stringBuffer.append("_");
                                stringBuffer.append(r.timestamp);
                                stringBuffer.append("_");
                                stringBuffer.append(r.frequency);
                                stringBuffer.append("_");
                                stringBuffer.append(r.capabilities);
                            }
                        }
                        // The whole list is replaced on each broadcast; an exception anywhere
                        // above leaves the previous value untouched.
                        wifiJson = jsonArray.toString();
                    }
                }
            } catch (Exception e) {
            }
        }
    };

    // 按信号强度从强到弱排序
    public Comparator<ScanResult> rssiComparator = new Comparator<ScanResult>() {

        // Returns 1 when sr1 is weaker, which places it later; for levels -70 and -40,
        // compare(-70, -40) gives 1, so -40 comes first.
        public int compare(ScanResult sr1, ScanResult sr2) {
            return sr1.level < sr2.level ? 1 : (sr1.level == sr2.level ? 0 : -1);
        }
    };

    /**
     * Static, so a single listener serves every instance and writes only the static lastLocation.
     */
    public static LocationListener gpsListener = new LocationListener() {

        // Starts at -1, which matches none of the handled status constants, so the first status
        // report is always logged.
        public int lastStatus = -1;

        @Override
        public void onLocationChanged(Location location) {
            setLastLocation(location);
        }

        @Override
        public void onProviderDisabled(String provider) {
            // Clears the shared location so getLastLocation returns null until a new update
            // arrives.
            setLastLocation(null);
            try {
                JSONObject json = new JSONObject();
                json.put("onProviderDisabled", provider);
                json.put("msg", "当前GPS已禁用");
                Logger4.log("native", "gps", json.toString());
            } catch (Exception e) {
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            Map<String, String> p = new ArrayMap<String, String>();
            try {
                // Reads the static manager; if startLocating has not run it is null, and the
                // caught exception's message is logged under "error" instead.
                Location location = getLocationManager().getLastKnownLocation(provider);
                setLastLocation(location);
                p.put("onProviderEnabled", provider);
                p.put("msg", "当前GPS已开启");
            } catch (Exception e) {
                p.put("error", e.getMessage());
            }
            Logger4.logMap("native", "gps", p);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            try {
                switch (status) {
                    case LocationProvider.OUT_OF_SERVICE:
                        // Logs only transitions: two OUT_OF_SERVICE reports in a row produce one
                        // entry.
                        if (lastStatus != LocationProvider.OUT_OF_SERVICE) {
                            JSONObject json = new JSONObject();
                            json.put("onStatusChanged", provider + ":out of service");
                            json.put("msg", "当前GPS状态为服务区外状态");
                            Logger4.log("native", "gps", json.toString());
                        }
                        break;
                    case LocationProvider.TEMPORARILY_UNAVAILABLE:
                        if (lastStatus != LocationProvider.TEMPORARILY_UNAVAILABLE) {
                            JSONObject json = new JSONObject();
                            json.put("onStatusChanged", provider + ",temp unavailable");
                            json.put("msg", "当前GPS状态为暂停服务状态");
                            Logger4.log("native", "gps", json.toString());
                        }
                        break;
                    case LocationProvider.AVAILABLE:
                        if (lastStatus != LocationProvider.AVAILABLE) {
                            JSONObject json = new JSONObject();
                            json.put("onStatusChanged", provider + ":available");
                            json.put("msg", "当前GPS状态为可见状态");
                            Logger4.log("native", "gps", json.toString());
                        }
                        break;
                }
            } catch (Exception e) {
            }
            // Updated after every report, including values the switch does not handle, so a known
            // status that follows an unknown one is logged again.
            lastStatus = status;
        }
    };

    private static void setLastLocation(Location location) {
        lastLocation = location;
    }

    /**
     * Returns the shared static location, which may be stale or null.
     */
    public static Location getLastLocation() {
        if (lastLocation == null) {
            return null;
        }
        return lastLocation;
    }

    private static LocationManager getLocationManager() {
        return locationManager;
    }

    /**
     * Used only by startLocating to choose a provider for the initial cached location; live
     * updates always come from the GPS provider.
     */
    public static Criteria createCriteria() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setSpeedRequired(true);
        criteria.setCostAllowed(false);
        criteria.setBearingRequired(true);
        criteria.setAltitudeRequired(false);
        criteria.setPowerRequirement(Criteria.POWER_MEDIUM);
        return criteria;
    }

    // 依次发送附加命令，任一命令失败后不再发送后续命令
    public boolean sendExtraCommands(JSONObject obj) throws Exception {
        // Keys "commonds" and "commmond" are read as spelled; a missing or empty array returns
        // false without sending anything.
        JSONArray jsonArray = obj.optJSONArray("commonds");
        boolean result = false;
        if (null != jsonArray && jsonArray.length() > 0) {
            result = true;
            // Once a command fails, result stays false and later entries are skipped while the
            // loop runs on; with three entries where the second fails, two are sent and false is
            // returned.
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each entry must be a JSON object; any other element yields null, and the next
                // line then throws to the caller.
                JSONObject o = jsonArray.optJSONObject(i);
                String provider = o.optString("provider");
                String command = o.optString("commmond");
                JSONObject object = o.optJSONObject("extras");
                if (null == object) {
                    if (result) {
                        // Uses the static manager, so startLocating must have run first.
                        if (!locationManager.sendExtraCommand(provider, command, null)) {
                            result = false;
                        }
                    }
                } else {
                    if (result) {
                        Bundle extras = new Bundle();
                        Iterator<String> iterator = object.keys();
                        while (iterator.hasNext()) {
                            String name = iterator.next();
                            // Every extra is stored as a string, so a JSON number 5 arrives in the
                            // Bundle as "5".
                            String value = object.optString(name);
                            extras.putString(name, value);
                        }
                        if (!locationManager.sendExtraCommand(provider, command, extras)) {
                            result = false;
                        }
                    }
                }
            }
        }
        return result;
    }

    public void startScanning() {
        // A second call while scanning returns at once, so the receiver is never registered twice.
        if (this.scanning) {
            return;
        }
        try {
            wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            // Registered before the first scan is posted, so the first results broadcast can reach
            // the receiver.
            context.registerReceiver(scanReceiver, filter);
            this.scanning = true;
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one; the repeating task then runs on that thread.
            handler = new Handler();
            // First run after 1000 ms; each run then re-posts itself every 180000 ms (3 minutes)
            // until stopScanning removes it.
            handler.postDelayed(scanRunnable = new Runnable() {
                @Override
                public void run() {
                    // Scan results arrive later through scanReceiver, while refreshCells reads
                    // cells synchronously in this same run.
                    wifiManager.startScan();
                    refreshCells();
                    handler.postDelayed(this, 180000);
                }
            }, 1000);
        } catch (Exception e) {
        }
    }

    public void startLocating() {
        try {
            if (!this.gpsListening) {
                locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                Criteria criteria = createCriteria();
                // With enabledOnly true, only a currently enabled provider that fits
                // createCriteria is chosen; its cached location seeds lastLocation before any live
                // update.
                String bestName = locationManager.getBestProvider(criteria, true);
                if (!TextUtils.isEmpty(bestName)) {
                    Location location = locationManager.getLastKnownLocation(bestName);
                    // May store null when that provider has no cached location.
                    lastLocation = location;
                }
                // Asks for an update every 1000 ms with no minimum distance, delivered on the main
                // looper whatever thread calls this.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0F, gpsListener,
                        Looper.getMainLooper());
                this.gpsListening = true;
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Clears scanning first so a late broadcast is dropped, then unregisters and cancels the
     * repeating task; the managers are nulled, and the next startScanning fetches them again.
     */
    public void stopScanning() {
        try {
            if (this.scanning) {
                scanning = false;
                context.unregisterReceiver(scanReceiver);
                handler.removeCallbacks(scanRunnable);
                telephonyManager = null;
                wifiManager = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * The listener and manager are static, so this stops updates for every instance, not only this
     * one; lastLocation keeps its last value.
     */
    public void stopLocating() {
        if (locationManager != null) {
            locationManager.removeUpdates(gpsListener);
            gpsListening = false;
        }
    }

    public final void refreshCells() {
        Set<String> locations = new HashSet<String>();
        Set<String> currentCells = collectCellInfo();
        // The HashSet keeps one copy of cells whose JSON strings are identical.
        locations.addAll(currentCells);
        // With no valid cells, cellInfoJson keeps its previous value and nothing is logged.
        if (locations.size() == 0) {
            return;
        }
        JSONArray jsonArray = new JSONArray();
        JSONObject cellJson = null;
        for (String location : locations) {
            try {
                // Each entry is parsed back from the string collectCellInfo built; an entry that
                // fails to parse is skipped.
                cellJson = new JSONObject(location);
                jsonArray.put(cellJson);
            } catch (Exception e) {
            }
        }
        cellInfoJson = jsonArray.toString();
        if (!TextUtils.isEmpty(cellInfoJson)) {
            JSONObject logJson = new JSONObject();
            try {
                logJson.put("data", jsonArray);
                Logger4.log("native", "scan_cells_result", logJson.toString());
            } catch (Exception e) {
            }
        }
    }

    public final Set<String> collectCellInfo() {
        Set<String> cellSet = new HashSet<String>();
        try {
            String operator = null;
            // A missing or empty operator is reported as the literal string "null".
            String networkOperator = telephonyManager.getNetworkOperator();
            if (networkOperator == null || networkOperator.isEmpty()) {
                networkOperator = "null";
            }
            List<CellInfo> cellinfos = telephonyManager.getAllCellInfo();
            if (cellinfos != null) {
                for (CellInfo info : cellinfos) {
                    // Integer.MAX_VALUE is the platform's value for unavailable; cell types other
                    // than the four handled below keep these defaults and are filtered out.
                    int lac = Integer.MAX_VALUE, cid = Integer.MAX_VALUE, dbm = -1, asulevel = -1, level = -1;
                    boolean registered = false;
                    String tag = "unknow";
                    String selfoperator = null;
                    if (info instanceof CellInfoCdma) {
                        tag = "cdma";
                        CellInfoCdma cellinfo = (CellInfoCdma) info;
                        lac = cellinfo.getCellIdentity().getNetworkId();
                        cid = cellinfo.getCellIdentity().getBasestationId();
                        dbm = cellinfo.getCellSignalStrength().getDbm();
                        asulevel = cellinfo.getCellSignalStrength().getAsuLevel();
                        level = cellinfo.getCellSignalStrength().getLevel();
                        registered = cellinfo.isRegistered();
                    } else if (info instanceof CellInfoGsm) {
                        tag = "gsm";
                        CellInfoGsm cellinfo = (CellInfoGsm) info;
                        lac = cellinfo.getCellIdentity().getLac();
                        cid = cellinfo.getCellIdentity().getCid();
                        dbm = cellinfo.getCellSignalStrength().getDbm();
                        asulevel = cellinfo.getCellSignalStrength().getAsuLevel();
                        level = cellinfo.getCellSignalStrength().getLevel();
                        registered = cellinfo.isRegistered();
                        // Joins mcc and mnc with "&", so 460 and 1 give "460&1"; CDMA cells leave
                        // selfoperator null.
                        selfoperator = cellinfo.getCellIdentity().getMcc() + "&" + cellinfo.getCellIdentity().getMnc();
                    } else if (info instanceof CellInfoLte) {
                        tag = "lte";
                        CellInfoLte cellinfo = (CellInfoLte) info;
                        lac = cellinfo.getCellIdentity().getTac();
                        cid = cellinfo.getCellIdentity().getCi();
                        dbm = cellinfo.getCellSignalStrength().getDbm();
                        asulevel = cellinfo.getCellSignalStrength().getAsuLevel();
                        level = cellinfo.getCellSignalStrength().getLevel();
                        registered = cellinfo.isRegistered();
                        selfoperator = cellinfo.getCellIdentity().getMcc() + "&" + cellinfo.getCellIdentity().getMnc();
                    } else if (info instanceof CellInfoWcdma) {
                        tag = "wcdma";
                        CellInfoWcdma cellinfo = (CellInfoWcdma) info;
                        lac = cellinfo.getCellIdentity().getLac();
                        cid = cellinfo.getCellIdentity().getCid();
                        dbm = cellinfo.getCellSignalStrength().getDbm();
                        asulevel = cellinfo.getCellSignalStrength().getAsuLevel();
                        level = cellinfo.getCellSignalStrength().getLevel();
                        registered = cellinfo.isRegistered();
                        selfoperator = cellinfo.getCellIdentity().getMcc() + "&" + cellinfo.getCellIdentity().getMnc();
                    }
                    operator = networkOperator;
                    // 只保留有效的基站
                    if (lac < 65535 && cid < Integer.MAX_VALUE && lac > 0 && cid > 0) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("tag", tag);
                            json.put("lac", lac);
                            json.put("cid", cid);
                            json.put("dbm", dbm);
                            json.put("asu", asulevel);
                            json.put("level", level);
                            json.put("operator", operator);
                            // For CDMA, selfoperator is null, and put with a null value removes
                            // the key, so that field is absent.
                            json.put("selfOperator", selfoperator);
                            json.put("registered", registered);
                        } catch (Exception e) {
                        }
                        cellSet.add(json.toString());
                    }
                }
            }
        } catch (Throwable e) {
            // Any Throwable, such as a missing permission or a telephonyManager still null before
            // startScanning, discards cells gathered so far and returns an empty set.
            cellSet.clear();
        }
        return cellSet;
    }

    /**
     * Returns the last stored string, not a live view of the cells.
     */
    public String getCellInfoJson() {
        return cellInfoJson;
    }

    public String getWifiJson() {
        return wifiJson;
    }

}
