/*
 * Process-wide registry that maps a service name to EventHandler instances. On the first lookup it
 * asks the ServiceClassLookup from ServiceLocator for candidate classes, creates each one that is
 * an EventHandler through its no-arg constructor, and caches the list if it is not empty. dispatch
 * then passes a valid intent to every handler found for the intent's host.
 */
package unnamed;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HandlerRegistry {

  /**
   * Only non-empty lists are stored, so a service with no usable handler goes through the lookup
   * again on every call.
   */
  public Map<String, List<EventHandler>> handlerCache = null;

  public HandlerRegistry() {
    handlerCache = new HashMap<String, List<EventHandler>>();
  }

  // Initialization-on-demand holder.
  public static class InstanceHolder {
    public static HandlerRegistry instance = new HandlerRegistry();
  }

  public static HandlerRegistry getInstance() {
    return InstanceHolder.instance;
  }

  /**
   * 根据service标志，查找匹配的 EventHandler
   *
   * @param service 服务标志
   * @return EventHandler
   */
  public final List<EventHandler> findHandlers(final String service) {

    // 优先从缓存中寻找
    List<EventHandler> handlers = handlerCache.get(service);
    if (handlers != null) {
      return handlers;
    }

    final ServiceClassLookup serviceClassLookup = ServiceLocator.getService(ServiceClassLookup.class);
    if (serviceClassLookup == null) {
      return null;
    }

    List<Class> candidates = serviceClassLookup.findServiceClasses(service);
    if (candidates == null) {
      return null;
    }

    handlers = new ArrayList<EventHandler>();
    Class handlerClass = EventHandler.class;
    for (Class candidate : candidates) {
      if (handlerClass.isAssignableFrom(candidate)) {
        try {
          // Classes that cannot be accessed or instantiated are skipped; any other exception
          // thrown by the constructor propagates out of findHandlers.
          handlers.add((EventHandler) candidate.newInstance());
        } catch (IllegalAccessException e) {
          continue;
        } catch (InstantiationException e) {
          continue;
        }
      }
    }

    // 至少有1个可用的handler，才放入缓存
    if (handlers.size() < 1) {
      return null;
    }

    // 放入缓存
    handlerCache.put(service, handlers);

    return handlers;
  }

  /**
   * 事件分发
   *
   * @param intent 待分发的事件
   * @return 是否有 handler 处理了该事件
   */
  public boolean dispatch(final IntentUri intent) {
    boolean result = false;

    if (intent == null || !intent.isValid()) {
      return result;
    }

    List<EventHandler> handlers = findHandlers(intent.getHost());
    if (handlers == null) {
      return false;
    }

    for (EventHandler handler : handlers) {
      // 返回值未使用
      SystemClock.currentThreadTimeMillis();
      // Every handler runs, even after one returns true; the result is true if any handler
      // returned true.
      result |= handler.handle(intent);
    }

    return result;
  }
}
