package unnamed;

// Constant view resource identifiers.
public final class ViewIds4 {
	/**
	 * Every initialised value here is a compile-time constant, so javac copies it into each class
	 * that reads it. A changed number reaches callers only when they are recompiled too. Being
	 * constants, they can also serve as switch case labels.
	 */
	public static final int rlayer_top = 2131299451;
	/**
	 * Because each initialised value is one more than the one before, no two fields share an id. A
	 * reverse lookup from value to name therefore has at most one match.
	 */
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
	public static final int rll_goto_brand_manage = 2131299515;
	public static final int rll_id_card = 2131299516;
	public static final int rll_member_grade = 2131299517;
	public static final int rll_member_integral = 2131299518;
	public static final int rll_set_paycode = 2131299519;
	public static final int rll_third_bind = 2131299520;
	public static final int rll_upload = 2131299521;
	public static final int rll_user_login_log = 2131299522;
	public static final int rll_user_logout = 2131299523;
	/**
	 * rlmainview (2131299524) and rlscorecharge (2131299525) have no separator after the prefix.
	 * They still sort among the rll_ and rlt_ names by plain character order.
	 */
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
	/**
	 * roate and rotate are separate entries with separate values, 2131299541 and 2131299547. Using
	 * one where the other is meant gives a different view id with no compile error.
	 */
	public static final int roate = 2131299541;
	/**
	 * root, rootLayout, root_ll, root_view and rootview are five different ids, 2131299542 through
	 * 2131299546. The names differ only in case or separators, so the exact spelling decides which
	 * view is meant.
	 */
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
	/**
	 * sLayout_content (2131299565) comes after the rv_ names because the 'L' after 's' is compared
	 * with the 'a' of sale_num. Uppercase sorts first, which places it ahead of every lowercase
	 * s-name.
	 */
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
	/**
	 * scrollView (2131299583), scroll_view (2131299587) and scrollview (2131299592) are three
	 * distinct ids. Treat them as unrelated when matching a view.
	 */
	public static final int scrollView = 2131299583;
	public static final int scroll_current = 2131299584;
	public static final int scroll_next = 2131299585;
	public static final int scroll_rl = 2131299586;
	public static final int scroll_view = 2131299587;
	public static final int scrollable = 2131299588;
	public static final int scroller = 2131299589;
	public static final int scroller_content = 2131299590;
	public static final int scrolling = 2131299591;
	/**
	 * Both scrollview and scroller_content lie within the same run of consecutive scroll names.
	 * Their values differ by two, 2131299592 against 2131299590.
	 */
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
	public static final int search_now;
	public static final int search_plate = 2131299628;
	public static final int search_price_select_helper = 2131299629;
	public static final int search_recommend_tag_layer = 2131299630;
	public static final int search_src_text = 2131299631;
	public static final int search_stock = 2131299632;
	public static final int search_title_lin = 2131299633;
	public static final int search_voice_btn = 2131299634;
	public static final int search_worth_history = 2131299635;
	public static final int second1Tv;
	public static final int second2Tv;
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
	public static final int t1_bg = 2131299877;
	public static final int t2_idc_ad_indicator = 2131299878;
	public static final int t2_vp_ad_view_pager = 2131299879;
	/**
	 * tabLayout and tabMode (2131299880, 2131299881) sort before tab_bottom because 'L' and 'M'
	 * come before '_'. A search that expects all tab_ names together will not find these two among
	 * them.
	 */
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
	public static final int tabs;
	public static final int tag2_tv = 2131299897;
	public static final int tagQuanTv = 2131299898;
	public static final int tagSubsityTv = 2131299899;
	public static final int tagTv = 2131299900;
	/**
	 * The two tag_accessibility_ names are the highest values in the class. Any entry added after
	 * them in name order would continue from 2131299902.
	 */
	public static final int tag_accessibility_actions = 2131299901;
	/**
	 * The class ends here. Its ids span 2131299451 to 2131299902, which is 452 consecutive values,
	 * one per field line.
	 */
	public static final int tag_accessibility_clickable_spans = 2131299902;
}
