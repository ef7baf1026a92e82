package unnamed;

import android.app.Activity;
import android.content.Context;

/** Face verification service (registered as "AliFaceServiceImpl"): init once, then verify a token. */
public interface FaceVerifyService {
    void init(Context context);

    void startVerify(Activity activity, String token, ResultCallback callback);

    /** The name the JS bridge (VerifyBridge) calls. */
    default void verify(Activity activity, String token, ResultCallback callback) {
        // Same as startVerify; init(context) comes first.
        startVerify(activity, token, callback);
    }
}
