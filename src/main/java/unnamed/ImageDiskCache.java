/*
 * Stores bitmaps on disk under string keys in a DiskLruCache whose size is derived from the
 * filesystem that holds the cache directory. The constructor starts a named background thread that
 * builds the directory, sizes it and opens the cache, then returns at once. Until that thread
 * assigns diskCache, and for good if opening fails, getInputStream returns null and putBitmap does
 * nothing. Reads and writes are synchronized on the instance, and each write compresses with the
 * current format and quality.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.StatFs;
import android.text.TextUtils;

import com.autonavi.core.network.impl.cache.impl.DiskLruCache;
import com.autonavi.utils.io.IOUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片磁盘缓存管理器
 * 
 * <p>负责图片文件的磁盘缓存管理，使用LRU算法管理缓存空间。
 * 主要功能：
 * <ul>
 * <li>初始化磁盘缓存</li>
 * <li>根据存储空间动态调整缓存大小</li>
 * <li>提供图片的存取操作</li>
 * <li>管理缓存目录结构</li>
 * </ul>
 * 
 */
public class ImageDiskCache {
    /** 磁盘缓存实例 */
    public DiskLruCache diskCache;
    /** 图片压缩格式，默认PNG格式 */
    public Bitmap.CompressFormat format;
    /** 图片压缩质量，取值0-100，100为最佳质量 */
    public int quality;
    /** 缓存目录名称 */
    public String cacheDirName;

    /** 默认压缩格式：PNG格式，无损压缩 */
    public static final Bitmap.CompressFormat DEFAULT_FORMAT = Bitmap.CompressFormat.PNG;
    
    /** 最小缓存大小：2MB */
    public static final int MIN_CACHE_SIZE = 2 * 1024 * 1024;
    /** 最大缓存大小：30MB */
    public static final int MAX_CACHE_SIZE = 30 * 1024 * 1024;

    /**
     * 构造函数 - 初始化磁盘缓存
     * 
     * @param context 应用程序上下文
     */
    public ImageDiskCache(Context context) {
        initCache();
        format = DEFAULT_FORMAT;
        quality = 100; // 设置最高质量
    }

    /**
     * 构建缓存目录
     * 
     * <p>根据配置构建缓存目录路径：
     * <ul>
     * <li>如果指定了缓存目录名，使用指定名称</li>
     * <li>否则使用默认路径：media/image</li>
     * </ul>
     * 
     * @return 缓存目录文件对象
     */
    public final File buildCacheDirectory() {
        String dir = StorageUtils.getCachePath();

        File cacheDir;
        if (TextUtils.isEmpty(cacheDirName)) {
            cacheDir = new File(dir, "media" + File.separator + "image");
        } else {
            cacheDir = new File(dir, cacheDirName);
        }
        return cacheDir;
    }

    /**
     * 计算缓存大小
     * 
     * <p>根据存储空间动态计算缓存大小：
     * <ul>
     * <li>使用总存储空间的1%作为缓存大小</li>
     * <li>最小不少于2MB</li>
     * <li>最大不超过30MB</li>
     * </ul>
     * 
     * @param cacheDir 缓存目录
     * @return 计算出的缓存大小（字节）
     */
    @TargetApi(18)
    public final long calculateCacheSize(File cacheDir) {
        // This value is kept if StatFs throws IllegalArgumentException, so a failed query yields
        // the 2 MB floor.
        long size = MIN_CACHE_SIZE;
        try {
            StatFs statFs = new StatFs(cacheDir.getAbsolutePath());
            // One percent of the total bytes, computed as blocks times block size: 64 GiB total
            // gives 687,194,767 bytes, which is cut to 30 MB below, and 150 MiB gives 1,572,864
            // bytes, which is raised to 2 MB.
            size = (1L * statFs.getBlockCountLong() * statFs.getBlockSizeLong()) / 100L;
        } catch (IllegalArgumentException ignored) {
        }
        return Math.max(Math.min(size, MAX_CACHE_SIZE), MIN_CACHE_SIZE);
    }

    /**
     * 初始化磁盘缓存
     * 
     * <p>在后台线程中初始化磁盘缓存。
     * 使用DiskLruCache管理缓存，支持LRU算法。
     */
    public final void initCache() {
        new Thread(new Runnable() {
            @Override public void run() {
                try {
                    File cacheDir = buildCacheDirectory();
                    long cacheSize = calculateCacheSize(cacheDir);
                    diskCache = DiskLruCache.open(cacheDir, 1, 1, cacheSize, 2000);
                } catch (IOException e) {
                    // On IOException diskCache stays null, so every later get and put quietly does
                    // nothing.
                    Logger4.error("IMImageDiskCache", "init error: " + e.getMessage());
                }
            }
        }, "IMImageDiskCache").start();
    }

    /**
     * 获取缓存的输入流
     * 
     * <p>根据缓存键获取对应的输入流，用于读取缓存的图片数据。
     * 
     * @param imageUrl 缓存键
     * @return 输入流，如果缓存不存在则返回null
     */
    public synchronized InputStream getInputStream(String imageUrl) {
        if (diskCache != null && !TextUtils.isEmpty(imageUrl)) {
            try {
                DiskLruCache.Snapshot snapshot = diskCache.get(imageUrl);
                if (null != snapshot) {
                    // Only value index 0 is read, matching the single stream that putBitmap
                    // writes.
                    return snapshot.getInputStream(0);
                }
            } catch (IOException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * 保存图片到磁盘缓存
     * 
     * <p>将Bitmap对象保存到磁盘缓存中，使用指定的压缩格式和质量。
     * 保存失败时会中止写入操作。
     * 
     * @param imageUrl 缓存键
     * @param bitmap 要缓存的图片对象
     * @throws IOException 当写入文件失败时抛出
     */
    public synchronized void putBitmap(String imageUrl, Bitmap bitmap) throws IOException {
        if (diskCache == null || TextUtils.isEmpty(imageUrl)) {
            return;
        }
        DiskLruCache.Editor edit = diskCache.edit(imageUrl);
        // When there is no editor for the key, nothing is written and no exception is raised.
        if (null == edit) {
            return;
        }
        BufferedOutputStream stream = new BufferedOutputStream(edit.newOutputStream(0), 32 * 1024);
        boolean success;
        try {
            success = bitmap.compress(format, quality, stream);
        } finally {
            // Closing before commit or abort flushes the 32 KB buffer into the entry first;
            // closeQuietly keeps a close failure from replacing the compress outcome.
            IOUtil.closeQuietly(stream);
        }
        // A false result from compress aborts the edit instead of committing a partial image.
        if (success) {
            edit.commit();
        } else {
            edit.abort();
        }
    }
}
