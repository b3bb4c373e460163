package unnamed;

/**
 * Holds one int constant per name, in ASCII order of the names, with values rising by exactly one
 * per line. The first is 2131299903 and the last is 2131300348, so the 446 constants fill that
 * range with no gaps and no repeats. The class is final and every member is static, so it cannot
 * be subclassed and nothing needs an instance of it.
 */
public final class ViewIds4 {
    /**
     * The sequence starts here. To keep it contiguous, a name inserted in sorted order pushes
     * every later value up by one. For example, adding one entry before tag_baoyou moves
     * tag_baoyou from 2131299905 to 2131299906, and tv_des_weibo from 2131300348 to 2131300349.
     */
    public static final int tag_accessibility_heading = 2131299903;
    public static final int tag_accessibility_pane_title = 2131299904;
    public static final int tag_baoyou = 2131299905;
    public static final int tag_bg = 2131299906;
    public static final int tag_container = 2131299907;
    public static final int tag_key_comment = 2131299908;
    public static final int tag_key_index = 2131299909;
    public static final int tag_one = 2131299910;
    public static final int tag_screen_reader_focusable = 2131299911;
    public static final int tag_transition_group = 2131299912;
    public static final int tag_tv = 2131299913;
    public static final int tag_two = 2131299914;
    public static final int tag_unhandled_key_event_manager = 2131299915;
    public static final int tag_unhandled_key_listeners = 2131299916;
    public static final int tao_back_top = 2131299917;
    public static final int tao_back_top_all_page = 2131299918;
    public static final int tao_back_top_current_page = 2131299919;
    public static final int tao_back_top_number = 2131299920;
    public static final int tao_check_default_desc = 2131299921;
    public static final int tao_check_item_desc = 2131299922;
    public static final int tao_check_item_img = 2131299923;
    public static final int tao_float_layer = 2131299924;
    public static final int tao_float_layer_close = 2131299925;
    public static final int tao_go_search = 2131299926;
    public static final int tao_head_title_back = 2131299927;
    public static final int tao_head_title_content = 2131299928;
    public static final int tao_head_title_split = 2131299929;
    public static final int tao_home_fragment_bg = 2131299930;
    public static final int tao_home_fragment_bg_parent = 2131299931;
    public static final int tao_home_fragment_layer = 2131299932;
    public static final int tao_idc_ad_indicator = 2131299933;
    public static final int tao_img_stats_cancel = 2131299934;
    public static final int tao_loading_layout = 2131299935;
    public static final int tao_loading_layout_transparent = 2131299936;
    public static final int tao_loading_tip = 2131299937;
    public static final int tao_loading_view = 2131299938;
    public static final int tao_loading_view_transparent = 2131299939;
    public static final int tao_no_data_net = 2131299940;
    public static final int tao_no_layout = 2131299941;
    public static final int tao_opearte_update_text = 2131299942;
    public static final int tao_operate_item0_left = 2131299943;
    public static final int tao_operate_item0_right = 2131299944;
    public static final int tao_operate_item1_0 = 2131299945;
    public static final int tao_operate_item1_1 = 2131299946;
    public static final int tao_operate_item1_2 = 2131299947;
    public static final int tao_operate_item2_0 = 2131299948;
    public static final int tao_operate_item2_1 = 2131299949;
    public static final int tao_operate_item2_2 = 2131299950;
    public static final int tao_operate_item2_3 = 2131299951;
    public static final int tao_sort_activty_check_container = 2131299952;
    public static final int tao_sort_activty_content = 2131299953;
    public static final int tao_sort_activty_float_controller = 2131299954;
    public static final int tao_sort_activty_pullrefreshrecyclerview = 2131299955;
    public static final int tao_sort_activty_title = 2131299956;
    public static final int tao_sort_check_container = 2131299957;
    public static final int tao_sort_check_content = 2131299958;
    public static final int tao_sort_connect_status = 2131299959;
    /**
     * Names beginning tao_tag_ follow all tao_sort_ names and come before tao_vp_. The order is by
     * plain character code, so "tag" sorts after "sort" because 't' follows 's'.
     */
    public static final int tao_tag_click_load_more = 2131299960;
    public static final int tao_tag_fragment_float_controller = 2131299961;
    public static final int tao_tag_fragment_layer = 2131299962;
    public static final int tao_tag_fragment_load_parent = 2131299963;
    public static final int tao_tag_fragment_pullrefreshrecyclerview = 2131299964;
    public static final int tao_tag_home_fragment_container = 2131299965;
    public static final int tao_tag_home_fragment_head = 2131299966;
    public static final int tao_tag_home_fragment_pageslidingindicator = 2131299967;
    public static final int tao_tag_home_fragment_tag_all = 2131299968;
    public static final int tao_tag_home_fragment_tag_all_line_red = 2131299969;
    public static final int tao_tag_home_fragment_tag_all_line_shelter = 2131299970;
    public static final int tao_tag_home_fragment_tag_all_line_white = 2131299971;
    public static final int tao_tag_home_fragment_title = 2131299972;
    public static final int tao_tag_home_fragment_viewpager = 2131299973;
    public static final int tao_tag_operate_active_img = 2131299974;
    public static final int tao_tag_operate_active_text = 2131299975;
    public static final int tao_tag_operate_item = 2131299976;
    public static final int tao_tag_pageslidingindicator_layout = 2131299977;
    public static final int tao_vp_ad_view_pager = 2131299978;
    /**
     * taobao_title_no_timer comes after every tao_ name: '_' (0x5F) sorts before 'b' (0x62), so
     * every tao_ name precedes taobao_.
     */
    public static final int taobao_title_no_timer = 2131299979;
    public static final int taolijinSubsidyTv = 2131299980;
    public static final int taskScrollView = 2131299981;
    public static final int tb_order_layout = 2131299982;
    public static final int tel_qq_tv = 2131299983;
    public static final int template5_item_line = 2131299984;
    public static final int ten_deals_coupon_price = 2131299985;
    public static final int ten_deals_deal_coupon = 2131299986;
    public static final int ten_deals_deal_img = 2131299987;
    public static final int ten_deals_deal_price = 2131299988;
    public static final int ten_deals_deal_recommend_reason = 2131299989;
    public static final int ten_deals_deal_title = 2131299990;
    public static final int ten_deals_img_bg = 2131299991;
    public static final int test_checkbox_android_button_tint = 2131299992;
    public static final int test_checkbox_app_button_tint = 2131299993;
    /**
     * text, text2, textEnd, textSpacerNoButtons, textSpacerNoTitle, textStart, textView... come
     * before text_input_... and textinput_. Digits and uppercase letters sort before '_', and '_'
     * sorts before lowercase letters. A new name has to follow the same character order to keep
     * the values ascending with the names.
     */
    public static final int text = 2131299994;
    public static final int text2 = 2131299995;
    public static final int textEnd = 2131299996;
    public static final int textSpacerNoButtons = 2131299997;
    public static final int textSpacerNoTitle = 2131299998;
    public static final int textStart = 2131299999;
    public static final int textView = 2131300000;
    public static final int textView1 = 2131300001;
    public static final int textView2 = 2131300002;
    public static final int textView3 = 2131300003;
    public static final int textView4 = 2131300004;
    public static final int textView5 = 2131300005;
    public static final int textView6 = 2131300006;
    public static final int textView7 = 2131300007;
    public static final int textView8 = 2131300008;
    public static final int textView9 = 2131300009;
    public static final int text_input_end_icon = 2131300010;
    public static final int text_input_start_icon = 2131300011;
    public static final int text_layout = 2131300012;
    public static final int text_remind_askrobbot = 2131300013;
    public static final int text_remind_cs_offline = 2131300014;
    public static final int text_remind_num_queue = 2131300015;
    public static final int text_remind_queuenum_getfail = 2131300016;
    public static final int text_suggest_to_writemessage = 2131300017;
    public static final int textinput_counter = 2131300018;
    public static final int textinput_error = 2131300019;
    public static final int textinput_helper_text = 2131300020;
    public static final int textinput_placeholder = 2131300021;
    public static final int textinput_prefix_text = 2131300022;
    public static final int textinput_suffix_text = 2131300023;
    public static final int thinWorm = 2131300024;
    public static final int this_center = 2131300025;
    public static final int three_to_five = 2131300026;
    public static final int tile_swithcer_of_cs = 2131300027;
    public static final int time = 2131300028;
    public static final int time_container = 2131300029;
    public static final int time_tip_tv = 2131300030;
    public static final int time_tv = 2131300031;
    public static final int timer_head = 2131300032;
    public static final int tip = 2131300033;
    public static final int tip2 = 2131300034;
    public static final int tipIconImg = 2131300035;
    public static final int tipLayout = 2131300036;
    public static final int tipTitleTv = 2131300037;
    public static final int tip_text = 2131300038;
    public static final int tip_tv = 2131300039;
    public static final int titilename_center = 2131300040;
    public static final int title = 2131300041;
    public static final int titleDividerNoCustom = 2131300042;
    public static final int titleImg = 2131300043;
    public static final int titleLy = 2131300044;
    public static final int titleText = 2131300045;
    public static final int titleTv = 2131300046;
    public static final int title_activity = 2131300047;
    public static final int title_back_iv = 2131300048;
    public static final int title_back_layout = 2131300049;
    public static final int title_back_rl = 2131300050;
    public static final int title_bar = 2131300051;
    public static final int title_bar_fragment = 2131300052;
    public static final int title_bg_view = 2131300053;
    public static final int title_close_lin = 2131300054;
    public static final int title_container = 2131300055;
    public static final int title_container_horizontalscrollView = 2131300056;
    public static final int title_container_item = 2131300057;
    public static final int title_deal = 2131300058;
    public static final int title_deal_invisible = 2131300059;
    public static final int title_group_name = 2131300060;
    public static final int title_id = 2131300061;
    public static final int title_info_iv = 2131300062;
    public static final int title_iv = 2131300063;
    public static final int title_layout = 2131300064;
    public static final int title_left_exit = 2131300065;
    public static final int title_left_exit_iv = 2131300066;
    public static final int title_left_iv = 2131300067;
    public static final int title_left_rl = 2131300068;
    public static final int title_left_rl_order = 2131300069;
    public static final int title_left_rl_search = 2131300070;
    public static final int title_left_tv = 2131300071;
    public static final int title_lin = 2131300072;
    public static final int title_line = 2131300073;
    public static final int title_line2 = 2131300074;
    public static final int title_ll = 2131300075;
    public static final int title_logo_iv = 2131300076;
    public static final int title_mask = 2131300077;
    public static final int title_muti = 2131300078;
    public static final int title_need_to_konw = 2131300079;
    public static final int title_recommend_header = 2131300080;
    public static final int title_red_line = 2131300081;
    public static final int title_right_close_tv = 2131300082;
    public static final int title_right_iv = 2131300083;
    public static final int title_right_iv2 = 2131300084;
    public static final int title_right_rl = 2131300085;
    public static final int title_right_send_tv = 2131300086;
    public static final int title_right_share_iv = 2131300087;
    public static final int title_right_switcher_iv = 2131300088;
    public static final int title_right_tv = 2131300089;
    public static final int title_right_tv0 = 2131300090;
    public static final int title_right_tv_layout = 2131300091;
    public static final int title_rl = 2131300092;
    public static final int title_search_et = 2131300093;
    public static final int title_search_fragment_et = 2131300094;
    public static final int title_search_rl = 2131300095;
    public static final int title_search_sousuo_lishi = 2131300096;
    public static final int title_search_tv = 2131300097;
    public static final int title_search_zhidesou = 2131300098;
    public static final int title_service = 2131300099;
    public static final int title_template = 2131300100;
    public static final int title_text = 2131300101;
    public static final int title_text_fragment = 2131300102;
    public static final int title_title = 2131300103;
    public static final int title_total = 2131300104;
    public static final int title_tv = 2131300105;
    public static final int tly_new_sign_container = 2131300106;
    public static final int tm_icon = 2131300107;
    public static final int tmail_image_deal = 2131300108;
    public static final int tmail_img_float_close = 2131300109;
    public static final int tmail_img_float_enter = 2131300110;
    public static final int tmail_img_left_bottom = 2131300111;
    public static final int tmail_img_right_bottom = 2131300112;
    public static final int tmail_lay_today_biqiang = 2131300113;
    public static final int toastText = 2131300114;
    public static final int toggle = 2131300115;
    public static final int tools_button = 2131300116;
    public static final int top = 2131300117;
    public static final int topDefault = 2131300118;
    public static final int topJd = 2131300119;
    public static final int topPanel = 2131300120;
    public static final int topPdd = 2131300121;
    public static final int topTaobao = 2131300122;
    public static final int topView = 2131300123;
    public static final int top_back = 2131300124;
    public static final int top_back_dark = 2131300125;
    public static final int top_bar = 2131300126;
    public static final int top_bar_layout = 2131300127;
    public static final int top_divider = 2131300128;
    public static final int top_divider_view = 2131300129;
    public static final int top_items = 2131300130;
    public static final int top_layout = 2131300131;
    public static final int top_lin = 2131300132;
    public static final int top_ll = 2131300133;
    public static final int top_share = 2131300134;
    public static final int top_share_dark = 2131300135;
    public static final int touch_outside = 2131300136;
    public static final int transitionToEnd = 2131300137;
    public static final int transitionToStart = 2131300138;
    public static final int transition_current_scene = 2131300139;
    public static final int transition_layout_save = 2131300140;
    public static final int transition_position = 2131300141;
    public static final int transition_scene_layoutid_cache = 2131300142;
    public static final int transition_transform = 2131300143;
    public static final int triangle = 2131300144;
    public static final int tuan_down_pb = 2131300145;
    public static final int tuan_layout = 2131300146;
    public static final int tuan_limit = 2131300147;
    public static final int tuan_list = 2131300148;
    public static final int tuan_need = 2131300149;
    public static final int tuan_price = 2131300150;
    public static final int tuan_title = 2131300151;
    public static final int tuangou_webview = 2131300152;
    public static final int tuijian_number = 2131300153;
    /**
     * tv sorts first among the tv names, then camel-case names such as tvCheckNet, then tv_ names.
     * Uppercase letters ('C' is 0x43) come before '_' (0x5F).
     */
    public static final int tv = 2131300154;
    public static final int tvCheckNet = 2131300155;
    public static final int tvMiddle = 2131300156;
    public static final int tvPrivacyContent = 2131300157;
    public static final int tvPrivacyDescription = 2131300158;
    public static final int tvReload = 2131300159;
    public static final int tv_1 = 2131300160;
    public static final int tv_2 = 2131300161;
    public static final int tv_3 = 2131300162;
    public static final int tv_4 = 2131300163;
    /**
     * tv_Qq sits after tv_4 and before tv__original_price: '4' (0x34) < 'Q' (0x51) < '_' (0x5F).
     * The double underscore in tv__original_price is part of the name, and its value 2131300165
     * follows in sequence.
     */
    public static final int tv_Qq = 2131300164;
    public static final int tv__original_price = 2131300165;
    public static final int tv__original_price_next = 2131300166;
    public static final int tv_about = 2131300167;
    public static final int tv_account_locked = 2131300168;
    public static final int tv_add_cart = 2131300169;
    public static final int tv_add_good_num = 2131300170;
    public static final int tv_address = 2131300171;
    public static final int tv_address_manager = 2131300172;
    public static final int tv_address_text = 2131300173;
    public static final int tv_advance_notice = 2131300174;
    public static final int tv_advance_notice_button = 2131300175;
    public static final int tv_after_sale = 2131300176;
    public static final int tv_age = 2131300177;
    public static final int tv_alarm = 2131300178;
    public static final int tv_all_price = 2131300179;
    public static final int tv_area = 2131300180;
    public static final int tv_attend_null = 2131300181;
    public static final int tv_attend_score_time = 2131300182;
    public static final int tv_attend_tip_first = 2131300183;
    public static final int tv_attend_tip_forth = 2131300184;
    public static final int tv_attend_tip_second = 2131300185;
    public static final int tv_attend_tip_third = 2131300186;
    public static final int tv_attend_weixinhao = 2131300187;
    public static final int tv_auto_download_wifi = 2131300188;
    public static final int tv_baby_age = 2131300189;
    public static final int tv_baby_name = 2131300190;
    public static final int tv_baoyou = 2131300191;
    public static final int tv_before_title = 2131300192;
    public static final int tv_begin_time_view = 2131300193;
    public static final int tv_bind_phone = 2131300194;
    public static final int tv_bind_third_qq = 2131300195;
    public static final int tv_bind_third_taobao = 2131300196;
    public static final int tv_bind_third_weibo = 2131300197;
    public static final int tv_bind_third_weixin = 2131300198;
    public static final int tv_bindingphone = 2131300199;
    public static final int tv_biqiang = 2131300200;
    public static final int tv_birth_selected = 2131300201;
    public static final int tv_birth_unselect = 2131300202;
    public static final int tv_bottom_label_info = 2131300203;
    public static final int tv_bottom_right_arrow = 2131300204;
    public static final int tv_brand_choose = 2131300205;
    public static final int tv_brand_count_text = 2131300206;
    public static final int tv_brand_coupon = 2131300207;
    public static final int tv_brand_discount = 2131300208;
    public static final int tv_brand_discount_info = 2131300209;
    public static final int tv_brand_label = 2131300210;
    public static final int tv_brand_manage = 2131300211;
    public static final int tv_brand_manage_cancel = 2131300212;
    public static final int tv_brand_manage_edit = 2131300213;
    public static final int tv_brand_manage_item = 2131300214;
    public static final int tv_brand_name = 2131300215;
    public static final int tv_brand_num = 2131300216;
    public static final int tv_brand_plat_discount_info = 2131300217;
    public static final int tv_brand_plat_discount_type = 2131300218;
    public static final int tv_brand_price_region = 2131300219;
    public static final int tv_brand_promotion_info = 2131300220;
    public static final int tv_brand_sale_title = 2131300221;
    public static final int tv_brand_search_item = 2131300222;
    public static final int tv_brand_self_discount_info = 2131300223;
    public static final int tv_brand_self_discount_type = 2131300224;
    public static final int tv_brand_tip = 2131300225;
    public static final int tv_brand_tip_im_function_suggestion = 2131300226;
    public static final int tv_brand_tip_messagecenter = 2131300227;
    public static final int tv_brand_title = 2131300228;
    public static final int tv_brands_notice_msg = 2131300229;
    public static final int tv_break_off = 2131300230;
    public static final int tv_browsehistory_item = 2131300231;
    public static final int tv_browsehistory_item_list_price = 2131300232;
    public static final int tv_browsehistory_item_price = 2131300233;
    public static final int tv_btn_edit = 2131300234;
    public static final int tv_buhanyunfei_des = 2131300235;
    public static final int tv_buy_label = 2131300236;
    public static final int tv_cache_size = 2131300237;
    public static final int tv_callphone = 2131300238;
    public static final int tv_cancel = 2131300239;
    public static final int tv_cancel_phone = 2131300240;
    public static final int tv_cart = 2131300241;
    public static final int tv_cart_title_edit = 2131300242;
    public static final int tv_category = 2131300243;
    public static final int tv_category_des = 2131300244;
    public static final int tv_category_first = 2131300245;
    public static final int tv_category_label = 2131300246;
    public static final int tv_category_name = 2131300247;
    public static final int tv_category_second = 2131300248;
    public static final int tv_category_third = 2131300249;
    public static final int tv_category_title = 2131300250;
    public static final int tv_center = 2131300251;
    public static final int tv_change_seller = 2131300252;
    public static final int tv_chat_item_left_receive_message = 2131300253;
    public static final int tv_chat_item_left_receive_time = 2131300254;
    public static final int tv_chat_item_right_receive_file_time = 2131300255;
    public static final int tv_chat_item_right_send_file_time = 2131300256;
    public static final int tv_chat_item_right_send_message = 2131300257;
    public static final int tv_chat_item_right_send_time = 2131300258;
    public static final int tv_chat_item_send_fail = 2131300259;
    public static final int tv_chat_item_send_file_fail = 2131300260;
    public static final int tv_check_calculation_page = 2131300261;
    public static final int tv_check_info = 2131300262;
    public static final int tv_check_lottery_list = 2131300263;
    public static final int tv_check_user_sharing = 2131300264;
    public static final int tv_checkout = 2131300265;
    public static final int tv_child_birthday = 2131300266;
    public static final int tv_city_lable = 2131300267;
    public static final int tv_city_name = 2131300268;
    public static final int tv_clear = 2131300269;
    public static final int tv_close = 2131300270;
    public static final int tv_close_all = 2131300271;
    public static final int tv_code = 2131300272;
    public static final int tv_code_dayget = 2131300273;
    public static final int tv_code_exchange = 2131300274;
    public static final int tv_code_friday_sign = 2131300275;
    public static final int tv_code_invite = 2131300276;
    public static final int tv_code_lottery = 2131300277;
    public static final int tv_code_shared = 2131300278;
    public static final int tv_code_weixin_pay = 2131300279;
    public static final int tv_collect_label = 2131300280;
    public static final int tv_color_size = 2131300281;
    public static final int tv_comment_people = 2131300282;
    public static final int tv_comment_rate = 2131300283;
    public static final int tv_comments_label = 2131300284;
    public static final int tv_condition = 2131300285;
    public static final int tv_confirm = 2131300286;
    public static final int tv_consignee_address = 2131300287;
    public static final int tv_consignee_name = 2131300288;
    public static final int tv_consignee_phone = 2131300289;
    public static final int tv_contact = 2131300290;
    public static final int tv_content = 2131300291;
    public static final int tv_copy_code_tip = 2131300292;
    public static final int tv_coudan_des = 2131300293;
    public static final int tv_coudan_go = 2131300294;
    public static final int tv_count = 2131300295;
    public static final int tv_countdown = 2131300296;
    public static final int tv_coupon = 2131300297;
    public static final int tv_couponInfo = 2131300298;
    public static final int tv_coupon_amount = 2131300299;
    public static final int tv_coupon_codition = 2131300300;
    public static final int tv_coupon_content = 2131300301;
    public static final int tv_coupon_label = 2131300302;
    public static final int tv_coupon_name = 2131300303;
    public static final int tv_coupon_notice = 2131300304;
    public static final int tv_coupon_operation = 2131300305;
    public static final int tv_coupon_price = 2131300306;
    public static final int tv_coupon_quato = 2131300307;
    public static final int tv_coupon_status = 2131300308;
    public static final int tv_coupon_time = 2131300309;
    public static final int tv_coupon_title = 2131300310;
    public static final int tv_create_time = 2131300311;
    /**
     * tv_cur_price, tv_curprice and tv_current_price are three separate constants with values
     * 2131300312, 2131300313 and 2131300314. A lookup by one of them never matches the other two.
     */
    public static final int tv_cur_price = 2131300312;
    public static final int tv_curprice = 2131300313;
    public static final int tv_current_price = 2131300314;
    public static final int tv_current_price_next = 2131300315;
    public static final int tv_dacu = 2131300316;
    public static final int tv_date = 2131300317;
    public static final int tv_day = 2131300318;
    public static final int tv_day_v2 = 2131300319;
    public static final int tv_deal_baoyou = 2131300320;
    public static final int tv_deal_count = 2131300321;
    public static final int tv_deal_count_next = 2131300322;
    public static final int tv_deal_credits = 2131300323;
    public static final int tv_deal_curprice = 2131300324;
    public static final int tv_deal_desc = 2131300325;
    public static final int tv_deal_destription = 2131300326;
    public static final int tv_deal_discount = 2131300327;
    public static final int tv_deal_img_left_bottom = 2131300328;
    /**
     * tv_deal_orginal_price (2131300330) and tv_deal_original_price (2131300331) are distinct
     * fields with distinct values. Code that reads one does not see the other.
     */
    public static final int tv_deal_label = 2131300329;
    public static final int tv_deal_orginal_price = 2131300330;
    public static final int tv_deal_original_price = 2131300331;
    public static final int tv_deal_price = 2131300332;
    public static final int tv_deal_promotion = 2131300333;
    public static final int tv_deal_sku = 2131300334;
    public static final int tv_deal_sku_edit = 2131300335;
    public static final int tv_deal_sku_style = 2131300336;
    public static final int tv_deal_sold = 2131300337;
    public static final int tv_deal_status = 2131300338;
    public static final int tv_deal_status_other = 2131300339;
    public static final int tv_deal_title = 2131300340;
    public static final int tv_deal_title_next = 2131300341;
    public static final int tv_default_des = 2131300342;
    public static final int tv_delete = 2131300343;
    public static final int tv_delete_all_expired = 2131300344;
    public static final int tv_delete_good_num = 2131300345;
    public static final int tv_des = 2131300346;
    public static final int tv_des_qq = 2131300347;
    /**
     * The sequence ends here at 2131300348, which is 2131299903 + 445 for the 446th entry. A name
     * appended after this one in sorted order would take 2131300349.
     */
    public static final int tv_des_weibo = 2131300348;
}
