package unnamed;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

/**
 * The AuthProvider registered as "AliJRFaceServiceImpl": the face check runs through the
 * registered face verification service and its report becomes a FaceResult (audit code 1 = passed).
 */
public class AliJRFaceServiceImpl implements AuthProvider {
    static final int AUDIT_PASS = 1;

    private FaceVerifyService faceService() {
        // Looked up on every call, so a service registered after init is still found.
        return ServiceLocator.getService(FaceVerifyService.class);
    }

    @Override
    public void init(Context context) {
        FaceVerifyService service = faceService();
        if (service != null) {
            service.init(context);
        }
    }

    @Override
    public void requestAuth(Activity activity, String certifyId, FaceCallback faceCallback) {
        FaceVerifyService service = faceService();
        if (service == null) {
            // The caller's callback still runs exactly once, carrying only a message.
            FaceResult result = new FaceResult();
            result.setMessage("face service not registered");
            faceCallback.onFaceResult(result);
            return;
        }
        service.startVerify(activity, certifyId, report -> {
            FaceResult result = new FaceResult();
            // Only audit code 1 counts as passed. The raw code is kept as text.
            result.setSuccess(report.getCode() == AUDIT_PASS);
            result.setCode(String.valueOf(report.getCode()));
            // The subtitle is preferred; an empty one falls back to the message.
            result.setMessage(report.getSubtitle().isEmpty() ? report.getMessage() : report.getSubtitle());
            faceCallback.onFaceResult(result);
        });
    }

    /** The device's meta info for the verification server: its Android id. */
    @Override
    public String fetchToken(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
