/*
 * Gives each of 424 named strings a fixed int identifier, so other code can refer to a message
 * through a constant instead of repeating the number. Every member is a static final int set from
 * a literal, and there are no methods, no mutable state and no call order to respect. Names appear
 * in ascending character order and the values rise strictly with them, from 2131623939 to
 * 2131624705, which also makes every value distinct. Each field is a compile-time constant, so the
 * compiler copies its number into every class that reads it instead of loading it from here at run
 * time.
 */
package com.valdevia.bundle.api;

/**
 * Final, so no subclass can add or shadow entries; all access goes through the class name, for
 * example R$string.cancel, which the compiler replaces with 2131624082.
 */
public final class R$string
{
	/**
	 * Empty and private: with only static members there is nothing an instance could hold, and
	 * this stops any code outside the class from creating one.
	 */
	private R$string()
	{
	}

	/**
	 * The abc_ entries take 2131623939 through 2131623977 with no value skipped, 39 IDs for 39
	 * names; right after them the sequence jumps to 2131623979, so an ID must never be derived
	 * from a neighbour by adding or subtracting one.
	 */
	public static final int abc_action_bar_home_description = 2131623939;
	public static final int abc_action_bar_up_description = 2131623940;
	public static final int abc_action_menu_overflow_description = 2131623941;
	public static final int abc_action_mode_done = 2131623942;
	public static final int abc_activity_chooser_view_see_all = 2131623943;
	public static final int abc_activitychooserview_choose_application = 2131623944;
	/**
	 * Neighbouring names often hold neighbouring numbers, as here where the two abc_capital_
	 * entries are 2131623945 and 2131623946, but that follows from the sorted layout and is not a
	 * rule any code checks.
	 */
	public static final int abc_capital_off = 2131623945;
	public static final int abc_capital_on = 2131623946;
	public static final int abc_font_family_body_1_material = 2131623947;
	public static final int abc_font_family_body_2_material = 2131623948;
	public static final int abc_font_family_button_material = 2131623949;
	public static final int abc_font_family_caption_material = 2131623950;
	public static final int abc_font_family_display_1_material = 2131623951;
	public static final int abc_font_family_display_2_material = 2131623952;
	public static final int abc_font_family_display_3_material = 2131623953;
	public static final int abc_font_family_display_4_material = 2131623954;
	public static final int abc_font_family_headline_material = 2131623955;
	public static final int abc_font_family_menu_material = 2131623956;
	public static final int abc_font_family_subhead_material = 2131623957;
	public static final int abc_font_family_title_material = 2131623958;
	/**
	 * Nine abc_menu_ entries, 2131623959 to 2131623967, sit between the font-family block and
	 * abc_prepend_shortcut_label. Renaming one would leave its value unchanged, so the list would
	 * fall out of step with its numbers unless the field were moved as well.
	 */
	public static final int abc_menu_alt_shortcut_label = 2131623959;
	public static final int abc_menu_ctrl_shortcut_label = 2131623960;
	public static final int abc_menu_delete_shortcut_label = 2131623961;
	public static final int abc_menu_enter_shortcut_label = 2131623962;
	public static final int abc_menu_function_shortcut_label = 2131623963;
	public static final int abc_menu_meta_shortcut_label = 2131623964;
	public static final int abc_menu_shift_shortcut_label = 2131623965;
	public static final int abc_menu_space_shortcut_label = 2131623966;
	public static final int abc_menu_sym_shortcut_label = 2131623967;
	public static final int abc_prepend_shortcut_label = 2131623968;
	public static final int abc_search_hint = 2131623969;
	public static final int abc_searchview_description_clear = 2131623970;
	public static final int abc_searchview_description_query = 2131623971;
	public static final int abc_searchview_description_search = 2131623972;
	public static final int abc_searchview_description_submit = 2131623973;
	public static final int abc_searchview_description_voice = 2131623974;
	public static final int abc_shareactionprovider_share_with = 2131623975;
	public static final int abc_shareactionprovider_share_with_application = 2131623976;
	public static final int abc_toolbar_collapse_description = 2131623977;
	/**
	 * The compiler checks neither the order nor the uniqueness of these literals. The strict rise,
	 * 2131623977 above and then 2131623979 here, is what guarantees that no two names share a
	 * value, so any new number has to fall between its neighbours.
	 */
	public static final int accs_permission_description = 2131623979;
	public static final int accs_permission_label = 2131623980;
	public static final int action_next_step = 2131623981;
	public static final int agoo_permission_description = 2131623985;
	public static final int agoo_permission_label = 2131623986;
	public static final int aliyun_accs_channel_process = 2131623993;
	public static final int aliyun_accs_target_process = 2131623994;
	public static final int aliyun_face_name = 2131623995;
	/**
	 * Editing a literal such as this 2131624000 changes behaviour only in classes compiled
	 * afterwards; a class already compiled against the old value keeps its inlined copy, because
	 * constant fields are not looked up at run time.
	 */
	public static final int amap_map3d_app_name = 2131624000;
	public static final int amap_navi_app_id = 2131624001;
	public static final int amap_navi_broadcast_model_detail = 2131624002;
	public static final int amap_navi_broadcast_model_mute = 2131624003;
	public static final int amap_navi_broadcast_model_simple = 2131624004;
	public static final int amap_navi_broadcast_remind = 2131624005;
	public static final int amap_navi_guide_end = 2131624006;
	public static final int amap_navi_guide_from = 2131624007;
	public static final int amap_navi_loading = 2131624008;
	public static final int amap_navi_mirro_image = 2131624009;
	public static final int amap_navi_no_location = 2131624010;
	public static final int amap_navi_poi_input_mid_hint = 2131624011;
	public static final int amap_navi_poi_input_type_dest = 2131624012;
	public static final int amap_navi_poi_input_type_mid = 2131624013;
	public static final int amap_navi_poi_input_type_start = 2131624014;
	public static final int amap_navi_preference_default_tts_role = 2131624015;
	public static final int amap_navi_preference_key_tts_pitch = 2131624016;
	public static final int amap_navi_preference_key_tts_speed = 2131624017;
	public static final int amap_navi_preference_key_tts_volume = 2131624018;
	public static final int android_startup = 2131624019;
	public static final int android_startup_provider_config = 2131624020;
	/**
	 * app_name is 2131624047 while the entry before it is 2131624020, a step of 27. Steps like
	 * this occur all through the table, so a field's place in the list gives its rank among the
	 * values, never the value itself.
	 */
	public static final int app_name = 2131624047;
	/**
	 * The five bad_ entries run from 2131624062 to 2131624066, and blink_openness continues at
	 * 2131624067, giving six consecutive IDs before the jump to 2131624081.
	 */
	public static final int bad_brightness = 2131624062;
	public static final int bad_eye_openness = 2131624063;
	public static final int bad_pitch = 2131624064;
	public static final int bad_quality = 2131624065;
	public static final int bad_yaw = 2131624066;
	public static final int blink_openness = 2131624067;
	/**
	 * call_navi_change at 2131624081 comes before cancel at 2131624082 because the third letters
	 * differ, l before n, which is the only comparison the ordering needs here.
	 */
	public static final int call_navi_change = 2131624081;
	public static final int cancel = 2131624082;
	public static final int close_gesture = 2131624084;
	public static final int copy_link_share_get_content_failed = 2131624088;
	public static final int copy_link_share_get_content_success = 2131624089;
	public static final int distance_too_close = 2131624118;
	public static final int distance_too_far = 2131624119;
	public static final int drive_remaining_info_tip = 2131624123;
	public static final int email_share_get_content_failed = 2131624126;
	/**
	 * From face_auth_announce at 2131624145 to face_not_in_center at 2131624280 no value is
	 * skipped: 2131624280 - 2131624145 + 1 = 136 consecutive IDs, matching the 136 face_ names
	 * declared in that stretch.
	 */
	public static final int face_auth_announce = 2131624145;
	public static final int face_comm_tips_text = 2131624146;
	public static final int face_detect_abuse_security_photo = 2131624147;
	public static final int face_detect_action_blink = 2131624148;
	public static final int face_detect_action_face_in_screen = 2131624149;
	public static final int face_detect_action_mirror = 2131624150;
	public static final int face_detect_action_mounth = 2131624151;
	public static final int face_detect_action_movein_circle = 2131624152;
	public static final int face_detect_action_pitch_down_head = 2131624153;
	public static final int face_detect_action_raise_head = 2131624154;
	public static final int face_detect_action_turn_left = 2131624155;
	public static final int face_detect_action_turn_right = 2131624156;
	public static final int face_detect_action_turn_right_or_left = 2131624157;
	public static final int face_detect_alert_dialog_msg_cancle_text = 2131624158;
	public static final int face_detect_alert_dialog_msg_exit_text = 2131624159;
	public static final int face_detect_alert_dialog_msg_light_enough = 2131624160;
	public static final int face_detect_alert_dialog_msg_not_too_fast = 2131624161;
	public static final int face_detect_alert_dialog_msg_ok_text = 2131624162;
	public static final int face_detect_alert_dialog_msg_right_pose = 2131624163;
	public static final int face_detect_alert_dialog_msg_timeout = 2131624164;
	public static final int face_detect_auth_begin_cancel = 2131624165;
	public static final int face_detect_auth_begin_ok = 2131624166;
	public static final int face_detect_auth_begin_text = 2131624167;
	public static final int face_detect_auth_begin_title = 2131624168;
	public static final int face_detect_auth_pass = 2131624169;
	public static final int face_detect_blink = 2131624170;
	public static final int face_detect_btn_text = 2131624171;
	public static final int face_detect_camera_configuration_cpu_low_title = 2131624172;
	public static final int face_detect_camera_configuration_nofront_text = 2131624173;
	public static final int face_detect_camera_configuration_nofront_title = 2131624174;
	public static final int face_detect_camera_is_huawei_magic_window_text = 2131624175;
	public static final int face_detect_camera_is_huawei_magic_window_title = 2131624176;
	public static final int face_detect_camera_no_permission_text = 2131624177;
	public static final int face_detect_camera_no_permission_title = 2131624178;
	public static final int face_detect_camera_open_permission_text = 2131624179;
	public static final int face_detect_camera_unconnect_cancle_text = 2131624180;
	public static final int face_detect_camera_unconnect_ok_text = 2131624181;
	public static final int face_detect_camera_unconnect_text = 2131624182;
	public static final int face_detect_camera_unconnect_title = 2131624183;
	public static final int face_detect_circle_process_dialog_success = 2131624184;
	public static final int face_detect_circle_process_dialog_upload = 2131624185;
	public static final int face_detect_device_not_support = 2131624186;
	public static final int face_detect_dialog_algorithm_init_error = 2131624187;
	/**
	 * Because these fields are constant expressions, they can serve as case labels in a switch on
	 * an int. Every value differs, so a switch naming face_detect_dialog_btn_cancel (2131624188)
	 * and face_detect_dialog_btn_ok (2131624189) compiles without a duplicate-label error.
	 */
	public static final int face_detect_dialog_btn_cancel = 2131624188;
	public static final int face_detect_dialog_btn_ok = 2131624189;
	public static final int face_detect_dialog_btn_retry = 2131624190;
	public static final int face_detect_dialog_btn_reupload = 2131624191;
	public static final int face_detect_dialog_btn_sure = 2131624192;
	public static final int face_detect_dialog_interrupt_error = 2131624193;
	public static final int face_detect_dialog_network_error = 2131624194;
	public static final int face_detect_dialog_preview_frame_error = 2131624195;
	public static final int face_detect_dialog_quality_not_enough_error = 2131624196;
	public static final int face_detect_dialog_too_much_error = 2131624197;
	public static final int face_detect_error_upload_retry_text = 2131624198;
	public static final int face_detect_face_id_inconsistent = 2131624199;
	public static final int face_detect_face_inconsistent_with_security = 2131624200;
	public static final int face_detect_id_blur = 2131624201;
	public static final int face_detect_id_expired = 2131624202;
	public static final int face_detect_id_illegal = 2131624203;
	public static final int face_detect_identify = 2131624204;
	public static final int face_detect_identity_not_exist = 2131624205;
	public static final int face_detect_invalid_id_photo = 2131624206;
	public static final int face_detect_mine = 2131624207;
	public static final int face_detect_not_account_self = 2131624208;
	public static final int face_detect_not_same_person = 2131624209;
	public static final int face_detect_not_yourself = 2131624210;
	public static final int face_detect_out_of_identity = 2131624211;
	public static final int face_detect_recap_fail = 2131624212;
	public static final int face_detect_reflect_fail = 2131624213;
	public static final int face_detect_result_login = 2131624214;
	public static final int face_detect_sample = 2131624215;
	public static final int face_detect_security_abnormal = 2131624216;
	public static final int face_detect_security_not_exist_or_need_update = 2131624217;
	public static final int face_detect_self_action = 2131624218;
	public static final int face_detect_toast_action_too_small = 2131624219;
	public static final int face_detect_toast_face_light = 2131624220;
	public static final int face_detect_toast_no_dectect_action = 2131624221;
	public static final int face_detect_toast_not_in_region = 2131624222;
	public static final int face_detect_toast_pitch_angle_not_suitable = 2131624223;
	public static final int face_detect_toast_raise_phone = 2131624224;
	public static final int face_detect_toast_too_close = 2131624225;
	public static final int face_detect_toast_too_dark = 2131624226;
	public static final int face_detect_toast_too_far = 2131624227;
	public static final int face_detect_toast_too_shake = 2131624228;
	public static final int face_detect_token_expired_or_invalid = 2131624229;
	public static final int face_detect_token_repeate_submit = 2131624230;
	public static final int face_detect_top_back_text = 2131624231;
	/**
	 * Renaming any field breaks compilation of every reference to it while the number stays the
	 * same; deleting a field affects only code compiled afterwards, since already compiled callers
	 * hold their own inlined copy of the value.
	 */
	public static final int face_detect_unkonwn_error = 2131624232;
	public static final int face_detect_upload_process_text = 2131624233;
	public static final int face_detect_uploading = 2131624234;
	public static final int face_detect_verify_not_match = 2131624235;
	public static final int face_detect_verify_not_pass = 2131624236;
	public static final int face_detect_windows_close = 2131624237;
	public static final int face_dialog_exit_button_cancel = 2131624238;
	public static final int face_dialog_exit_button_confirm = 2131624239;
	public static final int face_dialog_exit_message = 2131624240;
	public static final int face_guide_click_start_verify = 2131624241;
	public static final int face_guide_face_no_other_usage = 2131624242;
	public static final int face_guide_face_small_tip = 2131624243;
	public static final int face_guide_please = 2131624244;
	public static final int face_guide_self_operation = 2131624245;
	public static final int face_guide_url = 2131624246;
	public static final int face_init_activating = 2131624247;
	public static final int face_init_activating_warning = 2131624248;
	public static final int face_init_net_connecting_error = 2131624249;
	public static final int face_init_progress = 2131624250;
	public static final int face_init_text = 2131624251;
	public static final int face_liveness_action_fail = 2131624252;
	public static final int face_liveness_action_fail_msg = 2131624253;
	public static final int face_liveness_action_fail_msg_timeout = 2131624254;
	public static final int face_liveness_action_fail_tip_action_wrong = 2131624255;
	public static final int face_liveness_action_fail_tip_common = 2131624256;
	public static final int face_liveness_action_fail_tip_face_error = 2131624257;
	public static final int face_liveness_action_fail_tip_occlusion = 2131624258;
	public static final int face_liveness_adjust_fail = 2131624259;
	public static final int face_liveness_adjust_fail_msg = 2131624260;
	public static final int face_liveness_business_reach_retry_threshold_1 = 2131624261;
	public static final int face_liveness_env_too_bright = 2131624262;
	public static final int face_liveness_file_upload_fail = 2131624263;
	public static final int face_liveness_nav_button_text = 2131624264;
	public static final int face_liveness_nav_hint_text = 2131624265;
	public static final int face_liveness_nav_tip_text = 2131624266;
	public static final int face_liveness_nav_title = 2131624267;
	public static final int face_liveness_ok = 2131624268;
	public static final int face_liveness_reach_retry_threshold = 2131624269;
	public static final int face_liveness_recognize_fail = 2131624270;
	public static final int face_liveness_recognize_fail_hint = 2131624271;
	public static final int face_liveness_recognize_fail_msg = 2131624272;
	public static final int face_liveness_recognize_fail_once_submitted = 2131624273;
	public static final int face_liveness_retry = 2131624274;
	public static final int face_liveness_success = 2131624275;
	public static final int face_liveness_upload_fail = 2131624276;
	public static final int face_liveness_upload_fail_msg = 2131624277;
	public static final int face_message_box_title_failed = 2131624278;
	public static final int face_nav_btn_video = 2131624279;
	public static final int face_not_in_center = 2131624280;
	/**
	 * gesture_tips_hint at 2131624282 follows 2131624280 with one value skipped, which ends the
	 * face_ run, the longest unbroken run in the table.
	 */
	public static final int gesture_tips_hint = 2131624282;
	public static final int gesture_tips_title = 2131624283;
	public static final int hk_id_tips_hint = 2131624286;
	public static final int hk_id_tips_title = 2131624287;
	public static final int hms_apk_not_installed_hints = 2131624288;
	public static final int hms_bindfaildlg_message = 2131624289;
	public static final int hms_bindfaildlg_title = 2131624290;
	public static final int hms_confirm = 2131624291;
	public static final int hms_is_spoof = 2131624292;
	public static final int hms_push_channel = 2131624293;
	public static final int hms_spoof_hints = 2131624294;
	/**
	 * The id_ and identity_ names form one unbroken run from 2131624299 to 2131624323, 25 IDs.
	 * Every id_ name comes first because the underscore in id_ sorts before the e of identity.
	 */
	public static final int id_hk_back_title = 2131624299;
	public static final int id_hk_front_title = 2131624300;
	public static final int id_hk_hint = 2131624301;
	public static final int id_tw_back_title = 2131624302;
	public static final int id_tw_front_title = 2131624303;
	public static final int id_tw_hint = 2131624304;
	public static final int identity_back_title = 2131624305;
	public static final int identity_fg_back_title = 2131624306;
	public static final int identity_fg_front_title = 2131624307;
	public static final int identity_fg_hint = 2131624308;
	public static final int identity_front_title = 2131624309;
	public static final int identity_guide_agree = 2131624310;
	public static final int identity_guide_alert = 2131624311;
	public static final int identity_guide_start = 2131624312;
	public static final int identity_guide_tip = 2131624313;
	public static final int identity_guide_welcome = 2131624314;
	public static final int identity_hint = 2131624315;
	public static final int identity_hk_back_title = 2131624316;
	public static final int identity_hk_front_title = 2131624317;
	public static final int identity_hk_hint = 2131624318;
	public static final int identity_privacy_authorization_statement = 2131624319;
	public static final int identity_privacy_authorization_statement_title = 2131624320;
	public static final int identity_tw_back_title = 2131624321;
	public static final int identity_tw_front_title = 2131624322;
	public static final int identity_tw_hint = 2131624323;
	/**
	 * is_blur, is_moving and known_staff hold 2131624355, 2131624357 and 2131624359, each two
	 * above the last, so even close neighbours can differ by more than one.
	 */
	public static final int is_blur = 2131624355;
	public static final int is_moving = 2131624357;
	public static final int known_staff = 2131624359;
	public static final int left_yaw_guide = 2131624360;
	public static final int load_gesture_img_faild = 2131624364;
	/**
	 * The message_box_ block is unbroken from 2131624386 to 2131624412, 27 IDs: eight btn_ names,
	 * then ten message_ names starting at 2131624394, then nine title_ names starting at
	 * 2131624404, each subgroup ordered by the rest of its name.
	 */
	public static final int message_box_btn_cancel_tip = 2131624386;
	public static final int message_box_btn_confirm = 2131624387;
	public static final int message_box_btn_exit = 2131624388;
	public static final int message_box_btn_i_know = 2131624389;
	public static final int message_box_btn_ok_tip = 2131624390;
	public static final int message_box_btn_retry = 2131624391;
	public static final int message_box_btn_retry_exit = 2131624392;
	public static final int message_box_btn_retry_ok = 2131624393;
	public static final int message_box_message_btn_retry_ok_time_out = 2131624394;
	public static final int message_box_message_exit_tip = 2131624395;
	public static final int message_box_message_network = 2131624396;
	public static final int message_box_message_not_support = 2131624397;
	public static final int message_box_message_operation_fail = 2131624398;
	public static final int message_box_message_operation_time_out = 2131624399;
	public static final int message_box_message_retry_face_scan = 2131624400;
	public static final int message_box_message_retry_face_scan_time_out = 2131624401;
	public static final int message_box_message_sys_error = 2131624402;
	public static final int message_box_message_verify = 2131624403;
	public static final int message_box_title_exit_tip = 2131624404;
	public static final int message_box_title_network = 2131624405;
	public static final int message_box_title_not_support = 2131624406;
	public static final int message_box_title_operation_fail = 2131624407;
	public static final int message_box_title_operation_time_out = 2131624408;
	public static final int message_box_title_retry_face_scan = 2131624409;
	public static final int message_box_title_retry_face_scan_time_out = 2131624410;
	public static final int message_box_title_sys_error = 2131624411;
	public static final int message_box_title_verify = 2131624412;
	/**
	 * no_face at 2131624437 sits 25 above the preceding 2131624412; the ocr_ block that follows
	 * runs unbroken from 2131624440 to 2131624467, 28 IDs.
	 */
	public static final int no_face = 2131624437;
	public static final int ocr_bottom_tips_back = 2131624440;
	public static final int ocr_bottom_tips_back_simple = 2131624441;
	public static final int ocr_bottom_tips_front = 2131624442;
	public static final int ocr_bottom_tips_front_simple = 2131624443;
	public static final int ocr_camera_permission_not_granted = 2131624444;
	public static final int ocr_camera_permission_warm_tip = 2131624445;
	public static final int ocr_exit_and_retry = 2131624446;
	public static final int ocr_exit_tip_message = 2131624447;
	public static final int ocr_face_guid_loading = 2131624448;
	public static final int ocr_idcard_identity_error = 2131624449;
	public static final int ocr_idcard_identity_loading = 2131624450;
	public static final int ocr_idcard_identity_timeout = 2131624451;
	public static final int ocr_idcard_identity_timeout_tips = 2131624452;
	public static final int ocr_idcard_info_certname = 2131624453;
	public static final int ocr_idcard_info_certno = 2131624454;
	public static final int ocr_idcard_info_confirm = 2131624455;
	public static final int ocr_idcard_photo_tips = 2131624456;
	public static final int ocr_idcard_photo_unsatisfied = 2131624457;
	public static final int ocr_idcard_photo_unsatisfied_tips = 2131624458;
	public static final int ocr_idcard_re_identity = 2131624459;
	public static final int ocr_idcard_re_take_photo = 2131624460;
	public static final int ocr_identity_too_many_try = 2131624461;
	public static final int ocr_take_photo_back_tips = 2131624462;
	public static final int ocr_take_photo_front_tips = 2131624463;
	public static final int ocr_take_photo_tips = 2131624464;
	public static final int ocr_take_requirements = 2131624465;
	public static final int ocr_top_tips_back = 2131624466;
	public static final int ocr_top_tips_front = 2131624467;
	public static final int open_gesture = 2131624470;
	public static final int passport_tips_hint = 2131624473;
	public static final int passport_tips_title = 2131624474;
	/**
	 * pick_photo, at 2131624524, sits 50 above passport_tips_title at 2131624474, the widest step
	 * between neighbours anywhere in the table.
	 */
	public static final int pick_photo = 2131624524;
	public static final int puberr = 2131624527;
	public static final int pubok = 2131624528;
	public static final int push_cat_body = 2131624530;
	public static final int push_cat_head = 2131624531;
	public static final int right_yaw_guide = 2131624539;
	public static final int route_navi_continue_navi = 2131624548;
	public static final int route_navi_retry = 2131624550;
	/**
	 * The rp_ entries and scale_auto_change form an unbroken run from 2131624551 to 2131624563, 13
	 * IDs. The nine rp_ctid_ names come first because ctid sorts before guide, privacy and thanks.
	 */
	public static final int rp_ctid_app_data_error_title = 2131624551;
	public static final int rp_ctid_app_sys_error_title = 2131624552;
	public static final int rp_ctid_no_binding_title = 2131624553;
	public static final int rp_ctid_no_cert_title = 2131624554;
	public static final int rp_ctid_not_install_msg = 2131624555;
	public static final int rp_ctid_not_install_title = 2131624556;
	public static final int rp_ctid_not_login_title = 2131624557;
	public static final int rp_ctid_sys_error_title = 2131624558;
	public static final int rp_ctid_unregister_title = 2131624559;
	public static final int rp_guide_title = 2131624560;
	public static final int rp_privacy_title = 2131624561;
	public static final int rp_thanks_for_your_use = 2131624562;
	public static final int scale_auto_change = 2131624563;
	public static final int search_menu_title = 2131624571;
	public static final int sg_app_store_not_exist = 2131624576;
	public static final int sg_app_store_select = 2131624577;
	public static final int sg_dialog_ok = 2131624578;
	public static final int sg_permission_failed = 2131624579;
	/**
	 * From share_base_request_content at 2131624580 the share_ names rise to 2131624602, with
	 * single skips after 2131624582 and after 2131624600, so 21 share_ names are spread over 23
	 * values.
	 */
	public static final int share_base_request_content = 2131624580;
	public static final int share_check_dingding_version = 2131624581;
	public static final int share_check_wechat_version = 2131624582;
	public static final int share_dialog_car = 2131624584;
	public static final int share_dialog_car_other = 2131624585;
	public static final int share_dialog_dingding = 2131624586;
	public static final int share_dialog_email = 2131624587;
	public static final int share_dialog_gengduo = 2131624588;
	public static final int share_dialog_lianjie = 2131624589;
	public static final int share_dialog_qq = 2131624590;
	public static final int share_dialog_qq_zone = 2131624591;
	public static final int share_dialog_sms = 2131624592;
	public static final int share_dialog_weibo = 2131624593;
	public static final int share_dialog_wx = 2131624594;
	public static final int share_dialog_wx_circle = 2131624595;
	public static final int share_image_too_large = 2131624596;
	public static final int share_network_error_tips = 2131624597;
	public static final int share_pls_install_dingding = 2131624598;
	public static final int share_pls_install_wechat = 2131624599;
	public static final int share_qq_nocontent = 2131624600;
	public static final int share_wx_nocontent = 2131624602;
	/**
	 * sim_navi_speed_m at 2131624611 is nine above the previous entry; from stack_time at
	 * 2131624618 through sure at 2131624627 the values run unbroken again, ten IDs.
	 */
	public static final int sim_navi_speed_m = 2131624611;
	public static final int stack_time = 2131624618;
	public static final int static_message_left_yaw_liveness = 2131624619;
	public static final int static_message_right_yaw_liveness = 2131624620;
	public static final int status_bar_notification_info_overflow = 2131624621;
	/**
	 * The status_bar_time_ entries take 2131624622 through 2131624626 in plain name order
	 * (after_noon, before_dawn, evening, forenoon, noon); nothing else decides their order.
	 */
	public static final int status_bar_time_after_noon = 2131624622;
	public static final int status_bar_time_before_dawn = 2131624623;
	public static final int status_bar_time_evening = 2131624624;
	public static final int status_bar_time_forenoon = 2131624625;
	public static final int status_bar_time_noon = 2131624626;
	public static final int sure = 2131624627;
	public static final int switch_gesture = 2131624629;
	public static final int switch_gesture_hint = 2131624630;
	/**
	 * Reading any of these fields from several threads needs no locking, because each is final,
	 * set once from a literal, and no code can assign it again.
	 */
	public static final int system_default_channel = 2131624631;
	public static final int taiwan_id_tips_hint = 2131624632;
	public static final int taiwan_id_tips_title = 2131624633;
	public static final int tantan_top_tip_text = 2131624635;
	public static final int title_rp_h5 = 2131624641;
	public static final int title_rp_preview_photo = 2131624642;
	/**
	 * topText_do_photinus is the only name with an uppercase letter. It still fits the order
	 * because it already differs from title_rp_preview_photo at the second character, where o
	 * follows i, before the capital is reached.
	 */
	public static final int topText_do_photinus = 2131624643;
	public static final int v4_share = 2131624652;
	public static final int wbcf_light_get_pic_failed = 2131624659;
	public static final int wbcf_open_camera_permission = 2131624660;
	public static final int wbcf_request_fail = 2131624661;
	/**
	 * The wish_ block and the closing zface_processing form an unbroken run from 2131624673 to
	 * 2131624705, 33 IDs, shorter only than the face_ and abc_ runs.
	 */
	public static final int wish_code_mode_tips = 2131624673;
	public static final int wish_dlg_cancel = 2131624674;
	public static final int wish_dlg_default_error = 2131624675;
	public static final int wish_dlg_exit = 2131624676;
	public static final int wish_dlg_exit_cancel = 2131624677;
	public static final int wish_dlg_exit_msg = 2131624678;
	public static final int wish_dlg_exit_title = 2131624679;
	public static final int wish_dlg_long_time = 2131624680;
	public static final int wish_dlg_low_volume = 2131624681;
	public static final int wish_dlg_no_face = 2131624682;
	public static final int wish_dlg_no_lip_movement = 2131624683;
	public static final int wish_dlg_resource_occupy = 2131624684;
	public static final int wish_dlg_retry = 2131624685;
	public static final int wish_dlg_short_time = 2131624686;
	public static final int wish_dlg_timeout = 2131624687;
	public static final int wish_follow_mode_tips = 2131624688;
	public static final int wish_hold_record = 2131624689;
	public static final int wish_message_box_message_permission_not_granted = 2131624690;
	public static final int wish_message_box_message_screen_not_support = 2131624691;
	public static final int wish_message_box_message_space_not_enough = 2131624692;
	public static final int wish_message_box_message_system_not_support = 2131624693;
	public static final int wish_message_box_title_failed = 2131624694;
	public static final int wish_message_box_title_sys_not_support = 2131624695;
	public static final int wish_message_box_title_time_out = 2131624696;
	public static final int wish_qa_mode_tips = 2131624697;
	public static final int wish_record_tips = 2131624698;
	public static final int wish_recording = 2131624699;
	public static final int wish_step_num_one_text = 2131624700;
	public static final int wish_step_num_three_text = 2131624701;
	public static final int wish_step_num_two_text = 2131624702;
	public static final int wish_voice_quiet_tips = 2131624703;
	public static final int wish_voice_record_tips = 2131624704;
	/**
	 * 2131624705 is the largest value and 2131623939 the smallest; the closed range between them
	 * holds 767 integers, of which 424 are used here. All values lie above 2^30 and below
	 * Integer.MAX_VALUE, so every ID is positive and none is 0 or -1. Each also needs a full int,
	 * because casting to short or char would drop high bits.
	 */
	public static final int zface_processing = 2131624705;
}
