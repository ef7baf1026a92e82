/*
 * Runs enter and exit animations for page views inside one container ViewGroup. runViewTransition
 * animates outgoing views out and incoming views in, adding each incoming view to the container if
 * absent. runFragmentTransition plays pop animations and marks the given fragments inactive first.
 * In both, only the first incoming view's animation gets an AnimationEndCallback. That callback
 * reports start and end to the transition's listener and on end posts the transition's endAction
 * through the helper's Handler, so it runs after the animation callback returns.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import java.util.ArrayList;

public final class ViewTransitionHelper {
  public final ViewGroup container;

  /**
   * Built with the constructing thread's Looper, so that thread needs one; posted end actions run
   * on it.
   */
  public final Handler handler = new Handler();

  /**
   * Orders two listeners: outer starts before inner, and inner ends before outer. Errors from the
   * inner listener are swallowed so the outer listener's onEnd, which posts the end action, still
   * runs.
   */
  public class AnimationEndCallback implements Animation.AnimationListener {
    public final TransitionListener outerCallback;

    public final TransitionListener innerCallback;

    public AnimationEndCallback(TransitionListener outerCallback, TransitionListener innerCallback) {
      this.outerCallback = outerCallback;
      this.innerCallback = innerCallback;
    }

    @Override
    public void onAnimationStart(Animation anim) {
      if (this.outerCallback != null) {
        this.outerCallback.onStart();
      }
      try {
        if (this.innerCallback != null) {
          this.innerCallback.onStart();
        }
      } catch (Throwable ignored) {
      }
    }

    @Override
    public void onAnimationEnd(Animation anim) {
      try {
        if (this.innerCallback != null) {
          this.innerCallback.onEnd();
        }
      } catch (Throwable ignored) {
      }
      if (this.outerCallback != null) {
        this.outerCallback.onEnd();
      }
    }

    @Override
    public void onAnimationRepeat(Animation anim) {
    }
  }

  /**
   * Defers the wrapped runnable: onEnd posts this object to the handler instead of running it
   * inside the animation callback; a null runnable does nothing.
   */
  public class RunnableCallback implements TransitionListener, Runnable {
    public final Runnable runnable;

    public RunnableCallback(Runnable runnable) {
      this.runnable = runnable;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onEnd() {
      ViewTransitionHelper.getHandler(ViewTransitionHelper.this).post(this);
    }

    @Override
    public void run() {
      if (this.runnable != null) {
        this.runnable.run();
      }
    }
  }

  public static class TransitionInfo {
    public final TransitionListener callback;

    public final PageTransitionProvider animator;

    public final Runnable endAction;

    public TransitionInfo(TransitionListener callback, PageTransitionProvider animator, Runnable endAction) {
      this.callback = callback;
      this.animator = animator;
      this.endAction = endAction;
    }
  }

  public static class ViewTransition extends TransitionInfo {
    public final ArrayList<View> fromViews;

    public final ArrayList<View> toViews;

    public ViewTransition(TransitionListener callback, PageTransitionProvider animator,
        ArrayList<View> fromViews, ArrayList<View> toViews, Runnable endAction) {
      super(callback, animator, endAction);
      this.fromViews = fromViews;
      this.toViews = toViews;
    }
  }

  public static class FragmentTransition extends TransitionInfo {
    public final ArrayList<PageFragment> fragments;

    public final ArrayList<View> views;

    public FragmentTransition(TransitionListener callback, PageTransitionProvider animator,
        ArrayList<PageFragment> fragments, ArrayList<View> views, Runnable endAction) {
      super(callback, animator, endAction);
      this.fragments = fragments;
      this.views = views;
    }
  }

  public ViewTransitionHelper(ViewGroup container) {
    this.container = container;
  }

  public static Handler getHandler(ViewTransitionHelper helper) {
    return helper.handler;
  }

  /**
   * Clears any running animation, then adds the view with its own layout params when it is not yet
   * a child, or makes it visible again.
   */
  public final void attachView(View toView, int toOrientation) {
    toView.clearAnimation();
    if (container.indexOfChild(toView) < 0) {
      final ViewGroup.LayoutParams params = toView.getLayoutParams();
      container.addView(toView, params);
    } else {
      toView.setVisibility(View.VISIBLE);
    }
  }

  public final void runViewTransition(ViewTransition transition, int targetOrientation) {
    final TransitionListener callback = transition.callback;
    if (transition.fromViews != null) {
      for (View fromView : transition.fromViews) {
        // Exit animations get no listener, so they do not affect when endAction runs.
        final Animation animation = transition.animator.createExitAnimation(this.container, fromView);
        fromView.startAnimation(animation);
      }
    }
    // With an empty toViews list no listener is attached, and neither the callback nor endAction
    // fires.
    for (int i = 0; i < transition.toViews.size(); i++) {
      final View toView = transition.toViews.get(i);
      final Animation animation = transition.animator.createEnterAnimation(this.container, toView);
      // only the first animation reports the transition's start and end
      if (i == 0) {
        animation.setAnimationListener(new AnimationEndCallback(new RunnableCallback(transition.endAction), callback));
      }
      toView.startAnimation(animation);
      if (this.container.indexOfChild(toView) < 0) {
        final ViewGroup.LayoutParams params = toView.getLayoutParams();
        this.container.addView(toView, params);
      } else {
        toView.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Cancels the page and returns false when prepare fails or createView returns null; on success
   * stores the view on the record.
   */
  public final boolean preparePageView(PageRecord pageToClose) {
    if (!pageToClose.page.prepare(pageToClose)) {
      pageToClose.page.cancel();
      return false;
    }
    final View pageView = pageToClose.page.createView(this.container);
    if (pageView == null) {
      pageToClose.page.cancel();
      return false;
    }
    pageToClose.view = pageView;
    return true;
  }

  public final void runFragmentTransition(FragmentTransition transition) {
    final TransitionListener callback = transition.callback;
    // The first pop-enter animation carries the listener; an empty views list means endAction
    // never runs.
    for (int i = 0; i < transition.views.size(); i++) {
      final View view = transition.views.get(i);
      final Animation animation = transition.animator.createPopEnterAnimation(this.container, view);
      if (i == 0) {
        animation.setAnimationListener(new AnimationEndCallback(new RunnableCallback(transition.endAction), callback));
      }
      view.startAnimation(animation);
    }
    if (transition.fragments != null) {
      // Fragments are marked inactive before their exit animations start.
      PageStackManager.setPagesActive(transition.fragments, false);
      for (PageFragment fragment : transition.fragments) {
        final View view = fragment.getView();
        final Animation animation = transition.animator.createPopExitAnimation(this.container, view);
        view.startAnimation(animation);
      }
    }
  }

  public final ViewGroup getContainer() {
    return this.container;
  }

  /**
   * GONE keeps the view in the container so attachView can show it again; removeView detaches it.
   */
  public final void hideView(View toView) {
    toView.setVisibility(View.GONE);
  }

  public final void removeView(View view) {
    this.container.removeView(view);
  }
}
