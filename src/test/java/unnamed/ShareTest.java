/*
 * Drives sharing under Robolectric: a page opened by link asks its JS bridge to share, the share
 * panel appears, and a click on one of its rows is expected to report a finish to the ListenerHub
 * listener and to call the page's onShare script function. The results list collects "type:code"
 * strings from that listener, and sharePanel sets page and web, which scriptHeard and the
 * clipboard check read afterwards, so scriptHeard needs sharePanel to have run first. The other
 * tests cover the answer screen started by DingTalk, the mapping of share JSON to WeChat
 * parameters and the passphrase route that opens a dialog page.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.talralix.d.www.ddshare.DDShareActivity;
import com.valdevia.share.core.R$id;
import com.valdevia.webivew.page.WebViewPage;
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
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/** The share panel of a page (DingTalk, copy link), DingTalk's answer screen, share JSON mapping, the passphrase. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Each finish the hub reports is stored as type:code, for example "11:-2"; the tests compare
     * the whole list as "[11:-2]", so exactly one report is expected.
     */
    private final List<String> results = new ArrayList<>();
    private WebViewPage page;
    private ShadowWebView web;

    @Before
    public void start() {
        ToastHelper.init(RuntimeEnvironment.getApplication()); // behind the security check (libsg), as on a phone that passes it
        // The hub is reached as a singleton, so the listener is added again in each test's setup
        // and writes to that test instance's list.
        ListenerHub.getInstance().addFinishListener((type, code) -> results.add(type + ":" + code));
    }

    /** A web page of the started program, opened by a link, shares the url: the share panel opens on it. */
    private ViewGroup sharePanel(String url) {
        page = WebViewPageBridgeTest.openByLink("https://h5.example/invite");
        // Shadow of the page's WebView, kept so scriptHeard can read the last JavaScript the page
        // evaluated.
        web = shadowOf(page.getWebView());
        ((JsBridge) web.getJavascriptInterface(WebViewPage.JS_INTERFACE)).invokeMethod("send",
                new String[]{"{\"action\":\"share\",\"title\":\"Invite\",\"url\":\"" + url + "\"}", "onShare"});
        // Runs queued main-thread work before share_list is looked up, so the panel asked for by
        // the bridge call is expected to be in the content view.
        ShadowLooper.idleMainLooper();
        return page.getContentView().findViewById(R$id.share_list);
    }

    private void scriptHeard(String platform, int code) {
        // Only the last evaluated script is read, so this must follow right after the action it
        // checks; for platform dingding and code -2 the script has to start with onShare( and
        // contain "platform":"dingding" and "code":-2.
        String js = web.getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("onShare(") && js.contains("\"platform\":\"" + platform + "\"") && js.contains("\"code\":" + code));
    }

    @Test
    public void dingTalkShareWithoutDingTalkAsksToInstallItAndTheScriptHearsTheFailure() {
        // Robolectric has no DingTalk app installed, so a click on this row is expected to fail.
        sharePanel("http://127.0.0.1/invite").getChildAt(2).performClick(); // 钉钉
        ShadowLooper.idleMainLooper();
        // Type 11 with code -2 is the failure expected here; the mapping test below shows
        // platformName(11) giving dingding.
        assertEquals("[11:-2]", results.toString());
        scriptHeard("dingding", -2);
        // The text is read from the text_toast view of the toast's own layout, so a toast built
        // another way would fail this check.
        assertEquals("请先安装钉钉", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(com.autonavi.minimap.common.R.id.text_toast)).getText().toString());
    }

    @Test
    public void dingTalkAnswerScreenReportsSuccessAndCloses() {
        // Builds the reply DingTalk would send back: a Resp with error code 0 written into a
        // bundle, plus the sender package and command type extras the activity is started with.
        SendMessageToDD.Resp resp = new SendMessageToDD.Resp();
        resp.mErrCode = 0;
        android.os.Bundle answer = new android.os.Bundle();
        resp.toBundle(answer);
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), DDShareActivity.class).putExtras(answer)
                .putExtra("android.intent.ding.EXTRA_MESSAGE_APP_PACKAGE_NAME", "com.alibaba.android.rimet")
                .putExtra("android.intent.ding.EXTRA_COMMAND_TYPE", 1);
        // setup runs create, start and resume, and by then the activity must have reported 11:0
        // and be finishing.
        ActivityController<DDShareActivity> screen = Robolectric.buildActivity(DDShareActivity.class, intent).setup();
        assertEquals("[11:0]", results.toString());
        assertTrue(screen.get().isFinishing());
    }

    /** The driver picks copy link on the panel: the link is copied and the script hears it. */
    @Test
    public void copyLinkOfTheSharePanelCopiesAndAnswersTheScript() {
        sharePanel("http://127.0.0.1/a").getChildAt(3).performClick(); // 复制链接
        ShadowLooper.idleMainLooper();
        ClipboardManager cm = (ClipboardManager) page.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must equal the url in the share JSON, not the invite link the page was
        // opened with.
        assertEquals("http://127.0.0.1/a", cm.getPrimaryClip().getItemAt(0).getText().toString());
        // Copy link reports an empty platform name with code 0.
        scriptHeard("", 0);
    }

    @Test
    public void sharePanelShowsItsFourItemsAndClosesOnCancel() {
        ViewGroup list = sharePanel("http://127.0.0.1/a");
        // Four rows; index 2 is the DingTalk row and index 3 the copy link row used in the tests
        // above.
        assertEquals(4, list.getChildCount());
        page.getContentView().findViewById(R$id.cancel).performClick();
        // After cancel the list view is gone from the content view, so findViewById gives null.
        assertEquals(null, page.getContentView().findViewById(R$id.share_list));
    }

    @Test
    public void shareJsonForAMiniProgramMapsToWeChatType5() throws Exception {
        // type 3 with shareType "3" and the wxMini fields is expected to become WeChat share type
        // 5, carrying the user name gh_1.
        ShareInfo info = ShareInfo.fromJson(new JSONObject(
                "{\"type\":3,\"title\":\"T\",\"message\":\"M\",\"url\":\"u\",\"shareType\":\"3\","
                        + "\"wxMiniUserName\":\"gh_1\",\"wxMiniPath\":\"p/a\",\"wxMiniType\":\"0\"}"));
        ListItem.WxShareInfo wx = ShareParamsConverter.buildWxShareParams(info, null);
        assertEquals(5, wx.shareType);
        assertEquals("gh_1", wx.miniProgramUserName);
        // For the same input the scene parameters are null; the second argument is null in both
        // calls.
        assertEquals(null, ShareParamsConverter.buildWxSceneParams(info, null));
        assertEquals("dingding", ShareParamsConverter.platformName(11));
    }

    @Test
    public void copiedPassphraseOpensItsDialogPage() {
        WebViewPageBridgeTest.openByLink("talralixdriver://ajx?path=path://bundle/home.page.js");
        // A route with activity id a1, handed to the host's callback after the home page is open,
        // is expected to put the passphrase page on top as a dialog page.
        ShareModel.StartRoute route = new ShareModel.StartRoute();
        route.meta = new ShareWordStyle();
        route.meta.activityId = "a1";
        route.name = "Ride together";
        ShareContext.getInstance().getHost().registerCallback(route);
        // Runs queued main-thread work before PageRegistry is read, since the page may only be
        // opened on a later turn of the looper.
        ShadowLooper.idleMainLooper();
        assertTrue(PageRegistry.getCurrentPage() instanceof com.valdevia.ajx3.Ajx3DialogPage);
        assertEquals("path://amap_bundle_share/src/pages/BizPassphraseCopiedPage.page.js",
                ((com.valdevia.ajx3.Ajx3Page) PageRegistry.getCurrentPage()).getPagePath());
    }
}
