package com.valdevia.ajx3.modules;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.modules.AbstractModule;
import com.autonavi.minimap.ajx3.modules.AjxMethod;
import com.autonavi.minimap.ajx3.modules.AjxModule;

import unnamed.ComponentRegistry;

/**
 * Module "commonUtils": QR codes for JS, made by the JS bridge the start registers
 * (MapJsBridge3.resolveText, QrCodeUtils).
 */
@AjxModule("commonUtils")
public class ModuleCommonUtils extends AbstractModule {

    public ModuleCommonUtils(IAjxContext context) {
        super(context);
    }

    /** The path of a new QR code image of the content, size pixels a side; an empty content throws. */
    @AjxMethod(value = "createQrCode", invokeMode = "sync")
    public String createQrCode(String content, int size) {
        // Sync mode: the image is made before the call returns, and JS gets the path as the return
        // value.
        return ComponentRegistry.getInstance().getJsBridge().resolveText(content, size);
    }
}
