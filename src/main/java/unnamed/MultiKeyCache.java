/*
 * LRU cache keyed by a model plus width and height, built on Glide's LruCache. Keys come from a
 * shared pool: get borrows a key for the lookup and returns it at once, put hands its key to the
 * cache, and that key goes back to the pool only when the cache evicts its entry.
 */
package unnamed;

import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.util.Util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.Queue;

public class MultiKeyCache<A, B> {
	public final LruCache<MultiKeyCache.CacheKey<A>, B> cache;

	public MultiKeyCache(long size) {
		this.cache = new LruCache<MultiKeyCache.CacheKey<A>, B>(size) {
			@Override
			public void onItemEvicted(@NonNull MultiKeyCache.CacheKey<A> key, @Nullable B value) {
				key.release();
			}
		};
	}

	@Nullable
	public B get(A model, int width, int height) {
		MultiKeyCache.CacheKey<A> key = MultiKeyCache.CacheKey.of(model, width, height);
		B result = this.cache.get(key);
		// The cache does not keep a lookup key, so it can be pooled again right away.
		key.release();
		return result;
	}

	public void put(A model, int width, int height, B value) {
		MultiKeyCache.CacheKey<A> key = MultiKeyCache.CacheKey.of(model, width, height);
		this.cache.put(key, value);
	}

	@VisibleForTesting
	public static final class CacheKey<A> {
		/**
		 * Shared by every cache instance and guarded by synchronizing on itself; a pooled key is
		 * overwritten by set before reuse.
		 */
		public static final Queue<MultiKeyCache.CacheKey<?>> keyPool = Util.createQueue(0);
		public int height;
		public int width;
		public A model;

		public static <A> MultiKeyCache.CacheKey<A> of(A model, int width, int height) {
			MultiKeyCache.CacheKey<A> result;
			synchronized (keyPool) {
				result = (MultiKeyCache.CacheKey) keyPool.poll();
			}

			if (result == null) {
				result = new MultiKeyCache.CacheKey<>();
			}

			result.set(model, width, height);
			return result;
		}

		public final void set(A model, int width, int height) {
			this.model = model;
			this.width = width;
			this.height = height;
		}

		public void release() {
			synchronized (keyPool) {
				keyPool.offer(this);
			}
		}

		@Override
		public boolean equals(Object o) {
			if (!(o instanceof MultiKeyCache.CacheKey)) {
				return false;
			} else {
				MultiKeyCache.CacheKey<?> other = (MultiKeyCache.CacheKey) o;
				// All three parts must match; model must be non-null, since equals and hashCode
				// call into it.
				return this.width == other.width && this.height == other.height && this.model.equals(other.model);
			}
		}

		@Override
		public int hashCode() {
			int result = this.height;
			result = 31 * result + this.width;
			result = 31 * result + this.model.hashCode();
			return result;
		}
	}
}
