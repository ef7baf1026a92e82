package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;

/** Finds the data of a load step by step (DataCacheGenerator: from the disk cache). */
public interface DataGenerator {

    /** Starts the next fetch; false when there is nothing left to try. */
    boolean startNext();

    void cancel();

    /** Hears what a generator fetched, or that it failed. */
    interface Callback {
        /**
         * data is passed untyped; its runtime class decides whether and how it can be decoded.
         */
        void onDataFetcherReady(Key sourceKey, Object data, DataFetcher<?> fetcher, DataSource dataSource,
                Key attemptedKey);

        void onDataFetcherFailed(Key attemptedKey, Exception e, DataFetcher<?> fetcher, DataSource dataSource);
    }
}
