// Stands in for the ALC native log library's cloud-strategy callback (com.autonavi.jni.alc.inter).
package com.autonavi.jni.alc.inter;

/** The app hands an implementation to the log service; nothing in the app calls its members. */
public interface IALCCloudStrategy {
}
