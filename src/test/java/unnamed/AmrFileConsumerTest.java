package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Arrays;

import org.junit.Test;

/** Recorder temp files: frames are stored compressed and only ".temp" files are read back through decompression. */
public class AmrFileConsumerTest {

    @Test
    public void tempFramesRoundTripOtherFilesAreReadAsIs() {
        byte[] frame = new byte[320];
        Arrays.fill(frame, (byte) 7);
        byte[] stored = AmrFileConsumer.compressFrame(frame);

        assertNotEquals(frame.length, stored.length);
        assertArrayEquals(frame, AmrFileConsumer.maybeCompress("a.temp", stored));
        assertArrayEquals(stored, AmrFileConsumer.maybeCompress("a.amr", stored));
    }
}
