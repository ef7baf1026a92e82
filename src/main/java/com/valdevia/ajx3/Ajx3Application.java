package com.valdevia.ajx3;

import com.valdevia.global.AMapAppGlobal;

import unnamed.AjxInitializer;
import unnamed.MapApplication2;

/**
 * Virtual app of the AJX engine, created by MapApplication after MapApplication2: starts the
 * engine (AjxInitializer.initializeAjx) with the application.
 */
public class Ajx3Application extends MapApplication2 {

    @Override
    public void onCreateApp() {
        // Uses the application rather than an activity, so no screen needs to exist yet.
        AjxInitializer.initializeAjx(AMapAppGlobal.getApplication());
    }
}
