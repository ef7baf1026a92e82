// Stand-in for the shared-route SDK's com.amap.sctx.log.LogBuilder: where a log line comes from (class, method) and its extra text.
package com.amap.sctx.log;

public class LogBuilder {
    final boolean passenger;
    final String className;
    final String method;
    String extra;
    String message;

    public LogBuilder(boolean passenger, String className, String method) {
        this.passenger = passenger;
        this.className = className;
        this.method = method;
    }

    public LogBuilder setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public LogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(passenger ? "P/" : "D/").append(className).append('.').append(method);
        if (message != null) sb.append(" msg=").append(message);
        if (extra != null) sb.append(" extra=").append(extra);
        return sb.toString();
    }
}
