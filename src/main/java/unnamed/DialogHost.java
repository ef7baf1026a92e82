/*
 * A contract for a dialog-style page layer that lives inside an Activity. It exposes the layer's
 * context and root view, a PageParams presenter, observer registration for PageLayer objects,
 * event dispatch, and navigation to other DialogHost classes with flags, and it also inherits
 * PageNavigator and PageTypes.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public interface DialogHost extends PageNavigator, PageTypes {

  boolean isAlive();

  Activity getActivity();

  void finish();

  /**
   * Get dialog layer's context.
   *
   * @return context
   */
  Context getContext();

  void onReady();

  void addObserver(PageLayer observer);

  void removeObserver(PageLayer observer);

  View getRootView();

  PageParams getPresenter();

  void setPresenter(PageParams presenter);

  void showWithCallback(final Callback2 callback, final PageParams pageParams);

  boolean dispatchEvent(PageLayer event);

  void navigateTo(Class<? extends DialogHost> dialogClass, PageParams params, int flags);
}
