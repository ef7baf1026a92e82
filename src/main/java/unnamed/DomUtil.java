package unnamed;

import android.view.View;
import android.view.ViewParent;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.dom.AjxDomNode;
import com.autonavi.minimap.ajx3.dom.ajxnode.AjxScrollerDomNode;
import com.autonavi.minimap.ajx3.widget.AjxView;

/**
 * Reads what the tracker needs from the DOM node behind a view of an AJX page.
 */
public final class DomUtil {

    private DomUtil() {
    }

    /** The node the view shows; for a view that is no node's own, the nearest ancestor's node. */
    public static AjxDomNode getDomNode(View view) {
        // Walks up from the view itself until some view maps to a node, so a plain child view
        // inside a node's view reports that node.
        View current = view;
        while (current != null) {
            AjxDomNode node = AjxDomNode.fromView(current);
            if (node != null) {
                return node;
            }
            ViewParent parent = current.getParent();
            // At the top of the hierarchy the parent is not a View, which ends the walk with null.
            current = parent instanceof View ? (View) parent : null;
        }
        return null;
    }

    /** The JS path of the page the view is in, or "" outside an AJX page. */
    public static String getPathUrl(View view) {
        View current = view;
        while (current != null) {
            if (current instanceof AjxView) {
                IAjxContext context = ((AjxView) current).getAjxContext();
                // The nearest AjxView up the tree decides. A missing context and a missing path
                // both give "".
                return context == null || context.getJsPath() == null ? "" : context.getJsPath();
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return "";
    }

    /** The texts of the node and its descendants, in document order, joined by commas. */
    public static String getText(AjxDomNode node) {
        StringBuilder sb = new StringBuilder();
        appendText(node, sb);
        return sb.toString();
    }

    /**
     * Pre-order: a node's own text comes before its children's. Empty texts are skipped, so "A"
     * with children "" and "B" gives "A,B", not "A,,B".
     */
    private static void appendText(AjxDomNode node, StringBuilder sb) {
        if (node == null) {
            return;
        }
        Object text = node.getAttributeValue("text");
        if (text != null && String.valueOf(text).length() > 0) {
            // Commas only go between texts, never first or last.
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(text);
        }
        for (AjxDomNode child : node.getChildren()) {
            appendText(child, sb);
        }
    }

    public static String getElementName(AjxDomNode node) {
        return node == null ? "" : node.getTagName();
    }

    /** A switch's "checked" value as text; "" for other nodes. */
    public static String getSwitchState(AjxDomNode node) {
        Object checked = node == null ? null : node.getAttributeValue("checked");
        return checked == null ? "" : String.valueOf(checked);
    }

    /** The nearest scroller above the node, whose visible area bounds the node's exposure. */
    public static AjxDomNode findParentContainer(AjxDomNode node) {
        // Starts at the parent, so a scroller is never its own container. Null when no scroller is
        // above the node.
        AjxDomNode current = node == null ? null : node.getParent();
        while (current != null && !(current instanceof AjxScrollerDomNode)) {
            current = current.getParent();
        }
        return current;
    }
}
