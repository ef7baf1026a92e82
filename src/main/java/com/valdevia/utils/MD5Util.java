/*
 * Hashes a string's UTF-8 bytes or a file's bytes with MD5 and writes the 16-byte digest as 32
 * lower-case hex characters. Both paths take a fresh MessageDigest from md5() and end in hex(),
 * and both return null for null input or a file that can't be read.
 */
package com.valdevia.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** MD5 digests as lower-case hex: of a string (UTF-8) or of a file's bytes. */
public class MD5Util {

    public static String getStringMD5(String text) {
        if (text == null) {
            return null;
        }
        MessageDigest digest = md5();
        return hex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Gives the same result as getStringMD5, including null for null text.
     */
    public static String hexdigest(String text) {
        return getStringMD5(text);
    }

    /** The file's MD5, or null when it can't be read. */
    public static String getFileMD5(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        MessageDigest digest = md5();
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(file)) {
            int n;
            // Feeds the digest at most 8192 bytes at a time, so the whole file is not held in
            // memory.
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        return hex(digest.digest());
    }

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5, so this is not expected; wrapping it as
            // unchecked spares callers a throws clause.
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Writes the high nibble, then the low one; the mask drops the sign extension of
            // negative bytes. For example, byte 0xAB (-85) gives (b >> 4) & 0xf = 10 and b & 0xf =
            // 11, which is written as "ab".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
