package unnamed;

/**
 * Encodes the recorder's PCM (160-sample blocks, 8 kHz mono) into AMR MR122 frames through
 * AmrFrameEncoder while started, and hands each frame to the record buffer (pushed to JS when
 * full) and to the file consumer (listeners and the temp file).
 */
public class PcmReader implements SampleListener {
    /** An MR122 frame: header byte and 244 speech bits. */
    private static final int FRAME_BYTES = 32;

    private final BufferSource encoder = new AmrFrameEncoder();
    private final byte[] frame = new byte[FRAME_BYTES];
    private AudioBuffer dataCallback;
    private RecordSink fileConsumer;
    private boolean running;

    public void setDataCallback(AudioBuffer dataCallback) {
        this.dataCallback = dataCallback;
    }

    public void setFileConsumer(RecordSink fileConsumer) {
        this.fileConsumer = fileConsumer;
    }

    /**
     * A second start without a stop leaves the encoder as it is.
     */
    public synchronized void start() {
        if (running) {
            return;
        }
        encoder.init();
        running = true;
    }

    public synchronized void stop() {
        if (!running) {
            return;
        }
        // running is cleared before the encoder closes. onSamples takes the same lock, so no block
        // encodes after close.
        running = false;
        encoder.close();
    }

    /** Blocks arriving while stopped are dropped; blocks not of one frame's length encode to nothing. */
    @Override
    public synchronized void onSamples(short[] samples, int sampleCount) {
        if (!running || samples == null) {
            return;
        }
        SampleBuffer input = encoder.getBuffer();
        // Counts that would overrun the caller's array or the encoder's buffer are dropped,
        // because arraycopy would throw.
        if (sampleCount < 0 || sampleCount > samples.length || sampleCount > input.data.length) {
            return;
        }
        System.arraycopy(samples, 0, input.data, 0, sampleCount);
        input.size = sampleCount;
        // The same frame array is reused for every block, so consumers must copy any bytes they
        // keep before the next call.
        int length = encoder.encode(input, frame);
        // Zero or a negative length means no frame came out, so nothing is passed on.
        if (length <= 0) {
            return;
        }
        if (dataCallback != null) {
            dataCallback.write(frame, length);
        }
        if (fileConsumer != null) {
            fileConsumer.onFrame(frame, length);
        }
    }
}
