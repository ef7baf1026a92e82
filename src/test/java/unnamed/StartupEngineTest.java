/*
 * Builds a StartupEngine from task instances, starts it, waits, and then reads StartupRegistry's
 * history and failures to check run order, thread and failure capture. The registry is a singleton
 * that keeps entries from earlier runs, so runFrom returns only the entries added after a starting
 * size recorded beforehand.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The startup tasks: dependency order, main thread or background, failures. */
@RunWith(RobolectricTestRunner.class)
public class StartupEngineTest {

    /**
     * With 4 entries before a run and 7 after, runFrom(4) copies entries 4 to 6; the copy does not
     * change when entries are added later.
     */
    private static List<String> runFrom(int from) {
        List<String> all = StartupRegistry.getInstance().getHistory();
        return new ArrayList<>(all.subList(from, all.size()));
    }

    @Test
    public void tasksRunAfterTheirDependenciesOnTheThreadTheyAsk() throws Exception {
        int from = StartupRegistry.getInstance().getHistory().size();
        StartupEngine engine = new StartupEngine.Builder()
                .add(new CoreServiceStartup()).add(new LateStartup()).add(new EnvStartup())
                .build(RuntimeEnvironment.getApplication());
        engine.start();
        engine.await();
        // await may return before a background task has logged, so this polls up to 500 times 20
        // ms for three new entries.
        for (int i = 0; i < 500 && runFrom(from).size() < 3; i++) {
            Thread.sleep(20);
        }
        List<String> run = runFrom(from);
        // EnvStartup is added last but runs first, so the order follows dependencies, not the
        // order of add.
        assertEquals("EnvStartup done on main", run.get(0));
        assertEquals("CoreServiceStartup done on main", run.get(1));
        assertEquals("LateStartup done on background", run.get(2));
    }

    @Test
    public void mainEngineSdkTaskStopsAtTheNativeSecurityLibrary() {
        StartupEngine engine = new StartupEngine.Builder().add(new AppInitializer4())
                .build(RuntimeEnvironment.getApplication());
        engine.start();
        engine.await();
        Throwable failure = StartupRegistry.getInstance().getFailures().get(AppInitializer4.class);
        // The failure is stored under the task's class and must be a LinkageError, the family that
        // includes UnsatisfiedLinkError from a native library that cannot load.
        assertTrue(String.valueOf(failure), failure instanceof LinkageError);
    }
}
