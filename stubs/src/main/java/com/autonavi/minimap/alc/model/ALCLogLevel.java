// Stands in for the ALC log library's log levels (com.autonavi.minimap.alc.model).
package com.autonavi.minimap.alc.model;

public enum ALCLogLevel {
    LOG_VERBOSE, LOG_DEBUG, LOG_INFO, LOG_WARN, LOG_ERROR, LOG_FATAL
}
