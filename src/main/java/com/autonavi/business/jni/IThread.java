/*
 * Base for posters that later hand a native pointer back through nativePost.
 */
package com.autonavi.business.jni;

public abstract class IThread {
    public native void nativePost(long postNativePtr);

    public abstract void post(long postNativePtr, long delayMillis);
}
