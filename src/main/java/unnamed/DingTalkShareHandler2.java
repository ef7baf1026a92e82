/*
 * Contract for a DingTalk share integration: activity lifecycle hooks, sending an image by file
 * path, request and response callbacks, checks for installation and API support, and handling a
 * share request whose outcome is reported through a ResultCallback3.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;

/**
 * 钉钉分享处理接口
 */
public interface DingTalkShareHandler2 {

    void onCreate(Bundle bundle, Activity activity, IDDAPIEventHandler iDDAPIEventHandler);

    void finish(Activity activity);

    void sendMessage(Context context, String shareImagePath, boolean isDingTalk);

    void onReq(BaseReq baseReq, Activity activity);

    void onResp(BaseResp baseResp, Activity activity);

    boolean isApiSupported();

    boolean isInstalled();

    boolean handleShareRequest(BaseReq baseReq, ResultCallback3 resultCallback3);

}
