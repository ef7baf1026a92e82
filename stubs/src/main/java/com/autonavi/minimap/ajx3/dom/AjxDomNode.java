// Stand-in for the AJX engine's DOM node: a tag with attributes, children and the native view it shows.
package com.autonavi.minimap.ajx3.dom;

import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AjxDomNode {
    private final String tagName;
    private final Map<String, Object> attributes = new LinkedHashMap<>();
    private final List<AjxDomNode> children = new ArrayList<>();
    private View view;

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
    }

    /** The native view of this node, once it is on screen. */
    public View getEnterView() {
        return view;
    }

    public void setEnterView(View view) {
        this.view = view;
    }
}
