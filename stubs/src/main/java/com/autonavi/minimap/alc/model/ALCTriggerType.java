// Stands in for the ALC log library's upload triggers (com.autonavi.minimap.alc.model).
package com.autonavi.minimap.alc.model;

public enum ALCTriggerType {
    appLaunch, appEnterForeground
}
