/*
 * Registers the share services and starts the WeChat facade with an app id. It then sends a
 * sign-in request and a mini program launch, and finally feeds a sign-in response straight to
 * WXPayEntryActivity. Both callbacks write into one list, so the asserted indexes follow the order
 * in which the answers arrive.
 */
package com.talralix.d.www.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.ShareServiceRegistrar;
import unnamed.WxApiFacade;
import unnamed.WxMiniProgramLauncher;

/** WeChat sign-in and mini program through the app's WeChat API and its callback screen. */
@RunWith(RobolectricTestRunner.class)
public class WeChatAnswerTest {

    @Test
    public void signInAnswerReachesTheCallerAndClosesTheScreen() {
        ShareServiceRegistrar.register();
        WxApiFacade wx = WxApiFacade.getInstance();
        wx.launch(RuntimeEnvironment.getApplication(), "wx0123456789");

        List<String> answers = new ArrayList<>();
        wx.requestAuth("state-1", (code, msg, authCode) -> answers.add(code + ":" + authCode));
        WxMiniProgramLauncher.getInstance().launchMiniProgram("gh_x", "", 0,
                (code, msg, ext) -> answers.add(code + ":" + msg));
        // The first entry comes from the mini program launch with code -100, so the sign-in
        // request has not answered yet at this point.
        assertEquals("-100:微信未安装", answers.get(0));

        ActivityController<WXPayEntryActivity> screen = Robolectric.buildActivity(WXPayEntryActivity.class).setup();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "AUTH-CODE";
        // onResp is called directly, so the response reaches the screen without WeChat being
        // installed, and its code arrives as the second answer.
        screen.get().onResp(resp);
        assertEquals("0:AUTH-CODE", answers.get(1));
        assertTrue(screen.get().isFinishing());
    }
}
