// Stands in for the DingTalk IMPaaS AIM SDK (com.alibaba.android.ark), not served: the send state of a message.
package com.alibaba.android.ark;

public enum AIMMsgSendStatus {
    SEND_STATUS_UNKNOWN(-1), SEND_STATUS_SENDING(1), SEND_STATUS_SENT_SUCCESS(2), SEND_STATUS_SENT_FAIL(3);

    private final int value;

    AIMMsgSendStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
