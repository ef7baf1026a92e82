package unnamed;

/** The IM login state as JS sees it (loginStatus, onLoginStatusChanged). */
public enum ImStatus {
    /**
     * getCode is the number JS sees; only 2 means logged in.
     */
    IM_STATUS_NON_LOGIN(0), IM_STATUS_LOGIN_ING(1), IM_STATUS_LOGIN_ED(2);

    private final int code;

    ImStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
