package unnamed;

/**
 * Marks the bridges that pages reach through the component registry (AjxBridge, ShareAction,
 * LocationStatusListener).
 */
public interface AjxBridgeBase {
}
