package unnamed;

/** Told when the security check (libsg) has passed; the start logs it. */
public class SecurityNotifier {

    /**
     * volatile so other threads see it once set; nothing here resets it.
     */
    public static volatile boolean passed;

    public static void onCheckPassed() {
        passed = true;
        Logger4.info("SecurityNotifier", "security check passed");
    }
}
