/*
 * Reads string configuration values from a native library. Loading the class loads the saas
 * library once. Every public getter forwards the number in its own name as the key to the single
 * native lookup, so getConfigValue136 asks for key 136.
 */
package com.valdevia.saas.jni;

public class SaasConfig {
    static {
        // Runs once, when the class is first used. If the library cannot be loaded,
        // System.loadLibrary throws UnsatisfiedLinkError and class initialization fails, so later
        // uses of the class throw NoClassDefFoundError.
        System.loadLibrary("saas");
    }

    /**
     * The getters follow no numeric order and the keys between 101 and 140 have gaps, so a new key
     * needs its own getter whose name and argument match.
     */
    public static String getConfigValue136(){return nativeGetConfigValue(136);}

    public static String getConfigValue137(){return nativeGetConfigValue(137);}

    public static String getConfigValue110(){return nativeGetConfigValue(110);}

    public static String getConfigValue116(){return nativeGetConfigValue(116);}

    public static String getConfigValue117(){return nativeGetConfigValue(117);}

    public static String getConfigValue106(){return nativeGetConfigValue(106);}

    public static String getConfigValue112(){return nativeGetConfigValue(112);}

    public static String getConfigValue113(){return nativeGetConfigValue(113);}

    public static String getConfigValue135(){return nativeGetConfigValue(135);}

    public static String getConfigValue134(){return nativeGetConfigValue(134);}

    public static String getConfigValue108(){return nativeGetConfigValue(108);}

    public static String getConfigValue107(){return nativeGetConfigValue(107);}

    public static String getConfigValue132(){return nativeGetConfigValue(132);}

    public static String getConfigValue133(){return nativeGetConfigValue(133);}

    public static String getConfigValue139(){return nativeGetConfigValue(139);}

    public static String getConfigValue138(){return nativeGetConfigValue(138);}

    public static String getConfigValue109(){return nativeGetConfigValue(109);}

    public static String getConfigValue126(){return nativeGetConfigValue(126);}

    public static String getConfigValue131(){return nativeGetConfigValue(131);}

    public static String getConfigValue102(){return nativeGetConfigValue(102);}

    public static String getConfigValue103(){return nativeGetConfigValue(103);}

    public static String getConfigValue104(){return nativeGetConfigValue(104);}

    public static String getConfigValue101(){return nativeGetConfigValue(101);}

    public static String getConfigValue122(){return nativeGetConfigValue(122);}

    public static String getConfigValue123(){return nativeGetConfigValue(123);}

    public static String getConfigValue125(){return nativeGetConfigValue(125);}

    public static String getConfigValue118(){return nativeGetConfigValue(118);}

    public static String getConfigValue119(){return nativeGetConfigValue(119);}

    public static String getConfigValue130(){return nativeGetConfigValue(130);}

    public static String getConfigValue129(){return nativeGetConfigValue(129);}

    public static String getConfigValue105(){return nativeGetConfigValue(105);}

    public static String getConfigValue140(){return nativeGetConfigValue(140);}

    /**
     * Bound through JNI to the library loaded in the static block. Because it is private and
     * reached only through the static getters, it cannot run before that block has run.
     */
    private static native String nativeGetConfigValue(int key);
}
