/*
 * Decodes data of one type into a transcoded resource by trying a list of DecodePath objects in
 * order until one gives a result. load borrows a list from a pool to gather each path's failure
 * and returns the list afterwards. If every path fails, a GlideException carries the gathered
 * causes and a message naming the data, resource and transcode classes.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoadPath<Data, ResourceType, Transcode> {
  public final Pools.Pool<List<Throwable>> listPool;
  public final List<? extends DecodePath<Data, ResourceType, Transcode>> decodePaths;
  public final String failureMessage;

  /**
   * @param dataClass  数据类
   * @param resourceClass  资源类
   * @param transcodeClass  转换后资源类
   */
  public LoadPath(
      Class<Data> dataClass,
      Class<ResourceType> resourceClass,
      Class<Transcode> transcodeClass,
      List<DecodePath<Data, ResourceType, Transcode>> decodePaths,
      Pools.Pool<List<Throwable>> listPool) {
    this.listPool = listPool;
    // At least one decode path is required; an empty list is rejected here.
    Preconditions.checkNotEmpty(decodePaths);
    this.decodePaths = decodePaths;
    // For InputStream, Bitmap and Drawable classes this reads "Failed
    // LoadPath{InputStream->Bitmap->Drawable}".
    failureMessage =
        "Failed LoadPath{" + dataClass.getSimpleName() + "->" + resourceClass.getSimpleName() + "->"
            + transcodeClass.getSimpleName() + "}";
  }

  public Resource<Transcode> load(DataRewinder<Data> fetcher, @NonNull Options options, int width,
      int height, DecodePath.DecodeCallback<ResourceType> decodeCallback) throws GlideException {
    List<Throwable> throwables = listPool.acquire();
    Preconditions.checkNotNull(throwables);
    try {
      return tryDecodePaths(fetcher, options, width, height, decodeCallback, throwables);
    } finally {
      // The list goes back to the pool whether decoding succeeds or throws.
      listPool.release(throwables);
    }
  }

  public final Resource<Transcode> tryDecodePaths(
      DataRewinder<Data> fetcher,
      @NonNull Options options,
      int width,
      int height,
      DecodePath.DecodeCallback<ResourceType> decodeCallback,
      List<Throwable> throwables) throws GlideException {
    Resource<Transcode> result = null;
    for (int i = 0, size = decodePaths.size(); i < size; i++) {
      DecodePath<Data, ResourceType, Transcode> path = decodePaths.get(i);
      try {
        //使用DecodePath 尝试将数据解码成目标类型
        result = path.decode(fetcher, width, height, options, decodeCallback);
      } catch (GlideException e) {
        throwables.add(e);
      }
      // The first non-null result wins and later paths are never tried; a path that returns null
      // without throwing adds no cause.
      if (result != null) {
        break;
      }
    }

    if (result == null) {
      // The causes are copied because the pooled list is released once load returns.
      throw new GlideException(failureMessage, new ArrayList<>(throwables));
    }

    return result;
  }

  @Override
  public String toString() {
    return "LoadPath{" +
        "decodePaths=" + Arrays.toString(decodePaths.toArray()) +
        '}';
  }
}
