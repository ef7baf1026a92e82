package unnamed;

import com.autonavi.jni.alc.inter.IALCCloudStrategy;

/** The native log service's cloud strategy for one process (the process whose logs it writes). */
public class NativeLogCallback implements IALCCloudStrategy {
    /**
     * Fixed when the callback is made. Use one instance for each process whose logs it writes.
     */
    private final String processName;

    public NativeLogCallback(String processName) {
        this.processName = processName;
    }

    public String getProcessName() {
        return processName;
    }
}
