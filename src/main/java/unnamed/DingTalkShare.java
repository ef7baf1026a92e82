/*
 * Shares the web page in a ShareModel.PhotoInfo to DingTalk through the DingTalk share SDK.
 * share() checks, in order, that the API is supported, that the app is installed, and that the
 * request has a URL. Each failed check shows a message, reports event code -2 and stops.
 * shareUrl() then builds a DDWebpageMessage inside a SendMessageToDD.Req and passes it, with
 * callback, to the api taken from the ShareContext singleton. A refused send shows a message and
 * reports -1.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.valdevia.share.core.R$string;

public class DingTalkShare
        extends AbstractAnalyticsTask {
    public final DingTalkShareHandler2 api;
    public final ShareModel.PhotoInfo request;
    /**
     * Handed to the api with every request; this class never assigns it, so it is null unless set
     * from outside.
     */
    public ResultCallback3 callback;

    public DingTalkShare( ShareModel.PhotoInfo request)
    {
        this.request = request;
        // The api reference is captured once here, so the instance keeps using it for its whole
        // life.
        this.api = ShareContext.getInstance().getApi();
    }

    /**
     * Copies only content, url, title, description and photo; enabled, extra and kind are not
     * carried over.
     */
    public static ShareModel.PhotoInfo toShareRequest(ListItem.ShareSourceInfo info) {
        ShareModel.PhotoInfo request = new ShareModel.PhotoInfo();
        request.content = info.content;
        request.url = info.url;
        request.title = info.title;
        request.description = info.description;
        request.photo = info.photo;
        return request;
    }

    public static boolean isDebug()
    {
        return ShareContext.getInstance().getConfig().isDebug();
    }

    public static void logDebug(String format, Object... args)
    {
        if (isDebug())
        {
            try
            {
                String.format(format, args);
                return;
            }
            catch (Exception e) {}
        }
    }

    public final boolean sendRequest(BaseReq req) {
        return this.api.handleShareRequest(req, this.callback);
    }

    /**
     * Empty url or description leaves that field unset and a null thumb adds no image; the return
     * value is whatever handleShareRequest reports for the built request.
     */
    public boolean shareWebpage(String url, String title, String content, String description, Bitmap thumb)
    {
        DDWebpageMessage webpage = new DDWebpageMessage();
        if (!TextUtils.isEmpty(url)) {
            webpage.mUrl = url;
        }
        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.mMediaObject = webpage;
        mediaMessage.mTitle = title;
        mediaMessage.mContent = content;
        if (!TextUtils.isEmpty(description)) {
            mediaMessage.mThumbUrl = description;
        }
        if (thumb != null) {
            mediaMessage.setThumbImage(thumb);
        }
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = mediaMessage;
        return sendRequest( req);
    }

    /**
     * The checks run in this order, and the first failure wins: on a device without the app, the
     * supported check fails first and only that message is shown.
     */
    public void share()
    {
        boolean supported = api.isApiSupported();
        Context context = getContext();
        if (!supported) {
            showMessage( context.getString( R$string.share_pls_install_dingding));
            reportEvent( -2);
            return;
        }

        if (!api.isInstalled()) {
            showMessage( context.getString( R$string.share_check_dingding_version));
            reportEvent( -2);
            return;
        }

        if (TextUtils.isEmpty(this.request.url)) {
            showMessage( "钉钉分享链接不能为空");
            reportEvent( -2);
            return;
        }
        shareUrl( this.request.url);
    }

    /**
     * The url argument only decides the empty-string failure (code -1); the message itself is
     * built from the request's own url, title, content, description and photo.
     */
    public final void shareUrl(String url)
    {
        Context context = getContext();
        if (TextUtils.isEmpty(url)) {
            showMessage( context.getString( R$string.email_share_get_content_failed));
            reportEvent( -1);
            return;
        }
        boolean sent = shareWebpage(request.url, this.request.title, this.request.content, this.request.description, this.request.photo);
        if (!sent) {
            showMessage( context.getString( R$string.puberr));
            reportEvent( -1);
            return;
        }
    }

    /**
     * Event type identifying DingTalk shares in what reportEvent records through the base class.
     */
    @Override
    public int getEventType() {
        return 11;
    }
}
