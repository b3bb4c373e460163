/*
 * Holds a table of named int identifiers as static final fields that other code reads by name. The
 * names run in plain character-code order: digits first, then capitals, then underscore, then
 * small letters. The values climb in steps of one as the names advance, from 2131296256 at ALT to
 * 2131301180 at zuji_number, with one larger jump after child_category_layout_left. Most fields
 * carry a literal and so are compile-time constants. The 35 fields declared without a value are
 * blank finals that get their numbers only in the static block at the end, when the class is
 * initialized.
 */
package unnamed;

// Resource identifiers for views and layout attributes.
public final class ViewIds4 {
    /**
     * Lowest value in the table. Each following name in this run takes the previous value plus
     * one, so BOTTOM_END below is 2131296256 + 1 = 2131296257. A static final int with a literal
     * is a constant variable, so javac copies the number into every class that reads it. A changed
     * value therefore reaches those classes only after they are recompiled.
     */
    public static final int ALT = 2131296256;
    public static final int BOTTOM_END = 2131296257;
    public static final int BOTTOM_START = 2131296258;
    /**
     * Names with small letters sort after the all-capital names that share their first letter,
     * because comparison is by character code. Against BOTTOM_START the second characters are 'O'
     * (79) and 'a' (97), so the BOTTOM names come first and this group of four follows at
     * 2131296259 to 2131296262.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131296259;
    public static final int BaseQuickAdapter_dragging_support = 2131296260;
    public static final int BaseQuickAdapter_swiping_support = 2131296261;
    public static final int BaseQuickAdapter_viewholder_support = 2131296262;
    /**
     * CTRL follows the four names above because 'C' is above 'B'. The capital-led run continues
     * through TOP_START, and mixed-case names slot in wherever their letters fall.
     */
    public static final int CTRL = 2131296263;
    /**
     * Sorts after CTRL because at the second character 'T' (84) is below 'o' (111). Its value,
     * 2131296264, is CTRL's 2131296263 plus one.
     */
    public static final int ComplainButton = 2131296264;
    public static final int FUNCTION = 2131296265;
    public static final int META = 2131296266;
    public static final int NO_DEBUG = 2131296267;
    /**
     * Lands between NO_DEBUG and SHIFT since 'R' lies between 'N' and 'S'. The value 2131296268
     * keeps the one-step spacing through the mixed-case entry.
     */
    public static final int ReturnButton = 2131296268;
    public static final int SHIFT = 2131296269;
    public static final int SHOW_ALL = 2131296270;
    public static final int SHOW_PATH = 2131296271;
    public static final int SHOW_PROGRESS = 2131296272;
    public static final int SYM = 2131296273;
    public static final int TOP_END = 2131296274;
    public static final int TOP_START = 2131296275;
    /**
     * First name that begins with a small letter. Every capital has a lower code than 'a', so the
     * whole capital block above comes first, and numbering carries on from TOP_START's 2131296275
     * to 2131296276.
     */
    public static final int above_list_divider = 2131296276;
    public static final int accelerate = 2131296277;
    public static final int accessibility_action_clickable_span = 2131296278;
    /**
     * The numbered series starts here at 2131296279. Its suffixes are compared as characters, not
     * as numbers, which affects where each one falls in the next lines.
     */
    public static final int accessibility_custom_action_0 = 2131296279;
    public static final int accessibility_custom_action_1 = 2131296280;
    /**
     * '1' followed by '0' puts _10 straight after _1 and before _2. Values cannot be found by
     * adding the index to the _0 value: 2131296279 + 2 gives 2131296281, which is _10, not _2.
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
     * _2 comes only after the ten names _10 to _19 in character order, so its value is 2131296291,
     * twelve above _0 instead of two.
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
    public static final int accessibility_custom_action_3 = 2131296302;
    /**
     * _30 and _31 follow _3 the same way. _31 at 2131296304 ends the series, and _4 resumes
     * directly at 2131296305.
     */
    public static final int accessibility_custom_action_30 = 2131296303;
    public static final int accessibility_custom_action_31 = 2131296304;
    public static final int accessibility_custom_action_4 = 2131296305;
    public static final int accessibility_custom_action_5 = 2131296306;
    public static final int accessibility_custom_action_6 = 2131296307;
    public static final int accessibility_custom_action_7 = 2131296308;
    public static final int accessibility_custom_action_8 = 2131296309;
    public static final int accessibility_custom_action_9 = 2131296310;
    /**
     * action0 comes before action_bar because the digit '0' (48) is below '_' (95). For the same
     * reason, actions and active further down sort after every action_ name, since 's' and 'v' are
     * above '_'.
     */
    public static final int action0 = 2131296311;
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
    /**
     * actions (2131296329) follows action_text (2131296328), because at the seventh character 's'
     * is compared with '_' and '_' is lower.
     */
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
     * These suffixes only go from 1 to 6, so the character order matches the numeric order.
     * age_rl_age_N equals 2131296359 + N, for example 2131296359 + 4 = 2131296363 for
     * age_rl_age_4.
     */
    public static final int age_rl_age_1 = 2131296360;
    public static final int age_rl_age_2 = 2131296361;
    public static final int age_rl_age_3 = 2131296362;
    public static final int age_rl_age_4 = 2131296363;
    public static final int age_rl_age_5 = 2131296364;
    public static final int age_rl_age_6 = 2131296365;
    /**
     * Same pattern as the series above, offset by six: age_textViewN equals 2131296365 + N, so
     * age_textView1 is 2131296366.
     */
    public static final int age_textView1 = 2131296366;
    public static final int age_textView2 = 2131296367;
    public static final int age_textView3 = 2131296368;
    public static final int age_textView4 = 2131296369;
    public static final int age_textView5 = 2131296370;
    public static final int age_textView6 = 2131296371;
    /**
     * Follows age_textView6 because 'l' is above 'g' at the second character. The capital inside
     * the name never comes into play, since the names already differ before it.
     */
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
    /**
     * Comes after the ali_ names because at the fourth character '_' (95) is below 'g' (103).
     */
    public static final int aligned = 2131296392;
    /**
     * As the prefix of every all_ name it takes the lowest value of that group, 2131296393.
     * allowBtn (2131296404) and allpush (2131296405) come after all the all_ names because 'o' and
     * 'p' are above '_'.
     */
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
     * These two names differ only in case and in an underscore. Capital 'A' (65) is below '_'
     * (95), so the camel-case one gets 2131296413 and the underscore one 2131296414. They are
     * separate fields with separate values.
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
    /**
     * This name and its two extensions sort before auto_des because 'C' is below '_'. The bare
     * name is a prefix of the other two, so it comes first at 2131296426. 'E' before 'S' then
     * orders ToEnd (2131296427) ahead of ToStart (2131296428).
     */
    public static final int autoComplete = 2131296426;
    public static final int autoCompleteToEnd = 2131296427;
    public static final int autoCompleteToStart = 2131296428;
    public static final int auto_des = 2131296429;
    public static final int auto_focus = 2131296430;
    public static final int auto_scroll_banner = 2131296431;
    public static final int avatar = 2131296432;
    /**
     * First of the b names. 'b_' precedes 'ba' because '_' is below 'a', so it gets 2131296433,
     * one below baby_age_all.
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
    /**
     * Sorts after the bare banner, which is its prefix, but before banner_comment_ll because '2'
     * (50) is below '_' (95). This gives 2131296447, 2131296448 and 2131296449 in turn.
     */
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
    /**
     * These three names fall between bounce and brand: 'o' is below 'r' at the second character,
     * and 'c' is below 'd' after 'bran'.
     */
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
    /**
     * Follows the brand_ names because at the third character 't' is above 'a'. It continues from
     * brand_series' 2131296527 to 2131296528.
     */
    public static final int brt_recommendTagView = 2131296528;
    public static final int bt_confirm = 2131296529;
    public static final int bt_login = 2131296530;
    public static final int bt_pay = 2131296531;
    public static final int bt_today_score = 2131296532;
    public static final int btm_muying_return_top = 2131296533;
    /**
     * As a prefix of everything after it, btn takes 2131296534. Next come btn2 ('2' is 50) at
     * 2131296535 and btnReload ('R' is 82) at 2131296536. Only then does btn_action follow at
     * 2131296537, since '_' is 95.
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
    /**
     * Comes after the whole btn_ run because 's' is above '_'. It closes that run at 2131296601.
     */
    public static final int btns = 2131296601;
    public static final int btv_tab_category_view = 2131296602;
    public static final int button = 2131296603;
    public static final int buttonLayout = 2131296604;
    public static final int buttonPanel = 2131296605;
    /**
     * The suffixes are zero-padded, so character order matches numeric order. button_0N equals
     * 2131296605 + N.
     */
    public static final int button_01 = 2131296606;
    public static final int button_02 = 2131296607;
    public static final int button_03 = 2131296608;
    public static final int button_04 = 2131296609;
    /**
     * button_clear (2131296610) is a prefix of button_clear1 (2131296611). That name in turn
     * precedes button_clear_hist_all (2131296612) because '1' is below '_'.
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
    /**
     * Blank final. It has no initializer here and receives 2131296623 in the static block, which
     * fits exactly between camera_setting (2131296622) and cancelBtn (2131296624). It is not a
     * constant variable, so it cannot serve as a switch case label or annotation value. Each read
     * goes through the field at run time, which first makes the JVM initialize this class.
     */
    public static final int cancel;
    /**
     * Keeps a literal even though the fields on both sides are blank finals, so it stays a
     * compile-time constant that callers inline.
     */
    public static final int cancelBtn = 2131296624;
    /**
     * Blank final, set to 2131296625 in the static block, the slot between cancelBtn and
     * cancel_action. It precedes cancel_action because capital 'L' (76) is below '_' (95).
     */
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
    /**
     * Precedes the category_ names because after 'categ' the letter 'a' is below 'o'. Numbering
     * runs on from cart_sum_container's 2131296636.
     */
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
    /**
     * A prefix of this name, category_left_grid, comes immediately before it, so the trailing '4'
     * only adds one step: 2131296663 to 2131296664.
     */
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
    /**
     * The cb_ names come after every category name because 'b' is above 'a' at the second
     * character.
     */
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
    /**
     * center (2131296689) comes before centerCrop (2131296690) and centerInside (2131296691), and
     * those come before center_horizontal (2131296692), because capitals sort below '_'.
     */
    public static final int center = 2131296689;
    public static final int centerCrop = 2131296690;
    public static final int centerInside = 2131296691;
    public static final int center_horizontal = 2131296692;
    public static final int center_img = 2131296693;
    public static final int center_vertical = 2131296694;
    public static final int center_view = 2131296695;
    public static final int center_view_2 = 2131296696;
    /**
     * Sorts after center_view_2 because at the sixth character 't' (116) is above 'r' (114). It
     * takes 2131296697, and chain follows at 2131296698.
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
    /**
     * Comes after every check_ name since 'b' is above '_'. It continues from check_no_notice's
     * 2131296706.
     */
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
    /**
     * Numbering jumps here. child_category_layout_left above holds 2131296717 and this field holds
     * 2131297146, a step of 429 instead of 1. Names still rise in character order across the jump.
     * The static block gives day1Tv, day2Tv and dayStrTv values from 2131296858 to 2131296860,
     * which lie inside the skipped span, matching 'day' sorting between 'child' and 'detail'.
     */
    public static final int detail_promise_container = 2131297146;
    public static final int detail_promise_content = 2131297147;
    public static final int detail_promise_dialog_close = 2131297148;
    public static final int detail_promotion = 2131297149;
    public static final int detail_promotion_content = 2131297150;
    public static final int detail_promotion_coupon = 2131297151;
    public static final int detail_promotion_dialog_item_amount = 2131297152;
    public static final int detail_promotion_dialog_item_getCoupon = 2131297153;
    public static final int detail_promotion_dialog_item_useDuration = 2131297154;
    public static final int detail_promotion_dialog_item_useQuato = 2131297155;
    public static final int detail_promotion_discount = 2131297156;
    public static final int detail_promotion_discount_layer = 2131297157;
    public static final int detail_promotion_discount_line = 2131297158;
    public static final int detail_promotion_item_textview = 2131297159;
    public static final int detail_promotion_label = 2131297160;
    /**
     * Follows detail_promotion_label, its prefix, so the trailing '2' costs one step: 2131297160
     * to 2131297161.
     */
    public static final int detail_promotion_label2 = 2131297161;
    public static final int detail_pullsrcoll_header_content = 2131297162;
    public static final int detail_questions = 2131297163;
    /**
     * The numbered question groups come before detail_questions_layer_title because digits sort
     * below '_'. Within each group the bare name is followed by _answernum and then _title, in
     * character order.
     */
    public static final int detail_questions1 = 2131297164;
    public static final int detail_questions1_answernum = 2131297165;
    public static final int detail_questions1_title = 2131297166;
    public static final int detail_questions2 = 2131297167;
    public static final int detail_questions2_answernum = 2131297168;
    public static final int detail_questions2_title = 2131297169;
    public static final int detail_questions_layer_title = 2131297170;
    public static final int detail_questions_line = 2131297171;
    public static final int detail_questions_noanswers = 2131297172;
    public static final int detail_questions_noanswers_ll = 2131297173;
    public static final int detail_questions_noanswers_more = 2131297174;
    public static final int detail_questions_title = 2131297175;
    public static final int detail_recommend = 2131297176;
    public static final int detail_recommend_recycler = 2131297177;
    public static final int detail_recommend_sellout_layer = 2131297178;
    public static final int detail_recommend_sellout_textview = 2131297179;
    public static final int detail_recommend_switch_line = 2131297180;
    public static final int detail_shopbrand_img = 2131297181;
    public static final int detail_shopbrand_orgprice = 2131297182;
    public static final int detail_shopbrand_price = 2131297183;
    public static final int detail_size = 2131297184;
    public static final int detail_size_comment = 2131297185;
    public static final int detail_size_container = 2131297186;
    /**
     * Comes straight after detail_size_container, its prefix. It takes 2131297187 before
     * detail_size_item_explainPic at 2131297188.
     */
    public static final int detail_size_container_1 = 2131297187;
    public static final int detail_size_item_explainPic = 2131297188;
    public static final int detail_size_item_title = 2131297189;
    public static final int detail_size_more = 2131297190;
    public static final int detail_sku = 2131297191;
    public static final int detail_sku_desc = 2131297192;
    public static final int detail_sku_line = 2131297193;
    public static final int detail_sku_profiles = 2131297194;
    public static final int detail_sku_profiles_line = 2131297195;
    public static final int detail_sku_profiles_line_size = 2131297196;
    public static final int detail_sku_profiles_size = 2131297197;
    public static final int detail_sku_sku = 2131297198;
    public static final int detail_sold = 2131297199;
    public static final int detail_subtitle = 2131297200;
    public static final int detail_subtitle_global = 2131297201;
    public static final int detail_subtitle_installment = 2131297202;
    public static final int detail_switchc = 2131297203;
    public static final int detail_tab_f = 2131297204;
    public static final int detail_testctmdataact_enter = 2131297205;
    public static final int detail_testctmdataact_normaldeal = 2131297206;
    public static final int detail_testctmdataact_product = 2131297207;
    public static final int detail_testctmdataact_product_layer = 2131297208;
    /**
     * Each name in this cluster is followed at once by its _ok partner, because the shorter name
     * is a prefix of the longer one. The pairs themselves are ordered by the letter after
     * 'productbase': c, t, z.
     */
    public static final int detail_testctmdataact_productbasecanjoincart = 2131297209;
    public static final int detail_testctmdataact_productbasecanjoincart_ok = 2131297210;
    public static final int detail_testctmdataact_productbasetitle = 2131297211;
    public static final int detail_testctmdataact_productbasetitle_ok = 2131297212;
    public static final int detail_testctmdataact_productbasezid = 2131297213;
    public static final int detail_testctmdataact_productbasezid_ok = 2131297214;
    public static final int detail_title = 2131297215;
    public static final int detail_title_invisible = 2131297216;
    public static final int detail_todetail = 2131297217;
    public static final int detail_topbar = 2131297218;
    public static final int detail_topbar_bg = 2131297219;
    public static final int detail_topbar_count = 2131297220;
    /**
     * Follows detail_topbar_count, its prefix, with a capital T that is never compared. It sits at
     * 2131297221, before detail_topbar_finish at 2131297222.
     */
    public static final int detail_topbar_countText = 2131297221;
    public static final int detail_topbar_finish = 2131297222;
    /**
     * _0 and _1 follow the bare finish name. For the more and share names below, _mark comes after
     * the numbered variants because digits sort below letters.
     */
    public static final int detail_topbar_finish_0 = 2131297223;
    public static final int detail_topbar_finish_1 = 2131297224;
    public static final int detail_topbar_more = 2131297225;
    public static final int detail_topbar_more_0 = 2131297226;
    public static final int detail_topbar_more_1 = 2131297227;
    public static final int detail_topbar_more_mark = 2131297228;
    public static final int detail_topbar_share = 2131297229;
    public static final int detail_topbar_share_0 = 2131297230;
    public static final int detail_topbar_share_1 = 2131297231;
    public static final int detail_topbar_share_mark = 2131297232;
    /**
     * The detailv2_ names come after every detail_ name because 'v' (118) is above '_' (95). This
     * first one continues directly from detail_topbar_share_mark's 2131297232 to 2131297233.
     */
    public static final int detailv2_cmtlist_like_anim = 2131297233;
    public static final int detailv2_cmtlist_like_icon = 2131297234;
    public static final int detailv2_cmtlist_like_layer = 2131297235;
    public static final int detailv2_cmtlist_like_num = 2131297236;
    /**
     * The _0_ and _1_ entries come before detailv2_discountdialog_scoreitem_container because
     * digits are below 'c'.
     */
    public static final int detailv2_discountdialog_scoreitem_0_container = 2131297237;
    public static final int detailv2_discountdialog_scoreitem_1_container = 2131297238;
    public static final int detailv2_discountdialog_scoreitem_1_title = 2131297239;
    public static final int detailv2_discountdialog_scoreitem_container = 2131297240;
    public static final int detailv2_discountdialog_scoreitem_content = 2131297241;
    public static final int detailv2_error_back = 2131297242;
    public static final int detailv2_error_img = 2131297243;
    public static final int detailv2_error_text = 2131297244;
    public static final int detailv2_fbf_topbar = 2131297245;
    public static final int detailv2_parameter_dialog_close = 2131297246;
    public static final int detailv2_parameter_dialog_itemlayer = 2131297247;
    public static final int detailv2_parameter_dialog_title = 2131297248;
    public static final int detailv2_promotion_dialog_atti = 2131297249;
    public static final int detailv2_promotion_dialog_close = 2131297250;
    public static final int detailv2_promotion_dialog_item_amount = 2131297251;
    public static final int detailv2_promotion_dialog_item_amount_layout = 2131297252;
    public static final int detailv2_promotion_dialog_item_getCoupon = 2131297253;
    public static final int detailv2_promotion_dialog_item_useDuration = 2131297254;
    public static final int detailv2_promotion_dialog_item_useQuato = 2131297255;
    public static final int detailv2_promotion_dialog_item_useType = 2131297256;
    public static final int detailv2_promotion_dialog_layout_0 = 2131297257;
    public static final int detailv2_promotion_dialog_layout_1 = 2131297258;
    public static final int detailv2_promotion_dialog_layout_2 = 2131297259;
    public static final int detailv2_promotion_dialog_layout_3 = 2131297260;
    public static final int detailv2_service_dialog_item_arrow_icon = 2131297261;
    public static final int detailv2_service_dialog_item_description = 2131297262;
    public static final int detailv2_service_dialog_item_icon = 2131297263;
    public static final int detailv2_service_dialog_item_label = 2131297264;
    public static final int detailv2_service_dialog_title = 2131297265;
    public static final int detailv2_service_layer = 2131297266;
    /**
     * Sorts after the detailv2_ names because 'i' is above 'e' at the second character. It comes
     * before the dialog_ names because '_' is below 'l'.
     */
    public static final int dia_set_nickname = 2131297267;
    public static final int dialog_base_view = 2131297268;
    public static final int dialog_cancel_btn = 2131297269;
    public static final int dialog_confirm_btn = 2131297270;
    public static final int dialog_content = 2131297271;
    public static final int dialog_content_container = 2131297272;
    public static final int dialog_context = 2131297273;
    public static final int dialog_line = 2131297274;
    public static final int dialog_message = 2131297275;
    /**
     * The four numbered titles run consecutively: dialog_titleN equals 2131297275 + N.
     */
    public static final int dialog_title1 = 2131297276;
    public static final int dialog_title2 = 2131297277;
    public static final int dialog_title3 = 2131297278;
    public static final int dialog_title4 = 2131297279;
    public static final int dialog_upgrade_title = 2131297280;
    public static final int dialog_v_line = 2131297281;
    /**
     * Comes after dialog_v_line because after 'dia' the letter 'n' is above 'l'.
     */
    public static final int dianxin_number = 2131297282;
    public static final int dimensions = 2131297283;
    public static final int direct = 2131297284;
    public static final int disableHome = 2131297285;
    public static final int disabled = 2131297286;
    public static final int discard = 2131297287;
    public static final int discount_number = 2131297288;
    public static final int divide_line = 2131297289;
    public static final int divider = 2131297290;
    public static final int divider_below_third = 2131297291;
    public static final int divider_line = 2131297292;
    public static final int divider_up_third = 2131297293;
    public static final int divider_view = 2131297294;
    public static final int done = 2131297295;
    /**
     * Blank final, set to 2131297296 in the static block. It fills the gap between done
     * (2131297295) and dotted_line_need_or_not (2131297297). 'done' precedes 'dotS' since 'n' is
     * below 't', and 'dotS' precedes 'dott' since capital 'S' (83) is below 't' (116).
     */
    public static final int dotSecondTv;
    public static final int dotted_line_need_or_not = 2131297297;
    public static final int doubleRipple = 2131297298;
    public static final int down_img = 2131297299;
    public static final int down_pb = 2131297300;
    public static final int down_tv = 2131297301;
    public static final int download_ll = 2131297302;
    public static final int dragDown = 2131297303;
    public static final int dragLeft = 2131297304;
    public static final int dragRight = 2131297305;
    public static final int dragUp = 2131297306;
    public static final int drop = 2131297307;
    public static final int dropdown_menu = 2131297308;
    public static final int dsp_webview = 2131297309;
    public static final int dv_recommend_deal = 2131297310;
    /**
     * easeIn is a prefix of easeInOut, so it comes first. easeOut follows because 'O' is above
     * 'I'.
     */
    public static final int easeIn = 2131297311;
    public static final int easeInOut = 2131297312;
    public static final int easeOut = 2131297313;
    /**
     * The ed_ names precede edit_layout because '_' is below 'i' at the third character.
     */
    public static final int ed_detailaddress = 2131297314;
    public static final int ed_mobilephonenum = 2131297315;
    public static final int ed_postcode = 2131297316;
    public static final int ed_receiveman = 2131297317;
    public static final int edit_layout = 2131297318;
    public static final int edit_layout_count = 2131297319;
    public static final int edit_lin = 2131297320;
    public static final int edit_max_price = 2131297321;
    public static final int edit_min_price = 2131297322;
    /**
     * edit_passowrd (2131297323), edit_password_confirm (2131297324) and edit_passwrod
     * (2131297325) are three distinct fields. Their order comes from comparing 'o' with 'w', then
     * 'o' with 'r', after the shared 'edit_pass' and 'edit_passw'.
     */
    public static final int edit_passowrd = 2131297323;
    public static final int edit_password_confirm = 2131297324;
    public static final int edit_passwrod = 2131297325;
    public static final int edit_phone_num = 2131297326;
    public static final int edit_phone_num1 = 2131297327;
    public static final int edit_query = 2131297328;
    public static final int edit_t = 2131297329;
    public static final int edit_usename = 2131297330;
    public static final int edit_verify_code = 2131297331;
    public static final int edit_verify_code1 = 2131297332;
    /**
     * The edt_ names follow edit_verify_code1 because at the third character 't' is above 'i'.
     */
    public static final int edt_im_customer_service_msg_contact = 2131297333;
    public static final int edt_im_customer_service_msg_content = 2131297334;
    public static final int edt_im_function_suggestion_contect = 2131297335;
    public static final int edt_im_function_suggestion_content = 2131297336;
    public static final int eleven_to_thirteen = 2131297337;
    public static final int elv_payment_more = 2131297338;
    public static final int email_tv = 2131297339;
    public static final int emoji_viewpager = 2131297340;
    public static final int emoji_viewpager_indicator = 2131297341;
    public static final int empty_img = 2131297342;
    public static final int empty_tv = 2131297343;
    public static final int empty_view = 2131297344;
    public static final int encode_failed = 2131297345;
    public static final int encode_succeeded = 2131297346;
    public static final int end = 2131297347;
    public static final int end_favor_suggest = 2131297348;
    public static final int end_no_click_load_more = 2131297349;
    public static final int end_no_more = 2131297350;
    public static final int end_notata = 2131297351;
    public static final int end_padder = 2131297352;
    public static final int end_viewstub = 2131297353;
    /**
     * Comes after end_viewstub because at the third character 't' is above 'd'. It is also a
     * prefix of enterAlwaysCollapsed, which follows it at 2131297355.
     */
    public static final int enterAlways = 2131297354;
    public static final int enterAlwaysCollapsed = 2131297355;
    public static final int entrance_of_order_choose = 2131297356;
    public static final int er_tongage_view = 2131297357;
    public static final int er_tongsex_view = 2131297358;
    public static final int err_text = 2131297359;
    public static final int error_img = 2131297360;
    /**
     * Precedes et_address_input because 'S' (83) is below '_' (95). ltScheme further down sorts
     * the same way.
     */
    public static final int etScheme = 2131297361;
    public static final int et_address_input = 2131297362;
    public static final int et_addressvalue = 2131297363;
    public static final int et_appraise = 2131297364;
    public static final int et_captcha = 2131297365;
    public static final int et_contact = 2131297366;
    public static final int et_first = 2131297367;
    public static final int et_other_reason = 2131297368;
    public static final int et_phone = 2131297369;
    public static final int et_phone_number = 2131297370;
    public static final int et_search = 2131297371;
    public static final int et_search_prompt_text = 2131297372;
    public static final int et_searchpage_prompt_text_category = 2131297373;
    public static final int et_share_Edit = 2131297374;
    public static final int et_verify_code = 2131297375;
    public static final int everyday_get_icon = 2131297376;
    public static final int everyday_get_title = 2131297377;
    public static final int ex_header = 2131297378;
    public static final int exitUntilCollapsed = 2131297379;
    public static final int expand_activities_button = 2131297380;
    public static final int expanded_menu = 2131297381;
    public static final int expired_info_layout = 2131297382;
    public static final int expired_integral_list = 2131297383;
    public static final int express_content = 2131297384;
    public static final int fade = 2131297385;
    public static final int favor_app_barlayout = 2131297386;
    public static final int favor_no_data = 2131297387;
    public static final int favorite_category_selector = 2131297388;
    public static final int favorite_title = 2131297389;
    public static final int favorites_layout = 2131297390;
    public static final int fbhis_recy = 2131297391;
    public static final int fbnav_recy = 2131297392;
    public static final int feedBack_number = 2131297393;
    public static final int feedback_tv = 2131297394;
    public static final int fill = 2131297395;
    public static final int fill_horizontal = 2131297396;
    public static final int fill_vertical = 2131297397;
    public static final int filled = 2131297398;
    /**
     * The five numbered names run consecutively: fire_N equals 2131297398 + N, so fire_3 is
     * 2131297401.
     */
    public static final int fire_1 = 2131297399;
    public static final int fire_2 = 2131297400;
    public static final int fire_3 = 2131297401;
    public static final int fire_4 = 2131297402;
    public static final int fire_5 = 2131297403;
    public static final int firstStrong = 2131297404;
    /**
     * The fit names are ordered by their capital letters B, C, E, S, T and X, giving 2131297405 to
     * 2131297410. They follow firstStrong because at the third character 'r' is below 't'.
     */
    public static final int fitBottomStart = 2131297405;
    public static final int fitCenter = 2131297406;
    public static final int fitEnd = 2131297407;
    public static final int fitStart = 2131297408;
    public static final int fitToContents = 2131297409;
    public static final int fitXY = 2131297410;
    /**
     * Comes after fitXY because at the third character 't' is below 'v'.
     */
    public static final int five_to_seven = 2131297411;
    public static final int fixed = 2131297412;
    public static final int fl_all_choose = 2131297413;
    public static final int fl_container = 2131297414;
    public static final int fl_content = 2131297415;
    public static final int fl_deal_choose = 2131297416;
    public static final int fl_gift_choose = 2131297417;
    public static final int fl_header_container = 2131297418;
    public static final int fl_inner = 2131297419;
    public static final int fl_list = 2131297420;
    public static final int fl_settings_btn = 2131297421;
    public static final int fl_shop_choose = 2131297422;
    public static final int fl_sign = 2131297423;
    public static final int fl_title_edit = 2131297424;
    public static final int fl_youpinghui = 2131297425;
    public static final int flash_circle_img = 2131297426;
    public static final int flip = 2131297427;
    public static final int float_back_hide = 2131297428;
    public static final int float_back_hided_status = 2131297429;
    public static final int float_back_to_tv = 2131297430;
    public static final int float_img = 2131297431;
    public static final int float_tools_controller = 2131297432;
    public static final int floating = 2131297433;
    public static final int flower_bg = 2131297434;
    public static final int fly_content = 2131297435;
    public static final int focusCrop = 2131297436;
    public static final int footer = 2131297437;
    public static final int footer_loading_layout = 2131297438;
    public static final int footer_no_more_layout = 2131297439;
    public static final int footer_wish_btn = 2131297440;
    public static final int force_update = 2131297441;
    public static final int forever = 2131297442;
    public static final int fragment_container = 2131297443;
    public static final int fragment_list = 2131297444;
    public static final int fragment_main = 2131297445;
    public static final int frameLayout = 2131297446;
    public static final int frameLayout1 = 2131297447;
    public static final int fry_chat_item_receive_file = 2131297448;
    public static final int fry_chat_item_send_file = 2131297449;
    /**
     * Within function_4 the _divider names come before _layout because 'd' is below 'l'. That is
     * why function_4_layout sits at 2131297455, two steps after function_4_divider.
     */
    public static final int function_1_layout = 2131297450;
    public static final int function_2_layout = 2131297451;
    public static final int function_3_layout = 2131297452;
    public static final int function_4_divider = 2131297453;
    public static final int function_4_divider_line = 2131297454;
    public static final int function_4_layout = 2131297455;
    public static final int function_collect = 2131297456;
    public static final int function_discount = 2131297457;
    public static final int function_feedBack = 2131297458;
    public static final int function_inditity = 2131297459;
    public static final int function_integral = 2131297460;
    public static final int function_lottery = 2131297461;
    public static final int function_nps = 2131297462;
    public static final int function_nps_3 = 2131297463;
    public static final int function_saoyisao = 2131297464;
    public static final int function_selltip = 2131297465;
    public static final int function_zuji = 2131297466;
    /**
     * Sorts after the function_ names because after 'fun' the letter 't' is above 'c'.
     */
    public static final int funtion_tuijian = 2131297467;
    public static final int gaizhu_search_title_bar_line = 2131297468;
    public static final int gallery_im = 2131297469;
    public static final int getDeviceId = 2131297470;
    public static final int get_more_code_view = 2131297471;
    public static final int ghost_view = 2131297472;
    public static final int ghost_view_holder = 2131297473;
    public static final int gif = 2131297474;
    public static final int gird = 2131297475;
    public static final int giv_bg = 2131297476;
    public static final int glide_custom_view_target_tag = 2131297477;
    public static final int global_loading_container = 2131297478;
    public static final int global_loading_view = 2131297479;
    public static final int go_apply_for_permission = 2131297480;
    public static final int go_open_im = 2131297481;
    public static final int gone = 2131297482;
    public static final int good_bottom_line = 2131297483;
    public static final int good_item = 2131297484;
    public static final int goods_list = 2131297485;
    public static final int goods_stock = 2131297486;
    public static final int goscore = 2131297487;
    public static final int grade_refresh_progress = 2131297488;
    public static final int graph = 2131297489;
    public static final int graph_wrap = 2131297490;
    public static final int gravity = 2131297491;
    /**
     * grid (2131297492) comes first, then the capital-letter extensions gridSwitch and gridView,
     * then the grid_ names. gridview (2131297499) comes last, after grid_view (2131297498),
     * because 'v' is above '_'.
     */
    public static final int grid = 2131297492;
    public static final int gridSwitch = 2131297493;
    public static final int gridView = 2131297494;
    public static final int grid_codes = 2131297495;
    public static final int grid_dacu_sales = 2131297496;
    public static final int grid_price_performance_title = 2131297497;
    public static final int grid_view = 2131297498;
    public static final int gridview = 2131297499;
    public static final int group_divider = 2131297500;
    public static final int group_grid_layout = 2131297501;
    public static final int group_sales_number_content_ll = 2131297502;
    public static final int group_sales_number_ll = 2131297503;
    public static final int groups = 2131297504;
    public static final int gtweb_container = 2131297505;
    public static final int guide_convertNext = 2131297506;
    public static final int guide_search_known = 2131297507;
    public static final int guide_search_layout = 2131297508;
    public static final int gv_calendar_view = 2131297509;
    public static final int gv_category = 2131297510;
    public static final int gv_hot_category = 2131297511;
    public static final int gv_main_label = 2131297512;
    public static final int gv_recommend = 2131297513;
    public static final int gv_recommend_deals = 2131297514;
    public static final int hardware = 2131297515;
    public static final int hasCouponLeftTv = 2131297516;
    public static final int hasCouponLimitTv = 2131297517;
    public static final int hasCouponTimeTv = 2131297518;
    public static final int hasCouponTitleTv = 2131297519;
    public static final int has_join_view = 2131297520;
    public static final int head = 2131297521;
    public static final int header = 2131297522;
    /**
     * The bare header is its prefix, and capital 'V' (86) is below 'd', so this name lands between
     * header and header_divider at 2131297523.
     */
    public static final int header_View = 2131297523;
    public static final int header_divider = 2131297524;
    public static final int header_normal = 2131297525;
    public static final int header_view_bg = 2131297526;
    public static final int headertitle = 2131297527;
    public static final int headertitletime = 2131297528;
    public static final int help_center_jump_redpoint = 2131297529;
    public static final int help_center_jump_tv = 2131297530;
    public static final int help_center_title_left_rl = 2131297531;
    public static final int hideable = 2131297532;
    public static final int high = 2131297533;
    public static final int higher = 2131297534;
    public static final int highlight = 2131297535;
    public static final int home = 2131297536;
    public static final int homeAsUp = 2131297537;
    public static final int home_banner = 2131297538;
    public static final int home_deal_brand_selector_gray_view = 2131297539;
    public static final int homepage_notice_vf = 2131297540;
    public static final int honorRequest = 2131297541;
    public static final int horizontal = 2131297542;
    public static final int horizontal_integral_task_list = 2131297543;
    public static final int horz_category_view = 2131297544;
    public static final int hot_category = 2131297545;
    public static final int hot_problem_icon = 2131297546;
    public static final int hour = 2131297547;
    /**
     * This field and the next are blank finals. The static block gives them 2131297548 and
     * 2131297549, closing the gap between hour (2131297547) and hourStrTv (2131297550).
     */
    public static final int hour1Tv;
    public static final int hour2Tv;
    /**
     * Keeps a literal, unlike the two names just above it, so it remains inlinable. 'S' sorts
     * after the digits in hour1Tv and hour2Tv.
     */
    public static final int hourStrTv = 2131297550;
    public static final int hwpush = 2131297551;
    public static final int ib_close = 2131297552;
    public static final int ib_favorite = 2131297553;
    public static final int ib_showkefu = 2131297554;
    public static final int icon = 2131297555;
    public static final int icon_bottom_line = 2131297556;
    public static final int icon_container = 2131297557;
    public static final int icon_for_special = 2131297558;
    public static final int icon_for_special_grid = 2131297559;
    public static final int icon_for_special_list = 2131297560;
    public static final int icon_group = 2131297561;
    public static final int icon_history = 2131297562;
    public static final int icon_img = 2131297563;
    public static final int icon_iv = 2131297564;
    public static final int icon_layout = 2131297565;
    public static final int icon_left_top = 2131297566;
    public static final int icon_money = 2131297567;
    public static final int icon_of_line = 2131297568;
    public static final int icon_top_line = 2131297569;
    public static final int icon_url = 2131297570;
    /**
     * The id_ names follow icon_url because at the second character 'd' is above 'c'.
     */
    public static final int id_add_cart = 2131297571;
    public static final int id_ask_other = 2131297572;
    public static final int id_bottom_divider = 2131297573;
    public static final int id_bottom_layout = 2131297574;
    public static final int id_buy = 2131297575;
    public static final int id_choose_layout = 2131297576;
    public static final int id_close = 2131297577;
    public static final int id_contact_server = 2131297578;
    public static final int id_devider = 2131297579;
    public static final int id_devider_horizontal = 2131297580;
    public static final int id_divider = 2131297581;
    public static final int id_division_line = 2131297582;
    public static final int id_evaluate_layout = 2131297583;
    public static final int id_evaluate_no = 2131297584;
    public static final int id_evaluate_result = 2131297585;
    public static final int id_evaluate_rl = 2131297586;
    public static final int id_evaluate_text = 2131297587;
    public static final int id_evaluate_yes = 2131297588;
    public static final int id_faq_layout = 2131297589;
    public static final int id_fl_portrait = 2131297590;
    public static final int id_gallery = 2131297591;
    public static final int id_goods = 2131297592;
    public static final int id_horizontalScrollView = 2131297593;
    public static final int id_icon_layout = 2131297594;
    public static final int id_image_pager = 2131297595;
    public static final int id_image_pager_rl = 2131297596;
    public static final int id_image_portrait = 2131297597;
    public static final int id_img = 2131297598;
  public static final int id_keyboard = 2131297599;

  public static final int id_label = 2131297600;

  public static final int id_layout = 2131297601;

  public static final int id_live_view = 2131297602;

  public static final int id_loading_view = 2131297603;

  public static final int id_main_layout = 2131297604;

  public static final int id_main_view_layout = 2131297605;

  public static final int id_message_time = 2131297606;

  public static final int id_miao_bind_logo = 2131297607;

  public static final int id_miao_bind_tip = 2131297608;

  public static final int id_miao_bottom_tip = 2131297609;

  public static final int id_miao_buy_account = 2131297610;

  public static final int id_miao_buy_price_count = 2131297611;

  public static final int id_miao_buy_sku = 2131297612;

  public static final int id_miao_buy_time = 2131297613;

  public static final int id_miao_des_layout = 2131297614;

  public static final int id_miao_enter = 2131297615;

  public static final int id_miao_give_up = 2131297616;

  public static final int id_miao_icon = 2131297617;

  public static final int id_miao_protocol = 2131297618;

  public static final int id_miao_titile_name = 2131297619;

  public static final int id_miao_to = 2131297620;

  public static final int id_modify_portrait = 2131297621;

  public static final int id_num = 2131297622;

  public static final int id_num_add = 2131297623;

  public static final int id_num_layout = 2131297624;

  public static final int id_num_minus = 2131297625;

  public static final int id_ok = 2131297626;

  public static final int id_orders = 2131297627;

  public static final int id_price = 2131297628;

  public static final int id_product_image = 2131297629;

  public static final int id_product_layout = 2131297630;

  public static final int id_properties = 2131297631;

  public static final int id_ptr_loading_image = 2131297632;

  public static final int id_ptr_pull_image = 2131297633;

  public static final int id_right_layout = 2131297634;

  public static final int id_root_layout = 2131297635;

  public static final int id_scroll_header = 2131297636;

  public static final int id_scroll_layout = 2131297637;

  public static final int id_scroll_view = 2131297638;

  public static final int id_search_icon = 2131297639;

  public static final int id_search_iv = 2131297640;

  public static final int id_selected = 2131297641;

  public static final int id_service_icon = 2131297642;

  public static final int id_service_tabs = 2131297643;

  public static final int id_stock = 2131297644;

  public static final int id_sub_title = 2131297645;

  public static final int id_surfaceView = 2131297646;

  public static final int id_t14_layout = 2131297647;

  public static final int id_tab_keyboard = 2131297648;

  public static final int id_tab_name = 2131297649;

  public static final int id_tab_self = 2131297650;

  public static final int id_title = 2131297651;

  public static final int id_title_layout = 2131297652;

  public static final int id_to_after_sale = 2131297653;

  public static final int id_to_befor_sale = 2131297654;

  public static final int id_to_seller = 2131297655;

  public static final int id_to_service = 2131297656;

  public static final int id_top_layout = 2131297657;

  public static final int id_top_product_layout = 2131297658;

  public static final int id_tv_loadingmsg = 2131297659;

  public static final int id_txt_portrait = 2131297660;

  public static final int id_web_layout = 2131297661;

  public static final int id_web_message = 2131297662;

  /**
   * Comes after id_web_message because at the third character '_' (95) is below 'c' (99).
   */
  public static final int idc_ad_indicator = 2131297663;

  public static final int identity_lay_birthday = 2131297664;

  public static final int identity_lay_close = 2131297665;

  public static final int identity_lay_modify_female = 2131297666;

  public static final int identity_lay_modify_freaky_famale = 2131297667;

  public static final int identity_lay_modify_male = 2131297668;

  public static final int identity_view_sex = 2131297669;

  public static final int ifContentScrolls = 2131297670;

  public static final int ifRoom = 2131297671;

  public static final int ignore = 2131297672;

  public static final int ignoreRequest = 2131297673;

  public static final int im_deal = 2131297674;

  public static final int im_evaluation = 2131297675;

  public static final int im_evaluation_lin = 2131297676;

  public static final int im_re_send = 2131297677;

  public static final int im_re_send_cal = 2131297678;

  public static final int im_send_image_cam = 2131297679;

  public static final int im_send_image_loc = 2131297680;

  public static final int im_waiting_gif = 2131297681;

  /**
   * image (2131297682), image1, image2, imageView (2131297685), imageView3 and on to
   * imageView_show (2131297690), then image_big (2131297691). The order is digits first, then
   * capitals, then underscore.
   */
  public static final int image = 2131297682;

  public static final int image1 = 2131297683;

  public static final int image2 = 2131297684;

  public static final int imageView = 2131297685;

  public static final int imageView3 = 2131297686;

  public static final int imageView4 = 2131297687;

  public static final int imageView5 = 2131297688;

  public static final int imageView_close = 2131297689;

  public static final int imageView_show = 2131297690;

  public static final int image_big = 2131297691;

  public static final int image_brand = 2131297692;

  public static final int image_containter = 2131297693;

  public static final int image_grid = 2131297694;

  public static final int image_indicator = 2131297695;

  public static final int image_iv = 2131297696;

  public static final int image_ll = 2131297697;

  public static final int image_more = 2131297698;

  public static final int image_my_order = 2131297699;

  /**
   * The five numbered items run consecutively: image_native_template_t1_itemN equals 2131297699 +
   * N.
   */
  public static final int image_native_template_t1_item1 = 2131297700;

  public static final int image_native_template_t1_item2 = 2131297701;

  public static final int image_native_template_t1_item3 = 2131297702;

  public static final int image_native_template_t1_item4 = 2131297703;

  public static final int image_native_template_t1_item5 = 2131297704;

  public static final int image_share_dialog_close = 2131297705;

  public static final int image_status = 2131297706;

  /**
   * Follows the image names because at the third character 'b' is above 'a'.
   */
  public static final int imbtn_islogin = 2131297707;

  public static final int imbtn_islogin_de = 2131297708;

  public static final int img = 2131297709;

  public static final int img1 = 2131297710;

  public static final int img2 = 2131297711;

  public static final int img3 = 2131297712;

  public static final int imgMore = 2131297713;

  /**
   * The six underscore-numbered names follow imgMore and run consecutively: img_N equals
   * 2131297714 + N, so img_5 is 2131297719.
   */
  public static final int img_0 = 2131297714;

  public static final int img_1 = 2131297715;

  public static final int img_2 = 2131297716;

  public static final int img_3 = 2131297717;

  public static final int img_4 = 2131297718;

  public static final int img_5 = 2131297719;

  public static final int img_about_update_new = 2131297720;

  public static final int img_advance_item = 2131297721;

  public static final int img_arrow_cache_size = 2131297722;

  public static final int img_arrow_right = 2131297723;

  public static final int img_back = 2131297724;

  public static final int img_back_btn = 2131297725;

  public static final int img_back_icon = 2131297726;

  public static final int img_banner = 2131297727;

  public static final int img_brand_group_name = 2131297728;

  public static final int img_brand_logo = 2131297729;

  public static final int img_browsehistory_item = 2131297730;

  public static final int img_calender_icon = 2131297731;

  public static final int img_captcha = 2131297732;

  public static final int img_captcha_dialog_content = 2131297733;

  public static final int img_captcha_dialog_title = 2131297734;

  public static final int img_category = 2131297735;

  public static final int img_category_title_end = 2131297736;

  public static final int img_chat_item_receive_file = 2131297737;

  public static final int img_chat_item_receive_mask = 2131297738;

  public static final int img_chat_item_send_file = 2131297739;

  public static final int img_chat_item_send_mask = 2131297740;

  public static final int img_click = 2131297741;

  public static final int img_clock = 2131297742;

  public static final int img_close = 2131297743;

  public static final int img_collect_icon = 2131297744;

  public static final int img_collection = 2131297745;

  public static final int img_cover = 2131297746;

  public static final int img_custom = 2131297747;

  public static final int img_deal_oos = 2131297748;

  public static final int img_delete = 2131297749;

  public static final int img_detail_img = 2131297750;

  public static final int img_detail_viewpager_bg = 2131297751;

  public static final int img_detail_viewpager_more = 2131297752;

  public static final int img_dialog_close = 2131297753;

  public static final int img_download_app = 2131297754;

  public static final int img_download_app_icon = 2131297755;

  public static final int img_edit = 2131297756;

  public static final int img_empty_view = 2131297757;

  public static final int img_footerhistory_nodata = 2131297758;

  public static final int img_form_guide = 2131297759;

  public static final int img_function = 2131297760;

  public static final int img_group = 2131297761;

  public static final int img_group_more = 2131297762;

  public static final int img_guide = 2131297763;

  public static final int img_guide_click = 2131297764;

  public static final int img_icon = 2131297765;

  public static final int img_identity_close = 2131297766;

  public static final int img_layout = 2131297767;

  public static final int img_line = 2131297768;

  public static final int img_ll = 2131297769;

  public static final int img_main_bg = 2131297770;

  public static final int img_message_photo_scan = 2131297771;

  public static final int img_money = 2131297772;

  public static final int img_money_symbol = 2131297773;

  public static final int img_muying_brand_icon = 2131297774;

  public static final int img_muying_brand_time_img = 2131297775;

  public static final int img_name = 2131297776;

  public static final int img_native_template_t6_item = 2131297777;

  public static final int img_native_template_t6_item_type2 = 2131297778;

  public static final int img_not_login_close = 2131297779;

  public static final int img_not_login_url = 2131297780;

  public static final int img_pic_view = 2131297781;

  public static final int img_portrait = 2131297782;

  public static final int img_qq = 2131297783;

  public static final int img_qqgz = 2131297784;

  public static final int img_right = 2131297785;

  public static final int img_right_hide_bg = 2131297786;

  public static final int img_rlayout = 2131297787;

  public static final int img_search_back = 2131297788;

  public static final int img_search_page_back = 2131297789;

  public static final int img_search_pinpai_img = 2131297790;

  public static final int img_search_pintuan_img = 2131297791;

  public static final int img_search_redpackets_img = 2131297792;

  public static final int img_searchnodatefooterview = 2131297793;

  public static final int img_select_all = 2131297794;

  public static final int img_server_api_close = 2131297795;

  public static final int img_share = 2131297796;

  public static final int img_share_icon = 2131297797;

  public static final int img_shop_icon = 2131297798;

  public static final int img_shop_type = 2131297799;

  public static final int img_shop_type_icon = 2131297800;

  public static final int img_sina = 2131297801;

  public static final int img_slogan = 2131297802;

  public static final int img_sort = 2131297803;

  public static final int img_sort_price_indicator = 2131297804;

  public static final int img_start_ad = 2131297805;

  public static final int img_state = 2131297806;

  public static final int img_stats_cancel = 2131297807;

  public static final int img_t7 = 2131297808;

  public static final int img_tag = 2131297809;

  public static final int img_tao_float_layer = 2131297810;

  public static final int img_taobao = 2131297811;

  public static final int img_today_biqiang_deal = 2131297812;

  public static final int img_user = 2131297813;

  public static final int img_user_message_center_back = 2131297814;

  public static final int img_user_setting_icon = 2131297815;

  public static final int img_virtual_share_lock = 2131297816;

  public static final int img_virtual_share_lock_close = 2131297817;

  public static final int imgtext_img = 2131297818;

  public static final int imgtext_tv = 2131297819;

  public static final int inbody = 2131297820;

  public static final int include_pic_view = 2131297821;

  public static final int indicator = 2131297822;

  public static final int inditity_number = 2131297823;

  public static final int info = 2131297824;

  public static final int inherit = 2131297825;

  public static final int insideInset = 2131297826;

  public static final int insideOverlay = 2131297827;

  public static final int integral_icon = 2131297828;

  public static final int integral_iv = 2131297829;

  public static final int integral_number = 2131297830;

  public static final int integral_refresh_progress = 2131297831;

  public static final int integral_task_fragment = 2131297832;

  public static final int integral_task_list = 2131297833;

  public static final int integral_tv = 2131297834;

  public static final int integration_viewPager = 2131297835;

  public static final int introduce = 2131297836;

  public static final int introduce_rl = 2131297837;

  public static final int introduce_rl_bottom_line = 2131297838;

  public static final int invisible = 2131297839;

  public static final int invisible_bottom_line = 2131297840;

  public static final int invisible_title_line = 2131297841;

  public static final int is_home_guide = 2131297842;

  public static final int italic = 2131297843;

  public static final int itemLayout = 2131297844;

  public static final int item_bg = 2131297845;

  public static final int item_bottom_line = 2131297846;

  public static final int item_container = 2131297847;

  public static final int item_content = 2131297848;

  public static final int item_deal_img = 2131297849;

  public static final int item_deliver = 2131297850;

  public static final int item_div = 2131297851;

  public static final int item_icon = 2131297852;

  public static final int item_img = 2131297853;

  public static final int item_img_cart = 2131297854;

  public static final int item_img_layout = 2131297855;

  public static final int item_iv_face = 2131297856;

  public static final int item_label = 2131297857;

  public static final int item_label_red_point = 2131297858;

  public static final int item_layout = 2131297859;

  public static final int item_main_lin = 2131297860;

  public static final int item_right = 2131297861;

  public static final int item_right_line = 2131297862;

  /**
   * Each numbered tab group has three names in character order (color_text, layout, text).
   * item_tab_N_color_text equals 2131297860 + 3N, so for N = 2 it is 2131297866.
   */
  public static final int item_tab_1_color_text = 2131297863;

  public static final int item_tab_1_layout = 2131297864;

  public static final int item_tab_1_text = 2131297865;

  public static final int item_tab_2_color_text = 2131297866;

  public static final int item_tab_2_layout = 2131297867;

  public static final int item_tab_2_text = 2131297868;

  public static final int item_tab_3_color_text = 2131297869;

  public static final int item_tab_3_layout = 2131297870;

  public static final int item_tab_3_text = 2131297871;

  public static final int item_tab_service = 2131297872;

  public static final int item_text = 2131297873;

  public static final int item_title = 2131297874;

  public static final int item_title_content = 2131297875;

  public static final int item_touch_helper_previous_elevation = 2131297876;

  public static final int item_white_divider = 2131297877;

  public static final int iv_adapter_list_pic = 2131297878;

  public static final int iv_address_text = 2131297879;

  public static final int iv_all_underline = 2131297880;

  public static final int iv_all_underline_shelder = 2131297881;

  public static final int iv_arrow = 2131297882;

  public static final int iv_arrow_right = 2131297883;

  public static final int iv_baby_remove = 2131297884;

  public static final int iv_back = 2131297885;

  public static final int iv_back_integration = 2131297886;

  public static final int iv_back_similar = 2131297887;

  public static final int iv_banner = 2131297888;

  public static final int iv_bottom = 2131297889;

  public static final int iv_brand_collect_success = 2131297890;

  public static final int iv_brand_image = 2131297891;

  public static final int iv_brand_manage_item = 2131297892;

  public static final int iv_brand_sell = 2131297893;

  public static final int iv_brand_switch_model = 2131297894;

  public static final int iv_caceled = 2131297895;

  public static final int iv_campus_offer = 2131297896;

  public static final int iv_category = 2131297897;

  public static final int iv_category_first = 2131297898;

  public static final int iv_category_logo = 2131297899;

  public static final int iv_category_second = 2131297900;

  public static final int iv_category_third = 2131297901;

  public static final int iv_category_up_down = 2131297902;

  public static final int iv_change_camera = 2131297903;

  public static final int iv_change_flash = 2131297904;

  public static final int iv_clear_address = 2131297905;

  public static final int iv_clear_name = 2131297906;

  public static final int iv_clear_phone = 2131297907;

  public static final int iv_clear_postcode = 2131297908;

  public static final int iv_clock = 2131297909;

  public static final int iv_close = 2131297910;

  public static final int iv_close_login_tip = 2131297911;

  public static final int iv_closed = 2131297912;

  public static final int iv_common_pic = 2131297913;

  public static final int iv_content_pic = 2131297914;

  public static final int iv_content_pic_deal = 2131297915;

  public static final int iv_customer = 2131297916;

  public static final int iv_deal = 2131297917;

  public static final int iv_deal_cancle = 2131297918;

  public static final int iv_deal_favor = 2131297919;

  public static final int iv_deal_hd1 = 2131297920;

  public static final int iv_deal_icon = 2131297921;

  public static final int iv_deal_image = 2131297922;

  public static final int iv_deal_lock = 2131297923;

  public static final int iv_deal_name = 2131297924;

  public static final int iv_deal_pic = 2131297925;

  public static final int iv_deal_promotion = 2131297926;

  public static final int iv_deal_state = 2131297927;

  public static final int iv_deal_state_special = 2131297928;

  public static final int iv_deal_status = 2131297929;

  public static final int iv_deal_status_will_start = 2131297930;

  public static final int iv_deal_time = 2131297931;

  public static final int iv_default = 2131297932;

  public static final int iv_delete = 2131297933;

  public static final int iv_delete_order = 2131297934;

  public static final int iv_description = 2131297935;

  public static final int iv_divider = 2131297936;

  public static final int iv_doubleleven = 2131297937;

  public static final int iv_edit = 2131297938;

  public static final int iv_empty_banner = 2131297939;

  public static final int iv_err = 2131297940;

  public static final int iv_errorImg = 2131297941;

  public static final int iv_error_img = 2131297942;

  public static final int iv_exit = 2131297943;

  public static final int iv_expired_deal_icon = 2131297944;

  public static final int iv_finger = 2131297945;

  public static final int iv_finish = 2131297946;

  public static final int iv_first = 2131297947;

  public static final int iv_follow_step_first = 2131297948;

  public static final int iv_follow_step_second = 2131297949;

  public static final int iv_follow_step_third = 2131297950;

  public static final int iv_free_post = 2131297951;

  public static final int iv_fullscreen = 2131297952;

  public static final int iv_gif = 2131297953;

  public static final int iv_gift_icon = 2131297954;

  public static final int iv_gift_out = 2131297955;

  public static final int iv_goods_add = 2131297956;

  public static final int iv_goods_delete = 2131297957;

  public static final int iv_goods_edit = 2131297958;

  public static final int iv_goods_image = 2131297959;

  public static final int iv_goto_brand_search = 2131297960;

  public static final int iv_grade = 2131297961;

  public static final int iv_grid_super_brand = 2131297962;

  public static final int iv_group_more = 2131297963;

  public static final int iv_group_pic = 2131297964;

  public static final int iv_guide = 2131297965;

  public static final int iv_head_arrow = 2131297966;

  public static final int iv_hide = 2131297967;

  public static final int iv_hint = 2131297968;

  public static final int iv_home_guide_category = 2131297969;

  public static final int iv_home_guide_category_tip = 2131297970;

  public static final int iv_home_guide_pintuan = 2131297971;

  public static final int iv_home_guide_tao = 2131297972;

  public static final int iv_home_guide_triangle = 2131297973;

  public static final int iv_hui_label = 2131297974;

  public static final int iv_ic = 2131297975;

  public static final int iv_icon = 2131297976;

  public static final int iv_icon_history = 2131297977;

  public static final int iv_icon_weibo = 2131297978;

  public static final int iv_icon_wx = 2131297979;

  public static final int iv_id_card = 2131297980;

  public static final int iv_image = 2131297981;

  public static final int iv_img = 2131297982;

  public static final int iv_indemnify = 2131297983;

  public static final int iv_integral = 2131297984;

  public static final int iv_integral_back = 2131297985;

  public static final int iv_item_content_pic = 2131297986;

  /**
   * The iv_item_ names are ordered by the spelled word (five, four, one, three, two), not by
   * number. So iv_item_five_g5 (2131297987) comes before iv_item_one (2131297990), and each bare
   * name comes before its _g variants.
   */
  public static final int iv_item_five_g5 = 2131297987;

  public static final int iv_item_four = 2131297988;

  public static final int iv_item_four_g5 = 2131297989;

  public static final int iv_item_one = 2131297990;

  public static final int iv_item_one_g1 = 2131297991;

  public static final int iv_item_one_g2 = 2131297992;

  public static final int iv_item_one_g3 = 2131297993;

  public static final int iv_item_one_g5 = 2131297994;

  public static final int iv_item_three = 2131297995;

  public static final int iv_item_three_g3 = 2131297996;

  public static final int iv_item_three_g5 = 2131297997;

  public static final int iv_item_two = 2131297998;

  public static final int iv_item_two_g2 = 2131297999;

  public static final int iv_item_two_g3 = 2131298000;

  public static final int iv_item_two_g5 = 2131298001;

  public static final int iv_laba = 2131298002;

  public static final int iv_left = 2131298003;

  public static final int iv_left_divider = 2131298004;

  public static final int iv_left_icon = 2131298005;

  public static final int iv_left_invisible = 2131298006;

  public static final int iv_left_top = 2131298007;

  public static final int iv_letter = 2131298008;

  public static final int iv_list_grid_switcher = 2131298009;

  public static final int iv_load_error = 2131298010;

  public static final int iv_load_no_data = 2131298011;

  public static final int iv_loading = 2131298012;

  public static final int iv_login_log = 2131298013;

  public static final int iv_logo = 2131298014;

  public static final int iv_logo_login_taobao = 2131298015;

  public static final int iv_logout = 2131298016;

  public static final int iv_logtis_img = 2131298017;

  public static final int iv_member_buy = 2131298018;

  public static final int iv_more_menu = 2131298019;

  public static final int iv_more_symbol = 2131298020;

  public static final int iv_name_qq = 2131298021;

  public static final int iv_name_weibo = 2131298022;

  public static final int iv_name_wx = 2131298023;

  public static final int iv_new = 2131298024;

  public static final int iv_new_today = 2131298025;

  public static final int iv_no_address = 2131298026;

  public static final int iv_no_deals_icon = 2131298027;

  public static final int iv_nologin_close = 2131298028;

  public static final int iv_nonet = 2131298029;

  public static final int iv_number = 2131298030;

  public static final int iv_off = 2131298031;

  public static final int iv_on = 2131298032;

  public static final int iv_online = 2131298033;

  public static final int iv_order_del = 2131298034;

  public static final int iv_order_icon = 2131298035;

  public static final int iv_order_img = 2131298036;

  public static final int iv_out_brand = 2131298037;

  public static final int iv_pager = 2131298038;

  public static final int iv_pay_icon = 2131298039;

  public static final int iv_phone_exclusive = 2131298040;

  public static final int iv_phone_left = 2131298041;

  public static final int iv_platcoudan_right_arrow = 2131298042;

  public static final int iv_play = 2131298043;

  public static final int iv_point_checkbox = 2131298044;

  public static final int iv_point_title = 2131298045;

  public static final int iv_portrait_video_thumb = 2131298046;

  public static final int iv_price = 2131298047;

  public static final int iv_price_down = 2131298048;

  public static final int iv_price_line = 2131298049;

  public static final int iv_price_up = 2131298050;

  public static final int iv_progress = 2131298051;

  public static final int iv_progress_three = 2131298052;

  public static final int iv_progress_two = 2131298053;

  public static final int iv_progress_zero = 2131298054;

  public static final int iv_pwd_input = 2131298055;

  public static final int iv_pwd_left = 2131298056;

  public static final int iv_qq_login = 2131298057;

  public static final int iv_recevice_lable = 2131298058;

  public static final int iv_recomend_icon = 2131298059;

  public static final int iv_recommend = 2131298060;

  public static final int iv_recommend_logo = 2131298061;

  public static final int iv_red_point = 2131298062;

  public static final int iv_redpacket = 2131298063;

  public static final int iv_refund_icon = 2131298064;

  public static final int iv_refund_icon_pt = 2131298065;

  public static final int iv_register_pwd_cancel = 2131298066;

  public static final int iv_remind_nor = 2131298067;
    public static final int iv_remind_sel = 2131298068;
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
    /**
     * Follows every iv_ name because at the third character '_' is below 'v'. It continues from
     * 2131298134 to 2131298135.
     */
    public static final int ivv_todaya_update_pic = 2131298135;
    public static final int jd_dialog_jump_jd_bottom = 2131298136;
    public static final int jd_dialog_jump_jd_close = 2131298137;
    public static final int jd_dialog_jump_jd_top = 2131298138;
    public static final int jifen_guide = 2131298139;
    public static final int join_btn_bottom_line = 2131298140;
    public static final int join_btn_bottom_line_next = 2131298141;
    public static final int join_btn_top_line = 2131298142;
    public static final int join_btn_top_line_next = 2131298143;
    /**
     * This field and the four after it are blank finals. The static block gives them 2131298144 to
     * 2131298148, one each in character order. The last of the five sorts before jumpToEnd because
     * at the sixth character 'a' is below 'o'.
     */
    public static final int jumpAuthorize;
    public static final int jumpJd;
    public static final int jumpLogin;
    public static final int jumpPdd;
    public static final int jumpTaobao;
    /**
     * Literal-initialized again, continuing at 2131298149 right after the five blank finals above.
     */
    public static final int jumpToEnd = 2131298149;
    public static final int jumpToStart = 2131298150;
    public static final int kepler_dialog_content = 2131298151;
    public static final int kepler_dialog_message = 2131298152;
    public static final int kepler_negativeButton = 2131298153;
    public static final int kepler_positiveButton = 2131298154;
    /**
     * Capital 'L' (76) is below 'a' (97), so the lLayout_ names come before label_container. They
     * follow the k names at 2131298155.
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
     * Each item and its _in partner alternate: layer_native_template_t1_itemN equals 2131298219 +
     * 2N, and the _in name is one higher. The hsv name comes before them because 'h' is below 'i'.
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
    public static final int layout = 2131298261;
    /**
     * layout (2131298261) is the prefix, and the numbered names follow: layout_N equals 2131298261
     * + N.
     */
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
    /**
     * line (2131298341), line1 and line3 come before line_0 (2131298344) because digits sort below
     * '_'.
     */
    public static final int line = 2131298341;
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
     * ll_10 sits at 2131298389, between ll_1 and ll_2, because the comparison stops at '1' versus
     * '2'. From ll_2 upward the values are 2131298388 + N, so ll_9 is 2131298397.
     */
    public static final int ll_0 = 2131298387;
    public static final int ll_1 = 2131298388;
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
    public static final int llayout_address_fail = 2131298520;
    public static final int llayout_app_downlout_score = 2131298521;
    public static final int llayout_area = 2131298522;
    public static final int llayout_area_select = 2131298523;
    public static final int llayout_base = 2131298524;
    public static final int llayout_big_page = 2131298525;
    public static final int llayout_bottom = 2131298526;
    public static final int llayout_city = 2131298527;
    public static final int llayout_clear_contact_btn = 2131298528;
    public static final int llayout_consignee_info = 2131298529;
    public static final int llayout_deal_discount = 2131298530;
    public static final int llayout_deal_info = 2131298531;
    public static final int llayout_default = 2131298532;
    public static final int llayout_details_info = 2131298533;
    public static final int llayout_details_info_next = 2131298534;
    public static final int llayout_empty_address = 2131298535;
    public static final int llayout_indentity_head = 2131298536;
    public static final int llayout_info = 2131298537;
    public static final int llayout_instructions = 2131298538;
    public static final int llayout_instructions_next = 2131298539;
    public static final int llayout_invite_friend = 2131298540;
    public static final int llayout_list_view = 2131298541;
    public static final int llayout_load_status = 2131298542;
    public static final int llayout_loading = 2131298543;
    public static final int llayout_main = 2131298544;
    public static final int llayout_no_address = 2131298545;
    public static final int llayout_province = 2131298546;
    public static final int llayout_qq_gz = 2131298547;
    public static final int llayout_qq_space = 2131298548;
    public static final int llayout_select_thirdlogin = 2131298549;
    public static final int llayout_share_deal = 2131298550;
    public static final int llayout_user_sharing = 2131298551;
    public static final int llayout_weixin = 2131298552;
    public static final int llayout_weixin_copy = 2131298553;
    public static final int llayout_zhi_deal = 2131298554;
    public static final int lly_lottery_address_container = 2131298555;
    public static final int lly_muying_sex_setting_tip = 2131298556;
    public static final int lly_muying_title_container = 2131298557;
    public static final int lly_set_address = 2131298558;
    public static final int lly_time_with_text = 2131298559;
    public static final int load_failure = 2131298560;
    public static final int load_failure_img = 2131298561;
    public static final int load_failure_txt_1 = 2131298562;
    public static final int load_failure_txt_2 = 2131298563;
    public static final int load_more_load_end_view = 2131298564;
    public static final int load_more_load_fail_view = 2131298565;
    public static final int load_more_loading_view = 2131298566;
    public static final int load_no_data = 2131298567;
    public static final int load_no_data_brand_collect = 2131298568;
    public static final int load_no_data_txt_1 = 2131298569;
    public static final int load_no_data_txt_2 = 2131298570;
    public static final int load_no_date = 2131298571;
    public static final int load_part_failure = 2131298572;
    public static final int loaded_no_data = 2131298573;
    public static final int loading = 2131298574;
    public static final int loading_browsehistory_nodata = 2131298575;
    public static final int loading_feedback = 2131298576;
    public static final int loading_im_function_suggestion = 2131298577;
    public static final int loading_layout = 2131298578;
    public static final int loading_messagecenter = 2131298579;
    public static final int loading_progress = 2131298580;
    public static final int loading_text = 2131298581;
    public static final int loading_tip = 2131298582;
    public static final int loading_view = 2131298583;
    public static final int loading_view_layer = 2131298584;
    public static final int loading_view_layout = 2131298585;
    public static final int loading_view_search = 2131298586;
    public static final int loading_viewstub = 2131298587;
    public static final int locale = 2131298588;
    public static final int localpush = 2131298589;
    public static final int locate_tip_cb = 2131298590;
    public static final int location_refresh_progress = 2131298591;
    /**
     * Blank final, set to 2131298592 in the static block, between location_refresh_progress
     * (2131298591) and login_3rd_line (2131298593). It precedes the login_ names because 'B' (66)
     * is below '_' (95).
     */
    public static final int loginBtn;
    public static final int login_3rd_line = 2131298593;
    public static final int login_help = 2131298594;
    public static final int login_layout = 2131298595;
    public static final int login_pwd_show = 2131298596;
    public static final int login_tip = 2131298597;
    public static final int login_voice_tip1 = 2131298598;
    public static final int login_voice_tip2 = 2131298599;
    public static final int logo = 2131298600;
    public static final int look_redpacket = 2131298601;
    public static final int look_tv = 2131298602;
    public static final int lottery_all_code_rl = 2131298603;
    public static final int lottery_code_num = 2131298604;
    public static final int lottery_detail_content = 2131298605;
    public static final int lottery_in = 2131298606;
    public static final int lottery_introduce_rl_bottom_line = 2131298607;
    public static final int lottery_item_btn = 2131298608;
    public static final int lottery_item_current_price = 2131298609;
    public static final int lottery_item_img = 2131298610;
    public static final int lottery_item_origin_price = 2131298611;
    public static final int lottery_item_status_icon = 2131298612;
    public static final int lottery_item_time = 2131298613;
    public static final int lottery_item_title = 2131298614;
    public static final int lottery_number = 2131298615;
    public static final int lottery_out = 2131298616;
    public static final int lottery_over_rate = 2131298617;
    public static final int lottery_status = 2131298618;
    public static final int lottery_time = 2131298619;
    public static final int lottery_time_bottom_line = 2131298620;
    public static final int lottery_time_rl = 2131298621;
    public static final int lottery_toast_icon = 2131298622;
    public static final int lottery_toast_text = 2131298623;
    public static final int lottery_winner = 2131298624;
    public static final int lottery_you = 2131298625;
    public static final int lottery_you_bottom_line = 2131298626;
    public static final int lotterycode_other = 2131298627;
    public static final int lotterycode_phone = 2131298628;
    public static final int lotteryintroduce_1 = 2131298629;
    public static final int lotteryintroduce_2 = 2131298630;
    public static final int lotteryintroduce_2_1 = 2131298631;
    public static final int lotteryintroduce_2_2 = 2131298632;
    public static final int lotteryintroduce_3 = 2131298633;
    public static final int lotteryintroduce_3_3 = 2131298634;
    public static final int lotterypeople = 2131298635;
    public static final int lotteryuser = 2131298636;
    public static final int lottey_time = 2131298637;
    public static final int low = 2131298638;
    public static final int low_price_tv = 2131298639;
    public static final int lr_img_deal = 2131298640;
    /**
     * Follows lr_img_deal because 't' is above 'r'. It comes before ltr because capital 'S' is
     * below 'r'.
     */
    public static final int ltScheme = 2131298641;
    public static final int ltr = 2131298642;
    public static final int luck_prize_detail_tv = 2131298643;
    public static final int lucy_prize_layout = 2131298644;
    public static final int lucy_prize_layout_next = 2131298645;
    public static final int lucy_prize_name_tv = 2131298646;
    public static final int lucy_prize_name_tv_next = 2131298647;
    public static final int lucy_prize_num_tv = 2131298648;
    public static final int lucy_prize_num_tv_next = 2131298649;
    public static final int lv_address = 2131298650;
    public static final int lv_area = 2131298651;
    public static final int lv_brand_search = 2131298652;
    public static final int lv_city = 2131298653;
    public static final int lv_dialog = 2131298654;
    public static final int lv_favorite_category = 2131298655;
    public static final int lv_first_category = 2131298656;
    public static final int lv_invite_friends = 2131298657;
    public static final int lv_province = 2131298658;
    public static final int lv_recharge_record = 2131298659;
    public static final int lv_right = 2131298660;
    public static final int lv_searchpage_recommend_list = 2131298661;
    public static final int lv_second_category = 2131298662;
    public static final int lv_user_message_center_content = 2131298663;
    public static final int ly_chat_item_left_receive = 2131298664;
    public static final int ly_chat_item_right_send = 2131298665;
    public static final int ly_container = 2131298666;
    public static final int ly_im_waiting = 2131298667;
    public static final int ly_image_brand = 2131298668;
    public static final int ly_message_send_error = 2131298669;
    public static final int ly_muying_brand_descript = 2131298670;
    public static final int ly_muying_brand_image = 2131298671;
    public static final int ly_muying_brand_jian_info = 2131298672;
    public static final int ly_muying_main_title = 2131298673;
    public static final int ly_no_chat_tip = 2131298674;
    public static final int ly_title = 2131298675;
    /**
     * The names that start with 'm' and then a capital come before mainImg, since every capital is
     * below 'a'. They run from 2131298676 to 2131298683, and mainImg takes 2131298684.
     */
    public static final int mCategoryGridView = 2131298676;
    public static final int mCategoryMask = 2131298677;
    public static final int mCategoryUpDown = 2131298678;
    public static final int mHeadLineView = 2131298679;
    public static final int mRlCategory = 2131298680;
    public static final int mSelectLabelTv = 2131298681;
    public static final int mUpDownRL = 2131298682;
    public static final int mViewMask = 2131298683;
    public static final int mainImg = 2131298684;
    public static final int mainImg_layout = 2131298685;
    public static final int main_buttom_lin = 2131298686;
    public static final int main_container = 2131298687;
    public static final int main_frame_lin = 2131298688;
    public static final int main_layout = 2131298689;
    public static final int main_left_view = 2131298690;
    public static final int main_lin = 2131298691;
    public static final int main_loading = 2131298692;
    public static final int main_right_view = 2131298693;
    public static final int main_scorllview = 2131298694;
    public static final int main_tab_line = 2131298695;
    public static final int main_view = 2131298696;
    public static final int main_white_layout = 2131298697;
    public static final int mainimage = 2131298698;
    public static final int man = 2131298699;
    public static final int manjian = 2131298700;
    public static final int manualOnly = 2131298701;
    public static final int mark_icon = 2131298702;
    public static final int mark_native_template_t6_item = 2131298703;
    public static final int mask = 2131298704;
    public static final int mask_category = 2131298705;
    public static final int masked = 2131298706;
    public static final int mat_layout = 2131298707;
    public static final int material_background = 2131298708;
    public static final int material_layout = 2131298709;
    public static final int media_actions = 2131298710;
    public static final int message = 2131298711;
    public static final int message_content_root = 2131298712;
    public static final int message_content_view = 2131298713;
    public static final int message_end = 2131298714;
    public static final int message_scroll = 2131298715;
    public static final int mian_view = 2131298716;
    public static final int mid = 2131298717;
    public static final int mid_left = 2131298718;
    public static final int mid_lin = 2131298719;
    public static final int mid_line = 2131298720;
    public static final int mid_line_2 = 2131298721;
    public static final int mid_line_3 = 2131298722;
    public static final int mid_pro = 2131298723;
    public static final int mid_right = 2131298724;
    public static final int middle = 2131298725;
    public static final int min = 2131298726;
    /**
     * This field and the next are blank finals, given 2131298727 and 2131298728 in the static
     * block. They fill the gap between min (2131298726) and minStrTv (2131298729).
     */
    public static final int min1Tv;
    public static final int min2Tv;
    public static final int minStrTv = 2131298729;
    public static final int mini = 2131298730;
    public static final int mipush = 2131298731;
    public static final int module_barnd_gift_recyclerView = 2131298732;
    public static final int module_brand_confirm_btn = 2131298733;
    public static final int module_brand_grid_view = 2131298734;
    public static final int module_brand_reset_btn = 2131298735;
    public static final int module_brand_sku_size_view = 2131298736;
    public static final int module_coupon_list = 2131298737;
    public static final int module_divider_view = 2131298738;
    public static final int module_fragment_barnd_gift_icon = 2131298739;
    public static final int module_img_pop_history = 2131298740;
    public static final int module_layout_size = 2131298741;
    public static final int module_ll_brand_gift = 2131298742;
    public static final int module_main_view = 2131298743;
    public static final int module_recycler_item_image = 2131298744;
    public static final int module_recycler_item_name = 2131298745;
    public static final int module_recycler_item_name_down = 2131298746;
    public static final int module_tv_bottom_line = 2131298747;
    public static final int module_tv_brand_gift_or_text = 2131298748;
    public static final int module_tv_close = 2131298749;
    public static final int module_tv_coupon_amount = 2131298750;
    public static final int module_tv_coupon_content = 2131298751;
    public static final int module_tv_coupon_operation = 2131298752;
    public static final int module_tv_coupon_title = 2131298753;
    public static final int module_tv_label = 2131298754;
    public static final int module_tv_right_line = 2131298755;
    public static final int module_tv_rmb_symbol = 2131298756;
    public static final int module_tv_sort_item = 2131298757;
    public static final int module_v_selected_bar = 2131298758;
    public static final int money = 2131298759;
    public static final int month_grid = 2131298760;
    public static final int month_navigation_bar = 2131298761;
    public static final int month_navigation_fragment_toggle = 2131298762;
    public static final int month_navigation_next = 2131298763;
    public static final int month_navigation_previous = 2131298764;
    public static final int month_title = 2131298765;
    public static final int more = 2131298766;
    public static final int moreTv = 2131298767;
    public static final int more_category = 2131298768;
    public static final int more_category_layout = 2131298769;
    public static final int more_layout = 2131298770;
    public static final int more_layout_1 = 2131298771;
    public static final int more_layout_1_red_point = 2131298772;
    public static final int more_layout_2 = 2131298773;
    public static final int more_layout_3 = 2131298774;
    public static final int more_layout_3_img = 2131298775;
    public static final int more_layout_3_tv = 2131298776;
    public static final int more_layout_4 = 2131298777;
    public static final int more_layout_4_img = 2131298778;
    public static final int more_layout_4_tv = 2131298779;
    public static final int more_layouts = 2131298780;
    public static final int more_select_item_image = 2131298781;
    public static final int more_select_item_text = 2131298782;
    public static final int motion_base = 2131298783;
    public static final int msgTv = 2131298784;
    public static final int msg_list = 2131298785;
    public static final int msg_t5_item_mask = 2131298786;
    public static final int msg_t5_item_mask_tip = 2131298787;
    public static final int msg_t5_mask = 2131298788;
    public static final int msg_t5_mask_tip = 2131298789;
    public static final int mtrl_calendar_day_selector_frame = 2131298790;
    public static final int mtrl_calendar_days_of_week = 2131298791;
    public static final int mtrl_calendar_frame = 2131298792;
    public static final int mtrl_calendar_main_pane = 2131298793;
    public static final int mtrl_calendar_months = 2131298794;
    public static final int mtrl_calendar_selection_frame = 2131298795;
    public static final int mtrl_calendar_text_input_frame = 2131298796;
    public static final int mtrl_calendar_year_selector_frame = 2131298797;
    public static final int mtrl_card_checked_layer_id = 2131298798;
    public static final int mtrl_child_content_container = 2131298799;
    public static final int mtrl_internal_children_alpha_tag = 2131298800;
    public static final int mtrl_picker_fullscreen = 2131298801;
    public static final int mtrl_picker_header = 2131298802;
    public static final int mtrl_picker_header_selection_text = 2131298803;
    public static final int mtrl_picker_header_title_and_selection = 2131298804;
    public static final int mtrl_picker_header_toggle = 2131298805;
    public static final int mtrl_picker_text_input_date = 2131298806;
    public static final int mtrl_picker_text_input_range_end = 2131298807;
    public static final int mtrl_picker_text_input_range_start = 2131298808;
    public static final int mtrl_picker_title_text = 2131298809;
    public static final int multi_buttom_category_2 = 2131298810;
    public static final int multi_page = 2131298811;
    public static final int multi_page_overlap = 2131298812;
    public static final int multi_page_scale = 2131298813;
    public static final int multipleChoice = 2131298814;
    public static final int multipleChoiceModal = 2131298815;
    public static final int multiply = 2131298816;
    public static final int muying_age_view = 2131298817;
    public static final int muying_sex_view = 2131298818;
    public static final int myLinearListView = 2131298819;
    public static final int myReact = 2131298820;
    public static final int my_slider = 2131298821;
    public static final int my_slider_indicator = 2131298822;
    public static final int myform_slider = 2131298823;
    public static final int myform_slider_indicator = 2131298824;
    public static final int name = 2131298825;
    public static final int navigation_header_container = 2131298826;
    public static final int nearby_tuan_tip_tv = 2131298827;
    public static final int negativeButton = 2131298828;
    public static final int nested_scroll = 2131298829;
    public static final int net_error = 2131298830;
    public static final int never = 2131298831;
    public static final int new_banner_bg = 2131298832;
    public static final int new_deal_label = 2131298833;
    public static final int new_ui_divider = 2131298834;
    public static final int new_ui_layout = 2131298835;
    public static final int newproduct = 2131298836;
    public static final int next = 2131298837;
    public static final int nick_name = 2131298838;
    public static final int nickname_dialog_title = 2131298839;
    public static final int nine_to_eleven = 2131298840;
    public static final int no = 2131298841;
    public static final int noScroll = 2131298842;
    public static final int no_answer_ll = 2131298843;
    public static final int no_btn = 2131298844;
    public static final int no_data_layout = 2131298845;
    public static final int no_more_data_view = 2131298846;
    public static final int no_real_name = 2131298847;
    public static final int no_title_positon_view = 2131298848;
    public static final int nologin_tv = 2131298849;
    public static final int nologin_tv_2 = 2131298850;
    public static final int none = 2131298851;
    public static final int normal = 2131298852;
    public static final int normal_sell = 2131298853;
    public static final int not_again = 2131298854;
    public static final int not_sell_ll = 2131298855;
    public static final int notice_icon = 2131298856;
    public static final int notice_msg = 2131298857;
    public static final int notification_background = 2131298858;
    public static final int notification_main_column = 2131298859;
    public static final int notification_main_column_container = 2131298860;
    public static final int notmore = 2131298861;
    public static final int null_view = 2131298862;
    public static final int numOfCharacter = 2131298863;
    public static final int num_of_order = 2131298864;
    public static final int num_of_order_cancel = 2131298865;
    public static final int num_of_queue = 2131298866;
    public static final int number = 2131298867;
    public static final int number_line = 2131298868;
    public static final int off = 2131298869;
    public static final int on = 2131298870;
    public static final int one = 2131298871;
    public static final int one_brand_page_end = 2131298872;
    public static final int only_text = 2131298873;
    public static final int onlyphone = 2131298874;
    /**
     * This field and the eight below it are blank finals, assigned 2131298875 to 2131298883 in
     * character order. They come before open_auth_btn_cancel (2131298884) because capitals sort
     * below '_'.
     */
    public static final int openAnyLinkBtn;
    public static final int openCart;
    public static final int openNav;
    public static final int openNavH5;
    public static final int openOrder;
    public static final int openSearchH5;
    public static final int openSearchPage;
    public static final int openSkuBtn;
    public static final int openSkuH5;
    public static final int open_auth_btn_cancel = 2131298884;
    public static final int open_auth_btn_close = 2131298885;
    public static final int open_auth_btn_grant = 2131298886;
    public static final int open_auth_desc = 2131298887;
    public static final int open_auth_rl = 2131298888;
    public static final int open_auth_title = 2131298889;
    /**
     * The opened names follow the open_auth_ names because 'e' is above '_'. This one continues
     * from 2131298889 to 2131298890.
     */
    public static final int openedBrowseTv = 2131298890;
    public static final int openedCountdownView = 2131298891;
    public static final int openedLayout = 2131298892;
    public static final int openedTipTv = 2131298893;
    public static final int oper12_image1 = 2131298894;
    public static final int oper12_image2 = 2131298895;
    public static final int oper12_image3 = 2131298896;
    public static final int operatingLocLinearLayout = 2131298897;
    public static final int operationTitle = 2131298898;
    public static final int order_address = 2131298899;
    public static final int order_address2 = 2131298900;
    public static final int order_cancel = 2131298901;
    public static final int order_cancel_order_confirm = 2131298902;
    public static final int order_cancel_order_rg = 2131298903;
    public static final int order_cancel_order_text = 2131298904;
    public static final int order_cancel_order_think = 2131298905;
    public static final int order_cart_price = 2131298906;
    public static final int order_cart_price_activity = 2131298907;
    public static final int order_confirm_address = 2131298908;
    public static final int order_confirm_come = 2131298909;
    public static final int order_confirm_no_address = 2131298910;
    public static final int order_confirm_procuct = 2131298911;
    public static final int order_count_all = 2131298912;
    public static final int order_detail_dialog_button_left = 2131298913;
    public static final int order_detail_dialog_button_right = 2131298914;
    public static final int order_detail_dialog_detail = 2131298915;
    public static final int order_detail_dialog_line = 2131298916;
    public static final int order_detail_dialog_title = 2131298917;
    public static final int order_detail_footview_copy = 2131298918;
    public static final int order_detail_footview_order = 2131298919;
    public static final int order_detail_footview_time = 2131298920;
    public static final int order_dialog_detail = 2131298921;
    public static final int order_im_close = 2131298922;
    public static final int order_im_conetnt = 2131298923;
    public static final int order_im_contact = 2131298924;
    public static final int order_im_layout = 2131298925;
    public static final int order_im_title = 2131298926;
    public static final int order_info = 2131298927;
    public static final int order_layout = 2131298928;
    public static final int order_list_all = 2131298929;
    public static final int order_list_cancel = 2131298930;
    public static final int order_list_find_iv = 2131298931;
    public static final int order_list_indictator = 2131298932;
    public static final int order_list_search_et = 2131298933;
    public static final int order_list_search_orders = 2131298934;
    public static final int order_list_tips = 2131298935;
    public static final int order_list_viewpager = 2131298936;
    public static final int order_more_ll = 2131298937;
    public static final int order_owner = 2131298938;
    public static final int order_pintuan_information = 2131298939;
    public static final int order_post_plus = 2131298940;
    public static final int order_post_plus_content = 2131298941;
    public static final int order_post_plus_logo = 2131298942;
    public static final int order_post_plus_title = 2131298943;
    public static final int order_price_all = 2131298944;
    public static final int order_refund_goods = 2131298945;
    public static final int order_refund_only = 2131298946;
    public static final int order_shop_information = 2131298947;
    public static final int order_status = 2131298948;
    public static final int order_title_right_tv = 2131298949;
    public static final int order_to_number = 2131298950;
    public static final int order_to_pay = 2131298951;
    public static final int order_to_pay_number = 2131298952;
    public static final int order_to_pintuan = 2131298953;
    public static final int order_to_receive = 2131298954;
    public static final int order_to_receive_number = 2131298955;
    public static final int order_to_refund = 2131298956;
    public static final int order_to_refund_number = 2131298957;
    public static final int order_to_selltip = 2131298958;
    public static final int order_to_sent = 2131298959;
    public static final int order_to_sent_number = 2131298960;
    public static final int order_to_wish_accomplished = 2131298961;
    public static final int orders_layout = 2131298962;
    public static final int otherage = 2131298963;
    public static final int otherpicture = 2131298964;
    public static final int outline = 2131298965;
    public static final int outsideInset = 2131298966;
    public static final int outsideOverlay = 2131298967;
    public static final int packed = 2131298968;
    public static final int page_indicator = 2131298969;
    public static final int pager = 2131298970;
    public static final int pager_footerhistory_dialog = 2131298971;
    public static final int pager_layout = 2131298972;
    public static final int parallax = 2131298973;
    public static final int parent = 2131298974;
    public static final int parentPanel = 2131298975;
    public static final int parentRelative = 2131298976;
    public static final int parent_category_name = 2131298977;
    public static final int parent_matrix = 2131298978;
    public static final int participate_success_ll = 2131298979;
    public static final int password_toggle = 2131298980;
    public static final int past_integral_tv = 2131298981;
    public static final int path = 2131298982;
    public static final int pathRelative = 2131298983;
    public static final int pb_chat_item_send_file = 2131298984;
    public static final int pb_first = 2131298985;
    public static final int pb_refresh_progress = 2131298986;
    public static final int pdd_dialog_jump_pdd_bottom = 2131298987;
    public static final int pdd_dialog_jump_pdd_close = 2131298988;
    public static final int pdd_dialog_jump_pdd_top = 2131298989;
    /**
     * This field and the next are blank finals, set to 2131298990 and 2131298991. They follow the
     * dialog names because 'h' is above 'd', and precede peekHeight because 'd' is below 'e' at
     * the second character.
     */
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
     * The five icons run from 2131299012 to 2131299016 and the five texts from 2131299017 to
     * 2131299021, since 'i' is below 't'.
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
    public static final int progressBar = 2131299099;
    public static final int progress_bar = 2131299100;
    public static final int progress_bar_captcha = 2131299101;
    public static final int progress_bar_upload = 2131299102;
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
    /**
     * rectangle (2131299204) is a prefix of rectangles (2131299205), so the plural comes directly
     * after.
     */
    public static final int rectangle = 2131299204;
    public static final int rectangles = 2131299205;
    public static final int recy = 2131299206;
    public static final int recy_test = 2131299207;
    public static final int recycler = 2131299208;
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
     * The six numbered names run consecutively after rl_after_sale: rl_age_N equals 2131299278 +
     * N.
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
     * The rlayer_ and rlayout_ names follow every rl_ name because at the third character '_' is
     * below 'a'. rlayer_ comes before rlayout_ since 'e' is below 'o'.
     */
    public static final int rlayer_count_down = 2131299449;
    public static final int rlayer_pull_to_refresh_image = 2131299450;
	public static final int rlayer_top = 2131299451;
	public static final int rlayout_about = 2131299452;
	public static final int rlayout_address_title = 2131299453;
	public static final int rlayout_advertisement = 2131299454;
	public static final int rlayout_area = 2131299455;
	public static final int rlayout_attention_qqgz = 2131299456;
	public static final int rlayout_attention_qqspace = 2131299457;
	public static final int rlayout_attention_weixin = 2131299458;
	public static final int rlayout_back_top = 2131299459;
	public static final int rlayout_banner = 2131299460;
	public static final int rlayout_banner_next = 2131299461;
	public static final int rlayout_baoyou = 2131299462;
	public static final int rlayout_bind_third_qq = 2131299463;
	public static final int rlayout_bind_third_taobao = 2131299464;
	public static final int rlayout_bind_third_weibo = 2131299465;
	public static final int rlayout_bind_third_weixin = 2131299466;
	public static final int rlayout_bindingphone = 2131299467;
	public static final int rlayout_bout_come_soon = 2131299468;
	public static final int rlayout_bout_come_soon_top = 2131299469;
	public static final int rlayout_cache = 2131299470;
	public static final int rlayout_cancel = 2131299471;
	public static final int rlayout_captcha = 2131299472;
	public static final int rlayout_category_item = 2131299473;
	public static final int rlayout_deal_discount = 2131299474;
	public static final int rlayout_deal_discount_new = 2131299475;
	public static final int rlayout_deal_image = 2131299476;
	public static final int rlayout_deal_lock = 2131299477;
	public static final int rlayout_deal_price = 2131299478;
	public static final int rlayout_deal_title = 2131299479;
	public static final int rlayout_edit = 2131299480;
	public static final int rlayout_ensure = 2131299481;
	public static final int rlayout_express_delivery = 2131299482;
	public static final int rlayout_has_address = 2131299483;
	public static final int rlayout_lock_share = 2131299484;
	public static final int rlayout_login = 2131299485;
	public static final int rlayout_login_top = 2131299486;
	public static final int rlayout_lottery_v2 = 2131299487;
	public static final int rlayout_mail_address = 2131299488;
	public static final int rlayout_modify_address = 2131299489;
	public static final int rlayout_order_detail = 2131299490;
	public static final int rlayout_order_status = 2131299491;
	public static final int rlayout_password = 2131299492;
	public static final int rlayout_phone_periphery = 2131299493;
	public static final int rlayout_privacy = 2131299494;
	public static final int rlayout_privacy_setting = 2131299495;
	public static final int rlayout_receiveaddress = 2131299496;
	public static final int rlayout_search = 2131299497;
	public static final int rlayout_secure = 2131299498;
	public static final int rlayout_set_nicky = 2131299499;
	public static final int rlayout_share_deal_image = 2131299500;
	public static final int rlayout_store_comment = 2131299501;
	public static final int rlayout_tao_first = 2131299502;
	public static final int rlayout_tao_more = 2131299503;
	public static final int rlayout_tao_second = 2131299504;
	public static final int rlayout_tao_third = 2131299505;
	public static final int rlayout_test_loginsw = 2131299506;
	public static final int rlayout_today_deals = 2131299507;
	public static final int rlayout_today_update = 2131299508;
	public static final int rlayout_today_update_v2 = 2131299509;
	public static final int rlayout_total_advertisement = 2131299510;
	public static final int rlayout_upin = 2131299511;
	public static final int rlayout_verify_code = 2131299512;
	public static final int rlayout_version = 2131299513;
	public static final int rlayout_zhi = 2131299514;
	/**
	 * The rll_ names follow the rlayout_ names because at the third character 'a' is below 'l'.
	 * They continue from 2131299514 to 2131299515.
	 */
	public static final int rll_goto_brand_manage = 2131299515;
	public static final int rll_id_card = 2131299516;
	public static final int rll_member_grade = 2131299517;
	public static final int rll_member_integral = 2131299518;
	public static final int rll_set_paycode = 2131299519;
	public static final int rll_third_bind = 2131299520;
	public static final int rll_upload = 2131299521;
	public static final int rll_user_login_log = 2131299522;
	public static final int rll_user_logout = 2131299523;
	public static final int rlmainview = 2131299524;
	public static final int rlscorecharge = 2131299525;
	public static final int rlt_first = 2131299526;
	public static final int rlt_second = 2131299527;
	public static final int rlt_third = 2131299528;
	public static final int rly_form_guide_last = 2131299529;
	public static final int rly_guide_last = 2131299530;
	public static final int rly_sure = 2131299531;
	public static final int rly_title_view_container = 2131299532;
	public static final int rly_user_setting_about = 2131299533;
	public static final int rly_virtual_share_container = 2131299534;
	public static final int rly_virtual_share_lin = 2131299535;
	public static final int rmb_mark = 2131299536;
	public static final int rmb_mark_tv = 2131299537;
	public static final int rn_auto_scroll_banner = 2131299538;
	public static final int rn_onelevel_header = 2131299539;
	public static final int rn_react_content = 2131299540;
	public static final int roate = 2131299541;
	public static final int root = 2131299542;
	public static final int rootLayout = 2131299543;
	public static final int root_ll = 2131299544;
	public static final int root_view = 2131299545;
	public static final int rootview = 2131299546;
	public static final int rotate = 2131299547;
	public static final int round = 2131299548;
	public static final int round_rect = 2131299549;
	public static final int rounded = 2131299550;
	public static final int row_first_name_tv = 2131299551;
	public static final int row_index_key = 2131299552;
	public static final int row_other_name_tv = 2131299553;
	public static final int rtl = 2131299554;
	/**
	 * Comes after rtl (2131299554) and before rv_address_suggest (2131299556), because capital 'C'
	 * is below '_'.
	 */
	public static final int rvCards = 2131299555;
	public static final int rv_address_suggest = 2131299556;
	public static final int rv_brand_list_view = 2131299557;
	public static final int rv_child_items = 2131299558;
	public static final int rv_deal_list = 2131299559;
	public static final int rv_distribution_detail = 2131299560;
	public static final int rv_goods_list = 2131299561;
	public static final int rv_logistics = 2131299562;
	public static final int rv_payment_shown = 2131299563;
	public static final int rv_recommend_brand = 2131299564;
	public static final int sLayout_content = 2131299565;
	public static final int sale_num = 2131299566;
	public static final int sale_number_tv = 2131299567;
	public static final int salesCount = 2131299568;
	public static final int sales_number = 2131299569;
	public static final int saletotal = 2131299570;
	public static final int saoyisao_number = 2131299571;
	public static final int save = 2131299572;
	public static final int save_non_transition_alpha = 2131299573;
	public static final int save_overlay_view = 2131299574;
	public static final int sawtooth = 2131299575;
	public static final int sb_gift = 2131299576;
	public static final int sb_seekBar = 2131299577;
	public static final int scale = 2131299578;
	public static final int screen = 2131299579;
	public static final int scroll = 2131299580;
	public static final int scrollIndicatorDown = 2131299581;
	public static final int scrollIndicatorUp = 2131299582;
	public static final int scrollView = 2131299583;
	public static final int scroll_current = 2131299584;
	public static final int scroll_next = 2131299585;
	public static final int scroll_rl = 2131299586;
	public static final int scroll_view = 2131299587;
	public static final int scrollable = 2131299588;
	public static final int scroller = 2131299589;
	public static final int scroller_content = 2131299590;
	public static final int scrolling = 2131299591;
	public static final int scrollview = 2131299592;
	public static final int sdk_back = 2131299593;
	public static final int sdk_closed = 2131299594;
	public static final int sdk_more_select = 2131299595;
	public static final int sdk_more_select_lay_id = 2131299596;
	public static final int sdk_more_select_lin = 2131299597;
	public static final int sdk_title = 2131299598;
	public static final int sdk_title_id = 2131299599;
	public static final int sdk_title_tabs_layout = 2131299600;
	public static final int sdk_xiangqing = 2131299601;
	public static final int sealedBottomLayout = 2131299602;
	public static final int sealedGoOpen = 2131299603;
	public static final int search_back_layout = 2131299604;
	public static final int search_badge = 2131299605;
	public static final int search_bar = 2131299606;
	public static final int search_book_contents_failed = 2131299607;
	public static final int search_book_contents_succeeded = 2131299608;
	public static final int search_button = 2131299609;
	public static final int search_close_btn = 2131299610;
	public static final int search_edit = 2131299611;
	public static final int search_edit_frame = 2131299612;
	public static final int search_float_divider = 2131299613;
	public static final int search_float_layout = 2131299614;
	public static final int search_float_sort_view = 2131299615;
	public static final int search_go_btn = 2131299616;
	public static final int search_grid_mask = 2131299617;
	public static final int search_his_main_lin = 2131299618;
	public static final int search_his_nodata_lin = 2131299619;
	public static final int search_item_line = 2131299620;
	public static final int search_iv = 2131299621;
	public static final int search_mag_icon = 2131299622;
	public static final int search_main_buttom_lin = 2131299623;
	public static final int search_main_lin = 2131299624;
	public static final int search_main_top_lin = 2131299625;
	public static final int search_not_find_lin = 2131299626;
	/**
	 * Blank final, set to 2131299627 in the static block, between search_not_find_lin (2131299626)
	 * and search_plate (2131299628). 'not' precedes 'now' since 't' is below 'w', and 'now'
	 * precedes 'plate' since 'n' is below 'p'.
	 */
	public static final int search_now;
	public static final int search_plate = 2131299628;
	public static final int search_price_select_helper = 2131299629;
	public static final int search_recommend_tag_layer = 2131299630;
	public static final int search_src_text = 2131299631;
	public static final int search_stock = 2131299632;
	public static final int search_title_lin = 2131299633;
	public static final int search_voice_btn = 2131299634;
	public static final int search_worth_history = 2131299635;
	/**
	 * This field, the next, and secondStrTv two lines down are blank finals with values
	 * 2131299636, 2131299637 and 2131299639. Their order follows '1', '2' and then capital 'S'.
	 */
	public static final int second1Tv;
	public static final int second2Tv;
	/**
	 * Keeps a literal, 2131299638. Capital 'D' (68) sorts below 'S' (83), which puts it between
	 * second2Tv and secondStrTv.
	 */
	public static final int secondDotTv = 2131299638;
	public static final int secondStrTv;
	public static final int secure_des = 2131299640;
	public static final int seekbar = 2131299641;
	public static final int segmentation_item = 2131299642;
	public static final int segmentation_layer = 2131299643;
	public static final int select_address = 2131299644;
	public static final int select_dialog_listview = 2131299645;
	public static final int select_iamge_from_high = 2131299646;
	public static final int select_iamge_from_low = 2131299647;
	public static final int select_item_images = 2131299648;
	public static final int select_item_text_view = 2131299649;
	public static final int select_num = 2131299650;
	public static final int select_prices_left = 2131299651;
	public static final int select_prices_mid = 2131299652;
	public static final int select_prices_right = 2131299653;
	public static final int select_service_item_icon = 2131299654;
	public static final int select_service_item_intro = 2131299655;
	public static final int select_service_item_title = 2131299656;
	public static final int select_title_lin = 2131299657;
	public static final int selected = 2131299658;
	public static final int selected_view = 2131299659;
	public static final int selector_base_layout = 2131299660;
	public static final int selector_tip_image = 2131299661;
	public static final int selector_top_gray_view = 2131299662;
	public static final int selector_top_gray_view_for_search = 2131299663;
	public static final int self_service_tab = 2131299664;
	public static final int self_title_bar = 2131299665;
	public static final int self_title_bar_title = 2131299666;
	public static final int self_title_left_rl = 2131299667;
	public static final int sellOutLayout = 2131299668;
	public static final int sell_ll = 2131299669;
	public static final int sell_tip_list_item = 2131299670;
	public static final int selltip_number = 2131299671;
	public static final int semblable_product_tv = 2131299672;
	public static final int sen = 2131299673;
	public static final int send = 2131299674;
	public static final int send_button = 2131299675;
	public static final int send_emoji_button = 2131299676;
	public static final int send_emoji_lin = 2131299677;
	public static final int send_image_button = 2131299678;
	public static final int separate_line = 2131299679;
	public static final int server_error = 2131299680;
	public static final int service_waiting_button = 2131299681;
	public static final int set_tip_btn = 2131299682;
	public static final int set_tip_tv = 2131299683;
	public static final int setname_dialog_confirm_tv = 2131299684;
	public static final int setname_dialog_line = 2131299685;
	public static final int setname_tip = 2131299686;
	public static final int settings_btn = 2131299687;
	public static final int seven_to_nine = 2131299688;
	public static final int share_btn_participate = 2131299689;
	public static final int share_dialog_pic = 2131299690;
	public static final int share_dialog_top_layout = 2131299691;
	public static final int share_get_icon = 2131299692;
	public static final int share_get_title = 2131299693;
	public static final int share_hint_tv = 2131299694;
	public static final int share_item_layout = 2131299695;
	public static final int share_iv = 2131299696;
	public static final int share_layout = 2131299697;
	public static final int share_ll_participate = 2131299698;
	public static final int share_rl = 2131299699;
	public static final int share_title_bar = 2131299700;
	public static final int shopMoreTv = 2131299701;
	public static final int shopTitleTv = 2131299702;
	public static final int shop_favor_item_layer = 2131299703;
	public static final int shop_favor_load_more = 2131299704;
	public static final int shop_favor_rating_layer = 2131299705;
	public static final int shop_item_container = 2131299706;
	public static final int shop_item_count = 2131299707;
	public static final int shop_item_des = 2131299708;
	public static final int shop_item_img = 2131299709;
	public static final int shop_item_name = 2131299710;
	public static final int shop_price = 2131299711;
	public static final int shop_price_tv = 2131299712;
	public static final int shop_recyclerview = 2131299713;
	public static final int shoping_title = 2131299714;
	public static final int shortcut = 2131299715;
	public static final int showCustom = 2131299716;
	public static final int showHome = 2131299717;
	public static final int showTitle = 2131299718;
	public static final int show_category_img = 2131299719;
	public static final int show_goods_title = 2131299720;
	public static final int showing_float_back_view = 2131299721;
	public static final int sigin_btn = 2131299722;
	public static final int sign_banner = 2131299723;
	public static final int sign_calendar_ll = 2131299724;
	public static final int sign_dialog_detail = 2131299725;
	public static final int sign_dialog_title = 2131299726;
	public static final int sign_login_rl = 2131299727;
	public static final int sign_recommend_list = 2131299728;
	public static final int sign_title = 2131299729;
	public static final int similar_arrow = 2131299730;
	public static final int similar_content = 2131299731;
	public static final int similar_float_bg = 2131299732;
	public static final int similar_fragment_container = 2131299733;
	public static final int similar_layout = 2131299734;
	public static final int similar_recycler = 2131299735;
	public static final int similar_title = 2131299736;
	public static final int similar_title_layout = 2131299737;
	public static final int simpleRipple = 2131299738;
	public static final int simple_item = 2131299739;
	public static final int simple_listview_grid_big_img_item = 2131299740;
	public static final int simple_listview_grid_brand_item = 2131299741;
	public static final int simple_listview_grid_deal_item = 2131299742;
	public static final int simple_listview_grid_hot_logos_item = 2131299743;
	public static final int simple_listview_list_big_img_item = 2131299744;
	public static final int simple_listview_list_brand_item = 2131299745;
	public static final int simple_listview_list_deal_item = 2131299746;
	public static final int simple_listview_list_hot_logos_item = 2131299747;
	public static final int sin = 2131299748;
	public static final int singleChoice = 2131299749;
	public static final int size = 2131299750;
	public static final int size_group = 2131299751;
	public static final int size_layout = 2131299752;
	public static final int size_name = 2131299753;
	public static final int size_url = 2131299754;
	public static final int skipCollapsed = 2131299755;
	public static final int sku_anim_img = 2131299756;
	public static final int sku_imagepager_tv = 2131299757;
	public static final int slide = 2131299758;
	public static final int smallLabel = 2131299759;
	public static final int smooth = 2131299760;
	public static final int snackbar_action = 2131299761;
	public static final int snackbar_text = 2131299762;
	public static final int snap = 2131299763;
	public static final int snapMargins = 2131299764;
	public static final int snap_horizontal_view = 2131299765;
	public static final int snap_scroll_bar = 2131299766;
	public static final int snap_scroll_bar_bg = 2131299767;
	public static final int snap_scroll_bar_container = 2131299768;
	public static final int software = 2131299769;
	public static final int soldOutImg = 2131299770;
	public static final int sort_and_screen_layout = 2131299771;
	public static final int sort_title_layout = 2131299772;
	public static final int sort_title_layout_item = 2131299773;
	public static final int sort_title_layout_item_main = 2131299774;
	public static final int sort_title_layout_pb = 2131299775;
	public static final int sort_title_sort_layout = 2131299776;
	public static final int sort_v2_brand_grid = 2131299777;
	public static final int sort_v2_brand_names = 2131299778;
	public static final int sort_v2_by_default_layout = 2131299779;
	public static final int sort_v2_by_default_sort_img = 2131299780;
	public static final int sort_v2_by_default_sort_tv = 2131299781;
	public static final int sort_v2_by_latest_layout = 2131299782;
	public static final int sort_v2_by_latest_sort_img = 2131299783;
	public static final int sort_v2_by_latest_sort_tv = 2131299784;
	public static final int sort_v2_by_price_to_high_layout = 2131299785;
	public static final int sort_v2_by_price_to_high_sort_img = 2131299786;
	public static final int sort_v2_by_price_to_high_sort_tv = 2131299787;
	public static final int sort_v2_by_price_to_low_layout = 2131299788;
	public static final int sort_v2_by_price_to_low_sort_img = 2131299789;
	public static final int sort_v2_by_price_to_low_sort_tv = 2131299790;
	public static final int sort_v2_category_grid = 2131299791;
	public static final int sort_v2_category_layout = 2131299792;
	public static final int sort_v2_category_names = 2131299793;
	public static final int sort_v2_cb_shangcheng = 2131299794;
	public static final int sort_v2_cb_shangcheng_layout = 2131299795;
	public static final int sort_v2_clean_btn = 2131299796;
	public static final int sort_v2_filter_coupon_title = 2131299797;
	public static final int sort_v2_filter_coupon_yes = 2131299798;
	public static final int sort_v2_price_layout = 2131299799;
	public static final int sort_v2_price_layout_item = 2131299800;
	public static final int sort_v2_price_layout_layer = 2131299801;
	public static final int sort_v2_price_to_high_layout = 2131299802;
	public static final int sort_v2_price_to_high_layout_item = 2131299803;
	public static final int sort_v2_price_to_low_layout = 2131299804;
	public static final int sort_v2_price_to_low_layout_item = 2131299805;
	public static final int sort_v2_screen_brand_layout = 2131299806;
	public static final int sort_v2_screen_category_layout = 2131299807;
	public static final int sort_v2_screen_layout = 2131299808;
	public static final int sort_v2_screen_layout_click_base = 2131299809;
	public static final int sort_v2_shangcheng_layout = 2131299810;
	public static final int sort_v2_sort_layout = 2131299811;
	public static final int sort_v2_sort_layout_black_base = 2131299812;
	public static final int sort_v2_submit_btn = 2131299813;
	public static final int sort_v2_tv_choose = 2131299814;
	public static final int sort_v2_tv_choose_layout = 2131299815;
	public static final int sort_v2_tv_choose_layout_item = 2131299816;
	public static final int sort_v2_tv_choose_search_item = 2131299817;
	public static final int sort_v2_tv_default = 2131299818;
	public static final int sort_v2_tv_default_layout = 2131299819;
	public static final int sort_v2_tv_default_layout_item = 2131299820;
	public static final int sort_v2_tv_default_search_item = 2131299821;
	public static final int sort_v2_tv_price_search = 2131299822;
	public static final int sort_v2_tv_price_search_item = 2131299823;
	public static final int sort_v2_tv_sales = 2131299824;
	public static final int sort_v2_tv_sales_layout = 2131299825;
	public static final int sort_v2_tv_sales_layout_item = 2131299826;
	public static final int sort_v2_tv_sales_search_item = 2131299827;
	public static final int sort_v2_tv_shangcheng = 2131299828;
	public static final int sourceImg = 2131299829;
	public static final int sp_sell_notify = 2131299830;
	public static final int space_view2 = 2131299831;
	public static final int spacer = 2131299832;
	public static final int special_gif_for_pin = 2131299833;
	public static final int spline = 2131299834;
	public static final int split_action_bar = 2131299835;
	public static final int split_line = 2131299836;
	public static final int spread = 2131299837;
	public static final int spread_inside = 2131299838;
	public static final int square = 2131299839;
	public static final int sr_scrolled_view = 2131299840;
	public static final int src_atop = 2131299841;
	public static final int src_in = 2131299842;
	public static final int src_over = 2131299843;
	public static final int st_cart_coupon = 2131299844;
	public static final int st_cart_nodeal = 2131299845;
	public static final int staggridview = 2131299846;
	public static final int standard = 2131299847;
	public static final int start = 2131299848;
	public static final int startHorizontal = 2131299849;
	public static final int startVertical = 2131299850;
	public static final int state_tv = 2131299851;
	public static final int staticLayout = 2131299852;
	public static final int staticPostLayout = 2131299853;
	public static final int statusBar = 2131299854;
	public static final int status_bar_latest_event_content = 2131299855;
	public static final int status_count_title = 2131299856;
	public static final int status_tv = 2131299857;
	public static final int stgv = 2131299858;
	public static final int stop = 2131299859;
	public static final int storage_layout = 2131299860;
	public static final int storage_privacy = 2131299861;
	public static final int storage_setting = 2131299862;
	public static final int stretch = 2131299863;
	public static final int stub_loading = 2131299864;
	public static final int stub_zhao9wan8 = 2131299865;
	public static final int submenuarrow = 2131299866;
	public static final int submit_area = 2131299867;
	public static final int submit_tv = 2131299868;
	public static final int subtitle_tv = 2131299869;
	public static final int sv_category_home = 2131299870;
	public static final int sv_main = 2131299871;
	public static final int sv_shop = 2131299872;
	public static final int swap = 2131299873;
	public static final int switch_brand = 2131299874;
	public static final int switch_grid = 2131299875;
	public static final int switch_layout_no_promote = 2131299876;
	/**
	 * Digits come before small letters, so t1_bg (2131299877) and the t2_ names come before
	 * tabLayout (2131299880).
	 */
	public static final int t1_bg = 2131299877;
	public static final int t2_idc_ad_indicator = 2131299878;
	public static final int t2_vp_ad_view_pager = 2131299879;
	public static final int tabLayout = 2131299880;
	public static final int tabMode = 2131299881;
	public static final int tab_bottom = 2131299882;
	public static final int tab_bottom_deal_detail = 2131299883;
	public static final int tab_collect_button = 2131299884;
	public static final int tab_favor_deal = 2131299885;
	public static final int tab_favor_deal_layout = 2131299886;
	public static final int tab_indicator = 2131299887;
	public static final int tab_left = 2131299888;
	public static final int tab_line_left = 2131299889;
	public static final int tab_line_right = 2131299890;
	public static final int tab_right = 2131299891;
	public static final int tab_share_button = 2131299892;
	public static final int tab_share_deal = 2131299893;
	public static final int tab_text = 2131299894;
	public static final int tab_top_view = 2131299895;
	/**
	 * Blank final, set to 2131299896 in the static block, between tab_top_view (2131299895) and
	 * tag2_tv (2131299897). 'tab_' precedes 'tabs' since '_' is below 's', and 'tabs' precedes
	 * 'tag2' since 'b' is below 'g'.
	 */
	public static final int tabs;
	public static final int tag2_tv = 2131299897;
	public static final int tagQuanTv = 2131299898;
	public static final int tagSubsityTv = 2131299899;
	public static final int tagTv = 2131299900;
	public static final int tag_accessibility_actions = 2131299901;
	public static final int tag_accessibility_clickable_spans = 2131299902;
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
    public static final int text = 2131299994;
    public static final int text2 = 2131299995;
    public static final int textEnd = 2131299996;
    public static final int textSpacerNoButtons = 2131299997;
    public static final int textSpacerNoTitle = 2131299998;
    public static final int textStart = 2131299999;
    /**
     * The numbered names run consecutively: textViewN equals 2131300000 + N, so textView9 is
     * 2131300009.
     */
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
     * tv (2131300154) comes first, then the names with a capital after 'tv', then tv_1 to tv_4
     * (2131300160 to 2131300163), because capitals sort below '_'.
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
    public static final int tv_Qq = 2131300164;
    /**
     * The double underscore sorts after tv_Qq because '_' (95) is above 'Q' (81), and before
     * tv_about because '_' is below 'a'.
     */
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
    public static final int tv_des_weibo = 2131300348;

    /**
     * Comes after tv_des_weibo because at the seventh character '_' is below 'c'.
     */
    public static final int tv_desc = 2131300349;
    public static final int tv_description = 2131300350;
    public static final int tv_detail = 2131300351;
    public static final int tv_detail_coupon = 2131300352;
    public static final int tv_detail_discount = 2131300353;
    public static final int tv_detail_original_price = 2131300354;
    public static final int tv_detail_viewpager_more = 2131300355;
    public static final int tv_dialog = 2131300356;
    public static final int tv_dialog_description = 2131300357;
    public static final int tv_dialog_title = 2131300358;
    public static final int tv_discount = 2131300359;
    public static final int tv_discount_label = 2131300360;
    public static final int tv_discount_price_info = 2131300361;
    public static final int tv_download_app_desc = 2131300362;
    public static final int tv_download_app_description = 2131300363;
    public static final int tv_download_app_integral = 2131300364;
    public static final int tv_download_app_name = 2131300365;
    public static final int tv_download_app_size = 2131300366;
    public static final int tv_download_app_titl = 2131300367;
    public static final int tv_download_app_title = 2131300368;
    public static final int tv_edit = 2131300369;
    public static final int tv_edit_address = 2131300370;
    public static final int tv_edit_password_cancel_press = 2131300371;
    public static final int tv_eight_day = 2131300372;
    public static final int tv_empty_tip = 2131300373;
    public static final int tv_end_des = 2131300374;
    public static final int tv_end_left = 2131300375;
    public static final int tv_end_time = 2131300376;
    /**
     * Blank final, set to 2131300377 in the static block, between tv_end_time (2131300376) and
     * tv_error_desc (2131300378).
     */
    public static final int tv_ensure;
    public static final int tv_error_desc = 2131300378;
    public static final int tv_evaluation = 2131300379;
    public static final int tv_everyday_get_notice = 2131300380;
    public static final int tv_exchange_cancel = 2131300381;
    public static final int tv_exchange_cost = 2131300382;
    public static final int tv_exchange_submit = 2131300383;
    public static final int tv_expand_or_collapse = 2131300384;
    public static final int tv_expended_text = 2131300385;
    public static final int tv_expired_des = 2131300386;
    public static final int tv_expired_time = 2131300387;
    public static final int tv_express_delivery_label = 2131300388;
    public static final int tv_express_name = 2131300389;
    public static final int tv_express_no = 2131300390;
    public static final int tv_famale = 2131300391;
    public static final int tv_favorite_deal = 2131300392;
    public static final int tv_favorite_sell_group = 2131300393;
    public static final int tv_favorite_sell_tip = 2131300394;
    public static final int tv_feedback = 2131300395;
    public static final int tv_first = 2131300396;
    public static final int tv_first_activity = 2131300397;
    public static final int tv_first_line = 2131300398;
    public static final int tv_first_line_for_bind = 2131300399;
    public static final int tv_first_right = 2131300400;
    public static final int tv_first_text = 2131300401;
    public static final int tv_first_title = 2131300402;
    public static final int tv_footerhistory_num = 2131300403;
    public static final int tv_forcast_presell = 2131300404;
    public static final int tv_forest_brand = 2131300405;
    public static final int tv_freaky_famale = 2131300406;
    public static final int tv_function_des = 2131300407;
    public static final int tv_function_inditity_des = 2131300408;
    public static final int tv_function_title = 2131300409;
    public static final int tv_get_verifycode = 2131300410;
    public static final int tv_getcoupon = 2131300411;
    public static final int tv_gift_change = 2131300412;
    public static final int tv_gift_count = 2131300413;
    public static final int tv_gift_curprice = 2131300414;
    public static final int tv_gift_icon = 2131300415;
    public static final int tv_gift_main_des = 2131300416;
    public static final int tv_gift_old = 2131300417;
    public static final int tv_gift_sku = 2131300418;
    public static final int tv_gift_title = 2131300419;
    public static final int tv_go_similar = 2131300420;
    public static final int tv_go_to_come_soon = 2131300421;
    public static final int tv_goevaluation = 2131300422;
    public static final int tv_good_num = 2131300423;
    public static final int tv_goods_description = 2131300424;
    public static final int tv_goods_list_title = 2131300425;
    public static final int tv_goods_number = 2131300426;
    public static final int tv_goods_ori_price = 2131300427;
    public static final int tv_goods_price = 2131300428;
    public static final int tv_goods_sku = 2131300429;
    public static final int tv_grade = 2131300430;
    public static final int tv_group_discount = 2131300431;
    public static final int tv_group_title = 2131300432;
    public static final int tv_guess_you_like = 2131300433;
    public static final int tv_haitao_icon = 2131300434;
    public static final int tv_has_access = 2131300435;
    public static final int tv_has_new_apk = 2131300436;
    public static final int tv_head = 2131300437;
    public static final int tv_head_des = 2131300438;
    public static final int tv_head_title = 2131300439;
    public static final int tv_heji_dex = 2131300440;
    public static final int tv_heji_zhengshu = 2131300441;
    public static final int tv_hint = 2131300442;
    public static final int tv_history = 2131300443;
    public static final int tv_history_score_tip = 2131300444;
    public static final int tv_history_tag = 2131300445;
    public static final int tv_history_time = 2131300446;
    public static final int tv_hot_cateogry = 2131300447;
    public static final int tv_hour = 2131300448;
    /**
     * tv_hour (2131300448) is followed by tv_hour0 and tv_hour1. tv_minute (2131300539) and
     * tv_second (2131300761) below follow the same three-step pattern.
     */
    public static final int tv_hour0 = 2131300449;
    public static final int tv_hour1 = 2131300450;
    public static final int tv_id_card = 2131300451;
    public static final int tv_im_chat_smart_dialog_line = 2131300452;
    public static final int tv_im_chat_smart_dialog_message = 2131300453;
    public static final int tv_im_customer_service_msg = 2131300454;
    public static final int tv_im_item_association = 2131300455;
    public static final int tv_im_service_message_spinner_item = 2131300456;
    public static final int tv_im_waiting_probrom = 2131300457;
    public static final int tv_im_waiting_text_last = 2131300458;
    public static final int tv_im_waiting_text_mid = 2131300459;
    public static final int tv_im_waiting_text_pre = 2131300460;
    public static final int tv_im_waiting_tip = 2131300461;
    public static final int tv_imgs = 2131300462;
    public static final int tv_integral = 2131300463;
    public static final int tv_integral_strategy = 2131300464;
    public static final int tv_integration_notice = 2131300465;
    public static final int tv_invitation_code = 2131300466;
    public static final int tv_invite_code_num = 2131300467;
    public static final int tv_invite_friends_num = 2131300468;
    public static final int tv_invite_user_phone = 2131300469;
    public static final int tv_invite_user_time = 2131300470;
    public static final int tv_item = 2131300471;
    public static final int tv_item_branddetail = 2131300472;
    public static final int tv_item_content = 2131300473;
    public static final int tv_item_name = 2131300474;
    public static final int tv_item_score = 2131300475;
    public static final int tv_item_search_list = 2131300476;
    public static final int tv_item_search_list_count = 2131300477;
    public static final int tv_item_search_list_split = 2131300478;
    public static final int tv_item_sub_title = 2131300479;
    public static final int tv_item_title = 2131300480;
    public static final int tv_jifen_get_notice = 2131300481;
    public static final int tv_join_btn = 2131300482;
    public static final int tv_join_btn_next = 2131300483;
    public static final int tv_join_count_new = 2131300484;
    public static final int tv_join_count_zero_lottery = 2131300485;
    public static final int tv_jump = 2131300486;
    public static final int tv_jump_to_dealdetail = 2131300487;
    public static final int tv_jump_to_qq = 2131300488;
    public static final int tv_jump_to_weixin = 2131300489;
    public static final int tv_jump_to_xianshiqiang = 2131300490;
    public static final int tv_label = 2131300491;
    public static final int tv_label_name = 2131300492;
    public static final int tv_label_text = 2131300493;
    public static final int tv_last = 2131300494;
    public static final int tv_left = 2131300495;
    public static final int tv_left_view = 2131300496;
    public static final int tv_line = 2131300497;
    public static final int tv_line_five_g5 = 2131300498;
    public static final int tv_line_one = 2131300499;
    public static final int tv_line_one_g5 = 2131300500;
    public static final int tv_line_three = 2131300501;
    public static final int tv_line_three_g5 = 2131300502;
    public static final int tv_line_two = 2131300503;
    public static final int tv_line_two_g5 = 2131300504;
    public static final int tv_lingquan = 2131300505;
    public static final int tv_lingquan_des = 2131300506;
    public static final int tv_lingquan_go = 2131300507;
    public static final int tv_list_price = 2131300508;
    public static final int tv_load_status = 2131300509;
    public static final int tv_loading_tip = 2131300510;
    public static final int tv_login_log = 2131300511;
    public static final int tv_login_taobao_tip = 2131300512;
    public static final int tv_logout = 2131300513;
    public static final int tv_lottery_code_fail = 2131300514;
    public static final int tv_lottery_code_num = 2131300515;
    public static final int tv_lottery_code_num_count = 2131300516;
    public static final int tv_lottery_code_participate = 2131300517;
    public static final int tv_lottery_code_winning = 2131300518;
    public static final int tv_lottery_end_check_lottery_list = 2131300519;
    public static final int tv_lottery_instructions = 2131300520;
    public static final int tv_lottery_instructions_next = 2131300521;
    public static final int tv_lottery_instructions_title = 2131300522;
    public static final int tv_lottery_over_rate = 2131300523;
    public static final int tv_lottery_status_end = 2131300524;
    public static final int tv_lower_discount = 2131300525;
    public static final int tv_mail_address = 2131300526;
    public static final int tv_main_content = 2131300527;
    public static final int tv_main_title = 2131300528;
    public static final int tv_main_title_deal = 2131300529;
    public static final int tv_male = 2131300530;
    public static final int tv_manjian = 2131300531;
    public static final int tv_mask = 2131300532;
    public static final int tv_max_yuan = 2131300533;
    public static final int tv_message_num = 2131300534;
    public static final int tv_message_send_error_cancel = 2131300535;
    public static final int tv_message_send_error_ok = 2131300536;
    public static final int tv_middle = 2131300537;
    public static final int tv_min_yuan = 2131300538;
    public static final int tv_minute = 2131300539;
    public static final int tv_minute0 = 2131300540;
    public static final int tv_minute1 = 2131300541;
    public static final int tv_mobile = 2131300542;
    public static final int tv_mobile_text = 2131300543;
    public static final int tv_mobilephonenum = 2131300544;
    public static final int tv_mobilephonenumvalue = 2131300545;
    public static final int tv_modify = 2131300546;
    public static final int tv_modify_consigness_info = 2131300547;
    public static final int tv_modipay = 2131300548;
    public static final int tv_modipwd = 2131300549;
    public static final int tv_money = 2131300550;
    public static final int tv_more = 2131300551;
    public static final int tv_more_pinpai = 2131300552;
    public static final int tv_msg_item_count = 2131300553;
    public static final int tv_msg_item_dealcount = 2131300554;
    public static final int tv_msg_item_price = 2131300555;
    public static final int tv_msg_item_skudesc = 2131300556;
    public static final int tv_msg_main = 2131300557;
    public static final int tv_msg_time = 2131300558;
    public static final int tv_muying_brand_descrip = 2131300559;
    public static final int tv_muying_brand_goods_update = 2131300560;
    public static final int tv_muying_brand_head_all_info = 2131300561;
    public static final int tv_muying_brand_head_count = 2131300562;
    public static final int tv_muying_brand_head_has_time = 2131300563;
    public static final int tv_muying_brand_head_jian = 2131300564;
    public static final int tv_muying_brand_head_money_start = 2131300565;
    public static final int tv_muying_brand_head_name = 2131300566;
    public static final int tv_muying_brand_head_zhe_start = 2131300567;
    public static final int tv_muying_select_boy_bg = 2131300568;
    public static final int tv_muying_select_girl_bg = 2131300569;
    public static final int tv_muying_select_women_bg = 2131300570;
    public static final int tv_muying_sex_setting_close = 2131300571;
    public static final int tv_muying_sex_setting_info = 2131300572;
    public static final int tv_mymessage = 2131300573;
    public static final int tv_myscore = 2131300574;
    public static final int tv_name = 2131300575;
    public static final int tv_native_template_t1_item1 = 2131300576;
    public static final int tv_native_template_t1_item1_num = 2131300577;
    public static final int tv_native_template_t1_item2 = 2131300578;
    public static final int tv_native_template_t1_item2_num = 2131300579;
    public static final int tv_native_template_t1_item3 = 2131300580;
    public static final int tv_native_template_t1_item3_num = 2131300581;
    public static final int tv_native_template_t1_item4 = 2131300582;
    public static final int tv_native_template_t1_item4_num = 2131300583;
    public static final int tv_native_template_t1_item5 = 2131300584;
    public static final int tv_native_template_t1_item5_num = 2131300585;
    public static final int tv_native_template_t6_item_list_price = 2131300586;
    public static final int tv_native_template_t6_item_price = 2131300587;
    public static final int tv_native_template_t6_item_title = 2131300588;
    public static final int tv_native_template_t6_item_type2_oriprice = 2131300589;
    public static final int tv_native_template_t6_item_type2_price = 2131300590;
    public static final int tv_native_template_t6_item_type2_title = 2131300591;
    public static final int tv_next_group = 2131300592;
    public static final int tv_next_title = 2131300593;
    public static final int tv_nickname = 2131300594;
    public static final int tv_no_chat_tip = 2131300595;
    public static final int tv_no_permission = 2131300596;
    public static final int tv_no_tip = 2131300597;
    public static final int tv_nodata = 2131300598;
    public static final int tv_not_winner_notice_bottom = 2131300599;
    public static final int tv_not_winner_notice_top = 2131300600;
    public static final int tv_note_description = 2131300601;
    public static final int tv_notice = 2131300602;
    public static final int tv_notice_broad = 2131300603;
    public static final int tv_notice_text = 2131300604;
    public static final int tv_notify_iknow = 2131300605;
    public static final int tv_notify_message = 2131300606;
    public static final int tv_num = 2131300607;
    public static final int tv_number = 2131300608;
    public static final int tv_number_all = 2131300609;
    public static final int tv_number_tip = 2131300610;
    public static final int tv_observed_coupon_text = 2131300611;
    public static final int tv_oldPrice = 2131300612;
    public static final int tv_old_price = 2131300613;
    public static final int tv_one_ok = 2131300614;
    public static final int tv_online_question = 2131300615;
    public static final int tv_open = 2131300616;
    public static final int tv_open_sys_notify = 2131300617;
    public static final int tv_operators = 2131300618;
    public static final int tv_orange_text = 2131300619;
    public static final int tv_order_date = 2131300620;
    public static final int tv_order_del = 2131300621;
    public static final int tv_order_detail = 2131300622;
    public static final int tv_order_discount_des = 2131300623;
    public static final int tv_order_goods = 2131300624;
    public static final int tv_order_help = 2131300625;
    public static final int tv_order_id = 2131300626;
    public static final int tv_order_left_time = 2131300627;
    public static final int tv_order_line_last = 2131300628;
    public static final int tv_order_more = 2131300629;
    public static final int tv_order_name = 2131300630;
    public static final int tv_order_no = 2131300631;
    public static final int tv_order_number = 2131300632;
    public static final int tv_order_price = 2131300633;
    public static final int tv_order_shop_name = 2131300634;
    public static final int tv_order_state = 2131300635;
    public static final int tv_order_status = 2131300636;
    public static final int tv_order_tip = 2131300637;
    public static final int tv_order_tips = 2131300638;
    public static final int tv_order_title = 2131300639;
    public static final int tv_order_to_pay = 2131300640;
    public static final int tv_order_to_pintuan = 2131300641;
    public static final int tv_order_to_receive = 2131300642;
    public static final int tv_order_to_refund = 2131300643;
    public static final int tv_order_to_sent = 2131300644;
    public static final int tv_origin_price = 2131300645;
    public static final int tv_original_price = 2131300646;
    public static final int tv_oriprice = 2131300647;
    public static final int tv_other_order = 2131300648;
    public static final int tv_param = 2131300649;
    public static final int tv_participate = 2131300650;
    public static final int tv_password_cancel_press = 2131300651;
    public static final int tv_password_confirm_cancel_press = 2131300652;
    /**
     * Blank final, set to 2131300653 in the static block. It follows
     * tv_password_confirm_cancel_press (2131300652) because 't' is above 'f' after 'con', and
     * precedes tv_payment_desc (2131300654).
     */
    public static final int tv_password_content;
    public static final int tv_payment_desc = 2131300654;
    public static final int tv_payment_name = 2131300655;
    public static final int tv_phone = 2131300656;
    public static final int tv_phone_cancel_press = 2131300657;
    public static final int tv_phone_login = 2131300658;
    public static final int tv_phone_name = 2131300659;
    public static final int tv_phone_num = 2131300660;
    public static final int tv_phone_number = 2131300661;
    public static final int tv_pintuan_product_params = 2131300662;
    public static final int tv_pintuan_wanfa_new = 2131300663;
    public static final int tv_pintuan_wanfa_old = 2131300664;
    public static final int tv_plat_lable = 2131300665;
    public static final int tv_platcoudan_go = 2131300666;
    public static final int tv_point_item = 2131300667;
    public static final int tv_postage = 2131300668;
    public static final int tv_postcode = 2131300669;
    public static final int tv_presell = 2131300670;
    public static final int tv_price = 2131300671;
    public static final int tv_price_change = 2131300672;
    public static final int tv_price_dev = 2131300673;
    public static final int tv_price_lable = 2131300674;
    public static final int tv_price_select_tag_0 = 2131300675;
    public static final int tv_price_select_tag_1 = 2131300676;
    public static final int tv_price_select_tag_2 = 2131300677;
    public static final int tv_price_symbol = 2131300678;
    public static final int tv_price_text = 2131300679;
    public static final int tv_price_title = 2131300680;
    public static final int tv_progress = 2131300681;
    public static final int tv_promotion = 2131300682;
    public static final int tv_promotion_remind = 2131300683;
    public static final int tv_prompt = 2131300684;
    public static final int tv_pwd_tip = 2131300685;
    public static final int tv_qqgz_score = 2131300686;
    public static final int tv_qqgz_titl = 2131300687;
    public static final int tv_qqspace_score = 2131300688;
    public static final int tv_quan = 2131300689;
    public static final int tv_quan_label = 2131300690;
    public static final int tv_quan_type = 2131300691;
    public static final int tv_re_pwd = 2131300692;
    public static final int tv_reason = 2131300693;
    public static final int tv_receive = 2131300694;
    public static final int tv_receive_man = 2131300695;
    public static final int tv_receive_man_text = 2131300696;
    public static final int tv_receive_name = 2131300697;
    public static final int tv_receiveman = 2131300698;
    public static final int tv_receivemanvalue = 2131300699;
    public static final int tv_recharge = 2131300700;
    public static final int tv_recharge_price = 2131300701;
    public static final int tv_recharge_records = 2131300702;
    public static final int tv_recharge_status = 2131300703;
    public static final int tv_recharge_time = 2131300704;
    public static final int tv_recommend = 2131300705;
    public static final int tv_recommend_for_you = 2131300706;
    public static final int tv_red = 2131300707;
    public static final int tv_refresh_text = 2131300708;
    public static final int tv_refund_product = 2131300709;
    public static final int tv_refund_product_pt = 2131300710;
    public static final int tv_reg_show_pwd = 2131300711;
    public static final int tv_register_pwd = 2131300712;
    public static final int tv_register_voc = 2131300713;
    public static final int tv_registration_agreement = 2131300714;
    public static final int tv_remind = 2131300715;
    public static final int tv_remind_text = 2131300716;
    public static final int tv_remind_time = 2131300717;
    public static final int tv_repwd_show_pwd = 2131300718;
    public static final int tv_required_user_rank = 2131300719;
    public static final int tv_reset = 2131300720;
    public static final int tv_rest_time = 2131300721;
    public static final int tv_result = 2131300722;
    public static final int tv_retry = 2131300723;
    public static final int tv_revive_tips = 2131300724;
    public static final int tv_right = 2131300725;
    public static final int tv_right_bottom = 2131300726;
    public static final int tv_right_bottom_hongbao = 2131300727;
    public static final int tv_right_line = 2131300728;
    public static final int tv_right_view = 2131300729;
    public static final int tv_rmb_symbol = 2131300730;
    public static final int tv_rolling_bottom = 2131300731;
    public static final int tv_rolling_top = 2131300732;
    public static final int tv_route_info = 2131300733;
    public static final int tv_route_time = 2131300734;
    public static final int tv_sale = 2131300735;
    public static final int tv_sale_number = 2131300736;
    public static final int tv_sale_price = 2131300737;
    public static final int tv_sales_content = 2131300738;
    public static final int tv_sales_count = 2131300739;
    public static final int tv_sales_price = 2131300740;
    public static final int tv_say = 2131300741;
    public static final int tv_score = 2131300742;
    public static final int tv_score_change_cash = 2131300743;
    public static final int tv_score_tip = 2131300744;
    public static final int tv_scorerules = 2131300745;
    public static final int tv_search_bottom_line = 2131300746;
    public static final int tv_search_btn = 2131300747;
    public static final int tv_search_clear = 2131300748;
    public static final int tv_search_content = 2131300749;
    public static final int tv_search_lishi_item = 2131300750;
    public static final int tv_search_result_num = 2131300751;
    public static final int tv_search_stock = 2131300752;
    public static final int tv_search_tag = 2131300753;
    public static final int tv_search_tag_0 = 2131300754;
    public static final int tv_search_tag_1 = 2131300755;
    public static final int tv_search_tag_2 = 2131300756;
    public static final int tv_searchpage_button_category = 2131300757;
    public static final int tv_searchpage_cancel_press_category = 2131300758;
    public static final int tv_searchv_item = 2131300759;
    public static final int tv_searchv_pinpai_name = 2131300760;
    public static final int tv_second = 2131300761;
    public static final int tv_second0 = 2131300762;
    public static final int tv_second1 = 2131300763;
    public static final int tv_second_deal_source = 2131300764;
    public static final int tv_second_des = 2131300765;
    public static final int tv_second_left = 2131300766;
    public static final int tv_second_line = 2131300767;
    public static final int tv_second_promotion = 2131300768;
    public static final int tv_second_quanhou = 2131300769;
    public static final int tv_second_right = 2131300770;
    public static final int tv_second_time = 2131300771;
    public static final int tv_second_title = 2131300772;
    public static final int tv_second_userdefine = 2131300773;
    public static final int tv_second_zhe = 2131300774;
    public static final int tv_secure = 2131300775;
    public static final int tv_segmentation_item = 2131300776;
    public static final int tv_select_all = 2131300777;
    public static final int tv_select_label = 2131300778;
    public static final int tv_sell_count = 2131300779;
    public static final int tv_sell_notify_tag = 2131300780;
    public static final int tv_sell_time = 2131300781;
    public static final int tv_sendevaluation = 2131300782;
    public static final int tv_sendlink = 2131300783;
    public static final int tv_servicemsg_content = 2131300784;
    public static final int tv_servicemsg_dropdown = 2131300785;


    /**
     * Declared here, out of character order. The static block gives it 2131296858, far below this
     * region's values. The numbering around it is unaffected: tv_servicemsg_dropdown above is
     * 2131300785 and tv_servicemsg_time below is 2131300786.
     */
    public static final int day1Tv;
    
    /**
     * Blank final like the one above. Its static-block value, 2131296859, is day1Tv's plus one.
     */
    public static final int day2Tv;
    
    /**
     * Blank final set to 2131296860. Capital 'S' sorts after the digits, so it follows day2Tv in
     * value.
     */
    public static final int dayStrTv;
    
    /**
     * Resumes the literal sequence one above tv_servicemsg_dropdown, as if the three day fields
     * were not declared in between.
     */
    public static final int tv_servicemsg_time = 2131300786;
    
    public static final int tv_set_address = 2131300787;
    
    public static final int tv_setting = 2131300788;
    
    public static final int tv_settlement_time = 2131300789;
    
    public static final int tv_sex = 2131300790;
    
    public static final int tv_share_content = 2131300791;
    
    public static final int tv_share_dialog_detail = 2131300792;
    
    public static final int tv_share_dialog_title = 2131300793;
    
    public static final int tv_share_get_notice = 2131300794;
    
    public static final int tv_share_limit = 2131300795;
    
    public static final int tv_share_title = 2131300796;
    
    public static final int tv_share_weixin = 2131300797;
    
    public static final int tv_share_weixin_friends = 2131300798;
    
    public static final int tv_shop_count = 2131300799;
    
    public static final int tv_shop_for_price = 2131300800;
    
    public static final int tv_shop_price = 2131300801;
    
    public static final int tv_shopname = 2131300802;
    
    public static final int tv_shoucang = 2131300803;
    
    public static final int tv_show_All = 2131300804;
    
    public static final int tv_show_price = 2131300805;
    
    public static final int tv_sign_days = 2131300806;
    
    public static final int tv_sign_discount_price = 2131300807;
    
    public static final int tv_sign_grade_title = 2131300808;
    
    public static final int tv_sign_hint = 2131300809;
    
    public static final int tv_sign_my_integral = 2131300810;
    
    public static final int tv_sign_switch_state = 2131300811;
    
    public static final int tv_similar = 2131300812;
    
    public static final int tv_similar_go_ping = 2131300813;
    
    public static final int tv_size = 2131300814;
    
    public static final int tv_sku = 2131300815;
    
    public static final int tv_sku_size = 2131300816;
    
    public static final int tv_sort_default = 2131300817;
    
    public static final int tv_sort_price = 2131300818;
    
    public static final int tv_sort_zhe = 2131300819;
    
    public static final int tv_source_name = 2131300820;
    
    public static final int tv_source_name_ll = 2131300821;
    
    public static final int tv_special_price = 2131300822;
    
    public static final int tv_special_topic = 2131300823;
    
    public static final int tv_start = 2131300824;
    
    public static final int tv_start_time = 2131300825;
    
    public static final int tv_status = 2131300826;
    
    public static final int tv_status_wait_begin = 2131300827;
    
    public static final int tv_store_name = 2131300828;
    
    public static final int tv_sub_skudesc = 2131300829;
    
    public static final int tv_sub_title = 2131300830;
    
    public static final int tv_submit = 2131300831;
    
    public static final int tv_sure_btn = 2131300832;
    
    public static final int tv_sure_cancel = 2131300833;
    
    public static final int tv_symbol = 2131300834;
    
    public static final int tv_t7_list_price = 2131300835;
    
    public static final int tv_t7_price = 2131300836;
    
    public static final int tv_tab_text = 2131300837;
    
    public static final int tv_tag_all = 2131300838;
    
    public static final int tv_tag_item_contain = 2131300839;
    
    public static final int tv_taobao_or_tmail = 2131300840;
    
    public static final int tv_tb_order = 2131300841;
    
    public static final int tv_tele_num = 2131300842;
    
    public static final int tv_template_type = 2131300843;
    
    public static final int tv_third = 2131300844;
    
    public static final int tv_third_left = 2131300845;
    
    public static final int tv_third_line = 2131300846;
    
    public static final int tv_third_right = 2131300847;
    
    public static final int tv_time = 2131300848;
    
    public static final int tv_time_remind_title = 2131300849;
    
    public static final int tv_timer_label = 2131300850;
    
    public static final int tv_tip = 2131300851;
    
    public static final int tv_title = 2131300852;
    
    public static final int tv_title_count_down_time = 2131300853;
    
    public static final int tv_title_detail = 2131300854;
    
    public static final int tv_title_expired_time = 2131300855;
    
    public static final int tv_title_login = 2131300856;
    
    public static final int tv_title_name = 2131300857;
    
    public static final int tv_title_name_no_setting = 2131300858;
    
    public static final int tv_title_settlement_time = 2131300859;
    
    public static final int tv_title_text = 2131300860;
    
    public static final int tv_title_total_integral = 2131300861;
    
    public static final int tv_tl = 2131300862;
    
    public static final int tv_to_my_lottery = 2131300863;
    
    public static final int tv_today_score = 2131300864;
    
    public static final int tv_todaya_update_content = 2131300865;
    
    public static final int tv_todaya_update_title = 2131300866;
    
    public static final int tv_todetail = 2131300867;
    
    public static final int tv_topic_description = 2131300868;
    
    public static final int tv_topic_header = 2131300869;
    
    public static final int tv_topic_remark = 2131300870;
    
    public static final int tv_topic_title = 2131300871;
    
    public static final int tv_total_integral = 2131300872;
    
    public static final int tv_tuijian = 2131300873;
    
    public static final int tv_tuwen = 2131300874;
    
    public static final int tv_udpate_reson = 2131300875;
    
    public static final int tv_up_tip = 2131300876;
    
    public static final int tv_update = 2131300877;
    
    public static final int tv_upload_tip = 2131300878;
    
    public static final int tv_usename_cancel_press = 2131300879;
    
    public static final int tv_user_fav = 2131300880;
    
    public static final int tv_user_login = 2131300881;
    
    public static final int tv_user_score = 2131300882;
    
    public static final int tv_user_setting_about = 2131300883;
    
    public static final int tv_user_setting_version = 2131300884;
    
    public static final int tv_user_tele_info = 2131300885;
    
    public static final int tv_user_tele_phone = 2131300886;
    
    public static final int tv_user_tele_submit = 2131300887;
    
    public static final int tv_user_tele_title_info = 2131300888;
    
    public static final int tv_user_vercify_code = 2131300889;
    
    public static final int tv_user_vercify_code_commit = 2131300890;
    
    public static final int tv_user_zuji = 2131300891;
    
    public static final int tv_username = 2131300892;
    
    public static final int tv_value = 2131300893;
    
    public static final int tv_verify_code_cancel_press = 2131300894;
    
    public static final int tv_version = 2131300895;
    
    public static final int tv_vip = 2131300896;
    
    public static final int tv_virtual_share_commit = 2131300897;
    
    public static final int tv_virtual_share_text_info = 2131300898;
    
    public static final int tv_wallet = 2131300899;
    
    public static final int tv_warn = 2131300900;
    
    public static final int tv_weixin_follow = 2131300901;
    
    public static final int tv_weixin_score = 2131300902;
    
    public static final int tv_white_text = 2131300903;
    
    public static final int tv_winner_user_code = 2131300904;
    
    public static final int tv_winner_user_name = 2131300905;
    
    public static final int tv_winner_user_speech = 2131300906;
    
    public static final int tv_wuliu_explain = 2131300907;
    
    public static final int tv_zuji = 2131300908;
    
    public static final int txtResult = 2131300909;
    
    public static final int txt_brand_stock_info = 2131300910;
    
    public static final int txt_cancel = 2131300911;
    
    public static final int txt_category = 2131300912;
    
    public static final int txt_msg = 2131300913;
    
    public static final int txt_order_down_arraw = 2131300914;
    
    public static final int txt_remark_detail = 2131300915;
    
    public static final int txt_select = 2131300916;
    
    public static final int txt_share = 2131300917;
    
    public static final int txt_shop_group_title = 2131300918;
    
    public static final int txt_sign_rank = 2131300919;
    
    public static final int txt_sign_select_score = 2131300920;
    
    public static final int txt_tip_0 = 2131300921;
    
    public static final int txt_tip_1 = 2131300922;
    
    public static final int txt_tip_2 = 2131300923;
    
    public static final int txt_tip_first = 2131300924;
    
    public static final int txt_tip_second = 2131300925;
    
    public static final int txt_title = 2131300926;
    
    public static final int txt_today_biqiang_letter = 2131300927;
    
    public static final int txt_today_biqiang_price = 2131300928;
    
    public static final int txt_today_biqiang_title = 2131300929;
    
    /**
     * The four numbered names run consecutively: type_N equals 2131300930 + N.
     */
    public static final int type_0 = 2131300930;
    
    public static final int type_1 = 2131300931;
    
    public static final int type_2 = 2131300932;
    
    public static final int type_3 = 2131300933;
    
    public static final int type_img = 2131300934;
    
    public static final int type_tv = 2131300935;
    
    public static final int unchecked = 2131300936;
    
    public static final int underline = 2131300937;
    
    public static final int uniform = 2131300938;
    
    public static final int unitType = 2131300939;
    
    public static final int unlabeled = 2131300940;
    
    public static final int unused_01 = 2131300941;
    
    public static final int unused_02 = 2131300942;
    
    public static final int up = 2131300943;
    
    public static final int upone = 2131300944;
    
    public static final int useLogo = 2131300945;
    
    public static final int useTimeTv = 2131300946;
    
    public static final int userNameSetTv = 2131300947;
    
    public static final int userNameTv = 2131300948;
    
    public static final int user_account_modify_header = 2131300949;
    
    public static final int user_account_right_arrow = 2131300950;
    
    public static final int user_account_right_arrow_nicky = 2131300951;
    
    public static final int user_collect_layout = 2131300952;
    
    public static final int user_dianxin_layout = 2131300953;
    
    public static final int user_discount_layout = 2131300954;
    
    public static final int user_empty_view = 2131300955;
    
    public static final int user_header_level = 2131300956;
    
    public static final int user_header_message = 2131300957;
    
    public static final int user_header_message_number = 2131300958;
    
    public static final int user_header_score = 2131300959;
    
    public static final int user_help_feedBack_layout = 2131300960;
    
    public static final int user_inditity_layout = 2131300961;
    
    public static final int user_info_layout = 2131300962;
    
    public static final int user_integral_layout = 2131300963;
    
    public static final int user_lottery_layout = 2131300964;
    
    public static final int user_not_login = 2131300965;
    
    public static final int user_nps_layout_3 = 2131300966;
    
    public static final int user_nps_layout_4 = 2131300967;
    
    public static final int user_operation_layout = 2131300968;
    
    public static final int user_order_to_paylayout = 2131300969;
    
    public static final int user_order_to_receivelayout = 2131300970;
    
    public static final int user_order_to_refundlayout = 2131300971;
    
    public static final int user_order_to_sentLayout = 2131300972;
    
    public static final int user_order_topintuan_layout = 2131300973;
    
    public static final int user_saoyisao_layout = 2131300974;
    
    public static final int user_scan_btn = 2131300975;
    
    public static final int user_selltip_layout = 2131300976;
    
    public static final int user_setting_name = 2131300977;
    
    public static final int user_setting_portrait = 2131300978;
    
    public static final int user_title_back = 2131300979;
    
    public static final int user_title_layout = 2131300980;
    
    public static final int user_tuijian_layout = 2131300981;
    
    public static final int user_update_dot_tip = 2131300982;
    
    public static final int user_wish_accomplished_layout = 2131300983;
    
    public static final int user_zuji_layout = 2131300984;
    
    public static final int usercenter_notify_dialog_button_left = 2131300985;
    
    public static final int usercenter_notify_dialog_button_right = 2131300986;
    
    public static final int usercenter_notify_dialog_detail = 2131300987;
    
    public static final int usercenter_notify_dialog_line = 2131300988;
    
    public static final int usercenter_notify_dialog_title = 2131300989;
    
    public static final int usercenter_recy = 2131300990;
    
    public static final int username_login_tip = 2131300991;
    
    public static final int username_remember_account = 2131300992;
    
    /**
     * The v2_ names follow the u names and come before v_cart_bottom_divider, because '2' (50) is
     * below '_' (95). This first one takes 2131300993.
     */
    public static final int v2_activity_comment_listview = 2131300993;
    
    public static final int v2_comment_item_append_content_content = 2131300994;
    
    public static final int v2_comment_item_append_pic_scrollview = 2131300995;
    
    public static final int v2_comment_item_append_reply_arrow = 2131300996;
    
    public static final int v2_comment_item_append_reply_content = 2131300997;
    
    public static final int v2_comment_item_append_title = 2131300998;
    
    public static final int v2_comment_item_category_attribute = 2131300999;
    
    public static final int v2_comment_item_category_attribute_content = 2131301000;
    
    public static final int v2_comment_item_content_content = 2131301001;
    
    public static final int v2_comment_item_reply_arrow = 2131301002;
    
    public static final int v2_comment_item_reply_content = 2131301003;
    
    public static final int v2_comment_item_sku = 2131301004;
    
    public static final int v2_comment_lit_item_comment_level = 2131301005;
    
    public static final int v2_comment_lit_item_enter_time = 2131301006;
    
    public static final int v2_comment_lit_item_user_grade = 2131301007;
    
    public static final int v2_comment_lit_item_user_icon = 2131301008;
    
    public static final int v2_comment_lit_item_user_nickname = 2131301009;
    
    public static final int v2_detail_comment_entr = 2131301010;
    
    public static final int v2_detail_comment_entr_desc = 2131301011;
    
    public static final int v2_detail_comment_entr_line = 2131301012;
    
    public static final int v2_detail_comment_entr_num = 2131301013;
    
    public static final int v2_detail_comment_entr_rate = 2131301014;
    
    public static final int v2_detail_header_desc = 2131301015;
    
    public static final int v2_detail_header_img = 2131301016;
    
    public static final int v2_detail_qualitycomment = 2131301017;
    
    public static final int v2_detail_qualitycomment_content = 2131301018;
    
    public static final int v2_detail_qualitycomment_nickname = 2131301019;
    
    public static final int v2_detail_qualitycomment_pics = 2131301020;
    
    public static final int v2_detail_qualitycomment_sku = 2131301021;
    
    public static final int v2_detail_qualitycomment_time = 2131301022;
    
    /**
     * Follows the last v2_ name (2131301022) at 2131301023, since '_' is above '2'.
     */
    public static final int v_cart_bottom_divider = 2131301023;
    
    public static final int v_cart_white_divider = 2131301024;
    
    public static final int v_cart_white_divider_upcoudan = 2131301025;
    
    public static final int v_cate_divider_line = 2131301026;
    
    public static final int v_category_grid_mask = 2131301027;
    
    public static final int v_dialog_divider = 2131301028;
    
    public static final int v_divide_line = 2131301029;
    
    public static final int v_divider = 2131301030;
    
    public static final int v_divider_line = 2131301031;
    
    public static final int v_express_statue_line = 2131301032;
    
    public static final int v_express_statue_line_down = 2131301033;
    
    public static final int v_express_statue_line_up = 2131301034;
    
    public static final int v_line = 2131301035;
    
    public static final int v_mail_address_line = 2131301036;
    
    public static final int v_more_score = 2131301037;
    
    public static final int v_name = 2131301038;
    
    public static final int v_normal_divider_10 = 2131301039;
    
    public static final int v_place_holder_view = 2131301040;
    
    public static final int v_recharge_divider = 2131301041;
    
    public static final int v_right_bound = 2131301042;
    
    public static final int v_right_divider = 2131301043;
    
    public static final int v_right_place_holder = 2131301044;
    
    public static final int v_select_bar = 2131301045;
    
    public static final int v_shop_white_divider = 2131301046;
    
    public static final int v_top_divider = 2131301047;
    
    public static final int v_topic_list = 2131301048;
    
    /**
     * Blank final, set to 2131301049 in the static block. It sits between v_topic_list
     * (2131301048) and vc_layout (2131301050), because '_' is below 'a' and 'a' is below 'c'.
     */
    public static final int validateLoginBtn;
    
    public static final int vc_layout = 2131301050;
    
    public static final int vertical = 2131301051;
    
    public static final int video_loading = 2131301052;
    
    /**
     * view (2131301053) is followed by viewEnd, viewPager and viewStart, ordered by capitals E, P
     * and S. view_animator comes after them at 2131301057.
     */
    public static final int view = 2131301053;
    
    public static final int viewEnd = 2131301054;
    
    public static final int viewPager = 2131301055;
    
    public static final int viewStart = 2131301056;
    
    public static final int view_animator = 2131301057;
    
    public static final int view_bg = 2131301058;
    
    public static final int view_divider = 2131301059;
    
    public static final int view_empty_product_params = 2131301060;
    
    public static final int view_gif = 2131301061;
    
    public static final int view_height = 2131301062;
    
    public static final int view_invisible_for_4115 = 2131301063;
    
    public static final int view_left = 2131301064;
    
    public static final int view_line = 2131301065;
    
    public static final int view_mask = 2131301066;
    
    public static final int view_not_login = 2131301067;
    
    public static final int view_offset_helper = 2131301068;
    
    public static final int view_onclick = 2131301069;
    
    public static final int view_pager = 2131301070;
    
    public static final int view_pager_rl = 2131301071;
    
    public static final int view_phone_login = 2131301072;
    
    public static final int view_right = 2131301073;
    
    public static final int view_search_result_brand_line = 2131301074;
    
    public static final int view_shop_group_time = 2131301075;
    
    public static final int view_sign_ad_container = 2131301076;
    
    public static final int view_sign_login = 2131301077;
    
    public static final int view_sign_not_login = 2131301078;
    
    public static final int view_title_right = 2131301079;
    
    public static final int view_user_login = 2131301080;
    
    public static final int view_warn = 2131301081;
    
    public static final int view_wrap_ertong = 2131301082;
    
    public static final int view_wrap_sp = 2131301083;
    
    public static final int view_wrap_sp_ertong = 2131301084;
    
    public static final int view_wrap_sp_search = 2131301085;
    
    public static final int viewdetail_button = 2131301086;
    
    public static final int viewfinder_view = 2131301087;
    
    /**
     * viewpager (2131301088) is a prefix of viewpager2 (2131301089), so the digit variant follows
     * it directly.
     */
    public static final int viewpager = 2131301088;
    
    public static final int viewpager2 = 2131301089;
    
    public static final int viewstub_advance_notice = 2131301090;
    
    public static final int viewstub_category_selector = 2131301091;
    
    public static final int viewstub_delted_favor_view = 2131301092;
    
    public static final int viewstub_fb_history_nodata = 2131301093;
    
    public static final int viewstub_hot_category_view = 2131301094;
    
    public static final int viewstub_price_gif = 2131301095;
    
    public static final int viewstub_price_gif_left = 2131301096;
    
    public static final int viewstub_price_gif_right = 2131301097;
    
    public static final int visible = 2131301098;
    
    public static final int vp_ad_view_pager = 2131301099;
    
    public static final int vp_advertise = 2131301100;
    
    public static final int vp_main = 2131301101;
    
    public static final int vp_photos = 2131301102;
    
    public static final int vp_viewPager = 2131301103;
    
    public static final int vs_banpin_menu_viewstub = 2131301104;
    
    public static final int vs_brand_BanPinView_viewstub = 2131301105;
    
    public static final int vs_brand_introduce_viewstub = 2131301106;
    
    public static final int vs_coupon_share_viewstub = 2131301107;
    
    public static final int vs_discount_viewstub = 2131301108;
    
    public static final int vs_fake_view = 2131301109;
    
    public static final int vv_play = 2131301110;
    
    public static final int wallet_text = 2131301111;
    
    public static final int wallet_to_red_point = 2131301112;
    
    public static final int warn_view = 2131301113;
    
    public static final int web = 2131301114;
    
    public static final int web_detail = 2131301115;
    
    public static final int web_detail_next = 2131301116;
    
    public static final int web_load_progressbar = 2131301117;
    
    public static final int web_oauth = 2131301118;
    
    public static final int web_rule = 2131301119;
    
    public static final int web_rule_img = 2131301120;
    
    public static final int web_title = 2131301121;
    
    public static final int web_view_lin = 2131301122;
    
    public static final int webview = 2131301123;
    
    public static final int webview_back_layout = 2131301124;
    
    public static final int webviewload_monitor_cancel_point = 2131301125;
    
    public static final int white_bg = 2131301126;
    
    public static final int white_header = 2131301127;
    
    public static final int widgettexttitle = 2131301128;
    
    public static final int winning_fail_ll = 2131301129;
    
    public static final int winning_fail_ll_invisible = 2131301130;
    
    public static final int winning_success_first_line_tv = 2131301131;
    
    public static final int winning_success_ll = 2131301132;
    
    public static final int winning_success_second_line_tv = 2131301133;
    
    public static final int winning_success_third_line_layout = 2131301134;
    
    public static final int winning_success_third_line_left = 2131301135;
    
    public static final int winning_success_third_line_mid = 2131301136;
    
    public static final int winning_success_third_line_right = 2131301137;
    
    public static final int wish_accomplished_number = 2131301138;
    
    public static final int wish_des = 2131301139;
    
    public static final int wish_dialog = 2131301140;
    
    public static final int wish_dialog_cancel_btn = 2131301141;
    
    public static final int wish_dialog_confirm_btn = 2131301142;
    
    public static final int wish_dialog_content = 2131301143;
    
    public static final int wish_dialog_line = 2131301144;
    
    public static final int wish_dialog_title = 2131301145;
    
    public static final int wish_dialog_title_line = 2131301146;
    
    public static final int wish_dialog_v_line = 2131301147;
    
    public static final int wish_footer_viewstub = 2131301148;
    
    public static final int withText = 2131301149;
    
    public static final int withinBounds = 2131301150;
    
    public static final int woman = 2131301151;
    
    public static final int worm = 2131301152;
    
    public static final int worth_search_item = 2131301153;
    
    public static final int wrap = 2131301154;
    
    public static final int wrap_content = 2131301155;
    
    public static final int wuliu_rl = 2131301156;
    
    public static final int wuliu_tv = 2131301157;
    
    public static final int wv_full_warn_view = 2131301158;
    
    public static final int wv_load_status_view = 2131301159;
    
    public static final int wv_loading_view = 2131301160;
    
    public static final int wv_part_warn_view = 2131301161;
    
    public static final int wv_warn_view = 2131301162;
    
    public static final int xby_dialog_access = 2131301163;
    
    public static final int xby_dialog_deny = 2131301164;
    
    public static final int xgpush = 2131301165;
    
    public static final int xieby_dialog_close = 2131301166;
    
    public static final int yes = 2131301167;
    
    public static final int yes_btn = 2131301168;
    
    public static final int youpin_icon = 2131301169;
    
    public static final int youpinhui = 2131301170;
    
    public static final int zhe = 2131301171;
    
    public static final int zhe_footer_view = 2131301172;
    
    public static final int zhe_logo_top = 2131301173;
    
    public static final int zhe_price = 2131301174;
    
    public static final int zhe_top_layout = 2131301175;
    
    public static final int zherelative = 2131301176;
    
    public static final int zhi_go_search = 2131301177;
    
    public static final int zhi_sort_more_frag = 2131301178;
    
    public static final int zhi_sort_one_frag = 2131301179;
    
    /**
     * Highest value in the table. It is 16182467 below Integer.MAX_VALUE (2147483647), so every
     * value here fits in an int without overflow.
     */
    public static final int zuji_number = 2131301180;

    static {
        // Runs once, when the JVM initializes ViewIds4, and is the only place the 35 blank finals
        // get their values. Each must be assigned exactly once here, or the class does not
        // compile. Reading a literal field such as ALT from another class does not load this class
        // at all, because the value was copied in at compile time.
        cancel = 2131296623;
        cancelLoginBtn = 2131296625;
        // The three day values, 2131296858 to 2131296860, are assigned in their sorted place here.
        // They lie in the span skipped between 2131296717 and 2131297146.
        day1Tv = 2131296858;
        day2Tv = 2131296859;
        dayStrTv = 2131296860;
        // The assignments run in character order of the names, so each value is higher than the
        // one before. Here 2131296860 is followed by 2131297296.
        dotSecondTv = 2131297296;
        hour1Tv = 2131297548;
        hour2Tv = 2131297549;
        // Five consecutive values, 2131298144 to 2131298148, one per name in the order they are
        // declared.
        jumpAuthorize = 2131298144;
        jumpJd = 2131298145;
        jumpLogin = 2131298146;
        jumpPdd = 2131298147;
        jumpTaobao = 2131298148;
        loginBtn = 2131298592;
        min1Tv = 2131298727;
        min2Tv = 2131298728;
        // Nine consecutive values, 2131298875 to 2131298883, matching the nine declarations in
        // character order.
        openAnyLinkBtn = 2131298875;
        openCart = 2131298876;
        openNav = 2131298877;
        openNavH5 = 2131298878;
        openOrder = 2131298879;
        openSearchH5 = 2131298880;
        openSearchPage = 2131298881;
        openSkuBtn = 2131298882;
        openSkuH5 = 2131298883;
        pdd_head_authorize_layout = 2131298990;
        pdd_head_login_layout = 2131298991;
        // Here the values jump from 2131298991 to 2131299627, following the gap between the names
        // in sort order.
        search_now = 2131299627;
        second1Tv = 2131299636;
        second2Tv = 2131299637;
        secondStrTv = 2131299639;
        // Single value, 2131299896, that closes the one-slot gap between tab_top_view and tag2_tv.
        tabs = 2131299896;
        tv_ensure = 2131300377;
        tv_password_content = 2131300653;
        // Last and highest assignment, 2131301049. It completes the 35 blank finals.
        validateLoginBtn = 2131301049;
    }
}
