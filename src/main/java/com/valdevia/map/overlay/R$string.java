/*
 * Holds integer identifiers for string resources, one public static final int per entry, so code
 * can ask the Android resource system for localized text by passing an identifier instead of a
 * literal. Nothing here reads or changes these values. Other code passes them to calls such as
 * Context.getString or Resources.getString, which take the int and return the text for the current
 * configuration.
 */
package com.valdevia.map.overlay;

/**
 * Final and holding only constants, so it works purely as a namespace. Each field is a
 * compile-time constant, which Java copies into every class that reads it, so a changed value
 * takes effect only in callers that are recompiled with it.
 */
public final class R$string
{

    /**
     * Private and empty, so no instance can be created; every member is static and reached through
     * the class name.
     */
    private R$string()
    {
    }

    /**
     * Values rise strictly as names go in alphabetical order, and all of them share the same upper
     * 16 bits, 0x7f0e. No two fields hold the same number, so an id maps back to exactly one name
     * in this class. For example, getString(abc_search_hint) passes 0x7f0e0021.
     */
    public static final int abc_action_bar_home_description = 0x7f0e0003;
    public static final int abc_action_bar_up_description = 0x7f0e0004;
    public static final int abc_action_menu_overflow_description = 0x7f0e0005;
    public static final int abc_action_mode_done = 0x7f0e0006;
    public static final int abc_activity_chooser_view_see_all = 0x7f0e0007;
    public static final int abc_activitychooserview_choose_application = 0x7f0e0008;
    public static final int abc_capital_off = 0x7f0e0009;
    public static final int abc_capital_on = 0x7f0e000a;
    public static final int abc_font_family_body_1_material = 0x7f0e000b;
    public static final int abc_font_family_body_2_material = 0x7f0e000c;
    public static final int abc_font_family_button_material = 0x7f0e000d;
    public static final int abc_font_family_caption_material = 0x7f0e000e;
    public static final int abc_font_family_display_1_material = 0x7f0e000f;
    public static final int abc_font_family_display_2_material = 0x7f0e0010;
    public static final int abc_font_family_display_3_material = 0x7f0e0011;
    public static final int abc_font_family_display_4_material = 0x7f0e0012;
    public static final int abc_font_family_headline_material = 0x7f0e0013;
    public static final int abc_font_family_menu_material = 0x7f0e0014;
    public static final int abc_font_family_subhead_material = 0x7f0e0015;
    public static final int abc_font_family_title_material = 0x7f0e0016;
    public static final int abc_menu_alt_shortcut_label = 0x7f0e0017;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f0e0018;
    public static final int abc_menu_delete_shortcut_label = 0x7f0e0019;
    public static final int abc_menu_enter_shortcut_label = 0x7f0e001a;
    public static final int abc_menu_function_shortcut_label = 0x7f0e001b;
    public static final int abc_menu_meta_shortcut_label = 0x7f0e001c;
    public static final int abc_menu_shift_shortcut_label = 0x7f0e001d;
    public static final int abc_menu_space_shortcut_label = 0x7f0e001e;
    public static final int abc_menu_sym_shortcut_label = 0x7f0e001f;
    public static final int abc_prepend_shortcut_label = 0x7f0e0020;
    public static final int abc_search_hint = 0x7f0e0021;
    public static final int abc_searchview_description_clear = 0x7f0e0022;
    public static final int abc_searchview_description_query = 0x7f0e0023;
    public static final int abc_searchview_description_search = 0x7f0e0024;
    public static final int abc_searchview_description_submit = 0x7f0e0025;
    public static final int abc_searchview_description_voice = 0x7f0e0026;
    public static final int abc_shareactionprovider_share_with = 0x7f0e0027;
    public static final int abc_shareactionprovider_share_with_application = 0x7f0e0028;
    public static final int abc_toolbar_collapse_description = 0x7f0e0029;
    /**
     * The amap_ entries follow the abc_ block, and the jump from 0x7f0e0029 to 0x7f0e0040 shows
     * the numbers are not contiguous, so code must not derive one id from another by adding
     * offsets.
     */
    public static final int amap_map3d_app_name = 0x7f0e0040;
    public static final int amap_navi_app_id = 0x7f0e0041;
    public static final int amap_navi_broadcast_model_detail = 0x7f0e0042;
    public static final int amap_navi_broadcast_model_mute = 0x7f0e0043;
    public static final int amap_navi_broadcast_model_simple = 0x7f0e0044;
    public static final int amap_navi_broadcast_remind = 0x7f0e0045;
    public static final int amap_navi_guide_end = 0x7f0e0046;
    public static final int amap_navi_guide_from = 0x7f0e0047;
    public static final int amap_navi_loading = 0x7f0e0048;
    public static final int amap_navi_mirro_image = 0x7f0e0049;
    public static final int amap_navi_no_location = 0x7f0e004a;
    public static final int amap_navi_poi_input_mid_hint = 0x7f0e004b;
    public static final int amap_navi_poi_input_type_dest = 0x7f0e004c;
    public static final int amap_navi_poi_input_type_mid = 0x7f0e004d;
    public static final int amap_navi_poi_input_type_start = 0x7f0e004e;
    public static final int amap_navi_preference_default_tts_role = 0x7f0e004f;
    /**
     * An int here is not itself text; to use this entry as a key or a label, the id must first be
     * resolved to its string.
     */
    public static final int amap_navi_preference_key_tts_pitch = 0x7f0e0050;
    public static final int amap_navi_preference_key_tts_speed = 0x7f0e0051;
    public static final int amap_navi_preference_key_tts_volume = 0x7f0e0052;
    public static final int app_name = 0x7f0e006f;
    public static final int call_navi_change = 0x7f0e0091;
    public static final int drive_remaining_info_tip = 0x7f0e00bb;
    public static final int route_navi_continue_navi = 0x7f0e0264;
    public static final int route_navi_retry = 0x7f0e0266;
    public static final int scale_auto_change = 0x7f0e0273;
    public static final int search_menu_title = 0x7f0e027b;
    public static final int sim_navi_speed_m = 0x7f0e02a3;
    public static final int status_bar_notification_info_overflow = 0x7f0e02ad;
    public static final int status_bar_time_after_noon = 0x7f0e02ae;
    public static final int status_bar_time_before_dawn = 0x7f0e02af;
    public static final int status_bar_time_evening = 0x7f0e02b0;
    public static final int status_bar_time_forenoon = 0x7f0e02b1;
    /**
     * This is the last and highest value, 0x7f0e02b2, so any id above it falls outside the range
     * declared in this class.
     */
    public static final int status_bar_time_noon = 0x7f0e02b2;
}
