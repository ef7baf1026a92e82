/*
 * Converts a ShareInfo into list-item share objects: a generic one, plus two WxShareInfo variants
 * constructed with 1 and 0. In both Wx builders a word flag of 1 takes priority; otherwise the
 * shareType string selects which fields are copied and a numeric shareType. An unrecognized type
 * returns null. platformName maps platform ids to fixed name strings.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

public class ShareParamsConverter {

    /**
     * Copies six fields straight across; a null input returns null.
     */
    public static ListItem.ShareSourceInfo buildBaseParams(ShareInfo shareInfo) {
        if (shareInfo == null) {
            return null;
        }
        ListItem.ShareSourceInfo listItem = new ListItem.ShareSourceInfo();
        listItem.title = shareInfo.title;
        listItem.content = shareInfo.message;
        listItem.bitmap = shareInfo.bitmap;
        listItem.imageUrl = shareInfo.imgUrl;
        listItem.url = shareInfo.url;
        listItem.hasImage = shareInfo.hasImage;
        return listItem;
    }

    /**
     * Builds the WxShareInfo constructed with 1. "0" gives a full link share with shareType 0, "1"
     * an image-only share with 4, and "2" a text share with 1. Any other value returns null,
     * including "3", which only buildWxShareParams accepts.
     */
    public static ListItem.WxShareInfo buildWxSceneParams(ShareInfo shareInfo, Bitmap bitmap) {
        if (shareInfo == null) {
            return null;
        }
        ListItem.WxShareInfo listItem = new ListItem.WxShareInfo(1);
        listItem.wordFlag = shareInfo.isWordFlag;
        // Checked before shareType, so a word-flag item copies only title, content and wordStyle
        // and never reads shareType.
        if(listItem.wordFlag == 1){
            listItem.title = shareInfo.title;
            listItem.content = shareInfo.message;
            listItem.wordStyle = shareInfo.wordStyle;
        }else if(shareInfo.shareType.contentEquals("0")){
            listItem.title = shareInfo.title;
            listItem.content = shareInfo.message;
            // When imgUrl is set, the bitmap argument is used; otherwise the bitmap carried in
            // shareInfo is used.
            if (!TextUtils.isEmpty(shareInfo.imgUrl)) {
                listItem.bitmap = bitmap;
            } else {
                listItem.bitmap = shareInfo.bitmap;
            }
            listItem.url = shareInfo.url;
            listItem.hasImage = shareInfo.hasImage;
            listItem.shareType = 0;
        }else if(shareInfo.shareType.contentEquals("1")){
            // For an image-only share without imgUrl, the bitmap stays unset.
            if (!TextUtils.isEmpty(shareInfo.imgUrl)) {
                listItem.bitmap = bitmap;
            }
            listItem.shareType = 4;
        }else if(shareInfo.shareType.contentEquals("2")){
            listItem.content = shareInfo.message;
            listItem.shareType = 1;
        }else {
            return null;
        }
        return listItem;
    }

    /**
     * Builds the WxShareInfo constructed with 0. It handles the same cases as buildWxSceneParams
     * and adds "3": the link fields plus the three miniProgram fields, with shareType 5.
     */
    public static ListItem.WxShareInfo buildWxShareParams(ShareInfo shareInfo, Bitmap bitmap) {
        if (shareInfo == null) {
            return null;
        }
        ListItem.WxShareInfo listItem = new ListItem.WxShareInfo(0);
        listItem.wordFlag = shareInfo.isWordFlag;
        if(listItem.wordFlag == 1){
            listItem.title = shareInfo.title;
            listItem.content = shareInfo.message;
            listItem.wordStyle = shareInfo.wordStyle;
        }else if(shareInfo.shareType.contentEquals("0")){
            listItem.title = shareInfo.title;
            listItem.content = shareInfo.message;
            if (!TextUtils.isEmpty(shareInfo.imgUrl)) {
                listItem.bitmap = bitmap;
            } else {
                listItem.bitmap = shareInfo.bitmap;
            }
            listItem.url = shareInfo.url;
            listItem.hasImage = shareInfo.hasImage;
            listItem.shareType = 0;
        }else if(shareInfo.shareType.contentEquals("1")){
            if (!TextUtils.isEmpty(shareInfo.imgUrl)) {
                listItem.bitmap = bitmap;
            }
            listItem.shareType = 4;
        }else if(shareInfo.shareType.contentEquals("2")) {
            listItem.content = shareInfo.message;
            listItem.shareType = 1;
        }else if(shareInfo.shareType.contentEquals("3")) {
            listItem.title = shareInfo.title;
            listItem.content = shareInfo.message;
            if (!TextUtils.isEmpty(shareInfo.imgUrl)) {
                listItem.bitmap = bitmap;
            } else {
                listItem.bitmap = shareInfo.bitmap;
            }
            listItem.url = shareInfo.url;
            listItem.hasImage = shareInfo.hasImage;
            listItem.miniProgramType = shareInfo.miniProgramType;
            listItem.miniProgramUserName = shareInfo.miniProgramUserName;
            listItem.miniProgramPath = shareInfo.miniProgramPath;
            listItem.shareType = 5;
        }else {
            return null;
        }
        return listItem;
    }

    /**
     * 3, 4 and 11 return their names; every other id returns "".
     */
    public static String platformName(int platform) {
        switch (platform) {
            case 3:
                return "weixin";
            case 4:
                return "pengyou";
            case 11:
                return "dingding";
            default:
                return "";
        }
    }
}
