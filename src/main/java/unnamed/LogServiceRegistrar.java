package unnamed;

/** Registers the ALC log service, looked up as LogSink (AppInitTask) and as NativeCoreService. */
public class LogServiceRegistrar {
    public static void registerLogService() {
        // One LogServiceImpl class is registered under both interfaces with the same name.
        ServiceLocator.register(LogSink.class, "LogServiceImpl", LogServiceImpl.class, true);
        ServiceLocator.register(NativeCoreService.class, "LogServiceImpl", LogServiceImpl.class, true);
    }
}
