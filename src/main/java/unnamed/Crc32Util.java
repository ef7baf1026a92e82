/*
 * Computes a 32-bit CRC byte by byte, most significant bit first, using a 256-entry lookup table
 * built once when the class loads.
 */
package unnamed;

public class Crc32Util {
    public static int [] crcTable = new int[256];

    static{
        for (int i = 0; i < crcTable.length; i++) {
            int sum = i << 24;
            for (int j = 0; j < 8; j++) {
                int temp = sum & 0x80000000;
                int mask = 0;
                if(temp!=0){
                    mask = 0x04c11db7;
                }
                sum <<= 1;
                sum ^= mask;
            }
            sum = sum&0xffffffff;
            crcTable[i] = sum;
        }
    }

    /**
     * No final inversion is applied, so the returned value can be passed back in to continue over
     * the next chunk; bytes off through off+len-1 must lie inside b.
     */
    public static int update(int crc, byte[] b, int off, int len){
        for (int i = off; i < off+len; i++) {
            crc = (crc << 8) ^ crcTable[(crc >>> 24 & 0xFF) ^ (b[i] & 0xFF)];
        }
        return crc;
    }
}
