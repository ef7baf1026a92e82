package unnamed;

/**
 * Clears the main screen's per-run state when the screen is destroyed: the page names kept for
 * screenshot reports and the guide and guide-recording flags.
 */
public final class SessionCleaner {

    private SessionCleaner() {
    }

    public static void clear() {
        StringStack stack = StringStack.getInstance();
        // Pops one name at a time until the stack is empty, so an already empty stack is left as
        // it is.
        while (stack.size() > 0) {
            stack.pop();
        }
        GuideState.active = false;
        GuideState.setShowing(false);
        DebugFlags.recording = false;
        DebugFlags.pending = false;
    }
}
