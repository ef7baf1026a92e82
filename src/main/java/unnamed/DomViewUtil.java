package unnamed;

import android.util.DisplayMetrics;
import android.view.View;

import com.autonavi.minimap.ajx3.dom.AjxDomNode;

import com.valdevia.global.AMapAppGlobal;

import java.util.List;

/**
 * Screen helpers for views drawn by AJX pages.
 */
public final class DomViewUtil {

    private DomViewUtil() {
    }

    /** The screen size in pixels as {height, width}. */
    public static int[] getScreenSize() {
        DisplayMetrics dm = AMapAppGlobal.getApplication().getResources().getDisplayMetrics();
        // Height comes first, unlike the usual width-height order; callers read [0] as height.
        return new int[] {dm.heightPixels, dm.widthPixels};
    }

    /** The view's top-left corner on screen as {x, y}. */
    public static int[] getLocationOnScreen(View view) {
        int[] xy = new int[2];
        // Absolute screen coordinates, not relative to the window or the parent.
        view.getLocationOnScreen(xy);
        return xy;
    }

    /** The node's "id" attribute, or "" without one. */
    public static String getDomId(AjxDomNode node) {
        Object id = node == null ? null : node.getAttributeValue("id");
        return id == null ? "" : String.valueOf(id);
    }

    /** The top of the node's tree (the page's root node); null for null. */
    public static AjxDomNode findRootNode(AjxDomNode node) {
        AjxDomNode current = node;
        // A node without a parent is its own root.
        while (current != null && current.getParent() != null) {
            current = current.getParent();
        }
        return current;
    }

    /** The node itself or its nearest ancestor that carries a "track_id", or null. */
    public static AjxDomNode findTrackNode(AjxDomNode node) {
        AjxDomNode current = node;
        // The node itself is checked before its ancestors.
        while (current != null && current.getAttributeValue("track_id") == null) {
            current = current.getParent();
        }
        return current;
    }

    /**
     * The first non-empty "text" among the nodes from index start on, searching each node's
     * children before its next sibling; with visibleOnly, nodes without a shown view are skipped.
     * Null when there is none.
     */
    public static String findFirstText(List<AjxDomNode> nodes, int start, boolean visibleOnly) {
        if (nodes == null) {
            return null;
        }
        // A negative start counts as 0.
        for (int i = Math.max(0, start); i < nodes.size(); i++) {
            AjxDomNode node = nodes.get(i);
            // A hidden node is skipped together with its whole subtree, not just its own text.
            if (visibleOnly && (node.getEnterView() == null || !node.getEnterView().isShown())) {
                continue;
            }
            Object text = node.getAttributeValue("text");
            if (text != null && String.valueOf(text).length() > 0) {
                return String.valueOf(text);
            }
            // Depth first: a node's children are searched before its next sibling.
            String inner = findFirstText(node.getChildren(), 0, visibleOnly);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
