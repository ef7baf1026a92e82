package unnamed;

/** A monitored module bound to the APM host under its type (an AJX file, a process). */
public class ModuleHandle {
    public final String type;
    public final long boundAt;

    public ModuleHandle(String type) {
        this.type = type;
        // Wall-clock time in ms when the handle is made, so it shifts if the device clock is
        // changed.
        this.boundAt = System.currentTimeMillis();
    }
}
