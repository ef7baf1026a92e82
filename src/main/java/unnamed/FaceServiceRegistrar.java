package unnamed;

public class FaceServiceRegistrar {

    public static void registerFaceService() {
        // Registers AliJRFaceServiceImpl as the AuthProvider under this name, passing true.
        ServiceLocator.register(AuthProvider.class, "AliJRFaceServiceImpl", AliJRFaceServiceImpl.class, true);
        ServiceLocator.register(FaceEngineService.class, "TencentFaceEngine", TencentFaceEngine.class, true);
    }
}
