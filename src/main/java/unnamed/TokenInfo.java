package unnamed;

/** Alipay's device token and the code it came with (0 = ok). */
public class TokenInfo {
    public final String token;
    /**
     * 0 means the token was obtained. Any other value is an error code.
     */
    public final int code;

    public TokenInfo(String token, int code) {
        this.token = token;
        this.code = code;
    }
}
