package unnamed;

/**
 * Callback that receives one integer and two string values for a result.
 */
public interface ResultListener5 {
    void onResult(int code, String message, String authCode);
}
