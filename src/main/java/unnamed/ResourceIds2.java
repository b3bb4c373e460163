/*
 * Supplies named int identifiers as static fields: a large top-level table listed by name, and
 * five small nested classes whose fields copy values from fields of R's nested classes. Most
 * top-level fields carry a literal and are compile-time constants that the compiler copies into
 * any class reading them, while eighty-nine are declared without an initializer and filled in by
 * the static block at the end of the top-level class. There are no methods. The only control flow
 * is class initialization, which runs that static block on, for example, the first read of one of
 * those eighty-nine fields. Each nested class runs its own initializer on its first use.
 */
package unnamed;

/**
 * No constructor is declared, so the compiler supplies a public no-argument one, yet an instance
 * would hold no state: every field and nested class is static, and callers reach values as
 * ResourceIds2.name or ResourceIds2.Nested.name. Declaring the class final stops subclassing, so
 * no subclass can declare a same-named field that would hide one of these to code naming the
 * subclass.
 */
public final class ResourceIds2 {
  /**
   * A static final int with a literal initializer is a constant variable: the compiler copies
   * 2131296257 into each class that names BOTTOM_END, and reading it does not initialize
   * ResourceIds2. If a literal here is edited, classes compiled earlier keep the old number until
   * recompiled, so a value in this table and the value baked into a caller can differ.
   */
  public static final int BOTTOM_END = 2131296257;

  /**
   * Values climb with the listing: BOTTOM_END is 2131296257 and BOTTOM_START is the next integer,
   * 2131296258, and the upper-case names come before all lower-case ones because capitals have
   * lower character codes.
   */
  public static final int BOTTOM_START = 2131296258;

  /**
   * The jump from 2131296258 to 2131296267 shows the numbers are not consecutive across the table,
   * so a field's position in this listing cannot be turned into its value by counting from the
   * first field.
   */
  public static final int NO_DEBUG = 2131296267;

  public static final int SHOW_ALL = 2131296270;

  public static final int SHOW_PATH = 2131296271;

  public static final int SHOW_PROGRESS = 2131296272;

  public static final int TOP_END = 2131296274;

  public static final int TOP_START = 2131296275;

  /**
   * accelerate, 2131296277, is the first lower-case name and follows TOP_START at 2131296275 with
   * one integer skipped between them, another small gap in the sequence.
   */
  public static final int accelerate = 2131296277;

  public static final int accessibility_action_clickable_span = 2131296278;

  /**
   * The thirty-two custom-action fields run without a gap from 2131296279 for _0 to 2131296310 for
   * _9, but in text order of the suffix: _1 is 2131296280, _10 is 2131296281 and _2 is 2131296291.
   * Adding an index to _0 therefore lands on a different field for every index from 2 to 31; index
   * 2 gives 2131296281, which is _10.
   */
  public static final int accessibility_custom_action_0 = 2131296279;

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
   * _2 sits eleven above _1 (2131296291 against 2131296280) because the ten names _10 through _19
   * are listed between them and take 2131296281 to 2131296290.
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
   * _30 follows _3 directly (2131296302 then 2131296303), and _31 comes next before _4, the same
   * text ordering as in the teens and twenties.
   */
  public static final int accessibility_custom_action_30 = 2131296303;

  public static final int accessibility_custom_action_31 = 2131296304;

  public static final int accessibility_custom_action_4 = 2131296305;

  public static final int accessibility_custom_action_5 = 2131296306;

  public static final int accessibility_custom_action_6 = 2131296307;

  public static final int accessibility_custom_action_7 = 2131296308;

  public static final int accessibility_custom_action_8 = 2131296309;

  /**
   * _9 closes the run at 2131296310, the largest custom-action value even though 31 is the largest
   * suffix, so a mapping from suffix number to value has to list each name rather than rely on
   * value order.
   */
  public static final int accessibility_custom_action_9 = 2131296310;

  /**
   * action0 continues straight after the custom-action run at 2131296311, and the action_ names
   * then climb one by one to actions at 2131296329, nineteen names with no gap.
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

  public static final int actions = 2131296329;

  /**
   * After actions at 2131296329 the next value is 2131296334, a gap of five; gaps like this recur
   * throughout, so the number of fields between two names says nothing about the difference of
   * their values.
   */
  public static final int activity_chooser_view_content = 2131296334;

  public static final int activity_main = 2131296335;

  public static final int activity_recycle_view_test = 2131296337;

  public static final int add = 2131296341;

  public static final int advance_notice_layout = 2131296356;

  public static final int alertTitle = 2131296372;

  /**
   * The nineteen ali_auth_ fields take consecutive values from 2131296373 to 2131296391, with the
   * nqrview_lay_ names placed inside the nqrview_ block purely because of name order.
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

  public static final int allowBtn = 2131296404;

  public static final int always = 2131296407;

  public static final int animateToEnd = 2131296409;

  public static final int animateToStart = 2131296410;

  /**
   * antiAttack_webview (2131296413) and anti_attack_webview (2131296414) are separate fields with
   * separate values, so a value compared against one never equals the other despite the similar
   * spelling.
   */
  public static final int antiAttack_webview = 2131296413;

  public static final int anti_attack_webview = 2131296414;

  public static final int arrowImg = 2131296418;

  public static final int asConfigured = 2131296419;

  public static final int async = 2131296422;

  public static final int auto = 2131296425;

  public static final int autoComplete = 2131296426;

  public static final int autoCompleteToEnd = 2131296427;

  public static final int autoCompleteToStart = 2131296428;

  public static final int backImg = 2131296438;

  public static final int back_num = 2131296443;

  public static final int banner_view = 2131296455;

  public static final int banner_viewpager = 2131296459;

  public static final int base_title_bar = 2131296462;

  public static final int baseline = 2131296463;

  public static final int beginning = 2131296465;

  public static final int big = 2131296470;

  public static final int bitmap = 2131296472;

  public static final int blocking = 2131296474;

  public static final int both = 2131296476;

  public static final int bottom = 2131296477;

  public static final int bottom_divider = 2131296482;

  public static final int bottom_line = 2131296485;

  public static final int bounce = 2131296489;

  public static final int brand_coupon_layout = 2131296499;

  public static final int brand_sell_info = 2131296526;

  public static final int btnReload = 2131296536;

  public static final int btn_back = 2131296548;

  public static final int btn_back_line = 2131296549;

  public static final int btn_close_now = 2131296559;

  public static final int btn_n = 2131296577;

  public static final int btn_open_now = 2131296580;

  public static final int btn_p = 2131296582;

  public static final int buttonLayout = 2131296604;

  public static final int buttonPanel = 2131296605;

  public static final int bvp_layout_indicator = 2131296617;

  /**
   * cancelBtn, cancel_action, cancel_btn and cancel_button hold four different numbers
   * (2131296624, 2131296626, 2131296627, 2131296628); the near-identical names are not aliases of
   * one another.
   */
  public static final int cancelBtn = 2131296624;

  public static final int cancel_action = 2131296626;

  public static final int cancel_btn = 2131296627;

  public static final int cancel_button = 2131296628;

  public static final int category_btn = 2131296646;

  public static final int cb_check_box = 2131296679;

  public static final int center = 2131296689;

  public static final int centerCrop = 2131296690;

  public static final int centerInside = 2131296691;

  public static final int centet_vertical = 2131296697;

  public static final int chain = 2131296698;

  public static final int check_box = 2131296701;

  public static final int check_box_layout = 2131296702;

  public static final int check_no_notice = 2131296706;

  /**
   * checkbox (2131296707) differs from check_box (2131296701) and cb_check_box (2131296679); the
   * underscore is part of the name and the value changes with it.
   */
  public static final int checkbox = 2131296707;

  public static final int checked = 2131296709;

  public static final int checkmark = 2131296710;

  public static final int chip = 2131296728;

  /**
   * chip1, chip2 and chip3 take 2131296729 to 2131296731, directly after chip at 2131296728, so
   * the digit suffix happens to match the offset from chip in this run only.
   */
  public static final int chip1 = 2131296729;

  public static final int chip2 = 2131296730;

  public static final int chip3 = 2131296731;

  public static final int chip_group = 2131296732;

  public static final int chronometer = 2131296735;

  public static final int circle = 2131296736;

  public static final int clear_text = 2131296751;

  public static final int clickIn = 2131296752;

  public static final int clickOut = 2131296753;

  public static final int close = 2131296757;

  public static final int closeImg = 2131296758;

  public static final int collapseActionView = 2131296761;

  public static final int color = 2131296765;

  public static final int com_alibc_auth_progressbar = 2131296766;

  public static final int com_taobao_nb_sdk_web_view_title_bar = 2131296767;

  public static final int com_taobao_nb_sdk_web_view_title_bar_back_button = 2131296768;

  public static final int com_taobao_nb_sdk_web_view_title_bar_close_button = 2131296769;

  public static final int com_taobao_nb_sdk_web_view_title_bar_title = 2131296770;

  public static final int com_taobao_nb_sdk_webview_click = 2131296771;

  public static final int com_taobao_tae_sdk_web_view_title_bar = 2131296772;

  public static final int commit = 2131296776;

  public static final int confirm_btn = 2131296782;

  public static final int confirm_button = 2131296783;

  public static final int container = 2131296788;

  /**
   * content, contentPanel, contentView and content_view are four distinct values (2131296797,
   * 2131296798, 2131296799, 2131296805); contentView and content_view differ only in word
   * separation yet do not match.
   */
  public static final int content = 2131296797;

  public static final int contentPanel = 2131296798;

  public static final int contentView = 2131296799;

  public static final int content_view = 2131296805;

  public static final int coordinator = 2131296807;

  public static final int cornerImg = 2131296808;

  public static final int cos = 2131296811;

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

  public static final int custom = 2131296843;

  public static final int customPanel = 2131296844;

  public static final int cut = 2131296852;

  public static final int dash = 2131296853;

  public static final int date_picker_actions = 2131296855;

  /**
   * Declared without an initializer, this is a blank final that only the static block sets, to
   * 2131296864, which still falls between date_picker_actions (2131296855) and deal_img
   * (2131296872) in the rising sequence. Because it is not a constant expression it cannot be a
   * switch case label, and each read goes through the field at run time after ResourceIds2 has
   * been initialized.
   */
  public static final int deal_brand_selector;

  public static final int deal_img = 2131296872;

  public static final int deal_list_price = 2131296873;

  /**
   * Another blank final, set to 2131296877 between deal_list_price (2131296873) and deal_title
   * (2131296881); within the deal_ names some fields are constants usable as case labels and this
   * one is not, so code testing several of them together cannot use a single switch.
   */
  public static final int deal_price;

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
   * detail_popu_item_img at 2131297131 follows design_navigation_view at 2131296933, a jump of
   * 198, after which the six detail_popu_ fields are consecutive up to 2131297136.
   */
  public static final int detail_popu_item_img = 2131297131;

  public static final int detail_popu_item_layout = 2131297132;

  public static final int detail_popu_item_point = 2131297133;

  public static final int detail_popu_item_text = 2131297134;

  public static final int detail_popu_tag_container_con = 2131297135;

  public static final int detail_popu_tag_container_head = 2131297136;

  public static final int dialog_message = 2131297275;

  public static final int dialog_upgrade_title = 2131297280;

  public static final int disableHome = 2131297285;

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

  public static final int end = 2131297347;

  public static final int end_favor_suggest = 2131297348;

  public static final int end_no_click_load_more = 2131297349;

  public static final int end_no_more = 2131297350;

  public static final int end_notata = 2131297351;

  public static final int end_padder = 2131297352;

  public static final int end_viewstub = 2131297353;

  public static final int etScheme = 2131297361;

  public static final int et_first = 2131297367;

  public static final int expand_activities_button = 2131297380;

  public static final int expanded_menu = 2131297381;

  public static final int fade = 2131297385;

  public static final int fill = 2131297395;

  public static final int filled = 2131297398;

  /**
   * fire_1 to fire_5 take the consecutive values 2131297399 to 2131297403, so in this run the
   * suffix N maps to 2131297398 plus N.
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

  public static final int flip = 2131297427;

  public static final int floating = 2131297433;

  public static final int focusCrop = 2131297436;

  public static final int footer = 2131297437;

  public static final int footer_wish_btn = 2131297440;

  public static final int forever = 2131297442;

  public static final int ghost_view = 2131297472;

  public static final int ghost_view_holder = 2131297473;

  public static final int gif = 2131297474;

  public static final int gird = 2131297475;

  public static final int giv_bg = 2131297476;

  public static final int glide_custom_view_target_tag = 2131297477;

  public static final int global_loading_container = 2131297478;

  public static final int global_loading_view = 2131297479;

  public static final int gone = 2131297482;

  public static final int grid = 2131297492;

  public static final int gridSwitch = 2131297493;

  public static final int grid_price_performance_title = 2131297497;

  public static final int group_divider = 2131297500;

  public static final int gtweb_container = 2131297505;

  public static final int gv_category = 2131297510;

  public static final int higher = 2131297534;

  public static final int home = 2131297536;

  public static final int homeAsUp = 2131297537;

  public static final int honorRequest = 2131297541;

  public static final int horizontal = 2131297542;

  public static final int hot_category = 2131297545;

  public static final int icon = 2131297555;

  public static final int icon_container = 2131297557;

  public static final int icon_for_special = 2131297558;

  public static final int icon_for_special_grid = 2131297559;

  public static final int icon_for_special_list = 2131297560;

  public static final int icon_group = 2131297561;

  public static final int icon_history = 2131297562;

  public static final int icon_layout = 2131297565;

  public static final int icon_left_top = 2131297566;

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

  public static final int ifRoom = 2131297671;

  public static final int ignore = 2131297672;

  public static final int ignoreRequest = 2131297673;

  /**
   * Blank final set to 2131297682 by the static block; its neighbours ignoreRequest (2131297673)
   * and image_grid (2131297694) are literal constants, so a name's kind cannot be guessed from its
   * neighbours.
   */
  public static final int image;

  public static final int image_grid = 2131297694;

  /**
   * image_native_template_t1_item1 to item5 are consecutive from 2131297700 to 2131297704, but the
   * matching layer_ and tv_ item fields for the same index live in other ranges, so each prefix
   * needs its own mapping from index to value.
   */
  public static final int image_native_template_t1_item1 = 2131297700;

  public static final int image_native_template_t1_item2 = 2131297701;

  public static final int image_native_template_t1_item3 = 2131297702;

  public static final int image_native_template_t1_item4 = 2131297703;

  public static final int image_native_template_t1_item5 = 2131297704;

  public static final int image_share_dialog_close = 2131297705;

  public static final int img = 2131297709;

  /**
   * img1 to img3 and imgMore are blank finals given 2131297710 to 2131297713 in the static block,
   * wedged between the constants img (2131297709) and img_1 (2131297715); img1 and img_1 are
   * different values despite sharing the digit.
   */
  public static final int img1;

  public static final int img2;

  public static final int img3;

  public static final int imgMore;

  public static final int img_1 = 2131297715;

  public static final int img_2 = 2131297716;

  public static final int img_3 = 2131297717;

  public static final int img_4 = 2131297718;

  public static final int img_5 = 2131297719;

  public static final int img_deal_oos = 2131297748;

  public static final int img_main_bg = 2131297770;

  public static final int img_native_template_t6_item = 2131297777;

  public static final int img_native_template_t6_item_type2 = 2131297778;

  public static final int img_right_hide_bg = 2131297786;

  public static final int img_start_ad = 2131297805;

  /**
   * img_stats_cancel (2131297807) and tao_img_stats_cancel (2131299934) are two independent blank
   * finals; the shared suffix does not tie their values together.
   */
  public static final int img_stats_cancel;

  public static final int img_t7 = 2131297808;

  public static final int img_tao_float_layer = 2131297810;

  public static final int img_today_biqiang_deal;

  public static final int include_pic_view = 2131297821;

  public static final int indicator = 2131297822;

  public static final int info = 2131297824;

  public static final int invisible = 2131297839;

  public static final int italic = 2131297843;

  /**
   * itemLayout is a blank final at 2131297844, distinct from the constant item_ fields that follow
   * it from 2131297846.
   */
  public static final int itemLayout;

  public static final int item_bottom_line = 2131297846;

  public static final int item_deal_img = 2131297849;

  public static final int item_icon = 2131297852;

  public static final int item_img_layout = 2131297855;

  public static final int item_label = 2131297857;

  public static final int item_label_red_point = 2131297858;

  /**
   * The three item_tab_ groups each hold three fields, color_text, layout and text, so tab N's
   * color_text is 2131297860 plus three times N; tab 1 gives 2131297863 and tab 3 gives
   * 2131297869, matching the listed values.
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

  public static final int item_text = 2131297873;

  public static final int item_touch_helper_previous_elevation = 2131297876;

  public static final int iv_baby_remove = 2131297884;

  /**
   * iv_banner is a blank final at 2131297888, separate from banner_view (2131296455) and
   * banner_viewpager (2131296459).
   */
  public static final int iv_banner;

  public static final int iv_bottom = 2131297889;

  public static final int iv_caceled = 2131297895;

  public static final int iv_category_up_down = 2131297902;

  public static final int iv_deal_status_will_start = 2131297930;

  public static final int iv_first = 2131297947;

  public static final int iv_guide = 2131297965;

  public static final int iv_hide = 2131297967;

  public static final int iv_image = 2131297981;

  public static final int iv_left = 2131298003;

  public static final int iv_left_top = 2131298007;

  public static final int iv_logo = 2131298014;

  public static final int iv_off = 2131298031;

  public static final int iv_on = 2131298032;

  public static final int iv_pager = 2131298038;

  public static final int iv_right = 2131298070;

  public static final int iv_second = 2131298076;

  public static final int iv_second_right = 2131298077;

  public static final int iv_show = 2131298087;

  public static final int iv_skip = 2131298089;

  public static final int iv_super_brand = 2131298091;

  /**
   * Blank final set to 2131298092, one above the constant iv_super_brand (2131298091); switching
   * it to a literal initializer would need its static-block assignment removed, since a final
   * field cannot be assigned twice.
   */
  public static final int iv_switch_model;

  public static final int iv_top_tab = 2131298099;

  public static final int iv_update = 2131298104;

  public static final int iv_verify = 2131298127;

  public static final int jd_dialog_jump_jd_bottom = 2131298136;

  public static final int jd_dialog_jump_jd_close = 2131298137;

  public static final int jd_dialog_jump_jd_top = 2131298138;

  public static final int jumpToEnd = 2131298149;

  public static final int jumpToStart = 2131298150;

  public static final int kepler_dialog_content = 2131298151;

  public static final int kepler_dialog_message = 2131298152;

  public static final int kepler_negativeButton = 2131298153;

  public static final int kepler_positiveButton = 2131298154;

  public static final int lLayout_content = 2131298156;

  public static final int labeled = 2131298158;

  public static final int labels_layout = 2131298162;

  public static final int largeLabel = 2131298164;

  public static final int lay_btn = 2131298173;

  public static final int lay_check_box_not_notice = 2131298174;

  /**
   * lay_pic (2131298181) and lay_today_biqiang (2131298187) are blank finals sitting among
   * constant lay_ and layer_ fields.
   */
  public static final int lay_pic;

  public static final int lay_today_biqiang;

  public static final int layer = 2131298188;

  public static final int layerTitleBar = 2131298190;

  public static final int layer_add = 2131298191;

  public static final int layer_brand_tip_layout = 2131298192;

  public static final int layer_native_template_t1_hsv = 2131298220;

  /**
   * The ten layer_native_template_t1 item fields interleave each item with its _in partner: itemN
   * is 2131298219 plus 2N and itemN_in the next integer, so item1 is 2131298221 with item1_in
   * 2131298222 and item5 is 2131298229 with item5_in 2131298230.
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

  public static final int layer_searchnodatefooterview_tv = 2131298253;

  public static final int layer_t7_main = 2131298257;

  public static final int layer_webview_image_dialog = 2131298260;

  public static final int layout = 2131298261;

  public static final int layout_1 = 2131298262;

  public static final int layout_2 = 2131298263;

  public static final int layout_3 = 2131298264;

  public static final int layout_4 = 2131298265;

  public static final int layout_all = 2131298266;

  public static final int layout_deal = 2131298278;

  public static final int layout_deal_bottom_layout = 2131298279;

  public static final int layout_top = 2131298317;

  public static final int layout_upgrade_app = 2131298319;

  public static final int left = 2131298323;

  public static final int left_icon_layout = 2131298329;

  public static final int left_l = 2131298330;

  public static final int left_pic = 2131298333;

  public static final int left_r = 2131298334;

  public static final int line1 = 2131298342;

  public static final int line3 = 2131298343;

  public static final int linear = 2131298351;

  public static final int listMode = 2131298358;

  public static final int list_folder = 2131298362;

  public static final int list_folder_layout = 2131298363;

  public static final int list_folder_layout_mask = 2131298364;

  public static final int list_item = 2131298369;

  public static final int list_item_similar_btn = 2131298370;

  public static final int list_price_performance_title = 2131298375;

  public static final int ll_above_advance = 2131298398;

  public static final int ll_age_sex = 2131298401;

  public static final int ll_baby_add = 2131298406;

  public static final int ll_baby_filter_container = 2131298409;

  public static final int ll_empty_baby = 2131298439;

  public static final int ll_fire_view = 2131298444;

  public static final int ll_float = 2131298445;

  public static final int ll_guide = 2131298453;

  public static final int ll_header = 2131298455;

  public static final int ll_labels = 2131298459;

  public static final int ll_one_btn = 2131298476;

  public static final int ll_right = 2131298495;

  public static final int ll_text = 2131298504;

  public static final int ll_two_btn = 2131298512;

  public static final int load_failure = 2131298560;

  public static final int load_failure_img = 2131298561;

  /**
   * load_failure_txt_1 and load_failure_txt_2 are blank finals at 2131298562 and 2131298563,
   * directly after the constants load_failure (2131298560) and load_failure_img (2131298561).
   */
  public static final int load_failure_txt_1;

  public static final int load_failure_txt_2;

  public static final int load_no_data_txt_1 = 2131298569;

  public static final int load_no_data_txt_2 = 2131298570;

  public static final int load_no_date = 2131298571;

  /**
   * Blank final set to 2131298572, between the constants load_no_date (2131298571) and
   * loaded_no_data (2131298573).
   */
  public static final int load_part_failure;

  public static final int loaded_no_data = 2131298573;

  public static final int loading_view = 2131298583;

  public static final int loading_viewstub = 2131298587;

  public static final int lr_img_deal = 2131298640;

  public static final int ltScheme = 2131298641;

  public static final int mainImg = 2131298684;

  public static final int mainImg_layout = 2131298685;

  public static final int man = 2131298699;

  public static final int mark_native_template_t6_item = 2131298703;

  public static final int mask = 2131298704;

  public static final int masked = 2131298706;

  public static final int material_background = 2131298708;

  public static final int media_actions = 2131298710;

  public static final int message = 2131298711;

  public static final int message_content_root = 2131298712;

  public static final int message_content_view = 2131298713;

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

  /**
   * Blank final at 2131298833, one above the constant new_banner_bg at 2131298832.
   */
  public static final int new_deal_label;

  public static final int next = 2131298837;

  public static final int no_title_positon_view = 2131298848;

  public static final int none = 2131298851;

  public static final int normal = 2131298852;

  public static final int not_again = 2131298854;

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

  public static final int pb_first = 2131298985;

  public static final int pdd_dialog_jump_pdd_bottom = 2131298987;

  public static final int pdd_dialog_jump_pdd_close = 2131298988;

  public static final int pdd_dialog_jump_pdd_top = 2131298989;

  public static final int percent = 2131298994;

  public static final int photoview = 2131298999;

  public static final int pin = 2131299002;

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

  /**
   * progress, progressBar and progress_bar are three consecutive but distinct values, 2131299098
   * to 2131299100.
   */
  public static final int progress = 2131299098;

  public static final int progressBar = 2131299099;

  public static final int progress_bar = 2131299100;

  public static final int progress_circular = 2131299103;

  public static final int progress_horizontal = 2131299104;

  public static final int pullLayout = 2131299142;

  public static final int pull_image = 2131299145;

  public static final int pull_up_jump = 2131299154;

  public static final int pullup_arrow = 2131299156;

  public static final int pullup_msg = 2131299157;

  public static final int pw_loading = 2131299163;

  public static final int radio = 2131299168;

  public static final int raly_btn = 2131299171;

  public static final int rectangles = 2131299205;

  public static final int recy_test = 2131299207;

  public static final int recycler_view = 2131299210;

  public static final int redpacket_award_main_view = 2131299219;

  public static final int redpacket_award_main_view_bg = 2131299220;

  public static final int refresh = 2131299222;

  public static final int reverseSawtooth = 2131299243;

  public static final int right = 2131299244;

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

  public static final int root_view = 2131299545;

  public static final int round = 2131299548;

  public static final int round_rect = 2131299549;

  public static final int rounded = 2131299550;

  public static final int row_index_key = 2131299552;

  public static final int rtl = 2131299554;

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

  public static final int select_dialog_listview = 2131299645;

  public static final int selected = 2131299658;

  public static final int selector_base_layout = 2131299660;

  public static final int sellOutLayout = 2131299668;

  public static final int share_dialog_pic = 2131299690;

  public static final int share_dialog_top_layout = 2131299691;

  public static final int share_item_layout = 2131299695;

  public static final int shortcut = 2131299715;

  public static final int showCustom = 2131299716;

  public static final int showHome = 2131299717;

  public static final int showTitle = 2131299718;

  public static final int sign_dialog_detail = 2131299725;

  public static final int sign_dialog_title = 2131299726;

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

  public static final int spacer = 2131299832;

  public static final int spline = 2131299834;

  public static final int split_action_bar = 2131299835;

  public static final int split_line = 2131299836;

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

  public static final int stretch = 2131299863;

  public static final int stub_loading = 2131299864;

  public static final int submenuarrow = 2131299866;

  public static final int submit_area = 2131299867;

  public static final int swap = 2131299873;

  public static final int t1_bg = 2131299877;

  public static final int t2_idc_ad_indicator = 2131299878;

  public static final int t2_vp_ad_view_pager = 2131299879;

  public static final int tabMode = 2131299881;

  public static final int tagTv = 2131299900;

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
   * From tao_back_top at 2131299917 to tao_vp_ad_view_pager at 2131299978 the tao_ names take
   * sixty-two consecutive values; forty-nine are blank finals assigned in the static block and
   * thirteen carry literals, so the kind of field cannot be read off its value or its place in
   * this run.
   */
  public static final int tao_back_top;

  public static final int tao_back_top_all_page;

  public static final int tao_back_top_current_page;

  public static final int tao_back_top_number;

  public static final int tao_check_default_desc;

  public static final int tao_check_item_desc;

  public static final int tao_check_item_img;

  public static final int tao_float_layer;

  public static final int tao_float_layer_close;

  public static final int tao_go_search;

  public static final int tao_head_title_back;

  public static final int tao_head_title_content;

  public static final int tao_head_title_split;

  public static final int tao_home_fragment_bg;

  public static final int tao_home_fragment_bg_parent;

  public static final int tao_home_fragment_layer;

  public static final int tao_idc_ad_indicator;

  public static final int tao_img_stats_cancel;

  public static final int tao_loading_layout;

  public static final int tao_loading_layout_transparent;

  /**
   * tao_loading_tip is a literal constant at 2131299937, sitting between the blank finals
   * tao_loading_layout_transparent (2131299936) and tao_loading_view (2131299938).
   */
  public static final int tao_loading_tip = 2131299937;

  public static final int tao_loading_view;

  public static final int tao_loading_view_transparent = 2131299939;

  public static final int tao_no_data_net;

  public static final int tao_no_layout;

  public static final int tao_opearte_update_text;

  public static final int tao_operate_item0_left;

  public static final int tao_operate_item0_right;

  public static final int tao_operate_item1_0;

  public static final int tao_operate_item1_1;

  public static final int tao_operate_item1_2;

  public static final int tao_operate_item2_0;

  public static final int tao_operate_item2_1;

  public static final int tao_operate_item2_2;

  public static final int tao_operate_item2_3;

  public static final int tao_sort_activty_check_container;

  public static final int tao_sort_activty_content;

  public static final int tao_sort_activty_float_controller;

  public static final int tao_sort_activty_pullrefreshrecyclerview;

  public static final int tao_sort_activty_title;

  public static final int tao_sort_check_container;

  public static final int tao_sort_check_content;

  public static final int tao_sort_connect_status;

  /**
   * tao_tag_click_load_more is a literal constant at 2131299960 in the middle of the blank-final
   * tao_ run, so unlike its neighbours it can serve as a switch case label.
   */
  public static final int tao_tag_click_load_more = 2131299960;

  public static final int tao_tag_fragment_float_controller;

  public static final int tao_tag_fragment_layer;

  public static final int tao_tag_fragment_load_parent;

  public static final int tao_tag_fragment_pullrefreshrecyclerview;

  /**
   * tao_tag_home_fragment_container through tao_tag_home_fragment_viewpager are nine consecutive
   * literal constants, 2131299965 to 2131299973, inside the otherwise blank-final tao_tag_ group.
   */
  public static final int tao_tag_home_fragment_container = 2131299965;

  public static final int tao_tag_home_fragment_head = 2131299966;

  public static final int tao_tag_home_fragment_pageslidingindicator = 2131299967;

  public static final int tao_tag_home_fragment_tag_all = 2131299968;

  public static final int tao_tag_home_fragment_tag_all_line_red = 2131299969;

  public static final int tao_tag_home_fragment_tag_all_line_shelter = 2131299970;

  public static final int tao_tag_home_fragment_tag_all_line_white = 2131299971;

  public static final int tao_tag_home_fragment_title = 2131299972;

  public static final int tao_tag_home_fragment_viewpager = 2131299973;

  public static final int tao_tag_operate_active_img;

  public static final int tao_tag_operate_active_text;

  public static final int tao_tag_operate_item;

  public static final int tao_tag_pageslidingindicator_layout = 2131299977;

  public static final int tao_vp_ad_view_pager;

  public static final int test_checkbox_android_button_tint = 2131299992;

  public static final int test_checkbox_app_button_tint = 2131299993;

  public static final int text = 2131299994;

  public static final int text2 = 2131299995;

  public static final int textSpacerNoButtons = 2131299997;

  public static final int textSpacerNoTitle = 2131299998;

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

  /**
   * This top-level title is the literal 2131300041; the nested Id.title and id.title fields copy
   * R.id.title instead, so nothing in this class makes ResourceIds2.title equal to either of them.
   */
  public static final int title = 2131300041;

  public static final int titleDividerNoCustom = 2131300042;

  public static final int titleImg = 2131300043;

  public static final int titleLy = 2131300044;

  public static final int titleText = 2131300045;

  /**
   * titleTv is a blank final at 2131300046, one of several title names (titleText 2131300045,
   * title_text 2131300101, title_title 2131300103) that are all distinct values.
   */
  public static final int titleTv;

  public static final int title_close_lin = 2131300054;

  public static final int title_container;

  public static final int title_container_horizontalscrollView;

  public static final int title_container_item;

  public static final int title_deal = 2131300058;

  public static final int title_deal_invisible = 2131300059;

  public static final int title_info_iv = 2131300062;

  public static final int title_layout = 2131300064;

  public static final int title_left_exit = 2131300065;

  public static final int title_left_exit_iv = 2131300066;

  public static final int title_left_iv = 2131300067;

  public static final int title_left_rl = 2131300068;

  public static final int title_left_tv = 2131300071;

  public static final int title_mask = 2131300077;

  public static final int title_red_line;

  public static final int title_right_iv = 2131300083;

  public static final int title_right_iv2 = 2131300084;

  public static final int title_right_rl = 2131300085;

  public static final int title_right_tv = 2131300089;

  public static final int title_right_tv0 = 2131300090;

  public static final int title_right_tv_layout = 2131300091;

  public static final int title_search_et = 2131300093;

  public static final int title_search_rl = 2131300095;

  public static final int title_search_tv = 2131300097;

  public static final int title_template = 2131300100;

  /**
   * title_text, a blank final at 2131300101, differs from the constant titleText at 2131300045
   * even though the names differ only in case and an underscore.
   */
  public static final int title_text;

  public static final int title_title = 2131300103;

  public static final int tm_icon = 2131300107;

  public static final int tmail_image_deal;

  public static final int tmail_img_float_close = 2131300109;

  public static final int tmail_img_float_enter = 2131300110;

  public static final int tmail_img_left_bottom = 2131300111;

  public static final int tmail_img_right_bottom = 2131300112;

  public static final int tmail_lay_today_biqiang;

  public static final int toastText = 2131300114;

  public static final int top = 2131300117;

  public static final int topPanel = 2131300120;

  public static final int touch_outside = 2131300136;

  public static final int transition_current_scene = 2131300139;

  public static final int transition_layout_save = 2131300140;

  public static final int transition_position = 2131300141;

  public static final int transition_scene_layoutid_cache = 2131300142;

  public static final int transition_transform = 2131300143;

  public static final int triangle = 2131300144;

  public static final int tvCheckNet = 2131300155;

  public static final int tvMiddle = 2131300156;

  public static final int tvReload = 2131300159;

  /**
   * tv_1 to tv_4 are consecutive, 2131300160 to 2131300163, so in this run tv_N is 2131300159 plus
   * N.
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

  /**
   * Blank final set to 2131300192, just after the constant tv_baoyou at 2131300191.
   */
  public static final int tv_before_title;

  public static final int tv_biqiang = 2131300200;

  public static final int tv_bottom_label_info = 2131300203;

  public static final int tv_brand_coupon = 2131300207;

  public static final int tv_brand_num = 2131300216;

  public static final int tv_brand_promotion_info = 2131300220;

  public static final int tv_brand_sale_title = 2131300221;

  public static final int tv_brand_tip = 2131300225;

  public static final int tv_buy_label;

  public static final int tv_cancel = 2131300239;

  public static final int tv_countdown = 2131300296;

  /**
   * tv_coupon (2131300297) and tv_coupon_label (2131300302) are blank finals, while tv_countdown
   * just before them at 2131300296 is a literal constant.
   */
  public static final int tv_coupon;

  public static final int tv_coupon_label;

  public static final int tv_deal_img_left_bottom = 2131300328;

  public static final int tv_deal_label;

  public static final int tv_deal_status = 2131300338;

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

  public static final int tv_hot_cateogry = 2131300447;

  public static final int tv_imgs = 2131300462;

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

  public static final int tv_no_tip = 2131300597;

  public static final int tv_nodata = 2131300598;

  public static final int tv_notify_iknow = 2131300605;

  public static final int tv_number_all = 2131300609;

  public static final int tv_number_tip = 2131300610;

  public static final int tv_one_ok = 2131300614;

  public static final int tv_open_sys_notify = 2131300617;

  public static final int tv_origin_price;

  public static final int tv_password_content = 2131300653;

  public static final int tv_price_symbol = 2131300678;

  public static final int tv_promotion = 2131300682;

  public static final int tv_red = 2131300707;

  public static final int tv_right_bottom = 2131300726;

  public static final int tv_right_bottom_hongbao = 2131300727;

  public static final int tv_rmb_symbol = 2131300730;

  public static final int tv_second_deal_source = 2131300764;

  public static final int tv_second_left;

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

  public static final int tv_submit = 2131300831;

  public static final int tv_t7_list_price = 2131300835;

  public static final int tv_t7_price = 2131300836;

  public static final int tv_taobao_or_tmail;

  public static final int tv_template_type = 2131300843;

  public static final int tv_third_left = 2131300845;

  public static final int tv_third_line = 2131300846;

  public static final int tv_third_right = 2131300847;

  /**
   * tv_title is a blank final at 2131300852, a different value from txt_title (2131300926) and
   * title_title (2131300103).
   */
  public static final int tv_title;

  public static final int tv_udpate_reson = 2131300875;

  public static final int txt_cancel = 2131300911;

  public static final int txt_shop_group_title;

  public static final int txt_title = 2131300926;

  public static final int txt_today_biqiang_letter;

  public static final int txt_today_biqiang_price;

  public static final int txt_today_biqiang_title;

  public static final int type_img = 2131300934;

  public static final int type_tv = 2131300935;

  public static final int unchecked = 2131300936;

  public static final int underline = 2131300937;

  public static final int uniform = 2131300938;

  public static final int unlabeled = 2131300940;

  public static final int up = 2131300943;

  public static final int useLogo = 2131300945;

  public static final int v2_detail_header_desc = 2131301015;

  public static final int v2_detail_header_img = 2131301016;

  public static final int vertical = 2131301051;

  public static final int view_offset_helper = 2131301068;

  /**
   * Blank final at 2131301075; it is the last of the blank finals in the listing, and its
   * static-block assignment is the final statement of the initializer.
   */
  public static final int view_shop_group_time;

  public static final int viewpager = 2131301088;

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

  public static final int web_load_progressbar = 2131301117;

  public static final int web_view_lin = 2131301122;

  public static final int webview = 2131301123;

  public static final int webviewload_monitor_cancel_point = 2131301125;

  /**
   * The wish_dialog fields are not consecutive: values run 2131301140, 2131301141, 2131301142,
   * then 2131301144, 2131301145, then 2131301147 and 2131301148 for wish_footer_viewstub, so the
   * group cannot be walked by incrementing a number.
   */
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
   * wrap_content (2131301155) is the last constant in the listing and follows wrap at 2131301154;
   * the two names share a prefix but not a value.
   */
  public static final int wrap_content = 2131301155;

  // These ids are assigned at class initialization rather than as compile-time constants.
  static {
    // Runs once, top to bottom, during initialization of ResourceIds2. Because no assignment reads
    // another field, their order does not change any value. The language requires each blank final
    // to be assigned exactly once in this block: leaving one out or assigning it twice stops
    // compilation, so adding an uninitialized field above needs a matching line here.
    deal_brand_selector = 2131296864;
    deal_price = 2131296877;
    image = 2131297682;
    img1 = 2131297710;
    img2 = 2131297711;
    img3 = 2131297712;
    imgMore = 2131297713;
    img_stats_cancel = 2131297807;
    img_today_biqiang_deal = 2131297812;
    itemLayout = 2131297844;
    iv_banner = 2131297888;
    iv_switch_model = 2131298092;
    lay_pic = 2131298181;
    lay_today_biqiang = 2131298187;
    load_failure_txt_1 = 2131298562;
    load_failure_txt_2 = 2131298563;
    load_part_failure = 2131298572;
    new_deal_label = 2131298833;
    // These forty-nine tao_ assignments cover every blank final in the consecutive run 2131299917
    // to 2131299978; the thirteen values of that run that are missing from this block are the
    // literal constants declared above.
    tao_back_top = 2131299917;
    tao_back_top_all_page = 2131299918;
    tao_back_top_current_page = 2131299919;
    tao_back_top_number = 2131299920;
    tao_check_default_desc = 2131299921;
    tao_check_item_desc = 2131299922;
    tao_check_item_img = 2131299923;
    tao_float_layer = 2131299924;
    tao_float_layer_close = 2131299925;
    tao_go_search = 2131299926;
    tao_head_title_back = 2131299927;
    tao_head_title_content = 2131299928;
    tao_head_title_split = 2131299929;
    tao_home_fragment_bg = 2131299930;
    tao_home_fragment_bg_parent = 2131299931;
    tao_home_fragment_layer = 2131299932;
    tao_idc_ad_indicator = 2131299933;
    tao_img_stats_cancel = 2131299934;
    // tao_loading_layout gets 2131299935 and tao_loading_view 2131299938 two lines below;
    // 2131299937 and 2131299939 are skipped here because tao_loading_tip and
    // tao_loading_view_transparent carry them as literals.
    tao_loading_layout = 2131299935;
    tao_loading_layout_transparent = 2131299936;
    tao_loading_view = 2131299938;
    tao_no_data_net = 2131299940;
    tao_no_layout = 2131299941;
    tao_opearte_update_text = 2131299942;
    tao_operate_item0_left = 2131299943;
    tao_operate_item0_right = 2131299944;
    tao_operate_item1_0 = 2131299945;
    tao_operate_item1_1 = 2131299946;
    tao_operate_item1_2 = 2131299947;
    tao_operate_item2_0 = 2131299948;
    tao_operate_item2_1 = 2131299949;
    tao_operate_item2_2 = 2131299950;
    tao_operate_item2_3 = 2131299951;
    tao_sort_activty_check_container = 2131299952;
    tao_sort_activty_content = 2131299953;
    tao_sort_activty_float_controller = 2131299954;
    tao_sort_activty_pullrefreshrecyclerview = 2131299955;
    tao_sort_activty_title = 2131299956;
    tao_sort_check_container = 2131299957;
    tao_sort_check_content = 2131299958;
    tao_sort_connect_status = 2131299959;
    tao_tag_fragment_float_controller = 2131299961;
    tao_tag_fragment_layer = 2131299962;
    tao_tag_fragment_load_parent = 2131299963;
    tao_tag_fragment_pullrefreshrecyclerview = 2131299964;
    tao_tag_operate_active_img = 2131299974;
    tao_tag_operate_active_text = 2131299975;
    tao_tag_operate_item = 2131299976;
    tao_vp_ad_view_pager = 2131299978;
    // titleTv receives 2131300046, fitting between titleText (2131300045) and title_close_lin
    // (2131300054) in the rising order used by the literal constants.
    titleTv = 2131300046;
    title_container = 2131300055;
    title_container_horizontalscrollView = 2131300056;
    title_container_item = 2131300057;
    title_red_line = 2131300081;
    title_text = 2131300101;
    tmail_image_deal = 2131300108;
    tmail_lay_today_biqiang = 2131300113;
    tv_before_title = 2131300192;
    tv_buy_label = 2131300236;
    tv_coupon = 2131300297;
    tv_coupon_label = 2131300302;
    tv_deal_label = 2131300329;
    tv_origin_price = 2131300645;
    tv_second_left = 2131300766;
    tv_taobao_or_tmail = 2131300840;
    // tv_title receives 2131300852; code reading it sees this number only after the initializer
    // has run, whereas a literal constant would already be copied into the reading class.
    tv_title = 2131300852;
    txt_shop_group_title = 2131300918;
    txt_today_biqiang_letter = 2131300927;
    txt_today_biqiang_price = 2131300928;
    txt_today_biqiang_title = 2131300929;
    // The last assignment; once it completes, ResourceIds2 is initialized and all eighty-nine
    // blank finals hold their values for the rest of the program.
    view_shop_group_time = 2131301075;
  }

    // Grouped by type for the code that reaches them as ResourceIds2.<type>.<name>.
    public static final class Id {
        /**
         * Id is a static nested class with its own initializer, so reading Id fields does not run
         * the top-level static block. Each field copies the R.id field of the same name; whether
         * these count as compile-time constants depends on how the R fields are declared.
         */
        public static final int brand_float_tools_controller = R.id.brand_float_tools_controller;
        public static final int iv_goto_brand_search = R.id.iv_goto_brand_search;
        public static final int iv_out_brand = R.id.iv_out_brand;
        public static final int left_view = R.id.left_view;
        public static final int ly_title = R.id.ly_title;
        public static final int module_brand_confirm_btn = R.id.module_brand_confirm_btn;
        public static final int module_brand_grid_view = R.id.module_brand_grid_view;
        public static final int module_brand_reset_btn = R.id.module_brand_reset_btn;
        public static final int module_brand_sku_size_view = R.id.module_brand_sku_size_view;
        public static final int module_coupon_list = R.id.module_coupon_list;
        public static final int module_layout_size = R.id.module_layout_size;
        public static final int module_main_view = R.id.module_main_view;
        public static final int module_tv_close = R.id.module_tv_close;
        public static final int rl_tab_container = R.id.rl_tab_container;
        public static final int rv_brand_list_view = R.id.rv_brand_list_view;
        /**
         * Id.title copies R.id.title, not the top-level title literal 2131300041, so
         * ResourceIds2.title and ResourceIds2.Id.title are separate values with nothing here
         * forcing them to match.
         */
        public static final int title = R.id.title;
        public static final int v_cate_divider_line = R.id.v_cate_divider_line;
        public static final int wv_full_warn_view = R.id.wv_full_warn_view;
        public static final int wv_part_warn_view = R.id.wv_part_warn_view;
    }

    /**
     * Layout holds three values copied from R.layout fields of the same names; it shares no field
     * names with the lower-case layout class below.
     */
    public static final class Layout {
        public static final int brand_category_fragment_layout = R.layout.brand_category_fragment_layout;
        public static final int module_brand_category_sort_detail = R.layout.module_brand_category_sort_detail;
        public static final int module_brand_coupon_fragment = R.layout.module_brand_coupon_fragment;
    }

    /**
     * Style's module_brand_category_sort_detail shares its name with a Layout field but reads
     * R.style rather than R.layout, so the two fields need not share a value.
     */
    public static final class Style {
        public static final int module_brand_category_sort_detail = R.style.module_brand_category_sort_detail;
        public static final int select_dialog_animstyle = R.style.select_dialog_animstyle;
    }

    /**
     * Java treats layout and Layout as different classes; this one holds only
     * activity_brand_category_main, which Layout lacks, so a caller must spell the class name with
     * its exact case to reach it.
     */
    public static final class layout {
        public static final int activity_brand_category_main = R.layout.activity_brand_category_main;
    }

    /**
     * id overlaps Id: nine names appear in both, each copying the same R.id field. Six names here
     * (category_selector, iv_category_up_down, piv_indicator, title_activity, vp_viewPager,
     * wv_loading_view) are absent from Id, and ten Id names are absent here, so a caller switching
     * between Id and id can lose a field.
     */
    public static final class id {
        public static final int brand_float_tools_controller = R.id.brand_float_tools_controller;
        public static final int category_selector = R.id.category_selector;
        /**
         * id.iv_category_up_down copies R.id.iv_category_up_down and is a separate field from the
         * top-level iv_category_up_down literal 2131297902; this class does not tie the two values
         * together.
         */
        public static final int iv_category_up_down = R.id.iv_category_up_down;
        public static final int iv_goto_brand_search = R.id.iv_goto_brand_search;
        public static final int iv_out_brand = R.id.iv_out_brand;
        public static final int ly_title = R.id.ly_title;
        public static final int piv_indicator = R.id.piv_indicator;
        public static final int rl_tab_container = R.id.rl_tab_container;
        public static final int rv_brand_list_view = R.id.rv_brand_list_view;
        public static final int title = R.id.title;
        /**
         * title_activity is a different field from title two lines above, each copied from its own
         * R.id field of the same name.
         */
        public static final int title_activity = R.id.title_activity;
        public static final int vp_viewPager = R.id.vp_viewPager;
        public static final int wv_full_warn_view = R.id.wv_full_warn_view;
        public static final int wv_loading_view = R.id.wv_loading_view;
        public static final int wv_part_warn_view = R.id.wv_part_warn_view;
    }
}
