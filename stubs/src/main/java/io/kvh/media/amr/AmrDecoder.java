// Stand-in for the opencore-amr JNI decoder io.kvh.media.amr.AmrDecoder (not served; native codec): hands out decoder states, decodes nothing.
package io.kvh.media.amr;

import java.util.concurrent.atomic.AtomicLong;

public class AmrDecoder {
    private static final AtomicLong STATES = new AtomicLong();

    /** Opens a decoder and returns its state handle (never 0). */
    public static long init() {
        // The handle is a counter here, not a native decoder state as in the library.
        return STATES.incrementAndGet();
    }
}
