package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.talralix.d.www.ddshare.DDShareActivity;
import com.valdevia.global.AMapAppGlobal;
import com.valdevia.share.core.R$id;
import com.valdevia.webivew.page.WebViewPageBridgeTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Job 36: DingTalk share, its answer screen, copy link, the share panel, share JSON mapping, Alipay. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {
    private final List<String> results = new ArrayList<>();
    private Activity activity;

    @Before
    public void startShareModule() {
        Application app = RuntimeEnvironment.getApplication();
        AMapAppGlobal.setApplication(app);
        ToastHelper.init(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AMapAppGlobal.setActivity(activity);
        ListenerHub.getInstance().addFinishListener((type, code) -> results.add(type + ":" + code));
    }

    @Test
    public void dingTalkShareWithoutDingTalkAsksToInstallItAndReportsFailure() {
        ShareModel.PhotoInfo info = new ShareModel.PhotoInfo();
        info.url = "http://127.0.0.1/invite";
        info.title = "Invite";
        new DingTalkShare(info).share();
        ShadowLooper.idleMainLooper();
        assertEquals("[11:-2]", results.toString());
        assertEquals("请先安装钉钉", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(com.autonavi.minimap.common.R.id.text_toast)).getText().toString());
    }

    @Test
    public void dingTalkAnswerScreenReportsSuccessAndCloses() {
        SendMessageToDD.Resp resp = new SendMessageToDD.Resp();
        resp.mErrCode = 0;
        android.os.Bundle answer = new android.os.Bundle();
        resp.toBundle(answer);
        android.content.Intent intent = new android.content.Intent(activity, DDShareActivity.class).putExtras(answer)
                .putExtra("android.intent.ding.EXTRA_MESSAGE_APP_PACKAGE_NAME", "com.alibaba.android.rimet")
                .putExtra("android.intent.ding.EXTRA_COMMAND_TYPE", 1);
        ActivityController<DDShareActivity> screen = Robolectric.buildActivity(DDShareActivity.class, intent).setup();
        assertEquals("[11:0]", results.toString());
        assertTrue(screen.get().isFinishing());
    }

    /** A web page's script shares; the driver picks copy link on the panel: the link is copied and the script hears it. */
    @Test
    public void copyLinkOfTheSharePanelCopiesAndAnswersTheScript() throws Exception {
        com.valdevia.webivew.page.WebViewPage page = WebViewPageBridgeTest.openByLink("https://h5.example/invite");
        org.robolectric.shadows.ShadowWebView web = org.robolectric.Shadows.shadowOf(page.getWebView());
        ((JsBridge) web.getJavascriptInterface(com.valdevia.webivew.page.WebViewPage.JS_INTERFACE)).invokeMethod("send",
                new String[]{"{\"action\":\"share\",\"title\":\"T\",\"url\":\"http://127.0.0.1/a\"}", "onShare"});
        ShadowLooper.idleMainLooper();
        ViewGroup list = page.getContentView().findViewById(R$id.share_list);
        list.getChildAt(3).performClick(); // 复制链接
        ShadowLooper.idleMainLooper();
        ClipboardManager cm = (ClipboardManager) page.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1/a", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(web.getLastEvaluatedJavascript(), web.getLastEvaluatedJavascript().startsWith("onShare(")
                && web.getLastEvaluatedJavascript().contains("\"code\":0"));
    }

    @Test
    public void sharePanelPicksAnItemAndClosesOnCancel() {
        List<String> events = new ArrayList<>();
        SharePanelView panel = new SharePanelView(activity,
                Arrays.asList(new ShareItem(0, "微信"), new ShareItem(0, "钉钉")), "分享到",
                new SharePanelView.ShareListener() {
                    public void onItemPicked(ShareItem item) { events.add("pick " + item.info.label); }
                    public void onClose() { events.add("close"); }
                });
        ViewGroup list = panel.getView().findViewById(R$id.share_list);
        assertEquals(2, list.getChildCount());
        list.getChildAt(1).performClick();
        panel.getView().findViewById(R$id.cancel).performClick();
        assertEquals(View.VISIBLE, panel.getView().findViewById(R$id.panel_title).getVisibility());
        assertEquals("[pick 钉钉, close]", events.toString());
    }

    @Test
    public void shareJsonForAMiniProgramMapsToWeChatType5() throws Exception {
        ShareInfo info = ShareInfo.fromJson(new JSONObject(
                "{\"type\":3,\"title\":\"T\",\"message\":\"M\",\"url\":\"u\",\"shareType\":\"3\","
                        + "\"wxMiniUserName\":\"gh_1\",\"wxMiniPath\":\"p/a\",\"wxMiniType\":\"0\"}"));
        ListItem.WxShareInfo wx = ShareParamsConverter.buildWxShareParams(info, null);
        assertEquals(5, wx.shareType);
        assertEquals("gh_1", wx.miniProgramUserName);
        assertEquals(null, ShareParamsConverter.buildWxSceneParams(info, null));
        assertEquals("dingding", ShareParamsConverter.platformName(11));
    }

    @Test
    public void copiedPassphraseOpensItsDialogPage() {
        WebViewPageBridgeTest.openByLink("talralixdriver://ajx?path=path://bundle/home.page.js");
        ShareModel.StartRoute route = new ShareModel.StartRoute();
        route.meta = new RouteMeta();
        route.meta.activityId = "a1";
        route.name = "Ride together";
        ShareContext.getInstance().getHost().registerCallback(route);
        ShadowLooper.idleMainLooper();
        assertTrue(PageRegistry.getCurrentPage() instanceof com.valdevia.ajx3.Ajx3DialogPage);
        assertEquals("path://amap_bundle_share/src/pages/BizPassphraseCopiedPage.page.js",
                ((com.valdevia.ajx3.Ajx3Page) PageRegistry.getCurrentPage()).getPagePath());
    }
}
