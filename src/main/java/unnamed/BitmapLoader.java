/*
 * Loads bitmaps addressed by AJX paths and provides file helpers for AJX bundle folders.
 * loadBitmapFromAjxContext resolves a scheme-less path against the folder of the page's JS file,
 * looks up the bundle's patch index and calls loadBitmap. In debugger mode loadBitmap reads a
 * size-matched image from the external "js/" folder; otherwise it decodes bytes that AjxFileInfo
 * returns for that patch. isBundleComplete combines readFileToString, parseBundleFileNames and a
 * directory listing to check a bundle folder against its bundle_info.json.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.autonavi.jni.ajx3.platform.ackor.AjxFileInfo;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.util.PathUtils;
import com.autonavi.utils.io.IOUtil;
import com.valdevia.global.AMapAppGlobal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BitmapLoader {
    /**
     * Lengths used to cut strings: stripScheme drops the scheme plus "://", and
     * extractRelativePath drops the base path, one slash and the ".ajx" suffix.
     */
    public static final int SCHEME_SEPARATOR_LENGTH = "://".length();
    public static final int SLASH_LENGTH = "/".length();
    public static final int AJX_SUFFIX_LENGTH = ".ajx".length();
    /**
     * Starts false and is returned by isEnabled.
     */
    public static boolean sInitialized = false;

    public BitmapLoader() {
    }

    /** An order icon seen from the page's JS context (loadBitmapFromAjxContext). */
    public static Bitmap loadBitmap(IAjxContext context, String path) {
        return loadBitmapFromAjxContext(context, path);
    }

    public static Bitmap loadBitmap(Context context, String path, int patchIndex) {
        Bitmap bitmap = null;
        boolean debuggerEnabled;
        debuggerEnabled = AjxDebugHelper.isAjx3DebuggerEnabled();
        if (debuggerEnabled) {
            // In debug mode images are first looked up in the external "js/" folder
            String filePath = com.autonavi.minimap.ajx3.util.FileUtil.getAbsolutePath(com.autonavi.minimap.ajx3.util.FileUtil.getExternalFilesDir(context), "js/" + PathUtils.getNoSchemeUrl(path));
            filePath = com.autonavi.minimap.ajx3.util.ImageSizeUtils.getImagePathBySize(filePath, com.autonavi.minimap.ajx3.util.ImageSizeUtils.getSizeNameInFile(context, filePath));
            File file = new File(filePath);
            // When the debug file exists, its decode result is returned even if it is null, with
            // no fallback to bundle data. A missing debug file falls through to the normal lookup.
            if (file.exists()) {
                FileInputStream stream = null;

                // Read or decode exceptions are swallowed and leave bitmap null. BitmapFactory
                // also returns null for data it cannot decode.
                try {
                    stream = new FileInputStream(file);
                    bitmap = BitmapFactory.decodeStream(stream);
                } catch (Exception e) {
                } finally {
                    IOUtil.closeQuietly(stream);
                }

                return bitmap;
            }
        }

        // On the normal path the scheme is removed before the size variant is chosen for this
        // patch. Bytes come from AjxFileInfo, and no data yields null.
        path = stripScheme(path);
        Context appContext = context.getApplicationContext();
        String sizeName = com.autonavi.minimap.ajx3.util.ImageSizeUtils.getSizeNameFromAjxFile(appContext, path, patchIndex);
        path = com.autonavi.minimap.ajx3.util.ImageSizeUtils.getImagePathBySize(path, sizeName);
        byte[] data = AjxFileInfo.getFileDataByPath(path, patchIndex);
        if (data != null) {
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        return null;
    }

    public static Bitmap loadBitmapFromAjxContext(IAjxContext context, String imagePath) {
        Uri uri = Uri.parse(imagePath);
        String scheme = uri.getScheme();
        String jsfile = context.getJsPath();
        // Only scheme-less paths are resolved, and only when the context has a JS path. For
        // example, JS file "pages/home/index.js" is cut to "pages/home/" after its last slash, and
        // processPath joins that with the image path. With no slash the index is -1 and the prefix
        // is "".
        if (TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(jsfile)) {
            int index = jsfile.lastIndexOf("/");
            jsfile = jsfile.substring(0, index + 1);
            imagePath = PathUtils.processPath(jsfile, imagePath);
        }

        // The bundle name of the resolved path selects the patch index that is passed to
        // loadBitmap.
        String bundleName = AjxFileInfo.getBundleName(imagePath);
        Context bundle = context.getNativeContext();
        int patchIndex = context.getPatchIndex(bundleName);
        return loadBitmap(bundle, imagePath, patchIndex);
    }

    /** The image at an AJX path seen from the page's JS context (loadBitmapFromAjxContext). */
    public static Bitmap load(IAjxContext context, String imagePath) {
        return loadBitmapFromAjxContext(context, imagePath);
    }

    public static String stripScheme(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        } else {
            String scheme = Uri.parse(path).getScheme();
            return !TextUtils.isEmpty(scheme) ? path.substring(scheme.length() + SCHEME_SEPARATOR_LENGTH) : path;
        }
    }

    /**
     * Expects path to start with basePath plus "/" and to end in ".ajx". For example,
     * "/data/js/page/main.ajx" with base "/data/js" gives substring(9, 18) = "page/main". Other
     * inputs give an unrelated slice or throw StringIndexOutOfBoundsException.
     */
    public static String extractRelativePath(String path, String basePath) {
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(basePath)) {
            int length = path.length();
            return path.substring(basePath.length() + SLASH_LENGTH, length - AJX_SUFFIX_LENGTH);
        } else {
            return null;
        }
    }

    /**
     * Creates missing parent folders and the file, then writes content as UTF-8, replacing the old
     * text. With null or empty content, an existing file is left as it was and a new file stays
     * empty. IOExceptions are swallowed.
     */
    public static void writeStringToFile(String content, String filePath) {
        ReadWriteLock readWriteLock = new ReentrantReadWriteLock();
        Lock lock = readWriteLock.writeLock();

        try {
            lock.lock();
            File file = new File(filePath);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            file.createNewFile();
            if (!TextUtils.isEmpty(content)) {
                FileOutputStream stream = new FileOutputStream(file);
                OutputStreamWriter writer = new OutputStreamWriter(stream, "UTF-8");
                writer.write(content);
                writer.flush();
                writer.close();
            }
        } catch (IOException e) {
        } finally {
            lock.unlock();
        }

    }

    public static void ensureDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

    }

    /**
     * Runs the device check with 7 on the application and returns false in every case. The File
     * built from the device key is not kept.
     */
    public static boolean isCacheReady() {
        Context application = AMapAppGlobal.getApplication();
        String deviceKey = AppEnvironment.getDeviceKey();
        new File(application.getFilesDir(), deviceKey);
        AjxDeviceChecker.check(7, application);
        return false;
    }

    /**
     * True only when the folder and its bundle_info.json exist, the number of .ajx files equals
     * the number of listed names, and every .ajx file is listed. For example, listed a.ajx and
     * b.ajx against files a.ajx and c.ajx gives false. An empty info file parses to an empty list,
     * which matches only a folder with no .ajx files.
     */
    public static boolean isBundleComplete(String dirPath) {
        File dir = new File(dirPath);
        String infoPath = dirPath + "/bundle_info.json";
        File infoFile = new File(infoPath);
        if (dir.exists() && infoFile.exists()) {
            String info = readFileToString(infoPath);
            List<String> bundleFileNames = parseBundleFileNames(info);
            String[] ajxFiles = dir.list(new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    return name.endsWith(".ajx");
                }
            });
            if (ajxFiles != null && bundleFileNames != null && ajxFiles.length == bundleFileNames.size()) {
                String[] files = ajxFiles;
                int count = ajxFiles.length;

                for(int i = 0; i < count; ++i) {
                    String fileName = files[i];
                    if (!bundleFileNames.contains(fileName)) {
                        return false;
                    }
                }

                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns null when "bundles" is missing, empty or an empty array, and an empty list for empty
     * input. A JSONException stops parsing and returns the names collected so far. Entries without
     * a non-empty "fileName" are skipped.
     */
    public static List<String> parseBundleFileNames(String json) {
        ArrayList<String> fileNames = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject root = new JSONObject(json);
                if (!root.has("bundles")) {
                    return null;
                }

                // "bundles" is read as text and re-parsed, and each entry is read as a string and
                // parsed as an object, so entries may be objects or JSON strings.
                String bundles = root.getString("bundles");
                if (TextUtils.isEmpty(bundles)) {
                    return null;
                }

                JSONArray bundleArray = new JSONArray(bundles);
                int length = bundleArray.length();
                if (length <= 0) {
                    return null;
                }

                for(int i = 0; i < length; ++i) {
                    String item = bundleArray.getString(i);
                    if (!TextUtils.isEmpty(item)) {
                        JSONObject bundle = new JSONObject(item);
                        if (bundle.has("fileName")) {
                            String fileName = bundle.getString("fileName");
                            if (!TextUtils.isEmpty(fileName)) {
                                fileNames.add(fileName);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
            }
        }

        return fileNames;
    }

    /**
     * The first entry that is not a .json file decides the result. A file counts only if it ends
     * in ".ajx", and a folder counts only if it directly holds some .ajx file. A missing folder,
     * or one holding only .json files, gives false.
     */
    public static boolean hasAjxFiles(String dirPath) {
        File dir = new File(dirPath);
        File[] children = dir.listFiles();
        if (children != null) {
            File[] files = children;
            int count = children.length;

            for(int i = 0; i < count; ++i) {
                File child = files[i];
                if (child.isFile()) {
                    if (child.getName().endsWith(".json")) {
                        continue;
                    }

                    return child.getName().endsWith(".ajx");
                }

                String[] ajxFiles = child.list(new FilenameFilter() {
                    public boolean accept(File dir, String name) {
                        return name.endsWith(".ajx");
                    }
                });
                return ajxFiles != null && ajxFiles.length > 0;
            }
        }

        return false;
    }

    /**
     * Returns bare file names, not paths. A missing folder, or one with no .ajx files, gives an
     * empty list.
     */
    public static List<String> listAjxFiles(String dirPath) {
        ArrayList<String> result = new ArrayList<>();
        File dir = new File(dirPath);
        if (dir.exists()) {
            String[] ajxFiles = dir.list(new FilenameFilter() {
                public boolean accept(File dir, String name) {
                    return name.endsWith(".ajx");
                }
            });
            if (ajxFiles != null && ajxFiles.length > 0) {
                result.addAll(Arrays.asList(ajxFiles));
            }

            return result;
        } else {
            return result;
        }
    }

    /**
     * "0" is never a mismatch, and neither is an empty patch version. Otherwise the third
     * dot-separated part is compared numerically with the patch version: "1.2.30" against "31" is
     * a mismatch, while "1.2" is not. A non-numeric part throws NumberFormatException.
     */
    public static boolean isVersionMismatched(String version) {
        String patchVersion = AppConfig5.getPatchVersion();
        boolean mismatched = false;
        if (!"0".equals(version) && !TextUtils.isEmpty(patchVersion)) {
            // The third part of the version is compared with the patch version
            String[] parts = version.split("\\.");
            if (parts.length > 2 && Integer.parseInt(parts[2]) != Integer.parseInt(patchVersion)) {
                mismatched = true;
            }
        }
        return mismatched;
    }

    /**
     * Returns "" when the file is missing or reading fails. The bytes are decoded as UTF-8 from a
     * buffer sized by available().
     */
    public static String readFileToString(String filePath) {
        ReadWriteLock readWriteLock = new ReentrantReadWriteLock();
        Lock lock = readWriteLock.readLock();
        File file = new File(filePath);
        String content = "";
        FileInputStream stream = null;

        try {
            lock.lock();
            if (file.exists()) {
                stream = new FileInputStream(file);
                byte[] buffer = new byte[stream.available()];
                stream.read(buffer);
                content = new String(buffer, "UTF-8");
            }
        } catch (Exception e) {
        } finally {
            lock.unlock();
            IOUtil.closeQuietly(stream);
        }

        return content;
    }

    /**
     * Gives false for every input, as do isOfflineMode, isBlocked and isSupported below.
     */
    public static boolean isPreloadable(String path, Context context) {
        return false;
    }

    public static boolean isOfflineMode() {
        return false;
    }

    public static boolean isBlocked(String path) {
        return false;
    }

    public static boolean isSupported(DeviceInfo deviceInfo) {
        return false;
    }

    /** True once AJX bundles are kept on disk by the app (a multi-CP bundle may then be used). */
    public static boolean isEnabled() {
        return sInitialized;
    }

    /** True when the path names a complete bundle directory (see isBundleComplete). */
    public static boolean isValid(String dirPath) {
        return !TextUtils.isEmpty(dirPath) && isBundleComplete(dirPath);
    }
}
