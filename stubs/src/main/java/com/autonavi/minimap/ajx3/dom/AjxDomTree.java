// Stand-in for the AJX engine's DOM tree: gives every native view of a page a node id.
package com.autonavi.minimap.ajx3.dom;

import android.view.View;

import com.autonavi.minimap.ajx3.widget.AjxView;

import java.util.HashMap;
import java.util.Map;

public class AjxDomTree {
    private final Map<View, Long> nodeIds = new HashMap<>();
    private final Map<Long, View> views = new HashMap<>();
    private long nextId = 1;
    private AjxView rootView;

    /** Adds a view as a node; a view already in the tree keeps its id. */
    public long addNode(View view) {
        Long id = nodeIds.get(view);
        if (id == null) {
            id = nextId++;
            nodeIds.put(view, id);
            views.put(id, view);
        }
        return id;
    }

    /** The node id of a view, or -1 when the view is not in the tree. */
    public long getNodeId(View view) {
        Long id = nodeIds.get(view);
        return id == null ? -1 : id;
    }

    public View getView(long nodeId) {
        return views.get(nodeId);
    }

    public AjxView getRootView() {
        return rootView;
    }

    public void setRootView(AjxView view) {
        rootView = view;
    }
}
