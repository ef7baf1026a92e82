package com.valdevia.ajx3.utils;

import com.autonavi.minimap.ajx3.modules.AjxModule;
import com.valdevia.ajx3.modules.ModuleAmapApp;
import com.valdevia.ajx3.modules.ModuleCommonUtils;
import com.valdevia.ajx3.modules.ModuleIntelligent;
import com.valdevia.ajx3.modules.ModuleLog;
import com.valdevia.ajx3.modules.ModuleNaviSetting;
import com.valdevia.ajx3.modules.ModuleSchemeTest;
import com.valdevia.im.dingTalk.im.ajxmodule.AjxModuleIm;
import com.valdevia.im.dingTalk.audio.ajxmodule.AjxModuleAudio;

import floatingwindow.ModuleFloatingWindow;

import java.util.HashMap;
import java.util.Map;

/**
 * The native modules JS may ask for by name: each class is listed under the name of its
 * {@link AjxModule} annotation.
 */
public class ModuleWhiteList {

    /**
     * Keyed by each class's annotation value. If two classes share a name, the one added later
     * wins.
     */
    public static final Map<String, Class<?>> MODULES = new HashMap<>();

    static {
        add(ModuleIntelligent.class);
        add(ModuleLog.class);
        add(ModuleAmapApp.class);
        add(ModuleSchemeTest.class);
        add(ModuleFloatingWindow.class);
        add(AjxModuleIm.class);
        add(AjxModuleAudio.class);
        add(ModuleNaviSetting.class);
        add(ModuleCommonUtils.class);
    }

    private static void add(Class<?> moduleClass) {
        // Every listed class must carry AjxModule. Without it the annotation lookup yields null,
        // and the static initializer throws, which fails loading this class.
        MODULES.put(moduleClass.getAnnotation(AjxModule.class).value(), moduleClass);
    }

    /** The class name of the module, or null for a name that is not listed. */
    public static String getClassName(String moduleName) {
        // A null name returns null without a map lookup.
        Class<?> cls = moduleName == null ? null : MODULES.get(moduleName);
        return cls == null ? null : cls.getName();
    }

    /** True only when the name is listed with exactly that class. */
    public static boolean check(String moduleName, Class clazz) {
        // Classes are compared by identity, so a subclass of a listed class does not pass.
        return clazz != null && moduleName != null && MODULES.get(moduleName) == clazz;
    }
}
