/*
 * Runs RPVerify identity checks behind FaceVerifyService and is registered with the router as a
 * singleton. init must run with a non-null Context before startVerify does anything; until then
 * startVerify returns without calling the callback. When verification finishes, the result's code
 * and message and the error's code and text are copied into one ReportInfo, which the callback
 * receives if it is non-null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.alibaba.security.realidentity.ErrorCode;
import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.valdevia.router.interfaces.annotation.RouterService;

@RouterService(interfaces = FaceVerifyService.class, singleton = true)
public class RealIdentityVerifier implements FaceVerifyService {
    public volatile boolean initialized = false;

    @Override
    public void startVerify(Activity activity, String token,
                            final ResultCallback callback) {
        if (initialized == false) {
            return;
        }
        RPVerify.start(activity, token, new RPEventListener() {
            @Override
            public void onFinish(RPResult auditStatus, ErrorCode errorCode) {
                ReportInfo reportInfo = new ReportInfo();
                if (auditStatus != null) {
                    reportInfo.setCode(auditStatus.code);
                    reportInfo.setMessage(auditStatus.message);
                }

                if (errorCode != null) {
                    reportInfo.setTitle(errorCode.code);
                    reportInfo.setSubtitle(errorCode.msg);
                }
                if (callback != null) {
                    callback.onResult(reportInfo);
                }
            }
        });
    }

    @Override
    public void init(Context context) {

        // After the first non-null context, later calls return at once; a null context leaves
        // initialized false, so a later call can retry.
        if (initialized) {
            return;
        }

        if (context != null) {
            RPVerify.init(context);
            initialized = true;
        }
    }

}
