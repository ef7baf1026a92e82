// Stand-in for the shared-route SDK's com.amap.sctx.log.LogRecord: the context of a log line (order and source).
package com.amap.sctx.log;

public class LogRecord {
    final LogOrderInfo order;
    final LogBuilder source;

    private LogRecord(LogOrderInfo order, LogBuilder source) {
        this.order = order;
        this.source = source;
    }

    public static LogRecord create(LogOrderInfo order, LogBuilder source) {
        return new LogRecord(order, source);
    }

    public static LogRecord build(LogOrderInfo order, LogBuilder source) {
        return new LogRecord(order, source);
    }

    @Override
    public String toString() {
        return (order != null ? "[" + order + "] " : "") + (source != null ? source : "");
    }
}
