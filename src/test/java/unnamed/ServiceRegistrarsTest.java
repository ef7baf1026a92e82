/*
 * Checks two services taken from ServiceLocator once the global application is set: the monitor
 * host, which after init is expected to pass page events to the tracer callback given in its
 * config, and the navigation guide, which under a release logger leaves the black box manager
 * uninitialised, with CroConfig parsing checked beside it.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valdevia.global.AMapAppGlobal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceRegistrarsTest {

    @Before
    public void register() {
        // Runs before each test, so both tests start with the global application already set.
        AMapAppGlobal.setApplication(org.robolectric.RuntimeEnvironment.getApplication());
    }

    @Test
    public void apmReportsPageEventsThroughTheTracerAfterInit() {
        ModuleHost host = ServiceLocator.getService(ModuleHost.class);
        StringBuilder traced = new StringBuilder();
        // The type and extra of every traced event go into one shared buffer, which is why the
        // checks below match substrings and not a whole string.
        host.init(org.robolectric.RuntimeEnvironment.getApplication(), new MonitorConfig.MonitorConfigBuilder()
                .setTracerCallback((figure, type, extra) -> traced.append(type).append(extra)).build());
        // With a duration of 120, both the event type firstRender and the number 120 are expected
        // somewhere in the buffer.
        host.getManager().onFirstRender("page://a", 120);
        assertTrue(traced.toString(), traced.toString().contains("firstRender")); // the memory sampler may trace first
        assertTrue(traced.toString().contains("120"));
    }

    @Test
    public void guideWithTheBlackBoxOffInTheCloudConfigDoesNotStartIt() {
        CroOptions options = new CroOptions.Builder().setSource(new CroLogger() {
            public void log(String message) { }
            public boolean isRelease() { return true; }
            public void reportEvent(java.util.Map<String, String> event) { }
            public boolean isDebug() { return false; }
        }).setDestination(() -> "").build();
        ServiceLocator.getService(NavigationService.class)
                .startGuide(org.robolectric.RuntimeEnvironment.getApplication(), options);
        // The CroManager singleton must still be uninitialised after startGuide with these
        // options; the two parses then show the string "0" read as off and the number 1 read as
        // on.
        assertFalse(CroManager.getInstance().hasInited);
        assertFalse(CroConfig.parse("{\"croEnable\":\"0\"}").isCroEnable());
        assertTrue(CroConfig.parse("{\"croEnable\":1,\"croMMLimitAnd\":300}").isCroEnable());
    }
}
