package unnamed;

/*
 * This file holds the last section of a larger class of resource identifier constants.
 * It declares the remaining view and resource ids and assigns the fixed values of some of them
 * in a static block.
 */
public final class ViewIds4 {

    /**
     * Every field from here through tv_password_content, plus validateLoginBtn, is a blank final,
     * so none of them is a compile-time constant. Javac does not copy their values into other
     * classes. Each read is a field access at run time, and it first runs this class's static
     * initializer. These fields cannot be used as switch case labels or annotation values. Each
     * one must get exactly one assignment in the static block. Dropping an assignment or adding a
     * second one fails compilation.
     */
    public static final int cancel;
    
    public static final int cancelLoginBtn;
    
    public static final int day1Tv;
    
    public static final int day2Tv;
    
    public static final int dayStrTv;
    
    public static final int dotSecondTv;
    
    public static final int hour1Tv;
    
    public static final int hour2Tv;
    
    public static final int jumpAuthorize;
    
    public static final int jumpJd;
    
    public static final int jumpLogin;
    
    public static final int jumpPdd;
    
    public static final int jumpTaobao;
    
    public static final int loginBtn;
    
    public static final int min1Tv;
    
    public static final int min2Tv;
    
    public static final int openAnyLinkBtn;
    
    public static final int openCart;
    
    public static final int openNav;
    
    public static final int openNavH5;
    
    public static final int openOrder;
    
    public static final int openSearchH5;
    
    public static final int openSearchPage;
    
    public static final int openSkuBtn;
    
    public static final int openSkuH5;
    
    public static final int pdd_head_authorize_layout;
    
    public static final int pdd_head_login_layout;
    
    public static final int search_now;
    
    public static final int second1Tv;
    
    public static final int second2Tv;
    
    public static final int secondStrTv;
    
    public static final int tabs;
    
    public static final int tvPrivacyDescription;
    
    public static final int tv_cancel;
    
    public static final int tv_ensure;
    
    public static final int tv_password_content;
    
    /**
     * From here on, each id has an initializer, which makes it a compile-time constant. Javac
     * inlines the literal into every class that reads it. Changing a number here leaves
     * already-compiled readers holding the old value until they are rebuilt. Reading one of these
     * fields does not trigger this class's initialization. The values rise by exactly one per
     * field, from 2131300786 here to 2131301180 at zuji_number. The single missing number,
     * 2131301049, belongs to validateLoginBtn.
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
    
    /**
     * Names are ordered by character code, not case-insensitively. "tv_show_All" sorts before
     * "tv_show_price" because 'A' precedes 'p'. The values follow that same sequence: 2131300804,
     * then 2131300805.
     */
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
    
    /**
     * By the same character-code order, txtResult precedes txt_brand_stock_info because 'R' sorts
     * before '_'. Values rise along the name order, so inserting a field out of place breaks the
     * one-per-step run.
     */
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
     * The v2_ names come before all v_ names because '2' sorts before '_'. That is why
     * v2_detail_qualitycomment_time, at 2131301022, directly precedes v_cart_bottom_divider, at
     * 2131301023.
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
    
    /**
     * This is the last v_ id. Its value, 2131301048, is followed by validateLoginBtn's 2131301049,
     * which is set in the static block.
     */
    public static final int v_topic_list = 2131301048;
    
    /**
     * This blank final sits in name order between v_topic_list and vc_layout. The static block
     * gives it 2131301049, which exactly fills the gap between 2131301048 and 2131301050. That
     * keeps the run from 2131300786 to 2131301180 free of both duplicates and holes. If this
     * assignment moves elsewhere, that number must be left unused by the initialized fields.
     */
    public static final int validateLoginBtn;
    
    /**
     * 2131301050 continues the run directly after validateLoginBtn's 2131301049.
     */
    public static final int vc_layout = 2131301050;
    
    public static final int vertical = 2131301051;
    
    public static final int video_loading = 2131301052;
    
    public static final int view = 2131301053;
    
    /**
     * viewEnd and viewPager sort ahead of view_animator because uppercase letters come before '_'.
     * This explains why viewStart, at 2131301056, appears before view_animator, at 2131301057.
     */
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
    
    /**
     * viewdetail_button follows every view_ name because 'd' sorts after '_'. Its value,
     * 2131301086, continues directly from view_wrap_sp_search at 2131301085.
     */
    public static final int viewdetail_button = 2131301086;
    
    public static final int viewfinder_view = 2131301087;
    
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
     * This holds the highest value in this class and ends the consecutive run that begins at
     * tv_servicemsg_time. 2131301180 minus 2131300786 is 394, which matches the 395 numbers the
     * run spans.
     */
    public static final int zuji_number = 2131301180;

    static {
        // Runs once, when the class is first initialized, after the constant fields already hold
        // their values. Until it finishes, a read of any blank final here sees 0, for example from
        // code reached through circular initialization. No id in this class uses 0. The values set
        // here range from 2131296623 for cancel to 2131300653 for tv_password_content. They rise
        // in the same name order as the declarations, with validateLoginBtn as the only value
        // above that range.
        cancel = 2131296623;
        cancelLoginBtn = 2131296625;
        day1Tv = 2131296858;
        day2Tv = 2131296859;
        dayStrTv = 2131296860;
        dotSecondTv = 2131297296;
        hour1Tv = 2131297548;
        hour2Tv = 2131297549;
        jumpAuthorize = 2131298144;
        jumpJd = 2131298145;
        jumpLogin = 2131298146;
        jumpPdd = 2131298147;
        jumpTaobao = 2131298148;
        loginBtn = 2131298592;
        min1Tv = 2131298727;
        min2Tv = 2131298728;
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
        search_now = 2131299627;
        second1Tv = 2131299636;
        second2Tv = 2131299637;
        secondStrTv = 2131299639;
        tabs = 2131299896;
        tvPrivacyDescription = 2131300158;
        tv_cancel = 2131300239;
        tv_ensure = 2131300377;
        // 2131300653 is 133 below tv_servicemsg_time's 2131300786. Apart from validateLoginBtn,
        // every value assigned in this block stays below the initialized run.
        tv_password_content = 2131300653;
        // This is the only blank-final value that falls inside the initialized run. It must stay
        // distinct from its neighbours 2131301048 and 2131301050, or two ids become
        // indistinguishable by value.
        validateLoginBtn = 2131301049;
    }
}
