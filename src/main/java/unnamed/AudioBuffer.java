/*
 * Contract for a byte buffer: write a length-bounded chunk, read bytes back.
 */
package unnamed;

public interface AudioBuffer {
    void write(byte[] data, int len);
    byte[] read();
}
