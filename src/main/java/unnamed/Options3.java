package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

public final class Options3 implements Key {
  /**
   * Equality and hash depend only on the entries that were explicitly set.
   */
  public final ArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

  @Override
  public boolean equals(Object o) {
    if (o instanceof Options3) {
      Options3 other = (Options3) o;
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @SuppressWarnings("unchecked")
  public static <T> void updateDiskCacheKey(
      @NonNull Option<T> option,
      @NonNull Object value,
      @NonNull MessageDigest messageDigest) {
    // Unchecked cast: value must be of the option's type, which set() ensures through its
    // signature.
    option.update((T) value, messageDigest);
  }

  /**
   * Adds all keys and values of the given {@link Options3} object to {@code this}.
   *
   * @param options The {@link Options3} object to copy all keys and values from.
   */
  public void putAll(@NonNull Options3 options) {
    // Entries from options replace existing values stored under the same option.
    values.putAll((androidx.collection.SimpleArrayMap<Option<?>, Object>) options.values);
  }

  /**
   * Returns the current value for the given {@link Option}, or the default value specified in the
   * {@link Option} if no value has been set.
   *
   * @param option 要获取值的 Option
   * @param <T> The type of the parameter with the provided {@link Option}.
   */
  @Nullable
  public <T> T get(@NonNull Option<T> option) {
    // containsKey distinguishes an unset option from a set one, so the default is returned only
    // when nothing was stored.
    return values.containsKey(option)
        ? (T) values.get(option)
        : option.getDefaultValue();
  }

  /**
   * Sets the value for the given {@link Option} or replaces the existing value if one has already
   * been set.
   *
   * @param option The {@link Option} to set the value for.
   * @param value The value to set.
   * @param <T> The type of the value.
   */
  @NonNull
  public <T> Options3 set(@NonNull Option<T> option, @NonNull T value) {
    values.put(option, value);
    return this;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Only stored entries feed the digest. An option left at its default adds nothing, even though
    // get() returns the default.
    for (int i = 0; i < values.size(); i++) {
      Option<?> key = values.keyAt(i);
      Object value = values.valueAt(i);
      updateDiskCacheKey(key, value, messageDigest);
    }
  }

  @Override
  public String toString() {
    return "Options{"
        +
        "values="
        + values
        + "}";
  }
}
