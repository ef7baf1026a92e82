/*
 * Glide data fetcher that opens a content Uri as a read-only AssetFileDescriptor and closes it
 * when Glide is done with it. The LocalUriFetcher base calls loadResource to open the descriptor
 * and close to release it. getDataClass tells Glide which type this fetcher yields.
 */
package unnamed;

import com.bumptech.glide.load.data.LocalUriFetcher;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class AssetFileDescriptorLoader extends LocalUriFetcher<AssetFileDescriptor> {

    /**
     * Constructor for the loader.
     *
     * @param contentResolver {@link ContentResolver} used to open
     *                        {@link AssetFileDescriptor}s from {@link Uri}s.
     * @param uri             that will be loaded
     */
    public AssetFileDescriptorLoader(ContentResolver contentResolver, Uri uri) {
        super(contentResolver, uri);
    }

    @NonNull
    @Override
    public Class<AssetFileDescriptor> getDataClass() {
        return AssetFileDescriptor.class;
    }

    @Override
    public void close(AssetFileDescriptor data) throws IOException {
        data.close();
    }

    @Override
    public AssetFileDescriptor loadResource(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        AssetFileDescriptor descriptor = contentResolver.openAssetFileDescriptor(uri, "r");

        // A provider can return null instead of throwing. Turning that null into
        // FileNotFoundException makes Glide report a load failure rather than pass a null
        // descriptor on.
        if (descriptor == null) {
            throw new FileNotFoundException("FileDescriptor is null for: " + uri);
        }

        return descriptor;
    }
}
