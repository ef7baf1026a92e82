package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * configure receives the Glide instance together with that same instance's Registry.
 */
@Deprecated
public interface GlideModule {
  /**
   * @param context The Application Context associated with this Glide instance.
   * @param glide The {@link Glide} instance.
   * @param registry The {@link Registry} of that instance.
   */
  void configure(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry);
}
