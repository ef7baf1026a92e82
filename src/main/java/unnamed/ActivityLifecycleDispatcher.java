/*
 * Forwards activity lifecycle events to every page loader in the map returned by
 * PageRegistry.getPageLoaders(). The class keeps no state of its own, and each call reads the
 * registry afresh, so loaders added or removed between calls are picked up. Null map values are
 * skipped, and because the map is a HashMap, loaders are notified in no defined order.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ActivityLifecycleDispatcher {
   /**
    * Pause, resume, destroy and stop all share this shape: return at once on an empty map, then
    * call one callback on each non-null loader.
    */
   public void dispatchPause() {
      HashMap<PageView, PageLifecycle> loaders = PageRegistry.getPageLoaders();
      if(loaders.size() <= 0) {
         return;
      }

      Iterator<Map.Entry<PageView, PageLifecycle>> iterator = loaders.entrySet().iterator();
      while (iterator.hasNext()) {
         Map.Entry<PageView, PageLifecycle> entry = iterator.next();
         Object loader = entry.getValue();
         // Only non-null values reach the callback, so a null entry in the map is passed over
         // without error.
         if(loader != null && loader instanceof PageLifecycle) {
            PageLifecycle lifecycle = (PageLifecycle) loader;
            if(lifecycle != null) {
               lifecycle.onActivityPause();
            }
         }
      }
   }

   public void dispatchResume() {
      HashMap<PageView, PageLifecycle> loaders = PageRegistry.getPageLoaders();
      if(loaders.size() <= 0) {
         return;
      }

      Iterator<Map.Entry<PageView, PageLifecycle>> iterator = loaders.entrySet().iterator();
      while (iterator.hasNext()) {
         Map.Entry<PageView, PageLifecycle> entry = iterator.next();
         Object loader = entry.getValue();
         if(loader != null && loader instanceof PageLifecycle) {
            PageLifecycle lifecycle = (PageLifecycle) loader;
            if(lifecycle != null) {
               lifecycle.onActivityResume();
            }
         }
      }
   }

   public void dispatchDestroy() {
      HashMap<PageView, PageLifecycle> loaders = PageRegistry.getPageLoaders();
      if(loaders.size() <= 0) {
         return;
      }

      Iterator<Map.Entry<PageView, PageLifecycle>> iterator = loaders.entrySet().iterator();
      while (iterator.hasNext()) {
         Map.Entry<PageView, PageLifecycle> entry = iterator.next();
         Object loader = entry.getValue();
         if(loader != null && loader instanceof PageLifecycle) {
            PageLifecycle lifecycle = (PageLifecycle) loader;
            if(lifecycle != null) {
               // Destroy calls onDestroy rather than an activity-prefixed callback such as those
               // used for pause and resume.
               lifecycle.onDestroy();
            }
         }
      }
   }

   public void dispatchStop() {
      HashMap<PageView, PageLifecycle> loaders = PageRegistry.getPageLoaders();
      if(loaders.size() <= 0) {
         return;
      }

      Iterator<Map.Entry<PageView, PageLifecycle>> iterator = loaders.entrySet().iterator();
      while (iterator.hasNext()) {
         Map.Entry<PageView, PageLifecycle> entry = iterator.next();
         Object loader = entry.getValue();
         if(loader != null && loader instanceof PageLifecycle) {
            PageLifecycle lifecycle = (PageLifecycle) loader;
            if(lifecycle != null) {
               lifecycle.onStop();
            }
         }
      }
   }

   /** The activity started: every page loader is told (onActivityStart). */
   public void onActivityStarted() {
      // There is no empty-map early return here, unlike the other dispatchers; an empty map simply
      // gives no iterations.
      for (PageLifecycle lifecycle : PageRegistry.getPageLoaders().values()) {
         if (lifecycle != null) {
            lifecycle.onActivityStart();
         }
      }
   }
}
