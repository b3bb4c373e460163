/*
 * Gathers view ids under static int fields so other code can name them through this class. Values
 * arrive in three ways: as integer literals, as six debugkit fields assigned literals in the
 * static block, and as copies of R.id entries with the same names. No initializer reads another
 * field of this class, so the order in which they run never changes a value. The class has no
 * methods and only supplies these numbers.
 */
package unnamed;

public final class ViewIds {
    /**
     * Each field in this block is a constant variable, initialized from an int literal. Any class
     * that reads it gets the number copied in at compile time and can use it as a switch case
     * label. A changed literal reaches those readers only after they are recompiled.
     */
    public static final int action0 = 2131296311;
    /**
     * These literals are not read from R.id, so nothing in the build ties them to the resource
     * ids. They stay as written whatever the resources become, and nothing here checks that they
     * still agree.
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
    public static final int activity_chooser_view_content = 2131296334;
    public static final int add = 2131296341;
    public static final int alertTitle = 2131296372;
    /**
     * always, never, ifRoom, withText and collapseActionView are plain ids like the rest. Nothing
     * in this class defines them as flags, so combining two with | does not give another field's
     * value by any rule.
     */
    public static final int always = 2131296407;
    public static final int beginning = 2131296465;
    /**
     * bottom, top, beginning, middle and end are independent ids, and their names set no order
     * between the values.
     */
    public static final int bottom = 2131296477;
    public static final int buttonPanel = 2131296605;
    public static final int cancel_action = 2131296626;
    public static final int checkbox = 2131296707;
    public static final int chronometer = 2131296735;
    public static final int collapseActionView = 2131296761;
    public static final int contentPanel = 2131296798;
    public static final int custom = 2131296843;
    public static final int customPanel = 2131296844;
    /**
     * Declared without an initializer, this field and the five debugkit fields after it are blank
     * finals. Java requires each to be assigned exactly once in a static initializer, which the
     * static block further down does. Because they are not constant variables, readers fetch them
     * at run time and cannot use them as switch case labels.
     */
    public static final int debugkit_button_container;
    public static final int debugkit_console;
    public static final int debugkit_console_scroll_view;
    public static final int debugkit_tools_close_button;
    public static final int debugkit_tools_minify;
    public static final int debugkit_tools_panel;
    public static final int decor_content_parent = 2131296895;
    public static final int default_activity_button = 2131296899;
    public static final int disableHome = 2131297285;
    public static final int edit_query = 2131297328;
    public static final int end = 2131297347;
    public static final int end_padder = 2131297352;
    public static final int expand_activities_button = 2131297380;
    public static final int expanded_menu = 2131297381;
    /**
     * home and homeAsUp are two distinct ids. homeAsUp is not home plus a modifier.
     */
    public static final int home = 2131297536;
    public static final int homeAsUp = 2131297537;
    public static final int icon = 2131297555;
    public static final int icon_group = 2131297561;
    public static final int ifRoom = 2131297671;
    public static final int image = 2131297682;
    public static final int info = 2131297824;
    public static final int line1 = 2131298342;
    public static final int line3 = 2131298343;
    public static final int listMode = 2131298358;
    public static final int list_item = 2131298369;
    public static final int media_actions = 2131298710;
    public static final int middle = 2131298725;
    public static final int multiply = 2131298816;
    public static final int never = 2131298831;
    public static final int none = 2131298851;
    public static final int normal = 2131298852;
    /**
     * A lookup with one of these literal notification ids finds a view only if the inflated layout
     * carries exactly that number. The same holds for status_bar_latest_event_content.
     */
    public static final int notification_background = 2131298858;
    public static final int notification_main_column = 2131298859;
    public static final int notification_main_column_container = 2131298860;
    public static final int parentPanel = 2131298975;
    /**
     * progress_circular and progress_horizontal are separate literal ids. Code that switches
     * between the two indicators has to find and toggle each one.
     */
    public static final int progress_circular = 2131299103;
    public static final int progress_horizontal = 2131299104;
    public static final int radio = 2131299168;
    public static final int right_icon = 2131299261;
    public static final int right_side = 2131299268;
    public static final int screen = 2131299579;
    public static final int scrollIndicatorDown = 2131299581;
    public static final int scrollIndicatorUp = 2131299582;
    public static final int scrollView = 2131299583;
    /**
     * The ten search fields are separate ids. search_src_text and search_edit_frame, for example,
     * are unrelated values even though they share a prefix.
     */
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
    public static final int shortcut = 2131299715;
    public static final int showCustom = 2131299716;
    public static final int showHome = 2131299717;
    public static final int showTitle = 2131299718;
    public static final int spacer = 2131299832;
    public static final int split_action_bar = 2131299835;
    /**
     * src_atop, src_in, src_over, multiply and screen hold int ids, not PorterDuff.Mode constants.
     * Java's type checks stop them from being passed where a mode is expected.
     */
    public static final int src_atop = 2131299841;
    public static final int src_in = 2131299842;
    public static final int src_over = 2131299843;
    public static final int status_bar_latest_event_content = 2131299855;
    public static final int submenuarrow = 2131299866;
    public static final int submit_area = 2131299867;
    public static final int tabMode = 2131299881;
    public static final int text = 2131299994;
    public static final int text2 = 2131299995;
    public static final int textSpacerNoButtons = 2131299997;
    public static final int textSpacerNoTitle = 2131299998;
    /**
     * time and chronometer are unrelated ids. Code that updates a clock display must use whichever
     * one its layout declares.
     */
    public static final int time = 2131300028;
    public static final int title = 2131300041;
    public static final int titleDividerNoCustom = 2131300042;
    public static final int title_template = 2131300100;
    public static final int tools_button = 2131300116;
    public static final int top = 2131300117;
    public static final int topPanel = 2131300120;
    public static final int up = 2131300943;
    public static final int useLogo = 2131300945;
    public static final int withText = 2131301149;
    /**
     * wrap_content is an id, not ViewGroup.LayoutParams.WRAP_CONTENT, which is -2. Passing this
     * field as a width or height would ask for a large positive size in pixels.
     */
    public static final int wrap_content = 2131301155;

/**
 * Each field copies the id that the resource build assigns in R.id, so the number can change
 * whenever resources are added, removed or renamed. Never store it, persist it or compare it
 * against a literal; always read it through the field. If R.id.x is a compile-time constant, Java
 * copies its value into any class that reads these fields at compile time. Such callers must
 * therefore be recompiled together with R. Only then can a field here be used as a switch case
 * label. Every right-hand side must name an existing id resource exactly, so removing or renaming
 * an id in the layouts stops this class from compiling until the matching line is changed too.
 */
public static final int child_category_layout_mid = R.id.child_category_layout_mid;
/**
 * Each value here is whatever R.id held when this class was compiled, or, if R.id fields are not
 * constants, when this class was initialized. With no imports in the file, R resolves to a class
 * named R in package unnamed.
 */
public static final int child_category_layout_right = R.id.child_category_layout_right;
public static final int child_category_name = R.id.child_category_name;
public static final int child_category_name_left = R.id.child_category_name_left;
public static final int child_category_name_mid = R.id.child_category_name_mid;
public static final int child_category_name_right = R.id.child_category_name_right;
/**
 * child_day, child_month and child_year are three separate ids. child_image0 falls between them
 * only by name, and field order in this class has no effect on any value.
 */
public static final int child_day = R.id.child_day;
public static final int child_image0 = R.id.child_image0;
public static final int child_month = R.id.child_month;
public static final int child_year = R.id.child_year;
public static final int chip = R.id.chip;
/**
 * chip1 to chip3 are three unrelated ids; nothing in the build promises that their values are
 * consecutive. Look each up through its own field instead of computing one from another, such as
 * chip1 + 1.
 */
public static final int chip1 = R.id.chip1;
public static final int chip2 = R.id.chip2;
public static final int chip3 = R.id.chip3;
/**
 * A lookup with chip_group matches only views declared with that id, never those declared as chip
 * or as chip1 to chip3.
 */
public static final int chip_group = R.id.chip_group;
public static final int choose_and_category_title_bottom_layout = R.id.choose_and_category_title_bottom_layout;
public static final int choose_sort = R.id.choose_sort;
public static final int circle = R.id.circle;
public static final int city_hot_container = R.id.city_hot_container;
public static final int city_name = R.id.city_name;
public static final int city_name_current = R.id.city_name_current;
public static final int city_name_locate_fail = R.id.city_name_locate_fail;
/**
 * city_name_located, city_name_locating and city_name_locate_fail are separate ids, as is
 * city_name_locating_view. Code that moves between these states has to show and hide each view
 * through its own field.
 */
public static final int city_name_located = R.id.city_name_located;
public static final int city_name_locating = R.id.city_name_locating;
public static final int city_name_locating_view = R.id.city_name_locating_view;
public static final int city_section_title = R.id.city_section_title;
public static final int city_tv = R.id.city_tv;
public static final int ck_box = R.id.ck_box;
public static final int ckb_protocol = R.id.ckb_protocol;
public static final int classification_search_hint_text = R.id.classification_search_hint_text;
public static final int clean_captcha_img = R.id.clean_captcha_img;
public static final int clear_hist_lin = R.id.clear_hist_lin;
public static final int clear_text = R.id.clear_text;
/**
 * Field names are case-sensitive Java identifiers and must match the resource name exactly, so
 * R.id.clickIn cannot be written as R.id.clickin. clickIn and clickOut are also two separate ids.
 */
public static final int clickIn = R.id.clickIn;
public static final int clickOut = R.id.clickOut;
public static final int click_view = R.id.click_view;
/**
 * Not every entry names a view in a layout. Any declared id lands in R.id, so some of these fields
 * may only serve as unique int values; that a field exists here does not mean findViewById can
 * return a view for it.
 */
public static final int clip_horizontal = R.id.clip_horizontal;
public static final int clip_vertical = R.id.clip_vertical;
/**
 * close, closeImg, close_btn and close_im are four separate ids; each matches only views declared
 * with that exact name.
 */
public static final int close = R.id.close;
public static final int closeImg = R.id.closeImg;
public static final int close_btn = R.id.close_btn;
public static final int close_im = R.id.close_im;
public static final int collapse_toolbar = R.id.collapse_toolbar;
public static final int collect = R.id.collect;
public static final int collect_number = R.id.collect_number;
/**
 * color holds an id, not a color. Passing it to a method such as setBackgroundColor would paint
 * whatever ARGB value the number happens to form.
 */
public static final int color = R.id.color;
/**
 * The package-like prefix is only part of the id's name. The value still comes from this app's
 * R.id and follows the same rules as every other field here.
 */
public static final int com_alibc_auth_progressbar = R.id.com_alibc_auth_progressbar;
/**
 * The com_taobao_nb_sdk_web_view_title_bar group holds five separate ids. A layout that places the
 * back button, close button and title inside the bar still needs each child looked up by its own
 * id, preferably from the bar's view so that matches elsewhere are skipped.
 */
public static final int com_taobao_nb_sdk_web_view_title_bar = R.id.com_taobao_nb_sdk_web_view_title_bar;
public static final int com_taobao_nb_sdk_web_view_title_bar_back_button = R.id.com_taobao_nb_sdk_web_view_title_bar_back_button;
public static final int com_taobao_nb_sdk_web_view_title_bar_close_button = R.id.com_taobao_nb_sdk_web_view_title_bar_close_button;
public static final int com_taobao_nb_sdk_web_view_title_bar_title = R.id.com_taobao_nb_sdk_web_view_title_bar_title;
public static final int com_taobao_nb_sdk_webview_click = R.id.com_taobao_nb_sdk_webview_click;
public static final int com_taobao_tae_sdk_web_view_title_bar = R.id.com_taobao_tae_sdk_web_view_title_bar;
public static final int comment_tag = R.id.comment_tag;
public static final int comment_tv = R.id.comment_tv;
public static final int comment_view = R.id.comment_view;
public static final int commit = R.id.commit;
public static final int common_bottom_bar = R.id.common_bottom_bar;
/**
 * common_gray and common_red are ids too, so they select a view, not a shade.
 */
public static final int common_gray = R.id.common_gray;
public static final int common_red = R.id.common_red;
public static final int common_verify_code = R.id.common_verify_code;
public static final int common_webview = R.id.common_webview;
/**
 * confirm_btn and confirm_button are two separate ids with different values. A view tagged with
 * one is not found by looking up the other.
 */
public static final int confirm_btn = R.id.confirm_btn;
public static final int confirm_button = R.id.confirm_button;
public static final int const_des = R.id.const_des;
public static final int contact_layout = R.id.contact_layout;
public static final int contact_privacy = R.id.contact_privacy;
public static final int contact_setting = R.id.contact_setting;
/**
 * Short generic names such as container, content, close and cover can be declared in several
 * layouts at once. The field then holds one value shared by all of them, and findViewById returns
 * the first match under the view it is called on. Call it on the root of the intended layout, or a
 * view from another screen or item may come back.
 */
public static final int container = R.id.container;
public static final int container_download = R.id.container_download;
public static final int container_nodeal = R.id.container_nodeal;
public static final int container_of_search = R.id.container_of_search;
public static final int container_of_search_edit_and_clear = R.id.container_of_search_edit_and_clear;
public static final int container_of_t5_item = R.id.container_of_t5_item;
/**
 * containers, containers_2 and containterll are three separate ids despite their similar names. A
 * view declared with one is found only through that field.
 */
public static final int containers = R.id.containers;
public static final int containers_2 = R.id.containers_2;
public static final int containterll = R.id.containterll;
/**
 * This is the app's own R.id.content, not the platform's android.R.id.content. The two are
 * separate ids with different values, so a lookup with one will not find a view tagged with the
 * other.
 */
public static final int content = R.id.content;
public static final int contentView = R.id.contentView;
public static final int content_comment = R.id.content_comment;
public static final int content_layer = R.id.content_layer;
public static final int content_list = R.id.content_list;
public static final int content_ll = R.id.content_ll;
public static final int content_tv = R.id.content_tv;
public static final int content_view = R.id.content_view;
/**
 * Renaming only the field on the left leaves the resource as it is, but breaks every caller that
 * writes ViewIds.coonectionok. Keep both spellings in step.
 */
public static final int coonectionok = R.id.coonectionok;
public static final int coordinator = R.id.coordinator;
public static final int cornerImg = R.id.cornerImg;
public static final int corner_icon = R.id.corner_icon;
public static final int corner_icon_iv = R.id.corner_icon_iv;
/**
 * cos is only an id name. It is reached as ViewIds.cos and has no link to Math.cos.
 */
public static final int cos = R.id.cos;
public static final int cost_add = R.id.cost_add;
/**
 * Each count_down_view variant is a separate id. A screen showing both a left and a right
 * countdown must look up each one, since neither id finds the other view.
 */
public static final int count_down_view = R.id.count_down_view;
public static final int count_down_view_t16_left = R.id.count_down_view_t16_left;
public static final int count_down_view_t16_right = R.id.count_down_view_t16_right;
public static final int count_down_view_t2 = R.id.count_down_view_t2;
public static final int count_down_view_t3_left = R.id.count_down_view_t3_left;
public static final int count_down_view_t3_right = R.id.count_down_view_t3_right;
public static final int count_down_view_t5_left = R.id.count_down_view_t5_left;
public static final int count_edit = R.id.count_edit;
public static final int countdown = R.id.countdown;
public static final int countdown_rl = R.id.countdown_rl;
/**
 * coupon and each coupon_ field are separate ids, and coupon_price_tv_shop differs from
 * coupon_price_tv_taobao. Each of the pair finds only its own view.
 */
public static final int coupon = R.id.coupon;
public static final int coupon_content_ll = R.id.coupon_content_ll;
public static final int coupon_img = R.id.coupon_img;
public static final int coupon_info_layout = R.id.coupon_info_layout;
public static final int coupon_ll = R.id.coupon_ll;
public static final int coupon_price_tv_shop = R.id.coupon_price_tv_shop;
public static final int coupon_price_tv_taobao = R.id.coupon_price_tv_taobao;
public static final int coupon_title = R.id.coupon_title;
public static final int cover = R.id.cover;
public static final int cpc_coupon_text = R.id.cpc_coupon_text;
public static final int cpc_coupon_text_layout = R.id.cpc_coupon_text_layout;
public static final int cps_price_icon = R.id.cps_price_icon;
public static final int cps_price_tv = R.id.cps_price_tv;
public static final int crop_pic = R.id.crop_pic;
public static final int cs_online_or_buzy_text = R.id.cs_online_or_buzy_text;
public static final int csb_auto_download_wifi = R.id.csb_auto_download_wifi;
public static final int csbt_sign_swith = R.id.csbt_sign_swith;
public static final int csbt_sign_swith_rl = R.id.csbt_sign_swith_rl;
public static final int cur_layout = R.id.cur_layout;
public static final int cur_price = R.id.cur_price;
/**
 * custom_age_view and custom_sex_view are separate ids, and custom_view_top differs from
 * custom_top. Each lookup must use the exact field for the view it wants.
 */
public static final int custom_age_view = R.id.custom_age_view;
public static final int custom_header = R.id.custom_header;
public static final int custom_sex_view = R.id.custom_sex_view;
public static final int custom_top = R.id.custom_top;
public static final int custom_top_bg = R.id.custom_top_bg;
public static final int custom_view_top = R.id.custom_view_top;
public static final int customertime = R.id.customertime;
public static final int cut = R.id.cut;
public static final int dash = R.id.dash;
public static final int data_title = R.id.data_title;
public static final int date_picker_actions = R.id.date_picker_actions;
public static final int date_tv = R.id.date_tv;
public static final int day = R.id.day;
/**
 * day1Tv, day2Tv and dayStrTv mix digits and camel case inside the name. R.id keeps that spelling,
 * so each field has to copy it exactly.
 */
public static final int day1Tv = R.id.day1Tv;
public static final int day2Tv = R.id.day2Tv;
public static final int dayStrTv = R.id.dayStrTv;
/**
 * The deal_ fields are independent ids. deal_price and deal_price_tv, or deal_title and
 * deal_title_tv, are different values, and the wrong one of a pair finds a different view or none.
 */
public static final int deal_begin_time_layer = R.id.deal_begin_time_layer;
public static final int deal_begin_time_tv = R.id.deal_begin_time_tv;
public static final int deal_bottom_line = R.id.deal_bottom_line;
public static final int deal_brand_selector = R.id.deal_brand_selector;
public static final int deal_detail_title_redpoint = R.id.deal_detail_title_redpoint;
public static final int deal_detail_title_redpoint_deal_detail = R.id.deal_detail_title_redpoint_deal_detail;
public static final int deal_discount_tv = R.id.deal_discount_tv;
public static final int deal_favor_list = R.id.deal_favor_list;
public static final int deal_favor_notification_tip = R.id.deal_favor_notification_tip;
public static final int deal_favor_recycler = R.id.deal_favor_recycler;
public static final int deal_finish_state = R.id.deal_finish_state;
public static final int deal_img = R.id.deal_img;
public static final int deal_list_price = R.id.deal_list_price;
public static final int deal_name = R.id.deal_name;
public static final int deal_name_oringe = R.id.deal_name_oringe;
public static final int deal_original_price_tv = R.id.deal_original_price_tv;
public static final int deal_price = R.id.deal_price;
public static final int deal_price_tv = R.id.deal_price_tv;
public static final int deal_remind_tv = R.id.deal_remind_tv;
public static final int deal_rl = R.id.deal_rl;
public static final int deal_title = R.id.deal_title;
public static final int deal_title_tv = R.id.deal_title_tv;
public static final int deal_webview = R.id.deal_webview;
/**
 * decelerate and decelerateAndComplete are ids like the rest. Their names say nothing about how
 * the value is interpreted, which is decided wherever the id is read.
 */
public static final int decelerate = R.id.decelerate;
public static final int decelerateAndComplete = R.id.decelerateAndComplete;
/**
 * decode, decode_failed and decode_succeeded are distinct R.id values. They stay distinct from
 * every other id in this class, so code that uses them as plain int codes will not clash with one
 * another inside R.id.
 */
public static final int decode = R.id.decode;
public static final int decode_failed = R.id.decode_failed;
public static final int decode_succeeded = R.id.decode_succeeded;
public static final int defaul = R.id.defaul;
public static final int defaul_line = R.id.defaul_line;
public static final int defaultPosition = R.id.defaultPosition;
public static final int default_discount_info = R.id.default_discount_info;
public static final int delete_iv = R.id.delete_iv;
public static final int deleted_deal_view = R.id.deleted_deal_view;
/**
 * Field names repeat the resource names character for character, so a search for an id used in a
 * layout finds its field here. Changing the spelling on the right-hand side alone fails the build
 * unless the resource itself is renamed to match.
 */
public static final int delevery_addr_address = R.id.delevery_addr_address;
public static final int delevery_addr_error = R.id.delevery_addr_error;
public static final int delevery_addr_layout = R.id.delevery_addr_layout;
public static final int delevery_addr_location = R.id.delevery_addr_location;
public static final int delevery_addr_name = R.id.delevery_addr_name;
public static final int delevery_addr_number = R.id.delevery_addr_number;
public static final int delevery_location_car = R.id.delevery_location_car;
public static final int delevery_location_detail = R.id.delevery_location_detail;
public static final int delevery_location_layout = R.id.delevery_location_layout;
public static final int delevery_location_location = R.id.delevery_location_location;
public static final int delevery_location_time = R.id.delevery_location_time;
public static final int delevery_message_advice = R.id.delevery_message_advice;
public static final int delevery_message_img = R.id.delevery_message_img;
public static final int delevery_message_layout = R.id.delevery_message_layout;
public static final int delevery_message_msg = R.id.delevery_message_msg;
/**
 * The double underscore is part of the resource name, and the lines below depend on it.
 * delevery_status__logo and delevery_status_layout belong to different names, and dropping an
 * underscore refers to an id that is not declared.
 */
public static final int delevery_status__logo = R.id.delevery_status__logo;
public static final int delevery_status__status = R.id.delevery_status__status;
public static final int delevery_status__time = R.id.delevery_status__time;
public static final int delevery_status_layout = R.id.delevery_status_layout;
public static final int deliver_line = R.id.deliver_line;
public static final int deliver_tv = R.id.deliver_tv;
public static final int delivery_company = R.id.delivery_company;
public static final int delivery_id = R.id.delivery_id;
public static final int deltaRelative = R.id.deltaRelative;
public static final int desc_container = R.id.desc_container;
public static final int descriptionScrollView = R.id.descriptionScrollView;
public static final int design_bottom_sheet = R.id.design_bottom_sheet;
public static final int design_menu_item_action_area = R.id.design_menu_item_action_area;
public static final int design_menu_item_action_area_stub = R.id.design_menu_item_action_area_stub;
public static final int design_menu_item_text = R.id.design_menu_item_text;
public static final int design_navigation_view = R.id.design_navigation_view;
/**
 * detail, detail_info, detail_container and detail_base are distinct ids despite their short
 * names. Each matches only its own declarations.
 */
public static final int detail = R.id.detail;
public static final int detail_active = R.id.detail_active;
/**
 * The _black and _red price ids are two distinct views, or at least two distinct ids. Code that
 * shows one and hides the other has to handle both fields, because toggling a single id does not
 * touch its counterpart.
 */
public static final int detail_active_bannerCurrPrices_black = R.id.detail_active_bannerCurrPrices_black;
public static final int detail_active_bannerCurrPrices_red = R.id.detail_active_bannerCurrPrices_red;
public static final int detail_active_bannerOrigPrices = R.id.detail_active_bannerOrigPrices;
public static final int detail_active_bg = R.id.detail_active_bg;
/**
 * detail_active_countdown, its _left and _right parts and detail_active_countdown_ll are four
 * separate ids. Updating one of these views does not update the others.
 */
public static final int detail_active_countdown = R.id.detail_active_countdown;
public static final int detail_active_countdown_left = R.id.detail_active_countdown_left;
public static final int detail_active_countdown_ll = R.id.detail_active_countdown_ll;
public static final int detail_active_countdown_right = R.id.detail_active_countdown_right;
public static final int detail_active_discountPriceStr = R.id.detail_active_discountPriceStr;
public static final int detail_active_goodCommentRate = R.id.detail_active_goodCommentRate;
public static final int detail_active_goodLayout = R.id.detail_active_goodLayout;
public static final int detail_active_preheatText = R.id.detail_active_preheatText;
public static final int detail_active_priceIcon = R.id.detail_active_priceIcon;
public static final int detail_active_priceLabel = R.id.detail_active_priceLabel;
public static final int detail_active_progressPercent = R.id.detail_active_progressPercent;
public static final int detail_active_progressPercent_rl = R.id.detail_active_progressPercent_rl;
public static final int detail_active_progressText = R.id.detail_active_progressText;
public static final int detail_active_remind = R.id.detail_active_remind;
public static final int detail_active_right_layer = R.id.detail_active_right_layer;
public static final int detail_active_salesCount = R.id.detail_active_salesCount;
public static final int detail_active_tag = R.id.detail_active_tag;
public static final int detail_active_timeText_right = R.id.detail_active_timeText_right;
public static final int detail_active_url = R.id.detail_active_url;
public static final int detail_authority = R.id.detail_authority;
public static final int detail_authority_img = R.id.detail_authority_img;
public static final int detail_autoloadrecycleview = R.id.detail_autoloadrecycleview;
/**
 * detail_backtop is separate from back_top and tao_back_top in the last group. Each control is
 * found only through its own field.
 */
public static final int detail_backtop = R.id.detail_backtop;
public static final int detail_banner = R.id.detail_banner;
public static final int detail_banner_img = R.id.detail_banner_img;
public static final int detail_base = R.id.detail_base;
public static final int detail_base_benefitcontainer = R.id.detail_base_benefitcontainer;
public static final int detail_base_dialog_close = R.id.detail_base_dialog_close;
public static final int detail_base_dialog_content = R.id.detail_base_dialog_content;
public static final int detail_base_dialog_title = R.id.detail_base_dialog_title;
public static final int detail_base_discountPriceStr = R.id.detail_base_discountPriceStr;
public static final int detail_base_exclusiveText = R.id.detail_base_exclusiveText;
/**
 * detail_bottombar_cart and detail_bottombar_cart_num are different ids, so text set on the view
 * found through one never reaches the view tagged with the other.
 */
public static final int detail_bottombar = R.id.detail_bottombar;
public static final int detail_bottombar_addcart = R.id.detail_bottombar_addcart;
public static final int detail_bottombar_addcart_label = R.id.detail_bottombar_addcart_label;
public static final int detail_bottombar_buy = R.id.detail_bottombar_buy;
public static final int detail_bottombar_cart = R.id.detail_bottombar_cart;
public static final int detail_bottombar_cart_num = R.id.detail_bottombar_cart_num;
public static final int detail_bottombar_favor = R.id.detail_bottombar_favor;
public static final int detail_bottombar_im = R.id.detail_bottombar_im;
public static final int detail_bottombar_lockstock = R.id.detail_bottombar_lockstock;
public static final int detail_bottombar_lockstock_content = R.id.detail_bottombar_lockstock_content;
public static final int detail_bottombar_recommend = R.id.detail_bottombar_recommend;
public static final int detail_bottombar_recommend_content = R.id.detail_bottombar_recommend_content;
public static final int detail_bottombar_recommend_content_layout = R.id.detail_bottombar_recommend_content_layout;
public static final int detail_bottombar_recommend_item_img = R.id.detail_bottombar_recommend_item_img;
public static final int detail_bottombar_recommend_item_orgprice = R.id.detail_bottombar_recommend_item_orgprice;
public static final int detail_bottombar_recommend_item_title = R.id.detail_bottombar_recommend_item_title;
public static final int detail_bottombar_recommend_left_icon = R.id.detail_bottombar_recommend_left_icon;
public static final int detail_bottombar_recommend_right = R.id.detail_bottombar_recommend_right;
public static final int detail_bottombar_recommend_title = R.id.detail_bottombar_recommend_title;
public static final int detail_bottombar_recommend_titlelayer = R.id.detail_bottombar_recommend_titlelayer;
public static final int detail_brandshop = R.id.detail_brandshop;
public static final int detail_brandshop_bottom = R.id.detail_brandshop_bottom;
public static final int detail_brandshop_bottom_divider = R.id.detail_brandshop_bottom_divider;
public static final int detail_brandshop_bottom_enter = R.id.detail_brandshop_bottom_enter;
public static final int detail_brandshop_bottom_icon = R.id.detail_brandshop_bottom_icon;
public static final int detail_brandshop_bottom_icon_container = R.id.detail_brandshop_bottom_icon_container;
public static final int detail_brandshop_bottom_title = R.id.detail_brandshop_bottom_title;
public static final int detail_brandshop_discount_content = R.id.detail_brandshop_discount_content;
public static final int detail_brandshop_discount_label = R.id.detail_brandshop_discount_label;
public static final int detail_brandshop_discount_layer = R.id.detail_brandshop_discount_layer;
/**
 * dsr0 to dsr2 and rating0 to rating2 come in matching triples by suffix only. No value links dsr0
 * to rating0, so code pairing them must list the pairs itself.
 */
public static final int detail_brandshop_dsr0 = R.id.detail_brandshop_dsr0;
public static final int detail_brandshop_dsr1 = R.id.detail_brandshop_dsr1;
public static final int detail_brandshop_dsr2 = R.id.detail_brandshop_dsr2;
public static final int detail_brandshop_enter = R.id.detail_brandshop_enter;
public static final int detail_brandshop_rating0 = R.id.detail_brandshop_rating0;
public static final int detail_brandshop_rating1 = R.id.detail_brandshop_rating1;
public static final int detail_brandshop_rating2 = R.id.detail_brandshop_rating2;
public static final int detail_brandshop_shop_layer = R.id.detail_brandshop_shop_layer;
public static final int detail_brandshop_title = R.id.detail_brandshop_title;
public static final int detail_brandshop_title_icon = R.id.detail_brandshop_title_icon;
public static final int detail_brandshop_title_icon_layer = R.id.detail_brandshop_title_icon_layer;
public static final int detail_brandshop_title_layer = R.id.detail_brandshop_title_layer;
/**
 * Despite "width" in the name, this holds a view id like every other field here, not a size.
 * Passing it where a pixel or dimension value is expected gives a meaningless number.
 */
public static final int detail_browsehistory_item_view_width = R.id.detail_browsehistory_item_view_width;
/**
 * detail_cmtlist is a separate id from detail_comment_cmtlist further down. The two names point to
 * different resources, and neither field stands for the other.
 */
public static final int detail_cmtlist = R.id.detail_cmtlist;
public static final int detail_cmtlist_append_reply_arrow = R.id.detail_cmtlist_append_reply_arrow;
public static final int detail_cmtlist_append_reply_content = R.id.detail_cmtlist_append_reply_content;
public static final int detail_cmtlist_cmt_categoryAttribute = R.id.detail_cmtlist_cmt_categoryAttribute;
public static final int detail_cmtlist_cmt_container = R.id.detail_cmtlist_cmt_container;
/**
 * The _append variants of container and content are ids of their own. Code that fills both blocks
 * has to look up each one separately from the base fields.
 */
public static final int detail_cmtlist_cmt_container_append = R.id.detail_cmtlist_cmt_container_append;
public static final int detail_cmtlist_cmt_content = R.id.detail_cmtlist_cmt_content;
public static final int detail_cmtlist_cmt_content_append = R.id.detail_cmtlist_cmt_content_append;
public static final int detail_cmtlist_cmt_date = R.id.detail_cmtlist_cmt_date;
public static final int detail_cmtlist_cmt_day = R.id.detail_cmtlist_cmt_day;
public static final int detail_cmtlist_cmt_lvl = R.id.detail_cmtlist_cmt_lvl;
public static final int detail_cmtlist_cmt_sku = R.id.detail_cmtlist_cmt_sku;
public static final int detail_cmtlist_cmt_tel = R.id.detail_cmtlist_cmt_tel;
public static final int detail_cmtlist_cmt_zhui_contenttitle = R.id.detail_cmtlist_cmt_zhui_contenttitle;
public static final int detail_cmtlist_header_tag_container = R.id.detail_cmtlist_header_tag_container;
public static final int detail_cmtlist_inspection = R.id.detail_cmtlist_inspection;
public static final int detail_cmtlist_inspection_line = R.id.detail_cmtlist_inspection_line;
public static final int detail_cmtlist_item_reply_arrow = R.id.detail_cmtlist_item_reply_arrow;
public static final int detail_cmtlist_level = R.id.detail_cmtlist_level;
public static final int detail_cmtlist_listview = R.id.detail_cmtlist_listview;
public static final int detail_cmtlist_nocomment = R.id.detail_cmtlist_nocomment;
public static final int detail_cmtlist_product_img = R.id.detail_cmtlist_product_img;
public static final int detail_cmtlist_product_layer = R.id.detail_cmtlist_product_layer;
public static final int detail_cmtlist_product_line = R.id.detail_cmtlist_product_line;
public static final int detail_cmtlist_product_price = R.id.detail_cmtlist_product_price;
public static final int detail_cmtlist_product_title = R.id.detail_cmtlist_product_title;
public static final int detail_cmtlist_reply_content = R.id.detail_cmtlist_reply_content;
public static final int detail_colorgallary = R.id.detail_colorgallary;
public static final int detail_colorgallary_recy = R.id.detail_colorgallary_recy;
public static final int detail_comment = R.id.detail_comment;
public static final int detail_comment_buyerGrade = R.id.detail_comment_buyerGrade;
public static final int detail_comment_cmtlist = R.id.detail_comment_cmtlist;
public static final int detail_comment_container = R.id.detail_comment_container;
public static final int detail_comment_content = R.id.detail_comment_content;
public static final int detail_comment_createtime = R.id.detail_comment_createtime;
public static final int detail_comment_good = R.id.detail_comment_good;
public static final int detail_comment_goodleft = R.id.detail_comment_goodleft;
public static final int detail_comment_icon = R.id.detail_comment_icon;
/**
 * detail_comment_img0 to img3 cap the shown ids at four. Code filling them from a list of any
 * length must stop at four, or it will have no id for the fifth image.
 */
public static final int detail_comment_img0 = R.id.detail_comment_img0;
public static final int detail_comment_img1 = R.id.detail_comment_img1;
public static final int detail_comment_img2 = R.id.detail_comment_img2;
public static final int detail_comment_img3 = R.id.detail_comment_img3;
public static final int detail_comment_item_line = R.id.detail_comment_item_line;
public static final int detail_comment_layer = R.id.detail_comment_layer;
public static final int detail_comment_layer_flow = R.id.detail_comment_layer_flow;
public static final int detail_comment_layer_title = R.id.detail_comment_layer_title;
public static final int detail_comment_layer_userinfo = R.id.detail_comment_layer_userinfo;
public static final int detail_comment_line = R.id.detail_comment_line;
public static final int detail_comment_nickname = R.id.detail_comment_nickname;
/**
 * detail_comment_questionlist and detail_comment_cmtlist are separate ids, so looking up one list
 * never returns the other.
 */
public static final int detail_comment_questionlist = R.id.detail_comment_questionlist;
public static final int detail_comment_recommend_container = R.id.detail_comment_recommend_container;
public static final int detail_comment_recommend_scroll = R.id.detail_comment_recommend_scroll;
public static final int detail_comment_skudesc = R.id.detail_comment_skudesc;
public static final int detail_comment_switch_line = R.id.detail_comment_switch_line;
public static final int detail_comment_tagtitle = R.id.detail_comment_tagtitle;
public static final int detail_comment_totalnum = R.id.detail_comment_totalnum;
public static final int detail_comments_container = R.id.detail_comments_container;
public static final int detail_container = R.id.detail_container;
/**
 * detail_delivery is unrelated to delivery_company and delivery_id, and to the delevery_ series.
 * The spellings differ, and so do the ids.
 */
public static final int detail_delivery = R.id.detail_delivery;
public static final int detail_delivery_desc = R.id.detail_delivery_desc;
public static final int detail_delivery_time = R.id.detail_delivery_time;
public static final int detail_discountdialog_verticalitem_title = R.id.detail_discountdialog_verticalitem_title;
public static final int detail_error_refresh = R.id.detail_error_refresh;
public static final int detail_footerhistory_dialog_main = R.id.detail_footerhistory_dialog_main;
public static final int detail_graph = R.id.detail_graph;
public static final int detail_graph_detailcontainer = R.id.detail_graph_detailcontainer;
public static final int detail_graph_switch_line = R.id.detail_graph_switch_line;
public static final int detail_image = R.id.detail_image;
/**
 * detail_imagepager, detail_imageviewer_pager and detail_imgview_pager are three separate ids, and
 * each names only its own pager.
 */
public static final int detail_imagepager = R.id.detail_imagepager;
public static final int detail_imagepager_bottomposition = R.id.detail_imagepager_bottomposition;
public static final int detail_imageviewer_cmtlist_content = R.id.detail_imageviewer_cmtlist_content;
public static final int detail_imageviewer_cmtlist_layer = R.id.detail_imageviewer_cmtlist_layer;
public static final int detail_imageviewer_cmtlist_name = R.id.detail_imageviewer_cmtlist_name;
public static final int detail_imageviewer_cmtlist_num = R.id.detail_imageviewer_cmtlist_num;
public static final int detail_imageviewer_cmtlist_sku = R.id.detail_imageviewer_cmtlist_sku;
public static final int detail_imageviewer_item_img = R.id.detail_imageviewer_item_img;
public static final int detail_imageviewer_item_layer = R.id.detail_imageviewer_item_layer;
public static final int detail_imageviewer_item_progress = R.id.detail_imageviewer_item_progress;
public static final int detail_imageviewer_num = R.id.detail_imageviewer_num;
public static final int detail_imageviewer_pager = R.id.detail_imageviewer_pager;
public static final int detail_imconsulting_container = R.id.detail_imconsulting_container;
public static final int detail_imgview_pager = R.id.detail_imgview_pager;
public static final int detail_indicator = R.id.detail_indicator;
public static final int detail_info = R.id.detail_info;
public static final int detail_initactivity_customdata = R.id.detail_initactivity_customdata;
/**
 * detail_initactivity_edit_dealid and detail_initactivity_edit_zid are separate inputs with
 * separate ids. Reading one field's text through the other id finds a different view, or none.
 */
public static final int detail_initactivity_edit_dealid = R.id.detail_initactivity_edit_dealid;
public static final int detail_initactivity_edit_zid = R.id.detail_initactivity_edit_zid;
public static final int detail_initactivity_enter = R.id.detail_initactivity_enter;
public static final int detail_initactivity_id = R.id.detail_initactivity_id;
public static final int detail_initactivity_scheme = R.id.detail_initactivity_scheme;
public static final int detail_inspect_advantage = R.id.detail_inspect_advantage;
public static final int detail_inspect_img = R.id.detail_inspect_img;
public static final int detail_inspect_line = R.id.detail_inspect_line;
public static final int detail_inspect_tips = R.id.detail_inspect_tips;
public static final int detail_inspection = R.id.detail_inspection;
public static final int detail_inspection_container = R.id.detail_inspection_container;
/**
 * Like the comment images, detail_inspection_img0 to img3 give exactly four ids. Code that walks a
 * longer list needs its own bound, and a shorter list leaves the remaining views to be cleared or
 * hidden by the caller.
 */
public static final int detail_inspection_img0 = R.id.detail_inspection_img0;
public static final int detail_inspection_img1 = R.id.detail_inspection_img1;
public static final int detail_inspection_img2 = R.id.detail_inspection_img2;
public static final int detail_inspection_img3 = R.id.detail_inspection_img3;
/**
 * The _0 to _3 suffixes are part of the names only. To map an index to a view, list the fields in
 * an array in the wanted order rather than offsetting from detail_navi_layer_0. The same holds for
 * the line and tv series below and for the numbered img fields.
 */
public static final int detail_navi_layer_0 = R.id.detail_navi_layer_0;
public static final int detail_navi_layer_1 = R.id.detail_navi_layer_1;
public static final int detail_navi_layer_2 = R.id.detail_navi_layer_2;
public static final int detail_navi_layer_3 = R.id.detail_navi_layer_3;
public static final int detail_navi_line_0 = R.id.detail_navi_line_0;
public static final int detail_navi_line_1 = R.id.detail_navi_line_1;
public static final int detail_navi_line_2 = R.id.detail_navi_line_2;
public static final int detail_navi_line_3 = R.id.detail_navi_line_3;
public static final int detail_navi_tv_0 = R.id.detail_navi_tv_0;
public static final int detail_navi_tv_1 = R.id.detail_navi_tv_1;
public static final int detail_navi_tv_2 = R.id.detail_navi_tv_2;
public static final int detail_navi_tv_3 = R.id.detail_navi_tv_3;
public static final int detail_navigation = R.id.detail_navigation;
/**
 * detail_orgprice and detail_orgprice_sold_ll are distinct ids, as are detail_price and
 * detail_pricebanner_base. Neither field of a pair finds the other's view.
 */
public static final int detail_orgprice = R.id.detail_orgprice;
public static final int detail_orgprice_sold_ll = R.id.detail_orgprice_sold_ll;
public static final int detail_pintuan = R.id.detail_pintuan;
public static final int detail_popu_item_img = R.id.detail_popu_item_img;
public static final int detail_popu_item_layout = R.id.detail_popu_item_layout;
public static final int detail_popu_item_point = R.id.detail_popu_item_point;
public static final int detail_popu_item_text = R.id.detail_popu_item_text;
public static final int detail_popu_tag_container_con = R.id.detail_popu_tag_container_con;
public static final int detail_popu_tag_container_head = R.id.detail_popu_tag_container_head;
public static final int detail_presell = R.id.detail_presell;
public static final int detail_price = R.id.detail_price;
public static final int detail_pricebanner_base = R.id.detail_pricebanner_base;
public static final int detail_pricebanner_oprice_stock_ll = R.id.detail_pricebanner_oprice_stock_ll;
public static final int detail_pricebanner_stock = R.id.detail_pricebanner_stock;
public static final int detail_profiles = R.id.detail_profiles;
public static final int detail_profiles_itemlayer = R.id.detail_profiles_itemlayer;
public static final int detail_profiles_more = R.id.detail_profiles_more;
public static final int detail_promise = R.id.detail_promise;

    static {
        // These are the only assignments of the debugkit fields. The numbers are literals, not
        // R.id values, and every caller reads them at run time.
        debugkit_button_container = 2131296884;
        debugkit_console = 2131296885;
        debugkit_console_scroll_view = 2131296886;
        debugkit_tools_close_button = 2131296887;
        debugkit_tools_minify = 2131296888;
        debugkit_tools_panel = 2131296889;
    }
    /**
     * Sitting after the static block changes no value, because no initializer here reads another
     * field. Java rejects a second field with a name already used above, so an id such as title or
     * content cannot be added again in this group.
     */
    public static final int all_categary_text_tv = R.id.all_categary_text_tv;
    public static final int association_or_maybe_ask_text = R.id.association_or_maybe_ask_text;
    public static final int back_rl = R.id.back_rl;
    public static final int back_top = R.id.back_top;
    public static final int banner_indicator = R.id.banner_indicator;
    public static final int banner_pager = R.id.banner_pager;
    /**
     * bottom_lin here and bottom in the literal block come from different sources: this field
     * copies R.id, while bottom is a literal.
     */
    public static final int bottom_lin = R.id.bottom_lin;
    public static final int brand_coupon_layout = R.id.brand_coupon_layout;
    public static final int brand_header_banpin_view = R.id.brand_header_banpin_view;
    public static final int brand_header_coupon_view = R.id.brand_header_coupon_view;
    public static final int brand_header_discount = R.id.brand_header_discount;
    public static final int brand_header_intro = R.id.brand_header_intro;
    public static final int brand_sell_info = R.id.brand_sell_info;
    public static final int btn_im_association_fold = R.id.btn_im_association_fold;
    public static final int btn_im_association_more = R.id.btn_im_association_more;
    public static final int cart_sum_container = R.id.cart_sum_container;
    public static final int category_all_line_red = R.id.category_all_line_red;
    public static final int category_all_line_white = R.id.category_all_line_white;
    public static final int category_view = R.id.category_view;
    public static final int detail_sold = R.id.detail_sold;
    public static final int detail_subtitle = R.id.detail_subtitle;
    public static final int detail_subtitle_installment = R.id.detail_subtitle_installment;
    /**
     * detail_title, detail_subtitle and detail_subtitle_installment are unrelated to the literal
     * title field. Each reads its own R.id entry.
     */
    public static final int detail_title = R.id.detail_title;
    public static final int detail_topbar_bg = R.id.detail_topbar_bg;
    public static final int detail_topbar_count = R.id.detail_topbar_count;
    public static final int detail_topbar_countText = R.id.detail_topbar_countText;
    /**
     * Each detail_topbar action has a plain id and an _0 id, such as detail_topbar_finish and
     * detail_topbar_finish_0. They are separate values, so a screen that shows both has to handle
     * each one.
     */
    public static final int detail_topbar_finish = R.id.detail_topbar_finish;
    public static final int detail_topbar_finish_0 = R.id.detail_topbar_finish_0;
    public static final int detail_topbar_more = R.id.detail_topbar_more;
    public static final int detail_topbar_more_0 = R.id.detail_topbar_more_0;
    public static final int detail_topbar_more_mark = R.id.detail_topbar_more_mark;
    public static final int detail_topbar_share = R.id.detail_topbar_share;
    public static final int detail_topbar_share_0 = R.id.detail_topbar_share_0;
    public static final int detail_topbar_share_mark = R.id.detail_topbar_share_mark;
    /**
     * The detailv2_promotion_dialog_item fields keep the v2 and the mixed case of their resource
     * names, such as getCoupon and useQuato. The Java names must match R.id letter for letter.
     */
    public static final int detailv2_promotion_dialog_item_amount = R.id.detailv2_promotion_dialog_item_amount;
    public static final int detailv2_promotion_dialog_item_getCoupon = R.id.detailv2_promotion_dialog_item_getCoupon;
    public static final int detailv2_promotion_dialog_item_useDuration = R.id.detailv2_promotion_dialog_item_useDuration;
    public static final int detailv2_promotion_dialog_item_useQuato = R.id.detailv2_promotion_dialog_item_useQuato;
    public static final int detailv2_promotion_dialog_item_useType = R.id.detailv2_promotion_dialog_item_useType;
    public static final int dialog_cancel_btn = R.id.dialog_cancel_btn;
    public static final int dialog_confirm_btn = R.id.dialog_confirm_btn;
    public static final int dotted_line_need_or_not = R.id.dotted_line_need_or_not;
    /**
     * empty_img and empty_view are separate ids. Showing an empty state through one leaves the
     * view behind the other unchanged.
     */
    public static final int empty_img = R.id.empty_img;
    public static final int empty_view = R.id.empty_view;
    /**
     * float_tools_controller and pin_float_tools_controller are separate ids, so code that works
     * with both must look up each.
     */
    public static final int float_tools_controller = R.id.float_tools_controller;
    public static final int head = R.id.head;
    public static final int hot_problem_icon = R.id.hot_problem_icon;
    public static final int ib_close = R.id.ib_close;
    public static final int icon_for_special = R.id.icon_for_special;
    public static final int icon_for_special_grid = R.id.icon_for_special_grid;
    public static final int icon_layout = R.id.icon_layout;
    public static final int icon_left_top = R.id.icon_left_top;
    public static final int id_ask_other = R.id.id_ask_other;
    public static final int include_pic_view = R.id.include_pic_view;
    /**
     * indicator, banner_indicator, page_indicator and detail_indicator are four separate ids.
     */
    public static final int indicator = R.id.indicator;
    public static final int item_deal_img = R.id.item_deal_img;
    public static final int item_img_layout = R.id.item_img_layout;
    public static final int iv_category = R.id.iv_category;
    public static final int iv_category_up_down = R.id.iv_category_up_down;
    public static final int iv_left_top = R.id.iv_left_top;
    public static final int iv_logo = R.id.iv_logo;
    public static final int iv_switch_model = R.id.iv_switch_model;
    public static final int labels_layout = R.id.labels_layout;
    public static final int lay_pic = R.id.lay_pic;
    public static final int layer_im_association_content = R.id.layer_im_association_content;
    public static final int layer_im_item_association = R.id.layer_im_item_association;
    public static final int layout_deal = R.id.layout_deal;
    public static final int layout_deal_bottom_layout = R.id.layout_deal_bottom_layout;
    public static final int lb_home_viewpager = R.id.lb_home_viewpager;
    public static final int limit_no_data_net = R.id.limit_no_data_net;
    public static final int limit_no_layout = R.id.limit_no_layout;
    public static final int ll_right = R.id.ll_right;
    /**
     * loading_layout, loading_view and loading_view_layout are three separate ids. Hiding one does
     * not hide the others, even when they sit in one layout.
     */
    public static final int loading_layout = R.id.loading_layout;
    public static final int loading_view = R.id.loading_view;
    public static final int loading_view_layout = R.id.loading_view_layout;
    public static final int ly_no_chat_tip = R.id.ly_no_chat_tip;
    public static final int main_lin = R.id.main_lin;
    public static final int material_layout = R.id.material_layout;
    /**
     * message and message_end are separate ids, and message_end is not derived from message.
     */
    public static final int message = R.id.message;
    public static final int message_end = R.id.message_end;
    public static final int module_barnd_gift_recyclerView = R.id.module_barnd_gift_recyclerView;
    public static final int module_fragment_barnd_gift_icon = R.id.module_fragment_barnd_gift_icon;
    public static final int money = R.id.money;
    public static final int name = R.id.name;
    public static final int page_indicator = R.id.page_indicator;
    public static final int pin_float_tools_controller = R.id.pin_float_tools_controller;
    public static final int push_image = R.id.push_image;
    public static final int push_main_layout = R.id.push_main_layout;
    public static final int push_notification_content = R.id.push_notification_content;
    public static final int push_notification_title = R.id.push_notification_title;
    /**
     * recyclerView and recycler_view are two different ids that differ only by case and an
     * underscore. A view declared with one is not found through the other.
     */
    public static final int recyclerView = R.id.recyclerView;
    public static final int recycler_view = R.id.recycler_view;
    public static final int refresh_layout = R.id.refresh_layout;
    public static final int rl_sort_container = R.id.rl_sort_container;
    public static final int rl_top_category = R.id.rl_top_category;
    public static final int share_rl = R.id.share_rl;
    public static final int tab_text = R.id.tab_text;
    /**
     * tao_back_top and its _all_page, _current_page and _number variants are four separate ids.
     * back_top above is a fifth id, unrelated to them.
     */
    public static final int tao_back_top = R.id.tao_back_top;
    public static final int tao_back_top_all_page = R.id.tao_back_top_all_page;
    public static final int tao_back_top_current_page = R.id.tao_back_top_current_page;
    public static final int tao_back_top_number = R.id.tao_back_top_number;
    public static final int tao_check_default_desc = R.id.tao_check_default_desc;
    public static final int tao_check_item_desc = R.id.tao_check_item_desc;
    public static final int tao_check_item_img = R.id.tao_check_item_img;
    public static final int tao_float_layer = R.id.tao_float_layer;
    public static final int tao_float_layer_close = R.id.tao_float_layer_close;
    public static final int tao_go_search = R.id.tao_go_search;
    public static final int tao_head_title_back = R.id.tao_head_title_back;
    public static final int tao_head_title_content = R.id.tao_head_title_content;
    public static final int tao_head_title_split = R.id.tao_head_title_split;
    public static final int titilename_center = R.id.titilename_center;
    public static final int title_deal = R.id.title_deal;
    public static final int title_lin = R.id.title_lin;
    /**
     * tmail_image_deal and the two tmail_img corner fields are three ids with separate values.
     */
    public static final int tmail_image_deal = R.id.tmail_image_deal;
    public static final int tmail_img_left_bottom = R.id.tmail_img_left_bottom;
    public static final int tmail_img_right_bottom = R.id.tmail_img_right_bottom;
    public static final int tv_add_good_num = R.id.tv_add_good_num;
    public static final int tv_before_title = R.id.tv_before_title;
    public static final int tv_bottom_label_info = R.id.tv_bottom_label_info;
    public static final int tv_brand_coupon = R.id.tv_brand_coupon;
    public static final int tv_brand_promotion_info = R.id.tv_brand_promotion_info;
    public static final int tv_buy_label = R.id.tv_buy_label;
    public static final int tv_coupon = R.id.tv_coupon;
    public static final int tv_coupon_label = R.id.tv_coupon_label;
    public static final int tv_deal_img_left_bottom = R.id.tv_deal_img_left_bottom;
    public static final int tv_deal_label = R.id.tv_deal_label;
    public static final int tv_deal_status = R.id.tv_deal_status;
    public static final int tv_delete_good_num = R.id.tv_delete_good_num;
    public static final int tv_first_right = R.id.tv_first_right;
    public static final int tv_first_title = R.id.tv_first_title;
    public static final int tv_good_num = R.id.tv_good_num;
    public static final int tv_im_item_association = R.id.tv_im_item_association;
    public static final int tv_list_price = R.id.tv_list_price;
    public static final int tv_name = R.id.tv_name;
    public static final int tv_no_chat_tip = R.id.tv_no_chat_tip;
    public static final int tv_promotion = R.id.tv_promotion;
    public static final int tv_right_bottom = R.id.tv_right_bottom;
    public static final int tv_right_bottom_hongbao = R.id.tv_right_bottom_hongbao;
    /**
     * The tv_second_ series holds eight separate ids. Each value comes from its own R.id entry,
     * whatever the layout places next to it.
     */
    public static final int tv_second_left = R.id.tv_second_left;
    public static final int tv_second_promotion = R.id.tv_second_promotion;
    public static final int tv_second_quanhou = R.id.tv_second_quanhou;
    public static final int tv_second_right = R.id.tv_second_right;
    public static final int tv_second_time = R.id.tv_second_time;
    public static final int tv_second_title = R.id.tv_second_title;
    public static final int tv_second_userdefine = R.id.tv_second_userdefine;
    public static final int tv_second_zhe = R.id.tv_second_zhe;
    public static final int tv_taobao_or_tmail = R.id.tv_taobao_or_tmail;
    public static final int tv_template_type = R.id.tv_template_type;
    public static final int tv_title = R.id.tv_title;
    public static final int tv_title_detail = R.id.tv_title_detail;
    public static final int viewstub_delted_favor_view = R.id.viewstub_delted_favor_view;
    /**
     * If these ids tag ViewStub elements, a stub leaves the view hierarchy once it is inflated. A
     * later lookup with the same id then finds nothing unless the inflated view was given that id.
     */
    public static final int vs_banpin_menu_viewstub = R.id.vs_banpin_menu_viewstub;
    /**
     * vs_brand_BanPinView_viewstub and vs_banpin_menu_viewstub differ in more than case, and they
     * are separate ids.
     */
    public static final int vs_brand_BanPinView_viewstub = R.id.vs_brand_BanPinView_viewstub;
    public static final int vs_brand_introduce_viewstub = R.id.vs_brand_introduce_viewstub;
    public static final int vs_coupon_share_viewstub = R.id.vs_coupon_share_viewstub;
    /**
     * A new id can be added after this line as another field that copies R.id under the same name.
     */
    public static final int vs_discount_viewstub = R.id.vs_discount_viewstub;
}
