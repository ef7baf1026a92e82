package unnamed;

/** The user signed in to IM, null when nobody is. */
public final class ImSession {
    /**
     * Volatile so a uid set on one thread is seen on others.
     */
    private static volatile String currentUid;

    private ImSession() {
    }

    public static String getCurrentUid() {
        return currentUid;
    }

    static void setCurrentUid(String uid) {
        currentUid = uid;
    }
}
