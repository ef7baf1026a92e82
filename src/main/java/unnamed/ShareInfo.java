/*
 * Holds the fields of one share request, filled either by the long constructor or by fromJson from
 * a JSON object. fromJson reads every key with opt methods, so a missing key gives an empty string
 * or the stated default. The text-style block is built only when isWord is 1, and the mini-program
 * type is parsed only when wxMiniType is non-empty. isMiniProgramShare compares shareType with
 * "2".
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import org.json.JSONObject;

/* 分享信息 */
public class ShareInfo {
    /**
     * 覆盖分享样式
     */
    public int rawType = 0;
    /**
     * 分享类型
     */
    public int type;
    public String shareType = "0";/* 是否是小程序，2是 */
    public String shareChannelType; /*请求方指定的分享类型*/
    public String title;/*分享标题*/
    public String message;/*分享内容*/
    public String url;/*分享出去之后点击可跳转的地址*/
    public String imgUrl;/*分享所携带的图片*/
    public int isWordFlag = 0;/*是否是图文样式,1：文字*/
    public String subtitle;/*副标题*/
    public ShareWordStyle wordStyle;/*文字样式*/
    public Bitmap bitmap;/*跳转界面的分享图片*/
    public boolean hasImage;/*是否显示分享图片*/
    public String miniProgramUserName;/* 小程序跳转微信的id */
    public String miniProgramPath;/* 小程序跳转的路径 */
    /*分享去小程序的版本*/
    public int miniProgramType;

    /*分享样式*/
    public int shareStyle;

    public ShareInfo() {
    }

    /**
     * Stores type, title, url, message, hasImage, imgUrl and rawType; every other field keeps its
     * default.
     */
    public ShareInfo(int type, String title, String message, String url, boolean hasImage,
                     int shareStyle, String imgUrl, String subtitle, int rawType, int wordFlag, int weixinColor) {
        this.type = type;
        this.title = title;
        this.url = url;
        this.message = message;
        this.hasImage = hasImage;
        this.imgUrl = imgUrl;
        this.rawType = rawType;
    }

    /**
     * 根据返回的对象解析返回对应的对象
     */
    public static ShareInfo fromJson(JSONObject jsonObject) {
        ShareInfo shareInfo = new ShareInfo();
        // The JSON "type" key fills shareChannelType, not the int type field, which stays 0 on
        // this path.
        shareInfo.shareChannelType = jsonObject.optString("type");
        shareInfo.title = jsonObject.optString("title");
        shareInfo.message = jsonObject.optString("message");
        shareInfo.url = jsonObject.optString("url");
        shareInfo.imgUrl = jsonObject.optString("imgUrl");
        // The "0" default matches the field initializer, so a missing key never counts as a
        // mini-program share.
        shareInfo.shareType = jsonObject.optString("shareType", "0");
        String wxMiniType = jsonObject.optString("wxMiniType");
        shareInfo.miniProgramUserName = jsonObject.optString("wxMiniUserName");
        shareInfo.miniProgramPath = jsonObject.optString("wxMiniPath");
        shareInfo.isWordFlag = jsonObject.optInt("isWord", 0);
        // The color and message fields are read only for a text-style share; otherwise wordStyle
        // stays null.
        if (shareInfo.isWordFlag == 1) {
            // 网络图文分享，修改配色
            ShareWordStyle wordStyle = new ShareWordStyle();
            wordStyle.shortMessage = jsonObject.optString("shortMessage");
            wordStyle.backgroundColor = jsonObject.optString("backgroundColor");
            wordStyle.buttonColor = jsonObject.optString("buttonColor");
            wordStyle.fontColor = jsonObject.optString("fontColor");
            wordStyle.activityId = jsonObject.optString("activityId");
            shareInfo.wordStyle = wordStyle;
        }
        if (!TextUtils.isEmpty(wxMiniType)) {
            // A non-numeric wxMiniType makes Integer.parseInt throw NumberFormatException, which
            // propagates to the caller.
            shareInfo.miniProgramType = Integer.parseInt(wxMiniType);
        }
        return shareInfo;
    }

    public boolean isMiniProgramShare() {
        // For example, "2" gives true, while "0", " 2" or null give false.
        return null != shareType && TextUtils.equals(shareType, "2");
    }
}
