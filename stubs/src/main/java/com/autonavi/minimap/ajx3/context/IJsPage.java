// Stand-in for the AJX engine's page that hosts a JS context.
package com.autonavi.minimap.ajx3.context;

public interface IJsPage {
}
