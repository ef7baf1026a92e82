// Stand-in for the AJX engine's page view: the native root a JS page is drawn into.
package com.autonavi.minimap.ajx3.widget;

import android.content.Context;
import android.widget.FrameLayout;

import com.autonavi.minimap.ajx3.context.IAjxContext;

public class AjxView extends FrameLayout {
    private IAjxContext ajxContext;

    public AjxView(Context context) {
        super(context);
    }

    public IAjxContext getAjxContext() {
        return ajxContext;
    }

    public void setAjxContext(IAjxContext context) {
        ajxContext = context;
        context.getDomTree().setRootView(this);
    }
}
