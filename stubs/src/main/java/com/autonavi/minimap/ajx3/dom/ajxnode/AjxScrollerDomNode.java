// Stand-in for the AJX engine's DOM node of a scroller (list): its items hang under one data node.
package com.autonavi.minimap.ajx3.dom.ajxnode;

import com.autonavi.minimap.ajx3.dom.AjxDomNode;

public class AjxScrollerDomNode extends AjxDomNode {
    private final AjxDomNode scrollerData = new AjxDomNode("scrollerdata");

    public AjxScrollerDomNode(String tagName) {
        super(tagName);
    }

    public AjxDomNode getScrollerData() {
        return scrollerData;
    }
}
