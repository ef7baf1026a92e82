/*
 * Carries one request's model, signature, size, options, priority, disk cache and target classes,
 * and asks Glide's Registry which loaders take the model or a cached file and whether a data class
 * can be decoded into the wanted resource and transcode types. Every field is set once in the
 * constructor; only getCacheKeys does work beyond a lookup.
 */
package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** What a load step needs of its request: the model's keys, size, options and the loaders of Glide's Registry. */
public final class DecodeHelper<Transcode> {
    private final Registry registry;
    private final Object model;
    private final Key signature;
    private final DiskCache diskCache;
    private final int width;
    private final int height;
    private final Options options;
    private final Priority priority;
    private final Class<?> resourceClass;
    private final Class<Transcode> transcodeClass;

    public DecodeHelper(Registry registry, Object model, Key signature, DiskCache diskCache, int width, int height,
            Options options, Priority priority, Class<?> resourceClass, Class<Transcode> transcodeClass) {
        this.registry = registry;
        this.model = model;
        this.signature = signature;
        this.diskCache = diskCache;
        this.width = width;
        this.height = height;
        this.options = options;
        this.priority = priority;
        this.resourceClass = resourceClass;
        this.transcodeClass = transcodeClass;
    }

    /** The source keys (and their alternates) of every loader that takes the model. */
    public List<Key> getCacheKeys() {
        // Duplicates are skipped by contains checks, so keys keep the order the loaders give them:
        // loaders A and B both yielding source key K, with A also giving alternate K2, produce [K,
        // K2].
        List<Key> keys = new ArrayList<>();
        for (ModelLoader<Object, ?> loader : registry.getModelLoaders(model)) {
            ModelLoader.LoadData<?> data = loader.buildLoadData(model, width, height, options);
            // A loader that can't serve this model at this size and options returns null and adds
            // no keys.
            if (data == null) {
                continue;
            }
            if (!keys.contains(data.sourceKey)) {
                keys.add(data.sourceKey);
            }
            for (Key alternate : data.alternateKeys) {
                if (!keys.contains(alternate)) {
                    keys.add(alternate);
                }
            }
        }
        return keys;
    }

    public Key getSignature() {
        return signature;
    }

    public DiskCache getDiskCache() {
        return diskCache;
    }

    public List<ModelLoader<File, ?>> getModelLoaders(File file) {
        return registry.getModelLoaders(file);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Options getOptions() {
        return options;
    }

    public Priority getPriority() {
        return priority;
    }

    /** True when the registry can decode this data class into the resource and transcode classes. */
    public boolean hasLoadPath(Class<?> dataClass) {
        // A null path means the registry knows no decoder and transcoder chain for this data
        // class.
        return registry.getLoadPath(dataClass, resourceClass, transcodeClass) != null;
    }
}
