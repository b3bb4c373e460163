package unnamed;

// Resource identifiers for views and layout attributes.
public final class ViewIds4 {
    /**
     * Each constant is a compile-time constant, so javac copies its number into every class that
     * reads it. After changing a value here, recompile all readers, or older class files keep the
     * old number. Values start at 2131296256 and rise by one per line, so ALT is 2131296256 and
     * BOTTOM_END is 2131296257.
     */
    public static final int ALT = 2131296256;
    public static final int BOTTOM_END = 2131296257;
    public static final int BOTTOM_START = 2131296258;
    /**
     * Names are ordered by character code, not alphabetically ignoring case. The
     * BaseQuickAdapter_* names therefore follow BOTTOM_START, because 'O' (79) is lower than 'a'
     * (97), and all capitalised names precede the lowercase ones.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131296259;
    public static final int BaseQuickAdapter_dragging_support = 2131296260;
    public static final int BaseQuickAdapter_swiping_support = 2131296261;
    public static final int BaseQuickAdapter_viewholder_support = 2131296262;
    public static final int CTRL = 2131296263;
    public static final int ComplainButton = 2131296264;
    public static final int FUNCTION = 2131296265;
    public static final int META = 2131296266;
    public static final int NO_DEBUG = 2131296267;
    public static final int ReturnButton = 2131296268;
    public static final int SHIFT = 2131296269;
    public static final int SHOW_ALL = 2131296270;
    public static final int SHOW_PATH = 2131296271;
    public static final int SHOW_PROGRESS = 2131296272;
    public static final int SYM = 2131296273;
    public static final int TOP_END = 2131296274;
    public static final int TOP_START = 2131296275;
    public static final int above_list_divider = 2131296276;
    public static final int accelerate = 2131296277;
    public static final int accessibility_action_clickable_span = 2131296278;
    public static final int accessibility_custom_action_0 = 2131296279;
    public static final int accessibility_custom_action_1 = 2131296280;
    /**
     * Ordering compares text, not numbers, so the _10 to _19 entries sit between _1 and _2. For
     * example, accessibility_custom_action_1 is 2131296280, _10 is 2131296281 and _2 is
     * 2131296291. Code that needs action N cannot compute it as the _0 value plus N and has to
     * name the constant.
     */
    public static final int accessibility_custom_action_10 = 2131296281;
    public static final int accessibility_custom_action_11 = 2131296282;
    public static final int accessibility_custom_action_12 = 2131296283;
    public static final int accessibility_custom_action_13 = 2131296284;
    public static final int accessibility_custom_action_14 = 2131296285;
    public static final int accessibility_custom_action_15 = 2131296286;
    public static final int accessibility_custom_action_16 = 2131296287;
    public static final int accessibility_custom_action_17 = 2131296288;
    public static final int accessibility_custom_action_18 = 2131296289;
    public static final int accessibility_custom_action_19 = 2131296290;
    /**
     * The sequence for this prefix resumes here after the teens, 11 steps past _1. Moving any of
     * these lines without renumbering would give two names the same neighbour value.
     */
    public static final int accessibility_custom_action_2 = 2131296291;
    public static final int accessibility_custom_action_20 = 2131296292;
    public static final int accessibility_custom_action_21 = 2131296293;
    public static final int accessibility_custom_action_22 = 2131296294;
    public static final int accessibility_custom_action_23 = 2131296295;
    public static final int accessibility_custom_action_24 = 2131296296;
    public static final int accessibility_custom_action_25 = 2131296297;
    public static final int accessibility_custom_action_26 = 2131296298;
    public static final int accessibility_custom_action_27 = 2131296299;
    public static final int accessibility_custom_action_28 = 2131296300;
    public static final int accessibility_custom_action_29 = 2131296301;
    /**
     * _3 comes after _29 and before _30 and _31, because any suffix with more than one digit
     * interleaves this way.
     */
    public static final int accessibility_custom_action_3 = 2131296302;
    public static final int accessibility_custom_action_30 = 2131296303;
    public static final int accessibility_custom_action_31 = 2131296304;
    public static final int accessibility_custom_action_4 = 2131296305;
    public static final int accessibility_custom_action_5 = 2131296306;
    public static final int accessibility_custom_action_6 = 2131296307;
    public static final int accessibility_custom_action_7 = 2131296308;
    public static final int accessibility_custom_action_8 = 2131296309;
    public static final int accessibility_custom_action_9 = 2131296310;
    public static final int action0 = 2131296311;
    /**
     * A name sorts before every longer name it is a prefix of. action_bar (2131296312) therefore
     * comes directly before action_bar_activity_content (2131296313).
     */
    public static final int action_bar = 2131296312;
    public static final int action_bar_activity_content = 2131296313;
    public static final int action_bar_container = 2131296314;
    public static final int action_bar_root = 2131296315;
    public static final int action_bar_spinner = 2131296316;
    public static final int action_bar_subtitle = 2131296317;
    public static final int action_bar_title = 2131296318;
    public static final int action_container = 2131296319;
    public static final int action_context_bar = 2131296320;
    public static final int action_divider = 2131296321;
    public static final int action_image = 2131296322;
    public static final int action_menu_divider = 2131296323;
    public static final int action_menu_presenter = 2131296324;
    public static final int action_mode_bar = 2131296325;
    public static final int action_mode_bar_stub = 2131296326;
    public static final int action_mode_close_button = 2131296327;
    public static final int action_text = 2131296328;
    public static final int actions = 2131296329;
    public static final int active = 2131296330;
    public static final int activetime = 2131296331;
    public static final int activity_bg = 2131296332;
    public static final int activity_brand_detail = 2131296333;
    public static final int activity_chooser_view_content = 2131296334;
    public static final int activity_main = 2131296335;
    public static final int activity_permission_test = 2131296336;
    public static final int activity_recycle_view_test = 2131296337;
    public static final int activity_stock = 2131296338;
    public static final int activity_volley_test = 2131296339;
    public static final int ad_container = 2131296340;
    public static final int add = 2131296341;
    public static final int add_address = 2131296342;
    public static final int add_assess = 2131296343;
    public static final int add_assess_offer = 2131296344;
    public static final int add_profession = 2131296345;
    public static final int add_profile_preference = 2131296346;
    public static final int add_profile_size = 2131296347;
    public static final int address_hideable = 2131296348;
    public static final int address_info = 2131296349;
    public static final int address_suggest_address = 2131296350;
    public static final int address_suggest_icon = 2131296351;
    public static final int address_suggest_street = 2131296352;
    public static final int address_view_area = 2131296353;
    public static final int advance_banner_header = 2131296354;
    public static final int advance_comment_title = 2131296355;
    public static final int advance_notice_layout = 2131296356;
    public static final int afterDescendants = 2131296357;
    public static final int age_all = 2131296358;
    public static final int age_ll = 2131296359;
    /**
     * The six age_rl_age_* values run 2131296360 to 2131296365, matching their suffixes only
     * because every suffix is a single digit. An age_rl_age_10 would sort straight after _1 and
     * break that match.
     */
    public static final int age_rl_age_1 = 2131296360;
    public static final int age_rl_age_2 = 2131296361;
    public static final int age_rl_age_3 = 2131296362;
    public static final int age_rl_age_4 = 2131296363;
    public static final int age_rl_age_5 = 2131296364;
    public static final int age_rl_age_6 = 2131296365;
    /**
     * The age_textView1 to age_textView6 values run 2131296366 to 2131296371 and depend on the
     * same single-digit rule as the age_rl_age_* run above.
     */
    public static final int age_textView1 = 2131296366;
    public static final int age_textView2 = 2131296367;
    public static final int age_textView3 = 2131296368;
    public static final int age_textView4 = 2131296369;
    public static final int age_textView5 = 2131296370;
    public static final int age_textView6 = 2131296371;
    public static final int alertTitle = 2131296372;
    public static final int ali_auth_mobile_tv = 2131296373;
    public static final int ali_auth_nqrview = 2131296374;
    public static final int ali_auth_nqrview_error_main = 2131296375;
    public static final int ali_auth_nqrview_error_refresh = 2131296376;
    public static final int ali_auth_nqrview_error_sub = 2131296377;
    public static final int ali_auth_nqrview_lay_error_pic = 2131296378;
    public static final int ali_auth_nqrview_lay_errortips = 2131296379;
    public static final int ali_auth_nqrview_lay_qr = 2131296380;
    public static final int ali_auth_nqrview_lay_scaned_pic = 2131296381;
    public static final int ali_auth_nqrview_lay_scanedtips = 2131296382;
    public static final int ali_auth_nqrview_lay_successedtips = 2131296383;
    public static final int ali_auth_nqrview_qr_image = 2131296384;
    public static final int ali_auth_nqrview_scaned_main = 2131296385;
    public static final int ali_auth_nqrview_scaned_sub = 2131296386;
    public static final int ali_auth_qrview = 2131296387;
    public static final int ali_auth_send_smscode_btn = 2131296388;
    public static final int ali_auth_sms_code_view = 2131296389;
    public static final int ali_auth_verify_rl = 2131296390;
    public static final int ali_auth_webview = 2131296391;
    public static final int aligned = 2131296392;
    public static final int all = 2131296393;
    public static final int all_bg_other_order = 2131296394;
    public static final int all_buy_ll = 2131296395;
    public static final int all_buy_recycler_view = 2131296396;
    public static final int all_categary_text_tv = 2131296397;
    public static final int all_categary_text_tv_invisible = 2131296398;
    public static final int all_category = 2131296399;
    public static final int all_category_bottom_line = 2131296400;
    public static final int all_get_mon_lin = 2131296401;
    public static final int all_get_mon_text = 2131296402;
    public static final int all_get_person_text = 2131296403;
    public static final int allowBtn = 2131296404;
    public static final int allpush = 2131296405;
    public static final int almost_done = 2131296406;
    public static final int always = 2131296407;
    public static final int alwaysScroll = 2131296408;
    public static final int animateToEnd = 2131296409;
    public static final int animateToStart = 2131296410;
    public static final int animation = 2131296411;
    public static final int answers_tv = 2131296412;
    /**
     * antiAttack_webview (2131296413) and anti_attack_webview (2131296414) are separate constants
     * with different values, and a lookup by one will not match the other. The camel-case one
     * comes first because 'A' (65) is lower than '_' (95).
     */
    public static final int antiAttack_webview = 2131296413;
    public static final int anti_attack_webview = 2131296414;
    public static final int anyRtl = 2131296415;
    public static final int app_bar_layout = 2131296416;
    public static final int appwidget_1 = 2131296417;
    public static final int arrowImg = 2131296418;
    public static final int asConfigured = 2131296419;
    public static final int association_or_maybe_ask = 2131296420;
    public static final int association_or_maybe_ask_text = 2131296421;
    public static final int async = 2131296422;
    public static final int attribute_tag_rv = 2131296423;
    public static final int auth_title_bar = 2131296424;
    public static final int auto = 2131296425;
    public static final int autoComplete = 2131296426;
    public static final int autoCompleteToEnd = 2131296427;
    public static final int autoCompleteToStart = 2131296428;
    public static final int auto_des = 2131296429;
    public static final int auto_focus = 2131296430;
    public static final int auto_scroll_banner = 2131296431;
    public static final int avatar = 2131296432;
    /**
     * '_' (95) sorts below 'a' (97), so b_confirm (2131296433) comes before every baby_* name,
     * starting with baby_age_all (2131296434).
     */
    public static final int b_confirm = 2131296433;
    public static final int baby_age_all = 2131296434;
    public static final int baby_back_layout = 2131296435;
    public static final int baby_txt_right_content = 2131296436;
    public static final int baby_txt_title = 2131296437;
    public static final int backImg = 2131296438;
    public static final int back_btn = 2131296439;
    public static final int back_icon = 2131296440;
    public static final int back_image_view = 2131296441;
    public static final int back_layout = 2131296442;
    public static final int back_num = 2131296443;
    public static final int back_rl = 2131296444;
    public static final int back_top = 2131296445;
    public static final int backward_down = 2131296446;
    public static final int banner = 2131296447;
    public static final int banner2_image = 2131296448;
    public static final int banner_comment_ll = 2131296449;
    public static final int banner_comment_tv = 2131296450;
    public static final int banner_img = 2131296451;
    public static final int banner_indicator = 2131296452;
    public static final int banner_list = 2131296453;
    public static final int banner_pager = 2131296454;
    public static final int banner_view = 2131296455;
    public static final int banner_view_2 = 2131296456;
    public static final int banner_view_next = 2131296457;
    public static final int banner_view_next_2 = 2131296458;
    public static final int banner_viewpager = 2131296459;
    public static final int barrier = 2131296460;
    public static final int base_bottom = 2131296461;
    public static final int base_title_bar = 2131296462;
    public static final int baseline = 2131296463;
    public static final int beforeDescendants = 2131296464;
    public static final int beginning = 2131296465;
    public static final int below_ll = 2131296466;
    public static final int belowone = 2131296467;
    public static final int bezRound = 2131296468;
    public static final int bg_selected = 2131296469;
    public static final int big = 2131296470;
    public static final int big_info_text = 2131296471;
    public static final int bitmap = 2131296472;
    public static final int black_bg = 2131296473;
    public static final int blocking = 2131296474;
    public static final int blocksDescendants = 2131296475;
    public static final int both = 2131296476;
    public static final int bottom = 2131296477;
    public static final int bottom_bar = 2131296478;
    public static final int bottom_corner_icon = 2131296479;
    public static final int bottom_delete_view = 2131296480;
    public static final int bottom_delete_view_bug_fix = 2131296481;
    public static final int bottom_divider = 2131296482;
    public static final int bottom_function_layout = 2131296483;
    public static final int bottom_lin = 2131296484;
    public static final int bottom_line = 2131296485;
    public static final int bottom_ll = 2131296486;
    public static final int bottom_pager = 2131296487;
    public static final int bottom_view = 2131296488;
    public static final int bounce = 2131296489;
    public static final int branch_all_pages = 2131296490;
    public static final int branch_current_page = 2131296491;
    public static final int branch_current_page_number = 2131296492;
    public static final int brand = 2131296493;
    public static final int brand_ad = 2131296494;
    public static final int brand_back_num = 2131296495;
    public static final int brand_big_img_item = 2131296496;
    public static final int brand_brand_item = 2131296497;
    public static final int brand_collect = 2131296498;
    public static final int brand_coupon_layout = 2131296499;
    public static final int brand_deal_item = 2131296500;
    public static final int brand_detail_msg = 2131296501;
    public static final int brand_detail_recommend = 2131296502;
    public static final int brand_detatil = 2131296503;
    public static final int brand_external_entrance_button = 2131296504;
    public static final int brand_external_fg = 2131296505;
    public static final int brand_favor_recycler = 2131296506;
    public static final int brand_float_tools_controller = 2131296507;
    public static final int brand_gift_divide_view = 2131296508;
    public static final int brand_header_banpin = 2131296509;
    public static final int brand_header_banpin_error = 2131296510;
    public static final int brand_header_banpin_view = 2131296511;
    public static final int brand_header_coupon_view = 2131296512;
    public static final int brand_header_discount = 2131296513;
    public static final int brand_header_intro = 2131296514;
    public static final int brand_header_top_view = 2131296515;
    public static final int brand_hot_deal_item = 2131296516;
    public static final int brand_image = 2131296517;
    public static final int brand_info = 2131296518;
    public static final int brand_item_container = 2131296519;
    public static final int brand_item_name = 2131296520;
    public static final int brand_lable_view = 2131296521;
    public static final int brand_list_dialog = 2131296522;
    public static final int brand_list_layer = 2131296523;
    public static final int brand_list_net_error = 2131296524;
    public static final int brand_recommend_external_entrance_button = 2131296525;
    public static final int brand_sell_info = 2131296526;
    public static final int brand_series = 2131296527;
    public static final int brt_recommendTagView = 2131296528;
    public static final int bt_confirm = 2131296529;
    public static final int bt_login = 2131296530;
    public static final int bt_pay = 2131296531;
    public static final int bt_today_score = 2131296532;
    public static final int btm_muying_return_top = 2131296533;
    /**
     * btn, btn2, btnReload and btn_action follow character order: end of name, then '2' (50), then
     * 'R' (82), then '_' (95). Their values are 2131296534 to 2131296537.
     */
    public static final int btn = 2131296534;
    public static final int btn2 = 2131296535;
    public static final int btnReload = 2131296536;
    public static final int btn_action = 2131296537;
    public static final int btn_add = 2131296538;
    public static final int btn_address_delete = 2131296539;
    public static final int btn_argue = 2131296540;
    public static final int btn_baby_boby_img = 2131296541;
    public static final int btn_baby_boby_txt = 2131296542;
    public static final int btn_baby_girl = 2131296543;
    public static final int btn_baby_girl_img = 2131296544;
    public static final int btn_baby_girl_txt = 2131296545;
    public static final int btn_baby_women_img = 2131296546;
    public static final int btn_baby_women_txt = 2131296547;
    public static final int btn_back = 2131296548;
    public static final int btn_back_line = 2131296549;
    public static final int btn_brand_more = 2131296550;
    public static final int btn_buy = 2131296551;
    public static final int btn_buy_pin = 2131296552;
    public static final int btn_buy_single = 2131296553;
    public static final int btn_calute_all = 2131296554;
    public static final int btn_cancel = 2131296555;
    public static final int btn_classification_left = 2131296556;
    public static final int btn_classification_right = 2131296557;
    public static final int btn_close = 2131296558;
    public static final int btn_close_now = 2131296559;
    public static final int btn_commit = 2131296560;
    public static final int btn_confirm = 2131296561;
    public static final int btn_contect = 2131296562;
    public static final int btn_contiueask_or_writemessage = 2131296563;
    public static final int btn_delete = 2131296564;
    public static final int btn_favorites_all = 2131296565;
    public static final int btn_finish_order = 2131296566;
    public static final int btn_go_home = 2131296567;
    public static final int btn_im_association_fold = 2131296568;
    public static final int btn_im_association_more = 2131296569;
    public static final int btn_im_chat_smart_dialog_dismiss = 2131296570;
    public static final int btn_im_chat_smart_dialog_go = 2131296571;
    public static final int btn_im_customer_service_msg_commit = 2131296572;
    public static final int btn_im_function_suggestion_submit = 2131296573;
    public static final int btn_left = 2131296574;
    public static final int btn_login = 2131296575;
    public static final int btn_modify = 2131296576;
    public static final int btn_n = 2131296577;
    public static final int btn_neg = 2131296578;
    public static final int btn_one = 2131296579;
    public static final int btn_open_now = 2131296580;
    public static final int btn_order_operate = 2131296581;
    public static final int btn_p = 2131296582;
    public static final int btn_page_indicator = 2131296583;
    public static final int btn_pick_photo = 2131296584;
    public static final int btn_pos = 2131296585;
    public static final int btn_post_note = 2131296586;
    public static final int btn_register = 2131296587;
    public static final int btn_remind = 2131296588;
    public static final int btn_right = 2131296589;
    public static final int btn_same = 2131296590;
    public static final int btn_save = 2131296591;
    public static final int btn_server_api_download = 2131296592;
    public static final int btn_set_default = 2131296593;
    public static final int btn_submit = 2131296594;
    public static final int btn_take_photo = 2131296595;
    public static final int btn_two = 2131296596;
    public static final int btn_use = 2131296597;
    public static final int btn_user_setting_version_update = 2131296598;
    public static final int btn_verify_code = 2131296599;
    public static final int btn_writemessage_or_waitqueue = 2131296600;
    public static final int btns = 2131296601;
    public static final int btv_tab_category_view = 2131296602;
    public static final int button = 2131296603;
    public static final int buttonLayout = 2131296604;
    public static final int buttonPanel = 2131296605;
    /**
     * The zero-padded suffixes keep button_01 to button_04 in numeric order (2131296606 to
     * 2131296609), unlike the unpadded accessibility_custom_action_* names.
     */
    public static final int button_01 = 2131296606;
    public static final int button_02 = 2131296607;
    public static final int button_03 = 2131296608;
    public static final int button_04 = 2131296609;
    /**
     * button_clear (2131296610) and button_clear1 (2131296611) are distinct constants, and the
     * shorter name sorts first.
     */
    public static final int button_clear = 2131296610;
    public static final int button_clear1 = 2131296611;
    public static final int button_clear_hist_all = 2131296612;
    public static final int button_clear_verify_code = 2131296613;
    public static final int button_layout = 2131296614;
    public static final int button_more = 2131296615;
    public static final int buy_layout = 2131296616;
    public static final int bvp_layout_indicator = 2131296617;
    public static final int calendar_top = 2131296618;
    public static final int camera_im = 2131296619;
    public static final int camera_layout = 2131296620;
    public static final int camera_privacy = 2131296621;
    public static final int camera_setting = 2131296622;
    public static final int cancel;
    public static final int cancelBtn = 2131296624;
    public static final int cancelLoginBtn;
    public static final int cancel_action = 2131296626;
    public static final int cancel_btn = 2131296627;
    public static final int cancel_button = 2131296628;
    public static final int captcha_dialog_cancel_btn = 2131296629;
    public static final int captcha_dialog_confirm_btn = 2131296630;
    public static final int captcha_dialog_v_line = 2131296631;
    public static final int cart_gif = 2131296632;
    public static final int cart_ic_ipdis = 2131296633;
    public static final int cart_recy = 2131296634;
    public static final int cart_shop_info = 2131296635;
    public static final int cart_sum_container = 2131296636;
    public static final int categary_text_tv = 2131296637;
    public static final int category_all_line_red = 2131296638;
    public static final int category_all_line_white = 2131296639;
    public static final int category_bottom = 2131296640;
    public static final int category_bottom_left = 2131296641;
    public static final int category_bottom_middle = 2131296642;
    public static final int category_bottom_one_alone = 2131296643;
    public static final int category_bottom_right = 2131296644;
    public static final int category_bottom_three = 2131296645;
    public static final int category_btn = 2131296646;
    public static final int category_change_grid_item_bottom_line = 2131296647;
    public static final int category_change_grid_item_name = 2131296648;
    public static final int category_change_grid_item_right_line = 2131296649;
    public static final int category_final = 2131296650;
    public static final int category_firstline = 2131296651;
    public static final int category_float = 2131296652;
    public static final int category_fragment = 2131296653;
    public static final int category_grid = 2131296654;
    public static final int category_grid_item_name = 2131296655;
    public static final int category_img_baoyou = 2131296656;
    public static final int category_img_jingxuan = 2131296657;
    public static final int category_img_sign = 2131296658;
    public static final int category_img_zhi = 2131296659;
    public static final int category_integral = 2131296660;
    public static final int category_layout = 2131296661;
    public static final int category_left = 2131296662;
    public static final int category_left_grid = 2131296663;
    public static final int category_left_grid4 = 2131296664;
    public static final int category_new = 2131296665;
    public static final int category_right_buttom = 2131296666;
    public static final int category_right_top = 2131296667;
    public static final int category_selector = 2131296668;
    public static final int category_tab_title = 2131296669;
    public static final int category_txt_baoyou = 2131296670;
    public static final int category_txt_jingxuan = 2131296671;
    public static final int category_txt_sign = 2131296672;
    public static final int category_txt_zhi = 2131296673;
    public static final int category_view = 2131296674;
    public static final int category_yesterday = 2131296675;
    public static final int cb_agreement = 2131296676;
    public static final int cb_all_choose = 2131296677;
    public static final int cb_available_check = 2131296678;
    public static final int cb_check_box = 2131296679;
    public static final int cb_choose_address = 2131296680;
    public static final int cb_deal_choose = 2131296681;
    public static final int cb_default_address = 2131296682;
    public static final int cb_gift_choose = 2131296683;
    public static final int cb_set_default = 2131296684;
    public static final int cb_shop_choose = 2131296685;
    public static final int cd_layout = 2131296686;
    public static final int cd_privacy = 2131296687;
    public static final int cd_setting = 2131296688;
    public static final int center = 2131296689;
    public static final int centerCrop = 2131296690;
    public static final int centerInside = 2131296691;
    public static final int center_horizontal = 2131296692;
    public static final int center_img = 2131296693;
    public static final int center_vertical = 2131296694;
    public static final int center_view = 2131296695;
    public static final int center_view_2 = 2131296696;
    /**
     * centet_vertical (2131296697) is a separate constant from center_vertical (2131296694), and
     * the two values are not interchangeable.
     */
    public static final int centet_vertical = 2131296697;
    public static final int chain = 2131296698;
    public static final int chains = 2131296699;
    public static final int change_phone_des = 2131296700;
    public static final int check_box = 2131296701;
    public static final int check_box_layout = 2131296702;
    public static final int check_category = 2131296703;
    public static final int check_category_layout = 2131296704;
    public static final int check_delete = 2131296705;
    public static final int check_no_notice = 2131296706;
    public static final int checkbox = 2131296707;
    public static final int checkbox_score = 2131296708;
    public static final int checked = 2131296709;
    public static final int checkmark = 2131296710;
    public static final int child_age_all = 2131296711;
    public static final int child_category_base_view = 2131296712;
    public static final int child_category_icon = 2131296713;
    public static final int child_category_icon_left = 2131296714;
    public static final int child_category_icon_mid = 2131296715;
    public static final int child_category_icon_right = 2131296716;
    public static final int child_category_layout_left = 2131296717;
}
