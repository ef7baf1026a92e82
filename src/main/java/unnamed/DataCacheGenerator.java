/*
 * Walks the cache keys in order and looks each one up in the disk cache as a DataCacheKey built
 * with the request signature. For the first key whose file exists, it tries that file's model
 * loaders until one builds load data whose data class has a load path, then starts that fetcher
 * with this object as its callback. Results go back to the Callback, tagged DATA_DISK_CACHE and
 * carrying the current source key. The positions live in sourceIdIndex and modelLoaderIndex, so a
 * later startNext resumes after the last key and loader tried.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.List;

/**
 * Generates {@link unnamed.DataFetcher DataFetchers} from cache files
 * containing original unmodified source data.
 */
public class DataCacheGenerator implements DataGenerator, DataFetcher.DataCallback<Object> {

  public final List<Key> cacheKeys;
  public final DecodeHelper<?> helper;
  public final Callback callback;

  /**
   * Starts at -1 because the loop increments before it reads, so the first key read is at index 0.
   */
  public int sourceIdIndex = -1;
  public Key sourceKey;
  public List<ModelLoader<File, ?>> modelLoaders;
  public int modelLoaderIndex;
  public volatile ModelLoader.LoadData<?> loadData;

  public File cacheFile;

  public DataCacheGenerator(DecodeHelper<?> helper, Callback callback) {
    this(helper.getCacheKeys(), helper, callback);
  }

  public DataCacheGenerator(List<Key> cacheKeys, DecodeHelper<?> helper, Callback callback) {
    this.cacheKeys = cacheKeys;
    this.helper = helper;
    this.callback = callback;
  }

  /**
   * @return 是否已有 model loader 开始加载缓存数据
   */
  @Override
  public boolean startNext() {
    // 依次查找下一个存在缓存文件的 key
    while (modelLoaders == null || !hasNextModelLoader()) {
      sourceIdIndex++;
      // 如果没有任何本地缓存了，则返回false
      if (sourceIdIndex >= cacheKeys.size()) {
        return false;
      }

      Key sourceId = cacheKeys.get(sourceIdIndex);
      Key originalKey = new DataCacheKey(sourceId, helper.getSignature());

      // 从磁盘缓存读取对应的缓存文件
      cacheFile = helper.getDiskCache().get(originalKey);
      // When no file exists, modelLoaders keeps its old, exhausted or null value, so the loop
      // moves on to the next key.
      if (cacheFile != null) {
        sourceKey = sourceId;
        modelLoaders = helper.getModelLoaders(cacheFile);
        modelLoaderIndex = 0;
      }
    }

    loadData = null;
    boolean started = false;
    // 依次尝试 model loader，直到有一个开始加载
    while (!started && hasNextModelLoader()) {
      loadData = modelLoaders.get(modelLoaderIndex++).buildLoadData(cacheFile,
          helper.getWidth(), helper.getHeight(), helper.getOptions());


      // A loader may return null or data of a class the helper cannot decode; either way the loop
      // tries the next loader, since modelLoaderIndex has already advanced.
      if (loadData != null && helper.hasLoadPath(loadData.fetcher.getDataClass())) {
        started = true;
        loadData.fetcher.loadData(helper.getPriority(), this);
      }
    }
    return started;
  }

  /**
   * 普通缓存图片数据Data加载完成
   * @param data 缓存图片文件数据
   */
  @Override
  public void onDataReady(Object data) {
    // The same source key is passed both as the key and as the attempted key.
    callback.onDataFetcherReady(sourceKey, data, loadData.fetcher, DataSource.DATA_DISK_CACHE,
        /*attemptedKey=*/ sourceKey);
  }

  /**
   * 普通缓存图片数据Data加载失败
   * @param e 异常
   */
  @Override
  public void onLoadFailed(@NonNull Exception e) {
    callback.onDataFetcherFailed(sourceKey, e, loadData.fetcher, DataSource.DATA_DISK_CACHE);
  }

  @Override
  public void cancel() {
    // loadData is volatile and startNext can replace it, so it is read once into a local to keep
    // the null check and the cancel call on the same object.
    ModelLoader.LoadData<?> local = loadData;
    if (local != null) {
      local.fetcher.cancel();
    }
  }

  /**
   * Only called once modelLoaders is set; both loops in startNext check for null or guarantee a
   * list before they call this.
   */
  public final boolean hasNextModelLoader() {
    return modelLoaderIndex < modelLoaders.size();
  }

}
