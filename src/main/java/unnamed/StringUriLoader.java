/*
 * Glide model loader that turns string paths and URIs into Uri models and hands loading to a Uri
 * loader for the same data type. parseUri maps absolute paths and scheme-less strings to file URIs
 * and keeps other strings as parsed URIs. The three nested factories build instances backed by the
 * registry's Uri loader for InputStream, ParcelFileDescriptor or AssetFileDescriptor.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader.LoadData;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.InputStream;

/**
 * A {@link ModelLoader} for translating String Uris into specific data types.
 *
 * @param <Data> The type of data that the loader will translate the Uri into.
 */
public class StringUriLoader<Data> implements ModelLoader<String, Data> {
  public final ModelLoader<Uri, Data> uriLoader;

  public StringUriLoader(ModelLoader<Uri, Data> uriLoader) {
    this.uriLoader = uriLoader;
  }

  @Override
  public LoadData<Data> buildLoadData(
      @NonNull String model, int width, int height, @NonNull Options options) {
    Uri uri = parseUri(model);
    // No load data is built for an empty string or for a URI the delegate does not handle.
    if (uri == null || !uriLoader.handles(uri)) {
      return null;
    }
    return uriLoader.buildLoadData(uri, width, height, options);
  }

  @Override
  public boolean handles(@NonNull String model) {
    // Every string is accepted here; the real filtering happens in buildLoadData.
    return true;
  }

  @Nullable
  public static Uri parseUri(String model) {
    Uri uri;

    if (TextUtils.isEmpty(model)) {
      return null;
    }
    // A leading slash marks an absolute file path, e.g. "/sdcard/a.jpg" becomes a file URI.
    if (model.charAt(0) == '/') {
      uri = toFileUri(model);
    } else {
      uri = Uri.parse(model);
      String scheme = uri.getScheme();
      // A string with no scheme, such as "a/b.jpg", is also read as a file path; strings with a
      // scheme keep their parsed form.
      if(scheme==null)
        uri = toFileUri(model);
    }

    return  uri;
  }

  public static Uri toFileUri(String model) {
    return Uri.fromFile(new File(model));
  }

  /**
   * Factory for loading {@link InputStream}s from Strings.
   */
  public static class StreamFactory implements ModelLoaderFactory<String, InputStream> {

    @Override
    @NonNull
    public ModelLoader<String, InputStream> build(@NonNull MultiModelLoaderFactory registry) {
      // Each factory asks the registry for the Uri loader of its data type; teardown has nothing
      // to free.
      return new StringUriLoader<>(registry.build(Uri.class, InputStream.class));
    }

    @Override
    public void teardown() {
    }
  }

  /**
   * Factory for loading {@link ParcelFileDescriptor}s from Strings.
   */
  public static class ParcelFileDescriptorFactory implements ModelLoaderFactory<String, ParcelFileDescriptor> {

    @Override
    @NonNull
    public ModelLoader<String, ParcelFileDescriptor> build(@NonNull MultiModelLoaderFactory multiFactory) {
      return new StringUriLoader<>(multiFactory.build(Uri.class, ParcelFileDescriptor.class));
    }

    @Override
    public void teardown() {
    }
  }

  /**
   * Factory for loading {@link AssetFileDescriptor}s from Strings.
   */
  public static final class AssetFileDescriptorFactory implements ModelLoaderFactory<String, AssetFileDescriptor> {

    @Override
    public ModelLoader<String, AssetFileDescriptor> build(@NonNull MultiModelLoaderFactory multiFactory) {
      return new StringUriLoader<>(multiFactory.build(Uri.class, AssetFileDescriptor.class));
    }

    @Override
    public void teardown() {
    }
  }
}
