package unnamed;

import android.content.Context;

/** The face-scan engine FaceScanBridge drives: log in with the order's parameters, then verify. */
public interface FaceEngineService {
    void login(Context context, FaceEngineConfig config, FaceEngineListener listener);

    /**
     * Call only after login has reported success to its listener.
     */
    void startVerify(FaceEngineMessage message);
}
