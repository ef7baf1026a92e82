/*
 * Holds a flat table of named int identifiers and nothing else: there are no methods, no instance
 * state and no logic. Most fields are constant variables with their values written inline, so
 * javac copies each value into any class that reads it. Seven are blank finals that the static
 * block at the end assigns once, during class initialization. Nothing changes after
 * initialization, so every read returns the same value for the life of the class loader. The one
 * ordering rule is Java's own: the static block must assign each of the seven blank finals exactly
 * once.
 */
package com.valdevia.map.overlay;

/**
 * Because the type is final and has a private constructor, it can't be subclassed or instantiated
 * from outside, and it is used only through its static fields. The dollar sign is a legal
 * identifier character, so code refers to the type as R$id exactly as written.
 */
public final class R$id {
    /**
     * Each field with an inline literal is a compile-time constant, so a reader compiled against
     * it holds the number itself rather than a field reference. For example, a comparison with
     * TOP_LEFT compiles to a comparison with 2131296266. If this value changes later, other
     * classes see the new value only after they are recompiled. Constants like these can also
     * serve as switch case labels and as annotation element values.
     */
    public static final int BOTTOM_LEFT = 2131296257;
    public static final int BOTTOM_RIGHT = 2131296258;
    /**
     * TOP_LEFT and TOP_RIGHT hold 2131296266 and 2131296267, one apart, just as BOTTOM_LEFT and
     * BOTTOM_RIGHT hold 2131296257 and 2131296258. Nothing in this class ties those values
     * together, so code should look each one up by name rather than derive it by adding or
     * subtracting.
     */
    public static final int TOP_LEFT = 2131296266;
    public static final int TOP_RIGHT = 2131296267;
    /**
     * Every value in the table, including those set in the static block, lies between 2131296257
     * and 2131297700. Each is positive and below Integer.MAX_VALUE (2147483647), so it fits an int
     * without wrapping. Each can be compared with == and stored in any int slot, with no long or
     * unsigned handling.
     */
    public static final int action0 = 2131296333;
    public static final int action_bar = 2131296335;
    public static final int action_bar_activity_content = 2131296336;
    public static final int action_bar_container = 2131296337;
    public static final int action_bar_root = 2131296338;
    public static final int action_bar_spinner = 2131296339;
    public static final int action_bar_subtitle = 2131296340;
    public static final int action_bar_title = 2131296341;
    public static final int action_container = 2131296342;
    public static final int action_context_bar = 2131296343;
    public static final int action_divider = 2131296344;
    public static final int action_image = 2131296345;
    public static final int action_menu_divider = 2131296346;
    public static final int action_menu_presenter = 2131296347;
    public static final int action_mode_bar = 2131296348;
    public static final int action_mode_bar_stub = 2131296349;
    public static final int action_mode_close_button = 2131296350;
    public static final int action_text = 2131296351;
    public static final int actions = 2131296352;
    public static final int activity_chooser_view_content = 2131296353;
    /**
     * Names here mix lower camelCase, snake_case, upper case and trailing digits, as in action0,
     * alertTitle and text2. Java treats each spelling as a distinct field. A lookup by name,
     * whether in source or through reflection with Class.getField, must therefore match case,
     * digits and underscores exactly.
     */
    public static final int add = 2131296358;
    public static final int alertTitle = 2131296385;
    /**
     * Single-word fields such as always, never, ifRoom and collapseActionView are plain int
     * constants like the rest. The class gives them no type of their own, so the compiler accepts
     * any of these ints wherever another is expected, and passing the wrong one is not caught at
     * compile time.
     */
    public static final int always = 2131296389;
    /**
     * The twenty-nine fields from here through the search list view share one prefix and take
     * consecutive values from 2131296391 to 2131296419. That run has no gaps, but the table as a
     * whole does. For example, alertTitle holds 2131296385 and always holds 2131296389, so
     * adjacent names need not hold adjacent numbers.
     */
    public static final int amap_map3d_city_header = 2131296391;
    public static final int amap_map3d_city_header_image = 2131296392;
    public static final int amap_map3d_city_listview = 2131296393;
    public static final int amap_map3d_dialog_cancle = 2131296394;
    public static final int amap_map3d_dialog_delete = 2131296395;
    public static final int amap_map3d_dialog_status = 2131296396;
    public static final int amap_map3d_dialog_title = 2131296397;
    public static final int amap_map3d_divider1 = 2131296398;
    public static final int amap_map3d_download_header = 2131296399;
    public static final int amap_map3d_download_header_image = 2131296400;
    public static final int amap_map3d_download_header_text = 2131296401;
    public static final int amap_map3d_download_listview = 2131296402;
    public static final int amap_map3d_download_progress_status = 2131296403;
    public static final int amap_map3d_download_status_image = 2131296404;
    public static final int amap_map3d_download_status_layout = 2131296405;
    public static final int amap_map3d_download_title_back = 2131296406;
    public static final int amap_map3d_download_title_layout = 2131296407;
    public static final int amap_map3d_download_title_text = 2131296408;
    public static final int amap_map3d_footer = 2131296409;
    public static final int amap_map3d_group_image = 2131296410;
    public static final int amap_map3d_group_text = 2131296411;
    public static final int amap_map3d_header = 2131296412;
    public static final int amap_map3d_name = 2131296413;
    public static final int amap_map3d_name_size = 2131296414;
    public static final int amap_map3d_progress = 2131296415;
    public static final int amap_map3d_search_input = 2131296416;
    public static final int amap_map3d_search_input_clean = 2131296417;
    public static final int amap_map3d_search_input_searchimg = 2131296418;
    public static final int amap_map3d_search_listview = 2131296419;
    public static final int anchored = 2131296420;
    public static final int async = 2131296427;
    public static final int auto_focus = 2131296430;
    public static final int autonavi_continue_navi = 2131296433;
    public static final int autonavi_speed_click_frame = 2131296434;
    public static final int autonavi_speed_mode = 2131296435;
    public static final int beginning = 2131296444;
    public static final int blocking = 2131296446;
    public static final int bottom = 2131296448;
    public static final int bottom_layout = 2131296453;
    public static final int broadcast_btn_group = 2131296456;
    public static final int broadcast_divider_1 = 2131296457;
    public static final int broadcast_divider_2 = 2131296458;
    public static final int btn_port_navi_refresh = 2131296470;
    public static final int buttonPanel = 2131296477;
    public static final int call_change = 2131296483;
    public static final int call_change_cap = 2131296484;
    public static final int call_change_layout = 2131296485;
    public static final int cancel = 2131296497;
    public static final int cancel_action = 2131296498;
    public static final int cancel_navi_tv = 2131296500;
    public static final int cellNode = 2131296504;
    public static final int checkbox = 2131296526;
    public static final int chk_scale_auto_change = 2131296527;
    public static final int chronometer = 2131296529;
    public static final int close = 2131296541;
    public static final int collapseActionView = 2131296545;
    public static final int collapsed = 2131296546;
    public static final int container = 2131296555;
    public static final int content = 2131296556;
    /**
     * content_view has no initializer here because it is a blank final, assigned 2131296559 in the
     * static block below. Java requires such a field to be definitely assigned exactly once before
     * the initializer ends, so removing that assignment or adding a second one fails compilation.
     * It is not a constant variable, so a caller reads it from this class at run time.
     */
    public static final int content_view;
    /**
     * contentPanel holds 2131296558, while content_view, declared just above it, is assigned
     * 2131296559. Declaration order in this file does not follow numeric order, so sorting or
     * binary searching by position would give wrong answers.
     */
    public static final int contentPanel = 2131296558;
    public static final int custom = 2131296572;
    public static final int customPanel = 2131296573;
    public static final int date_day = 2131296575;
    public static final int date_hour = 2131296576;
    public static final int date_minute = 2131296577;
    public static final int date_month = 2131296578;
    public static final int date_selector_layout = 2131296579;
    public static final int date_selector_root = 2131296580;
    public static final int date_year = 2131296581;
    public static final int decode = 2131296586;
    public static final int decode_failed = 2131296587;
    public static final int decode_light = 2131296588;
    public static final int decode_succeeded = 2131296589;
    public static final int decor_content_parent = 2131296590;
    public static final int default_activity_button = 2131296591;
    public static final int disableHome = 2131296598;
    public static final int display_preference_caption = 2131296602;
    public static final int drive_way_container = 2131296607;
    public static final int edit_query = 2131296608;
    public static final int end = 2131296613;
    public static final int end_padder = 2131296614;
    public static final int exit = 2131296620;
    public static final int exit_layout = 2131296621;
    public static final int exit_navi_tv = 2131296622;
    public static final int exit_navigation_land = 2131296623;
    public static final int exit_navigation_portrait = 2131296624;
    public static final int exit_navigation_sim = 2131296625;
    public static final int expand_activities_button = 2131296627;
    public static final int expanded = 2131296628;
    public static final int expanded_menu = 2131296629;
    public static final int expect_date_portrait = 2131296630;
    public static final int expect_info_portrait = 2131296631;
    public static final int feeckback_line_v = 2131296635;
    public static final int fl_inner = 2131296641;
    public static final int forever = 2131296649;
    public static final int gps_icon = 2131296662;
    public static final int gps_txt = 2131296663;
    public static final int group_divider = 2131296666;
    public static final int hidden = 2131296676;
    public static final int home = 2131296678;
    public static final int homeAsUp = 2131296679;
    public static final int icon = 2131296682;
    public static final int icon_group = 2131296683;
    public static final int ifRoom = 2131296693;
    public static final int image = 2131296694;
    public static final int info = 2131296713;
    public static final int info_portrait = 2131296714;
    public static final int italic = 2131296718;
    public static final int item_touch_helper_previous_elevation = 2131296721;
    public static final int iv = 2131296723;
    public static final int keep_on_navigation_caption_portrait = 2131296749;
    public static final int launch_product_query = 2131296751;
    public static final int lbs_navi_custom_bottom_view = 2131296756;
    public static final int lbs_navi_middle = 2131296757;
    public static final int lbs_navi_time_and_km = 2131296758;
    public static final int left = 2131296759;
    public static final int line1 = 2131296765;
    public static final int line3 = 2131296766;
    public static final int list = 2131296768;
    public static final int listMode = 2131296769;
    public static final int list_item = 2131296770;
    public static final int lly_result = 2131296778;
    /**
     * map_overlay_point_pop is another blank final, assigned 2131296807 in the static block. It is
     * not a compile-time constant, so it can't be a switch case label or an annotation value. Code
     * that needs to test against it must use an if comparison instead.
     */
    public static final int map_overlay_point_pop;
    public static final int media_actions = 2131296810;
    public static final int message = 2131296812;
    public static final int middle = 2131296816;
    public static final int msg = 2131296820;
    public static final int multiply = 2131296821;
    /**
     * The five nav_sdk_ fields and the long navi_sdk_ run below differ by one letter in their
     * prefix, and they are unrelated fields. A search or rename by prefix must spell the intended
     * prefix exactly. The values in this group run from 2131296824 to 2131296828.
     */
    public static final int nav_sdk_ic_multi_route_traffic_lights = 2131296824;
    public static final int nav_sdk_image_multi_route_toll = 2131296825;
    public static final int nav_sdk_tv_multi_route_detail = 2131296826;
    public static final int nav_sdk_tv_multi_route_time_info = 2131296827;
    public static final int nav_sdk_tv_multi_route_traffic_lights = 2131296828;
    public static final int navi_alert_layout = 2131296831;
    public static final int navi_footer_line_end = 2131296832;
    public static final int navi_footer_line_start = 2131296833;
    public static final int navi_gps_view = 2131296834;
    public static final int navi_lbs_concise = 2131296835;
    public static final int navi_lbs_detail = 2131296836;
    public static final int navi_lbs_silence = 2131296837;
    public static final int navi_music_mode_1 = 2131296838;
    public static final int navi_music_mode_2 = 2131296839;
    public static final int navi_music_mode_caption = 2131296840;
    public static final int navi_music_mode_radio_group = 2131296841;
    public static final int navi_music_mode_view = 2131296842;
    public static final int navi_road_name = 2131296843;
    /**
     * The navi_sdk_ run, from here to navi_sdk_zoom_button_view, spans 2131296844 to 2131297049.
     * These are ordinary inline constants, and each keeps its exact spelling, so references must
     * copy the name as written.
     */
    public static final int navi_sdk_adress = 2131296844;
    public static final int navi_sdk_apiTmcBarCar = 2131296845;
    public static final int navi_sdk_apiTmcBarView = 2131296846;
    public static final int navi_sdk_autonaviHudMirrosImage = 2131296847;
    public static final int navi_sdk_autonavi_btn_preview = 2131296848;
    public static final int navi_sdk_autonavi_zoom_and_preview_view = 2131296849;
    public static final int navi_sdk_autonavi_zoom_in = 2131296850;
    public static final int navi_sdk_autonavi_zoom_out = 2131296851;
    public static final int navi_sdk_content_rl = 2131296852;
    public static final int navi_sdk_delete_iv = 2131296853;
    public static final int navi_sdk_directionView = 2131296854;
    public static final int navi_sdk_dragView = 2131296855;
    public static final int navi_sdk_drive_way = 2131296856;
    public static final int navi_sdk_driveway = 2131296857;
    public static final int navi_sdk_enlarge_road_layout = 2131296858;
    public static final int navi_sdk_finish_choose_mid_btn = 2131296859;
    public static final int navi_sdk_forbidden = 2131296860;
    public static final int navi_sdk_forbidden_head = 2131296861;
    public static final int navi_sdk_hudmirrortitle = 2131296862;
    public static final int navi_sdk_icon_tip_close = 2131296863;
    public static final int navi_sdk_icon_tip_desc = 2131296864;
    public static final int navi_sdk_image = 2131296865;
    public static final int navi_sdk_info_expand_land = 2131296866;
    public static final int navi_sdk_info_expand_port = 2131296867;
    public static final int navi_sdk_iv_action = 2131296868;
    public static final int navi_sdk_iv_childIcon = 2131296869;
    public static final int navi_sdk_iv_clean = 2131296870;
    public static final int navi_sdk_iv_groupIcon = 2131296871;
    public static final int navi_sdk_layout_strategy = 2131296872;
    public static final int navi_sdk_layout_tip_detail = 2131296873;
    public static final int navi_sdk_lbs_broadcast = 2131296874;
    public static final int navi_sdk_lbs_dialog_cancle = 2131296875;
    public static final int navi_sdk_lbs_dialog_line = 2131296876;
    public static final int navi_sdk_lbs_dialog_ok = 2131296877;
    public static final int navi_sdk_lbs_driveway_container = 2131296878;
    public static final int navi_sdk_lbs_forbidden_tip = 2131296879;
    public static final int navi_sdk_lbs_iv_forbidden_left = 2131296880;
    public static final int navi_sdk_lbs_layout_forbidden_info = 2131296881;
    public static final int navi_sdk_lbs_layout_forbidden_right = 2131296882;
    public static final int navi_sdk_lbs_layout_suggestpath_btn = 2131296883;
    public static final int navi_sdk_lbs_layout_suggestpath_info = 2131296884;
    public static final int navi_sdk_lbs_line_forbidden = 2131296885;
    public static final int navi_sdk_lbs_navi_expand_land = 2131296886;
    public static final int navi_sdk_lbs_navi_expand_port = 2131296887;
    public static final int navi_sdk_lbs_navi_forbidden = 2131296888;
    public static final int navi_sdk_lbs_navi_middle_layout = 2131296889;
    public static final int navi_sdk_lbs_navi_route_tmc = 2131296890;
    public static final int navi_sdk_lbs_navi_speed = 2131296891;
    public static final int navi_sdk_lbs_navi_text_forbidden = 2131296892;
    public static final int navi_sdk_lbs_navi_text_forbidden_label = 2131296893;
    public static final int navi_sdk_lbs_navi_traffic_bar = 2131296894;
    public static final int navi_sdk_lbs_navi_zoomin = 2131296895;
    public static final int navi_sdk_lbs_navi_zoomout = 2131296896;
    /**
     * The _land_ and _por_ families below correspond to each other only by name. Each field is
     * independent, and nothing in this class links one to a partner, so adding a field to one
     * family neither requires nor creates a counterpart.
     */
    public static final int navi_sdk_lbs_naviinfo_land_DisText_left = 2131296897;
    public static final int navi_sdk_lbs_naviinfo_land_DisText_top = 2131296898;
    public static final int navi_sdk_lbs_naviinfo_land_exit_left = 2131296899;
    public static final int navi_sdk_lbs_naviinfo_land_left = 2131296900;
    public static final int navi_sdk_lbs_naviinfo_land_left_bottomlayout = 2131296901;
    public static final int navi_sdk_lbs_naviinfo_land_line = 2131296902;
    public static final int navi_sdk_lbs_naviinfo_land_navi_continue = 2131296903;
    public static final int navi_sdk_lbs_naviinfo_land_nextRoadNameText_left = 2131296904;
    public static final int navi_sdk_lbs_naviinfo_land_nextRoadNameText_top = 2131296905;
    public static final int navi_sdk_lbs_naviinfo_land_nextRoad_enter_left = 2131296906;
    public static final int navi_sdk_lbs_naviinfo_land_nextturn_view_left = 2131296907;
    public static final int navi_sdk_lbs_naviinfo_land_nextturn_view_top = 2131296908;
    public static final int navi_sdk_lbs_naviinfo_land_text_distance = 2131296909;
    public static final int navi_sdk_lbs_naviinfo_land_text_distancelayout = 2131296910;
    public static final int navi_sdk_lbs_naviinfo_land_text_time = 2131296911;
    public static final int navi_sdk_lbs_naviinfo_land_top = 2131296912;
    public static final int navi_sdk_lbs_naviinfo_ll_view_left = 2131296913;
    public static final int navi_sdk_lbs_por_naviinfo_collapsed = 2131296914;
    public static final int navi_sdk_lbs_por_naviinfo_disText_collapsed = 2131296915;
    public static final int navi_sdk_lbs_por_naviinfo_disText_expand = 2131296916;
    public static final int navi_sdk_lbs_por_naviinfo_expand = 2131296917;
    public static final int navi_sdk_lbs_por_naviinfo_nextRoadText_collapsed = 2131296918;
    public static final int navi_sdk_lbs_por_naviinfo_nextRoadText_expand = 2131296919;
    public static final int navi_sdk_lbs_por_naviinfo_nextturn_collapsed = 2131296920;
    public static final int navi_sdk_lbs_por_naviinfo_nextturn_expand = 2131296921;
    public static final int navi_sdk_lbs_por_naviinfo_secondturn_expand = 2131296922;
    public static final int navi_sdk_lbs_por_naviinfo_secondturn_text = 2131296923;
    public static final int navi_sdk_lbs_por_newRoad_exit_collapsed = 2131296924;
    public static final int navi_sdk_lbs_por_nextRoad_enter_collapsed = 2131296925;
    public static final int navi_sdk_lbs_por_nextRoad_enter_expand = 2131296926;
    public static final int navi_sdk_lbs_por_nextRoad_exit_collapsed = 2131296927;
    public static final int navi_sdk_lbs_por_nextRoad_exit_expand = 2131296928;
    public static final int navi_sdk_lbs_road_name = 2131296929;
    public static final int navi_sdk_lbs_road_name_container = 2131296930;
    /**
     * navi_sdk_lbs_route__recalculate contains a double underscore. It is a different identifier
     * from any single-underscore spelling, so every reference must include both underscores.
     */
    public static final int navi_sdk_lbs_route__recalculate = 2131296931;
    public static final int navi_sdk_lbs_route_header = 2131296932;
    public static final int navi_sdk_lbs_route_iv_forbidden_pop = 2131296933;
    public static final int navi_sdk_lbs_route_lbs_btn = 2131296934;
    public static final int navi_sdk_lbs_route_strategy_btn = 2131296935;
    public static final int navi_sdk_lbs_route_traffic_btn = 2131296936;
    public static final int navi_sdk_lbs_suggestpath_tip = 2131296937;
    public static final int navi_sdk_lbs_tv_forbidden_detail = 2131296938;
    public static final int navi_sdk_lbs_tv_forbidden_time = 2131296939;
    public static final int navi_sdk_lbs_tv_forbidden_title = 2131296940;
    public static final int navi_sdk_lbs_tv_suggestpath_cancle = 2131296941;
    public static final int navi_sdk_lbs_tv_suggestpath_detail = 2131296942;
    public static final int navi_sdk_lbs_tv_suggestpath_ok = 2131296943;
    public static final int navi_sdk_lbs_tv_suggestpath_title = 2131296944;
    public static final int navi_sdk_limitSpeedTextView = 2131296945;
    public static final int navi_sdk_line = 2131296946;
    public static final int navi_sdk_loading = 2131296947;
    public static final int navi_sdk_map = 2131296948;
    public static final int navi_sdk_mapContainer = 2131296949;
    public static final int navi_sdk_name = 2131296950;
    public static final int navi_sdk_navi_container = 2131296951;
    public static final int navi_sdk_navi_speed = 2131296952;
    public static final int navi_sdk_navi_view = 2131296953;
    public static final int navi_sdk_naviinfo_por = 2131296954;
    public static final int navi_sdk_nextRoadDistanceText = 2131296955;
    public static final int navi_sdk_nextRoadNameText = 2131296956;
    public static final int navi_sdk_nightmode_select_auto = 2131296957;
    public static final int navi_sdk_nightmode_select_day = 2131296958;
    public static final int navi_sdk_nightmode_select_night = 2131296959;
    public static final int navi_sdk_poi_input_dest = 2131296960;
    public static final int navi_sdk_poi_input_mids = 2131296961;
    public static final int navi_sdk_poi_input_res_widget = 2131296962;
    public static final int navi_sdk_poi_input_start = 2131296963;
    public static final int navi_sdk_poi_name_tv = 2131296964;
    public static final int navi_sdk_refresh = 2131296965;
    public static final int navi_sdk_restDistanceText = 2131296966;
    public static final int navi_sdk_restDistanceTime = 2131296967;
    public static final int navi_sdk_resultList = 2131296968;
    public static final int navi_sdk_rg_broadcast_model = 2131296969;
    public static final int navi_sdk_rl_iv_add = 2131296970;
    public static final int navi_sdk_rl_iv_back = 2131296971;
    public static final int navi_sdk_rl_iv_loc = 2131296972;
    public static final int navi_sdk_rl_iv_switch = 2131296973;
    public static final int navi_sdk_rly_broadcast = 2131296974;
    public static final int navi_sdk_rly_btn_center = 2131296975;
    public static final int navi_sdk_rly_btn_left = 2131296976;
    public static final int navi_sdk_rly_btn_right = 2131296977;
    public static final int navi_sdk_roadsignimg = 2131296978;
    public static final int navi_sdk_route_select_foot_btnlayout = 2131296979;
    public static final int navi_sdk_route_select_foot_emulatornavi_btn = 2131296980;
    public static final int navi_sdk_route_select_foot_gpsnavi_btn = 2131296981;
    public static final int navi_sdk_route_select_foot_tab = 2131296982;
    public static final int navi_sdk_route_select_guidelist = 2131296983;
    public static final int navi_sdk_route_select_guidelist_layout = 2131296984;
    public static final int navi_sdk_route_select_info = 2131296985;
    public static final int navi_sdk_route_select_info_forbidden = 2131296986;
    public static final int navi_sdk_route_select_info_navi = 2131296987;
    public static final int navi_sdk_route_select_info_traffic = 2131296988;
    public static final int navi_sdk_route_select_loading = 2131296989;
    public static final int navi_sdk_route_select_loading_car = 2131296990;
    public static final int navi_sdk_route_select_loading_layout = 2131296991;
    public static final int navi_sdk_route_select_loading_refresh = 2131296992;
    public static final int navi_sdk_route_select_loading_refresh_layout = 2131296993;
    public static final int navi_sdk_route_select_loading_text = 2131296994;
    public static final int navi_sdk_route_select_single_layout = 2131296995;
    public static final int navi_sdk_route_select_single_text = 2131296996;
    /**
     * Each route select tab and its distance, strategy and time fields form a block of four
     * consecutive values. tab1's block runs from 2131296997 to 2131297000, tab2's from 2131297001
     * to 2131297004, and tab3's from 2131297005 to 2131297008. No rule here ties a tab's fields to
     * each other, so each must be used by name.
     */
    public static final int navi_sdk_route_select_tab1 = 2131296997;
    public static final int navi_sdk_route_select_tab1_distance = 2131296998;
    public static final int navi_sdk_route_select_tab1_strategy = 2131296999;
    public static final int navi_sdk_route_select_tab1_time = 2131297000;
    public static final int navi_sdk_route_select_tab2 = 2131297001;
    public static final int navi_sdk_route_select_tab2_distance = 2131297002;
    public static final int navi_sdk_route_select_tab2_strategy = 2131297003;
    public static final int navi_sdk_route_select_tab2_time = 2131297004;
    public static final int navi_sdk_route_select_tab3 = 2131297005;
    public static final int navi_sdk_route_select_tab3_distance = 2131297006;
    public static final int navi_sdk_route_select_tab3_strategy = 2131297007;
    public static final int navi_sdk_route_select_tab3_time = 2131297008;
    public static final int navi_sdk_route_select_tabinfo = 2131297009;
    public static final int navi_sdk_route_select_tabs = 2131297010;
    public static final int navi_sdk_route_select_top = 2131297011;
    public static final int navi_sdk_route_select_white_bar = 2131297012;
    public static final int navi_sdk_route_sliding_info = 2131297013;
    public static final int navi_sdk_save = 2131297014;
    public static final int navi_sdk_search_input = 2131297015;
    public static final int navi_sdk_sliding_layout = 2131297016;
    public static final int navi_sdk_strategy_select_complete = 2131297017;
    /**
     * Each strategy select tab and its _image and _text fields likewise hold three consecutive
     * values. For example, tab1 takes 2131297018, 2131297019 and 2131297020, and the tab4 block
     * ends at 2131297029.
     */
    public static final int navi_sdk_strategy_select_tab1 = 2131297018;
    public static final int navi_sdk_strategy_select_tab1_image = 2131297019;
    public static final int navi_sdk_strategy_select_tab1_text = 2131297020;
    public static final int navi_sdk_strategy_select_tab2 = 2131297021;
    public static final int navi_sdk_strategy_select_tab2_image = 2131297022;
    public static final int navi_sdk_strategy_select_tab2_text = 2131297023;
    public static final int navi_sdk_strategy_select_tab3 = 2131297024;
    public static final int navi_sdk_strategy_select_tab3_image = 2131297025;
    public static final int navi_sdk_strategy_select_tab3_text = 2131297026;
    public static final int navi_sdk_strategy_select_tab4 = 2131297027;
    public static final int navi_sdk_strategy_select_tab4_image = 2131297028;
    public static final int navi_sdk_strategy_select_tab4_text = 2131297029;
    public static final int navi_sdk_strategy_select_title = 2131297030;
    public static final int navi_sdk_text_forbidden = 2131297031;
    public static final int navi_sdk_text_forbidden_label = 2131297032;
    public static final int navi_sdk_text_tip_desc = 2131297033;
    public static final int navi_sdk_text_tip_title = 2131297034;
    public static final int navi_sdk_tip_limit_detail = 2131297035;
    public static final int navi_sdk_tip_limit_time = 2131297036;
    public static final int navi_sdk_title_btn_goback = 2131297037;
    public static final int navi_sdk_tmc_bar_container = 2131297038;
    public static final int navi_sdk_tmc_bar_txt = 2131297039;
    public static final int navi_sdk_tv_after = 2131297040;
    public static final int navi_sdk_tv_before = 2131297041;
    public static final int navi_sdk_tv_childDetail = 2131297042;
    public static final int navi_sdk_tv_groupDetail = 2131297043;
    public static final int navi_sdk_tv_groupName = 2131297044;
    public static final int navi_sdk_tv_msg = 2131297045;
    public static final int navi_sdk_type_noinput_iv = 2131297046;
    public static final int navi_sdk_type_tv = 2131297047;
    public static final int navi_sdk_view_split_line = 2131297048;
    public static final int navi_sdk_zoom_button_view = 2131297049;
    public static final int navi_traffic_bar = 2131297050;
    public static final int navi_whole_road_condition = 2131297051;
    public static final int navi_whole_road_condition_eagle = 2131297052;
    public static final int navi_whole_road_condition_group = 2131297053;
    public static final int navi_whole_road_condition_title = 2131297054;
    public static final int navi_whole_road_condition_tmc = 2131297055;
    public static final int navigation_2d_north_radio_btn = 2131297056;
    public static final int navigation_3d_up_radio_btn = 2131297057;
    public static final int navigation_dayNight_mode = 2131297058;
    public static final int navigation_elevate_switches = 2131297059;
    public static final int navigation_footer_land_container = 2131297060;
    public static final int navigation_info_layout = 2131297061;
    public static final int navigation_info_layout_sim = 2131297062;
    public static final int navigation_mode_caption = 2131297063;
    public static final int navigation_mode_radio_group = 2131297064;
    public static final int navigation_mode_view = 2131297065;
    public static final int navigation_preview = 2131297066;
    public static final int navigation_road_switches = 2131297067;
    public static final int navigation_road_switches_container = 2131297068;
    public static final int navigation_service_area = 2131297069;
    public static final int navigation_service_ly = 2131297070;
    public static final int navigation_service_more_ly = 2131297071;
    public static final int navigation_settings_land = 2131297072;
    public static final int navigation_settings_portrait = 2131297073;
    public static final int navigation_zoom_in = 2131297074;
    public static final int navigation_zoom_layout = 2131297075;
    public static final int navigation_zoom_out = 2131297076;
    public static final int network_Info = 2131297077;
    public static final int never = 2131297078;
    public static final int none = 2131297084;
    public static final int normal = 2131297085;
    public static final int notification_background = 2131297086;
    public static final int notification_main_column = 2131297087;
    public static final int notification_main_column_container = 2131297088;
    public static final int pageurl = 2131297144;
    public static final int parent = 2131297146;
    public static final int parentPanel = 2131297147;
    public static final int picker_selector_layout = 2131297152;
    public static final int preview_view = 2131297157;
    /**
     * price_text_view and price_unit_text_view are blank finals set to 2131297158 and 2131297159
     * in the static block. Like every blank final here, they are read from the field at run time
     * rather than inlined. A changed value therefore reaches callers without recompiling them,
     * unlike the inline constants around them.
     */
    public static final int price_text_view;
    public static final int price_unit_text_view;
    public static final int progress_circular = 2131297165;
    public static final int progress_horizontal = 2131297166;
    public static final int progressbar = 2131297171;
    public static final int pull_to_refresh = 2131297176;
    public static final int pull_to_refresh_icon = 2131297177;
    public static final int pull_to_refresh_image = 2131297178;
    public static final int pull_to_refresh_progress = 2131297179;
    public static final int pull_to_refresh_sub_text = 2131297180;
    public static final int pull_to_refresh_text = 2131297181;
    /**
     * quick_charging_text_view is assigned 2131297198 in the static block. That puts it
     * numerically just below quit, at 2131297199, even though it is declared above price-related
     * fields. It follows the same blank-final rules described for content_view.
     */
    public static final int quick_charging_text_view;
    public static final int quit = 2131297199;
    public static final int radio = 2131297200;
    public static final int remaining_distance_portrait = 2131297210;
    public static final int remaining_info_portrait = 2131297211;
    public static final int remaining_time_portrait = 2131297212;
    public static final int rest_front_info = 2131297214;
    public static final int rest_front_info_inner = 2131297215;
    public static final int rest_front_info_inner_more = 2131297216;
    public static final int rest_front_info_more = 2131297217;
    public static final int restart_preview = 2131297219;
    public static final int return_scan_result = 2131297220;
    public static final int right = 2131297223;
    public static final int right_icon = 2131297227;
    public static final int right_side = 2131297228;
    public static final int road_name_container = 2131297238;
    public static final int road_switches_layout = 2131297239;
    public static final int scale_auto_change_cap = 2131297257;
    public static final int scale_auto_change_layout = 2131297258;
    public static final int screen = 2131297263;
    public static final int scrollIndicatorDown = 2131297265;
    public static final int scrollIndicatorUp = 2131297266;
    public static final int scrollView = 2131297267;
    public static final int search_badge = 2131297270;
    public static final int search_bar = 2131297271;
    public static final int search_button = 2131297272;
    public static final int search_close_btn = 2131297273;
    public static final int search_edit_frame = 2131297274;
    public static final int search_go_btn = 2131297275;
    public static final int search_mag_icon = 2131297276;
    public static final int search_plate = 2131297277;
    public static final int search_src_text = 2131297278;
    public static final int search_voice_btn = 2131297279;
    public static final int select_dialog_listview = 2131297282;
    /**
     * The digits in separator_100 and separator_700 are part of the identifiers, not their values.
     * The stored values are 2131297285 and 2131297286.
     */
    public static final int separator_100 = 2131297285;
    public static final int separator_700 = 2131297286;
    /**
     * The twelve service area icon fields come in pairs: a base name and a _more name one value
     * apart. The pairs run from catering, at 2131297288 and 2131297289, to toilet, at 2131297298
     * and 2131297299. This spacing is not enforced anywhere here, so adding one to a base value to
     * reach its partner is not supported.
     */
    public static final int service_area_navi_icon_catering = 2131297288;
    public static final int service_area_navi_icon_catering_more = 2131297289;
    public static final int service_area_navi_icon_hotel = 2131297290;
    public static final int service_area_navi_icon_hotel_more = 2131297291;
    public static final int service_area_navi_icon_petrol = 2131297292;
    public static final int service_area_navi_icon_petrol_more = 2131297293;
    public static final int service_area_navi_icon_repair = 2131297294;
    public static final int service_area_navi_icon_repair_more = 2131297295;
    public static final int service_area_navi_icon_shopping = 2131297296;
    public static final int service_area_navi_icon_shopping_more = 2131297297;
    public static final int service_area_navi_icon_toilet = 2131297298;
    public static final int service_area_navi_icon_toilet_more = 2131297299;
    public static final int service_container = 2131297300;
    public static final int service_distance = 2131297301;
    public static final int service_ly_icon = 2131297302;
    public static final int service_more_ly_icon = 2131297303;
    public static final int service_name = 2131297304;
    public static final int service_name_more = 2131297305;
    public static final int shortcut = 2131297310;
    public static final int showCustom = 2131297311;
    public static final int showHome = 2131297312;
    public static final int showTitle = 2131297313;
    public static final int sim_speed = 2131297315;
    public static final int size = 2131297317;
    /**
     * slide_left_rect and slow_charging_text_view are blank finals set to 2131297319 and
     * 2131297320. Reading either forces the static block to run if it has not already. Reading an
     * inline constant such as spDwon does not initialize the class at all, because its value is
     * already copied into the reader.
     */
    public static final int slide_left_rect;
    public static final int slow_charging_text_view;
    public static final int spDwon = 2131297322;
    public static final int spacer = 2131297323;
    public static final int split_action_bar = 2131297326;
    public static final int src_atop = 2131297329;
    public static final int src_in = 2131297330;
    public static final int src_over = 2131297331;
    public static final int start = 2131297334;
    public static final int status_bar_battery_bg = 2131297337;
    public static final int status_bar_battery_charging = 2131297338;
    public static final int status_bar_battery_progress_tv = 2131297339;
    public static final int status_bar_battery_progress_view = 2131297340;
    public static final int status_bar_container = 2131297341;
    public static final int status_bar_latest_event_content = 2131297342;
    public static final int status_bar_left_container = 2131297343;
    public static final int status_bar_mid_container = 2131297344;
    public static final int status_bar_right_container = 2131297345;
    public static final int submenuarrow = 2131297349;
    public static final int submit_area = 2131297350;
    public static final int sv = 2131297351;
    public static final int tabMode = 2131297355;
    public static final int tag_transition_group = 2131297363;
    public static final int tag_unhandled_key_event_manager = 2131297364;
    public static final int tag_unhandled_key_listeners = 2131297365;
    public static final int temp_view = 2131297371;
    public static final int text = 2131297375;
    public static final int text2 = 2131297377;
    public static final int textSpacerNoButtons = 2131297378;
    public static final int textSpacerNoTitle = 2131297379;
    public static final int text_toast = 2131297384;
    public static final int time = 2131297387;
    public static final int tip = 2131297388;
    public static final int tip_divider = 2131297408;
    public static final int tip_marker_below = 2131297417;
    public static final int tip_shadow_scale = 2131297419;
    public static final int tip_status_container = 2131297420;
    public static final int tip_status_info = 2131297421;
    public static final int tip_status_time = 2131297422;
    public static final int tip_status_unit = 2131297423;
    public static final int title = 2131297430;
    public static final int titleDividerNoCustom = 2131297439;
    public static final int title_template = 2131297482;
    public static final int toast_image = 2131297486;
    public static final int toast_text = 2131297487;
    public static final int top = 2131297490;
    public static final int topPanel = 2131297494;
    public static final int top_layer = 2131297497;
    public static final int traffic_light = 2131297509;
    public static final int traffic_light_count_land = 2131297510;
    public static final int traffic_light_count_portrait = 2131297511;
    public static final int traffic_light_land = 2131297512;
    public static final int uniform = 2131297567;
    public static final int up = 2131297568;
    public static final int useLogo = 2131297576;
    public static final int viewfinder_view = 2131297595;
    /**
     * The vp_ fields from here through vp_video_volume_progressbar are ordinary inline constants
     * between 2131297602 and 2131297627. The number 2131297603 does not appear among them, so gaps
     * occur inside prefix groups too.
     */
    public static final int vp_fullscreen_lock = 2131297602;
    public static final int vp_small_window_view_id = 2131297604;
    public static final int vp_video_bottom_controller_view = 2131297605;
    public static final int vp_video_bottom_progress = 2131297606;
    public static final int vp_video_brightness = 2131297607;
    public static final int vp_video_brightness_icon = 2131297608;
    public static final int vp_video_brightness_progressbar = 2131297609;
    public static final int vp_video_change_progress_bar = 2131297610;
    public static final int vp_video_change_progress_current = 2131297611;
    public static final int vp_video_change_progress_icon = 2131297612;
    public static final int vp_video_change_progress_total = 2131297613;
    public static final int vp_video_change_progress_view = 2131297614;
    public static final int vp_video_fullScreen_back = 2131297615;
    public static final int vp_video_fullscreen = 2131297616;
    public static final int vp_video_loading = 2131297617;
    public static final int vp_video_play = 2131297618;
    public static final int vp_video_play_time = 2131297619;
    public static final int vp_video_seek_progress = 2131297620;
    public static final int vp_video_small_window_back = 2131297621;
    public static final int vp_video_surface_container = 2131297622;
    public static final int vp_video_title = 2131297623;
    public static final int vp_video_total_time = 2131297624;
    public static final int vp_video_volume = 2131297625;
    public static final int vp_video_volume_icon = 2131297626;
    public static final int vp_video_volume_progressbar = 2131297627;
    public static final int withText = 2131297698;
    /**
     * wrap_content closes the inline list at 2131297700, the largest value here. Java gives
     * constants no automatic numbering, so any field added after it needs its own explicit literal
     * or a static block assignment.
     */
    public static final int wrap_content = 2131297700;

    static {
        // The static block runs once, when the JVM initializes the class. The JVM's initialization
        // lock makes any other thread that triggers initialization at the same time wait, and then
        // see all seven assignments. The block assigns the blank finals in the order written, and
        // none reads another, so the order does not affect the results. Deleting a line here
        // leaves its field unassigned, and the class no longer compiles.
        content_view = 2131296559;
        // As an example, a first read of map_overlay_point_pop from another class triggers
        // initialization. This block then stores 2131296559, 2131296807 and the other five values,
        // and the read returns 2131296807. Later reads skip the block and return the stored value
        // directly.
        map_overlay_point_pop = 2131296807;
        price_text_view = 2131297158;
        price_unit_text_view = 2131297159;
        quick_charging_text_view = 2131297198;
        slide_left_rect = 2131297319;
        // After this last assignment all seven blank finals hold their values. Because they are
        // final, normal Java field access can't assign them again, whether from this class or from
        // outside it.
        slow_charging_text_view = 2131297320;
    }

    /**
     * The private, empty constructor is the only constructor, so no other class can create an
     * instance with new. Together with the final modifier, this makes the static fields the type's
     * only use. Reflection with setAccessible can still call the constructor, but such an instance
     * would carry no state, since every field is static.
     */
    private R$id() {
    }
}
