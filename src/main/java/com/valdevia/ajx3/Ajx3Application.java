package com.valdevia.ajx3;

import unnamed.MapApplication2;

/**
 * Virtual app of the AJX engine, created by MapApplication after MapApplication2. Starting the
 * engine (AjxInitializer.initializeAjx) belongs to the AJX issue, which joins the AJX start here
 * by overriding onCreateApp.
 */
public class Ajx3Application extends MapApplication2 {

    @Override
    public void onCreateApp() {
    }
}
