/*
 * Drives three face-verification bridges from the started main screen and checks that each one
 * answers the shared JS callback with a not-passed result when no face is captured. Setup accepts
 * the agreement, stores the face app key in the cloud config store and grants the camera before
 * building the activity, so the bridges run with a key and the permission present. The callback
 * records argument arrays in call order, so the assertions index answers by the order of the three
 * calls. The after step releases the location singleton that the main screen starts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.autonavi.minimap.ajx3.core.JsFunctionCallback;
import com.valdevia.activity.NewMapActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The face verification bridges answer their JS callbacks through the registered services. */
@RunWith(RobolectricTestRunner.class)
public class FaceVerificationTest {

    /**
     * Each callback call appends its raw argument array, and the assertions read element 0 of each
     * entry in call order.
     */
    private final List<Object[]> answers = new ArrayList<>();
    private final JsFunctionCallback callback = new JsFunctionCallback() {
        @Override
        public Object callback(Object... args) {
            answers.add(args);
            return null;
        }

        @Override
        public boolean isForMock() {
            return false;
        }
    };
    private Activity activity;

    @Before
    public void start() throws Exception {
        DriverNaviPageTest.acceptAgreement();
        // The face SDK's app id comes with the server's cloud config.
        new ConfigStore(ConfigStore.PrefsSource.APP_Cloud_Config).putString("face_app_key", "face-app");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity = Robolectric.buildActivity(NewMapActivity.class).setup().get(); // the started program's main screen
    }

    @After
    public void releaseLocation() {
        // Releasing the singleton keeps its listeners and its service, bound to this test's
        // application, out of later tests.
        LocationManager2.getInstance().release();
    }

    @Test
    public void threeFaceChecksAnswerNotPassedWithoutAFaceCapture() throws Exception {
        VerifyBridge.verifyWithPermission(activity, "rp-token", callback);
        FaceVerifyBridge.verify(activity, "certify-1", callback);
        FaceScanBridge.startFaceScan(activity, "{\"faceId\":\"f1\",\"userId\":\"u1\",\"orderNo\":\"o1\","
                + "\"sign\":\"s\",\"nonce\":\"n\"}", callback);
        // Runs the posted main-thread work so that all three answers have arrived before they are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, answers.size());
        assertEquals(2, answers.get(0)[0]); // RPVerify: audit not passed
        JSONObject jr = new JSONObject((String) answers.get(1)[0]);
        assertFalse(jr.getBoolean("isSuccess"));
        assertEquals("certify-1", jr.getString("certifyId"));
        // The scan answer echoes the orderNo from the request JSON, o1, alongside the
        // native-process error domain.
        JSONObject scan = new JSONObject((String) answers.get(2)[0]);
        assertFalse(scan.getBoolean("isSuccess"));
        assertEquals("o1", scan.getString("orderNo"));
        assertEquals("WBFaceErrorDomainNativeProcess", scan.getString("domain"));
    }
}
