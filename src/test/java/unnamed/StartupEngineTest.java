package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.rousetime.android_startup.annotation.MultipleProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Job 1, the startup tasks: dependency order, main thread or background, process, failures. */
@RunWith(RobolectricTestRunner.class)
public class StartupEngineTest {

    @MultipleProcess(process = "com.talralix.d.www:push")
    static class PushProcessTask extends AbstractStartup<String> {
        @Override
        public String create(Context context) {
            return "ran";
        }
    }

    static class FailingTask extends AbstractStartup<String> {
        @Override
        public String create(Context context) {
            throw new UnsatisfiedLinkError("no sg in java.library.path");
        }

        @Override
        public boolean isAsyncInit() {
            return true;
        }

        @Override
        public boolean waitOnMainThread() {
            return true;
        }
    }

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
        for (int i = 0; i < 500 && runFrom(from).size() < 3; i++) {
            Thread.sleep(20);
        }
        List<String> run = runFrom(from);
        assertEquals("EnvStartup done on main", run.get(0));
        assertEquals("CoreServiceStartup done on main", run.get(1));
        assertEquals("LateStartup done on background", run.get(2));
    }

    @Test
    public void otherProcessTasksAreSkippedAndAFailureDoesNotStopTheOthers() {
        int from = StartupRegistry.getInstance().getHistory().size();
        StartupEngine engine = new StartupEngine.Builder()
                .add(new PushProcessTask()).add(new FailingTask()).add(new EnvStartup())
                .build(RuntimeEnvironment.getApplication());
        engine.start();
        engine.await();
        List<String> run = runFrom(from);
        assertTrue(run.toString(), run.contains("PushProcessTask skipped: not for process com.talralix.d.www"));
        assertTrue(run.toString(), run.contains("EnvStartup done on main"));
        assertTrue(run.toString(), run.contains("FailingTask failed on background: java.lang.UnsatisfiedLinkError: no sg in java.library.path"));
        assertTrue(StartupRegistry.getInstance().getFailures().containsKey(FailingTask.class));
    }

    @Test
    public void mainEngineSdkTaskStopsAtTheNativeSecurityLibrary() {
        com.valdevia.router.generated.ServiceLoaderInit.init();
        StartupEngine engine = new StartupEngine.Builder().add(new AppInitializer4())
                .build(RuntimeEnvironment.getApplication());
        engine.start();
        engine.await();
        Throwable failure = StartupRegistry.getInstance().getFailures().get(AppInitializer4.class);
        assertTrue(String.valueOf(failure), failure instanceof LinkageError);
    }
}
