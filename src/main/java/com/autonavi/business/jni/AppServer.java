/*
 * Each method is declared native, so its body comes from a native library bound at run time; any
 * call made before a matching library is loaded throws UnsatisfiedLinkError.
 */
package com.autonavi.business.jni;

public class AppServer {
    public AppServer() {
    }

    public static native String encrypt(String text);

    public static native String decrypt(String text);

    public static native byte[] encryptBytes(byte[] data);

    public static native byte[] decryptBytes(byte[] data);

    public static native String amapEncodeV2(String text, String key);

    public static native String amapDecodeV2(String text, String key);

    public static native void nativeOrderInit(Object target);

    public static native void orderCheckV1();

    public static native void orderCheckV2();

    public static native void orderCheck();
}
