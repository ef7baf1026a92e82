/*
 * Glide memory cache that sizes entries by each resource's own byte size and reports evicted
 * resources to a listener.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.LruCache;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ResourceLruCache extends LruCache<Key, Resource<?>> implements ResourceMemoryCache {

    public ResourceRemovedListener listener;

    public ResourceLruCache(long size) {
        super(size);
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onTrimMemory(int level) {
        // The background level or deeper empties the cache; UI hidden or running critical cuts it
        // to half its max size, e.g. 40 MB down to 20 MB. Other levels leave it as is.
        if (level >= android.content.ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            clearMemory();
        } else if (level >= android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
                || level == android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL
        ) {
            trimToSize(getMaxSize() / 2);
        }
    }


    @Override
    public void setResourceRemovedListener(@NonNull ResourceRemovedListener listener) {
        this.listener = listener;
    }


    @Override
    public int getSize(@Nullable Resource<?> item) {
        // A null entry falls back to the base size rule.
        return item == null ? super.getSize(null) : item.getSize();
    }


    @Override
    public void onItemEvicted(@NonNull Key key, @Nullable Resource<?> oldValue) {
        // Fires only when a listener is set and the evicted value is non-null.
        if (listener != null && oldValue != null) {
            listener.onResourceRemoved(oldValue);
        }
    }
}
