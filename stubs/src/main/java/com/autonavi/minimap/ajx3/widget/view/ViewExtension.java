// Stand-in for the AJX engine's contract of a native view: it gives the property that applies JS attributes.
package com.autonavi.minimap.ajx3.widget.view;

import com.autonavi.minimap.ajx3.widget.property.BaseProperty;

public interface ViewExtension {
    BaseProperty getProperty();
}
