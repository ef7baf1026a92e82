// Stand-in for the opencore-amr JNI encoder io.kvh.media.amr.AmrEncoder (not served; native codec): frames carry the mode's header and size, speech bits are silence.
package io.kvh.media.amr;

/**
 * AMR-NB encoder entry. The real library encodes 160 PCM samples (20 ms at 8 kHz) into one
 * storage-format frame: a header byte (frame type = mode, quality bit set) and the mode's speech
 * bits. No codec runs here: encode writes the header and a zeroed payload of the mode's size.
 */
public class AmrEncoder {
    /** Encoder modes (the library's Mode enum, obfuscated to "a" in the app's build). */
    public enum a {
        MR475, MR515, MR59, MR67, MR74, MR795, MR102, MR122, MRDTX
    }

    /** Storage-format frame sizes in bytes (header included) per mode. */
    private static final int[] FRAME_BYTES = {13, 14, 16, 18, 20, 21, 27, 32, 6};

    private static boolean initialized;

    /**
     * dtx is ignored here; the library passes it to its native encoder init.
     */
    public static synchronized void init(int dtx) {
        initialized = true;
    }

    /** Returns the number of bytes written to out, or -1 when not initialised or the arguments don't fit. */
    public static synchronized int encode(int mode, short[] in, byte[] out) {
        if (!initialized || mode < 0 || mode >= FRAME_BYTES.length || in == null || in.length < 160 || out == null) {
            return -1;
        }
        int size = FRAME_BYTES[mode];
        if (out.length < size) {
            return -1;
        }
        out[0] = (byte) ((mode << 3) | 0x04);
        for (int i = 1; i < size; i++) {
            out[i] = 0;
        }
        return size;
    }

    public static synchronized void exit() {
        initialized = false;
    }
}
