package unnamed;

/**
 * The answer of a WeChat sign-in (WxApi.requestAuth): code, message and the auth code.
 */
public interface WxAuthListener {
    /**
     * In the tests, code 0 comes with the auth code from the WeChat answer screen.
     */
    void onResult(int code, String message, String authCode);
}
