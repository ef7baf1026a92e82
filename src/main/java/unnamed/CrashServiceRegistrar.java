/*
 * Registers the crash-log service and an ANR watchdog initializer with ServiceLocator, each with a
 * string key and an implementation class.
 */
package unnamed;

public class CrashServiceRegistrar {
    public static void registerCrashService(){
        ServiceLocator.register(CrashLogApi.class, "com.valdevia.crash.CrashServiceImpl",
        CrashLogService.class, true);
        ServiceLocator.register(Initializer.class, "AnrWatchdog", AnrWatchdog.class, true);

    }
}
