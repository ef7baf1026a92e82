// Stand-in for the AJX engine's context of a JS service (a page-less script).
package com.autonavi.minimap.ajx3.context;

import android.content.Context;

public class AjxServiceContext extends AjxContext {
    public AjxServiceContext(Context nativeContext, String jsPath) {
        super(nativeContext, jsPath);
    }
}
