package unnamed;

/** The result of a face scan started with FaceEngineService.startVerify. */
public interface FaceEngineMessage {
    /**
     * Called once with the scan's outcome, passed or failed.
     */
    void onResult(VerifyResult result);
}
