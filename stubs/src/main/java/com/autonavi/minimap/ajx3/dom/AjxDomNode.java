// Stand-in for the AJX engine's DOM node: a tag with attributes, children and the native view it shows.
package com.autonavi.minimap.ajx3.dom;

import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class AjxDomNode {
    private final String tagName;
    private final Map<String, Object> attributes = new LinkedHashMap<>();
    private final List<AjxDomNode> children = new ArrayList<>();
    private static final Map<View, AjxDomNode> NODES_BY_VIEW = new WeakHashMap<>();
    private View view;
    private AjxDomNode parent;

    public AjxDomNode(String tagName) {
        this.tagName = tagName;
    }

    public String getTagName() {
        return tagName;
    }

    public Object getAttributeValue(String key) {
        return attributes.get(key);
    }

    public void setAttribute(String key, Object value) {
        attributes.put(key, value);
    }

    public List<String> getAttributeKeys() {
        return new ArrayList<>(attributes.keySet());
    }

    public List<AjxDomNode> getChildren() {
        return children;
    }

    public void addChild(AjxDomNode child) {
        children.add(child);
        child.parent = this;
    }

    /** The native view of this node, once it is on screen. */
    public View getEnterView() {
        return view;
    }

    public void setEnterView(View view) {
        this.view = view;
        if (view != null) {
            NODES_BY_VIEW.put(view, this);
        }
    }

    public AjxDomNode getParent() {
        return parent;
    }

    /** The node whose native view this is, or null. */
    public static AjxDomNode fromView(View view) {
        return view == null ? null : NODES_BY_VIEW.get(view);
    }
}
