/*
 * Learns the current order from recording start and end, and while one is set copies each PCM
 * block and sends it to CroManager as a CCRCRiskSample stamped with the current time.
 */
package unnamed;

import com.alibaba.security.wukong.model.CCRCRiskSample;

import java.util.Arrays;

/** While an order's recording runs, hands each block of PCM samples to CroManager.detect for that order. */
public class PcmConsumer implements PcmCallback, RecordListener {
    private volatile String orderId;

    @Override
    public void onRecordStart(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public void onRecordEnd(String orderId) {
        this.orderId = null;
    }

    @Override
    public void onPcmData(short[] samples, int length) {
        String current = orderId;
        if (current == null || samples == null || length <= 0) {
            return;
        }
        // Copies at most length samples and never reads past the array; e.g. length 200 on a
        // 160-sample array copies 160.
        short[] block = Arrays.copyOf(samples, Math.min(length, samples.length));
        CroManager.getInstance().detect(current, new CCRCRiskSample(current, block, System.currentTimeMillis()));
    }
}
