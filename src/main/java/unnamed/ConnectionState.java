/*
 * Connection lifecycle states, each paired with an integer code so a state can be turned into an
 * int and back.
 */
package unnamed;

public enum ConnectionState {
    UNCONNECTED(0), CONNECTING(1), CONNECTED(2), AUTHING(3), AUTHED(4);
    public final int code;

    ConnectionState(int code) {
        this.code = code;
    }

    /**
     * Maps a code back to its state; any unknown code, such as 5 or -1, falls back to UNCONNECTED
     * instead of throwing.
     */
    public static ConnectionState fromCode(int code) {
        switch (code) {
            case 1:
                return CONNECTING;
            case 2:
                return CONNECTED;
            case 3:
                return AUTHING;
            case 4:
                return AUTHED;
            default:
                return UNCONNECTED;
        }
    }

    public int getCode() {
        return code;
    }

}
