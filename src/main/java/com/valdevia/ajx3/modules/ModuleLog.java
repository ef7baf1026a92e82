package com.valdevia.ajx3.modules;

import com.autonavi.jni.ajx3.log.LogManager;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.modules.AbstractModule;
import com.autonavi.minimap.ajx3.modules.AjxModule;

/**
 * Module "logService": the JS side's log service. The engine hands it the JS runtime errors of its
 * context.
 */
@AjxModule("logService")
public class ModuleLog extends AbstractModule {

    public ModuleLog(IAjxContext context) {
        super(context);
    }

    /** Records a JS runtime error of the given type, with the page path and bundle version. */
    public void transJsErrorMsg(int jsType, String message, String version) {
        // One text line, for example "js error type:1 page:<path> version:<version>
        // message:<text>"; the message comes last.
        LogManager.jsErrorLog("js error type:" + jsType + " page:" + getContext().getJsPath()
                + " version:" + version + " message:" + message);
    }
}
