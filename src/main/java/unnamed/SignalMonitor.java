/*
 * Keeps one process-wide monitor that registers a single PhoneStateListener on the first
 * addCallback and fans each telephony event out to the registered callbacks on the main executor.
 * Removing the last callback leaves the listener registered; only stopMonitoring unregisters it,
 * and the next addCallback registers a new one.
 */
package unnamed;

import android.content.Context;
import android.telephony.CellSignalStrength;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.valdevia.global.AMapAppGlobal;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the phone's cell signal and service state; monitoring starts with the first callback
 * added and ends with stopMonitoring. Each callback gets every change.
 */
public class SignalMonitor {
    private static final SignalMonitor INSTANCE = new SignalMonitor();

    /** Told of each signal change (with the strength in dBm) and service state change. */
    public interface SignalCallback {
        void onSignalChanged(SignalStrength2 signalStrength, int rssiDbm);

        void onServiceStateChanged(boolean inService, boolean roaming);
    }

    /** A signal reading: its level 0 (none) to 4 (great). */
    public static class SignalStrength2 {
        public final int level;

        SignalStrength2(int level) {
            this.level = level;
        }
    }

    /**
     * Copy-on-write, so the listener's loops run over a snapshot and callbacks can be added or
     * removed while an event is being delivered.
     */
    private final List<SignalCallback> callbacks = new CopyOnWriteArrayList<>();
    private TelephonyManager telephony;
    private PhoneStateListener listener;

    public static SignalMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized with stopMonitoring so the listener is created or torn down only once at a
     * time; a null or already added callback is not stored, yet still starts monitoring if it is
     * off.
     */
    public synchronized void addCallback(SignalCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        if (listener == null) {
            Context context = AMapAppGlobal.getApplication();
            telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            listener = new PhoneStateListener(context.getMainExecutor()) {
                @Override
                public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                    // Stays Integer.MAX_VALUE when the list of cell strengths is empty; otherwise
                    // only the first cell's dBm is passed on.
                    int dbm = Integer.MAX_VALUE;
                    for (CellSignalStrength cell : signalStrength.getCellSignalStrengths()) {
                        dbm = cell.getDbm();
                        break;
                    }
                    SignalStrength2 reading = new SignalStrength2(signalStrength.getLevel());
                    for (SignalCallback c : callbacks) {
                        c.onSignalChanged(reading, dbm);
                    }
                }

                @Override
                public void onServiceStateChanged(ServiceState serviceState) {
                    // Any state other than in service, such as out of service or emergency only,
                    // gives false.
                    boolean inService = serviceState.getState() == ServiceState.STATE_IN_SERVICE;
                    for (SignalCallback c : callbacks) {
                        c.onServiceStateChanged(inService, serviceState.getRoaming());
                    }
                }
            };
            telephony.listen(listener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_SERVICE_STATE);
        }
    }

    public void removeCallback(SignalCallback callback) {
        callbacks.remove(callback);
    }

    /** Stops listening to the phone; a later addCallback starts again. */
    public synchronized void stopMonitoring() {
        if (listener != null) {
            // LISTEN_NONE unregisters the listener from TelephonyManager; the stored callbacks
            // stay in the list for a later restart.
            telephony.listen(listener, PhoneStateListener.LISTEN_NONE);
            listener = null;
        }
    }
}
