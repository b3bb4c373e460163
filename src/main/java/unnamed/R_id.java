package unnamed;

/**
 * Resource ids for views. Each initialized field is a compile-time constant, so Java copies its
 * value into every class that reads it, including switch case labels; a class compiled against one
 * value keeps that value until it is itself recompiled. Across the shown initialized fields each
 * value is exactly one more than the one before, and the names ascend in plain character-code
 * order.
 */
public final class R_id {
    /**
     * Worked example of the id layout: 2131298988 is 0x7F090AAC. The top byte is 0x7F, the next
     * byte is 0x09, and the low 16 bits are 0x0AAC. The last value here, 2131299450, is
     * 0x7F090C7A, so every shown value shares the 0x7F09 prefix and differs only in the low 16
     * bits. Because the top byte is below 0x80, every value is a positive int.
     */
    public static final int pdd_dialog_jump_pdd_close = 2131298988;
    public static final int pdd_dialog_jump_pdd_top = 2131298989;
    public static final int pdd_head_authorize_layout;
    public static final int pdd_head_login_layout;
    public static final int peekHeight = 2131298992;
    public static final int people_tv = 2131298993;
    public static final int percent = 2131298994;
    public static final int phone_login_tip = 2131298995;
    public static final int phone_near_main_view = 2131298996;
    public static final int photo = 2131298997;
    public static final int photo_del = 2131298998;
    public static final int photoview = 2131298999;
    public static final int pic = 2131299000;
    public static final int pic_container = 2131299001;
    public static final int pin = 2131299002;
    public static final int pin_color_house = 2131299003;
    public static final int pin_error_data_net = 2131299004;
    public static final int pin_error_layout = 2131299005;
    public static final int pin_float_tools_controller = 2131299006;
    public static final int pin_layout = 2131299007;
    public static final int pin_lottery = 2131299008;
    public static final int pin_mine = 2131299009;
    public static final int pin_new = 2131299010;
    public static final int pin_operate_container = 2131299011;
    /**
     * The five icon ids run 2131299012 through 2131299016, one apart, and the five text ids follow
     * directly after. Adding an offset crosses into the next group: pin_operate_icon5 + 1 is
     * 2131299017, which is pin_operate_text1, not a sixth icon.
     */
    public static final int pin_operate_icon1 = 2131299012;
    public static final int pin_operate_icon2 = 2131299013;
    public static final int pin_operate_icon3 = 2131299014;
    public static final int pin_operate_icon4 = 2131299015;
    public static final int pin_operate_icon5 = 2131299016;
    public static final int pin_operate_text1 = 2131299017;
    public static final int pin_operate_text2 = 2131299018;
    public static final int pin_operate_text3 = 2131299019;
    public static final int pin_operate_text4 = 2131299020;
    public static final int pin_operate_text5 = 2131299021;
    public static final int pin_order_count = 2131299022;
    public static final int pin_price = 2131299023;
    public static final int pin_product_root = 2131299024;
    public static final int pin_promise_close = 2131299025;
    public static final int pin_rank = 2131299026;
    public static final int pin_tab_root = 2131299027;
    public static final int pin_tab_viewpager = 2131299028;
    public static final int pin_title_price = 2131299029;
    public static final int pin_to_red_point = 2131299030;
    public static final int pin_tuan_discount = 2131299031;
    public static final int pintuan_header = 2131299032;
    public static final int pintuan_information_all = 2131299033;
    public static final int pintuan_share_inf = 2131299034;
    public static final int pintuan_share_rl = 2131299035;
    public static final int pintuan_share_status = 2131299036;
    public static final int pintuan_tab = 2131299037;
    /**
     * If these are used as keys for View.setTag(int, Object), they meet the platform rule that
     * such keys be application resource ids. The 0x7F top byte passes the check that makes setTag
     * throw IllegalArgumentException for keys whose top byte is 0 or 1.
     */
    public static final int pintuan_tag_key_banner = 2131299038;
    public static final int pintuan_tag_key_banner_more = 2131299039;
    public static final int pintuan_tag_key_comment = 2131299040;
    public static final int pintuan_tag_key_index = 2131299041;
    public static final int pintuan_textview = 2131299042;
    public static final int piv_indicator = 2131299043;
    public static final int placeholder_title = 2131299044;
    public static final int play = 2131299045;
    public static final int point_use = 2131299046;
    public static final int pointtext1 = 2131299047;
    public static final int pointtext2 = 2131299048;
    public static final int pointtext3 = 2131299049;
    public static final int pop = 2131299050;
    public static final int pop_layout = 2131299051;
    public static final int popup_item_cart = 2131299052;
    public static final int popup_item_img = 2131299053;
    public static final int popup_item_rootview = 2131299054;
    public static final int popup_item_view = 2131299055;
    public static final int portrait_left_iv = 2131299056;
    public static final int portrait_right_iv = 2131299057;
    public static final int position = 2131299058;
    public static final int positiveButton = 2131299059;
    public static final int postLayout = 2131299060;
    public static final int postage = 2131299061;
    public static final int pre_price_tv = 2131299062;
    public static final int preview = 2131299063;
    public static final int preview_view = 2131299064;
    public static final int price = 2131299065;
    /**
     * Order is by character code, not alphabetical ignoring case. Uppercase letters (0x41 to 0x5A)
     * sort below '_' (0x5F), so priceOriginTv, priceTailTv and priceTv come before price_eco_info.
     */
    public static final int priceOriginTv = 2131299066;
    public static final int priceTailTv = 2131299067;
    public static final int priceTv = 2131299068;
    public static final int price_eco_info = 2131299069;
    public static final int price_gif = 2131299070;
    public static final int price_layout = 2131299071;
    public static final int price_line = 2131299072;
    public static final int price_original_tv = 2131299073;
    public static final int price_performance = 2131299074;
    public static final int price_tv = 2131299075;
    public static final int pro_check = 2131299076;
    public static final int pro_deliver = 2131299077;
    public static final int pro_error_text = 2131299078;
    public static final int pro_ing_lin = 2131299079;
    public static final int pro_lin = 2131299080;
    public static final int pro_picc = 2131299081;
    public static final int pro_return = 2131299082;
    public static final int pro_subsidy = 2131299083;
    public static final int product_container = 2131299084;
    public static final int product_des = 2131299085;
    public static final int product_layout = 2131299086;
    public static final int product_promise = 2131299087;
    public static final int product_shop_container = 2131299088;
    public static final int product_shop_descrp1 = 2131299089;
    public static final int product_shop_descrp2 = 2131299090;
    public static final int product_shop_descrp3 = 2131299091;
    public static final int product_shop_enter = 2131299092;
    public static final int product_shop_name = 2131299093;
    public static final int product_shop_recommend = 2131299094;
    public static final int product_shop_recommend_layout = 2131299095;
    public static final int product_shop_total = 2131299096;
    public static final int product_title = 2131299097;
    public static final int progress = 2131299098;
    /**
     * progressBar, progress_bar and progressbar are three separate ids with three different
     * values: 2131299099, 2131299100 and 2131299106. A view given one of them is not found by
     * looking up another, and View.findViewById returns null when no view in the hierarchy carries
     * the id asked for.
     */
    public static final int progressBar = 2131299099;
    public static final int progress_bar = 2131299100;
    public static final int progress_bar_captcha = 2131299101;
    public static final int progress_bar_upload = 2131299102;
    /**
     * progress_circular and progress_horizontal are also distinct from the progress bar ids above.
     * Each lookup must use the exact name the layout assigned.
     */
    public static final int progress_circular = 2131299103;
    public static final int progress_horizontal = 2131299104;
    public static final int progress_view = 2131299105;
    public static final int progressbar = 2131299106;
    public static final int promote_category_img = 2131299107;
    public static final int promote_category_txt = 2131299108;
    public static final int promote_img_1 = 2131299109;
    public static final int promote_img_2 = 2131299110;
    public static final int promote_img_3 = 2131299111;
    public static final int promote_img_4 = 2131299112;
    public static final int promote_operate_content = 2131299113;
    public static final int promote_operate_item_left = 2131299114;
    public static final int promote_operate_item_right = 2131299115;
    public static final int promote_qiandao = 2131299116;
    public static final int promotion_empty = 2131299117;
    public static final int promotion_loading = 2131299118;
    public static final int promotion_loading_layout = 2131299119;
    public static final int pt_come_in = 2131299120;
    public static final int pt_count = 2131299121;
    public static final int pt_first_portrait = 2131299122;
    public static final int pt_fourth_portrait = 2131299123;
    public static final int pt_invite_friend = 2131299124;
    public static final int pt_ll_shop_price_count = 2131299125;
    public static final int pt_order_shop_name = 2131299126;
    public static final int pt_portrait_layout = 2131299127;
    public static final int pt_sec_portrait = 2131299128;
    public static final int pt_shop_sku = 2131299129;
    public static final int pt_third_portrait = 2131299130;
    public static final int pt_time = 2131299131;
    public static final int pt_tv_shop_count = 2131299132;
    public static final int pt_tv_shop_price = 2131299133;
    public static final int ptr_classic_header_rotate_view = 2131299134;
    public static final int ptr_classic_header_rotate_view_header_last_update = 2131299135;
    public static final int ptr_classic_header_rotate_view_header_text = 2131299136;
    public static final int ptr_classic_header_rotate_view_header_title = 2131299137;
    public static final int ptr_classic_header_rotate_view_progressbar = 2131299138;
    /**
     * The mixed-case pull names follow the same character-code order. pullDownFromTop,
     * pullFromEnd, pullFromStart, pullLayout and pullUpFromBottom all sort before
     * pull_header_grid_view because 'U' (0x55) is below '_' (0x5F).
     */
    public static final int pullDownFromTop = 2131299139;
    public static final int pullFromEnd = 2131299140;
    public static final int pullFromStart = 2131299141;
    public static final int pullLayout = 2131299142;
    public static final int pullUpFromBottom = 2131299143;
    public static final int pull_header_grid_view = 2131299144;
    public static final int pull_image = 2131299145;
    public static final int pull_list_view_im = 2131299146;
    public static final int pull_refresh_list_recycler = 2131299147;
    public static final int pull_refresh_session_image = 2131299148;
    public static final int pull_refresh_webview = 2131299149;
    public static final int pull_to_refresh_image = 2131299150;
    public static final int pull_to_refresh_progress = 2131299151;
    public static final int pull_to_refresh_sub_text = 2131299152;
    public static final int pull_to_refresh_text = 2131299153;
    public static final int pull_up_jump = 2131299154;
    public static final int pullrefreshrecyclerview = 2131299155;
    public static final int pullup_arrow = 2131299156;
    public static final int pullup_msg = 2131299157;
    public static final int push_image = 2131299158;
    public static final int push_main_layout = 2131299159;
    public static final int push_notification_content = 2131299160;
    public static final int push_notification_icon = 2131299161;
    public static final int push_notification_title = 2131299162;
    public static final int pw_loading = 2131299163;
    public static final int quality_ensure = 2131299164;
    public static final int quality_ensure_down = 2131299165;
    public static final int question_tv = 2131299166;
    public static final int quit = 2131299167;
    public static final int radio = 2131299168;
    public static final int radioGroup = 2131299169;
    public static final int radio_gp = 2131299170;
    public static final int raly_btn = 2131299171;
    public static final int rapid_remember_account = 2131299172;
    public static final int ratio = 2131299173;
    public static final int ray_item = 2131299174;
    public static final int rayout_btn = 2131299175;
    public static final int rb_bad = 2131299176;
    public static final int rb_good = 2131299177;
    public static final int rb_muying_select_boy = 2131299178;
    public static final int rb_muying_select_girl = 2131299179;
    public static final int rb_muying_select_women = 2131299180;
    public static final int rb_normal = 2131299181;
    public static final int rb_star = 2131299182;
    public static final int rb_start = 2131299183;
    public static final int rbt_all = 2131299184;
    public static final int rbt_cuxiao = 2131299185;
    public static final int rbt_shangcheng = 2131299186;
    public static final int rbt_taobao = 2131299187;
    public static final int rbt_tianmao = 2131299188;
    public static final int re_send_lin = 2131299189;
    public static final int realtabcontent = 2131299190;
    public static final int rebate_webview = 2131299191;
    public static final int receive_relativelayout = 2131299192;
    public static final int recently_chat_message = 2131299193;
    public static final int recently_chat_message_count = 2131299194;
    public static final int recently_chat_time = 2131299195;
    public static final int recently_chat_user_name = 2131299196;
    public static final int recom_item_name = 2131299197;
    public static final int recom_item_pic = 2131299198;
    public static final int recom_item_summary = 2131299199;
    public static final int recommend_deal_list = 2131299200;
    public static final int recommend_reason = 2131299201;
    public static final int recommend_search_tag = 2131299202;
    public static final int recommend_title_layout = 2131299203;
    public static final int rectangle = 2131299204;
    public static final int rectangles = 2131299205;
    public static final int recy = 2131299206;
    public static final int recy_test = 2131299207;
    public static final int recycler = 2131299208;
    /**
     * recycler, recyclerView and recycler_view hold 2131299208, 2131299209 and 2131299210. They
     * are different ids, so code and layout must agree on one spelling for the same view.
     */
    public static final int recyclerView = 2131299209;
    public static final int recycler_view = 2131299210;
    public static final int red_money_tv = 2131299211;
    public static final int red_packet_already_has_content = 2131299212;
    public static final int red_packet_content = 2131299213;
    public static final int red_packet_tip_ll = 2131299214;
    public static final int red_packets_front = 2131299215;
    public static final int red_packets_root = 2131299216;
    public static final int red_rule_tv = 2131299217;
    public static final int red_use_type_tv = 2131299218;
    public static final int redpacket_award_main_view = 2131299219;
    public static final int redpacket_award_main_view_bg = 2131299220;
    public static final int redpoint = 2131299221;
    public static final int refresh = 2131299222;
    public static final int refresh_layout = 2131299223;
    public static final int refund_content = 2131299224;
    public static final int refund_goods_content = 2131299225;
    public static final int refund_goods_logo = 2131299226;
    public static final int refund_goods_title = 2131299227;
    public static final int refund_order = 2131299228;
    public static final int refund_order_pt = 2131299229;
    public static final int refund_title = 2131299230;
    public static final int refund_unsupport_content = 2131299231;
    public static final int refund_unsupport_title = 2131299232;
    public static final int refunds_logo = 2131299233;
    public static final int regist = 2131299234;
    public static final int related_recommend_text = 2131299235;
    public static final int relativeLayout = 2131299236;
    public static final int remain_time = 2131299237;
    public static final int repwd_voice_tip1 = 2131299238;
    public static final int repwd_voice_tip2 = 2131299239;
    public static final int restart_preview = 2131299240;
    public static final int result_speak = 2131299241;
    public static final int return_scan_result = 2131299242;
    public static final int reverseSawtooth = 2131299243;
    public static final int right = 2131299244;
    public static final int right_arrow = 2131299245;
    public static final int right_arrow_about = 2131299246;
    public static final int right_arrow_coupon = 2131299247;
    public static final int right_arrow_fav = 2131299248;
    public static final int right_arrow_feedback = 2131299249;
    public static final int right_arrow_niot = 2131299250;
    public static final int right_arrow_tb = 2131299251;
    public static final int right_arrow_tuijian = 2131299252;
    public static final int right_arrow_wallet = 2131299253;
    public static final int right_arrow_zuji = 2131299254;
    public static final int right_bottom = 2131299255;
    public static final int right_bottom_img = 2131299256;
    public static final int right_bottom_left = 2131299257;
    public static final int right_bottom_mid_line = 2131299258;
    public static final int right_bottom_right = 2131299259;
    public static final int right_click_view = 2131299260;
    public static final int right_icon = 2131299261;
    public static final int right_icon_layout = 2131299262;
    public static final int right_l = 2131299263;
    public static final int right_lin = 2131299264;
    public static final int right_margin = 2131299265;
    public static final int right_mid_line = 2131299266;
    public static final int right_r = 2131299267;
    public static final int right_side = 2131299268;
    public static final int right_top = 2131299269;
    public static final int right_top_img = 2131299270;
    public static final int right_top_left = 2131299271;
    public static final int right_top_mid_line = 2131299272;
    public static final int right_top_right = 2131299273;
    public static final int right_two_pic = 2131299274;
    public static final int rl_about_layout = 2131299275;
    public static final int rl_address = 2131299276;
    public static final int rl_address_info = 2131299277;
    public static final int rl_after_sale = 2131299278;
    /**
     * rl_age_1 through rl_age_6 run 2131299279 to 2131299284, one apart. rl_age_6 + 1 is
     * rl_auto_download_wifi, not a seventh age entry.
     */
    public static final int rl_age_1 = 2131299279;
    public static final int rl_age_2 = 2131299280;
    public static final int rl_age_3 = 2131299281;
    public static final int rl_age_4 = 2131299282;
    public static final int rl_age_5 = 2131299283;
    public static final int rl_age_6 = 2131299284;
    public static final int rl_auto_download_wifi = 2131299285;
    public static final int rl_baby_age_select = 2131299286;
    public static final int rl_back = 2131299287;
    public static final int rl_banner = 2131299288;
    public static final int rl_baoyou = 2131299289;
    public static final int rl_big_img = 2131299290;
    public static final int rl_bottom = 2131299291;
    public static final int rl_bottom_bar = 2131299292;
    public static final int rl_bottom_coupon_menu = 2131299293;
    public static final int rl_bottom_modify = 2131299294;
    public static final int rl_bottom_text = 2131299295;
    public static final int rl_brand_item = 2131299296;
    public static final int rl_brand_sale_item = 2131299297;
    public static final int rl_button = 2131299298;
    public static final int rl_cart_goods_layout = 2131299299;
    public static final int rl_category = 2131299300;
    public static final int rl_category_container = 2131299301;
    public static final int rl_category_item = 2131299302;
    public static final int rl_category_layout = 2131299303;
    public static final int rl_category_mask = 2131299304;
    public static final int rl_category_more = 2131299305;
    public static final int rl_category_selector = 2131299306;
    public static final int rl_center = 2131299307;
    public static final int rl_child_age_selected = 2131299308;
    public static final int rl_choose_one = 2131299309;
    public static final int rl_click_show_more = 2131299310;
    public static final int rl_clickable_regin = 2131299311;
    public static final int rl_collect = 2131299312;
    public static final int rl_colse_dialog = 2131299313;
    public static final int rl_comment_head = 2131299314;
    public static final int rl_contact = 2131299315;
    /**
     * rl_container and rl_containter differ by one letter and hold different values, 2131299316
     * and 2131299317. Each must be referred to by exactly the spelling used where the view is
     * declared.
     */
    public static final int rl_container = 2131299316;
    public static final int rl_containter = 2131299317;
    public static final int rl_content_view = 2131299318;
    public static final int rl_coudan = 2131299319;
    public static final int rl_count_price_all = 2131299320;
    public static final int rl_coupon_layout = 2131299321;
    public static final int rl_custom_top_only = 2131299322;
    public static final int rl_deal = 2131299323;
    public static final int rl_deal_choose = 2131299324;
    public static final int rl_deal_discount = 2131299325;
    public static final int rl_deal_discount_inner = 2131299326;
    public static final int rl_deal_favorite_cateogry = 2131299327;
    public static final int rl_deal_item = 2131299328;
    public static final int rl_edit_usename = 2131299329;
    public static final int rl_empty_container = 2131299330;
    public static final int rl_end = 2131299331;
    public static final int rl_er_tong_age_view = 2131299332;
    public static final int rl_er_tong_sex_view = 2131299333;
    public static final int rl_ertong_agesex_view = 2131299334;
    public static final int rl_ertong_agesex_view_top = 2131299335;
    public static final int rl_ertong_view_top = 2131299336;
    public static final int rl_expanded_layout = 2131299337;
    public static final int rl_expired_door = 2131299338;
    public static final int rl_expired_gone = 2131299339;
    public static final int rl_father_view = 2131299340;
    public static final int rl_favorite_deal = 2131299341;
    public static final int rl_favorite_layout = 2131299342;
    public static final int rl_feedback_layout = 2131299343;
    public static final int rl_first_line = 2131299344;
    public static final int rl_footer_container = 2131299345;
    public static final int rl_gift = 2131299346;
    public static final int rl_gift_icon = 2131299347;
    public static final int rl_gift_position = 2131299348;
    public static final int rl_grid_main = 2131299349;
    public static final int rl_guide = 2131299350;
    public static final int rl_head_ll = 2131299351;
    public static final int rl_header_couponView = 2131299352;
    public static final int rl_header_sortView = 2131299353;
    public static final int rl_hint = 2131299354;
    public static final int rl_hori_scroll = 2131299355;
    public static final int rl_hori_scroll_container = 2131299356;
    public static final int rl_integration_center = 2131299357;
    public static final int rl_item = 2131299358;
    /**
     * The g-suffixed item ids do not form a complete run for every group: there is rl_item_one_g5
     * but no rl_item_one_g4 among the shown fields. A name built by pattern from group and number
     * can refer to a field that does not exist.
     */
    public static final int rl_item_one = 2131299359;
    public static final int rl_item_one_g1 = 2131299360;
    public static final int rl_item_one_g2 = 2131299361;
    public static final int rl_item_one_g3 = 2131299362;
    public static final int rl_item_one_g5 = 2131299363;
    public static final int rl_item_three = 2131299364;
    public static final int rl_item_three_g5 = 2131299365;
    public static final int rl_item_title_bar = 2131299366;
    public static final int rl_item_two = 2131299367;
    public static final int rl_item_two_g2 = 2131299368;
    public static final int rl_item_two_g3 = 2131299369;
    public static final int rl_item_two_g5 = 2131299370;
    public static final int rl_jingxuan = 2131299371;
    public static final int rl_left = 2131299372;
    public static final int rl_left_lable_address = 2131299373;
    public static final int rl_line_five_g5 = 2131299374;
    public static final int rl_line_three_g5 = 2131299375;
    public static final int rl_lingquan = 2131299376;
    public static final int rl_load_layout = 2131299377;
    public static final int rl_loading = 2131299378;
    public static final int rl_loading_status = 2131299379;
    public static final int rl_loading_view = 2131299380;
    public static final int rl_login = 2131299381;
    public static final int rl_login_input = 2131299382;
    public static final int rl_logout = 2131299383;
    public static final int rl_money = 2131299384;
    public static final int rl_more = 2131299385;
    public static final int rl_more_right = 2131299386;
    public static final int rl_msg_center_coupon = 2131299387;
    public static final int rl_muying = 2131299388;
    public static final int rl_muying_boy = 2131299389;
    public static final int rl_muying_girl = 2131299390;
    public static final int rl_muying_view_top = 2131299391;
    public static final int rl_muying_women = 2131299392;
    public static final int rl_muyingtop = 2131299393;
    public static final int rl_my_order = 2131299394;
    public static final int rl_nologin_dialog = 2131299395;
    public static final int rl_not_login = 2131299396;
    public static final int rl_notice = 2131299397;
    public static final int rl_notice_layout = 2131299398;
    public static final int rl_notice_msg = 2131299399;
    public static final int rl_one_category_content = 2131299400;
    public static final int rl_open_child = 2131299401;
    public static final int rl_order_assess = 2131299402;
    public static final int rl_order_button_status = 2131299403;
    public static final int rl_order_child = 2131299404;
    public static final int rl_order_item = 2131299405;
    public static final int rl_phone = 2131299406;
    public static final int rl_price_layout = 2131299407;
    public static final int rl_qiaoxuan_entrance = 2131299408;
    public static final int rl_recommend = 2131299409;
    public static final int rl_recommend_text = 2131299410;
    public static final int rl_right = 2131299411;
    public static final int rl_right_text = 2131299412;
    public static final int rl_right_topic_deal = 2131299413;
    public static final int rl_scoretop = 2131299414;
    public static final int rl_second_line = 2131299415;
    public static final int rl_select_number = 2131299416;
    public static final int rl_sell_notify = 2131299417;
    public static final int rl_setting_portrait = 2131299418;
    public static final int rl_shop = 2131299419;
    public static final int rl_show_end_time = 2131299420;
    public static final int rl_show_remind = 2131299421;
    public static final int rl_sign = 2131299422;
    public static final int rl_sign_revive = 2131299423;
    public static final int rl_sort_container = 2131299424;
    public static final int rl_sort_default = 2131299425;
    public static final int rl_sort_price = 2131299426;
    public static final int rl_sort_zhe = 2131299427;
    public static final int rl_splash = 2131299428;
    public static final int rl_swipe_list_item = 2131299429;
    public static final int rl_tab_container = 2131299430;
    public static final int rl_third_line = 2131299431;
    public static final int rl_thumb_layout = 2131299432;
    public static final int rl_time = 2131299433;
    public static final int rl_title = 2131299434;
    public static final int rl_titlebar_container = 2131299435;
    public static final int rl_top_category = 2131299436;
    public static final int rl_top_left = 2131299437;
    public static final int rl_topdeal = 2131299438;
    public static final int rl_tuijian_layout = 2131299439;
    public static final int rl_up_down = 2131299440;
    public static final int rl_user_newcoupon = 2131299441;
    public static final int rl_video_container = 2131299442;
    public static final int rl_wallet_layout = 2131299443;
    public static final int rl_webview = 2131299444;
    public static final int rl_z800_mall = 2131299445;
    public static final int rl_zc_titlebar = 2131299446;
    public static final int rl_zhi = 2131299447;
    public static final int rl_zuji_layout = 2131299448;
    /**
     * These two rlayer ids sort after every rl_ id because 'a' (0x61) is above '_' (0x5F). They
     * close the shown run at 2131299450.
     */
    public static final int rlayer_count_down = 2131299449;
    public static final int rlayer_pull_to_refresh_image = 2131299450;
}
