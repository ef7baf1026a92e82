// Stands in for the ALC native log library's upload transport interface (com.autonavi.jni.alc.inter).
package com.autonavi.jni.alc.inter;

public interface IALCRecordNetwork {
    /** Sends one batch of log text; returns the server's answer, or null when it was not taken. */
    String requestSynchronous(String text, int stat, String url, int pf);
}
