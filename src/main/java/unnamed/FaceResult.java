package unnamed;

/** Outcome of a face check: success flag, code and message (empty code and message by default). */
public class FaceResult {
    /**
     * False until set, so an unfilled result reads as a failure with empty code and message.
     */
    private boolean success;
    private String code = "";
    private String message = "";

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
