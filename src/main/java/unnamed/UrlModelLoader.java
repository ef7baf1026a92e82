/*
 * Lets Glide load java.net.URL models: each request wraps the URL in a GlideUrl and hands it to a
 * GlideUrl-to-InputStream loader, which the Factory gets from the MultiModelLoaderFactory
 * registry.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader.LoadData;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads InputStreams using the provided loader, by first converting the url to a {@link
 * GlideUrl}.
 */
public class UrlModelLoader implements ModelLoader<URL, InputStream> {
  public final ModelLoader<GlideUrl, InputStream> streamLoader;

  public UrlModelLoader(ModelLoader<GlideUrl, InputStream> streamLoader) {
    this.streamLoader = streamLoader;
  }

  @Override
  public LoadData<InputStream> buildLoadData(@NonNull URL model, int width, int height,
                                             @NonNull Options options) {
    // Width, height and options pass through unchanged; only the model type is converted.
    return streamLoader.buildLoadData(new GlideUrl(model), width, height, options);
  }

  @Override
  public boolean handles(@NonNull URL url) {
    // No URL is rejected at this stage.
    return true;
  }


  /**
   * Factory responsible for providing {@link UrlModelLoader}.
   */
  public static class Factory implements ModelLoaderFactory<URL, InputStream> {
    @NonNull
    @Override
    public ModelLoader<URL, InputStream> build(MultiModelLoaderFactory registry) {
      // The delegate is resolved from the registry when build is called, so it uses whichever
      // GlideUrl-to-InputStream loader is registered at that moment.
      return new UrlModelLoader(registry.build(GlideUrl.class, InputStream.class));
    }

    /**
     * The factory holds no resources, so teardown has nothing to release.
     */
    @Override
    public void teardown() {
    }
  }
}
