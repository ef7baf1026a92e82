package unnamed;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A base {@link ViewTarget} for displaying resources in {@link ImageView}s.
 *
 * 显示资源到view中的ImageviewTarget
 *
 * @param <Z> The type of resource that will be shown in the
 * {@link ImageView}.
 */
public abstract class ImageViewTarget<Z> extends ViewTarget<ImageView, Z>
        implements Transition.ViewAdapter {
  /**
   * The current {@link Animatable} if  {@link #setResource(Object)} was called with an
   * {@link Animatable} resource.
   */
  @Nullable
  public Animatable animatable;

  public ImageViewTarget(ImageView view) {
    super(view);
  }

  @Override
  public void onLoadFailed(@Nullable Drawable errorDrawable) {
    // Order matters: setResource(null) clears the resource and the animation before the error
    // drawable is shown.
    super.onLoadFailed(errorDrawable);
    //置空资源
    setResource(null);
    //使用errorDrawable为ImageView的Drawable
    setDrawable(errorDrawable);
  }

  @Override
  public void onLoadCleared(@Nullable Drawable placeholder) {
    super.onLoadCleared(placeholder);
    // The running animation is stopped first, so a cleared target does not keep animating a
    // detached resource.
    if (animatable != null) {
      animatable.stop();
    }
    //置空资源
    setResource(null);
    //使用placeholder为ImageView的Drawable
    setDrawable(placeholder);
  }

  /**
   * @param resource The new resource that should be displayed.
   */
  @Override
  public void onResourceReady(@NonNull Z resource, @Nullable Transition<? super Z> transition) {
    //转换已处理资源时只开始动画，否则直接设置资源
    if (transition != null && transition.transition(resource, this)) {
      //开始动画
      startAnimation(resource);
    } else {
      // The transition returned false or was null, so the resource is shown directly without
      // animating.
      setResource(resource);
    }
  }

  @Override
  public void onLoadStarted(@Nullable Drawable placeholder) {
    super.onLoadStarted(placeholder);
    //置空资源
    setResource(null);
    //使用placeholder为ImageView的Drawable
    setDrawable(placeholder);
  }

  /**
   * 开始动画
   */
  public final void startAnimation(@Nullable Z resource) {
    // Only Animatable resources are kept; anything else resets the field, so onStart and onStop
    // act only on the current resource.
    if (resource instanceof Animatable) {
      animatable = (Animatable) resource;
      animatable.start();
    } else {
      animatable = null;
    }
  }

  /**
   * 设置Drawable给ImageView
   */
  public void setDrawable(Drawable drawable) {
    view.setImageDrawable(drawable);
  }

  /** The drawable the view shows now, that a transition fades from. */
  @Override
  public Drawable getCurrentDrawable() {
    return view.getDrawable();
  }

  @Override
  public void onStart() {
    // Resumes the animation of the current resource when the lifecycle restarts; does nothing when
    // it is not animatable.
    if (animatable != null) {
      animatable.start();
    }
  }

  @Override
  public void onStop() {
    if (animatable != null) {
      animatable.stop();
    }
  }

  /**
   * 设置显示资源
   *
   * @param resource The resource to show.
   */
  public final void setResource(@Nullable Z resource) {
    //设置ImageView需要显示的资源
    showResource(resource);
    //开始播放动画
    startAnimation(resource);
  }

  /**
   * 设置显示图片资源
   */
  public abstract void showResource(@Nullable Z resource);
}
