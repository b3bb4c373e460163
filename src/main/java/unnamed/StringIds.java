/*
 * Holds 590 named int constants written as hex literals, plus two more copied from R.string. All
 * the literals share the high half 0x7f10 and rise from 0x7f100000 to 0x7f10040d in the same order
 * as the names. Each name maps to one fixed int, so callers can use the name instead of the bare
 * number. The class has no state and no methods, so reading a field is the only way to use it. The
 * literal fields are compile-time constants, so javac copies their values into each class that
 * uses them, and a changed literal reaches a caller only after that caller is recompiled.
 */
package unnamed;

/**
 * Declared final so it cannot be subclassed. Every member is static, so callers read
 * StringIds.name directly and never need an instance.
 */
public final class StringIds {
  /**
   * This is the lowest literal, and its low 16 bits are zero. Names follow character-code order,
   * which is why this capitalised name sits above every lowercase one. Because the literals
   * strictly rise from here to the last one, no two of them share a value. As constant variables
   * they can also serve as case labels in a switch.
   */
  public static final int Illegal_info = 0x7f100000;

  public static final int abc_action_bar_home_description = 0x7f100001;

  public static final int abc_action_bar_up_description = 0x7f100002;

  public static final int abc_action_menu_overflow_description = 0x7f100003;

  public static final int abc_action_mode_done = 0x7f100004;

  public static final int abc_activity_chooser_view_see_all = 0x7f100005;

  public static final int abc_activitychooserview_choose_application = 0x7f100006;

  public static final int abc_capital_off = 0x7f100007;

  public static final int abc_capital_on = 0x7f100008;

  /**
   * The nine menu shortcut label fields, alt through sym, take the consecutive values 0x7f100009
   * to 0x7f100011. That order comes from the names, not from any key or modifier order.
   */
  public static final int abc_menu_alt_shortcut_label = 0x7f100009;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f10000a;

  public static final int abc_menu_delete_shortcut_label = 0x7f10000b;

  public static final int abc_menu_enter_shortcut_label = 0x7f10000c;

  public static final int abc_menu_function_shortcut_label = 0x7f10000d;

  public static final int abc_menu_meta_shortcut_label = 0x7f10000e;

  public static final int abc_menu_shift_shortcut_label = 0x7f10000f;

  public static final int abc_menu_space_shortcut_label = 0x7f100010;

  public static final int abc_menu_sym_shortcut_label = 0x7f100011;

  public static final int abc_prepend_shortcut_label = 0x7f100012;

  public static final int abc_search_hint = 0x7f100013;

  public static final int abc_searchview_description_clear = 0x7f100014;

  public static final int abc_searchview_description_query = 0x7f100015;

  public static final int abc_searchview_description_search = 0x7f100016;

  public static final int abc_searchview_description_submit = 0x7f100017;

  public static final int abc_searchview_description_voice = 0x7f100018;

  public static final int abc_shareactionprovider_share_with = 0x7f100019;

  public static final int abc_shareactionprovider_share_with_application = 0x7f10001a;

  public static final int abc_toolbar_collapse_description = 0x7f10001b;

  public static final int about_content = 0x7f10001c;

  public static final int action_done = 0x7f10001d;

  public static final int activite_register_content = 0x7f10001e;

  /**
   * The value 0x7f10001f lies between activite_register_content (0x7f10001e) and this field, but
   * no field holds it. As a result, activite_register_content + 1 does not name a field.
   */
  public static final int address_manager = 0x7f100020;

  public static final int address_notify_contact = 0x7f100021;

  public static final int address_notify_streat = 0x7f100022;

  public static final int after_tomorrow = 0x7f100023;

  public static final int alert_user_permission = 0x7f100024;

  public static final int ali_auth_sms_code_success_hint = 0x7f100025;

  public static final int ali_auth_sms_veri_title = 0x7f100026;

  public static final int ali_auth_verification_reGetCode = 0x7f100027;

  /**
   * Each numbered alisdk_message code gets up to four fields in name order: action, message, name,
   * type. For 10008 they run from 0x7f100028 to 0x7f10002b, so type is always action + 3 inside a
   * full group.
   */
  public static final int alisdk_message_10008_action = 0x7f100028;

  public static final int alisdk_message_10008_message = 0x7f100029;

  public static final int alisdk_message_10008_name = 0x7f10002a;

  public static final int alisdk_message_10008_type = 0x7f10002b;

  public static final int alisdk_message_10009_action = 0x7f10002c;

  public static final int alisdk_message_10009_message = 0x7f10002d;

  public static final int alisdk_message_10009_name = 0x7f10002e;

  public static final int alisdk_message_10009_type = 0x7f10002f;

  /**
   * Code 14 comes after 10009 because names compare character by character: at the first differing
   * digit, '4' beats '0'. This group has only a message field.
   */
  public static final int alisdk_message_14_message = 0x7f100030;

  public static final int alisdk_message_17_action = 0x7f100031;

  public static final int alisdk_message_17_message = 0x7f100032;

  public static final int alisdk_message_17_name = 0x7f100033;

  public static final int alisdk_message_17_type = 0x7f100034;

  public static final int alisdk_message_801_action = 0x7f100035;

  public static final int alisdk_message_801_message = 0x7f100036;

  public static final int alisdk_message_801_name = 0x7f100037;

  public static final int alisdk_message_801_type = 0x7f100038;

  public static final int alisdk_message_802_action = 0x7f100039;

  public static final int alisdk_message_802_message = 0x7f10003a;

  public static final int alisdk_message_802_name = 0x7f10003b;

  public static final int alisdk_message_802_type = 0x7f10003c;

  public static final int alisdk_message_803_action = 0x7f10003d;

  public static final int alisdk_message_803_message = 0x7f10003e;

  public static final int alisdk_message_803_name = 0x7f10003f;

  public static final int alisdk_message_803_type = 0x7f100040;

  public static final int alisdk_message_804_action = 0x7f100041;

  public static final int alisdk_message_804_message = 0x7f100042;

  public static final int alisdk_message_804_name = 0x7f100043;

  public static final int alisdk_message_804_type = 0x7f100044;

  public static final int alisdk_message_805_action = 0x7f100045;

  public static final int alisdk_message_805_message = 0x7f100046;

  public static final int alisdk_message_805_name = 0x7f100047;

  public static final int alisdk_message_805_type = 0x7f100048;

  public static final int alisdk_message_806_action = 0x7f100049;

  public static final int alisdk_message_806_message = 0x7f10004a;

  public static final int alisdk_message_806_name = 0x7f10004b;

  public static final int alisdk_message_806_type = 0x7f10004c;

  public static final int alisdk_message_807_action = 0x7f10004d;

  public static final int alisdk_message_807_message = 0x7f10004e;

  public static final int alisdk_message_807_name = 0x7f10004f;

  public static final int alisdk_message_807_type = 0x7f100050;

  public static final int alisdk_message_808_action = 0x7f100051;

  public static final int alisdk_message_808_message = 0x7f100052;

  public static final int alisdk_message_808_name = 0x7f100053;

  public static final int alisdk_message_808_type = 0x7f100054;

  /**
   * Codes 801 to 808 each have all four fields. Code 809, like 14, has only this message field, so
   * there is no action, name or type constant for 809.
   */
  public static final int alisdk_message_809_message = 0x7f100055;

  public static final int aliuser_cancel = 0x7f100056;

  public static final int aliuser_common_ok = 0x7f100057;

  public static final int aliuser_network_error = 0x7f100058;

  public static final int aliuser_param_invalid = 0x7f100059;

  public static final int aliuser_ssl_error_info = 0x7f10005a;

  public static final int aliuser_ssl_error_title = 0x7f10005b;

  public static final int aliusersdk_api_unauthorized = 0x7f10005c;

  public static final int aliusersdk_network_error = 0x7f10005d;

  public static final int aliusersdk_session_error = 0x7f10005e;

  public static final int all_goods_flash_sale = 0x7f10005f;

  /**
   * The nine app_name fields run without a break from 0x7f100060 to 0x7f100068. So, for example,
   * app_name_qq equals app_name + 1 and app_name_tencent equals app_name + 8.
   */
  public static final int app_name = 0x7f100060;

  public static final int app_name_qq = 0x7f100061;

  public static final int app_name_qq_share = 0x7f100062;

  public static final int app_name_qqspace = 0x7f100063;

  public static final int app_name_renren = 0x7f100064;

  public static final int app_name_sina = 0x7f100065;

  public static final int app_name_sina_weibo = 0x7f100066;

  public static final int app_name_taobao = 0x7f100067;

  public static final int app_name_tencent = 0x7f100068;

  public static final int app_net_crabs = 0x7f100069;

  /**
   * This literal field is separate from pintuan_app_no_net_crabs at the bottom of the class. That
   * field takes its value from R.string, not from the 0x7f10 sequence here.
   */
  public static final int app_no_net_crabs = 0x7f10006a;

  public static final int app_order_error1 = 0x7f10006b;

  public static final int app_order_error2 = 0x7f10006c;

  public static final int app_share_common_content = 0x7f10006d;

  public static final int app_share_common_title = 0x7f10006e;

  public static final int app_share_deal_title = 0x7f10006f;

  public static final int app_share_deal_title_new = 0x7f100070;

  public static final int app_share_deal_title_temai = 0x7f100071;

  public static final int app_share_huodong_title = 0x7f100072;

  public static final int app_share_lottery_title = 0x7f100073;

  public static final int app_share_my_soft_title = 0x7f100074;

  public static final int app_share_shop_title = 0x7f100075;

  public static final int app_version_code = 0x7f100076;

  public static final int app_version_name = 0x7f100077;

  public static final int appbar_scrolling_view_behavior = 0x7f100078;

  /**
   * The auth_sdk_message codes use the same four-field pattern as alisdk_message: action, message,
   * name, type on consecutive values. Here 10003 covers 0x7f100079 to 0x7f10007c.
   */
  public static final int auth_sdk_message_10003_action = 0x7f100079;

  public static final int auth_sdk_message_10003_message = 0x7f10007a;

  public static final int auth_sdk_message_10003_name = 0x7f10007b;

  public static final int auth_sdk_message_10003_type = 0x7f10007c;

  public static final int auth_sdk_message_10004_action = 0x7f10007d;

  public static final int auth_sdk_message_10004_message = 0x7f10007e;

  public static final int auth_sdk_message_10004_name = 0x7f10007f;

  public static final int auth_sdk_message_10004_type = 0x7f100080;

  public static final int auth_sdk_message_10005_action = 0x7f100081;

  public static final int auth_sdk_message_10005_message = 0x7f100082;

  public static final int auth_sdk_message_10005_name = 0x7f100083;

  public static final int auth_sdk_message_10005_type = 0x7f100084;

  public static final int auth_sdk_message_10010_action = 0x7f100085;

  public static final int auth_sdk_message_10010_message = 0x7f100086;

  public static final int auth_sdk_message_10010_name = 0x7f100087;

  public static final int auth_sdk_message_10010_type = 0x7f100088;

  public static final int auth_sdk_message_10015_action = 0x7f100089;

  public static final int auth_sdk_message_10015_message = 0x7f10008a;

  public static final int auth_sdk_message_10015_name = 0x7f10008b;

  public static final int auth_sdk_message_10015_type = 0x7f10008c;

  public static final int auth_sdk_message_10101_action = 0x7f10008d;

  public static final int auth_sdk_message_10101_message = 0x7f10008e;

  public static final int auth_sdk_message_10101_name = 0x7f10008f;

  public static final int auth_sdk_message_10101_type = 0x7f100090;

  /**
   * Code 15 sorts after 10101 because '5' is greater than '0' at the second character. Its four
   * fields therefore follow 10101's at 0x7f100091 to 0x7f100094.
   */
  public static final int auth_sdk_message_15_action = 0x7f100091;

  public static final int auth_sdk_message_15_message = 0x7f100092;

  public static final int auth_sdk_message_15_name = 0x7f100093;

  public static final int auth_sdk_message_15_type = 0x7f100094;

  /**
   * The six qr fields hold no numeric code and end the auth_sdk run at 0x7f10009a.
   */
  public static final int auth_sdk_message_qr_expired = 0x7f100095;

  public static final int auth_sdk_message_qr_expired_sub = 0x7f100096;

  public static final int auth_sdk_message_qr_login_success = 0x7f100097;

  public static final int auth_sdk_message_qr_refresh = 0x7f100098;

  public static final int auth_sdk_message_qr_scaned = 0x7f100099;

  public static final int auth_sdk_message_qr_scaned_sub = 0x7f10009a;

  public static final int back_integration_message = 0x7f10009b;

  public static final int baoyou = 0x7f10009c;

  public static final int begin_time = 0x7f10009d;

  public static final int bianji = 0x7f10009e;

  public static final int blank_space = 0x7f10009f;

  public static final int bottom_brand_group = 0x7f1000a0;

  public static final int bottom_category = 0x7f1000a1;

  public static final int bottom_guang_pianyi = 0x7f1000a2;

  public static final int bottom_ingetral = 0x7f1000a3;

  public static final int bottom_ju_dujia = 0x7f1000a4;

  /**
   * 0x7f1000a5, between bottom_ju_dujia and bottom_pina, is held by no field. So bottom_ju_dujia +
   * 1 is not a valid neighbour.
   */
  public static final int bottom_pina = 0x7f1000a6;

  public static final int bottom_sheet_behavior = 0x7f1000a7;

  public static final int bottom_shoppingcart = 0x7f1000a8;

  public static final int bottom_tao_cpc = 0x7f1000a9;

  public static final int bottom_today_boutique = 0x7f1000aa;

  public static final int bottom_tomorrow_notice = 0x7f1000ab;

  public static final int bottom_usercenter = 0x7f1000ac;

  public static final int brand_info = 0x7f1000ad;

  public static final int cancel = 0x7f1000ae;

  public static final int capture_tip = 0x7f1000af;

  public static final int cart_qiaoxuan = 0x7f1000b0;

  public static final int category_baoyou = 0x7f1000b1;

  public static final int category_jingxuan = 0x7f1000b2;

  public static final int category_sign = 0x7f1000b3;

  public static final int category_zhi = 0x7f1000b4;

  public static final int character_counter_content_description = 0x7f1000b5;

  public static final int character_counter_overflowed_content_description = 0x7f1000b6;

  public static final int character_counter_pattern = 0x7f1000b7;

  public static final int chip_text = 0x7f1000b8;

  /**
   * Eight values, 0x7f1000b9 through 0x7f1000c0, are skipped between chip_text and this field.
   */
  public static final int clean_all_invalids = 0x7f1000c1;

  public static final int cleaning_cache = 0x7f1000c2;

  /**
   * 0x7f1000c3 is unused, so cleaning_cache and clear_text_end_icon_content_description differ by
   * 2.
   */
  public static final int clear_text_end_icon_content_description = 0x7f1000c4;

  public static final int click_again_exit = 0x7f1000c5;

  public static final int com_alibc_auth_actiivty_auth_ok = 0x7f1000c6;

  public static final int com_alibc_auth_actiivty_cancel = 0x7f1000c7;

  public static final int com_alibc_auth_actiivty_get = 0x7f1000c8;

  public static final int com_taobao_nb_sdk_loading_progress_message = 0x7f1000c9;

  public static final int com_taobao_tae_sdk_alert_message = 0x7f1000ca;

  public static final int com_taobao_tae_sdk_authorize_title = 0x7f1000cb;

  public static final int com_taobao_tae_sdk_bind_title = 0x7f1000cc;

  public static final int com_taobao_tae_sdk_confirm = 0x7f1000cd;

  public static final int com_taobao_tae_sdk_confirm_cancel = 0x7f1000ce;

  public static final int com_taobao_tae_sdk_loading_progress_message = 0x7f1000cf;

  public static final int com_taobao_tae_sdk_logout_fail_message = 0x7f1000d0;

  public static final int com_taobao_tae_sdk_network_not_available_message = 0x7f1000d1;

  public static final int com_taobao_tae_sdk_ssl_error_info = 0x7f1000d2;

  public static final int com_taobao_tae_sdk_ssl_error_title = 0x7f1000d3;

  public static final int com_taobao_tae_sdk_system_exception = 0x7f1000d4;

  public static final int common_splash_jump_countdown_txt = 0x7f1000d5;

  public static final int confirm = 0x7f1000d6;

  public static final int contact_bad_format = 0x7f1000d7;

  public static final int contact_can_not_empty = 0x7f1000d8;

  /**
   * Two values, 0x7f1000d9 and 0x7f1000da, are skipped after contact_can_not_empty.
   */
  public static final int content_can_not_empty = 0x7f1000db;

  /**
   * The nine cube_ptr fields form one unbroken run, 0x7f1000dc to 0x7f1000e4. In it, the hours,
   * minutes and seconds fields are not adjacent, because name order puts last_update, pull_down
   * and refresh entries between them.
   */
  public static final int cube_ptr_hours_ago = 0x7f1000dc;

  public static final int cube_ptr_last_update = 0x7f1000dd;

  public static final int cube_ptr_minutes_ago = 0x7f1000de;

  public static final int cube_ptr_pull_down = 0x7f1000df;

  public static final int cube_ptr_pull_down_to_refresh = 0x7f1000e0;

  public static final int cube_ptr_refresh_complete = 0x7f1000e1;

  public static final int cube_ptr_refreshing = 0x7f1000e2;

  public static final int cube_ptr_release_to_refresh = 0x7f1000e3;

  public static final int cube_ptr_seconds_ago = 0x7f1000e4;

  public static final int custom_time = 0x7f1000e5;

  /**
   * The time-unit fields are spread by name order: day is 0x7f1000e6, hour 0x7f10013e, minute
   * 0x7f100206 and second 0x7f10039f. None of them can be reached from another by a fixed offset.
   */
  public static final int day = 0x7f1000e6;

  public static final int deal_deleting_process = 0x7f1000e7;

  public static final int deal_indemenify_title = 0x7f1000e8;

  public static final int deal_sell_finished = 0x7f1000e9;

  public static final int deal_sell_out = 0x7f1000ea;

  public static final int deal_sell_publish_false = 0x7f1000eb;

  public static final int deal_similar = 0x7f1000ec;

  /**
   * 0x7f1000ed and 0x7f1000ee are skipped after deal_similar.
   */
  public static final int deal_will_start = 0x7f1000ef;

  public static final int debugkit_app_name = 0x7f1000f0;

  /**
   * 0x7f1000f1 is skipped after debugkit_app_name.
   */
  public static final int delete_receive_address = 0x7f1000f2;

  /**
   * Five values, 0x7f1000f3 to 0x7f1000f7, are skipped before this field.
   */
  public static final int detail_deal_sell_out = 0x7f1000f8;

  /**
   * Four values, 0x7f1000f9 to 0x7f1000fc, are skipped after detail_deal_sell_out.
   */
  public static final int detail_look_other_colors = 0x7f1000fd;

  /**
   * Three values, 0x7f1000fe to 0x7f100100, are skipped here. The four detail_remind fields that
   * follow run 0x7f100101 to 0x7f100104 without a break.
   */
  public static final int detail_remind_already_set = 0x7f100101;

  public static final int detail_remind_cancel = 0x7f100102;

  public static final int detail_remind_me = 0x7f100103;

  public static final int detail_remind_success = 0x7f100104;

  /**
   * Character order puts dialog_notice1, 10, 12, then 2 through 9. So dialog_notice1 is 0x7f100107
   * but dialog_notice2 is 0x7f10010a, and a notice number cannot be turned into its field by
   * adding it to a base. No dialog_notice11 field exists between 10 and 12.
   */
  public static final int dialog_notice1 = 0x7f100107;

  public static final int dialog_notice10 = 0x7f100108;

  public static final int dialog_notice12 = 0x7f100109;

  public static final int dialog_notice2 = 0x7f10010a;

  public static final int dialog_notice3 = 0x7f10010b;

  public static final int dialog_notice4 = 0x7f10010c;

  public static final int dialog_notice5 = 0x7f10010d;

  public static final int dialog_notice6 = 0x7f10010e;

  public static final int dialog_notice7 = 0x7f10010f;

  public static final int dialog_notice8 = 0x7f100110;

  public static final int dialog_notice9 = 0x7f100111;

  /**
   * 0x7f100112 is unused, just after dialog_notice9.
   */
  public static final int download_now = 0x7f100113;

  public static final int downloading = 0x7f100114;

  public static final int dsp_ad_tag = 0x7f100115;

  public static final int e_mail = 0x7f100116;

  public static final int edit = 0x7f100117;

  public static final int edit_receive_address = 0x7f100118;

  public static final int empty_phone = 0x7f100119;

  public static final int end_kefu = 0x7f10011a;

  public static final int error_icon_content_description = 0x7f10011b;

  public static final int exchange_notice_back = 0x7f10011c;

  public static final int exchange_notice_front = 0x7f10011d;

  public static final int expired = 0x7f10011e;

  public static final int expired_deal = 0x7f10011f;

  public static final int exposed_dropdown_menu_content_description = 0x7f100120;

  public static final int fab_transformation_scrim_behavior = 0x7f100121;

  public static final int fab_transformation_sheet_behavior = 0x7f100122;

  public static final int faq_title = 0x7f100123;

  public static final int favorite_defalut_txt = 0x7f100124;

  public static final int favorite_expired_txt = 0x7f100125;

  public static final int favorite_invalid_txt = 0x7f100126;

  public static final int favorite_undercarriage_txt = 0x7f100127;

  public static final int find_simlar = 0x7f100128;

  public static final int finish = 0x7f100129;

  public static final int folder_all = 0x7f10012a;

  public static final int framework_im_switch_message = 0x7f10012b;

  public static final int framework_im_switch_phone = 0x7f10012c;

  public static final int friday = 0x7f10012d;

  public static final int get_address_fail = 0x7f10012e;

  public static final int get_integration = 0x7f10012f;

  public static final int get_integration_tip = 0x7f100130;

  public static final int get_verify_code_success = 0x7f100131;

  public static final int give_up_affirm = 0x7f100132;

  public static final int give_up_goon = 0x7f100133;

  public static final int give_up_message = 0x7f100134;

  public static final int give_up_title = 0x7f100135;

  public static final int grade_error_msg = 0x7f100136;

  public static final int hello_blank_fragment = 0x7f100137;

  public static final int help_entrance_copys_feedback = 0x7f100138;

  public static final int help_entrance_copys_service = 0x7f100139;

  public static final int help_feedback = 0x7f10013a;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f10013b;

  public static final int history = 0x7f10013c;

  public static final int home_tab_recomend = 0x7f10013d;

  public static final int hour = 0x7f10013e;

  public static final int icon_content_description = 0x7f10013f;

  public static final int illegal_phone = 0x7f100140;

  /**
   * Twenty-eight values, 0x7f100141 to 0x7f10015c, lie unused between illegal_phone and this
   * field.
   */
  public static final int im_common_question = 0x7f10015d;

  /**
   * This is a gap of 57 unused values, 0x7f10015e to 0x7f100196, the second largest in the table.
   */
  public static final int init_success = 0x7f100197;

  public static final int integral_order_pay_desc = 0x7f100198;

  public static final int invitation_code = 0x7f100199;

  public static final int jd_jump_fail = 0x7f10019a;

  public static final int kepler_check_net = 0x7f10019b;

  public static final int kuadian = 0x7f10019c;

  public static final int label_data_error = 0x7f10019d;

  public static final int label_loading = 0x7f10019e;

  public static final int label_net_error = 0x7f10019f;

  public static final int label_net_timeout = 0x7f1001a0;

  public static final int label_server_error = 0x7f1001a1;

  /**
   * Forty-eight values, 0x7f1001a2 to 0x7f1001d1, are skipped after label_server_error.
   */
  public static final int learn_more_category = 0x7f1001d2;

  public static final int left_time = 0x7f1001d3;

  /**
   * Each list_pull_up_jump name is followed at once by its _release variant. In this table that
   * gives jd 0x7f1001d4/0x7f1001d5, pdd 0x7f1001d6/0x7f1001d7 and taobao 0x7f1001d8/0x7f1001d9.
   */
  public static final int list_pull_up_jump_jd = 0x7f1001d4;

  public static final int list_pull_up_jump_jd_release = 0x7f1001d5;

  public static final int list_pull_up_jump_pdd = 0x7f1001d6;

  public static final int list_pull_up_jump_pdd_release = 0x7f1001d7;

  public static final int list_pull_up_jump_taobao = 0x7f1001d8;

  public static final int list_pull_up_jump_taobao_release = 0x7f1001d9;

  /**
   * Three values, 0x7f1001da to 0x7f1001dc, are skipped before the three loading_text fields.
   */
  public static final int loading_text_left = 0x7f1001dd;

  public static final int loading_text_middle = 0x7f1001de;

  public static final int loading_text_right = 0x7f1001df;

  /**
   * 0x7f1001e0 and 0x7f1001e1 are unused before this field.
   */
  public static final int location_notify = 0x7f1001e2;

  public static final int login_edit_captcha = 0x7f1001e3;

  public static final int login_edit_name_hint = 0x7f1001e4;

  /**
   * 0x7f1001e5 is skipped, so login_edit_name_hint + 1 is not login_help.
   */
  public static final int login_help = 0x7f1001e6;

  public static final int login_net_error = 0x7f1001e7;

  public static final int login_net_error_renew = 0x7f1001e8;

  public static final int login_other_type = 0x7f1001e9;

  public static final int login_re_pwd = 0x7f1001ea;

  public static final int login_taobao_tip = 0x7f1001eb;

  public static final int login_title = 0x7f1001ec;

  public static final int login_tv_qq = 0x7f1001ed;

  public static final int login_tv_sina_weibo = 0x7f1001ee;

  public static final int login_tv_taobao = 0x7f1001ef;

  public static final int loginout = 0x7f1001f0;

  public static final int loginout_success = 0x7f1001f1;

  public static final int lotterycode_other = 0x7f1001f2;

  public static final int lotterycode_phone = 0x7f1001f3;

  public static final int lotterycode_view = 0x7f1001f4;

  public static final int lotterycode_you = 0x7f1001f5;

  public static final int lotteryintroduce = 0x7f1001f6;

  public static final int lotteryintroduce_1 = 0x7f1001f7;

  public static final int lotteryintroduce_2 = 0x7f1001f8;

  public static final int lotterypeople = 0x7f1001f9;

  public static final int lotterytime = 0x7f1001fa;

  public static final int lotteryuser = 0x7f1001fb;

  public static final int mail_noacount = 0x7f1001fc;

  public static final int mail_subject = 0x7f1001fd;

  public static final int manufacturer_info = 0x7f1001fe;

  public static final int member_buy_message = 0x7f1001ff;

  public static final int member_grade = 0x7f100200;

  public static final int message = 0x7f100201;

  public static final int message_permission_phone_state = 0x7f100202;

  public static final int message_permission_rationale = 0x7f100203;

  public static final int message_permission_rationale_to_setting = 0x7f100204;

  public static final int message_sub_permission_phone_state = 0x7f100205;

  public static final int minute = 0x7f100206;

  public static final int minute_one_word = 0x7f100207;

  public static final int miying_tip_setting_first = 0x7f100208;

  public static final int miying_tip_setting_reset = 0x7f100209;

  public static final int model_info = 0x7f10020a;

  public static final int modify_phone_hint = 0x7f10020b;

  /**
   * The day-name fields are ordered by spelling, not by week: friday 0x7f10012d, monday
   * 0x7f10020c, saturday 0x7f10039a, sunday 0x7f1003d0, thursday 0x7f1003e0, tuesday 0x7f1003ed,
   * wednesday 0x7f100406. Mapping a day index to one of them needs an explicit lookup, not
   * arithmetic.
   */
  public static final int monday = 0x7f10020c;

  public static final int more = 0x7f10020d;

  public static final int msg_no_camera = 0x7f10020e;

  public static final int mtrl_badge_numberless_content_description = 0x7f10020f;

  public static final int mtrl_chip_close_icon_content_description = 0x7f100210;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f100211;

  /**
   * The mtrl_picker fields form one unbroken run of 31 values, 0x7f100212 to 0x7f100230.
   */
  public static final int mtrl_picker_a11y_next_month = 0x7f100212;

  public static final int mtrl_picker_a11y_prev_month = 0x7f100213;

  public static final int mtrl_picker_announce_current_selection = 0x7f100214;

  public static final int mtrl_picker_cancel = 0x7f100215;

  public static final int mtrl_picker_confirm = 0x7f100216;

  public static final int mtrl_picker_date_header_selected = 0x7f100217;

  public static final int mtrl_picker_date_header_title = 0x7f100218;

  public static final int mtrl_picker_date_header_unselected = 0x7f100219;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f10021a;

  public static final int mtrl_picker_invalid_format = 0x7f10021b;

  public static final int mtrl_picker_invalid_format_example = 0x7f10021c;

  public static final int mtrl_picker_invalid_format_use = 0x7f10021d;

  public static final int mtrl_picker_invalid_range = 0x7f10021e;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f10021f;

  public static final int mtrl_picker_out_of_range = 0x7f100220;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f100221;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f100222;

  public static final int mtrl_picker_range_header_selected = 0x7f100223;

  public static final int mtrl_picker_range_header_title = 0x7f100224;

  public static final int mtrl_picker_range_header_unselected = 0x7f100225;

  public static final int mtrl_picker_save = 0x7f100226;

  public static final int mtrl_picker_text_input_date_hint = 0x7f100227;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f100228;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f100229;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f10022a;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f10022b;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f10022c;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f10022d;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f10022e;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f10022f;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f100230;

  public static final int mtrl_slider_range_content_description = 0x7f100231;

  public static final int my_cahnnel = 0x7f100232;

  public static final int mywinner = 0x7f100233;

  public static final int no_permission_camera = 0x7f100234;

  public static final int no_permission_concat_str = 0x7f100235;

  public static final int no_permission_storage = 0x7f100236;

  public static final int no_permission_storage_camera = 0x7f100237;

  public static final int no_storage = 0x7f100238;

  public static final int not_enough_space = 0x7f100239;

  public static final int not_login = 0x7f10023a;

  public static final int notify_notification_state_dialog = 0x7f10023b;

  public static final int notify_notification_state_dialog_iknow = 0x7f10023c;

  public static final int notify_notification_state_dialog_nomore = 0x7f10023d;

  public static final int notify_notification_state_dialog_title = 0x7f10023e;

  public static final int order = 0x7f10023f;

  /**
   * 0x7f100240 is skipped after order.
   */
  public static final int order_detail_modify_address = 0x7f100241;

  /**
   * 0x7f100242 and 0x7f100243 are skipped. The three os_ fields then run 0x7f100244 to 0x7f100246.
   */
  public static final int os_display_name = 0x7f100244;

  public static final int os_version_code = 0x7f100245;

  public static final int os_version_name = 0x7f100246;

  public static final int other_channel = 0x7f100247;

  public static final int password_toggle_content_description = 0x7f100248;

  public static final int path_password_eye = 0x7f100249;

  public static final int path_password_eye_mask_strike_through = 0x7f10024a;

  public static final int path_password_eye_mask_visible = 0x7f10024b;

  public static final int path_password_strike_through = 0x7f10024c;

  public static final int permission_btn_allow = 0x7f10024d;

  public static final int permission_btn_allow_setting = 0x7f10024e;

  public static final int permission_btn_cancel = 0x7f10024f;

  /**
   * The nine permission_name fields are consecutive, 0x7f100250 to 0x7f100258, in alphabetical
   * order from calendar to storage.
   */
  public static final int permission_name_calendar = 0x7f100250;

  public static final int permission_name_camera = 0x7f100251;

  public static final int permission_name_contacts = 0x7f100252;

  public static final int permission_name_location = 0x7f100253;

  public static final int permission_name_microphone = 0x7f100254;

  public static final int permission_name_phone = 0x7f100255;

  public static final int permission_name_sensors = 0x7f100256;

  public static final int permission_name_sms = 0x7f100257;

  public static final int permission_name_storage = 0x7f100258;

  public static final int permission_rationale_phone_state_to_setting = 0x7f100259;

  public static final int phone_modf_str = 0x7f10025a;

  public static final int phone_net_error = 0x7f10025b;

  public static final int phone_records = 0x7f10025c;

  public static final int picker_picture_empty = 0x7f10025d;

  /**
   * This is the largest gap in the table. From picker_picture_empty at 0x7f10025d to this field at
   * 0x7f10035a the difference is 0xfd, so 252 values in between have no field.
   */
  public static final int please_login = 0x7f10035a;

  public static final int preview = 0x7f10035b;

  /**
   * Seven values, 0x7f10035c to 0x7f100362, are skipped after preview.
   */
  public static final int product_info = 0x7f100363;

  public static final int promotion_tip = 0x7f100364;

  public static final int pull_to_refresh = 0x7f100365;

  public static final int pull_to_refresh_nodata = 0x7f100366;

  public static final int pull_to_refresh_release = 0x7f100367;

  public static final int pull_update_time = 0x7f100368;

  public static final int quality_ensure = 0x7f100369;

  public static final int quanqiugou = 0x7f10036a;

  public static final int qucoudan = 0x7f10036b;

  public static final int re_pwd_confirm_hint = 0x7f10036c;

  /**
   * The three re_pwd_new_hint fields run 0x7f10036d, 0x7f10036e, 0x7f10036f. The base name comes
   * first because it is a prefix of the _v2 and _v3 names.
   */
  public static final int re_pwd_new_hint = 0x7f10036d;

  public static final int re_pwd_new_hint_v2 = 0x7f10036e;

  public static final int re_pwd_new_hint_v3 = 0x7f10036f;

  public static final int re_pwd_title = 0x7f100370;

  public static final int re_pwd_verify_hint = 0x7f100371;

  public static final int ready_to_sell = 0x7f100372;

  public static final int rebind_success = 0x7f100373;

  public static final int recom_download_fail = 0x7f100374;

  public static final int recom_download_fail_noname = 0x7f100375;

  public static final int recom_downloaded = 0x7f100376;

  public static final int recom_downloading = 0x7f100377;

  public static final int recom_downloading_notify = 0x7f100378;

  public static final int recom_downloading_notify_progress = 0x7f100379;

  public static final int recom_name = 0x7f10037a;

  public static final int recom_size = 0x7f10037b;

  public static final int recv_message = 0x7f10037c;

  public static final int refresh_no_data = 0x7f10037d;

  public static final int regist = 0x7f10037e;

  public static final int regist_agreement = 0x7f10037f;

  public static final int regist_get_verify_code_ok = 0x7f100380;

  /**
   * 0x7f100381 is unused between regist_get_verify_code_ok and this field.
   */
  public static final int regist_illegal_phone = 0x7f100382;

  public static final int regist_invitation_code_hint = 0x7f100383;

  public static final int regist_password_again_hint = 0x7f100384;

  public static final int regist_password_hint = 0x7f100385;

  public static final int regist_phone_hint = 0x7f100386;

  public static final int regist_phone_notice = 0x7f100387;

  public static final int regist_protocol = 0x7f100388;

  /**
   * 0x7f100389 and 0x7f10038a are skipped after regist_protocol.
   */
  public static final int regist_title = 0x7f10038b;

  /**
   * register_ sorts after every regist_ name because '_' is lower than 'e'. The gap before this
   * field is the single value 0x7f10038c.
   */
  public static final int register_fail = 0x7f10038d;

  /**
   * Three values, 0x7f10038e to 0x7f100390, are skipped here.
   */
  public static final int register_help = 0x7f100391;

  /**
   * 0x7f100392 and 0x7f100393 are skipped before this field.
   */
  public static final int register_success = 0x7f100394;

  public static final int register_tip = 0x7f100395;

  /**
   * 0x7f100396 is unused, and 0x7f100398 is unused just after this field.
   */
  public static final int registration_agreement = 0x7f100397;

  public static final int same_phone = 0x7f100399;

  public static final int saturday = 0x7f10039a;

  public static final int search = 0x7f10039b;

  /**
   * 0x7f10039c is skipped, so search + 1 does not name a field.
   */
  public static final int search_jifen = 0x7f10039d;

  public static final int search_menu_title = 0x7f10039e;

  public static final int second = 0x7f10039f;

  public static final int see_more_left_swipe = 0x7f1003a0;

  public static final int select_more_category = 0x7f1003a1;

  public static final int sell_already_remind = 0x7f1003a2;

  public static final int sell_end = 0x7f1003a3;

  public static final int sell_not_remind = 0x7f1003a4;

  public static final int sell_price_change = 0x7f1003a5;

  public static final int sell_price_yuan = 0x7f1003a6;

  public static final int seller_recommend = 0x7f1003a7;

  public static final int send_mail = 0x7f1003a8;

  public static final int set_accept_time_fail = 0x7f1003a9;

  public static final int set_accept_time_success = 0x7f1003aa;

  public static final int set_alias_fail = 0x7f1003ab;

  public static final int set_alias_success = 0x7f1003ac;

  public static final int setting_about = 0x7f1003ad;

  public static final int setting_feedback = 0x7f1003ae;

  public static final int setting_sina_weibo = 0x7f1003af;

  public static final int setting_tencent_weibo = 0x7f1003b0;

  public static final int setting_wap = 0x7f1003b1;

  public static final int settings = 0x7f1003b2;

  public static final int share_deal_notice = 0x7f1003b3;

  public static final int share_delete_all = 0x7f1003b4;

  public static final int share_dialog_no_net = 0x7f1003b5;

  public static final int share_register_notice = 0x7f1003b6;

  public static final int share_sign_notice = 0x7f1003b7;

  public static final int ship_text = 0x7f1003b8;

  public static final int ship_xuni_text = 0x7f1003b9;

  public static final int shop_detail = 0x7f1003ba;

  public static final int shop_detail_timer = 0x7f1003bb;

  public static final int show_more_invalid = 0x7f1003bc;

  public static final int sign_earn_integral = 0x7f1003bd;

  public static final int sign_first_never_v5 = 0x7f1003be;

  public static final int sign_rule = 0x7f1003bf;

  public static final int sign_score_step = 0x7f1003c0;

  public static final int sign_share_content = 0x7f1003c1;

  public static final int sign_sure_btn = 0x7f1003c2;

  public static final int similar_deals = 0x7f1003c3;

  public static final int sms_content = 0x7f1003c4;

  public static final int splash_jump_countdown_txt = 0x7f1003c5;

  public static final int status_auctioning = 0x7f1003c6;

  public static final int status_bar_notification_info_overflow = 0x7f1003c7;

  public static final int status_bing = 0x7f1003c8;

  public static final int status_buying = 0x7f1003c9;

  public static final int status_changeing = 0x7f1003ca;

  public static final int status_comming = 0x7f1003cb;

  public static final int status_end = 0x7f1003cc;

  public static final int status_lotterying = 0x7f1003cd;

  public static final int subscribe_topic_fail = 0x7f1003ce;

  public static final int subscribe_topic_success = 0x7f1003cf;

  public static final int sunday = 0x7f1003d0;

  /**
   * 0x7f1003d1 is skipped after sunday. The six tab_label fields then run 0x7f1003d2 to
   * 0x7f1003d7.
   */
  public static final int tab_label_brand_group = 0x7f1003d2;

  public static final int tab_label_category = 0x7f1003d3;

  public static final int tab_label_guang_pianyi = 0x7f1003d4;

  public static final int tab_label_integral = 0x7f1003d5;

  public static final int tab_label_today_boutique = 0x7f1003d6;

  public static final int tab_label_usercenter = 0x7f1003d7;

  /**
   * 0x7f1003d8 is unused before this field.
   */
  public static final int taobao_login_tips = 0x7f1003d9;

  public static final int taobao_logout_tips = 0x7f1003da;

  public static final int taobao_merged_tips = 0x7f1003db;

  public static final int taobao_register_tips = 0x7f1003dc;

  public static final int taokouling = 0x7f1003dd;

  public static final int tele_back_rule_text = 0x7f1003de;

  public static final int think_again = 0x7f1003df;

  public static final int thursday = 0x7f1003e0;

  public static final int tip_drag = 0x7f1003e1;

  public static final int tip_take_photo = 0x7f1003e2;

  public static final int title_activity_h5_web_view_test = 0x7f1003e3;

  public static final int title_activity_user_third_assosiate_activy = 0x7f1003e4;

  /**
   * 0x7f1003e5 is unused between the title_activity fields and this one.
   */
  public static final int to_selling_no_data_notice = 0x7f1003e6;

  public static final int today = 0x7f1003e7;

  public static final int tomorrow = 0x7f1003e8;

  public static final int top_taobao = 0x7f1003e9;

  public static final int top_taobao_timer = 0x7f1003ea;

  public static final int top_tianmao = 0x7f1003eb;

  public static final int top_tianmao_timer = 0x7f1003ec;

  public static final int tuesday = 0x7f1003ed;

  public static final int unit_rmb = 0x7f1003ee;

  public static final int unknow_version = 0x7f1003ef;

  public static final int unset_alias_fail = 0x7f1003f0;

  public static final int unset_alias_success = 0x7f1003f1;

  public static final int unsubscribe_topic_fail = 0x7f1003f2;

  public static final int unsubscribe_topic_success = 0x7f1003f3;

  public static final int up_to_refresh = 0x7f1003f4;

  public static final int updata_cancel = 0x7f1003f5;

  public static final int updata_confirm = 0x7f1003f6;

  public static final int updata_content_tip = 0x7f1003f7;

  public static final int update_address_province_tip = 0x7f1003f8;

  public static final int update_address_tip = 0x7f1003f9;

  public static final int update_coupon_now = 0x7f1003fa;

  public static final int update_failure = 0x7f1003fb;

  public static final int update_reason = 0x7f1003fc;

  public static final int update_success = 0x7f1003fd;

  public static final int update_tip = 0x7f1003fe;

  public static final int update_tuan_coupon_now = 0x7f1003ff;

  /**
   * 0x7f100400 is the last unused value among the literals.
   */
  public static final int user_info_check_process = 0x7f100401;

  public static final int user_login_process = 0x7f100402;

  public static final int user_regist_login_process = 0x7f100403;

  public static final int virtual_share_common_title = 0x7f100404;

  public static final int webview_tittle = 0x7f100405;

  public static final int wednesday = 0x7f100406;

  public static final int willing_sell = 0x7f100407;

  public static final int wuliuxinxi = 0x7f100408;

  public static final int xiaojian = 0x7f100409;

  public static final int xiaoxian = 0x7f10040a;

  public static final int zhi_taobao_detail = 0x7f10040b;

  public static final int zhi_tianmao_detail = 0x7f10040c;

  /**
   * This is the highest literal. Low halves from 0x0000 to 0x040d give 1038 possible values; 590
   * are held by fields and 448 fall in the gaps noted above.
   */
  public static final int zhi_webview_tittle = 0x7f10040d;

    // Also used by code; the values come from the resource build.
    public static final int pintuan_app_no_net_crabs = R.string.pintuan_app_no_net_crabs;
    /**
     * Like pintuan_app_no_net_crabs, this is set from R.string, not from a literal. Both names sit
     * outside the name order that the literals follow.
     */
    public static final int pintuan_product_list = R.string.pintuan_product_list;
}
