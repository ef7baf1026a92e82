package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.valdevia.global.AMapAppGlobal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The app's folders and file helpers. Everything the app writes lives under its root folder
 * (the app folder inside the app's external files folder, or its internal one when there is no
 * external storage); caches live in the cache folder.
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    private static Context context() {
        return AMapAppGlobal.getApplication();
    }

    /** The root folder (made when missing). */
    public static String getRootDir() {
        // Null when external storage is not available, and then the internal files folder is used.
        File base = context().getExternalFilesDir(null);
        File root = new File(base != null ? base : context().getFilesDir(), getName());
        // Called on every lookup. The path is returned even if the folder could not be made.
        root.mkdirs();
        return root.getAbsolutePath();
    }

    /** The name of the app's folder. */
    public static String getName() {
        return AppConfig2.getAppDirName();
    }

    public static String getTempDir() {
        return subDir("temp");
    }

    public static String getPhotoDir() {
        return subDir("photo");
    }

    public static String getLogRootDir() {
        return subDir("log");
    }

    private static String subDir(String name) {
        File dir = new File(getRootDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static File getCacheRoot() {
        return context().getCacheDir();
    }

    public static String getCachePath() {
        return getCacheRoot().getAbsolutePath();
    }

    public static String getFilesPath() {
        return context().getFilesDir().getAbsolutePath();
    }

    /** Log files waiting to be sent: the files in the log folder. */
    public static List<File> getPendingLogFiles() {
        List<File> files = new ArrayList<>();
        File[] listed = new File(getLogRootDir()).listFiles();
        if (listed != null) {
            for (File file : listed) {
                // Empty files are neither sent nor deleted.
                if (file.isFile() && file.length() > 0) {
                    files.add(file);
                }
            }
        }
        return files;
    }

    /** Sends each log file to the log server; a file the server took (status 200) is deleted. */
    public static void uploadLogs(List<File> files) {
        HttpClient client = new HttpClient(context());
        for (final File file : files) {
            // A configured "log_upload_url" replaces the default. It must already hold a query,
            // because "&div=" and "&dibv=" are appended to it.
            String url = AppConfig2.value("log_upload_url", AppConfig2.getBaseUrl() + "/api/v1/common/log/file?type=2&pf=2")
                    + "&div=" + AppConfig5.getDiv() + "&dibv=" + AppConfig5.getDibv();
            client.upload(url, file, null, (state, desc) -> {
                // Any other status keeps the file, so it is sent again on the next upload.
                if (state == 200) {
                    file.delete();
                }
            });
        }
    }

    /** Deletes the file, or the folder with everything in it. */
    public static boolean delete(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        // listFiles is null for a plain file. Children go first because a folder must be empty
        // before it can be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // True also when the file was already gone.
        return file.delete() || !file.exists();
    }

    /** Empties the root folder. */
    public static void clear() {
        // Only the contents go; the root folder itself stays.
        File[] children = new File(getRootDir()).listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
    }

    public static boolean mkdirs(String path) {
        File dir = new File(path);
        // True also when the folder already exists.
        return dir.mkdirs() || dir.isDirectory();
    }

    /** Renames parent/from to parent/to, replacing what was there. */
    public static boolean moveDir(File parent, String from, String to) {
        File source = new File(parent, from);
        File target = new File(parent, to);
        if (!source.exists()) {
            return false;
        }
        // The old target is removed first so the rename does not meet an existing folder. If the
        // rename then fails, the target is already gone.
        delete(target);
        return source.renameTo(target);
    }

    public static boolean isValidFile(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }

    /** The whole file, null when it cannot be read. */
    public static byte[] readBytes(File file) {
        try (InputStream in = new FileInputStream(file)) {
            // Reads up to the length seen when the file was opened.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) != -1) {
                off += n;
            }
            return data;
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean writeBytes(String path, byte[] data) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            // Missing folders are made first. An existing file is overwritten from the start.
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Zips the file or folder at path into out; closes out when asked. */
    public static void zipTo(String path, OutputStream out, boolean closeOut) throws IOException {
        ZipOutputStream zip = new ZipOutputStream(out);
        File source = new File(path);
        // Entry names start with the source's own name: zipping ".../log" gives "log/a.txt". An
        // empty folder adds no entry.
        addToZip(zip, source, source.getName());
        // finish writes the zip's end without closing out, so the caller can keep using the
        // stream.
        zip.finish();
        if (closeOut) {
            zip.close();
        }
    }

    private static void addToZip(ZipOutputStream zip, File file, String name) throws IOException {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                addToZip(zip, child, name + "/" + child.getName());
            }
            return;
        }
        zip.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                zip.write(buffer, 0, n);
            }
        }
        zip.closeEntry();
    }

    /** Opens the system installer on the apk, through the app's file provider. */
    public static void installApk(Activity activity, File apk) {
        // The authority must match a FileProvider declared for the app that covers the apk's
        // folder.
        Uri uri = androidx.core.content.FileProvider.getUriForFile(activity, AppConfig2.getCameraAuthority(), apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI. NEW_TASK starts the installer in
        // its own task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
