package unnamed;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

import androidx.annotation.NonNull;

/** A simple {@link Resource} implementation that wraps an object that does not need any cleanup. */
public class SimpleResource<T> implements Resource<T> {
  public final T value;

  public SimpleResource(@NonNull T value) {
    Preconditions.checkNotNull(value);
    this.value = value;
  }

  @NonNull
  @Override
  @SuppressWarnings("unchecked")
  public Class<T> getResourceClass() {
    // Uses the runtime class of the value, which may be a subclass of T.
    return (Class<T>) value.getClass();
  }

  @NonNull
  @Override
  public final T get() {
    // Returns the same instance on every call. recycle leaves it untouched.
    return value;
  }

  @Override
  public final int getSize() {
    // Counted as a single byte.
    return 1;
  }

  @Override
  public void recycle() {
    // Do nothing
  }
}
