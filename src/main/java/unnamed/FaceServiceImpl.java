package unnamed;

import android.app.Activity;
import android.content.Context;

/** Face verification service (registered as "AliFaceServiceImpl"): init once, then verify a token. */
public interface FaceServiceImpl {
    void init(Context context);

    void startVerify(Activity activity, String token, ResultCallback callback);
}
