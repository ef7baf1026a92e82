package blmpkg.com.blm.business.cro;

import unnamed.MapApplication2;

/**
 * Virtual app of the CRO business. Its service is started by the startup task
 * CroStartupInitializer when the main screen shows (AppInitializer3.initAuxEngine); at
 * Application start it has nothing of its own to do.
 */
public class CroVApp extends MapApplication2 {
}
