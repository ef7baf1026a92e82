/*
 * Declares an authentication provider that is set up with a context, starts a face check for a
 * certify id, and returns tokens.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public interface AuthProvider {
    void init(Context context);

    void requestAuth(Activity activity, String certifyId, FaceCallback faceCallback);

    String fetchToken(Activity activity);
}
