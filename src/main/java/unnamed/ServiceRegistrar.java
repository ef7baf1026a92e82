package unnamed;

/**
 * Handles service registration with the service registry
 */
public class ServiceRegistrar {
    
    /**
     * Register services with the service registry
     * Currently registers face detection service implementation
     */
    public static void registerServices() {
        // Register face detection service implementation
        ServiceLocator.register(
            FaceVerifyService.class,
            "AliFaceServiceImpl",
            RealIdentityVerifier.class,
            true
        );
    }
}
