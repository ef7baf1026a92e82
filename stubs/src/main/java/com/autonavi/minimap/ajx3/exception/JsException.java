// Stand-in for the AJX engine's error value handed back to JS through a callback.
package com.autonavi.minimap.ajx3.exception;

public class JsException extends RuntimeException {
    private final int code;

    public JsException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
