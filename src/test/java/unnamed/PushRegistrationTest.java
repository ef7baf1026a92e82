package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.valdevia.global.AMapAppGlobal;
import com.valdevia.router.generated.ServiceLoaderInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Cloud push at start: registration needs the app key first; then the device id stays the same. */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    @Test
    public void deviceIdOnlyAfterBindingAndStableAcrossRegistrations() {
        Application app = RuntimeEnvironment.getApplication();
        AMapAppGlobal.setApplication(app);
        ServiceLoaderInit.init();
        com.alibaba.sdk.android.push.noonesdk.PushServiceFactory.init(null);
        PushRegistrar.initCloudPush(app);
        assertNull(PushRegistrar.getDeviceId2());

        PushRegistrar.initPush(app, "app-key", "app-secret");
        PushRegistrar.initCloudPush(app);
        String id = PushRegistrar.getDeviceId2();
        assertNotNull(id);
        PushRegistrar.initCloudPush(app);
        assertEquals(id, PushRegistrar.getDeviceId2());
    }
}
