// Stands in for the DingTalk IMPaaS AIM SDK (com.alibaba.android.ark), not served: a value of an image body.
package com.alibaba.android.ark;

public enum AIMMsgOrientation {
    ORIENTATION_UNKNOWN(0), ORIENTATION_UP(1), ORIENTATION_DOWN(2), ORIENTATION_LEFT(3), ORIENTATION_RIGHT(4);

    private final int value;

    AIMMsgOrientation(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
