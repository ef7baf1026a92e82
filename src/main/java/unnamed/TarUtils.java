package unnamed;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Unpacks a tar archive (ustar) into a directory beside it named after it without ".tar". */
public final class TarUtils {
    private TarUtils() {
    }

    public static boolean extract(File tarFile) {
        String name = tarFile.getName();
        if (name.endsWith(".tar")) {
            name = name.substring(0, name.length() - 4);
        }
        // For example, "maps.tar" unpacks into "maps" beside it.
        File target = new File(tarFile.getParentFile(), name);
        try (InputStream in = new BufferedInputStream(new FileInputStream(tarFile))) {
            // The trailing separator stops a sibling such as "maps2" from passing the prefix test
            // for "maps".
            String root = target.getCanonicalPath() + File.separator;
            byte[] header = new byte[512];
            while (readFully(in, header)) {
                // A block starting with zero marks the end of the archive.
                if (header[0] == 0) {
                    break;
                }
                String entry = text(header, 0, 100);
                // ustar keeps long names split: the prefix (offset 345) joined with "/" to the
                // 100-byte name.
                String prefix = text(header, 345, 155);
                if (!prefix.isEmpty()) {
                    entry = prefix + "/" + entry;
                }
                // The 12-byte size field is octal: "00000001750" is 1000. An empty field counts as
                // 0.
                long size = Long.parseLong(text(header, 124, 12).isEmpty() ? "0" : text(header, 124, 12), 8);
                byte type = header[156];
                File out = new File(target, entry);
                // An entry resolving outside the target, such as "../x", ends the unpacking with
                // false. Files already written stay.
                if (!out.getCanonicalPath().startsWith(root)) {
                    return false;
                }
                if (type == '5') {
                    out.mkdirs();
                } else if (type == '0' || type == 0) {
                    out.getParentFile().mkdirs();
                    try (OutputStream os = new FileOutputStream(out)) {
                        copy(in, os, size);
                    }
                } else {
                    skip(in, size);
                }
                // Data is padded to 512-byte blocks: a size of 1000 skips 24 bytes, and 1024 skips
                // none.
                skip(in, (512 - size % 512) % 512);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static String text(byte[] b, int off, int len) {
        int end = off;
        while (end < off + len && b[end] != 0) {
            end++;
        }
        // trim drops the spaces some writers put around the octal digits.
        return new String(b, off, end - off, StandardCharsets.UTF_8).trim();
    }

    private static boolean readFully(InputStream in, byte[] buf) throws IOException {
        int read = 0;
        while (read < buf.length) {
            int n = in.read(buf, read, buf.length - read);
            if (n < 0) {
                return false;
            }
            read += n;
        }
        return true;
    }

    private static void copy(InputStream in, OutputStream out, long size) throws IOException {
        byte[] buf = new byte[8192];
        while (size > 0) {
            int n = in.read(buf, 0, (int) Math.min(buf.length, size));
            if (n < 0) {
                throw new IOException("truncated tar");
            }
            out.write(buf, 0, n);
            size -= n;
        }
    }

    private static void skip(InputStream in, long n) throws IOException {
        while (n > 0) {
            long s = in.skip(n);
            // skip may return 0 before the end, so one byte is read to tell the end apart.
            if (s <= 0) {
                if (in.read() < 0) {
                    throw new IOException("truncated tar");
                }
                s = 1;
            }
            n -= s;
        }
    }
}
