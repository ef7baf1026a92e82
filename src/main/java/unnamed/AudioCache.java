/*
 * Keeps audio files in a disk LRU cache in a media/audio folder under the storage root, reached
 * through one lazily created shared instance. saveSync copies a file into a cache entry under a
 * key, deletes the source in the background and returns the entry's path. get and getFromMemory
 * turn a key back into a path, where an empty string means not found. The cache is opened on first
 * need by prepareLoadFile, and the static prepared flag records success, so lookups and saves can
 * come in any order.
 */
package unnamed;

import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.sctx.utils.TaskExecutor2;
import com.autonavi.core.network.impl.cache.impl.DiskLruCache;
import com.autonavi.utils.io.FileUtil;
import com.autonavi.utils.io.IOUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AudioCache {
    // 初始化磁盘缓存时使用的锁
    public static final byte[] lock = new byte[0];
    /**
     * Absolute cache directory, or null when it could not be created, in which case the cache is
     * never opened.
     */
    public volatile String audioPath;
    /**
     * Becomes true only after DiskLruCache.open succeeds, and stays false after a failure so a
     * later call retries.
     */
    public static volatile boolean prepared;
    public DiskLruCache diskCache;

    public static volatile AudioCache instance;

    /**
     * Double-checked locking: the volatile field lets the unlocked check see a fully built
     * instance, and the check inside the lock stops two threads from both creating one.
     */
    public static AudioCache getInstance() {
        if (instance == null) {
            synchronized (AudioCache.class) {
                if (instance == null) {
                    instance = new AudioCache();
                }
            }
        }
        return instance;
    }

    public AudioCache() {
        audioPath = getAudioPath();
    }

    public final String getAudioPath() {
        String media = StorageUtils.getRootDir();
        File audioFile = new File(media, "media" + File.separator + "audio");
        // A failed mkdirs returns null, which later makes prepareLoadFile skip opening the cache.
        if (!audioFile.exists()) {
            boolean mkdirBool = audioFile.mkdirs();
            if (!mkdirBool) {
                LogHelper.error("IMAudioCache", "getAudioPath() mkdirs error.");
                return null;
            }
        }
        return audioFile.getAbsolutePath();
    }

    /**
     * 缓存已准备好时从lru缓存中返回地址，否则返回本地目录中的地址
     *
     * @param key 缓存key
     * @return 返回path，不存在时返回空字符串
     */
    public String getFromMemory(String key) {
        // This does not open the cache; it looks for the entry file by name directly, e.g. key
        // "abc" looks for "abc0" in the audio directory.
        if (!prepared) {
            LogHelper.error("IMAudioCache", "getFromMemory() cache has not prepare!!!");
            File audioFile = new File(audioPath, key + "0");
            if (!audioFile.exists()) {
                return "";
            }
            return audioFile.getAbsolutePath();
        }
        return getInner(key);
    }

    /**
     * Returns the absolute path of value 0 of the key's entry, or "" when the key is absent, the
     * file is gone or the read throws, which is logged and not rethrown.
     */
    public final String getInner(String key) {
        long start = SystemClock.elapsedRealtime();
        String resultPath = "";
        // Stays null until prepareLoadFile succeeds, so lookups before then return an empty
        // string instead of throwing.
        if (diskCache == null) {
            return resultPath;
        }
        try {
            DiskLruCache.Snapshot snapshot = diskCache.get(key);
            if (snapshot != null) {
                File file = snapshot.getFile(0);
                if (file != null && file.exists()) {
                    resultPath = file.getAbsolutePath();
                }
            }
        } catch (IOException e) {
            LogHelper.error("IMAudioCache", "getInner() error:" + Log.getStackTraceString(e));
        }
        LogHelper.debug("IMAudioCache", "get() key:" + key + ",path:" + resultPath);
        return resultPath;
    }

    /**
     * 获取缓存是否存在了
     *
     * @param key 缓存key
     * @return 存在的地址
     */
    public String get(@Nullable String key) {
        // Unlike getFromMemory, this opens the cache on demand, so the first call may do disk
        // work.
        if (!prepared) {
            prepareLoadFile();
        }
        return getInner(key);
    }

    /**
     * 创建lruCache
     */
    public final void prepareLoadFile() {
        long start = SystemClock.elapsedRealtime();
        // The outer check skips locking once prepared; the inner one makes sure only one thread
        // opens the cache.
        if (!prepared) {
            synchronized (lock) {
                if (!prepared && audioPath != null) {
                    try {
                        // The fourth argument works out to 30 * 1024 * 1024 = 31,457,280.
                        diskCache = DiskLruCache.open(new File(audioPath), 1, 1, 30 * 1024 * 1024,
                                3000);
                        prepared = true;
                    } catch (IOException e) {
                        LogHelper.error("IMAudioCache", "init() error:" + Log.getStackTraceString(e));
                    }
                }
            }
        }
        LogHelper.debug("IMAudioCache", "prepareLoadFile() time:" + (SystemClock.elapsedRealtime() - start));
    }


    /**
     * 请运行在子线程
     *
     * @param key      缓存key
     * @param filePath 要存入缓存的文件
     * @return 返回path
     */
    public String saveSync(@NonNull String key, @NonNull String filePath) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(filePath)) {
            LogHelper.error("IMAudioCache", "saveSync() param error,key:" + key + ",filePath:" + filePath);
            return "";
        }
        // A main-thread call is only logged; the copy still runs on that thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            LogHelper.error("IMAudioCache",
                " saveSync() please call this method in child thread,key:" + key + ",filePath:" + filePath);
        }
        return writeInner(key, filePath);
    }


    /**
     * 从文件中拷贝到磁盘
     *
     * @param outputStream out
     * @param filePath     file
     * @return is write
     */
    public final boolean writeDisk(OutputStream outputStream, String filePath) {
        // Succeeds only when the copied byte count equals the file length, e.g. 4096 bytes from a
        // 4096-byte file; the input stream is closed here, but the caller closes outputStream.
        File file = new File(filePath);
        try (InputStream inputStream = FileUtil.openInputStream(file)) {
            long size = IOUtil.copyLarge(inputStream, outputStream);
            long srcSize = file.length();
            if (size == srcSize) {
                return true;
            } else {
                LogHelper.error("IMAudioCache", "writeDisk() error srcSize:" + srcSize + ",copySize:" + size);
                return false;
            }
        } catch (IOException e) {
            LogHelper.error("IMAudioCache", "writeDisk() error:" + Log.getStackTraceString(e));
        }
        return false;
    }

    /**
     * 把文件内容存入lruCache中，之后删除源文件
     *
     * @param key      key
     * @param filePath path
     * @return result
     */
    public final String writeInner(@NonNull String key, @NonNull String filePath) {
        long start = SystemClock.elapsedRealtime();
        String resultPath = "";
        try {
            final File file = new File(filePath);
            // A missing path or a directory returns "" before the cache is even opened.
            if (!file.exists() || file.isDirectory()) {
                LogHelper.error("IMAudioCache", "writeInner() file not exits,key:" + key + ",filePath:" + filePath);
                return "";
            }
            if (!prepared) {
                prepareLoadFile();
            }
            // If preparing failed, diskCache is still null here and nothing is saved.
            if (diskCache == null) {
                return "";
            }
            // A null editor leaves the result empty and deletes nothing.
            DiskLruCache.Editor editor = diskCache.edit(key);
            if (editor != null) {
                OutputStream outputStream = editor.newOutputStream(0);
                boolean isOk = writeDisk(outputStream, filePath);
                try {
                    // Closed before commit; a close failure counts as a failed copy and aborts the
                    // edit.
                    outputStream.close();
                } catch (IOException e) {
                    isOk = false;
                }
                if (isOk) {
                    editor.commit();
                    // Reads the committed entry back so the returned path is the cache's own file,
                    // not the source.
                    DiskLruCache.Snapshot snapshot = diskCache.get(key);
                    File file1 = snapshot.getFile(0);
                    resultPath = file1.getAbsolutePath();
                } else {
                    editor.abort();
                    LogHelper.error("IMAudioCache", "writeInner() abort key:" + key + ",filePath:" + filePath);
                }
                // The source file is deleted only after the copy succeeded, so a failed save
                // keeps the input.
                if (isOk) {
                    // Deletion runs on TaskExecutor2 so the caller does not wait, and a delete
                    // error is only logged.
                    TaskExecutor2.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                FileUtil.deleteFile(file);
                            } catch (Exception e) {
                                LogHelper.error("IMAudioCache", "writeInner() deleteFile error:" + Log.getStackTraceString(e));
                            }
                        }
                    });
                }
            }
        } catch (IOException e) {
            LogHelper.error("IMAudioCache", "writeInner() error:" + Log.getStackTraceString(e));
        }
        LogHelper.debug("IMAudioCache",
            "writeInner() successful key:" + key + ",filePath:" + filePath + ",resultPath:" + resultPath);
        return resultPath;
    }
}
