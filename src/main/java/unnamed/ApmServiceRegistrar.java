/*
 * Registers a class given by its name string with ServiceLocator, together with ModuleHost and
 * ApmServiceModule.
 */
package unnamed;

public class ApmServiceRegistrar {
    
    public static void registerApmService(){
        ServiceLocator.register(ModuleHost.class, "com.valdevia.apm.core.impl.ApmServiceImpl", ApmServiceModule.class, true);
    }
}
