package unnamed;

/**
 * Holds nothing but int view-id constants, and is final so it cannot be extended. Wherever an
 * initializer directly follows another, its value is exactly one more than the line above. The
 * list starts at 2131298068 for iv_remind_sel and ends at 2131298521 for
 * llayout_app_downlout_score. Names run in raw character-code order: uppercase letters before '_'
 * and lowercase letters, and digits before all three. Adding a name at its sorted position in the
 * middle of a run means every later value in that run moves up by one if the run is to stay
 * consecutive.
 */
public final class ViewIds4 {
    /**
     * Each field is static, final and set from an int literal, so it is a compile-time constant.
     * javac copies the number into every class that reads it. A changed value here does not reach
     * already-compiled callers until they are rebuilt too. The same property is what lets these
     * names serve as switch case labels.
     */
    public static final int iv_remind_sel = 2131298068;
    /**
     * No two initialized fields share a value. A switch that uses several of these names as case
     * labels therefore compiles, and one name never matches a view meant for another. Giving a new
     * entry a number already used here would make such a switch fail with a duplicate case label.
     */
    public static final int iv_repwd_phone = 2131298069;
    public static final int iv_right = 2131298070;
    public static final int iv_right_arrow = 2131298071;
    public static final int iv_right_arrow_quan = 2131298072;
    public static final int iv_right_divider = 2131298073;
    public static final int iv_route_icon = 2131298074;
    public static final int iv_search = 2131298075;
    public static final int iv_second = 2131298076;
    public static final int iv_second_right = 2131298077;
    public static final int iv_selected = 2131298078;
    public static final int iv_selector = 2131298079;
    public static final int iv_semitransparent = 2131298080;
    public static final int iv_server_error = 2131298081;
    public static final int iv_share_common = 2131298082;
    public static final int iv_share_deal = 2131298083;
    public static final int iv_share_deal_status = 2131298084;
    public static final int iv_shop_icon = 2131298085;
    public static final int iv_shop_title = 2131298086;
    public static final int iv_show = 2131298087;
    public static final int iv_show_hide_pwd = 2131298088;
    public static final int iv_skip = 2131298089;
    public static final int iv_special_topic = 2131298090;
    public static final int iv_super_brand = 2131298091;
    public static final int iv_switch_model = 2131298092;
    public static final int iv_taobao_icon = 2131298093;
    public static final int iv_tb_right_arrow = 2131298094;
    public static final int iv_theme1 = 2131298095;
    public static final int iv_theme2 = 2131298096;
    public static final int iv_third = 2131298097;
    public static final int iv_today_top = 2131298098;
    public static final int iv_top_tab = 2131298099;
    public static final int iv_topic_state = 2131298100;
    public static final int iv_traddress = 2131298101;
    public static final int iv_tvbg = 2131298102;
    public static final int iv_up_arrow = 2131298103;
    public static final int iv_update = 2131298104;
    public static final int iv_use_state = 2131298105;
    public static final int iv_user_about = 2131298106;
    public static final int iv_user_account_address = 2131298107;
    public static final int iv_user_account_bindphone = 2131298108;
    public static final int iv_user_account_header = 2131298109;
    public static final int iv_user_account_integral = 2131298110;
    public static final int iv_user_account_level = 2131298111;
    public static final int iv_user_account_mail = 2131298112;
    public static final int iv_user_account_nicky = 2131298113;
    public static final int iv_user_account_pwd = 2131298114;
    public static final int iv_user_account_secure = 2131298115;
    public static final int iv_user_account_third_bind = 2131298116;
    public static final int iv_user_cpupon = 2131298117;
    public static final int iv_user_fav = 2131298118;
    public static final int iv_user_feedback = 2131298119;
    public static final int iv_user_header_message = 2131298120;
    public static final int iv_user_left = 2131298121;
    public static final int iv_user_login_log = 2131298122;
    public static final int iv_user_logout = 2131298123;
    public static final int iv_user_tuijian = 2131298124;
    public static final int iv_user_wallet = 2131298125;
    public static final int iv_user_zuji = 2131298126;
    public static final int iv_verify = 2131298127;
    public static final int iv_verify_code = 2131298128;
    public static final int iv_verify_left = 2131298129;
    public static final int iv_video_play = 2131298130;
    public static final int iv_video_thumb = 2131298131;
    public static final int iv_weixin_login = 2131298132;
    public static final int iv_wx_login = 2131298133;
    public static final int iv_zhi_baoyou = 2131298134;
    public static final int ivv_todaya_update_pic = 2131298135;
    public static final int jd_dialog_jump_jd_bottom = 2131298136;
    public static final int jd_dialog_jump_jd_close = 2131298137;
    public static final int jd_dialog_jump_jd_top = 2131298138;
    public static final int jifen_guide = 2131298139;
    public static final int join_btn_bottom_line = 2131298140;
    public static final int join_btn_bottom_line_next = 2131298141;
    public static final int join_btn_top_line = 2131298142;
    public static final int join_btn_top_line_next = 2131298143;
    public static final int jumpAuthorize;
    public static final int jumpJd;
    public static final int jumpLogin;
    public static final int jumpPdd;
    public static final int jumpTaobao;
    /**
     * jumpToEnd precedes jumpToStart only because 'E' (69) is below 'S' (83). The pair keeps the
     * one-step spacing: 2131298149 and 2131298150.
     */
    public static final int jumpToEnd = 2131298149;
    public static final int jumpToStart = 2131298150;
    public static final int kepler_dialog_content = 2131298151;
    public static final int kepler_dialog_message = 2131298152;
    public static final int kepler_negativeButton = 2131298153;
    public static final int kepler_positiveButton = 2131298154;
    /**
     * lLayout_bg and lLayout_content come ahead of label_container because uppercase 'L' (76)
     * sorts below lowercase 'a' (97). The order is case-sensitive, which gives lLayout_content
     * 2131298156 and label_container 2131298157.
     */
    public static final int lLayout_bg = 2131298155;
    public static final int lLayout_content = 2131298156;
    public static final int label_container = 2131298157;
    public static final int labeled = 2131298158;
    public static final int labels_grid_rv_in_search_result = 2131298159;
    public static final int labels_header = 2131298160;
    public static final int labels_header_name = 2131298161;
    public static final int labels_layout = 2131298162;
    public static final int labels_list_rv_in_search_result = 2131298163;
    public static final int largeLabel = 2131298164;
    public static final int launch_product_query = 2131298165;
    /**
     * The lay_ names sort ahead of layer because '_' (95) is below 'e' (101). The whole lay_ run,
     * 2131298166 to 2131298187, comes before layer at 2131298188.
     */
    public static final int lay_advance_header = 2131298166;
    public static final int lay_alarm = 2131298167;
    public static final int lay_baby_boy = 2131298168;
    public static final int lay_baby_girl = 2131298169;
    public static final int lay_baby_women = 2131298170;
    public static final int lay_brand_discount = 2131298171;
    public static final int lay_brand_label = 2131298172;
    public static final int lay_btn = 2131298173;
    public static final int lay_check_box_not_notice = 2131298174;
    public static final int lay_enter_select = 2131298175;
    public static final int lay_female = 2131298176;
    public static final int lay_freaky_female = 2131298177;
    public static final int lay_male = 2131298178;
    public static final int lay_nologin_icon = 2131298179;
    public static final int lay_order_detail_remark = 2131298180;
    public static final int lay_pic = 2131298181;
    public static final int lay_right = 2131298182;
    public static final int lay_score_login = 2131298183;
    public static final int lay_score_not_login = 2131298184;
    public static final int lay_select_item = 2131298185;
    public static final int lay_sign_label = 2131298186;
    public static final int lay_today_biqiang = 2131298187;
    /**
     * The bare name comes first, then names continuing with an uppercase letter, then those
     * continuing with '_'. Uppercase codes 65 to 90 are below '_' at 95. So layerTitleBar is
     * 2131298190 and layer_add follows at 2131298191, even though the snake_case names far
     * outnumber the camelCase ones.
     */
    public static final int layer = 2131298188;
    public static final int layerSearchTopView = 2131298189;
    public static final int layerTitleBar = 2131298190;
    public static final int layer_add = 2131298191;
    public static final int layer_brand_tip_layout = 2131298192;
    public static final int layer_brand_tip_layout_im_function_suggestion = 2131298193;
    public static final int layer_brandlist_tip_layout = 2131298194;
    public static final int layer_classification = 2131298195;
    public static final int layer_deal_count_tip = 2131298196;
    public static final int layer_detail_footer_item_content = 2131298197;
    public static final int layer_detail_footer_item_main = 2131298198;
    public static final int layer_detail_footer_item_title = 2131298199;
    public static final int layer_detail_jump_top = 2131298200;
    public static final int layer_detail_recommend = 2131298201;
    public static final int layer_has_cancel = 2131298202;
    public static final int layer_im_association = 2131298203;
    public static final int layer_im_association_content = 2131298204;
    public static final int layer_im_chat_smart_dialog = 2131298205;
    public static final int layer_im_chat_smart_dialog_main = 2131298206;
    public static final int layer_im_chat_smart_dialog_title = 2131298207;
    public static final int layer_im_customer_service_msg = 2131298208;
    public static final int layer_im_customer_service_msg_back = 2131298209;
    public static final int layer_im_customer_service_spinner_bg = 2131298210;
    public static final int layer_im_customer_service_spinner_content = 2131298211;
    public static final int layer_im_customer_service_spinner_content_main = 2131298212;
    public static final int layer_im_function_suggestion_title = 2131298213;
    public static final int layer_im_item_association = 2131298214;
    public static final int layer_im_message_cs_switcher = 2131298215;
    public static final int layer_list_content = 2131298216;
    public static final int layer_more_button = 2131298217;
    public static final int layer_more_button_deal_detail = 2131298218;
    public static final int layer_msg_center_requester = 2131298219;
    public static final int layer_native_template_t1_hsv = 2131298220;
    /**
     * Each _in entry lands directly after its plain item because the digit is compared before the
     * suffix, and '1' is below '2'. The pairs therefore alternate: item1 is 2131298221, item1_in
     * 2131298222, item2 2131298223. An item6 pair would go after item5_in and before t6_hsv.
     */
    public static final int layer_native_template_t1_item1 = 2131298221;
    public static final int layer_native_template_t1_item1_in = 2131298222;
    public static final int layer_native_template_t1_item2 = 2131298223;
    public static final int layer_native_template_t1_item2_in = 2131298224;
    public static final int layer_native_template_t1_item3 = 2131298225;
    public static final int layer_native_template_t1_item3_in = 2131298226;
    public static final int layer_native_template_t1_item4 = 2131298227;
    public static final int layer_native_template_t1_item4_in = 2131298228;
    public static final int layer_native_template_t1_item5 = 2131298229;
    public static final int layer_native_template_t1_item5_in = 2131298230;
    /**
     * t6_hsv follows the whole t1 block because '6' is above '1' in the character after the shared
     * prefix. Any t2 to t5 entries would have to go between item5_in (2131298230) and this line.
     */
    public static final int layer_native_template_t6_hsv = 2131298231;
    public static final int layer_next_announce = 2131298232;
    public static final int layer_next_group = 2131298233;
    public static final int layer_no_data = 2131298234;
    public static final int layer_num_of_order = 2131298235;
    public static final int layer_of_msgt5_item = 2131298236;
    public static final int layer_of_search_pintuan = 2131298237;
    public static final int layer_of_search_redpackets = 2131298238;
    public static final int layer_pro_tip = 2131298239;
    public static final int layer_search_brand_lable_item = 2131298240;
    public static final int layer_search_grid_deal_item = 2131298241;
    public static final int layer_search_lishi_flowlayout = 2131298242;
    public static final int layer_search_list_deal_item_main = 2131298243;
    public static final int layer_search_page_title_backandedt = 2131298244;
    public static final int layer_search_page_zhidesou_container = 2131298245;
    public static final int layer_search_pinpai_headview = 2131298246;
    public static final int layer_search_pinpai_text = 2131298247;
    public static final int layer_search_result_brand_main = 2131298248;
    public static final int layer_search_result_labels = 2131298249;
    public static final int layer_search_result_main = 2131298250;
    public static final int layer_search_zhidesou_flowlayout = 2131298251;
    public static final int layer_searchnodatefooterview = 2131298252;
    public static final int layer_searchnodatefooterview_tv = 2131298253;
    public static final int layer_searchpage_base_title_bar = 2131298254;
    public static final int layer_searchpage_main = 2131298255;
    public static final int layer_special_topic_image = 2131298256;
    public static final int layer_t7_main = 2131298257;
    public static final int layer_title_search_fragment_et = 2131298258;
    public static final int layer_topic_image = 2131298259;
    public static final int layer_webview_image_dialog = 2131298260;
    /**
     * The numbered layout_1 to layout_4 come before layout_all because digits sort below lowercase
     * letters. They take 2131298262 through 2131298265, four consecutive values, so layout_all is
     * 2131298266.
     */
    public static final int layout = 2131298261;
    public static final int layout_1 = 2131298262;
    public static final int layout_2 = 2131298263;
    public static final int layout_3 = 2131298264;
    public static final int layout_4 = 2131298265;
    public static final int layout_all = 2131298266;
    public static final int layout_background = 2131298267;
    public static final int layout_base_view = 2131298268;
    public static final int layout_cancel = 2131298269;
    public static final int layout_captcha = 2131298270;
    public static final int layout_category_all = 2131298271;
    public static final int layout_city_lable = 2131298272;
    public static final int layout_close = 2131298273;
    public static final int layout_conditional_return = 2131298274;
    public static final int layout_content = 2131298275;
    public static final int layout_coupon_shop = 2131298276;
    public static final int layout_coupon_taobao = 2131298277;
    public static final int layout_deal = 2131298278;
    public static final int layout_deal_bottom_layout = 2131298279;
    public static final int layout_delete = 2131298280;
    public static final int layout_edit = 2131298281;
    public static final int layout_everyday_get = 2131298282;
    public static final int layout_footer_view = 2131298283;
    public static final int layout_fragment = 2131298284;
    public static final int layout_has_lottery = 2131298285;
    public static final int layout_has_no_lottery = 2131298286;
    public static final int layout_item = 2131298287;
    public static final int layout_item_right = 2131298288;
    public static final int layout_jifen_get = 2131298289;
    public static final int layout_message_entered = 2131298290;
    public static final int layout_more = 2131298291;
    public static final int layout_price = 2131298292;
    public static final int layout_pro_check = 2131298293;
    public static final int layout_pro_deliver = 2131298294;
    public static final int layout_pro_retrun = 2131298295;
    public static final int layout_pro_subsidy = 2131298296;
    public static final int layout_processmain = 2131298297;
    public static final int layout_processmain_messagecenter = 2131298298;
    public static final int layout_progress = 2131298299;
    public static final int layout_progress_holder = 2131298300;
    public static final int layout_quan = 2131298301;
    public static final int layout_refresh = 2131298302;
    public static final int layout_search_content = 2131298303;
    public static final int layout_secondary_progress = 2131298304;
    public static final int layout_select_all = 2131298305;
    public static final int layout_select_prices = 2131298306;
    public static final int layout_sellermessage = 2131298307;
    public static final int layout_share_get = 2131298308;
    public static final int layout_sharing_img = 2131298309;
    public static final int layout_sharing_users = 2131298310;
    public static final int layout_sku = 2131298311;
    public static final int layout_taobao_order_first = 2131298312;
    public static final int layout_ten_deals_coupon = 2131298313;
    public static final int layout_title = 2131298314;
    public static final int layout_to_end_list = 2131298315;
    public static final int layout_to_pintuan_introduce = 2131298316;
    public static final int layout_top = 2131298317;
    public static final int layout_unlock = 2131298318;
    public static final int layout_upgrade_app = 2131298319;
    public static final int layout_user_account_430 = 2131298320;
    public static final int layout_user_speech = 2131298321;
    public static final int lb_home_viewpager = 2131298322;
    public static final int left = 2131298323;
    public static final int left_big_img = 2131298324;
    public static final int left_big_imgll = 2131298325;
    public static final int left_click_view = 2131298326;
    public static final int left_container = 2131298327;
    public static final int left_empty_view = 2131298328;
    public static final int left_icon_layout = 2131298329;
    public static final int left_l = 2131298330;
    public static final int left_line = 2131298331;
    public static final int left_margin = 2131298332;
    public static final int left_pic = 2131298333;
    public static final int left_r = 2131298334;
    public static final int left_tv = 2131298335;
    public static final int left_view = 2131298336;
    public static final int letter_view = 2131298337;
    public static final int limit_no_data_net = 2131298338;
    public static final int limit_no_layout = 2131298339;
    public static final int limit_scroll_view = 2131298340;
    public static final int line = 2131298341;
    /**
     * line1 and line3 precede line_0 because digits (48 to 57) sort below '_' (95). line3 is
     * 2131298343 and line_0 is 2131298344. The unsuffixed line comes first of all at 2131298341.
     */
    public static final int line1 = 2131298342;
    public static final int line3 = 2131298343;
    public static final int line_0 = 2131298344;
    public static final int line_1 = 2131298345;
    public static final int line_2 = 2131298346;
    public static final int line_left = 2131298347;
    public static final int line_message_send_error = 2131298348;
    public static final int line_right = 2131298349;
    public static final int line_vertical_message_send_error = 2131298350;
    public static final int linear = 2131298351;
    public static final int linearLayout_listview = 2131298352;
    public static final int linear_layer = 2131298353;
    public static final int linearlistview = 2131298354;
    public static final int linlay_search_listlay = 2131298355;
    public static final int lishi_search_item = 2131298356;
    /**
     * list, then listMode and listView, then list_dropdown follows the same rule: uppercase
     * continuations come before '_'. listView is 2131298359 and list_dropdown 2131298360.
     */
    public static final int list = 2131298357;
    public static final int listMode = 2131298358;
    public static final int listView = 2131298359;
    public static final int list_dropdown = 2131298360;
    public static final int list_favor_item = 2131298361;
    public static final int list_folder = 2131298362;
    public static final int list_folder_layout = 2131298363;
    public static final int list_folder_layout_mask = 2131298364;
    public static final int list_grid_model_boutique = 2131298365;
    public static final int list_header_item = 2131298366;
    public static final int list_home_all = 2131298367;
    public static final int list_integral = 2131298368;
    public static final int list_item = 2131298369;
    public static final int list_item_similar_btn = 2131298370;
    public static final int list_loading_view = 2131298371;
    public static final int list_lotteries = 2131298372;
    public static final int list_lottery = 2131298373;
    public static final int list_onelevel = 2131298374;
    public static final int list_price_performance_title = 2131298375;
    public static final int list_question = 2131298376;
    public static final int list_similar_item = 2131298377;
    public static final int list_special_topic = 2131298378;
    public static final int list_stag = 2131298379;
    public static final int list_stag_e = 2131298380;
    public static final int list_swip_model = 2131298381;
    public static final int list_swip_model_boutique = 2131298382;
    public static final int list_swip_recharge_record = 2131298383;
    public static final int list_swip_sign = 2131298384;
    public static final int list_view = 2131298385;
    public static final int little_info_text = 2131298386;
    /**
     * ll_0 through ll_10 are not in numeric order. ll_0 is 2131298387 and ll_1 2131298388, but the
     * eleven entries end at ll_9 with 2131298397, not at ll_10.
     */
    public static final int ll_0 = 2131298387;
    public static final int ll_1 = 2131298388;
    /**
     * ll_10 sits between ll_1 and ll_2 because the names are ordered character by character, not
     * numerically. It therefore holds 2131298389, which is lower than ll_2 at 2131298390.
     * Arithmetic from ll_0 does not reach the matching name: ll_0 + 2 is 2131298389, which is
     * ll_10, not ll_2 (2131298390). Look each one up by name instead.
     */
    public static final int ll_10 = 2131298389;
    public static final int ll_2 = 2131298390;
    public static final int ll_3 = 2131298391;
    public static final int ll_4 = 2131298392;
    public static final int ll_5 = 2131298393;
    public static final int ll_6 = 2131298394;
    public static final int ll_7 = 2131298395;
    public static final int ll_8 = 2131298396;
    public static final int ll_9 = 2131298397;
    public static final int ll_above_advance = 2131298398;
    public static final int ll_address = 2131298399;
    public static final int ll_address_location = 2131298400;
    public static final int ll_age_sex = 2131298401;
    public static final int ll_all_buttom = 2131298402;
    public static final int ll_arrow_layout = 2131298403;
    public static final int ll_auto_position = 2131298404;
    public static final int ll_available = 2131298405;
    public static final int ll_baby_add = 2131298406;
    public static final int ll_baby_age_select = 2131298407;
    public static final int ll_baby_filter = 2131298408;
    public static final int ll_baby_filter_container = 2131298409;
    public static final int ll_bg_searchpage_cancel_press = 2131298410;
    public static final int ll_bottom_layout = 2131298411;
    public static final int ll_bottom_text = 2131298412;
    public static final int ll_brand_gift_discount = 2131298413;
    public static final int ll_brand_plat_discount = 2131298414;
    public static final int ll_brand_self_discount_layout = 2131298415;
    public static final int ll_buttons_container = 2131298416;
    public static final int ll_calender = 2131298417;
    public static final int ll_cancel_press = 2131298418;
    public static final int ll_category_container = 2131298419;
    public static final int ll_center_container = 2131298420;
    public static final int ll_child_age_select = 2131298421;
    public static final int ll_choose_address = 2131298422;
    public static final int ll_choose_contact = 2131298423;
    public static final int ll_confirm_cancel = 2131298424;
    public static final int ll_container = 2131298425;
    public static final int ll_content = 2131298426;
    public static final int ll_content_layout = 2131298427;
    public static final int ll_coudan_container = 2131298428;
    public static final int ll_deal_item = 2131298429;
    public static final int ll_default_address = 2131298430;
    public static final int ll_delete = 2131298431;
    public static final int ll_delete_all = 2131298432;
    public static final int ll_detail_address = 2131298433;
    public static final int ll_discount_layout = 2131298434;
    public static final int ll_divide_the_end = 2131298435;
    public static final int ll_divide_u_like = 2131298436;
    public static final int ll_divider = 2131298437;
    public static final int ll_edit = 2131298438;
    public static final int ll_empty_baby = 2131298439;
    public static final int ll_err = 2131298440;
    public static final int ll_ertong_age_select_one = 2131298441;
    public static final int ll_female = 2131298442;
    public static final int ll_finish = 2131298443;
    public static final int ll_fire_view = 2131298444;
    public static final int ll_float = 2131298445;
    public static final int ll_footer_info = 2131298446;
    public static final int ll_freaky_female = 2131298447;
    public static final int ll_freght_dialog = 2131298448;
    public static final int ll_gift_title = 2131298449;
    public static final int ll_going = 2131298450;
    public static final int ll_goods_sum_new = 2131298451;
    public static final int ll_group = 2131298452;
    public static final int ll_guide = 2131298453;
    public static final int ll_has_new_apk = 2131298454;
    public static final int ll_header = 2131298455;
    public static final int ll_hint = 2131298456;
    public static final int ll_horizontal = 2131298457;
    public static final int ll_label_content = 2131298458;
    public static final int ll_labels = 2131298459;
    public static final int ll_left_lable_address = 2131298460;
    public static final int ll_list_container = 2131298461;
    public static final int ll_loading = 2131298462;
    public static final int ll_loadingView = 2131298463;
    public static final int ll_loading_more_view = 2131298464;
    public static final int ll_login_selector = 2131298465;
    public static final int ll_male = 2131298466;
    public static final int ll_mid = 2131298467;
    public static final int ll_mix = 2131298468;
    public static final int ll_more_categories = 2131298469;
    public static final int ll_msg_center_deal = 2131298470;
    public static final int ll_msg_center_main = 2131298471;
    public static final int ll_new_user_quan_layout = 2131298472;
    public static final int ll_nomore = 2131298473;
    public static final int ll_noticeBoard = 2131298474;
    public static final int ll_number = 2131298475;
    public static final int ll_one_btn = 2131298476;
    public static final int ll_online_discuss = 2131298477;
    public static final int ll_open_shop = 2131298478;
    public static final int ll_order_header = 2131298479;
    public static final int ll_order_item = 2131298480;
    public static final int ll_order_item_cart = 2131298481;
    public static final int ll_order_listview = 2131298482;
    public static final int ll_out_containter = 2131298483;
    public static final int ll_pay_info = 2131298484;
    public static final int ll_phone = 2131298485;
    public static final int ll_phone_login = 2131298486;
    public static final int ll_phone_login_selector = 2131298487;
    public static final int ll_play_progress = 2131298488;
    public static final int ll_price = 2131298489;
    public static final int ll_product_params = 2131298490;
    public static final int ll_qq = 2131298491;
    public static final int ll_qq_login = 2131298492;
    public static final int ll_recommend = 2131298493;
    public static final int ll_remind_ll = 2131298494;
    public static final int ll_right = 2131298495;
    public static final int ll_right_topic_text = 2131298496;
    public static final int ll_sale_number = 2131298497;
    public static final int ll_search_bar = 2131298498;
    public static final int ll_session_nomore = 2131298499;
    public static final int ll_shop_price_count = 2131298500;
    public static final int ll_sign_template = 2131298501;
    public static final int ll_sort = 2131298502;
    public static final int ll_status = 2131298503;
    public static final int ll_text = 2131298504;
    public static final int ll_time = 2131298505;
    public static final int ll_titile_view = 2131298506;
    public static final int ll_title = 2131298507;
    public static final int ll_title_bar = 2131298508;
    public static final int ll_title_container = 2131298509;
    public static final int ll_todo = 2131298510;
    public static final int ll_top_menu = 2131298511;
    public static final int ll_two_btn = 2131298512;
    public static final int ll_user_detail = 2131298513;
    public static final int ll_user_login_selector = 2131298514;
    public static final int ll_username_login = 2131298515;
    public static final int ll_wb = 2131298516;
    public static final int ll_wheel_view = 2131298517;
    public static final int ll_wuliu_explain = 2131298518;
    public static final int ll_wx = 2131298519;
    /**
     * The llayout_ names come after every ll_ name because 'a' (97) is above '_' (95). Coming
     * second in that comparison, llayout_address_fail is 2131298520, one above ll_wx at
     * 2131298519.
     */
    public static final int llayout_address_fail = 2131298520;
    /**
     * The largest value, 2131298521, is 16185126 below Integer.MAX_VALUE (2147483647). Every value
     * here is therefore a positive int, and appending further consecutive entries stays well
     * inside the range. None of them is zero or negative, so a comparison against 0 or -1 never
     * matches any of these ids.
     */
    public static final int llayout_app_downlout_score = 2131298521;
}
