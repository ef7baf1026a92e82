/*
 * Gives fixed MainService answers: every flag is true, the client type is "driver" and the route
 * line width is 36.
 */
package com.valdevia.main;

import androidx.annotation.Keep;

import unnamed.MainService;

@Keep
public class MainServiceImpl implements MainService {
    @Override
    public boolean isDarkMode() {
        return true;
    }

    @Override
    public boolean isEnableAdvanceInitSCTX() {
        return true;
    }

    @Override
    public boolean isLocateInBackground() {
        return true;
    }

    @Override
    public String getClientType() {
        return "driver";
    }

    @Override
    public int getRouteLineWidth() {
        return 36;
    }
}
