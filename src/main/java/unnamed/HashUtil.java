/*
 * Static helpers for MD5 digests, GIF header detection and reading an InputStream into a byte
 * array.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtil {

    /**
     * Returns MD5 string in base 36 from input.
     *
     * @param input input
     *
     * @return MD5
     */
    public static String md5Base36(String input) {
        // getBytes uses the platform default charset. The 16-byte digest is read as a signed
        // big-endian number, so a digest whose first byte is 0x80 or more is negative and abs
        // makes it positive. The result is written in base 36 with digits and lowercase letters.
        byte[] md5 = md5(input.getBytes());
        return new BigInteger(md5).abs().toString(36);
    }

    /**
     * Returns MD5 bytes from bytes.
     *
     * @param bytes raw bytes
     *
     * @return MD5 bytes
     */
    public static byte[] md5(byte[] bytes) {
        // Stays null when the MD5 algorithm is unavailable; that failure is only logged.
        byte[] digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bytes);
            digest = md.digest();
        } catch (NoSuchAlgorithmException e) {
            Logger4.log("getMD5", e.getMessage());
        }
        return digest;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isGif(InputStream input) throws IOException {
        // Reads at most six bytes in one call, and a short read returns false. Otherwise the
        // stream is left six bytes further on, and only the headers GIF87a and GIF89a match.
        byte[] bytes = new byte[6];
        if (input.read(bytes, 0, 6) == 6 &&
                "GIF".equals(new String(bytes, 0, 3, StandardCharsets.US_ASCII)) &&
                ("87a".equals(new String(bytes, 3, 3)) ||
                        "89a".equals(new String(bytes, 3, 3)))) {
            return true;
        } else {
            return false;
        }
    }

    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        final int bufLen = 4 * 0x400; // 4KB
        byte[] buf = new byte[bufLen];
        int readLen;

        // Reads 4 KB at a time until end of stream; the stream stays with the caller and is not
        // closed here.
        while ((readLen = inputStream.read(buf)) != -1) {
            outputStream.write(buf, 0, readLen);
        }

        return outputStream.toByteArray();
    }
}
