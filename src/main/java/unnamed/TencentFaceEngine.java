package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.WbFaceVerifyResult;

/**
 * The face-scan engine on Tencent's cloud face SDK: login hands the scan's parameters to the SDK,
 * the scan's outcome (or the SDK's error) becomes a VerifyResult.
 */
public class TencentFaceEngine implements FaceEngineService {

    private Context context;

    @Override
    public void login(Context context, FaceEngineConfig config, FaceEngineListener listener) {
        // The context is kept for startVerify, so login must run first.
        this.context = context;
        Bundle data = new Bundle();
        data.putString(WbCloudFaceVerifySdk.FACE_ID, config.getFaceId());
        data.putString(WbCloudFaceVerifySdk.ORDER_NO, config.getOrderNo());
        // The config's app key is passed as the SDK's app id.
        data.putString(WbCloudFaceVerifySdk.APP_ID, config.getAppKey());
        data.putString(WbCloudFaceVerifySdk.APP_VERSION, config.getVersion());
        data.putString(WbCloudFaceVerifySdk.NONCE, config.getNonce());
        data.putString(WbCloudFaceVerifySdk.USER_ID, config.getUserId());
        data.putString(WbCloudFaceVerifySdk.SIGN, config.getSign());
        WbCloudFaceVerifySdk.getInstance().initSdk(context, data, new WbCloudFaceVerifySdk.LoginListener() {
            @Override
            public void onLoginSuccess() {
                listener.onLoginSuccess();
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                // A failed login gives success false with the SDK's error details.
                listener.onLoginFailed(toResult(false, error));
            }
        });
    }

    @Override
    public void startVerify(FaceEngineMessage message) {
        WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(context, new WbCloudFaceVerifySdk.ResultListener() {
            @Override
            public void onFinish(WbFaceVerifyResult result) {
                message.onResult(toResult(result.isSuccess(), result.getError()));
            }
        });
    }

    static VerifyResult toResult(boolean success, WbFaceError error) {
        VerifyResult result = new VerifyResult();
        result.setSuccess(success);
        // Success starts at code "0". A non-null error then replaces it with its own code.
        if (success) {
            result.setCode("0");
        }
        // With no error, domain, description and reason stay unset.
        if (error != null) {
            result.setDomain(error.getDomain());
            result.setCode(error.getCode());
            result.setDesc(error.getDesc());
            result.setReason(error.getReason());
        }
        return result;
    }
}
