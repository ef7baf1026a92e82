/*
 * Sends WeChat Open SDK requests and passes their asynchronous answers to the listener saved when
 * each request was sent. getInstance returns one shared instance from a holder class.
 * launchMiniProgram saves its listener in launchCallback, while sendRequest saves one in
 * respCallback; handleResponse picks the field by response type. Each field keeps only the latest
 * listener, so a second request of the same kind replaces the first listener before the first
 * answer comes back. api comes from WeChatShareHandler; while it is null, requests fail at once
 * with -1.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

public final class WxMiniProgramLauncher extends WeChatShareHandler {

    /**
     * The holder class loads on the first getInstance call, and the JVM runs its initializer once,
     * even across threads.
     */
    public static final class SingletonHolder {
        public static final WxMiniProgramLauncher INSTANCE = new WxMiniProgramLauncher();
    }

    public static WxMiniProgramLauncher getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public ResponseListener launchCallback;
    public ResponseListener respCallback;

    public WxMiniProgramLauncher() {
    }

    @Override
    public void handleResponse(BaseResp baseResp) {
        // Type 2 answers go to respCallback, with the request's transaction as the third value.
        if (baseResp.getType() == 2) {
            int code = baseResp.errCode;
            String msg = baseResp.errStr;
            String state = baseResp.transaction;

            if (respCallback != null) {
                respCallback.onResponse(code, msg, state);
            }
        } else if (baseResp.getType() == 19) {
            int code = baseResp.errCode;
            String msg = baseResp.errStr;
            // extMsg is empty unless the answer is the launch response subclass.
            String extMsg = baseResp instanceof WXLaunchMiniProgram.Resp ? ((WXLaunchMiniProgram.Resp) baseResp).extMsg : "";

            if (launchCallback != null) {
                launchCallback.onResponse(code, msg, extMsg);
            }
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // A payment (execWxpay) answers to respCallback with its prepay id; 0 is paid.
            String prepayId = baseResp instanceof PayResp ? ((PayResp) baseResp).prepayId : "";
            if (respCallback != null) {
                respCallback.onResponse(baseResp.errCode, baseResp.errStr, prepayId);
            }
        } else if (baseResp.getType() == 1) {
            // A sign-in (requestAuth) answers to respCallback with the auth code.
            String authCode = baseResp instanceof SendAuth.Resp ? ((SendAuth.Resp) baseResp).code : "";
            if (respCallback != null) {
                respCallback.onResponse(baseResp.errCode, baseResp.errStr, authCode);
            }
        }
    }

    public void launchMiniProgram(String userName, String path, int miniprogramType, ResponseListener callback) {
        if (api == null) {
            // Every early failure calls callback without a null check, so callback must be
            // non-null.
            callback.onResponse(-1, "init failed", "");
            return;
        }

        if (!api.isWXAppInstalled()) {
            callback.onResponse(-100, "微信未安装", "");
            return;
        }

        int supportApi = api.getWXAppSupportAPI();

        // An installed WeChat whose supported API level is below this threshold gets -5 before any
        // request is built.
        if (supportApi < 620757000) {
            callback.onResponse(-5, "not support", "");
            return;
        }

        if (TextUtils.isEmpty(userName)) {
            callback.onResponse(-1, "userName not null", "");
            return;
        }

        // Saved only after every check passes, so a rejected launch keeps the earlier listener.
        this.launchCallback = callback;

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        /**
         * 必须填写需要打开的小程序id
         */
        req.userName = userName;
        /**
         * 根据实际开发情况 配置 path
         */
        if (!TextUtils.isEmpty(path)) {
            req.path = path;
        }

        /**
         * 可选打开 开发版，体验版和正式版
         */
        req.miniprogramType = miniprogramType;

        api.sendReq(req);
    }

    public boolean sendRequest(BaseReq req, ResponseListener callback) {
        return sendRequestWithCallback(req, callback);
    }

    public final boolean sendRequestWithCallback(BaseReq req, ResponseListener callback) {
        // Replaced before the api check, so even a failed send drops the earlier listener.
        respCallback = callback;

        if (api == null) {
            callback.onResponse(-1, "init failed", "");

            return false;
        }

        // The boolean only says whether the SDK accepted the request; the result comes later
        // through handleResponse.
        return api.sendReq(req);
    }
}
