package unnamed;

import com.alibaba.android.ark.AIMError;

/** An IM error: a code and a text. Code -2 a bad parameter, -3 a login refused by state, -4 not logged in, -9 a download error. */
public class ImError extends Exception {
    private final int code;

    public ImError(int code, String message) {
        super(message);
        this.code = code;
    }

    public ImError(AIMError error) {
        // A null AIMError gives code -1 and the text "unknown error".
        this(error == null ? -1 : error.code, error == null ? "unknown error" : error.developerMessage);
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "ImMessage{code=" + code + ", message=" + getMessage() + "}";
    }
}
