package unnamed;

/** The ALC log service (the one that is looked up as LogSink), with scene logs and upload. */
public interface NativeCoreService extends LogSink {
    /** Sends the log files: 0 at launch, 1 on entering the foreground. */
    void upload(int triggerType);

    /**
     * The scene values pass through to the service without any check.
     */
    void recordScene(int level, int type, String module, String type2, String message, int sceneType);
}
