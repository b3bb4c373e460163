package unnamed;

// Static integer resource identifiers for views, such as layouts, labels, buttons and images.
public final class ViewIds4 {
  /**
   * Every constant here is a compile-time constant, so Java copies the number into each class that
   * reads it. Changing a value takes effect in a caller only after that caller is compiled again.
   */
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
   * "idc_" comes after every "id_" name because the underscore has a lower character code than the
   * letter "c". The numbering continues without a gap: 2131297662 above, 2131297663 here.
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
   * This group shows the ordering rule. Digits sort before uppercase letters, and uppercase
   * letters sort before the underscore. So image, image1, image2 and imageView come before
   * image_big.
   */
  public static final int image = 2131297682;

  public static final int image1 = 2131297683;

  public static final int image2 = 2131297684;

  /**
   * imageView sits between image2 and image_big. Its "V" has a lower character code than "_", so
   * it gets 2131297685 and image_big gets 2131297691 further down.
   */
  public static final int imageView = 2131297685;

  public static final int imageView3 = 2131297686;

  public static final int imageView4 = 2131297687;

  public static final int imageView5 = 2131297688;

  public static final int imageView_close = 2131297689;

  public static final int imageView_show = 2131297690;

  /**
   * The "image_" names start here, after the digit and "View" forms above them. Their numbers keep
   * rising by one, from 2131297691 to 2131297706.
   */
  public static final int image_big = 2131297691;

  public static final int image_brand = 2131297692;

  public static final int image_containter = 2131297693;

  public static final int image_grid = 2131297694;

  public static final int image_indicator = 2131297695;

  public static final int image_iv = 2131297696;

  public static final int image_ll = 2131297697;

  public static final int image_more = 2131297698;

  public static final int image_my_order = 2131297699;

  public static final int image_native_template_t1_item1 = 2131297700;

  public static final int image_native_template_t1_item2 = 2131297701;

  public static final int image_native_template_t1_item3 = 2131297702;

  public static final int image_native_template_t1_item4 = 2131297703;

  public static final int image_native_template_t1_item5 = 2131297704;

  public static final int image_share_dialog_close = 2131297705;

  public static final int image_status = 2131297706;

  public static final int imbtn_islogin = 2131297707;

  public static final int imbtn_islogin_de = 2131297708;

  /**
   * "img" on its own comes before "imgMore" and "img_0". A shorter name sorts before any longer
   * name that starts with it.
   */
  public static final int img = 2131297709;

  public static final int img1 = 2131297710;

  public static final int img2 = 2131297711;

  public static final int img3 = 2131297712;

  /**
   * The uppercase "M" sorts before "_", so imgMore gets 2131297713 and img_0 follows with
   * 2131297714.
   */
  public static final int imgMore = 2131297713;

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

  /**
   * The "imgtext_" names come after the whole "img_" block. A lowercase "t" has a higher character
   * code than "_", so these pick up 2131297818 right after 2131297817.
   */
  public static final int imgtext_img = 2131297818;

  public static final int imgtext_tv = 2131297819;

  /**
   * The names from inbody onward have no common prefix. They keep the same rise of one per line as
   * the prefixed groups.
   */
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

  /**
   * This name follows the same numbering as the view names around it. Its value is 2131297876, one
   * past item_title_content.
   */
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

  /**
   * iv_errorImg and iv_error_img differ only in case and an underscore, yet they are separate
   * constants. Code must pick the exact name it means, because the values are 2131297941 and
   * 2131297942.
   */
  public static final int iv_errorImg = 2131297941;

  /**
   * This is the underscore form, and it sorts after iv_errorImg because "I" has a lower character
   * code than "_".
   */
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

  /**
   * The values pass from 2131297999 to 2131298000 here with the usual step of one. The change in
   * the leading digits marks no boundary.
   */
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

  /**
   * This is the highest value in the class, 2131298067. All values stay well under the int limit
   * of 2147483647, so none wraps to a negative number.
   */
  public static final int iv_remind_nor = 2131298067;
}
