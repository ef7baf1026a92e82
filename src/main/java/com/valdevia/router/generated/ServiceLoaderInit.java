/*
 * Registers the app's services at startup by calling one static method on each registrar class in
 * a fixed sequence. All the work happens synchronously inside init, and the class keeps no state
 * of its own.
 */
package com.valdevia.router.generated;

import unnamed.LocationServiceRegistrar;
import unnamed.LogServiceRegistrar;
import unnamed.NavServiceRegistrar;
import unnamed.PoiServiceRegistrar;
import unnamed.PushServiceRegistrar;
import unnamed.RouteServiceRegistrar;
import unnamed.ServiceRegistrar;
import unnamed.MainServiceRegistrar;
import unnamed.ApmServiceRegistrar;
import unnamed.CrashServiceRegistrar;
import unnamed.ShareServiceRegistrar;
import unnamed.TtsServiceRegistrar;
import unnamed.UserServiceRegistrar;
import unnamed.FaceServiceRegistrar;
import unnamed.WeatherServiceRegistrar;
import unnamed.WebServiceRegistrar;
import unnamed.ZoneServiceRegistrar;
import unnamed.KeepAliveServiceRegistrar;

public class ServiceLoaderInit {

    /**
     * Runs the registrars one after another on the calling thread, starting with location and
     * ending with main. Moving a call changes what has already run by the time a later registrar
     * runs.
     */
    public static void init() {

        LocationServiceRegistrar.registerLocationService();

        ApmServiceRegistrar.registerApmService();

        LogServiceRegistrar.registerLogService();

        ShareServiceRegistrar.register();

        CrashServiceRegistrar.registerCrashService();

        RouteServiceRegistrar.registerRouteService();

        ServiceRegistrar.registerServices();

        NavServiceRegistrar.registerNavService();

        TtsServiceRegistrar.registerTtsService();

        UserServiceRegistrar.registerUserService();

        PoiServiceRegistrar.registerPoiService();

        FaceServiceRegistrar.registerFaceService();

        ZoneServiceRegistrar.registerZoneService();

        WeatherServiceRegistrar.registerWeatherService();

        PushServiceRegistrar.registerPushService();

        WebServiceRegistrar.registerWebService();
        KeepAliveServiceRegistrar.registerKeepAliveService();

        MainServiceRegistrar.registerMainService();

    }

}
