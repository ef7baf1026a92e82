// Stands in for Alibaba's CCRC risk-detection SDK (on-device driving audio check, not served): one sample of recorded audio handed to detection.
package com.alibaba.security.wukong.model;

public class CCRCRiskSample {
    public final String pid;
    public final short[] pcm;
    public final long timestamp;

    public CCRCRiskSample(String pid, short[] pcm, long timestamp) {
        this.pid = pid;
        this.pcm = pcm;
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "CCRCRiskSample{pid=" + pid + ", samples=" + (pcm == null ? 0 : pcm.length) + ", ts=" + timestamp + "}";
    }
}
