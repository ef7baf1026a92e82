package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.valdevia.global.AMapAppGlobal;
import com.valdevia.router.generated.ServiceLoaderInit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ServiceRegistrarsTest {

    @Before
    public void register() {
        AMapAppGlobal.setApplication(org.robolectric.RuntimeEnvironment.getApplication());
        ServiceLoaderInit.init();
    }

    @Test
    public void registeredInterfacesGiveTheirSingletonImplementations() {
        assertTrue(ServiceLocator.getService(FaceServiceImpl.class) instanceof RealIdentityVerifier);
        assertTrue(ServiceLocator.getService(AuthProvider.class) instanceof AliJRFaceServiceImpl);
        assertTrue(ServiceLocator.getService(CrashLogApi.class) instanceof CrashLogService);
        assertTrue(ServiceLocator.getService(WxEntryComponentProvider.class) instanceof PageBridgeService);
        assertTrue(ServiceLocator.getService(AudioPlayer.class) instanceof TtsServiceInterface);
        assertTrue(ServiceLocator.getService(MainService.class) instanceof MainServiceImpl);
        assertTrue(ServiceLocator.getService(NavigationService.class) instanceof ServiceImpl);
        ModuleHost host = ServiceLocator.getService(ModuleHost.class);
        assertTrue(host instanceof ApmServiceModule);
        assertSame(host, ServiceLocator.get(ModuleHost.class));
    }

    @Test
    public void faceCheckWithoutFaceSdkEndsNotPassed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AuthProvider auth = ServiceLocator.getService(AuthProvider.class);
        auth.init(activity);
        AtomicReference<FaceResult> result = new AtomicReference<>();
        auth.requestAuth(activity, "certify-1", result::set);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(result.get());
        assertFalse(result.get().isSuccess());
        assertEquals("2", result.get().getCode());
    }

    @Test
    public void apmReportsPageEventsThroughTheTracerAfterInit() {
        ModuleHost host = ServiceLocator.getService(ModuleHost.class);
        StringBuilder traced = new StringBuilder();
        host.init(org.robolectric.RuntimeEnvironment.getApplication(), new AppConfig3.MonitorConfigBuilder()
                .setTracerCallback((figure, type, extra) -> traced.append(type).append(extra)).build());
        host.getManager().onFirstRender("page://a", 120);
        assertTrue(traced.toString(), traced.toString().startsWith("firstRender"));
        assertTrue(traced.toString().contains("120"));
    }

    @Test
    public void guideWithTheBlackBoxOffInTheCloudConfigDoesNotStartIt() {
        Options2 options = new Options2.Builder().setSource(new Logger3() {
            public void log(String message) { }
            public boolean isRelease() { return true; }
            public void reportEvent(java.util.Map<String, String> event) { }
            public boolean isDebug() { return false; }
        }).setDestination(() -> "").build();
        ServiceLocator.getService(NavigationService.class)
                .startGuide(org.robolectric.RuntimeEnvironment.getApplication(), options);
        assertFalse(CroManager.getInstance().hasInited);
        assertFalse(CroConfig.parse("{\"croEnable\":\"0\"}").isCroEnable());
        assertTrue(CroConfig.parse("{\"croEnable\":1,\"croMMLimitAnd\":300}").isCroEnable());
    }
}
