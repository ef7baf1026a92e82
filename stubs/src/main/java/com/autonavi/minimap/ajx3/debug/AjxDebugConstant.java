// Stand-in for the AJX engine's debug switches.
package com.autonavi.minimap.ajx3.debug;

public class AjxDebugConstant {
    public static boolean UIAUTOMATOR_ALLOWED = true;
}
