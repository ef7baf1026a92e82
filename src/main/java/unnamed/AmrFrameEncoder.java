/*
 * Encodes 16-bit PCM frames to AMR through AmrEncoder. Callers init the native encoder, fill the
 * 160-sample buffer that getBuffer returns, pass it to encode with an output array, and close the
 * encoder when finished.
 */
package unnamed;

import io.kvh.media.amr.AmrEncoder;

public class AmrFrameEncoder implements BufferSource {
    public SampleBuffer encoderBuffer;

    public AmrFrameEncoder() {
        encoderBuffer = SampleBuffer.allocate(160);
    }

    @Override
    public void init() {
        AmrEncoder.init(0);
    }

    @Override
    public SampleBuffer getBuffer() {
        return encoderBuffer;
    }

    @Override
    public int encode(SampleBuffer input, byte[] output) {
        int sampleCount = input.size;
        if (sampleCount != 160) { //因为AmrEncoder只接受160个short为参数。
            return 0;
        }

        short[] buf2 = new short[sampleCount];
        System.arraycopy(input.data, 0, buf2, 0, sampleCount);
        int sampleSize = 0;
        if (output.length > 0 && sampleCount > 0) {
            // Mode is fixed to MR122. The result is the encoder's byte count, and it stays 0 when
            // the output array is empty.
            sampleSize = AmrEncoder.encode(AmrEncoder.a.MR122.ordinal(), buf2, output);
        }
        return sampleSize;
    }

    @Override
    public void close() {
        AmrEncoder.exit();
    }

}
