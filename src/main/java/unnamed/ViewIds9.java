/*
 * Holds 1532 named int constants and nothing else: no methods and no instance state, so all work
 * with these values happens in the code that reads them. Every field is public, static and final
 * with a literal initializer, which makes each one a compile-time constant that the Java compiler
 * copies into the bytecode of any class that reads it. Changing a value here therefore has no
 * effect on already-compiled readers until they are rebuilt. Values run from 2131296257 to
 * 2131301175. Many neighbouring fields differ by exactly one, while others leave integers in
 * between that no field holds.
 */
package unnamed;

/**
 * Declared final, with static members only, so it cannot be subclassed and has no state to keep
 * per object; callers read the fields through the class name. Because every field is a constant
 * variable, reading one such as ViewIds9.home from another class does not start this class's
 * static initialization: the number is already embedded at the place where it is used.
 */
public final class ViewIds9 {
    /**
     * Smallest value in the class: every other field holds a larger number, so no field is zero or
     * negative, and a caller that uses 0 or -1 to mean "none" cannot clash with any of them.
     * Adding two of these values overflows int. BOTTOM_END + BOTTOM_END is truly 4262592514, above
     * Integer.MAX_VALUE (2147483647), and wraps to -32374782. A midpoint must be computed as a +
     * (b - a) / 2 or in long arithmetic, never as (a + b) / 2.
     */
    public static final int BOTTOM_END = 2131296257;

    /**
     * One above BOTTOM_END. The upper-case names all come first because, in ASCII, capitals (65 to
     * 90) sort before lower-case letters (97 to 122). The fields are numbered in that text order.
     */
    public static final int BOTTOM_START = 2131296258;

    /**
     * Placed after BOTTOM_START even though 'a' follows 'O' in the alphabet: the second characters
     * are compared as ASCII codes, and 'O' (79) is below 'a' (97). The four BaseQuickAdapter_
     * fields take 2131296259 through 2131296262 with no gap. Their suffixes databinding, dragging,
     * swiping and viewholder are in plain alphabetical order.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131296259;

    public static final int BaseQuickAdapter_dragging_support = 2131296260;

    public static final int BaseQuickAdapter_swiping_support = 2131296261;

    public static final int BaseQuickAdapter_viewholder_support = 2131296262;

    /**
     * Five above BaseQuickAdapter_viewholder_support (2131296262), so no field here holds
     * 2131296263 through 2131296266. A loop that steps by one from the first value reaches numbers
     * that have no name. Code has to refer to these fields by name rather than by position.
     */
    public static final int NO_DEBUG = 2131296267;

    /**
     * Skips two more integers (2131296268 and 2131296269) after NO_DEBUG. SHOW_PATH and
     * SHOW_PROGRESS that follow are consecutive, 2131296271 and 2131296272, so gaps and unbroken
     * runs alternate without any pattern a caller could compute.
     */
    public static final int SHOW_ALL = 2131296270;

    public static final int SHOW_PATH = 2131296271;

    public static final int SHOW_PROGRESS = 2131296272;

    /**
     * TOP_END at 2131296274 leaves 2131296273 unheld after SHOW_PROGRESS. TOP_START follows at
     * 2131296275, one higher, because "END" sorts before "START".
     */
    public static final int TOP_END = 2131296274;

    public static final int TOP_START = 2131296275;

    /**
     * First lower-case name; 2131296276 between TOP_START and this field is held by no field here.
     * From this point the ordering follows lower-case text order, with capitals inside a name
     * still sorting ahead of lower-case letters and of '_' (95).
     */
    public static final int accelerate = 2131296277;

    public static final int accessibility_action_clickable_span = 2131296278;

    /**
     * The accessibility_custom_action_N fields cover N from 0 to 31 with 32 values, 2131296279
     * through 2131296310, but a value is not 2131296279 + N. The numbers follow the names compared
     * as text, so _10 (2131296281) comes straight after _1 (2131296280), and _2 lands after _19.
     * Mapping an index to one of these fields needs an explicit lookup such as an array or a
     * switch.
     */
    public static final int accessibility_custom_action_0 = 2131296279;

    public static final int accessibility_custom_action_1 = 2131296280;

    /**
     * Worked example of the text ordering: _10 holds 2131296281, which is what 2131296279 + 2
     * would give. An offset from _0 would therefore pick _10 where _2 was wanted.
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
     * Holds 2131296291: one above _19 (2131296290) and one below _20 (2131296292). This is because
     * "2" as a whole suffix sorts after every suffix that starts with "1".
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
     * At 2131296302, _3 sits between _29 (2131296301) and _30 (2131296303), for the same reason as
     * _2: a shorter suffix sorts before longer ones that share its first digit.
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
     * The largest of the 32 action values, because a suffix starting with '9' sorts after all the
     * others. It ends the run at 2131296310, and action0 continues directly at 2131296311.
     */
    public static final int accessibility_custom_action_9 = 2131296310;

    /**
     * Starts an unbroken run: action0 through actions are 19 fields on 19 consecutive integers,
     * 2131296311 to 2131296329. action0 comes before action_bar because '0' (48) sorts below '_'
     * (95).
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
     * Follows action_text because "action_" sorts before "actions": '_' (95) is below 's' (115).
     * 2131296330 through 2131296333 that follow are held by no field here.
     */
    public static final int actions = 2131296329;

    public static final int activity_chooser_view_content = 2131296334;

    public static final int activity_main = 2131296335;

    /**
     * At 2131296337, this leaves 2131296336 unheld after activity_main. ad_container at 2131296340
     * then skips 2131296338 and 2131296339, so three fields in a row each have a gap before them.
     */
    public static final int activity_recycle_view_test = 2131296337;

    public static final int ad_container = 2131296340;

    public static final int add = 2131296341;

    /**
     * Fifteen above add (2131296341), leaving fourteen integers without a field. Values close to
     * one another are no sign that fields belong together.
     */
    public static final int advance_notice_layout = 2131296356;

    /**
     * Opens the longest contiguous stretch near the start of the class: 35 fields, age_ll through
     * all, on 35 consecutive integers from 2131296359 to 2131296393.
     */
    public static final int age_ll = 2131296359;

    /**
     * Within the run, age_rl_age_k equals 2131296359 + k for k from 1 to 6. For example
     * age_rl_age_4 is 2131296363. The formula holds only because no other name sorts between these
     * six; adding such a name would shift every value after it.
     */
    public static final int age_rl_age_1 = 2131296360;

    public static final int age_rl_age_2 = 2131296361;

    public static final int age_rl_age_3 = 2131296362;

    public static final int age_rl_age_4 = 2131296363;

    public static final int age_rl_age_5 = 2131296364;

    public static final int age_rl_age_6 = 2131296365;

    /**
     * age_textViewk equals 2131296365 + k for k from 1 to 6: age_textView1 is 2131296366 and
     * age_textView6 is 2131296371. As with the age_rl_age_ fields, this is a result of text order
     * and not a rule any code enforces.
     */
    public static final int age_textView1 = 2131296366;

    public static final int age_textView2 = 2131296367;

    public static final int age_textView3 = 2131296368;

    public static final int age_textView4 = 2131296369;

    public static final int age_textView5 = 2131296370;

    public static final int age_textView6 = 2131296371;

    public static final int alertTitle = 2131296372;

    /**
     * The ali_auth_ fields take 2131296373 through 2131296391 without a gap. A name that is a
     * prefix of another sorts first, so ali_auth_nqrview (2131296374) precedes
     * ali_auth_nqrview_error_main (2131296375). ali_auth_qrview (2131296387) comes after every
     * nqrview field because 'n' is below 'q'.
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

    public static final int aligned = 2131296392;

    public static final int all = 2131296393;

    /**
     * Eleven above all (2131296393): the ten integers 2131296394 to 2131296403 have no field, and
     * the 35-value run ends here.
     */
    public static final int allowBtn = 2131296404;

    public static final int always = 2131296407;

    public static final int animateToEnd = 2131296409;

    public static final int animateToStart = 2131296410;

    /**
     * A separate field from anti_attack_webview, with its own value: 2131296413 against
     * 2131296414. The capital 'A' (65) sorts ahead of '_' (95). Both are plain int constants, so
     * using one where the other is meant compiles without any warning.
     */
    public static final int antiAttack_webview = 2131296413;

    public static final int anti_attack_webview = 2131296414;

    public static final int arrowImg = 2131296418;

    public static final int asConfigured = 2131296419;

    public static final int association_or_maybe_ask = 2131296420;

    public static final int association_or_maybe_ask_text = 2131296421;

    public static final int async = 2131296422;

    public static final int auth_title_bar = 2131296424;

    public static final int auto = 2131296425;

    public static final int autoComplete = 2131296426;

    public static final int autoCompleteToEnd = 2131296427;

    public static final int autoCompleteToStart = 2131296428;

    public static final int auto_des = 2131296429;

    public static final int backImg = 2131296438;

    public static final int back_btn = 2131296439;

    public static final int back_num = 2131296443;

    public static final int backward_down = 2131296446;

    /**
     * banner_view is 2131296455 and banner_viewpager is 2131296459. The shorter name, a prefix of
     * the longer, sorts first, and three integers between them belong to no field.
     */
    public static final int banner_view = 2131296455;

    public static final int banner_viewpager = 2131296459;

    public static final int base_title_bar = 2131296462;

    public static final int baseline = 2131296463;

    public static final int beginning = 2131296465;

    public static final int below_ll = 2131296466;

    public static final int bitmap = 2131296472;

    public static final int blocking = 2131296474;

    public static final int both = 2131296476;

    public static final int bottom = 2131296477;

    public static final int bottom_divider = 2131296482;

    public static final int bottom_function_layout = 2131296483;

    public static final int bottom_lin = 2131296484;

    public static final int bottom_line = 2131296485;

    public static final int bounce = 2131296489;

    /**
     * 27 below brand_sell_info (2131296526). Neighbouring declarations can therefore be far apart
     * in value even within one name prefix.
     */
    public static final int brand_coupon_layout = 2131296499;

    public static final int brand_sell_info = 2131296526;

    public static final int btm_muying_return_top = 2131296533;

    public static final int btnReload = 2131296536;

    public static final int btn_back = 2131296548;

    public static final int btn_back_line = 2131296549;

    public static final int btn_cancel = 2131296555;

    public static final int btn_close_now = 2131296559;

    public static final int btn_commit = 2131296560;

    public static final int btn_confirm = 2131296561;

    public static final int btn_contiueask_or_writemessage = 2131296563;

    public static final int btn_im_association_fold = 2131296568;

    public static final int btn_im_association_more = 2131296569;

    public static final int btn_im_chat_smart_dialog_dismiss = 2131296570;

    public static final int btn_im_chat_smart_dialog_go = 2131296571;

    public static final int btn_im_customer_service_msg_commit = 2131296572;

    public static final int btn_im_function_suggestion_submit = 2131296573;

    public static final int btn_login = 2131296575;

    public static final int btn_modify = 2131296576;

    public static final int btn_n = 2131296577;

    public static final int btn_open_now = 2131296580;

    public static final int btn_p = 2131296582;

    public static final int btn_register = 2131296587;

    public static final int btn_submit = 2131296594;

    public static final int btn_verify_code = 2131296599;

    public static final int btn_writemessage_or_waitqueue = 2131296600;

    public static final int buttonLayout = 2131296604;

    public static final int buttonPanel = 2131296605;

    /**
     * button_clear (2131296610), button_clear1 (2131296611) and button_clear_verify_code
     * (2131296613) show three ordering rules at once: the bare prefix first, then '1' (49), then
     * '_' (95). 2131296612 between them is held by no field.
     */
    public static final int button_clear = 2131296610;

    public static final int button_clear1 = 2131296611;

    public static final int button_clear_verify_code = 2131296613;

    public static final int bvp_layout_indicator = 2131296617;

    public static final int camera_layout = 2131296620;

    public static final int camera_privacy = 2131296621;

    public static final int camera_setting = 2131296622;

    public static final int cancelBtn = 2131296624;

    public static final int cancel_action = 2131296626;

    public static final int cancel_btn = 2131296627;

    public static final int cancel_button = 2131296628;

    public static final int captcha_dialog_cancel_btn = 2131296629;

    public static final int captcha_dialog_confirm_btn = 2131296630;

    public static final int captcha_dialog_v_line = 2131296631;

    public static final int category_btn = 2131296646;

    public static final int cb_agreement = 2131296676;

    public static final int cb_check_box = 2131296679;

    public static final int cd_layout = 2131296686;

    public static final int cd_privacy = 2131296687;

    public static final int cd_setting = 2131296688;

    /**
     * center (2131296689) is followed by centerCrop (2131296690) and centerInside (2131296691),
     * while center_view waits until 2131296695. Capital letters sort before '_', so camel-case
     * extensions of a name come before its underscore extensions.
     */
    public static final int center = 2131296689;

    public static final int centerCrop = 2131296690;

    public static final int centerInside = 2131296691;

    public static final int center_view = 2131296695;

    public static final int centet_vertical = 2131296697;

    public static final int chain = 2131296698;

    public static final int check_box = 2131296701;

    public static final int check_box_layout = 2131296702;

    public static final int check_no_notice = 2131296706;

    public static final int checkbox = 2131296707;

    public static final int checked = 2131296709;

    public static final int checkmark = 2131296710;

    public static final int child_day = 2131296724;

    public static final int child_month = 2131296726;

    public static final int child_year = 2131296727;

    /**
     * chip is 2131296728, and chip1 to chip3 are chip + 1 to chip + 3 (2131296729 to 2131296731).
     * chip_group follows at 2131296732 because digits sort before '_'.
     */
    public static final int chip = 2131296728;

    public static final int chip1 = 2131296729;

    public static final int chip2 = 2131296730;

    public static final int chip3 = 2131296731;

    public static final int chip_group = 2131296732;

    public static final int chronometer = 2131296735;

    public static final int circle = 2131296736;

    public static final int ckb_protocol = 2131296747;

    public static final int clean_captcha_img = 2131296749;

    public static final int clear_text = 2131296751;

    public static final int clickIn = 2131296752;

    public static final int clickOut = 2131296753;

    public static final int close = 2131296757;

    public static final int closeImg = 2131296758;

    public static final int close_btn = 2131296759;

    public static final int collapseActionView = 2131296761;

    public static final int collect_number = 2131296764;

    public static final int color = 2131296765;

    public static final int com_alibc_auth_progressbar = 2131296766;

    public static final int com_taobao_nb_sdk_web_view_title_bar = 2131296767;

    public static final int com_taobao_nb_sdk_web_view_title_bar_back_button = 2131296768;

    public static final int com_taobao_nb_sdk_web_view_title_bar_close_button = 2131296769;

    public static final int com_taobao_nb_sdk_web_view_title_bar_title = 2131296770;

    public static final int com_taobao_nb_sdk_webview_click = 2131296771;

    public static final int com_taobao_tae_sdk_web_view_title_bar = 2131296772;

    public static final int commit = 2131296776;

    public static final int common_verify_code = 2131296780;

    public static final int common_webview = 2131296781;

    public static final int confirm_btn = 2131296782;

    public static final int confirm_button = 2131296783;

    public static final int const_des = 2131296784;

    public static final int contact_layout = 2131296785;

    public static final int contact_privacy = 2131296786;

    public static final int contact_setting = 2131296787;

    /**
     * Like every field here, this is a constant expression, so it can be used as a case label in a
     * switch statement. Because all values are plain ints, the compiler would reject a switch only
     * if two labels held the same number; it cannot check that the right name was used.
     */
    public static final int container = 2131296788;

    public static final int containterll = 2131296796;

    /**
     * content (2131296797), contentPanel (2131296798) and contentView (2131296799) are
     * consecutive. content_tv does not appear until 2131296804, since "content_" sorts after every
     * "content" plus a capital letter.
     */
    public static final int content = 2131296797;

    public static final int contentPanel = 2131296798;

    public static final int contentView = 2131296799;

    public static final int content_tv = 2131296804;

    public static final int content_view = 2131296805;

    public static final int coonectionok = 2131296806;

    public static final int coordinator = 2131296807;

    public static final int cornerImg = 2131296808;

    public static final int cos = 2131296811;

    /**
     * The seven count_down_view fields fill 2131296813 to 2131296819. Text order puts t16_left and
     * t16_right before t2, because '1' is below '2' and the numbers in the names are never read as
     * numbers. countdown at 2131296821 follows a gap at 2131296820.
     */
    public static final int count_down_view = 2131296813;

    public static final int count_down_view_t16_left = 2131296814;

    public static final int count_down_view_t16_right = 2131296815;

    public static final int count_down_view_t2 = 2131296816;

    public static final int count_down_view_t3_left = 2131296817;

    public static final int count_down_view_t3_right = 2131296818;

    public static final int count_down_view_t5_left = 2131296819;

    public static final int countdown = 2131296821;

    public static final int cover = 2131296831;

    public static final int cpc_coupon_text = 2131296832;

    public static final int cpc_coupon_text_layout = 2131296833;

    public static final int cs_online_or_buzy_text = 2131296837;

    public static final int custom = 2131296843;

    public static final int customPanel = 2131296844;

    public static final int cut = 2131296852;

    public static final int dash = 2131296853;

    public static final int date_picker_actions = 2131296855;

    public static final int deal_detail_title_redpoint = 2131296865;

    public static final int deal_img = 2131296872;

    public static final int deal_list_price = 2131296873;

    public static final int deal_price = 2131296877;

    public static final int deal_title = 2131296881;

    public static final int decelerate = 2131296890;

    public static final int decelerateAndComplete = 2131296891;

    public static final int decor_content_parent = 2131296895;

    public static final int default_activity_button = 2131296899;

    public static final int deleted_deal_view = 2131296902;

    public static final int deltaRelative = 2131296926;

    public static final int design_bottom_sheet = 2131296929;

    public static final int design_menu_item_action_area = 2131296930;

    public static final int design_menu_item_action_area_stub = 2131296931;

    public static final int design_menu_item_text = 2131296932;

    public static final int design_navigation_view = 2131296933;

    /**
     * 198 above design_navigation_view (2131296933), so the 197 integers between the two are held
     * by no field in this class. A range check written as "value between two known fields" would
     * take in many numbers that have no name here.
     */
    public static final int detail_popu_item_img = 2131297131;

    public static final int detail_popu_item_layout = 2131297132;

    public static final int detail_popu_item_point = 2131297133;

    public static final int detail_popu_item_text = 2131297134;

    public static final int detail_popu_tag_container_con = 2131297135;

    public static final int detail_popu_tag_container_head = 2131297136;

    /**
     * 133 above detail_popu_tag_container_head (2131297136). This is the second large jump in a
     * short span of fields, and it lies between names that sort next to each other.
     */
    public static final int dialog_cancel_btn = 2131297269;

    public static final int dialog_confirm_btn = 2131297270;

    public static final int dialog_content_container = 2131297272;

    public static final int dialog_message = 2131297275;

    public static final int dialog_upgrade_title = 2131297280;

    public static final int disableHome = 2131297285;

    public static final int divide_line = 2131297289;

    public static final int divider_below_third = 2131297291;

    public static final int divider_up_third = 2131297293;

    public static final int dotted_line_need_or_not = 2131297297;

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

    public static final int edit_layout = 2131297318;

    public static final int edit_lin = 2131297320;

    /**
     * edit_passowrd (2131297323), edit_password_confirm (2131297324) and edit_passwrod
     * (2131297325) are three distinct fields with near-identical names. Their order comes from the
     * sixth letter ('o' before 'w') and then "passwo" before "passwr". A reference to the wrong
     * one compiles and silently yields a different number.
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

    public static final int edt_im_customer_service_msg_contact = 2131297333;

    public static final int edt_im_customer_service_msg_content = 2131297334;

    public static final int edt_im_function_suggestion_contect = 2131297335;

    public static final int edt_im_function_suggestion_content = 2131297336;

    public static final int email_tv = 2131297339;

    public static final int emoji_viewpager = 2131297340;

    public static final int emoji_viewpager_indicator = 2131297341;

    /**
     * end (2131297347) and its six underscore extensions end_favor_suggest through end_viewstub
     * fill seven consecutive integers up to 2131297353, with the bare name first as the shortest.
     */
    public static final int end = 2131297347;

    public static final int end_favor_suggest = 2131297348;

    public static final int end_no_click_load_more = 2131297349;

    public static final int end_no_more = 2131297350;

    public static final int end_notata = 2131297351;

    public static final int end_padder = 2131297352;

    public static final int end_viewstub = 2131297353;

    public static final int err_text = 2131297359;

    public static final int error_img = 2131297360;

    public static final int etScheme = 2131297361;

    public static final int et_appraise = 2131297364;

    public static final int et_captcha = 2131297365;

    public static final int et_first = 2131297367;

    public static final int et_phone = 2131297369;

    public static final int et_verify_code = 2131297375;

    public static final int expand_activities_button = 2131297380;

    public static final int expanded_menu = 2131297381;

    public static final int fade = 2131297385;

    public static final int fill = 2131297395;

    public static final int filled = 2131297398;

    /**
     * fire_k equals 2131297398 + k for k from 1 to 5, so fire_3 is 2131297401. The five are
     * consecutive only because no other name sorts between "fire_1" and "fire_5".
     */
    public static final int fire_1 = 2131297399;

    public static final int fire_2 = 2131297400;

    public static final int fire_3 = 2131297401;

    public static final int fire_4 = 2131297402;

    public static final int fire_5 = 2131297403;

    public static final int fitBottomStart = 2131297405;

    public static final int fitCenter = 2131297406;

    public static final int fitEnd = 2131297407;

    public static final int fitStart = 2131297408;

    public static final int fitXY = 2131297410;

    public static final int fixed = 2131297412;

    public static final int fl_settings_btn = 2131297421;

    public static final int flip = 2131297427;

    public static final int floating = 2131297433;

    public static final int focusCrop = 2131297436;

    public static final int footer = 2131297437;

    public static final int footer_wish_btn = 2131297440;

    public static final int forever = 2131297442;

    public static final int fragment_container = 2131297443;

    public static final int fry_chat_item_receive_file = 2131297448;

    public static final int fry_chat_item_send_file = 2131297449;

    public static final int ghost_view = 2131297472;

    public static final int ghost_view_holder = 2131297473;

    public static final int gif = 2131297474;

    public static final int gird = 2131297475;

    public static final int giv_bg = 2131297476;

    public static final int glide_custom_view_target_tag = 2131297477;

    public static final int global_loading_container = 2131297478;

    public static final int global_loading_view = 2131297479;

    public static final int gone = 2131297482;

    /**
     * grid (2131297492) is followed by gridSwitch (2131297493), but grid_price_performance_title
     * waits until 2131297497, with three unheld integers between. A capital after a shared prefix
     * again sorts before '_'.
     */
    public static final int grid = 2131297492;

    public static final int gridSwitch = 2131297493;

    public static final int grid_price_performance_title = 2131297497;

    public static final int group_divider = 2131297500;

    public static final int gtweb_container = 2131297505;

    public static final int gv_category = 2131297510;

    public static final int header_normal = 2131297525;

    public static final int home = 2131297536;

    public static final int homeAsUp = 2131297537;

    public static final int honorRequest = 2131297541;

    public static final int horizontal = 2131297542;

    public static final int hot_category = 2131297545;

    public static final int hot_problem_icon = 2131297546;

    public static final int ib_close = 2131297552;

    public static final int icon = 2131297555;

    public static final int icon_container = 2131297557;

    public static final int icon_for_special = 2131297558;

    public static final int icon_for_special_grid = 2131297559;

    public static final int icon_for_special_list = 2131297560;

    public static final int icon_group = 2131297561;

    public static final int icon_history = 2131297562;

    public static final int icon_layout = 2131297565;

    public static final int icon_left_top = 2131297566;

    public static final int icon_money = 2131297567;

    public static final int id_add_cart = 2131297571;

    public static final int id_ask_other = 2131297572;

    public static final int id_bottom_layout = 2131297574;

    public static final int id_buy = 2131297575;

    public static final int id_close = 2131297577;

    public static final int id_contact_server = 2131297578;

    public static final int id_devider = 2131297579;

    public static final int id_devider_horizontal = 2131297580;

    public static final int id_evaluate_layout = 2131297583;

    public static final int id_evaluate_no = 2131297584;

    public static final int id_evaluate_result = 2131297585;

    public static final int id_evaluate_rl = 2131297586;

    public static final int id_evaluate_text = 2131297587;

    public static final int id_evaluate_yes = 2131297588;

    public static final int id_fl_portrait = 2131297590;

    public static final int id_image_pager = 2131297595;

    public static final int id_image_pager_rl = 2131297596;

    public static final int id_image_portrait = 2131297597;

    public static final int id_img = 2131297598;

    public static final int id_keyboard = 2131297599;

    public static final int id_label = 2131297600;

    public static final int id_loading_view = 2131297603;

    public static final int id_main_layout = 2131297604;

    public static final int id_message_time = 2131297606;

    public static final int id_modify_portrait = 2131297621;

    /**
     * id_num is 2131297622, with id_num_add, id_num_layout and id_num_minus at 2131297623,
     * 2131297624 and 2131297625 in the alphabetical order of their suffixes.
     */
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

    public static final int id_service_icon = 2131297642;

    public static final int id_service_tabs = 2131297643;

    public static final int id_stock = 2131297644;

    public static final int id_surfaceView = 2131297646;

    public static final int id_t14_layout = 2131297647;

    public static final int id_tab_keyboard = 2131297648;

    public static final int id_tab_name = 2131297649;

    public static final int id_tab_self = 2131297650;

    public static final int id_title_layout = 2131297652;

    public static final int id_to_seller = 2131297655;

    public static final int id_to_service = 2131297656;

    public static final int id_top_layout = 2131297657;

    public static final int id_txt_portrait = 2131297660;

    public static final int id_web_layout = 2131297661;

    public static final int id_web_message = 2131297662;

    public static final int idc_ad_indicator = 2131297663;

    public static final int identity_lay_birthday = 2131297664;

    public static final int identity_lay_close = 2131297665;

    public static final int identity_lay_modify_female = 2131297666;

    public static final int identity_lay_modify_freaky_famale = 2131297667;

    public static final int identity_lay_modify_male = 2131297668;

    public static final int identity_view_sex = 2131297669;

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

    public static final int image = 2131297682;

    public static final int image_grid = 2131297694;

    public static final int image_my_order = 2131297699;

    /**
     * image_native_template_t1_itemk equals 2131297699 + k for k from 1 to 5. For instance item3
     * is 2131297702. These are adjacent only because nothing else sorts between them.
     */
    public static final int image_native_template_t1_item1 = 2131297700;

    public static final int image_native_template_t1_item2 = 2131297701;

    public static final int image_native_template_t1_item3 = 2131297702;

    public static final int image_native_template_t1_item4 = 2131297703;

    public static final int image_native_template_t1_item5 = 2131297704;

    public static final int image_share_dialog_close = 2131297705;

    public static final int imbtn_islogin = 2131297707;

    public static final int imbtn_islogin_de = 2131297708;

    public static final int img = 2131297709;

    /**
     * img_k equals 2131297714 + k for k from 1 to 5, so img_1 is 2131297715 and img_5 is
     * 2131297719. The formula breaks as soon as one of the five is removed or a name is inserted
     * between them.
     */
    public static final int img_1 = 2131297715;

    public static final int img_2 = 2131297716;

    public static final int img_3 = 2131297717;

    public static final int img_4 = 2131297718;

    public static final int img_5 = 2131297719;

    public static final int img_back = 2131297724;

    public static final int img_captcha = 2131297732;

    public static final int img_captcha_dialog_content = 2131297733;

    public static final int img_captcha_dialog_title = 2131297734;

    public static final int img_chat_item_receive_file = 2131297737;

    public static final int img_chat_item_receive_mask = 2131297738;

    public static final int img_chat_item_send_file = 2131297739;

    public static final int img_chat_item_send_mask = 2131297740;

    public static final int img_click = 2131297741;

    public static final int img_collection = 2131297745;

    public static final int img_deal_oos = 2131297748;

    public static final int img_function = 2131297760;

    public static final int img_identity_close = 2131297766;

    public static final int img_main_bg = 2131297770;

    public static final int img_message_photo_scan = 2131297771;

    public static final int img_native_template_t6_item = 2131297777;

    public static final int img_native_template_t6_item_type2 = 2131297778;

    public static final int img_portrait = 2131297782;

    public static final int img_qq = 2131297783;

    public static final int img_right = 2131297785;

    public static final int img_sina = 2131297801;

    public static final int img_slogan = 2131297802;

    public static final int img_start_ad = 2131297805;

    public static final int img_stats_cancel = 2131297807;

    public static final int img_t7 = 2131297808;

    public static final int img_taobao = 2131297811;

    public static final int img_user = 2131297813;

    public static final int img_user_message_center_back = 2131297814;

    public static final int include_pic_view = 2131297821;

    public static final int indicator = 2131297822;

    public static final int info = 2131297824;

    public static final int invisible = 2131297839;

    public static final int invisible_title_line = 2131297841;

    public static final int italic = 2131297843;

    public static final int item_bottom_line = 2131297846;

    public static final int item_container = 2131297847;

    public static final int item_deal_img = 2131297849;

    public static final int item_icon = 2131297852;

    public static final int item_img_layout = 2131297855;

    public static final int item_iv_face = 2131297856;

    public static final int item_label = 2131297857;

    public static final int item_label_red_point = 2131297858;

    /**
     * The nine item_tab_t_ fields form a repeating triple: color_text is 2131297860 + 3t, layout
     * is one more and text is two more. For t = 2 that gives 2131297866, 2131297867 and
     * 2131297868. The triples interleave because "color_text" < "layout" < "text" within each tab
     * number.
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

    public static final int item_touch_helper_previous_elevation = 2131297876;

    public static final int iv_address_text = 2131297879;

    public static final int iv_baby_remove = 2131297884;

    public static final int iv_banner = 2131297888;

    public static final int iv_bottom = 2131297889;

    public static final int iv_caceled = 2131297895;

    public static final int iv_category_up_down = 2131297902;

    public static final int iv_deal_status_will_start = 2131297930;

    public static final int iv_first = 2131297947;

    public static final int iv_guide = 2131297965;

    public static final int iv_hide = 2131297967;

    public static final int iv_ic = 2131297975;

    public static final int iv_icon = 2131297976;

    public static final int iv_icon_weibo = 2131297978;

    public static final int iv_icon_wx = 2131297979;

    public static final int iv_image = 2131297981;

    public static final int iv_img = 2131297982;

    public static final int iv_laba = 2131298002;

    public static final int iv_left = 2131298003;

    public static final int iv_left_top = 2131298007;

    public static final int iv_loading = 2131298012;

    public static final int iv_logo = 2131298014;

    public static final int iv_logtis_img = 2131298017;

    public static final int iv_name_qq = 2131298021;

    public static final int iv_name_weibo = 2131298022;

    public static final int iv_name_wx = 2131298023;

    public static final int iv_off = 2131298031;

    public static final int iv_on = 2131298032;

    public static final int iv_online = 2131298033;

    public static final int iv_order_img = 2131298036;

    public static final int iv_pager = 2131298038;

    public static final int iv_phone_left = 2131298041;

    public static final int iv_pwd_input = 2131298055;

    public static final int iv_pwd_left = 2131298056;

    public static final int iv_qq_login = 2131298057;

    public static final int iv_recevice_lable = 2131298058;

    public static final int iv_register_pwd_cancel = 2131298066;

    public static final int iv_repwd_phone = 2131298069;

    public static final int iv_right = 2131298070;

    public static final int iv_second = 2131298076;

    public static final int iv_second_right = 2131298077;

    public static final int iv_server_error = 2131298081;

    public static final int iv_show = 2131298087;

    public static final int iv_skip = 2131298089;

    public static final int iv_super_brand = 2131298091;

    public static final int iv_switch_model = 2131298092;

    public static final int iv_taobao_icon = 2131298093;

    public static final int iv_third = 2131298097;

    public static final int iv_top_tab = 2131298099;

    public static final int iv_tvbg = 2131298102;

    public static final int iv_update = 2131298104;

    public static final int iv_user_about = 2131298106;

    public static final int iv_user_account_address = 2131298107;

    public static final int iv_user_account_header = 2131298109;

    public static final int iv_user_account_nicky = 2131298113;

    public static final int iv_user_account_secure = 2131298115;

    public static final int iv_user_account_third_bind = 2131298116;

    public static final int iv_user_cpupon = 2131298117;

    public static final int iv_user_fav = 2131298118;

    public static final int iv_user_feedback = 2131298119;

    public static final int iv_user_header_message = 2131298120;

    public static final int iv_user_left = 2131298121;

    public static final int iv_user_tuijian = 2131298124;

    public static final int iv_user_wallet = 2131298125;

    public static final int iv_user_zuji = 2131298126;

    public static final int iv_verify = 2131298127;

    public static final int iv_verify_code = 2131298128;

    public static final int iv_verify_left = 2131298129;

    public static final int iv_weixin_login = 2131298132;

    public static final int iv_wx_login = 2131298133;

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
     * Placed before labeled (2131298158) because capital 'L' (76) sorts below 'a' (97). Even with
     * a lower-case first letter, a capital later in a name changes where the field lands.
     */
    public static final int lLayout_content = 2131298156;

    public static final int labeled = 2131298158;

    public static final int labels_layout = 2131298162;

    public static final int largeLabel = 2131298164;

    public static final int lay_btn = 2131298173;

    public static final int lay_check_box_not_notice = 2131298174;

    public static final int lay_female = 2131298176;

    public static final int lay_freaky_female = 2131298177;

    public static final int lay_male = 2131298178;

    public static final int layer = 2131298188;

    public static final int layerTitleBar = 2131298190;

    public static final int layer_add = 2131298191;

    public static final int layer_brand_tip_layout = 2131298192;

    public static final int layer_brand_tip_layout_im_function_suggestion = 2131298193;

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

    public static final int layer_more_button = 2131298217;

    public static final int layer_native_template_t1_hsv = 2131298220;

    /**
     * The layer_native_template_t1_ fields interleave in pairs: itemk is 2131298219 + 2k and
     * itemk_in is one higher. For example item3 is 2131298225 and item3_in is 2131298226.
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

    public static final int layer_no_data = 2131298234;

    public static final int layer_pro_tip = 2131298239;

    public static final int layer_searchnodatefooterview_tv = 2131298253;

    public static final int layer_t7_main = 2131298257;

    public static final int layer_webview_image_dialog = 2131298260;

    public static final int layout = 2131298261;

    /**
     * layout is 2131298261, and layout_1 through layout_4 are layout + 1 through layout + 4
     * (2131298262 to 2131298265). layout_all follows at 2131298266.
     */
    public static final int layout_1 = 2131298262;

    public static final int layout_2 = 2131298263;

    public static final int layout_3 = 2131298264;

    public static final int layout_4 = 2131298265;

    public static final int layout_all = 2131298266;

    public static final int layout_captcha = 2131298270;

    public static final int layout_deal = 2131298278;

    public static final int layout_deal_bottom_layout = 2131298279;

    public static final int layout_refresh = 2131298302;

    public static final int layout_top = 2131298317;

    public static final int layout_upgrade_app = 2131298319;

    public static final int layout_user_account_430 = 2131298320;

    public static final int left = 2131298323;

    public static final int left_container = 2131298327;

    public static final int left_icon_layout = 2131298329;

    public static final int left_l = 2131298330;

    public static final int left_pic = 2131298333;

    public static final int left_r = 2131298334;

    /**
     * line1 is 2131298342 and line3 is 2131298343: there is no line2 field, so line3 is only one
     * above line1. The digit in a name says nothing about its value.
     */
    public static final int line1 = 2131298342;

    public static final int line3 = 2131298343;

    public static final int line_message_send_error = 2131298348;

    public static final int line_vertical_message_send_error = 2131298350;

    public static final int linear = 2131298351;

    public static final int list = 2131298357;

    public static final int listMode = 2131298358;

    public static final int list_folder = 2131298362;

    public static final int list_folder_layout = 2131298363;

    public static final int list_folder_layout_mask = 2131298364;

    public static final int list_item = 2131298369;

    public static final int list_item_similar_btn = 2131298370;

    public static final int list_price_performance_title = 2131298375;

    public static final int list_question = 2131298376;

    public static final int list_stag_e = 2131298380;

    public static final int ll_above_advance = 2131298398;

    public static final int ll_address = 2131298399;

    public static final int ll_age_sex = 2131298401;

    public static final int ll_baby_add = 2131298406;

    public static final int ll_baby_filter_container = 2131298409;

    public static final int ll_content = 2131298426;

    public static final int ll_divide_u_like = 2131298436;

    public static final int ll_empty_baby = 2131298439;

    public static final int ll_female = 2131298442;

    public static final int ll_finish = 2131298443;

    public static final int ll_fire_view = 2131298444;

    public static final int ll_float = 2131298445;

    public static final int ll_freaky_female = 2131298447;

    public static final int ll_group = 2131298452;

    public static final int ll_guide = 2131298453;

    public static final int ll_header = 2131298455;

    public static final int ll_labels = 2131298459;

    public static final int ll_loadingView = 2131298463;

    public static final int ll_login_selector = 2131298465;

    public static final int ll_male = 2131298466;

    public static final int ll_mix = 2131298468;

    public static final int ll_one_btn = 2131298476;

    public static final int ll_phone = 2131298485;

    public static final int ll_phone_login = 2131298486;

    public static final int ll_phone_login_selector = 2131298487;

    public static final int ll_qq = 2131298491;

    public static final int ll_qq_login = 2131298492;

    public static final int ll_recommend = 2131298493;

    public static final int ll_right = 2131298495;

    public static final int ll_text = 2131298504;

    public static final int ll_two_btn = 2131298512;

    public static final int ll_user_detail = 2131298513;

    public static final int ll_user_login_selector = 2131298514;

    public static final int ll_username_login = 2131298515;

    public static final int ll_wb = 2131298516;

    public static final int ll_wx = 2131298519;

    public static final int llayout_indentity_head = 2131298536;

    public static final int llayout_select_thirdlogin = 2131298549;

    public static final int load_failure = 2131298560;

    public static final int load_failure_img = 2131298561;

    public static final int load_failure_txt_1 = 2131298562;

    public static final int load_failure_txt_2 = 2131298563;

    public static final int load_more_load_end_view = 2131298564;

    public static final int load_more_load_fail_view = 2131298565;

    public static final int load_more_loading_view = 2131298566;

    public static final int load_no_data_brand_collect = 2131298568;

    public static final int load_no_data_txt_1 = 2131298569;

    public static final int load_no_data_txt_2 = 2131298570;

    public static final int load_no_date = 2131298571;

    public static final int load_part_failure = 2131298572;

    public static final int loaded_no_data = 2131298573;

    public static final int loading = 2131298574;

    public static final int loading_im_function_suggestion = 2131298577;

    public static final int loading_progress = 2131298580;

    public static final int loading_text = 2131298581;

    public static final int loading_view = 2131298583;

    public static final int loading_view_search = 2131298586;

    public static final int loading_viewstub = 2131298587;

    public static final int login_3rd_line = 2131298593;

    public static final int login_help = 2131298594;

    public static final int login_layout = 2131298595;

    public static final int login_pwd_show = 2131298596;

    public static final int login_tip = 2131298597;

    public static final int login_voice_tip1 = 2131298598;

    public static final int login_voice_tip2 = 2131298599;

    public static final int lr_img_deal = 2131298640;

    public static final int ltScheme = 2131298641;

    public static final int ly_chat_item_left_receive = 2131298664;

    public static final int ly_chat_item_right_send = 2131298665;

    public static final int ly_im_waiting = 2131298667;

    public static final int ly_message_send_error = 2131298669;

    public static final int ly_no_chat_tip = 2131298674;

    public static final int mainImg = 2131298684;

    public static final int mainImg_layout = 2131298685;

    public static final int main_container = 2131298687;

    public static final int main_lin = 2131298691;

    public static final int main_loading = 2131298692;

    public static final int man = 2131298699;

    public static final int mark_native_template_t6_item = 2131298703;

    public static final int mask = 2131298704;

    public static final int masked = 2131298706;

    public static final int material_background = 2131298708;

    public static final int media_actions = 2131298710;

    public static final int message = 2131298711;

    public static final int message_content_root = 2131298712;

    public static final int message_content_view = 2131298713;

    public static final int message_end = 2131298714;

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

    public static final int more_layout = 2131298770;

    public static final int more_layouts = 2131298780;

    public static final int more_select_item_image = 2131298781;

    public static final int more_select_item_text = 2131298782;

    public static final int motion_base = 2131298783;

    public static final int msgTv = 2131298784;

    /**
     * The mtrl_calendar_, mtrl_card_, mtrl_child_, mtrl_internal_ and mtrl_picker_ fields form one
     * unbroken run of 20 values, 2131298790 to 2131298809. The eight calendar fields come first
     * and the nine picker fields last.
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

    public static final int multiply = 2131298816;

    public static final int name = 2131298825;

    public static final int navigation_header_container = 2131298826;

    public static final int never = 2131298831;

    public static final int new_banner_bg = 2131298832;

    public static final int next = 2131298837;

    public static final int no_real_name = 2131298847;

    public static final int no_title_positon_view = 2131298848;

    public static final int none = 2131298851;

    public static final int normal = 2131298852;

    public static final int not_again = 2131298854;

    public static final int notification_background = 2131298858;

    public static final int notification_main_column = 2131298859;

    public static final int notification_main_column_container = 2131298860;

    public static final int num_of_queue = 2131298866;

    public static final int off = 2131298869;

    public static final int on = 2131298870;

    public static final int one = 2131298871;

    public static final int open_auth_btn_cancel = 2131298884;

    public static final int open_auth_btn_close = 2131298885;

    public static final int open_auth_btn_grant = 2131298886;

    public static final int open_auth_desc = 2131298887;

    public static final int open_auth_rl = 2131298888;

    public static final int open_auth_title = 2131298889;

    public static final int order_layout = 2131298928;

    /**
     * The order_to_ fields interleave with their _number partners: pay is 2131298951 with its
     * number at 2131298952, receive 2131298954 and 2131298955, and refund 2131298956 and
     * 2131298957. pintuan (2131298953) has no _number field. sent is 2131298959 with its number at
     * 2131298960, and 2131298958 is held by no field.
     */
    public static final int order_to_pay = 2131298951;

    public static final int order_to_pay_number = 2131298952;

    public static final int order_to_pintuan = 2131298953;

    public static final int order_to_receive = 2131298954;

    public static final int order_to_receive_number = 2131298955;

    public static final int order_to_refund = 2131298956;

    public static final int order_to_refund_number = 2131298957;

    public static final int order_to_sent = 2131298959;

    public static final int order_to_sent_number = 2131298960;

    public static final int outline = 2131298965;

    public static final int packed = 2131298968;

    public static final int parallax = 2131298973;

    public static final int parent = 2131298974;

    public static final int parentPanel = 2131298975;

    public static final int parentRelative = 2131298976;

    public static final int parent_matrix = 2131298978;

    public static final int password_toggle = 2131298980;

    public static final int path = 2131298982;

    public static final int pathRelative = 2131298983;

    public static final int pb_chat_item_send_file = 2131298984;

    public static final int pb_first = 2131298985;

    public static final int pdd_dialog_jump_pdd_bottom = 2131298987;

    public static final int pdd_dialog_jump_pdd_close = 2131298988;

    public static final int pdd_dialog_jump_pdd_top = 2131298989;

    public static final int percent = 2131298994;

    public static final int phone_login_tip = 2131298995;

    public static final int photoview = 2131298999;

    public static final int pin = 2131299002;

    public static final int pin_order_count = 2131299022;

    public static final int pin_to_red_point = 2131299030;

    public static final int placeholder_title = 2131299044;

    public static final int popup_item_cart = 2131299052;

    public static final int popup_item_img = 2131299053;

    public static final int popup_item_rootview = 2131299054;

    public static final int popup_item_view = 2131299055;

    public static final int position = 2131299058;

    public static final int postLayout = 2131299060;

    public static final int preview = 2131299063;

    public static final int priceTv = 2131299068;

    public static final int price_gif = 2131299070;

    public static final int price_layout = 2131299071;

    public static final int price_performance = 2131299074;

    public static final int pro_error_text = 2131299078;

    public static final int pro_ing_lin = 2131299079;

    public static final int pro_lin = 2131299080;

    public static final int progress = 2131299098;

    public static final int progressBar = 2131299099;

    public static final int progress_bar = 2131299100;

    public static final int progress_bar_captcha = 2131299101;

    public static final int progress_circular = 2131299103;

    public static final int progress_horizontal = 2131299104;

    public static final int pullLayout = 2131299142;

    public static final int pull_header_grid_view = 2131299144;

    public static final int pull_image = 2131299145;

    public static final int pull_list_view_im = 2131299146;

    public static final int pull_refresh_session_image = 2131299148;

    public static final int pull_to_refresh_image = 2131299150;

    public static final int pull_to_refresh_progress = 2131299151;

    public static final int pull_to_refresh_text = 2131299153;

    public static final int pull_up_jump = 2131299154;

    public static final int pullup_arrow = 2131299156;

    public static final int pullup_msg = 2131299157;

    public static final int pw_loading = 2131299163;

    public static final int radio = 2131299168;

    public static final int radioGroup = 2131299169;

    public static final int raly_btn = 2131299171;

    public static final int rapid_remember_account = 2131299172;

    public static final int rayout_btn = 2131299175;

    public static final int rb_bad = 2131299176;

    public static final int rb_good = 2131299177;

    public static final int rb_muying_select_boy = 2131299178;

    public static final int rb_muying_select_girl = 2131299179;

    public static final int rb_muying_select_women = 2131299180;

    public static final int rb_normal = 2131299181;

    public static final int rb_star = 2131299182;

    public static final int re_send_lin = 2131299189;

    public static final int recently_chat_message = 2131299193;

    public static final int recently_chat_message_count = 2131299194;

    public static final int recently_chat_time = 2131299195;

    public static final int recently_chat_user_name = 2131299196;

    public static final int rectangles = 2131299205;

    /**
     * Declared before recy_test but one of the larger of the three: recy_test is 2131299207, this
     * is 2131299209 and recycler_view is 2131299210. Declaration order here does not match value
     * order, so a check that source order is ascending fails at this point, and 2131299208 has no
     * field.
     */
    public static final int recyclerView = 2131299209;

    public static final int recy_test = 2131299207;

    public static final int recycler_view = 2131299210;

    public static final int redpacket_award_main_view = 2131299219;

    public static final int redpacket_award_main_view_bg = 2131299220;

    public static final int refresh = 2131299222;

    public static final int regist = 2131299234;

    public static final int repwd_voice_tip1 = 2131299238;

    public static final int repwd_voice_tip2 = 2131299239;

    public static final int reverseSawtooth = 2131299243;

    public static final int right = 2131299244;

    /**
     * right_arrow (2131299245) and its nine underscore extensions, right_arrow_about through
     * right_arrow_zuji, fill ten consecutive integers up to 2131299254.
     */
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

    /**
     * right_bottom_left at 2131299257 is two above right_bottom (2131299255). 2131299256 is held
     * by no field here even though these two names sort next to each other.
     */
    public static final int right_bottom_left = 2131299257;

    public static final int right_bottom_mid_line = 2131299258;

    public static final int right_bottom_right = 2131299259;

    public static final int right_icon = 2131299261;

    public static final int right_icon_layout = 2131299262;

    public static final int right_l = 2131299263;

    public static final int right_lin = 2131299264;

    public static final int right_mid_line = 2131299266;

    public static final int right_r = 2131299267;

    public static final int right_side = 2131299268;

    public static final int right_top = 2131299269;

    public static final int right_top_left = 2131299271;

    public static final int right_top_mid_line = 2131299272;

    public static final int right_top_right = 2131299273;

    public static final int rl_about_layout = 2131299275;

    public static final int rl_address = 2131299276;

    /**
     * rl_age_k equals 2131299278 + k for k from 1 to 6. The values bear no fixed offset to the
     * similarly named age_rl_age_k fields (2131296360 and up), so one set cannot be derived from
     * the other.
     */
    public static final int rl_age_1 = 2131299279;

    public static final int rl_age_2 = 2131299280;

    public static final int rl_age_3 = 2131299281;

    public static final int rl_age_4 = 2131299282;

    public static final int rl_age_5 = 2131299283;

    public static final int rl_age_6 = 2131299284;

    public static final int rl_back = 2131299287;

    public static final int rl_coupon_layout = 2131299321;

    public static final int rl_custom_top_only = 2131299322;

    public static final int rl_deal = 2131299323;

    public static final int rl_edit_usename = 2131299329;

    public static final int rl_favorite_layout = 2131299342;

    public static final int rl_feedback_layout = 2131299343;

    public static final int rl_first_line = 2131299344;

    public static final int rl_guide = 2131299350;

    public static final int rl_left_lable_address = 2131299373;

    public static final int rl_load_layout = 2131299377;

    public static final int rl_login_input = 2131299382;

    public static final int rl_muying_boy = 2131299389;

    public static final int rl_muying_girl = 2131299390;

    public static final int rl_muying_women = 2131299392;

    public static final int rl_my_order = 2131299394;

    public static final int rl_notice = 2131299397;

    public static final int rl_phone = 2131299406;

    public static final int rl_recommend_text = 2131299410;

    public static final int rl_right_text = 2131299412;

    public static final int rl_second_line = 2131299415;

    public static final int rl_splash = 2131299428;

    public static final int rl_third_line = 2131299431;

    public static final int rl_title = 2131299434;

    public static final int rl_top_left = 2131299437;

    public static final int rl_tuijian_layout = 2131299439;

    public static final int rl_wallet_layout = 2131299443;

    public static final int rl_z800_mall = 2131299445;

    public static final int rl_zuji_layout = 2131299448;

    public static final int rlayout_bind_third_qq = 2131299463;

    public static final int rlayout_bind_third_taobao = 2131299464;

    public static final int rlayout_bind_third_weibo = 2131299465;

    public static final int rlayout_bind_third_weixin = 2131299466;

    public static final int rlayout_cancel = 2131299471;

    public static final int rlayout_captcha = 2131299472;

    public static final int rlayout_ensure = 2131299481;

    public static final int rlayout_login = 2131299485;

    public static final int rlayout_login_top = 2131299486;

    public static final int rlayout_receiveaddress = 2131299496;

    public static final int rlayout_secure = 2131299498;

    public static final int rlayout_set_nicky = 2131299499;

    public static final int rlayout_verify_code = 2131299512;

    public static final int rll_third_bind = 2131299520;

    public static final int rlmainview = 2131299524;

    /**
     * rlt_first, rlt_second and rlt_third are 2131299526, 2131299527 and 2131299528, in the
     * alphabetical order of their suffixes, which happens to match first, second, third.
     */
    public static final int rlt_first = 2131299526;

    public static final int rlt_second = 2131299527;

    public static final int rlt_third = 2131299528;

    public static final int rly_title_view_container = 2131299532;

    public static final int root_view = 2131299545;

    public static final int round_rect = 2131299549;

    public static final int rounded = 2131299550;

    public static final int row_index_key = 2131299552;

    public static final int rtl = 2131299554;

    public static final int rv_logistics = 2131299562;

    /**
     * Precedes salesCount (2131299568) for the same capital-before-lower-case reason as
     * lLayout_content. Two integers between them are not held by any field.
     */
    public static final int sLayout_content = 2131299565;

    public static final int salesCount = 2131299568;

    public static final int save_non_transition_alpha = 2131299573;

    public static final int save_overlay_view = 2131299574;

    public static final int sawtooth = 2131299575;

    public static final int scale = 2131299578;

    public static final int screen = 2131299579;

    public static final int scrollIndicatorDown = 2131299581;

    public static final int scrollIndicatorUp = 2131299582;

    public static final int scrollView = 2131299583;

    public static final int scrollable = 2131299588;

    public static final int scroller = 2131299589;

    public static final int scroller_content = 2131299590;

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

    public static final int search_edit_frame = 2131299612;

    public static final int search_go_btn = 2131299616;

    public static final int search_mag_icon = 2131299622;

    public static final int search_plate = 2131299628;

    public static final int search_src_text = 2131299631;

    public static final int search_voice_btn = 2131299634;

    public static final int secure_des = 2131299640;

    public static final int select_dialog_listview = 2131299645;

    public static final int select_service_item_icon = 2131299654;

    public static final int select_service_item_intro = 2131299655;

    public static final int select_service_item_title = 2131299656;

    public static final int select_title_lin = 2131299657;

    public static final int selected = 2131299658;

    public static final int selector_base_layout = 2131299660;

    public static final int self_service_tab = 2131299664;

    public static final int sellOutLayout = 2131299668;

    public static final int send_button = 2131299675;

    public static final int send_emoji_button = 2131299676;

    public static final int send_emoji_lin = 2131299677;

    public static final int send_image_button = 2131299678;

    public static final int separate_line = 2131299679;

    public static final int service_waiting_button = 2131299681;

    public static final int settings_btn = 2131299687;

    public static final int share_dialog_pic = 2131299690;

    public static final int share_dialog_top_layout = 2131299691;

    public static final int share_item_layout = 2131299695;

    public static final int shortcut = 2131299715;

    public static final int showCustom = 2131299716;

    public static final int showHome = 2131299717;

    public static final int showTitle = 2131299718;

    public static final int sign_dialog_detail = 2131299725;

    public static final int sign_dialog_title = 2131299726;

    public static final int sign_title = 2131299729;

    public static final int sin = 2131299748;

    public static final int size = 2131299750;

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

    /**
     * 64 above snap_scroll_bar_container (2131299768), another wide jump between declarations that
     * sit next to each other in the source.
     */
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

    public static final int staticLayout = 2131299852;

    public static final int staticPostLayout = 2131299853;

    public static final int status_bar_latest_event_content = 2131299855;

    public static final int stop = 2131299859;

    public static final int storage_layout = 2131299860;

    public static final int storage_privacy = 2131299861;

    public static final int storage_setting = 2131299862;

    public static final int stretch = 2131299863;

    public static final int stub_loading = 2131299864;

    public static final int submenuarrow = 2131299866;

    public static final int submit_area = 2131299867;

    public static final int swap = 2131299873;

    public static final int t1_bg = 2131299877;

    public static final int t2_idc_ad_indicator = 2131299878;

    public static final int t2_vp_ad_view_pager = 2131299879;

    public static final int tabMode = 2131299881;

    public static final int tab_bottom = 2131299882;

    public static final int tab_share_button = 2131299892;

    public static final int tagTv = 2131299900;

    /**
     * The four tag_accessibility_ fields are consecutive, 2131299901 to 2131299904. tag_bg
     * (2131299906) skips 2131299905, and tag_screen_reader_focusable jumps to 2131299911.
     */
    public static final int tag_accessibility_actions = 2131299901;

    public static final int tag_accessibility_clickable_spans = 2131299902;

    public static final int tag_accessibility_heading = 2131299903;

    public static final int tag_accessibility_pane_title = 2131299904;

    public static final int tag_bg = 2131299906;

    public static final int tag_screen_reader_focusable = 2131299911;

    public static final int tag_transition_group = 2131299912;

    public static final int tag_unhandled_key_event_manager = 2131299915;

    public static final int tag_unhandled_key_listeners = 2131299916;

    /**
     * 44 above tag_unhandled_key_listeners (2131299916). A set of fields that share a prefix, such
     * as "ta", is therefore not a compact numeric block.
     */
    public static final int tao_tag_click_load_more = 2131299960;

    public static final int tb_order_layout = 2131299982;

    public static final int test_checkbox_android_button_tint = 2131299992;

    public static final int test_checkbox_app_button_tint = 2131299993;

    public static final int text = 2131299994;

    public static final int text2 = 2131299995;

    public static final int textSpacerNoButtons = 2131299997;

    public static final int textSpacerNoTitle = 2131299998;

    /**
     * textView is 2131300000, and textView1 to textView7 are textView + 1 to textView + 7, ending
     * at 2131300007. text_input_end_icon jumps to 2131300010.
     */
    public static final int textView = 2131300000;

    public static final int textView1 = 2131300001;

    public static final int textView2 = 2131300002;

    public static final int textView3 = 2131300003;

    public static final int textView4 = 2131300004;

    public static final int textView5 = 2131300005;

    public static final int textView6 = 2131300006;

    public static final int textView7 = 2131300007;

    public static final int text_input_end_icon = 2131300010;

    public static final int text_input_start_icon = 2131300011;

    public static final int text_layout = 2131300012;

    public static final int text_remind_askrobbot = 2131300013;

    public static final int text_remind_cs_offline = 2131300014;

    public static final int text_remind_num_queue = 2131300015;

    public static final int text_remind_queuenum_getfail = 2131300016;

    public static final int text_suggest_to_writemessage = 2131300017;

    /**
     * The six textinput_ fields fill 2131300018 to 2131300023 in alphabetical order of suffix:
     * counter, error, helper_text, placeholder, prefix_text, suffix_text.
     */
    public static final int textinput_counter = 2131300018;

    public static final int textinput_error = 2131300019;

    public static final int textinput_helper_text = 2131300020;

    public static final int textinput_placeholder = 2131300021;

    public static final int textinput_prefix_text = 2131300022;

    public static final int textinput_suffix_text = 2131300023;

    public static final int thinWorm = 2131300024;

    public static final int tile_swithcer_of_cs = 2131300027;

    public static final int time = 2131300028;

    public static final int tip_text = 2131300038;

    public static final int title = 2131300041;

    public static final int titleDividerNoCustom = 2131300042;

    public static final int titleImg = 2131300043;

    public static final int titleLy = 2131300044;

    public static final int titleText = 2131300045;

    public static final int titleTv = 2131300046;

    public static final int title_back_iv = 2131300048;

    public static final int title_back_rl = 2131300050;

    public static final int title_bar_fragment = 2131300052;

    public static final int title_close_lin = 2131300054;

    public static final int title_deal = 2131300058;

    public static final int title_deal_invisible = 2131300059;

    public static final int title_info_iv = 2131300062;

    public static final int title_layout = 2131300064;

    public static final int title_left_exit = 2131300065;

    public static final int title_left_exit_iv = 2131300066;

    public static final int title_left_iv = 2131300067;

    public static final int title_left_rl = 2131300068;

    public static final int title_left_tv = 2131300071;

    public static final int title_lin = 2131300072;

    public static final int title_mask = 2131300077;

    public static final int title_right_close_tv = 2131300082;

    public static final int title_right_iv = 2131300083;

    public static final int title_right_iv2 = 2131300084;

    public static final int title_right_rl = 2131300085;

    public static final int title_right_tv = 2131300089;

    public static final int title_right_tv0 = 2131300090;

    public static final int title_right_tv_layout = 2131300091;

    public static final int title_search_et = 2131300093;

    public static final int title_search_rl = 2131300095;

    public static final int title_search_tv = 2131300097;

    public static final int title_service = 2131300099;

    public static final int title_template = 2131300100;

    public static final int title_text_fragment = 2131300102;

    public static final int title_title = 2131300103;

    public static final int toastText = 2131300114;

    public static final int top = 2131300117;

    public static final int topPanel = 2131300120;

    public static final int top_ll = 2131300133;

    public static final int touch_outside = 2131300136;

    public static final int transition_current_scene = 2131300139;

    public static final int transition_layout_save = 2131300140;

    public static final int transition_position = 2131300141;

    public static final int transition_scene_layoutid_cache = 2131300142;

    public static final int transition_transform = 2131300143;

    public static final int triangle = 2131300144;

    public static final int tv = 2131300154;

    public static final int tvCheckNet = 2131300155;

    public static final int tvMiddle = 2131300156;

    /**
     * tvReload at 2131300159 leaves 2131300157 and 2131300158 unheld after tvMiddle. tv_k then
     * equals 2131300159 + k for k from 1 to 4.
     */
    public static final int tvReload = 2131300159;

    public static final int tv_1 = 2131300160;

    public static final int tv_2 = 2131300161;

    public static final int tv_3 = 2131300162;

    public static final int tv_4 = 2131300163;

    public static final int tv_about = 2131300167;

    public static final int tv_account_locked = 2131300168;

    public static final int tv_address = 2131300171;

    public static final int tv_advance_notice = 2131300174;

    public static final int tv_advance_notice_button = 2131300175;

    public static final int tv_age = 2131300177;

    public static final int tv_baby_age = 2131300189;

    public static final int tv_baby_name = 2131300190;

    public static final int tv_baoyou = 2131300191;

    public static final int tv_before_title = 2131300192;

    public static final int tv_bind_third_qq = 2131300195;

    public static final int tv_bind_third_taobao = 2131300196;

    public static final int tv_bind_third_weibo = 2131300197;

    public static final int tv_bind_third_weixin = 2131300198;

    public static final int tv_birth_selected = 2131300201;

    public static final int tv_birth_unselect = 2131300202;

    public static final int tv_bottom_label_info = 2131300203;

    public static final int tv_brand_coupon = 2131300207;

    public static final int tv_brand_num = 2131300216;

    public static final int tv_brand_promotion_info = 2131300220;

    public static final int tv_brand_sale_title = 2131300221;

    public static final int tv_brand_tip = 2131300225;

    public static final int tv_brand_tip_im_function_suggestion = 2131300226;

    public static final int tv_cancel = 2131300239;

    public static final int tv_cancel_phone = 2131300240;

    public static final int tv_change_seller = 2131300252;

    /**
     * The eight tv_chat_item_ fields run from 2131300253 to 2131300260 without a gap. Within them
     * "left" sorts before "right", and "send_fail" before "send_file_fail".
     */
    public static final int tv_chat_item_left_receive_message = 2131300253;

    public static final int tv_chat_item_left_receive_time = 2131300254;

    public static final int tv_chat_item_right_receive_file_time = 2131300255;

    public static final int tv_chat_item_right_send_file_time = 2131300256;

    public static final int tv_chat_item_right_send_message = 2131300257;

    public static final int tv_chat_item_right_send_time = 2131300258;

    public static final int tv_chat_item_send_fail = 2131300259;

    public static final int tv_chat_item_send_file_fail = 2131300260;

    public static final int tv_close_all = 2131300271;

    public static final int tv_code = 2131300272;

    public static final int tv_content = 2131300291;

    public static final int tv_countdown = 2131300296;

    public static final int tv_coupon = 2131300297;

    public static final int tv_coupon_codition = 2131300300;

    public static final int tv_coupon_price = 2131300306;

    public static final int tv_coupon_status = 2131300308;

    public static final int tv_coupon_time = 2131300309;

    public static final int tv_coupon_title = 2131300310;

    public static final int tv_date = 2131300317;

    public static final int tv_deal_img_left_bottom = 2131300328;

    public static final int tv_deal_status = 2131300338;

    public static final int tv_des = 2131300346;

    public static final int tv_des_qq = 2131300347;

    public static final int tv_des_weibo = 2131300348;

    public static final int tv_desc = 2131300349;

    public static final int tv_detail = 2131300351;

    public static final int tv_dialog_description = 2131300357;

    public static final int tv_dialog_title = 2131300358;

    public static final int tv_edit_password_cancel_press = 2131300371;

    public static final int tv_empty_tip = 2131300373;

    public static final int tv_ensure = 2131300377;

    public static final int tv_evaluation = 2131300379;

    public static final int tv_famale = 2131300391;

    public static final int tv_feedback = 2131300395;

    public static final int tv_first = 2131300396;

    public static final int tv_first_activity = 2131300397;

    public static final int tv_first_line = 2131300398;

    public static final int tv_first_line_for_bind = 2131300399;

    public static final int tv_first_right = 2131300400;

    public static final int tv_first_title = 2131300402;

    public static final int tv_freaky_famale = 2131300406;

    public static final int tv_function_des = 2131300407;

    public static final int tv_get_verifycode = 2131300410;

    public static final int tv_go_to_come_soon = 2131300421;

    public static final int tv_goevaluation = 2131300422;

    public static final int tv_hot_cateogry = 2131300447;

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

    public static final int tv_jump = 2131300486;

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

    public static final int tv_male = 2131300530;

    public static final int tv_message_send_error_cancel = 2131300535;

    public static final int tv_message_send_error_ok = 2131300536;

    public static final int tv_money = 2131300550;

    public static final int tv_muying_select_boy_bg = 2131300568;

    public static final int tv_muying_select_girl_bg = 2131300569;

    public static final int tv_muying_select_women_bg = 2131300570;

    public static final int tv_mymessage = 2131300573;

    public static final int tv_name = 2131300575;

    /**
     * The tv_native_template_t1_ fields alternate in pairs: itemk is 2131300574 + 2k and itemk_num
     * one more, so item5_num is 2131300585. The t6 fields continue the run without a gap up to
     * 2131300591, making 16 consecutive values.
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

    public static final int tv_no_chat_tip = 2131300595;

    public static final int tv_no_tip = 2131300597;

    public static final int tv_nodata = 2131300598;

    public static final int tv_notice = 2131300602;

    public static final int tv_notice_text = 2131300604;

    public static final int tv_notify_iknow = 2131300605;

    public static final int tv_number_all = 2131300609;

    public static final int tv_number_tip = 2131300610;

    public static final int tv_one_ok = 2131300614;

    public static final int tv_open_sys_notify = 2131300617;

    public static final int tv_order_date = 2131300620;

    public static final int tv_order_goods = 2131300624;

    public static final int tv_order_no = 2131300631;

    public static final int tv_order_price = 2131300633;

    public static final int tv_order_status = 2131300636;

    public static final int tv_order_title = 2131300639;

    /**
     * Unlike order_to_, the five tv_order_to_ fields have no _number partners, so pay, pintuan,
     * receive, refund and sent sit on five consecutive integers, 2131300640 to 2131300644.
     */
    public static final int tv_order_to_pay = 2131300640;

    public static final int tv_order_to_pintuan = 2131300641;

    public static final int tv_order_to_receive = 2131300642;

    public static final int tv_order_to_refund = 2131300643;

    public static final int tv_order_to_sent = 2131300644;

    public static final int tv_password_cancel_press = 2131300651;

    public static final int tv_password_confirm_cancel_press = 2131300652;

    public static final int tv_password_content = 2131300653;

    public static final int tv_phone_cancel_press = 2131300657;

    public static final int tv_phone_login = 2131300658;

    public static final int tv_price = 2131300671;

    public static final int tv_promotion = 2131300682;

    public static final int tv_prompt = 2131300684;

    public static final int tv_pwd_tip = 2131300685;

    public static final int tv_re_pwd = 2131300692;

    public static final int tv_recommend = 2131300705;

    public static final int tv_red = 2131300707;

    public static final int tv_refresh_text = 2131300708;

    public static final int tv_reg_show_pwd = 2131300711;

    public static final int tv_register_pwd = 2131300712;

    public static final int tv_register_voc = 2131300713;

    public static final int tv_registration_agreement = 2131300714;

    public static final int tv_repwd_show_pwd = 2131300718;

    public static final int tv_right_bottom = 2131300726;

    public static final int tv_right_bottom_hongbao = 2131300727;

    public static final int tv_rmb_symbol = 2131300730;

    public static final int tv_say = 2131300741;

    public static final int tv_score = 2131300742;

    public static final int tv_searchv_item = 2131300759;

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

    public static final int tv_secure = 2131300775;

    public static final int tv_sendlink = 2131300783;

    public static final int tv_sex = 2131300790;

    public static final int tv_share_dialog_detail = 2131300792;

    public static final int tv_share_dialog_title = 2131300793;

    public static final int tv_share_title = 2131300796;

    public static final int tv_shopname = 2131300802;

    public static final int tv_submit = 2131300831;

    public static final int tv_t7_list_price = 2131300835;

    public static final int tv_t7_price = 2131300836;

    public static final int tv_tb_order = 2131300841;

    public static final int tv_tele_num = 2131300842;

    public static final int tv_template_type = 2131300843;

    public static final int tv_third = 2131300844;

    public static final int tv_third_left = 2131300845;

    public static final int tv_third_line = 2131300846;

    public static final int tv_third_right = 2131300847;

    public static final int tv_time = 2131300848;

    public static final int tv_tip = 2131300851;

    public static final int tv_title = 2131300852;

    public static final int tv_title_login = 2131300856;

    public static final int tv_title_name = 2131300857;

    public static final int tv_tuijian = 2131300873;

    public static final int tv_udpate_reson = 2131300875;

    public static final int tv_usename_cancel_press = 2131300879;

    public static final int tv_user_fav = 2131300880;

    public static final int tv_user_login = 2131300881;

    public static final int tv_user_zuji = 2131300891;

    public static final int tv_username = 2131300892;

    public static final int tv_verify_code_cancel_press = 2131300894;

    public static final int tv_wallet = 2131300899;

    public static final int txt_cancel = 2131300911;

    /**
     * txt_tip_k equals 2131300921 + k for k from 0 to 2. This is the only three-field numbered set
     * in the class that starts at suffix 0.
     */
    public static final int txt_tip_0 = 2131300921;

    public static final int txt_tip_1 = 2131300922;

    public static final int txt_tip_2 = 2131300923;

    public static final int txt_title = 2131300926;

    public static final int type_img = 2131300934;

    public static final int type_tv = 2131300935;

    public static final int unchecked = 2131300936;

    public static final int underline = 2131300937;

    public static final int uniform = 2131300938;

    public static final int unlabeled = 2131300940;

    public static final int up = 2131300943;

    public static final int useLogo = 2131300945;

    public static final int userNameSetTv = 2131300947;

    public static final int userNameTv = 2131300948;

    public static final int user_account_modify_header = 2131300949;

    public static final int user_account_right_arrow = 2131300950;

    public static final int user_account_right_arrow_nicky = 2131300951;

    public static final int user_header_level = 2131300956;

    public static final int user_header_message = 2131300957;

    public static final int user_header_message_number = 2131300958;

    public static final int user_header_score = 2131300959;

    public static final int user_info_layout = 2131300962;

    public static final int user_not_login = 2131300965;

    public static final int user_operation_layout = 2131300968;

    public static final int user_order_to_paylayout = 2131300969;

    public static final int user_order_to_receivelayout = 2131300970;

    public static final int user_order_to_refundlayout = 2131300971;

    /**
     * user_order_topintuan_layout (2131300973) comes after this field because "to_" sorts before
     * "top": '_' (95) is below 'p' (112).
     */
    public static final int user_order_to_sentLayout = 2131300972;

    public static final int user_order_topintuan_layout = 2131300973;

    public static final int user_scan_btn = 2131300975;

    public static final int user_title_back = 2131300979;

    public static final int user_title_layout = 2131300980;

    public static final int user_update_dot_tip = 2131300982;

    public static final int usercenter_recy = 2131300990;

    public static final int username_login_tip = 2131300991;

    public static final int username_remember_account = 2131300992;

    /**
     * Sorts before the v_ fields because '2' (50) is below '_' (95). v2_detail_header_img follows
     * at 2131301016, and v_express_statue_line_down jumps to 2131301033.
     */
    public static final int v2_detail_header_desc = 2131301015;

    public static final int v2_detail_header_img = 2131301016;

    public static final int v_express_statue_line_down = 2131301033;

    public static final int v_express_statue_line_up = 2131301034;

    public static final int v_select_bar = 2131301045;

    public static final int vc_layout = 2131301050;

    public static final int vertical = 2131301051;

    public static final int view_offset_helper = 2131301068;

    public static final int view_phone_login = 2131301072;

    public static final int view_user_login = 2131301080;

    public static final int viewpager = 2131301088;

    /**
     * The viewstub_ fields take 2131301090, 2131301092, 2131301094 and then 2131301095 to
     * 2131301097, so the first three each leave one unheld integer before the next.
     */
    public static final int viewstub_advance_notice = 2131301090;

    public static final int viewstub_delted_favor_view = 2131301092;

    public static final int viewstub_hot_category_view = 2131301094;

    public static final int viewstub_price_gif = 2131301095;

    public static final int viewstub_price_gif_left = 2131301096;

    public static final int viewstub_price_gif_right = 2131301097;

    public static final int visible = 2131301098;

    public static final int vp_ad_view_pager = 2131301099;

    public static final int vp_main = 2131301101;

    public static final int vp_photos = 2131301102;

    public static final int wallet_text = 2131301111;

    public static final int wallet_to_red_point = 2131301112;

    public static final int web_detail = 2131301115;

    public static final int web_load_progressbar = 2131301117;

    public static final int web_oauth = 2131301118;

    public static final int web_view_lin = 2131301122;

    public static final int webview = 2131301123;

    public static final int webviewload_monitor_cancel_point = 2131301125;

    /**
     * wish_dialog and its six underscore extensions take 2131301140 to 2131301147, with 2131301143
     * unheld between wish_dialog_confirm_btn and wish_dialog_line. wish_footer_viewstub continues
     * at 2131301148.
     */
    public static final int wish_dialog = 2131301140;

    public static final int wish_dialog_cancel_btn = 2131301141;

    public static final int wish_dialog_confirm_btn = 2131301142;

    public static final int wish_dialog_line = 2131301144;

    public static final int wish_dialog_title = 2131301145;

    public static final int wish_dialog_title_line = 2131301146;

    public static final int wish_dialog_v_line = 2131301147;

    /**
     * Boxing any of these values, as when it is put into a collection, produces an Integer outside
     * the small range that Integer.valueOf is required to cache (-128 to 127). Two boxed copies of
     * the same id may therefore be different objects, and must be compared with equals rather than
     * ==.
     */
    public static final int wish_footer_viewstub = 2131301148;

    public static final int withText = 2131301149;

    public static final int withinBounds = 2131301150;

    public static final int woman = 2131301151;

    public static final int worm = 2131301152;

    public static final int worth_search_item = 2131301153;

    public static final int wrap = 2131301154;

    public static final int wrap_content = 2131301155;

    /**
     * 18 above wrap_content (2131301155), so 17 integers near the top of the range belong to no
     * field here.
     */
    public static final int zhe_logo_top = 2131301173;

    /**
     * Largest value in the class. Integer.MAX_VALUE is 16182472 above it, so adding a larger
     * offset overflows. The difference from BOTTOM_END is 4918, and subtracting any two fields
     * stays within int. 1532 fields spread over these 4919 integers leave at least 3387 of them
     * with no field.
     */
    public static final int zhe_top_layout = 2131301175;

}
