/*
 * Finds the channel an APK carries. readV1Channel delegates to ZipChannelReader. readV2Channel
 * finds the central directory through the zip end record, checks the signing block footer just
 * before it, and walks the block's id-value pairs. A malformed size or a read error yields null.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Reads the channel written into the APK by the packaging tool: v1 in the zip comment
 * (ZipChannelReader), v2 as the value of id 0x881155ff in the APK Signing Block. Null when absent.
 */
public final class ApkChannelParser {
    static final int CHANNEL_BLOCK_ID = 0x881155ff;
    private static final String SIG_BLOCK_MAGIC = "APK Sig Block 42";

    private ApkChannelParser() {
    }

    public static String readV1Channel(File apk) {
        try {
            return ZipChannelReader.readChannelInfo(apk);
        } catch (Exception e) {
            return null;
        }
    }

    public static String readV2Channel(File apk) {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long cdOffset = centralDirectoryOffset(file);
            // The smallest block is an 8-byte leading size plus the 24-byte footer, so anything
            // below 32 is rejected; a missing end record returns -1 and also stops here.
            if (cdOffset < 32) {
                return null;
            }
            ByteBuffer footer = read(file, cdOffset - 24, 24);
            long blockSize = footer.getLong();
            byte[] magic = new byte[16];
            footer.get(magic);
            // The stored size does not count the leading 8-byte size field, so size plus 8 must
            // fit before the directory.
            if (!SIG_BLOCK_MAGIC.equals(new String(magic, StandardCharsets.US_ASCII))
                    || blockSize < 24 || blockSize > cdOffset - 8) {
                return null;
            }
            // Skips the leading size and stops before the footer: blockSize 100 at cdOffset 1000
            // reads 76 bytes starting at offset 900.
            ByteBuffer pairs = read(file, cdOffset - blockSize, (int) (blockSize - 24));
            while (pairs.remaining() >= 12) {
                long length = pairs.getLong();
                // Each length covers the 4-byte id plus the value, so a length under 4 or past the
                // buffer means a corrupt block.
                if (length < 4 || length > pairs.remaining()) {
                    return null;
                }
                int id = pairs.getInt();
                byte[] value = new byte[(int) length - 4];
                pairs.get(value);
                if (id == CHANNEL_BLOCK_ID) {
                    return new String(value, StandardCharsets.UTF_8);
                }
            }
            return null;
        } catch (IOException e) {
            return null;
        }
    }

    /** From the End of Central Directory record (searched back over a zip comment), or -1. */
    private static long centralDirectoryOffset(RandomAccessFile file) throws IOException {
        long length = file.length();
        // The 22-byte end record may be followed by up to 0xffff comment bytes, so only that tail
        // is scanned, backwards from the last possible start.
        int scan = (int) Math.min(length, 22 + 0xffff);
        ByteBuffer tail = read(file, length - scan, scan);
        for (int i = scan - 22; i >= 0; i--) {
            if (tail.getInt(i) == 0x06054b50) {
                // Offset 16 of the end record holds the directory's offset, read as unsigned.
                return tail.getInt(i + 16) & 0xffffffffL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
