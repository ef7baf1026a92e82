/*
 * Holds string resource IDs for the share panel: button labels, install and version prompts, and
 * success or failure messages. Some fields are compile-time constants set at declaration; the rest
 * are set in the static block. Only the former can be switch case labels or get copied into other
 * classes at compile time.
 */
package com.valdevia.share.core;

public final class R$string {
    /**
     * Shares its name with R$id.cancel but has a different resource type and value, so the two are
     * not interchangeable.
     */
    public static final int cancel = 2131624082;
    public static final int copy_link_share_get_content_failed;
    public static final int copy_link_share_get_content_success;
    public static final int email_share_get_content_failed;
    public static final int puberr;
    public static final int pubok;
    public static final int share_base_request_content = 2131624580;
    public static final int share_check_dingding_version;
    public static final int share_check_wechat_version;
    public static final int share_dialog_car;
    public static final int share_dialog_car_other;
    public static final int share_dialog_dingding;
    public static final int share_dialog_email = 2131624587;
    public static final int share_dialog_gengduo;
    public static final int share_dialog_lianjie;
    /**
     * The qq, qq_zone, sms and weibo labels are constants at declaration, while the neighbouring
     * dingding, wx and more labels wait for the static block.
     */
    public static final int share_dialog_qq = 2131624590;
    public static final int share_dialog_qq_zone = 2131624591;
    public static final int share_dialog_sms = 2131624592;
    public static final int share_dialog_weibo = 2131624593;
    public static final int share_dialog_wx;
    public static final int share_dialog_wx_circle;
    public static final int share_image_too_large;
    public static final int share_network_error_tips;
    public static final int share_pls_install_dingding;
    public static final int share_pls_install_wechat;
    public static final int share_qq_nocontent = 2131624600;
    public static final int share_wx_nocontent;
    public static final int v4_share;

    static {
        copy_link_share_get_content_failed = 2131624088;
        copy_link_share_get_content_success = 2131624089;
        email_share_get_content_failed = 2131624126;
        puberr = 2131624527;
        pubok = 2131624528;
        share_check_dingding_version = 2131624581;
        share_check_wechat_version = 2131624582;
        share_dialog_car = 2131624584;
        share_dialog_car_other = 2131624585;
        share_dialog_dingding = 2131624586;
        share_dialog_gengduo = 2131624588;
        share_dialog_lianjie = 2131624589;
        share_dialog_wx = 2131624594;
        share_dialog_wx_circle = 2131624595;
        share_image_too_large = 2131624596;
        share_network_error_tips = 2131624597;
        share_pls_install_dingding = 2131624598;
        share_pls_install_wechat = 2131624599;
        share_wx_nocontent = 2131624602;
        v4_share = 2131624652;
    }

    private R$string() {
    }
}
