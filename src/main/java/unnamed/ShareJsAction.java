/*
 * Runs one share from a page script. handle checks the page, parses the share info once and
 * attaches a panel of four items; picking one detaches the panel and calls share with that item's
 * platform code. WeChat and Moments go out as WeChat requests built by toMessage, while DingTalk
 * and copy link answer through a finish listener. Every outcome reaches the script through the
 * same answer callback.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.valdevia.jsaction.JavaScriptMethods;
import com.valdevia.share.core.R$drawable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * "share": shows the share panel (WeChat 3, Moments 4, DingTalk 11, copy link 6) on the page with
 * the page's share JSON (ShareInfo); the picked platform shares it. WeChat's answer, and DingTalk's
 * and the copy's (events 11 and 6 of ListenerHub), go back to the script as {platform, code, msg}.
 */
public class ShareJsAction extends JsActionHandler {

    @Override
    public void handle(JSONObject json, final LabeledUrl labeledUrl) {
        final JavaScriptMethods methods = getJsMethods();
        if (methods == null) {
            return;
        }
        PageHost host = methods.getJsActionContext();
        if (host == null || !host.isValid() || !(host.getPayload() instanceof PageView)) {
            return;
        }
        final PageView page = (PageView) host.getPayload();
        final ShareInfo info = ShareInfo.fromJson(json);
        // Keeps the same order as items below, because a pick is mapped by its index: the third
        // item (index 2) shares to 11. Both lists must change together, and the panel must hand
        // back these same ShareItem objects.
        final int[] platforms = {3, 4, 11, 6};
        List<ShareItem> items = Arrays.asList(
                new ShareItem(R$drawable.share_btn_wx, "微信"),
                new ShareItem(R$drawable.share_btn_wx_circle, "朋友圈"),
                new ShareItem(R$drawable.share_btn_dingding, "钉钉"),
                new ShareItem(R$drawable.share_btn_link, "复制链接"));
        // A one-element array lets the listener, which is created inside the constructor call,
        // reach the panel once it has been assigned.
        final SharePanelView[] panel = new SharePanelView[1];
        panel[0] = new SharePanelView(page.getActivity(), items, json.optString("panelTitle"),
                new SharePanelView.ShareListener() {
                    @Override
                    public void onItemPicked(ShareItem item) {
                        page.removeObserver(panel[0]);
                        share(platforms[items.indexOf(item)], info, methods, labeledUrl);
                    }

                    @Override
                    public void onClose() {
                        page.removeObserver(panel[0]);
                    }
                });
        page.addObserver(panel[0]);
    }

    static void share(final int platform, ShareInfo info, final JavaScriptMethods methods, final LabeledUrl labeledUrl) {
        // Every path reports through this callback, carrying the platform's name, the code and the
        // message. A JSON failure sends nothing.
        ResponseListener answer = (code, msg, extMsg) -> {
            try {
                JSONObject result = new JSONObject();
                result.put("_action", labeledUrl.url);
                result.put("platform", ShareParamsConverter.platformName(platform));
                result.put("code", code);
                result.put("msg", msg);
                methods.callJs(labeledUrl.title, result.toString());
            } catch (JSONException ignored) {
            }
        };
        // DingTalk and copy link bypass WeChat. A finish listener is added before the share
        // starts, and the code it receives is answered with an empty message.
        if (platform == 11 || platform == 6) {
            ListenerHub.getInstance().addFinishListener((type, code) -> answer.onResponse(code, "", ""));
            if (platform == 6) {
                new CopyLinkTask(info.url, true).copy();
            } else {
                new DingTalkShare(DingTalkShare.toShareRequest(ShareParamsConverter.buildBaseParams(info))).share();
            }
            return;
        }
        // Platform 3 uses the chat builder and 4 the Moments builder. Either may give null, which
        // ends the share with code -1.
        ListItem.WxShareInfo wx = platform == 3 ? ShareParamsConverter.buildWxShareParams(info, info.bitmap)
                : ShareParamsConverter.buildWxSceneParams(info, info.bitmap);
        if (wx == null) {
            answer.onResponse(-1, "unknown shareType", "");
            return;
        }
        WxMiniProgramLauncher wechat = WxMiniProgramLauncher.getInstance();
        // The installed check runs only when the launcher holds an api; without one, the request
        // still goes to sendRequest.
        if (wechat.api != null && !wechat.isWXAppInstalled()) {
            answer.onResponse(-100, "微信未安装", "");
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "share" + System.currentTimeMillis();
        // The scene comes from the built parameters, not from the picked platform: scene 1 posts
        // to Moments, and anything else goes to a chat.
        req.scene = wx.scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        req.message = toMessage(wx);
        wechat.sendRequest(req, answer);
    }

    /** shareType 0 web page, 1 text, 4 image, 5 mini program; a word-style share is a web page. */
    static WXMediaMessage toMessage(ListItem.WxShareInfo wx) {
        WXMediaMessage message = new WXMediaMessage();
        // Text shares return early with no title or thumbnail, and the text also serves as the
        // description.
        if (wx.shareType == 1) {
            message.mediaObject = new WXTextObject(wx.content);
            message.description = wx.content;
            return message;
        }
        if (wx.shareType == 4) {
            // Image shares carry no title, description or thumbnail. Without a bitmap, an empty
            // image object is sent.
            message.mediaObject = wx.bitmap == null ? new WXImageObject() : new WXImageObject(wx.bitmap);
            return message;
        }
        if (wx.shareType == 5) {
            WXMiniProgramObject mini = new WXMiniProgramObject();
            mini.webpageUrl = wx.url;
            mini.userName = wx.miniProgramUserName;
            mini.path = wx.miniProgramPath;
            mini.miniprogramType = wx.miniProgramType;
            message.mediaObject = mini;
        } else {
            // Any other shareType, including 0, becomes a web page, and a null or empty url is
            // replaced by an empty string.
            message.mediaObject = new WXWebpageObject(TextUtils.isEmpty(wx.url) ? "" : wx.url);
        }
        // Title, description and thumbnail are applied only to mini-program and web-page messages.
        message.title = wx.title;
        message.description = wx.content;
        if (wx.bitmap != null) {
            message.setThumbImage(wx.bitmap);
        }
        return message;
    }
}
