/*
 * Maps 1297 names to distinct int values, each a public static final field with a literal
 * initializer, inside one final class that has no methods and no mutable state. The declarations
 * run in ASCII order of their names, capitals before lower case, and every value is larger than
 * the one declared just before it, from 2131296257 up to 2131301174. Each initializer is a
 * constant expression, so the Java compiler copies the number into every class that reads the
 * field. Callers therefore keep the numbers they were compiled with until they are recompiled, and
 * reading one of these fields does not by itself load or initialize this class.
 */
package unnamed;

/**
 * Being final, the class cannot be extended, and since every member is static a read needs no
 * instance: ViewIdResources.title yields 2131300041 directly. The span from the smallest value to
 * the largest is 2131301174 - 2131296257 = 4917, so the range covers 4918 integers, of which 1297
 * are assigned here; the rest fall in gaps between neighbouring fields.
 */
public final class ViewIdResources {

    /**
     * The eight upper-case names come first because ASCII capitals (65 to 90) sort before
     * lower-case letters (97 to 122): BOTTOM_END starts with 'B' = 66, while the first lower-case
     * name, accelerate, starts with 'a' = 97. This field also holds the smallest value in the
     * class, 2131296257, so no field here is below it.
     */
    public static final int BOTTOM_END = 2131296257;

    /**
     * BOTTOM_END precedes BOTTOM_START because 'E' (69) sorts before 'S' (83), and their values
     * follow the same order, 2131296257 then 2131296258; throughout the class, value order tracks
     * this character order rather than anything the words mean.
     */
    public static final int BOTTOM_START = 2131296258;

    /**
     * No field holds 2131296259 through 2131296266, so the step up from BOTTOM_START is 9 rather
     * than 1. Values rise with name order but are not packed, so a neighbour's value cannot be
     * predicted by adding one to the previous field.
     */
    public static final int NO_DEBUG = 2131296267;

    /**
     * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS take 2131296270, 2131296271 and 2131296272, ordered by
     * the characters after SHOW_ ('A', then "PA" before "PR"). The jump from NO_DEBUG at
     * 2131296267 leaves 2131296268 and 2131296269 without a field.
     */
    public static final int SHOW_ALL = 2131296270;

    public static final int SHOW_PATH = 2131296271;

    public static final int SHOW_PROGRESS = 2131296272;

    /**
     * TOP_END (2131296274) and TOP_START (2131296275) close the upper-case block; 2131296273 lies
     * between SHOW_PROGRESS and this field with no name attached in this class.
     */
    public static final int TOP_END = 2131296274;

    public static final int TOP_START = 2131296275;

    /**
     * First lower-case name. The value 2131296276, between TOP_START (2131296275) and this field
     * (2131296277), belongs to no field here, which is one more example of the small gaps
     * scattered through the table.
     */
    public static final int accelerate = 2131296277;

    /**
     * "accessibility_a" sorts before "accessibility_c", so this single entry takes 2131296278,
     * directly ahead of the 32-entry custom-action block that follows it without a gap.
     */
    public static final int accessibility_action_clickable_span = 2131296278;

    /**
     * The 32 custom-action fields hold the consecutive values 2131296279 through 2131296310, but
     * they are ordered as strings, not as numbers: _0, _1, _10 to _19, _2, _20 to _29, _3, _30,
     * _31, then _4 to _9. So the value of action_n equals action_0 + n only for n = 0 and 1; for n
     * = 2 the sum gives 2131296281, which is _10's value, while _2 actually holds 2131296291.
     */
    public static final int accessibility_custom_action_0 = 2131296279;

    /**
     * _1 sits directly before _10 because "_1" is a prefix of "_10", and a shorter prefix sorts
     * first; that is why _1 gets 2131296280 and _10 gets 2131296281.
     */
    public static final int accessibility_custom_action_1 = 2131296280;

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
     * _2 lands after _19 because its first suffix digit '2' (50) is greater than '1' (49); its
     * value is 2131296279 + 12 = 2131296291, with the ten entries _10 to _19 sitting between _1
     * and it.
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
     * _3 follows _29 and precedes _30 and _31, so its value is 2131296279 + 23 = 2131296302 rather
     * than the 2131296282 a numeric order would give.
     */
    public static final int accessibility_custom_action_3 = 2131296302;

    public static final int accessibility_custom_action_30 = 2131296303;

    public static final int accessibility_custom_action_31 = 2131296304;

    public static final int accessibility_custom_action_4 = 2131296305;

    public static final int accessibility_custom_action_5 = 2131296306;

    public static final int accessibility_custom_action_6 = 2131296307;

    public static final int accessibility_custom_action_7 = 2131296308;

    public static final int accessibility_custom_action_8 = 2131296309;

    /**
     * _9 ends the block at 2131296310, and 2131296310 - 2131296279 = 31, so the 32 names fill the
     * run with no value skipped; the next field, action0, continues at 2131296311.
     */
    public static final int accessibility_custom_action_9 = 2131296310;

    /**
     * action0 sorts ahead of action_bar because '0' (48) is lower than '_' (95), so the digit form
     * takes 2131296311 and the underscore names follow from 2131296312.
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
     * actions closes a run of 19 consecutive values, 2131296311 through 2131296329, that starts at
     * action0; the next field, activity_chooser_view_content, jumps to 2131296334, leaving four
     * values without a name.
     */
    public static final int actions = 2131296329;

    public static final int activity_chooser_view_content = 2131296334;

    public static final int activity_main = 2131296335;

    public static final int activity_recycle_view_test = 2131296337;

    public static final int add = 2131296341;

    public static final int advance_notice_layout = 2131296356;

    public static final int afterDescendants = 2131296357;

    public static final int alertTitle = 2131296372;

    /**
     * The nineteen names beginning ali_auth_ fill 2131296373 through 2131296391 with no gap,
     * ordered character by character, so ali_auth_nqrview (2131296374) precedes
     * ali_auth_nqrview_error_main (2131296375) because it is a prefix of it.
     */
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
     * aligned comes after the whole ali_auth_ block, even though both start with "ali", because
     * the fourth characters compare '_' (95) against 'g' (103); its value 2131296392 follows
     * ali_auth_webview's 2131296391 directly.
     */
    public static final int aligned = 2131296392;

    public static final int all = 2131296393;

    /**
     * all is 2131296393 and all_buy_ll is 2131296395; 2131296394 has no field here, a one-value
     * gap inside an otherwise alphabetical run.
     */
    public static final int all_buy_ll = 2131296395;

    public static final int all_buy_recycler_view = 2131296396;

    public static final int all_categary_text_tv = 2131296397;

    public static final int all_category_bottom_line = 2131296400;

    public static final int allowBtn = 2131296404;

    public static final int always = 2131296407;

    public static final int alwaysScroll = 2131296408;

    public static final int animateToEnd = 2131296409;

    public static final int animateToStart = 2131296410;

    public static final int answers_tv = 2131296412;

    /**
     * antiAttack_webview (2131296413) and anti_attack_webview (2131296414) are two separate fields
     * with different values; picking the wrong spelling gives a different number, and the
     * camel-case form sorts first because 'A' (65) is below '_' (95).
     */
    public static final int antiAttack_webview = 2131296413;

    public static final int anti_attack_webview = 2131296414;

    public static final int anyRtl = 2131296415;

    public static final int arrowImg = 2131296418;

    public static final int asConfigured = 2131296419;

    public static final int async = 2131296422;

    public static final int auto = 2131296425;

    public static final int autoComplete = 2131296426;

    public static final int autoCompleteToEnd = 2131296427;

    public static final int autoCompleteToStart = 2131296428;

    /**
     * backImg jumps to 2131296438 from autoCompleteToStart's 2131296428, a step of 10; no field in
     * this class holds any of the nine values in between.
     */
    public static final int backImg = 2131296438;

    public static final int back_num = 2131296443;

    public static final int back_rl = 2131296444;

    public static final int back_top = 2131296445;

    public static final int banner2_image = 2131296448;

    public static final int banner_comment_ll = 2131296449;

    public static final int banner_comment_tv = 2131296450;

    public static final int banner_view = 2131296455;

    public static final int banner_viewpager = 2131296459;

    public static final int base_bottom = 2131296461;

    public static final int base_title_bar = 2131296462;

    public static final int baseline = 2131296463;

    public static final int beforeDescendants = 2131296464;

    public static final int beginning = 2131296465;

    public static final int big = 2131296470;

    public static final int bitmap = 2131296472;

    public static final int blocking = 2131296474;

    public static final int blocksDescendants = 2131296475;

    public static final int both = 2131296476;

    public static final int bottom = 2131296477;

    public static final int bottom_divider = 2131296482;

    public static final int bottom_line = 2131296485;

    public static final int bottom_ll = 2131296486;

    public static final int bounce = 2131296489;

    public static final int brand_coupon_layout = 2131296499;

    public static final int brand_sell_info = 2131296526;

    /**
     * btnReload (2131296536) precedes btn_back (2131296548) because 'R' (82) sorts below '_' (95);
     * the twelve values between them belong to no field here.
     */
    public static final int btnReload = 2131296536;

    public static final int btn_back = 2131296548;

    public static final int btn_back_line = 2131296549;

    public static final int btn_buy = 2131296551;

    public static final int btn_buy_pin = 2131296552;

    public static final int btn_buy_single = 2131296553;

    public static final int btn_close_now = 2131296559;

    public static final int btn_go_home = 2131296567;

    public static final int btn_n = 2131296577;

    public static final int btn_open_now = 2131296580;

    public static final int btn_p = 2131296582;

    public static final int btn_remind = 2131296588;

    public static final int btn_same = 2131296590;

    public static final int btn_use = 2131296597;

    public static final int button = 2131296603;

    public static final int buttonLayout = 2131296604;

    public static final int buttonPanel = 2131296605;

    public static final int buy_layout = 2131296616;

    public static final int bvp_layout_indicator = 2131296617;

    /**
     * Four similar names hold four different values: cancelBtn 2131296624, cancel_action
     * 2131296626, cancel_btn 2131296627 and cancel_button 2131296628. cancel_btn precedes
     * cancel_button because after "cancel_bt" the characters 'n' (110) and 'u' (117) decide the
     * order.
     */
    public static final int cancelBtn = 2131296624;

    public static final int cancel_action = 2131296626;

    public static final int cancel_btn = 2131296627;

    public static final int cancel_button = 2131296628;

    public static final int category_btn = 2131296646;

    public static final int category_float = 2131296652;

    /**
     * cb_check_box (2131296679), check_box (2131296701) and checkbox (2131296707) are distinct
     * constants; check_box sorts before checkbox because '_' (95) is lower than 'b' (98), and
     * check_box_layout (2131296702) slots right after check_box as its prefix extension.
     */
    public static final int cb_check_box = 2131296679;

    public static final int center = 2131296689;

    public static final int centerCrop = 2131296690;

    public static final int centerInside = 2131296691;

    /**
     * The name centet_vertical is used as written; it follows centerInside (2131296691) because
     * the sixth characters compare 'r' (114) against 't' (116), and its value 2131296697 leaves
     * 2131296692 to 2131296696 without a field.
     */
    public static final int centet_vertical = 2131296697;

    public static final int chain = 2131296698;

    public static final int check_box = 2131296701;

    public static final int check_box_layout = 2131296702;

    public static final int check_no_notice = 2131296706;

    public static final int checkbox = 2131296707;

    public static final int checked = 2131296709;

    public static final int checkmark = 2131296710;

    public static final int chip = 2131296728;

    /**
     * chip1, chip2 and chip3 hold the consecutive values 2131296729 to 2131296731. With
     * single-digit suffixes, string order matches numeric order, so chipN = 2131296728 + N holds
     * for these three; chip_group (2131296732) follows because '3' (51) sorts below '_' (95).
     */
    public static final int chip1 = 2131296729;

    public static final int chip2 = 2131296730;

    public static final int chip3 = 2131296731;

    public static final int chip_group = 2131296732;

    public static final int chronometer = 2131296735;

    public static final int circle = 2131296736;

    public static final int city_hot_container = 2131296737;

    public static final int city_name = 2131296738;

    public static final int city_name_current = 2131296739;

    public static final int city_name_locate_fail = 2131296740;

    public static final int city_name_located = 2131296741;

    public static final int city_name_locating = 2131296742;

    public static final int city_name_locating_view = 2131296743;

    public static final int city_section_title = 2131296744;

    public static final int city_tv = 2131296745;

    public static final int clear_text = 2131296751;

    public static final int clickIn = 2131296752;

    public static final int clickOut = 2131296753;

    public static final int close = 2131296757;

    public static final int closeImg = 2131296758;

    public static final int close_btn = 2131296759;

    public static final int collapseActionView = 2131296761;

    public static final int color = 2131296765;

    /**
     * The com_alibc_ entry (2131296766) sorts before the com_taobao_ entries because 'a' precedes
     * 't', and together they fill 2131296766 to 2131296772 without a gap, the title-bar names
     * ordered by suffix.
     */
    public static final int com_alibc_auth_progressbar = 2131296766;

    public static final int com_taobao_nb_sdk_web_view_title_bar = 2131296767;

    public static final int com_taobao_nb_sdk_web_view_title_bar_back_button = 2131296768;

    public static final int com_taobao_nb_sdk_web_view_title_bar_close_button = 2131296769;

    public static final int com_taobao_nb_sdk_web_view_title_bar_title = 2131296770;

    public static final int com_taobao_nb_sdk_webview_click = 2131296771;

    public static final int com_taobao_tae_sdk_web_view_title_bar = 2131296772;

    public static final int comment_tag = 2131296773;

    public static final int comment_view = 2131296775;

    public static final int commit = 2131296776;

    public static final int confirm_btn = 2131296782;

    /**
     * confirm_btn (2131296782) and confirm_button (2131296783) are adjacent but distinct, decided
     * by 'n' against 'u' after "confirm_bt", the same pattern as cancel_btn and cancel_button.
     */
    public static final int confirm_button = 2131296783;

    public static final int container = 2131296788;

    /**
     * content (2131296797), contentPanel (2131296798), contentView (2131296799), content_comment
     * (2131296800) and content_view (2131296805) are five separate values; capitals 'P' (80) and
     * 'V' (86) sort before '_' (95), which is why both camel-case forms precede every underscore
     * form.
     */
    public static final int content = 2131296797;

    public static final int contentPanel = 2131296798;

    public static final int contentView = 2131296799;

    public static final int content_comment = 2131296800;

    public static final int content_ll = 2131296803;

    public static final int content_tv = 2131296804;

    public static final int content_view = 2131296805;

    public static final int coordinator = 2131296807;

    public static final int cornerImg = 2131296808;

    public static final int corner_icon_iv = 2131296810;

    public static final int cos = 2131296811;

    public static final int count_down_view = 2131296813;

    /**
     * count_down_view_t16_left comes before count_down_view_t2 because the strings are compared at
     * "t1" against "t2", not as the numbers 16 and 2, so the t16 pair takes 2131296814 and
     * 2131296815 and t2 follows at 2131296816.
     */
    public static final int count_down_view_t16_left = 2131296814;

    public static final int count_down_view_t16_right = 2131296815;

    public static final int count_down_view_t2 = 2131296816;

    public static final int count_down_view_t3_left = 2131296817;

    public static final int count_down_view_t3_right = 2131296818;

    public static final int count_down_view_t5_left = 2131296819;

    public static final int countdown = 2131296821;

    public static final int coupon_content_ll = 2131296824;

    public static final int coupon_ll = 2131296827;

    public static final int cover = 2131296831;

    public static final int cpc_coupon_text = 2131296832;

    public static final int cpc_coupon_text_layout = 2131296833;

    public static final int cur_layout = 2131296841;

    public static final int cur_price = 2131296842;

    public static final int custom = 2131296843;

    public static final int customPanel = 2131296844;

    public static final int cut = 2131296852;

    public static final int dash = 2131296853;

    public static final int data_title = 2131296854;

    public static final int date_picker_actions = 2131296855;

    public static final int date_tv = 2131296856;

    public static final int deal_img = 2131296872;

    public static final int deal_list_price = 2131296873;

    public static final int deal_price = 2131296877;

    public static final int deal_rl = 2131296880;

    public static final int deal_title = 2131296881;

    public static final int decelerate = 2131296890;

    public static final int decelerateAndComplete = 2131296891;

    public static final int decor_content_parent = 2131296895;

    public static final int defaultPosition = 2131296898;

    public static final int default_activity_button = 2131296899;

    public static final int delete_iv = 2131296901;

    public static final int deleted_deal_view = 2131296902;

    public static final int deltaRelative = 2131296926;

    public static final int design_bottom_sheet = 2131296929;

    public static final int design_menu_item_action_area = 2131296930;

    public static final int design_menu_item_action_area_stub = 2131296931;

    public static final int design_menu_item_text = 2131296932;

    public static final int design_navigation_view = 2131296933;

    /**
     * The value jumps from design_navigation_view at 2131296933 to 2131297043, a difference of
     * 110, the widest step in this part of the table; no field here holds the 109 values in
     * between.
     */
    public static final int detail_colorgallary_recy = 2131297043;

    public static final int detail_popu_item_img = 2131297131;

    public static final int detail_popu_item_layout = 2131297132;

    public static final int detail_popu_item_point = 2131297133;

    public static final int detail_popu_item_text = 2131297134;

    public static final int detail_popu_tag_container_con = 2131297135;

    public static final int detail_popu_tag_container_head = 2131297136;

    public static final int detail_questions_line = 2131297171;

    public static final int detail_recommend_sellout_layer = 2131297178;

    public static final int detail_recommend_sellout_textview = 2131297179;

    public static final int detail_tab_f = 2131297204;

    /**
     * dialog_content (2131297271) sits 67 above detail_tab_f (2131297204); dialog_context at
     * 2131297273 is a separate constant whose name differs only in the final letters.
     */
    public static final int dialog_content = 2131297271;

    public static final int dialog_context = 2131297273;

    public static final int dialog_message = 2131297275;

    public static final int dialog_upgrade_title = 2131297280;

    public static final int disableHome = 2131297285;

    public static final int disabled = 2131297286;

    public static final int divider = 2131297290;

    public static final int down_img = 2131297299;

    public static final int down_pb = 2131297300;

    public static final int down_tv = 2131297301;

    public static final int dragDown = 2131297303;

    public static final int dragLeft = 2131297304;

    public static final int dragRight = 2131297305;

    public static final int dragUp = 2131297306;

    public static final int drop = 2131297307;

    public static final int dropdown_menu = 2131297308;

    public static final int easeIn = 2131297311;

    public static final int easeInOut = 2131297312;

    public static final int easeOut = 2131297313;

    public static final int edit_query = 2131297328;

    public static final int empty_img = 2131297342;

    public static final int empty_tv = 2131297343;

    public static final int empty_view = 2131297344;

    /**
     * The seven names starting with "end" occupy 2131297347 through 2131297353 consecutively;
     * end_no_more precedes end_notata because, after "end_no", '_' (95) sorts below 't' (116).
     */
    public static final int end = 2131297347;

    public static final int end_favor_suggest = 2131297348;

    public static final int end_no_click_load_more = 2131297349;

    public static final int end_no_more = 2131297350;

    public static final int end_notata = 2131297351;

    public static final int end_padder = 2131297352;

    public static final int end_viewstub = 2131297353;

    public static final int etScheme = 2131297361;

    public static final int et_first = 2131297367;

    public static final int et_search = 2131297371;

    public static final int expand_activities_button = 2131297380;

    public static final int expanded_menu = 2131297381;

    public static final int express_content = 2131297384;

    public static final int fade = 2131297385;

    public static final int fill = 2131297395;

    public static final int filled = 2131297398;

    /**
     * fire_1 to fire_5 take 2131297399 to 2131297403, one apart, so fire_N = 2131297398 + N holds
     * for all five; that only works because no suffix reaches two digits.
     */
    public static final int fire_1 = 2131297399;

    public static final int fire_2 = 2131297400;

    public static final int fire_3 = 2131297401;

    public static final int fire_4 = 2131297402;

    public static final int fire_5 = 2131297403;

    public static final int firstStrong = 2131297404;

    public static final int fitBottomStart = 2131297405;

    public static final int fitCenter = 2131297406;

    public static final int fitEnd = 2131297407;

    public static final int fitStart = 2131297408;

    /**
     * fitXY takes 2131297410 while fitStart holds 2131297408; the value 2131297409 in between has
     * no field in this class, and fitStart precedes fitXY because 'S' (83) is below 'X' (88).
     */
    public static final int fitXY = 2131297410;

    public static final int fixed = 2131297412;

    public static final int fl_content = 2131297415;

    public static final int flip = 2131297427;

    public static final int floating = 2131297433;

    public static final int focusCrop = 2131297436;

    public static final int footer = 2131297437;

    public static final int footer_loading_layout = 2131297438;

    public static final int footer_no_more_layout = 2131297439;

    public static final int footer_wish_btn = 2131297440;

    public static final int forever = 2131297442;

    public static final int frameLayout = 2131297446;

    public static final int ghost_view = 2131297472;

    public static final int ghost_view_holder = 2131297473;

    public static final int gif = 2131297474;

    public static final int gird = 2131297475;

    public static final int giv_bg = 2131297476;

    public static final int glide_custom_view_target_tag = 2131297477;

    public static final int global_loading_container = 2131297478;

    public static final int global_loading_view = 2131297479;

    public static final int gone = 2131297482;

    public static final int gravity = 2131297491;

    public static final int grid = 2131297492;

    public static final int gridSwitch = 2131297493;

    public static final int grid_price_performance_title = 2131297497;

    public static final int group_divider = 2131297500;

    public static final int group_grid_layout = 2131297501;

    public static final int group_sales_number_content_ll = 2131297502;

    public static final int group_sales_number_ll = 2131297503;

    public static final int gtweb_container = 2131297505;

    public static final int gv_category = 2131297510;

    public static final int hardware = 2131297515;

    public static final int head = 2131297521;

    public static final int header = 2131297522;

    public static final int high = 2131297533;

    public static final int higher = 2131297534;

    public static final int highlight = 2131297535;

    public static final int home = 2131297536;

    public static final int homeAsUp = 2131297537;

    public static final int honorRequest = 2131297541;

    public static final int horizontal = 2131297542;

    public static final int hot_category = 2131297545;

    public static final int ib_favorite = 2131297553;

    public static final int ib_showkefu = 2131297554;

    public static final int icon = 2131297555;

    public static final int icon_container = 2131297557;

    public static final int icon_for_special = 2131297558;

    public static final int icon_for_special_grid = 2131297559;

    public static final int icon_for_special_list = 2131297560;

    public static final int icon_group = 2131297561;

    public static final int icon_history = 2131297562;

    public static final int icon_iv = 2131297564;

    public static final int icon_layout = 2131297565;

    public static final int icon_left_top = 2131297566;

    public static final int icon_url = 2131297570;

    public static final int id_add_cart = 2131297571;

    public static final int id_bottom_layout = 2131297574;

    public static final int id_buy = 2131297575;

    public static final int id_close = 2131297577;

    public static final int id_image_pager = 2131297595;

    public static final int id_image_pager_rl = 2131297596;

    public static final int id_label = 2131297600;

    public static final int id_main_layout = 2131297604;

    public static final int id_num = 2131297622;

    public static final int id_num_add = 2131297623;

    public static final int id_num_layout = 2131297624;

    public static final int id_num_minus = 2131297625;

    public static final int id_ok = 2131297626;

    public static final int id_price = 2131297628;

    public static final int id_product_image = 2131297629;

    public static final int id_product_layout = 2131297630;

    public static final int id_properties = 2131297631;

    public static final int id_ptr_loading_image = 2131297632;

    public static final int id_ptr_pull_image = 2131297633;

    public static final int id_root_layout = 2131297635;

    public static final int id_scroll_header = 2131297636;

    public static final int id_scroll_layout = 2131297637;

    public static final int id_scroll_view = 2131297638;

    public static final int id_selected = 2131297641;

    public static final int id_stock = 2131297644;

    public static final int id_t14_layout = 2131297647;

    public static final int id_title_layout = 2131297652;

    public static final int id_top_layout = 2131297657;

    public static final int idc_ad_indicator = 2131297663;

    public static final int ifContentScrolls = 2131297670;

    public static final int ifRoom = 2131297671;

    public static final int ignore = 2131297672;

    public static final int ignoreRequest = 2131297673;

    public static final int image = 2131297682;

    public static final int image_grid = 2131297694;

    public static final int image_iv = 2131297696;

    public static final int image_ll = 2131297697;

    /**
     * The five image_native_template_t1_item fields run 2131297700 to 2131297704, so itemN =
     * 2131297699 + N for N from 1 to 5; the layer_ and tv_ families with the same stem use
     * different bases and strides.
     */
    public static final int image_native_template_t1_item1 = 2131297700;

    public static final int image_native_template_t1_item2 = 2131297701;

    public static final int image_native_template_t1_item3 = 2131297702;

    public static final int image_native_template_t1_item4 = 2131297703;

    public static final int image_native_template_t1_item5 = 2131297704;

    public static final int image_share_dialog_close = 2131297705;

    public static final int img = 2131297709;

    /**
     * img_1 to img_5 hold 2131297715 to 2131297719, giving img_N = 2131297714 + N; img_back
     * (2131297724) follows the digits because any digit sorts below 'b'.
     */
    public static final int img_1 = 2131297715;

    public static final int img_2 = 2131297716;

    public static final int img_3 = 2131297717;

    public static final int img_4 = 2131297718;

    public static final int img_5 = 2131297719;

    public static final int img_back = 2131297724;

    public static final int img_banner = 2131297727;

    public static final int img_close = 2131297743;

    public static final int img_cover = 2131297746;

    public static final int img_deal_oos = 2131297748;

    public static final int img_group = 2131297761;

    public static final int img_group_more = 2131297762;

    public static final int img_icon = 2131297765;

    public static final int img_layout = 2131297767;

    public static final int img_main_bg = 2131297770;

    public static final int img_name = 2131297776;

    public static final int img_native_template_t6_item = 2131297777;

    public static final int img_native_template_t6_item_type2 = 2131297778;

    public static final int img_start_ad = 2131297805;

    public static final int img_state = 2131297806;

    public static final int img_stats_cancel = 2131297807;

    public static final int img_t7 = 2131297808;

    public static final int include_pic_view = 2131297821;

    public static final int indicator = 2131297822;

    public static final int info = 2131297824;

    public static final int inherit = 2131297825;

    public static final int insideInset = 2131297826;

    public static final int insideOverlay = 2131297827;

    public static final int invisible = 2131297839;

    public static final int italic = 2131297843;

    public static final int item_bottom_line = 2131297846;

    public static final int item_container = 2131297847;

    public static final int item_deal_img = 2131297849;

    public static final int item_icon = 2131297852;

    public static final int item_img_layout = 2131297855;

    public static final int item_label = 2131297857;

    public static final int item_label_red_point = 2131297858;

    public static final int item_layout = 2131297859;

    public static final int item_tab_1_color_text = 2131297863;

    public static final int item_tab_1_layout = 2131297864;

    public static final int item_tab_1_text = 2131297865;

    public static final int item_tab_2_color_text = 2131297866;

    public static final int item_tab_2_layout = 2131297867;

    public static final int item_tab_2_text = 2131297868;

    public static final int item_tab_3_color_text = 2131297869;

    public static final int item_tab_3_layout = 2131297870;

    public static final int item_tab_3_text = 2131297871;

    public static final int item_text = 2131297873;

    public static final int item_touch_helper_previous_elevation = 2131297876;

    public static final int iv_baby_remove = 2131297884;

    public static final int iv_banner = 2131297888;

    public static final int iv_bottom = 2131297889;

    public static final int iv_caceled = 2131297895;

    public static final int iv_category_up_down = 2131297902;

    public static final int iv_common_pic = 2131297913;

    public static final int iv_deal_status_will_start = 2131297930;

    public static final int iv_first = 2131297947;

    public static final int iv_guide = 2131297965;

    public static final int iv_hide = 2131297967;

    public static final int iv_hint = 2131297968;

    public static final int iv_image = 2131297981;

    public static final int iv_left = 2131298003;

    public static final int iv_left_icon = 2131298005;

    public static final int iv_left_top = 2131298007;

    public static final int iv_logo = 2131298014;

    public static final int iv_off = 2131298031;

    public static final int iv_on = 2131298032;

    public static final int iv_pager = 2131298038;

    public static final int iv_right = 2131298070;

    public static final int iv_search = 2131298075;

    public static final int iv_second = 2131298076;

    public static final int iv_second_right = 2131298077;

    public static final int iv_show = 2131298087;

    public static final int iv_skip = 2131298089;

    public static final int iv_super_brand = 2131298091;

    public static final int iv_switch_model = 2131298092;

    public static final int iv_top_tab = 2131298099;

    public static final int iv_update = 2131298104;

    public static final int iv_verify = 2131298127;

    /**
     * The three jd_dialog_jump_jd_ fields take 2131298136 to 2131298138 in the order bottom,
     * close, top, which is simply alphabetical; the pdd_dialog_jump_pdd_ fields below follow the
     * same suffix order at 2131298987 to 2131298989.
     */
    public static final int jd_dialog_jump_jd_bottom = 2131298136;

    public static final int jd_dialog_jump_jd_close = 2131298137;

    public static final int jd_dialog_jump_jd_top = 2131298138;

    public static final int jumpToEnd = 2131298149;

    public static final int jumpToStart = 2131298150;

    public static final int kepler_dialog_content = 2131298151;

    public static final int kepler_dialog_message = 2131298152;

    public static final int kepler_negativeButton = 2131298153;

    public static final int kepler_positiveButton = 2131298154;

    /**
     * lLayout_content sorts ahead of labeled because the second characters compare 'L' (76)
     * against 'a' (97), so a capital inside a name can move it ahead of longer lower-case
     * neighbours; sLayout_content before sale_num follows the same rule.
     */
    public static final int lLayout_content = 2131298156;

    public static final int labeled = 2131298158;

    public static final int labels_layout = 2131298162;

    public static final int largeLabel = 2131298164;

    public static final int lay_btn = 2131298173;

    public static final int lay_check_box_not_notice = 2131298174;

    public static final int layer = 2131298188;

    public static final int layerTitleBar = 2131298190;

    public static final int layer_add = 2131298191;

    public static final int layer_brand_tip_layout = 2131298192;

    public static final int layer_detail_jump_top = 2131298200;

    public static final int layer_native_template_t1_hsv = 2131298220;

    /**
     * From layer_native_template_t1_hsv (2131298220) to layer_native_template_t6_hsv (2131298231)
     * the values are consecutive, with each itemN immediately followed by itemN_in. That gives
     * itemN = 2131298219 + 2N and itemN_in = 2131298220 + 2N; for N = 3 this is 2131298225 and
     * 2131298226, matching the fields.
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

    public static final int layer_search_page_title_backandedt = 2131298244;

    public static final int layer_searchnodatefooterview_tv = 2131298253;

    public static final int layer_searchpage_base_title_bar = 2131298254;

    public static final int layer_t7_main = 2131298257;

    public static final int layer_webview_image_dialog = 2131298260;

    public static final int layout = 2131298261;

    /**
     * layout_1 to layout_4 hold 2131298262 to 2131298265, and layout_all continues at 2131298266
     * because digits sort below letters; layout_close then jumps to 2131298273.
     */
    public static final int layout_1 = 2131298262;

    public static final int layout_2 = 2131298263;

    public static final int layout_3 = 2131298264;

    public static final int layout_4 = 2131298265;

    public static final int layout_all = 2131298266;

    public static final int layout_close = 2131298273;

    public static final int layout_content = 2131298275;

    public static final int layout_deal = 2131298278;

    public static final int layout_deal_bottom_layout = 2131298279;

    public static final int layout_item = 2131298287;

    public static final int layout_more = 2131298291;

    public static final int layout_price = 2131298292;

    public static final int layout_pro_check = 2131298293;

    public static final int layout_pro_deliver = 2131298294;

    /**
     * The name layout_pro_retrun is used as spelled; its value 2131298295 is unrelated to
     * pro_return's 2131299082, and the two are separate constants despite the similar stems.
     */
    public static final int layout_pro_retrun = 2131298295;

    public static final int layout_pro_subsidy = 2131298296;

    public static final int layout_quan = 2131298301;

    public static final int layout_sku = 2131298311;

    public static final int layout_title = 2131298314;

    public static final int layout_top = 2131298317;

    public static final int layout_upgrade_app = 2131298319;

    public static final int left = 2131298323;

    public static final int left_icon_layout = 2131298329;

    public static final int left_l = 2131298330;

    public static final int left_pic = 2131298333;

    public static final int left_r = 2131298334;

    public static final int letter_view = 2131298337;

    /**
     * line1 is 2131298342 and line3 is 2131298343, consecutive values although no field named
     * line2 exists here, so the digit in a name says nothing about the value.
     */
    public static final int line1 = 2131298342;

    public static final int line3 = 2131298343;

    public static final int linear = 2131298351;

    public static final int list = 2131298357;

    public static final int listMode = 2131298358;

    public static final int list_dropdown = 2131298360;

    public static final int list_folder = 2131298362;

    public static final int list_folder_layout = 2131298363;

    public static final int list_folder_layout_mask = 2131298364;

    public static final int list_item = 2131298369;

    public static final int list_item_similar_btn = 2131298370;

    public static final int list_price_performance_title = 2131298375;

    public static final int list_view = 2131298385;

    public static final int ll_above_advance = 2131298398;

    public static final int ll_age_sex = 2131298401;

    public static final int ll_baby_add = 2131298406;

    public static final int ll_baby_filter_container = 2131298409;

    public static final int ll_cancel_press = 2131298418;

    public static final int ll_empty_baby = 2131298439;

    public static final int ll_fire_view = 2131298444;

    public static final int ll_float = 2131298445;

    public static final int ll_going = 2131298450;

    public static final int ll_guide = 2131298453;

    public static final int ll_header = 2131298455;

    public static final int ll_labels = 2131298459;

    public static final int ll_one_btn = 2131298476;

    public static final int ll_product_params = 2131298490;

    public static final int ll_right = 2131298495;

    public static final int ll_search_bar = 2131298498;

    public static final int ll_text = 2131298504;

    public static final int ll_title = 2131298507;

    public static final int ll_todo = 2131298510;

    public static final int ll_two_btn = 2131298512;

    /**
     * llayout_list_view (2131298541) comes after every ll_ field because, at the third character,
     * '_' (95) sorts below 'a' (97); ll_two_btn at 2131298512 is the last ll_ entry.
     */
    public static final int llayout_list_view = 2131298541;

    public static final int load_failure = 2131298560;

    public static final int load_failure_img = 2131298561;

    public static final int load_failure_txt_1 = 2131298562;

    public static final int load_failure_txt_2 = 2131298563;

    public static final int load_no_data_txt_1 = 2131298569;

    public static final int load_no_data_txt_2 = 2131298570;

    public static final int load_no_date = 2131298571;

    public static final int load_part_failure = 2131298572;

    public static final int loaded_no_data = 2131298573;

    public static final int loading_layout = 2131298578;

    public static final int loading_view = 2131298583;

    public static final int loading_viewstub = 2131298587;

    public static final int locale = 2131298588;

    public static final int look_redpacket = 2131298601;

    public static final int look_tv = 2131298602;

    public static final int low = 2131298638;

    public static final int low_price_tv = 2131298639;

    public static final int lr_img_deal = 2131298640;

    public static final int ltScheme = 2131298641;

    public static final int ltr = 2131298642;

    public static final int lv_dialog = 2131298654;

    public static final int mainImg = 2131298684;

    public static final int mainImg_layout = 2131298685;

    public static final int man = 2131298699;

    public static final int mark_native_template_t6_item = 2131298703;

    public static final int mask = 2131298704;

    public static final int masked = 2131298706;

    public static final int mat_layout = 2131298707;

    public static final int material_background = 2131298708;

    public static final int media_actions = 2131298710;

    public static final int message = 2131298711;

    public static final int message_content_root = 2131298712;

    public static final int message_content_view = 2131298713;

    public static final int message_scroll = 2131298715;

    public static final int mid = 2131298717;

    public static final int mid_left = 2131298718;

    public static final int mid_line = 2131298720;

    public static final int mid_line_2 = 2131298721;

    public static final int mid_line_3 = 2131298722;

    public static final int mid_pro = 2131298723;

    public static final int mid_right = 2131298724;

    public static final int middle = 2131298725;

    public static final int mini = 2131298730;

    public static final int month_grid = 2131298760;

    public static final int month_navigation_bar = 2131298761;

    public static final int month_navigation_fragment_toggle = 2131298762;

    public static final int month_navigation_next = 2131298763;

    public static final int month_navigation_previous = 2131298764;

    public static final int month_title = 2131298765;

    public static final int more = 2131298766;

    public static final int moreTv = 2131298767;

    public static final int more_select_item_image = 2131298781;

    public static final int more_select_item_text = 2131298782;

    public static final int motion_base = 2131298783;

    public static final int msgTv = 2131298784;

    /**
     * The twenty mtrl_calendar_ and mtrl_picker_ fields fill 2131298790 through 2131298809 with no
     * value skipped, calendar names first because 'c' sorts below 'p'.
     */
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

    public static final int multi_page = 2131298811;

    public static final int multi_page_overlap = 2131298812;

    public static final int multi_page_scale = 2131298813;

    public static final int multipleChoice = 2131298814;

    public static final int multipleChoiceModal = 2131298815;

    public static final int multiply = 2131298816;

    public static final int name = 2131298825;

    public static final int navigation_header_container = 2131298826;

    public static final int nearby_tuan_tip_tv = 2131298827;

    public static final int negativeButton = 2131298828;

    public static final int nested_scroll = 2131298829;

    public static final int net_error = 2131298830;

    public static final int never = 2131298831;

    public static final int new_banner_bg = 2131298832;

    public static final int next = 2131298837;

    public static final int nick_name = 2131298838;

    public static final int no = 2131298841;

    public static final int no_answer_ll = 2131298843;

    public static final int no_title_positon_view = 2131298848;

    public static final int none = 2131298851;

    public static final int normal = 2131298852;

    public static final int not_again = 2131298854;

    public static final int not_sell_ll = 2131298855;

    public static final int notification_background = 2131298858;

    public static final int notification_main_column = 2131298859;

    public static final int notification_main_column_container = 2131298860;

    public static final int off = 2131298869;

    public static final int on = 2131298870;

    public static final int one = 2131298871;

    public static final int open_auth_btn_cancel = 2131298884;

    public static final int open_auth_btn_close = 2131298885;

    public static final int open_auth_btn_grant = 2131298886;

    public static final int open_auth_desc = 2131298887;

    public static final int open_auth_rl = 2131298888;

    public static final int open_auth_title = 2131298889;

    /**
     * oper12_image1 to oper12_image3 hold 2131298894 to 2131298896; the next field, outline, jumps
     * to 2131298965, a step of 69, with no field here for the values in between.
     */
    public static final int oper12_image1 = 2131298894;

    public static final int oper12_image2 = 2131298895;

    public static final int oper12_image3 = 2131298896;

    public static final int outline = 2131298965;

    public static final int outsideInset = 2131298966;

    public static final int outsideOverlay = 2131298967;

    public static final int packed = 2131298968;

    public static final int page_indicator = 2131298969;

    public static final int pager = 2131298970;

    public static final int pager_layout = 2131298972;

    public static final int parallax = 2131298973;

    public static final int parent = 2131298974;

    public static final int parentPanel = 2131298975;

    public static final int parentRelative = 2131298976;

    public static final int parent_matrix = 2131298978;

    public static final int password_toggle = 2131298980;

    public static final int path = 2131298982;

    public static final int pathRelative = 2131298983;

    public static final int pb_first = 2131298985;

    public static final int pdd_dialog_jump_pdd_bottom = 2131298987;

    public static final int pdd_dialog_jump_pdd_close = 2131298988;

    public static final int pdd_dialog_jump_pdd_top = 2131298989;

    public static final int people_tv = 2131298993;

    public static final int percent = 2131298994;

    public static final int photoview = 2131298999;

    public static final int pic_container = 2131299001;

    public static final int pin = 2131299002;

    /**
     * The pin and pin_ fields run from 2131299002 to 2131299031; within that run only 2131299022
     * (between pin_operate_text5 and pin_price) and 2131299030 (between pin_title_price and
     * pin_tuan_discount) have no field.
     */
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
     * pin_operate_icon1 to pin_operate_icon5 take 2131299012 to 2131299016 and pin_operate_text1
     * to pin_operate_text5 take 2131299017 to 2131299021, so iconN = 2131299011 + N and textN =
     * 2131299016 + N; all icons come first because "icon" sorts below "text".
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

    public static final int pin_price = 2131299023;

    public static final int pin_product_root = 2131299024;

    public static final int pin_promise_close = 2131299025;

    public static final int pin_rank = 2131299026;

    public static final int pin_tab_root = 2131299027;

    public static final int pin_tab_viewpager = 2131299028;

    public static final int pin_title_price = 2131299029;

    public static final int pin_tuan_discount = 2131299031;

    /**
     * pintuan_tab (2131299037) comes after every pin_ field because, after "pin", '_' (95) sorts
     * below 't' (116); the four pintuan_tag_key_ fields then take 2131299038 to 2131299041.
     */
    public static final int pintuan_tab = 2131299037;

    public static final int pintuan_tag_key_banner = 2131299038;

    public static final int pintuan_tag_key_banner_more = 2131299039;

    public static final int pintuan_tag_key_comment = 2131299040;

    public static final int pintuan_tag_key_index = 2131299041;

    public static final int pintuan_textview = 2131299042;

    public static final int pop = 2131299050;

    public static final int popup_item_cart = 2131299052;

    public static final int popup_item_img = 2131299053;

    public static final int popup_item_rootview = 2131299054;

    public static final int popup_item_view = 2131299055;

    public static final int portrait_left_iv = 2131299056;

    public static final int portrait_right_iv = 2131299057;

    public static final int position = 2131299058;

    public static final int positiveButton = 2131299059;

    public static final int postLayout = 2131299060;

    public static final int pre_price_tv = 2131299062;

    public static final int preview = 2131299063;

    public static final int price = 2131299065;

    /**
     * priceTv (2131299068) and price_tv (2131299075) are different values; the capital 'T' (84)
     * sorts below '_' (95), which is why the camel-case form is declared first, and tv_price
     * (2131300671) is a third, unrelated constant.
     */
    public static final int priceTv = 2131299068;

    public static final int price_eco_info = 2131299069;

    public static final int price_gif = 2131299070;

    public static final int price_layout = 2131299071;

    public static final int price_original_tv = 2131299073;

    public static final int price_performance = 2131299074;

    public static final int price_tv = 2131299075;

    public static final int pro_check = 2131299076;

    public static final int pro_deliver = 2131299077;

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
     * progressBar (2131299099) and progress_bar (2131299100) are adjacent but distinct, decided by
     * 'B' (66) against '_' (95); progress_circular follows at 2131299103.
     */
    public static final int progressBar = 2131299099;

    public static final int progress_bar = 2131299100;

    public static final int progress_circular = 2131299103;

    public static final int progress_horizontal = 2131299104;

    public static final int progress_view = 2131299105;

    /**
     * pullLayout jumps to 2131299142 from progress_view's 2131299105, a step of 37, with no field
     * in this class for the values in between.
     */
    public static final int pullLayout = 2131299142;

    public static final int pull_image = 2131299145;

    public static final int pull_to_refresh_progress = 2131299151;

    public static final int pull_up_jump = 2131299154;

    public static final int pullup_arrow = 2131299156;

    public static final int pullup_msg = 2131299157;

    public static final int pw_loading = 2131299163;

    public static final int question_tv = 2131299166;

    public static final int radio = 2131299168;

    public static final int raly_btn = 2131299171;

    public static final int recommend_reason = 2131299201;

    public static final int recommend_title_layout = 2131299203;

    public static final int rectangles = 2131299205;

    public static final int recy_test = 2131299207;

    /**
     * recy_test (2131299207), recyclerView (2131299209) and recycler_view (2131299210) are three
     * separate constants; recy_test sorts first since '_' (95) is below 'c' (99), and 2131299208
     * has no field.
     */
    public static final int recyclerView = 2131299209;

    public static final int recycler_view = 2131299210;

    public static final int red_packet_tip_ll = 2131299214;

    public static final int redpacket_award_main_view = 2131299219;

    public static final int redpacket_award_main_view_bg = 2131299220;

    public static final int refresh = 2131299222;

    public static final int refresh_layout = 2131299223;

    public static final int remain_time = 2131299237;

    public static final int reverseSawtooth = 2131299243;

    public static final int right = 2131299244;

    /**
     * right_bottom (2131299255) and right_top (2131299269) each lead a group of suffixes left,
     * mid_line, right, holding 2131299257 to 2131299259 and 2131299271 to 2131299273; in both
     * groups the value just after the bare name (2131299256 and 2131299270) has no field.
     */
    public static final int right_bottom = 2131299255;

    public static final int right_bottom_left = 2131299257;

    public static final int right_bottom_mid_line = 2131299258;

    public static final int right_bottom_right = 2131299259;

    public static final int right_icon = 2131299261;

    public static final int right_icon_layout = 2131299262;

    public static final int right_l = 2131299263;

    public static final int right_mid_line = 2131299266;

    public static final int right_r = 2131299267;

    public static final int right_side = 2131299268;

    public static final int right_top = 2131299269;

    public static final int right_top_left = 2131299271;

    public static final int right_top_mid_line = 2131299272;

    public static final int right_top_right = 2131299273;

    public static final int rl_back = 2131299287;

    public static final int rl_comment_head = 2131299314;

    public static final int rl_custom_top_only = 2131299322;

    public static final int rl_first_line = 2131299344;

    public static final int rl_guide = 2131299350;

    public static final int rl_load_layout = 2131299377;

    public static final int rl_right_text = 2131299412;

    public static final int rl_second_line = 2131299415;

    public static final int rl_splash = 2131299428;

    public static final int rl_third_line = 2131299431;

    public static final int rl_title = 2131299434;

    public static final int rl_top_left = 2131299437;

    public static final int rlayout_cancel = 2131299471;

    public static final int rlayout_ensure = 2131299481;

    public static final int rlt_first = 2131299526;

    public static final int rlt_second = 2131299527;

    public static final int rlt_third = 2131299528;

    public static final int rmb_mark = 2131299536;

    public static final int rmb_mark_tv = 2131299537;

    public static final int root_ll = 2131299544;

    public static final int root_view = 2131299545;

    public static final int round = 2131299548;

    public static final int round_rect = 2131299549;

    public static final int rounded = 2131299550;

    public static final int row_index_key = 2131299552;

    public static final int rtl = 2131299554;

    /**
     * sLayout_content (2131299565) precedes sale_num (2131299566) because the second characters
     * compare 'L' (76) against 'a' (97), mirroring lLayout_content and labeled earlier.
     */
    public static final int sLayout_content = 2131299565;

    public static final int sale_num = 2131299566;

    public static final int sale_number_tv = 2131299567;

    public static final int salesCount = 2131299568;

    public static final int sales_number = 2131299569;

    public static final int save_non_transition_alpha = 2131299573;

    public static final int save_overlay_view = 2131299574;

    public static final int sawtooth = 2131299575;

    public static final int scale = 2131299578;

    public static final int screen = 2131299579;

    public static final int scroll = 2131299580;

    public static final int scrollIndicatorDown = 2131299581;

    public static final int scrollIndicatorUp = 2131299582;

    public static final int scrollView = 2131299583;

    public static final int scrollable = 2131299588;

    public static final int scroller = 2131299589;

    /**
     * The nine sdk_ fields fill 2131299593 to 2131299601 consecutively; sdk_more_select_lay_id
     * precedes sdk_more_select_lin because, after "sdk_more_select_l", 'a' sorts below 'i'.
     */
    public static final int sdk_back = 2131299593;

    public static final int sdk_closed = 2131299594;

    public static final int sdk_more_select = 2131299595;

    public static final int sdk_more_select_lay_id = 2131299596;

    public static final int sdk_more_select_lin = 2131299597;

    public static final int sdk_title = 2131299598;

    public static final int sdk_title_id = 2131299599;

    public static final int sdk_title_tabs_layout = 2131299600;

    public static final int sdk_xiangqing = 2131299601;

    public static final int search_badge = 2131299605;

    public static final int search_bar = 2131299606;

    public static final int search_button = 2131299609;

    public static final int search_close_btn = 2131299610;

    public static final int search_edit = 2131299611;

    public static final int search_edit_frame = 2131299612;

    public static final int search_go_btn = 2131299616;

    public static final int search_iv = 2131299621;

    public static final int search_mag_icon = 2131299622;

    public static final int search_plate = 2131299628;

    public static final int search_src_text = 2131299631;

    public static final int search_voice_btn = 2131299634;

    public static final int select_dialog_listview = 2131299645;

    public static final int selected = 2131299658;

    public static final int selector_base_layout = 2131299660;

    public static final int sellOutLayout = 2131299668;

    public static final int sell_ll = 2131299669;

    public static final int semblable_product_tv = 2131299672;

    public static final int server_error = 2131299680;

    public static final int set_tip_btn = 2131299682;

    public static final int set_tip_tv = 2131299683;

    public static final int share_dialog_pic = 2131299690;

    public static final int share_dialog_top_layout = 2131299691;

    public static final int share_item_layout = 2131299695;

    public static final int share_iv = 2131299696;

    public static final int share_rl = 2131299699;

    public static final int shop_price = 2131299711;

    public static final int shop_price_tv = 2131299712;

    public static final int shop_recyclerview = 2131299713;

    public static final int shortcut = 2131299715;

    public static final int showCustom = 2131299716;

    public static final int showHome = 2131299717;

    public static final int showTitle = 2131299718;

    public static final int sign_dialog_detail = 2131299725;

    public static final int sign_dialog_title = 2131299726;

    public static final int similar_arrow = 2131299730;

    public static final int similar_content = 2131299731;

    public static final int similar_float_bg = 2131299732;

    public static final int similar_layout = 2131299734;

    public static final int similar_recycler = 2131299735;

    public static final int similar_title = 2131299736;

    public static final int similar_title_layout = 2131299737;

    public static final int sin = 2131299748;

    public static final int singleChoice = 2131299749;

    public static final int size = 2131299750;

    public static final int size_group = 2131299751;

    public static final int size_layout = 2131299752;

    public static final int size_name = 2131299753;

    public static final int size_url = 2131299754;

    public static final int sku_imagepager_tv = 2131299757;

    public static final int slide = 2131299758;

    public static final int smallLabel = 2131299759;

    public static final int smooth = 2131299760;

    public static final int snackbar_action = 2131299761;

    public static final int snackbar_text = 2131299762;

    public static final int snap_horizontal_view = 2131299765;

    public static final int snap_scroll_bar = 2131299766;

    public static final int snap_scroll_bar_bg = 2131299767;

    public static final int snap_scroll_bar_container = 2131299768;

    public static final int software = 2131299769;

    public static final int spacer = 2131299832;

    public static final int spline = 2131299834;

    public static final int split_action_bar = 2131299835;

    public static final int spread = 2131299837;

    public static final int spread_inside = 2131299838;

    public static final int square = 2131299839;

    public static final int src_atop = 2131299841;

    public static final int src_in = 2131299842;

    public static final int src_over = 2131299843;

    public static final int standard = 2131299847;

    public static final int start = 2131299848;

    public static final int startHorizontal = 2131299849;

    public static final int startVertical = 2131299850;

    public static final int state_tv = 2131299851;

    public static final int staticLayout = 2131299852;

    public static final int staticPostLayout = 2131299853;

    public static final int status_bar_latest_event_content = 2131299855;

    public static final int status_tv = 2131299857;

    public static final int stop = 2131299859;

    public static final int stretch = 2131299863;

    public static final int stub_loading = 2131299864;

    public static final int submenuarrow = 2131299866;

    public static final int submit_area = 2131299867;

    public static final int subtitle_tv = 2131299869;

    public static final int swap = 2131299873;

    public static final int switch_grid = 2131299875;

    public static final int t1_bg = 2131299877;

    public static final int t2_idc_ad_indicator = 2131299878;

    public static final int t2_vp_ad_view_pager = 2131299879;

    public static final int tabMode = 2131299881;

    public static final int tab_left = 2131299888;

    public static final int tab_line_left = 2131299889;

    public static final int tab_line_right = 2131299890;

    public static final int tab_right = 2131299891;

    /**
     * tag2_tv (2131299897), tagTv (2131299900) and tag_tv (2131299913) show the full ordering
     * rule: after "tag", the digit '2' (50) sorts below 'T' (84), which sorts below '_' (95).
     */
    public static final int tag2_tv = 2131299897;

    public static final int tagTv = 2131299900;

    /**
     * The four tag_accessibility_ fields take the consecutive values 2131299901 to 2131299904, and
     * tag_baoyou continues at 2131299905 because 'a' sorts below 'b'.
     */
    public static final int tag_accessibility_actions = 2131299901;

    public static final int tag_accessibility_clickable_spans = 2131299902;

    public static final int tag_accessibility_heading = 2131299903;

    public static final int tag_accessibility_pane_title = 2131299904;

    public static final int tag_baoyou = 2131299905;

    public static final int tag_bg = 2131299906;

    public static final int tag_container = 2131299907;

    public static final int tag_one = 2131299910;

    public static final int tag_screen_reader_focusable = 2131299911;

    public static final int tag_transition_group = 2131299912;

    public static final int tag_tv = 2131299913;

    public static final int tag_two = 2131299914;

    public static final int tag_unhandled_key_event_manager = 2131299915;

    public static final int tag_unhandled_key_listeners = 2131299916;

    public static final int tao_tag_click_load_more = 2131299960;

    public static final int test_checkbox_android_button_tint = 2131299992;

    public static final int test_checkbox_app_button_tint = 2131299993;

    /**
     * text (2131299994) through textStart (2131299999) are consecutive; text2 precedes textEnd
     * because '2' (50) sorts below 'E' (69).
     */
    public static final int text = 2131299994;

    public static final int text2 = 2131299995;

    public static final int textEnd = 2131299996;

    public static final int textSpacerNoButtons = 2131299997;

    public static final int textSpacerNoTitle = 2131299998;

    public static final int textStart = 2131299999;

    /**
     * text_input_end_icon jumps to 2131300010, 11 above textStart's 2131299999, so the ten values
     * 2131300000 to 2131300009 have no field here.
     */
    public static final int text_input_end_icon = 2131300010;

    public static final int text_input_start_icon = 2131300011;

    public static final int textinput_counter = 2131300018;

    public static final int textinput_error = 2131300019;

    public static final int textinput_helper_text = 2131300020;

    public static final int textinput_placeholder = 2131300021;

    public static final int textinput_prefix_text = 2131300022;

    public static final int textinput_suffix_text = 2131300023;

    public static final int thinWorm = 2131300024;

    public static final int time = 2131300028;

    public static final int tip_text = 2131300038;

    public static final int tip_tv = 2131300039;

    /**
     * Every value in the class differs from every other, so any group of these fields can appear
     * together as case labels in one switch without a duplicate-label compile error; title
     * (2131300041) and titleTv (2131300046), for example, are distinct.
     */
    public static final int title = 2131300041;

    public static final int titleDividerNoCustom = 2131300042;

    public static final int titleImg = 2131300043;

    public static final int titleLy = 2131300044;

    public static final int titleText = 2131300045;

    /**
     * titleTv (2131300046) and title_tv (2131300105) differ by 59 and are separate constants; the
     * camel-case form is declared first because 'T' (84) sorts below '_' (95).
     */
    public static final int titleTv = 2131300046;

    public static final int title_bar = 2131300051;

    public static final int title_close_lin = 2131300054;

    public static final int title_deal = 2131300058;

    public static final int title_deal_invisible = 2131300059;

    public static final int title_info_iv = 2131300062;

    public static final int title_layout = 2131300064;

    public static final int title_left_exit = 2131300065;

    public static final int title_left_exit_iv = 2131300066;

    public static final int title_left_iv = 2131300067;

    public static final int title_left_rl = 2131300068;

    public static final int title_left_rl_search = 2131300070;

    public static final int title_left_tv = 2131300071;

    public static final int title_ll = 2131300075;

    public static final int title_mask = 2131300077;

    public static final int title_muti = 2131300078;

    public static final int title_right_iv = 2131300083;

    public static final int title_right_iv2 = 2131300084;

    public static final int title_right_rl = 2131300085;

    public static final int title_right_tv = 2131300089;

    /**
     * title_right_tv0 (2131300090) sits between title_right_tv (2131300089) and
     * title_right_tv_layout (2131300091) because '0' (48) sorts below '_' (95) and a name sorts
     * directly after its own prefix.
     */
    public static final int title_right_tv0 = 2131300090;

    public static final int title_right_tv_layout = 2131300091;

    public static final int title_search_et = 2131300093;

    public static final int title_search_rl = 2131300095;

    public static final int title_search_tv = 2131300097;

    public static final int title_template = 2131300100;

    public static final int title_title = 2131300103;

    public static final int title_tv = 2131300105;

    public static final int toastText = 2131300114;

    public static final int top = 2131300117;

    public static final int topPanel = 2131300120;

    public static final int top_back = 2131300124;

    public static final int top_back_dark = 2131300125;

    public static final int top_divider = 2131300128;

    public static final int top_layout = 2131300131;

    public static final int top_share = 2131300134;

    public static final int top_share_dark = 2131300135;

    public static final int touch_outside = 2131300136;

    public static final int transition_current_scene = 2131300139;

    public static final int transition_layout_save = 2131300140;

    public static final int transition_position = 2131300141;

    public static final int transition_scene_layoutid_cache = 2131300142;

    public static final int transition_transform = 2131300143;

    public static final int triangle = 2131300144;

    public static final int tuan_layout = 2131300146;

    public static final int tuan_limit = 2131300147;

    public static final int tuan_list = 2131300148;

    public static final int tuan_need = 2131300149;

    public static final int tuan_price = 2131300150;

    public static final int tuan_title = 2131300151;

    /**
     * tv sorts first among its neighbours because it is a prefix of all of them; tvCheckNet,
     * tvMiddle and tvReload (2131300155, 2131300156, 2131300159) come before tv_1 because 'C', 'M'
     * and 'R' are below '_'.
     */
    public static final int tv = 2131300154;

    public static final int tvCheckNet = 2131300155;

    public static final int tvMiddle = 2131300156;

    public static final int tvReload = 2131300159;

    /**
     * tv_1 to tv_4 hold 2131300160 to 2131300163, so tv_N = 2131300159 + N for these four, which
     * happens to line up with tvReload at 2131300159 just before them.
     */
    public static final int tv_1 = 2131300160;

    public static final int tv_2 = 2131300161;

    public static final int tv_3 = 2131300162;

    public static final int tv_4 = 2131300163;

    public static final int tv_advance_notice = 2131300174;

    public static final int tv_advance_notice_button = 2131300175;

    public static final int tv_age = 2131300177;

    public static final int tv_baby_age = 2131300189;

    public static final int tv_baby_name = 2131300190;

    public static final int tv_baoyou = 2131300191;

    public static final int tv_before_title = 2131300192;

    public static final int tv_bottom_label_info = 2131300203;

    public static final int tv_brand_coupon = 2131300207;

    public static final int tv_brand_num = 2131300216;

    public static final int tv_brand_promotion_info = 2131300220;

    public static final int tv_brand_sale_title = 2131300221;

    public static final int tv_brand_tip = 2131300225;

    public static final int tv_cancel = 2131300239;

    public static final int tv_clear = 2131300269;

    public static final int tv_close = 2131300270;

    public static final int tv_comment_people = 2131300282;

    public static final int tv_comment_rate = 2131300283;

    public static final int tv_content = 2131300291;

    public static final int tv_countdown = 2131300296;

    public static final int tv_deal_img_left_bottom = 2131300328;

    public static final int tv_deal_status = 2131300338;

    public static final int tv_dialog = 2131300356;

    public static final int tv_dialog_description = 2131300357;

    public static final int tv_dialog_title = 2131300358;

    public static final int tv_empty_tip = 2131300373;

    public static final int tv_ensure = 2131300377;

    public static final int tv_first = 2131300396;

    public static final int tv_first_activity = 2131300397;

    public static final int tv_first_line = 2131300398;

    public static final int tv_first_line_for_bind = 2131300399;

    public static final int tv_first_right = 2131300400;

    public static final int tv_first_title = 2131300402;

    public static final int tv_hint = 2131300442;

    public static final int tv_history_tag = 2131300445;

    public static final int tv_hot_cateogry = 2131300447;

    public static final int tv_imgs = 2131300462;

    public static final int tv_item = 2131300471;

    public static final int tv_jump_to_dealdetail = 2131300487;

    public static final int tv_jump_to_qq = 2131300488;

    public static final int tv_jump_to_weixin = 2131300489;

    public static final int tv_jump_to_xianshiqiang = 2131300490;

    public static final int tv_line = 2131300497;

    public static final int tv_lingquan = 2131300505;

    public static final int tv_list_price = 2131300508;

    public static final int tv_loading_tip = 2131300510;

    public static final int tv_main_content = 2131300527;

    public static final int tv_main_title = 2131300528;

    public static final int tv_name = 2131300575;

    /**
     * tv_native_template_t1_item1 through tv_native_template_t6_item_type2_title fill 2131300576
     * to 2131300591 without a gap. For t1, itemN = 2131300574 + 2N and itemN_num = 2131300575 +
     * 2N; for N = 4 this gives 2131300582 and 2131300583, matching the fields.
     */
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

    public static final int tv_next_title = 2131300593;

    public static final int tv_nickname = 2131300594;

    public static final int tv_no_tip = 2131300597;

    public static final int tv_nodata = 2131300598;

    public static final int tv_notify_iknow = 2131300605;

    public static final int tv_number_all = 2131300609;

    public static final int tv_number_tip = 2131300610;

    public static final int tv_one_ok = 2131300614;

    public static final int tv_open_sys_notify = 2131300617;

    public static final int tv_param = 2131300649;

    public static final int tv_password_content = 2131300653;

    public static final int tv_pintuan_product_params = 2131300662;

    public static final int tv_pintuan_wanfa_new = 2131300663;

    public static final int tv_pintuan_wanfa_old = 2131300664;

    public static final int tv_price = 2131300671;

    public static final int tv_price_change = 2131300672;

    public static final int tv_promotion = 2131300682;

    public static final int tv_quan = 2131300689;

    public static final int tv_red = 2131300707;

    public static final int tv_refresh_text = 2131300708;

    public static final int tv_right_bottom = 2131300726;

    public static final int tv_right_bottom_hongbao = 2131300727;

    public static final int tv_rmb_symbol = 2131300730;

    public static final int tv_search_btn = 2131300747;

    /**
     * The tv_second_ fields run 2131300764 and then 2131300766 to 2131300774; 2131300765 between
     * deal_source and left has no field, and the rest are consecutive in alphabetical order of
     * their suffixes.
     */
    public static final int tv_second_deal_source = 2131300764;

    public static final int tv_second_left = 2131300766;

    public static final int tv_second_line = 2131300767;

    public static final int tv_second_promotion = 2131300768;

    public static final int tv_second_quanhou = 2131300769;

    public static final int tv_second_right = 2131300770;

    public static final int tv_second_time = 2131300771;

    public static final int tv_second_title = 2131300772;

    public static final int tv_second_userdefine = 2131300773;

    public static final int tv_second_zhe = 2131300774;

    public static final int tv_sex = 2131300790;

    public static final int tv_share_dialog_detail = 2131300792;

    public static final int tv_share_dialog_title = 2131300793;

    public static final int tv_share_title = 2131300796;

    public static final int tv_size = 2131300814;

    public static final int tv_sku = 2131300815;

    public static final int tv_sku_size = 2131300816;

    public static final int tv_submit = 2131300831;

    public static final int tv_t7_list_price = 2131300835;

    public static final int tv_t7_price = 2131300836;

    public static final int tv_tag_item_contain = 2131300839;

    public static final int tv_template_type = 2131300843;

    public static final int tv_third_left = 2131300845;

    public static final int tv_third_line = 2131300846;

    public static final int tv_third_right = 2131300847;

    public static final int tv_title = 2131300852;

    public static final int tv_title_detail = 2131300854;

    public static final int tv_title_name = 2131300857;

    public static final int tv_todetail = 2131300867;

    public static final int tv_tuwen = 2131300874;

    /**
     * The name tv_udpate_reson is used as written; it holds 2131300875, directly after tv_tuwen's
     * 2131300874.
     */
    public static final int tv_udpate_reson = 2131300875;

    public static final int tv_value = 2131300893;

    public static final int txt_cancel = 2131300911;

    public static final int txt_title = 2131300926;

    public static final int type_img = 2131300934;

    public static final int type_tv = 2131300935;

    public static final int unchecked = 2131300936;

    public static final int underline = 2131300937;

    public static final int uniform = 2131300938;

    public static final int unlabeled = 2131300940;

    public static final int up = 2131300943;

    public static final int useLogo = 2131300945;

    /**
     * The 29 v2_ fields fill 2131300994 to 2131301022 consecutively and all sort ahead of
     * v_dialog_divider, because '2' (50) is below '_' (95).
     */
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
     * v_dialog_divider resumes at 2131301028, leaving 2131301023 to 2131301027 without a field
     * after the last v2_ entry.
     */
    public static final int v_dialog_divider = 2131301028;

    public static final int v_line = 2131301035;

    public static final int vertical = 2131301051;

    public static final int viewEnd = 2131301054;

    public static final int viewStart = 2131301056;

    public static final int view_animator = 2131301057;

    public static final int view_divider = 2131301059;

    public static final int view_empty_product_params = 2131301060;

    public static final int view_offset_helper = 2131301068;

    /**
     * view_pager (2131301070) and viewpager (2131301088) are different constants 18 apart; the
     * underscore form is declared first because '_' (95) sorts below 'p' (112), the opposite of
     * the camel-case cases where a capital sorts below '_'.
     */
    public static final int view_pager = 2131301070;

    public static final int viewpager = 2131301088;

    public static final int viewstub_advance_notice = 2131301090;

    /**
     * The name viewstub_delted_favor_view is used as written; it holds 2131301092, and 2131301091
     * and 2131301093 on either side belong to no field here.
     */
    public static final int viewstub_delted_favor_view = 2131301092;

    public static final int viewstub_hot_category_view = 2131301094;

    public static final int viewstub_price_gif = 2131301095;

    public static final int viewstub_price_gif_left = 2131301096;

    public static final int viewstub_price_gif_right = 2131301097;

    public static final int visible = 2131301098;

    public static final int vp_ad_view_pager = 2131301099;

    public static final int vp_main = 2131301101;

    public static final int vp_photos = 2131301102;

    public static final int web_load_progressbar = 2131301117;

    public static final int web_title = 2131301121;

    public static final int web_view_lin = 2131301122;

    public static final int webview = 2131301123;

    public static final int webviewload_monitor_cancel_point = 2131301125;

    public static final int wish_dialog = 2131301140;

    public static final int wish_dialog_cancel_btn = 2131301141;

    public static final int wish_dialog_confirm_btn = 2131301142;

    public static final int wish_dialog_line = 2131301144;

    public static final int wish_dialog_title = 2131301145;

    public static final int wish_dialog_v_line = 2131301147;

    public static final int wish_footer_viewstub = 2131301148;

    public static final int withText = 2131301149;

    public static final int withinBounds = 2131301150;

    public static final int woman = 2131301151;

    public static final int worm = 2131301152;

    public static final int wrap = 2131301154;

    /**
     * wrap_content (2131301155) follows wrap (2131301154) directly because a name sorts
     * immediately after its own prefix.
     */
    public static final int wrap_content = 2131301155;

    public static final int yes = 2131301167;

    public static final int zhe_footer_view = 2131301172;

    /**
     * zhe_price holds the largest value, 2131301174. Integer.MAX_VALUE is 2147483647, so adding
     * more than 16182473 to it in int arithmetic wraps around to a negative number instead of
     * failing.
     */
    public static final int zhe_price = 2131301174;
}
