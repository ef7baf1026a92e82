/*
 * Supplies the DataFetcherBase hooks for reading app assets: open returns the AssetManager stream
 * for a path, close closes it, and the data class is InputStream.
 */
package unnamed;

import android.content.res.AssetManager;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

public class AssetStreamFetcher extends DataFetcherBase<InputStream> {
  public AssetStreamFetcher(AssetManager assetManager, String assetPath) {
    super(assetManager, assetPath);
  }

  @Override
  public void close(InputStream data) throws IOException {
    data.close();
  }

  @Override
  public InputStream open(AssetManager assetManager, String path)
      throws IOException {
    return assetManager.open(path);
  }

  @NonNull
  @Override
  public Class<InputStream> getDataClass() {
    return InputStream.class;
  }
}
