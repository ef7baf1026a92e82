// Stand-in for the shared-route SDK's com.amap.sctx.SCTXTestConfig: test-mode switch and test key.
package com.amap.sctx;

public class SCTXTestConfig {
    private static volatile boolean testEnable;
    private static volatile int testType;
    private static volatile String testKey;

    public static void setTestEnable(boolean enable, int type) {
        testEnable = enable;
        testType = type;
    }

    public static void setTestKey(String key) {
        testKey = key;
    }

    public static String getTestKey() {
        return testKey;
    }
}
