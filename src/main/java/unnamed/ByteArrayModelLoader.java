/*
 * Lets Glide load images from in-memory byte arrays. The loader accepts every byte array, keys it
 * with an ObjectKey built from the array, and supplies a fetcher that converts the bytes when the
 * load runs. Two factories plug in converters that produce either an InputStream or a ByteBuffer
 * over the same array, without copying it.
 */
package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher.DataCallback;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader.LoadData;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class ByteArrayModelLoader<Data> implements ModelLoader<byte[], Data> {
    public final ByteArrayConverter<Data> converter;

    public ByteArrayModelLoader(final ByteArrayConverter<Data> converter) {
        this.converter = converter;
    }

    @Override
    public LoadData<Data> buildLoadData(@NonNull final byte[] bytes, int width, int height, @NonNull Options options) {
        return new LoadData<>(
                new ObjectKey(bytes),
                new ByteArrayFetcher<>(bytes, converter));
    }

    @Override
    public boolean handles(@NonNull byte[] bytes) {
        // Claims every byte array, so this loader takes any byte[] model it is registered for.
        return true;
    }

    public static class ByteArrayFetcher<Data> implements DataFetcher<Data> {
        public final byte[] bytes;
        public final ByteArrayConverter<Data> converter;

        public ByteArrayFetcher(final byte[] bytes, final ByteArrayConverter<Data> converter) {
            this.bytes = bytes;
            this.converter = converter;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super Data> callback) {
            // Conversion runs synchronously on the calling thread, and the result is reported
            // directly as ready. Nothing is reported through onLoadFailed, so an exception from
            // the converter propagates to the caller.
            callback.onDataReady(converter.convert(bytes));
        }

        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {
            // Do nothing.
        }

        @NonNull
        @Override
        public Class<Data> getDataClass() {
            return converter.getDataClass();
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            // Reported as local data, since the bytes are already in memory.
            return DataSource.LOCAL;
        }
    }

    /**
     * 抽象转换类。
     */
    public interface ByteArrayConverter<Data> {
        /**
         * 将byte[]转换为目标对象。
         */
        Data convert(byte[] model);

        /**
         * 返回此对象转换为目标对象的类型。
         */
        Class<Data> getDataClass();
    }

    public static class ByteArrayInputStreamFactory
            implements ModelLoaderFactory<byte[], InputStream> {

        @NonNull
        @Override
        public ModelLoader<byte[], InputStream> build(
                @NonNull MultiModelLoaderFactory multiFactory) {
            // The stream reads the array directly, so the array must not be modified while a load
            // is in progress.
            return new ByteArrayModelLoader<>(new ByteArrayConverter<InputStream>() {
                @Override
                public Class<InputStream> getDataClass() {
                    return InputStream.class;
                }

                @Override
                public InputStream convert(byte[] model) {
                    return new ByteArrayInputStream(model);
                }
            });
        }

        /**
         * Nothing to release, because the factory holds no state.
         */
        @Override
        public void teardown() {
        }
    }

    public static class ByteArrayBufferFactory
            implements ModelLoaderFactory<byte[], ByteBuffer> {

        @NonNull
        @Override
        public ModelLoader<byte[], ByteBuffer> build(
                @NonNull MultiModelLoaderFactory multiFactory) {
            return new ByteArrayModelLoader<>(new ByteArrayConverter<ByteBuffer>() {
                @Override
                public Class<ByteBuffer> getDataClass() {
                    return ByteBuffer.class;
                }

                @Override
                public ByteBuffer convert(byte[] model) {
                    // wrap uses the array as the buffer's backing store, so a change to either one
                    // shows in the other.
                    return ByteBuffer.wrap(model);
                }
            });
        }

        @Override
        public void teardown() {
        }
    }
}
