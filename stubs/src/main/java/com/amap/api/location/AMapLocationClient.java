// Stand-in for the location SDK's com.amap.api.location.AMapLocationClient: takes fixes from Android's LocationManager and delivers them (GCJ-02) at the option's interval.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.col._3nslsc.Gcj02;
import com.amap.api.col._3nslsc.mj;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocation latest;
    private AMapLocation lastDelivered;
    private boolean started;

    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            boolean first = latest == null;
            latest = convert(location);
            if (first) {
                deliver();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (started) {
                deliver();
                handler.postDelayed(this, option.getInterval());
            }
        }
    };

    public AMapLocationClient(Context context) throws Exception {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void setApiKey(String key) {
        mj.setKey(key);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option.copy();
            if (started) {
                stopLocation();
                startLocation();
            }
        }
    }

    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            AMapLocationClientOption.AMapLocationMode mode = option.getLocationMode();
            if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
                manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.getInterval(), 0f, systemListener, Looper.getMainLooper());
            }
            if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
                manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, option.getInterval(), 0f, systemListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            started = false;
            AMapLocation error = new AMapLocation("lbs");
            error.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            error.setErrorInfo("missing location permission");
            if (listener != null) {
                listener.onLocationChanged(error);
            }
            return;
        } catch (IllegalArgumentException e) {
            // a provider this device does not have
        }
        handler.postDelayed(tick, option.getInterval());
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(tick);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        manager.removeUpdates(systemListener);
    }

    public AMapLocation getLastKnownLocation() {
        if (option.isLocationCacheEnable() && lastDelivered == null) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            try {
                Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                Location net = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                Location best = gps == null ? net : net == null ? gps : gps.getTime() >= net.getTime() ? gps : net;
                return best == null ? null : convert(best);
            } catch (SecurityException e) {
                return null;
            }
        }
        return lastDelivered;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver() {
        if (latest != null && listener != null) {
            lastDelivered = latest;
            listener.onLocationChanged(latest);
        }
    }

    private static AMapLocation convert(Location location) {
        AMapLocation out = new AMapLocation(location);
        double[] gcj = Gcj02.fromWgs84(location.getLatitude(), location.getLongitude());
        out.setLatitude(gcj[0]);
        out.setLongitude(gcj[1]);
        boolean gps = LocationManager.GPS_PROVIDER.equals(location.getProvider());
        // Every non-GPS fix is marked as Wi-Fi here, whereas the SDK tells Wi-Fi and cell fixes
        // apart; LOCATION_TYPE_CELL is never set.
        out.setLocationType(gps ? AMapLocation.LOCATION_TYPE_GPS : AMapLocation.LOCATION_TYPE_WIFI);
        out.setLocationDetail("#provider=" + location.getProvider());
        if (gps) {
            out.setGpsAccuracyStatus(location.hasAccuracy() && location.getAccuracy() <= 50
                    ? AMapLocation.GPS_ACCURACY_GOOD : AMapLocation.GPS_ACCURACY_BAD);
        }
        if (out.getTime() == 0) {
            out.setTime(System.currentTimeMillis());
        }
        return out;
    }
}
