package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher.DataCallback;
import com.bumptech.glide.load.data.DataFetcher;

import android.content.res.AssetManager;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * A base class for DataFetchers that fetch data from local assets using an
 * AssetManager.
 */
public abstract class DataFetcherBase<T> implements DataFetcher<T> {
    public final String assetPath;
    public final AssetManager assetManager;
    public T data;

    /**
     * Both fields are fixed at construction; open is always called with these same values.
     */
    public DataFetcherBase(AssetManager assetManager, String assetPath) {
        this.assetManager = assetManager;
        this.assetPath = assetPath;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super T> callback) {
        try {
            // The opened data is kept so that b can close it later; it stays null if open throws.
            data = open(assetManager, assetPath);
            callback.onDataReady(data);
        } catch (IOException e) {
            // The result of this check is not used.
            Log.isLoggable("AssetPathFetcher", Log.DEBUG);
            callback.onLoadFailed(e);
        }
    }

    /**
     * Closing is skipped when nothing was opened, and a failure to close is swallowed so that
     * cleanup never throws.
     */
    @Override
    public void cleanup() {
        if (data == null) {
            return;
        }

        try {
            close(data);
        } catch (IOException e) {
            // Ignored.
        }
    }

    @Override
    public void cancel() {
        // Do nothing.
    }

    /**
     * Opens the data stored at the given asset path.
     */
    public abstract T open(AssetManager assetManager, String path) throws IOException;

    /**
     * Closes data previously returned by {@link #open(AssetManager, String)}.
     *
     * @param data The data to close.
     */
    public abstract void close(T data) throws IOException;

    /**
     * Data read from bundled assets is reported as a local source.
     */
    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
