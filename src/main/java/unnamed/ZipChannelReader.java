/*
 * Reads a UTF-8 channel string stored at the end of a file and found through a trailing magic tag.
 * readChannelInfo checks the tag with matchesMagic, reads the length with readLittleEndianShort,
 * then reads that many bytes before it. The file is closed on every path, including the exceptions
 * thrown when the tag or the length is missing.
 */
package unnamed;

import java.io.DataInput;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ZipChannelReader {
    // Layout at the end of the file: channel info, its 2-byte little-endian length, then the magic.
    public static String readChannelInfo(File file) throws Exception {
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "r");
            long position = randomAccessFile.length();
            byte[] magicBytes = new byte[ByteConstants.tagBytes.length];
            // A file shorter than the tag gives a negative seek, which RandomAccessFile rejects
            // with an IOException.
            randomAccessFile.seek(position - magicBytes.length);
            randomAccessFile.readFully(magicBytes);
            if (matchesMagic(magicBytes)) {
                // The length is stored in the 2 bytes just before the tag; for a 1000-byte file
                // and an 8-byte tag it is read from offsets 990 and 991.
                randomAccessFile.seek((position - magicBytes.length) - 2);
                short readLittleEndianShort = readLittleEndianShort(randomAccessFile);
                // The length is a signed short, so only 1 to 32767 work; zero, or raw values of
                // 0x8000 and above that read as negative, end in the not-found exception.
                if (readLittleEndianShort > 0) {
                    // Continuing the example, a length of 16 seeks to 974 and reads offsets 974 to
                    // 989.
                    randomAccessFile.seek(((position - magicBytes.length) - 2) - readLittleEndianShort);
                    byte[] channelBytes = new byte[readLittleEndianShort];
                    randomAccessFile.readFully(channelBytes);
                    return new String(channelBytes, "UTF-8");
                }
                throw new Exception("zip channel info not found");
            }
            throw new Exception("zip v1 magic not found");
        } finally {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        }
    }

    public static short readLittleEndianShort(DataInput dataInput) throws IOException {
        byte[] buf = new byte[2];
        dataInput.readFully(buf);
        // The low byte comes first, so bytes 0x34 0x12 give 0x1234.
        return ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
    }

    public static boolean matchesMagic(byte[] bytes) {
        // Compares byte by byte; an array of any other length never matches.
        if (bytes.length != ByteConstants.tagBytes.length) {
            return false;
        }
        for (int i = 0; i < ByteConstants.tagBytes.length; i++) {
            if (bytes[i] != ByteConstants.tagBytes[i]) {
                return false;
            }
        }
        return true;
    }
}
