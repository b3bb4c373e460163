package unnamed;

/**
 * Holds one public static final int per name and nothing else: there are no methods and no
 * instance state, and the class is final, so no subclass can add entries. The values form one
 * rising sequence that follows the field names in character-code order. That is why Illegal_info,
 * with its uppercase initial, comes first and dialog_notice10 comes before dialog_notice2. Callers
 * should use each field by name, because nothing in this class maps a number back to its name or
 * offers any lookup.
 */
public final class StringResourceIds2 {

    /**
     * This is the smallest value in the table. Every field except two is initialized with a
     * literal, so javac treats them as compile-time constants and copies the number into each
     * class that reads them. A changed value here therefore reaches a caller only after that
     * caller is recompiled. These constants may also appear in switch case labels and annotation
     * element values.
     */
    public static final int Illegal_info = 2131755008;
    /**
     * Most neighbours differ by exactly one, as here: Illegal_info is 2131755008 and this field is
     * 2131755009. The values strictly rise down the list, so no two fields share a number, and a
     * switch over them cannot get duplicate case labels. The step of one does not always hold, as
     * the jumps further down show.
     */
    public static final int abc_action_bar_home_description = 2131755009;
    public static final int abc_action_bar_up_description = 2131755010;
    public static final int abc_action_menu_overflow_description = 2131755011;
    public static final int abc_action_mode_done = 2131755012;
    public static final int abc_activity_chooser_view_see_all = 2131755013;
    public static final int abc_activitychooserview_choose_application = 2131755014;
    public static final int abc_capital_off = 2131755015;
    public static final int abc_capital_on = 2131755016;
    public static final int abc_menu_alt_shortcut_label = 2131755017;
    public static final int abc_menu_ctrl_shortcut_label = 2131755018;
    public static final int abc_menu_delete_shortcut_label = 2131755019;
    public static final int abc_menu_enter_shortcut_label = 2131755020;
    public static final int abc_menu_function_shortcut_label = 2131755021;
    public static final int abc_menu_meta_shortcut_label = 2131755022;
    public static final int abc_menu_shift_shortcut_label = 2131755023;
    public static final int abc_menu_space_shortcut_label = 2131755024;
    public static final int abc_menu_sym_shortcut_label = 2131755025;
    public static final int abc_prepend_shortcut_label = 2131755026;
    public static final int abc_search_hint = 2131755027;
    public static final int abc_searchview_description_clear = 2131755028;
    public static final int abc_searchview_description_query = 2131755029;
    public static final int abc_searchview_description_search = 2131755030;
    public static final int abc_searchview_description_submit = 2131755031;
    public static final int abc_searchview_description_voice = 2131755032;
    public static final int abc_shareactionprovider_share_with = 2131755033;
    public static final int abc_shareactionprovider_share_with_application = 2131755034;
    public static final int abc_toolbar_collapse_description = 2131755035;
    public static final int about_content = 2131755036;
    public static final int action_done = 2131755037;
    public static final int activite_register_content = 2131755038;
    /**
     * This is the first jump in the sequence: activite_register_content is 2131755038 and this
     * field is 2131755040, so no field in this class holds 2131755039. Adding one to a field to
     * reach the next one, or turning a position in this list into a value, can land on a number
     * with no name here, so always refer to the field itself.
     */
    public static final int address_manager = 2131755040;
    public static final int address_notify_contact = 2131755041;
    public static final int address_notify_streat = 2131755042;
    public static final int after_tomorrow = 2131755043;
    public static final int alert_user_permission = 2131755044;
    public static final int ali_auth_sms_code_success_hint = 2131755045;
    public static final int ali_auth_sms_veri_title = 2131755046;
    public static final int ali_auth_verification_reGetCode = 2131755047;
    /**
     * Fields that share a numeric middle come in runs of _action, _message, _name and _type,
     * sorted by suffix, so the 10008 run takes 2131755048 through 2131755051. The middle number is
     * only part of the name and has no arithmetic link to the int value. 10008 sorts before 14
     * because names compare character by character, not numerically.
     */
    public static final int alisdk_message_10008_action = 2131755048;
    public static final int alisdk_message_10008_message = 2131755049;
    public static final int alisdk_message_10008_name = 2131755050;
    public static final int alisdk_message_10008_type = 2131755051;
    public static final int alisdk_message_10009_action = 2131755052;
    public static final int alisdk_message_10009_message = 2131755053;
    public static final int alisdk_message_10009_name = 2131755054;
    public static final int alisdk_message_10009_type = 2131755055;
    /**
     * This run has only a _message field, 2131755056, with no _action, _name or _type beside it.
     * The same is true for 809, whose single field is 2131755093. A run here can therefore hold
     * one field or four, and a caller must not assume four.
     */
    public static final int alisdk_message_14_message = 2131755056;
    public static final int alisdk_message_17_action = 2131755057;
    public static final int alisdk_message_17_message = 2131755058;
    public static final int alisdk_message_17_name = 2131755059;
    public static final int alisdk_message_17_type = 2131755060;
    public static final int alisdk_message_801_action = 2131755061;
    public static final int alisdk_message_801_message = 2131755062;
    public static final int alisdk_message_801_name = 2131755063;
    public static final int alisdk_message_801_type = 2131755064;
    public static final int alisdk_message_802_action = 2131755065;
    public static final int alisdk_message_802_message = 2131755066;
    public static final int alisdk_message_802_name = 2131755067;
    public static final int alisdk_message_802_type = 2131755068;
    public static final int alisdk_message_803_action = 2131755069;
    public static final int alisdk_message_803_message = 2131755070;
    public static final int alisdk_message_803_name = 2131755071;
    public static final int alisdk_message_803_type = 2131755072;
    public static final int alisdk_message_804_action = 2131755073;
    public static final int alisdk_message_804_message = 2131755074;
    public static final int alisdk_message_804_name = 2131755075;
    public static final int alisdk_message_804_type = 2131755076;
    public static final int alisdk_message_805_action = 2131755077;
    public static final int alisdk_message_805_message = 2131755078;
    public static final int alisdk_message_805_name = 2131755079;
    public static final int alisdk_message_805_type = 2131755080;
    public static final int alisdk_message_806_action = 2131755081;
    public static final int alisdk_message_806_message = 2131755082;
    public static final int alisdk_message_806_name = 2131755083;
    public static final int alisdk_message_806_type = 2131755084;
    public static final int alisdk_message_807_action = 2131755085;
    public static final int alisdk_message_807_message = 2131755086;
    public static final int alisdk_message_807_name = 2131755087;
    public static final int alisdk_message_807_type = 2131755088;
    public static final int alisdk_message_808_action = 2131755089;
    public static final int alisdk_message_808_message = 2131755090;
    public static final int alisdk_message_808_name = 2131755091;
    public static final int alisdk_message_808_type = 2131755092;
    public static final int alisdk_message_809_message = 2131755093;
    public static final int aliuser_cancel = 2131755094;
    public static final int aliuser_common_ok = 2131755095;
    public static final int aliuser_network_error = 2131755096;
    public static final int aliuser_param_invalid = 2131755097;
    public static final int aliuser_ssl_error_info = 2131755098;
    public static final int aliuser_ssl_error_title = 2131755099;
    public static final int aliusersdk_api_unauthorized = 2131755100;
    public static final int aliusersdk_network_error = 2131755101;
    public static final int aliusersdk_session_error = 2131755102;
    public static final int all_goods_flash_sale = 2131755103;
    /**
     * app_name and the names that extend it form a block from 2131755104 to 2131755112 because
     * each of them begins with the text app_name. A name always sorts before every longer name it
     * prefixes, as app_name does before app_name_qq.
     */
    public static final int app_name = 2131755104;
    public static final int app_name_qq = 2131755105;
    public static final int app_name_qq_share = 2131755106;
    public static final int app_name_qqspace = 2131755107;
    public static final int app_name_renren = 2131755108;
    public static final int app_name_sina = 2131755109;
    public static final int app_name_sina_weibo = 2131755110;
    public static final int app_name_taobao = 2131755111;
    public static final int app_name_tencent = 2131755112;
    public static final int app_net_crabs = 2131755113;
    public static final int app_no_net_crabs = 2131755114;
    public static final int app_order_error1 = 2131755115;
    public static final int app_order_error2 = 2131755116;
    public static final int app_share_common_content = 2131755117;
    public static final int app_share_common_title = 2131755118;
    public static final int app_share_deal_title = 2131755119;
    public static final int app_share_deal_title_new = 2131755120;
    public static final int app_share_deal_title_temai = 2131755121;
    public static final int app_share_huodong_title = 2131755122;
    public static final int app_share_lottery_title = 2131755123;
    public static final int app_share_my_soft_title = 2131755124;
    public static final int app_share_shop_title = 2131755125;
    /**
     * Like every field here, it holds a position in the sequence, 2131755126, one above
     * app_share_shop_title. Comparing it with os_version_code or with any version figure compares
     * positions in this table only.
     */
    public static final int app_version_code = 2131755126;
    public static final int app_version_name = 2131755127;
    public static final int appbar_scrolling_view_behavior = 2131755128;
    /**
     * The auth_sdk_message runs follow the same four-suffix pattern as the alisdk ones, and each
     * run takes four consecutive values. For example, 10003 spans 2131755129 to 2131755132, and
     * 10101 spans 2131755149 to 2131755152. The names after the 15 run, ending in qr_ words, are
     * single fields outside that pattern.
     */
    public static final int auth_sdk_message_10003_action = 2131755129;
    public static final int auth_sdk_message_10003_message = 2131755130;
    public static final int auth_sdk_message_10003_name = 2131755131;
    public static final int auth_sdk_message_10003_type = 2131755132;
    public static final int auth_sdk_message_10004_action = 2131755133;
    public static final int auth_sdk_message_10004_message = 2131755134;
    public static final int auth_sdk_message_10004_name = 2131755135;
    public static final int auth_sdk_message_10004_type = 2131755136;
    public static final int auth_sdk_message_10005_action = 2131755137;
    public static final int auth_sdk_message_10005_message = 2131755138;
    public static final int auth_sdk_message_10005_name = 2131755139;
    public static final int auth_sdk_message_10005_type = 2131755140;
    public static final int auth_sdk_message_10010_action = 2131755141;
    public static final int auth_sdk_message_10010_message = 2131755142;
    public static final int auth_sdk_message_10010_name = 2131755143;
    public static final int auth_sdk_message_10010_type = 2131755144;
    public static final int auth_sdk_message_10015_action = 2131755145;
    public static final int auth_sdk_message_10015_message = 2131755146;
    public static final int auth_sdk_message_10015_name = 2131755147;
    public static final int auth_sdk_message_10015_type = 2131755148;
    public static final int auth_sdk_message_10101_action = 2131755149;
    public static final int auth_sdk_message_10101_message = 2131755150;
    public static final int auth_sdk_message_10101_name = 2131755151;
    public static final int auth_sdk_message_10101_type = 2131755152;
    public static final int auth_sdk_message_15_action = 2131755153;
    public static final int auth_sdk_message_15_message = 2131755154;
    public static final int auth_sdk_message_15_name = 2131755155;
    public static final int auth_sdk_message_15_type = 2131755156;
    public static final int auth_sdk_message_qr_expired = 2131755157;
    public static final int auth_sdk_message_qr_expired_sub = 2131755158;
    public static final int auth_sdk_message_qr_login_success = 2131755159;
    public static final int auth_sdk_message_qr_refresh = 2131755160;
    public static final int auth_sdk_message_qr_scaned = 2131755161;
    public static final int auth_sdk_message_qr_scaned_sub = 2131755162;
    public static final int back_integration_message = 2131755163;
    public static final int baoyou = 2131755164;
    public static final int begin_time = 2131755165;
    public static final int bianji = 2131755166;
    public static final int blank_space = 2131755167;
    public static final int bottom_brand_group = 2131755168;
    public static final int bottom_category = 2131755169;
    public static final int bottom_guang_pianyi = 2131755170;
    public static final int bottom_ingetral = 2131755171;
    public static final int bottom_ju_dujia = 2131755172;
    /**
     * This is a jump of two: bottom_ju_dujia is 2131755172 and this field is 2131755174. So
     * 2131755173 has no name in this class, even though the bottom_ names around it read as one
     * group.
     */
    public static final int bottom_pina = 2131755174;
    public static final int bottom_sheet_behavior = 2131755175;
    public static final int bottom_shoppingcart = 2131755176;
    public static final int bottom_tao_cpc = 2131755177;
    public static final int bottom_today_boutique = 2131755178;
    public static final int bottom_tomorrow_notice = 2131755179;
    public static final int bottom_usercenter = 2131755180;
    public static final int brand_info = 2131755181;
    public static final int cancel = 2131755182;
    public static final int capture_tip = 2131755183;
    /**
     * capture_tip is 2131755183 and this field is 2131755185, so 2131755184 is skipped and the
     * category_ fields begin two above their predecessor.
     */
    public static final int category_baoyou = 2131755185;
    public static final int category_jingxuan = 2131755186;
    public static final int category_sign = 2131755187;
    public static final int category_zhi = 2131755188;
    public static final int character_counter_content_description = 2131755189;
    public static final int character_counter_overflowed_content_description = 2131755190;
    public static final int character_counter_pattern = 2131755191;
    public static final int chip_text = 2131755192;
    /**
     * This is a jump of ten: chip_text is 2131755192 and this field is 2131755202. The nine values
     * 2131755193 to 2131755201 have no field here.
     */
    public static final int cleaning_cache = 2131755202;
    /**
     * 2131755203 is skipped between cleaning_cache and this field, so adjacent lines can differ by
     * two even where their names sort next to each other.
     */
    public static final int clear_text_end_icon_content_description = 2131755204;
    public static final int click_again_exit = 2131755205;
    public static final int com_alibc_auth_actiivty_auth_ok = 2131755206;
    public static final int com_alibc_auth_actiivty_cancel = 2131755207;
    public static final int com_alibc_auth_actiivty_get = 2131755208;
    public static final int com_taobao_nb_sdk_loading_progress_message = 2131755209;
    public static final int com_taobao_tae_sdk_alert_message = 2131755210;
    public static final int com_taobao_tae_sdk_authorize_title = 2131755211;
    public static final int com_taobao_tae_sdk_bind_title = 2131755212;
    public static final int com_taobao_tae_sdk_confirm = 2131755213;
    public static final int com_taobao_tae_sdk_confirm_cancel = 2131755214;
    public static final int com_taobao_tae_sdk_loading_progress_message = 2131755215;
    public static final int com_taobao_tae_sdk_logout_fail_message = 2131755216;
    public static final int com_taobao_tae_sdk_network_not_available_message = 2131755217;
    public static final int com_taobao_tae_sdk_ssl_error_info = 2131755218;
    public static final int com_taobao_tae_sdk_ssl_error_title = 2131755219;
    public static final int com_taobao_tae_sdk_system_exception = 2131755220;
    public static final int common_splash_jump_countdown_txt = 2131755221;
    public static final int confirm = 2131755222;
    public static final int contact_bad_format = 2131755223;
    public static final int contact_can_not_empty = 2131755224;
    /**
     * contact_can_not_empty is 2131755224 and this field is 2131755227, a step of three. The next
     * field, custom_time, is ten higher again at 2131755237.
     */
    public static final int content_can_not_empty = 2131755227;
    public static final int custom_time = 2131755237;
    public static final int day = 2131755238;
    public static final int deal_deleting_process = 2131755239;
    public static final int deal_indemenify_title = 2131755240;
    public static final int deal_sell_finished = 2131755241;
    public static final int deal_sell_out = 2131755242;
    public static final int deal_sell_publish_false = 2131755243;
    public static final int deal_similar = 2131755244;
    /**
     * deal_similar is 2131755244 and this field is 2131755247, so the deal_ names do not occupy a
     * solid block of numbers.
     */
    public static final int deal_will_start = 2131755247;
    public static final int delete_receive_address = 2131755250;
    public static final int detail_deal_sell_out = 2131755256;
    public static final int detail_look_other_colors = 2131755261;
    public static final int detail_remind_already_set = 2131755265;
    public static final int detail_remind_cancel = 2131755266;
    public static final int detail_remind_me = 2131755267;
    public static final int detail_remind_success = 2131755268;
    /**
     * Names compare character by character, so dialog_notice10 and dialog_notice12 sit between
     * dialog_notice1 and dialog_notice2, and no dialog_notice11 field exists here. The digit in a
     * name therefore cannot be turned into a value. For example, dialog_notice1 plus one is
     * 2131755272, which belongs to dialog_notice10, while dialog_notice2 is 2131755274.
     */
    public static final int dialog_notice1 = 2131755271;
    public static final int dialog_notice10 = 2131755272;
    public static final int dialog_notice12 = 2131755273;
    public static final int dialog_notice2 = 2131755274;
    public static final int dialog_notice3 = 2131755275;
    public static final int dialog_notice4 = 2131755276;
    public static final int dialog_notice5 = 2131755277;
    public static final int dialog_notice6 = 2131755278;
    public static final int dialog_notice7 = 2131755279;
    public static final int dialog_notice8 = 2131755280;
    public static final int dialog_notice9 = 2131755281;
    public static final int download_now = 2131755283;
    public static final int downloading = 2131755284;
    public static final int dsp_ad_tag = 2131755285;
    public static final int e_mail = 2131755286;
    public static final int edit = 2131755287;
    public static final int edit_receive_address = 2131755288;
    public static final int empty_phone = 2131755289;
    public static final int end_kefu = 2131755290;
    public static final int error_icon_content_description = 2131755291;
    public static final int exchange_notice_back = 2131755292;
    public static final int exchange_notice_front = 2131755293;
    public static final int exposed_dropdown_menu_content_description = 2131755296;
    public static final int fab_transformation_scrim_behavior = 2131755297;
    public static final int fab_transformation_sheet_behavior = 2131755298;
    public static final int faq_title = 2131755299;
    public static final int favorite_defalut_txt = 2131755300;
    public static final int favorite_expired_txt = 2131755301;
    public static final int favorite_invalid_txt = 2131755302;
    public static final int favorite_undercarriage_txt = 2131755303;
    public static final int finish = 2131755305;
    public static final int folder_all = 2131755306;
    public static final int framework_im_switch_message = 2131755307;
    public static final int framework_im_switch_phone = 2131755308;
    /**
     * The weekday fields fall where their names sort, not in calendar order: friday 2131755309,
     * monday 2131755532, saturday 2131755930, sunday 2131755984, thursday 2131756000, tuesday
     * 2131756013, wednesday 2131756038. Mapping a day index to one of them needs an explicit table
     * of these seven fields, because arithmetic on a base value gives unrelated numbers.
     */
    public static final int friday = 2131755309;
    public static final int get_address_fail = 2131755310;
    public static final int get_integration = 2131755311;
    public static final int get_integration_tip = 2131755312;
    public static final int get_verify_code_success = 2131755313;
    public static final int give_up_affirm = 2131755314;
    public static final int give_up_goon = 2131755315;
    public static final int give_up_message = 2131755316;
    public static final int give_up_title = 2131755317;
    public static final int grade_error_msg = 2131755318;
    public static final int hello_blank_fragment = 2131755319;
    public static final int help_entrance_copys_feedback = 2131755320;
    public static final int help_entrance_copys_service = 2131755321;
    public static final int help_feedback = 2131755322;
    public static final int hide_bottom_view_on_scroll_behavior = 2131755323;
    public static final int history = 2131755324;
    public static final int home_tab_recomend = 2131755325;
    public static final int hour = 2131755326;
    public static final int icon_content_description = 2131755327;
    public static final int illegal_phone = 2131755328;
    /**
     * illegal_phone is 2131755328 and this field is 2131755357, a jump of 29, so none of the 28
     * values in between belongs to a field here.
     */
    public static final int im_common_question = 2131755357;
    /**
     * This is a jump of 58, from im_common_question at 2131755357 to 2131755415.
     */
    public static final int init_success = 2131755415;
    public static final int integral_order_pay_desc = 2131755416;
    public static final int invitation_code = 2131755417;
    public static final int jd_jump_fail = 2131755418;
    public static final int kepler_check_net = 2131755419;
    public static final int label_data_error = 2131755421;
    public static final int label_loading = 2131755422;
    public static final int label_net_error = 2131755423;
    public static final int label_net_timeout = 2131755424;
    public static final int label_server_error = 2131755425;
    /**
     * label_server_error is 2131755425 and this field is 2131755474, a jump of 49.
     */
    public static final int learn_more_category = 2131755474;
    public static final int left_time = 2131755475;
    public static final int list_pull_up_jump_jd = 2131755476;
    public static final int list_pull_up_jump_jd_release = 2131755477;
    public static final int list_pull_up_jump_pdd = 2131755478;
    public static final int list_pull_up_jump_pdd_release = 2131755479;
    public static final int list_pull_up_jump_taobao = 2131755480;
    public static final int list_pull_up_jump_taobao_release = 2131755481;
    /**
     * list_pull_up_jump_taobao_release is 2131755481 and this field is 2131755485, a jump of four.
     * The three loading_text_ fields are then consecutive, from 2131755485 to 2131755487.
     */
    public static final int loading_text_left = 2131755485;
    public static final int loading_text_middle = 2131755486;
    public static final int loading_text_right = 2131755487;
    /**
     * This is a step of three from loading_text_right at 2131755487.
     */
    public static final int location_notify = 2131755490;
    public static final int login_edit_captcha = 2131755491;
    public static final int login_edit_name_hint = 2131755492;
    /**
     * login_edit_name_hint is 2131755492 and this field is 2131755494, so 2131755493 is skipped.
     */
    public static final int login_help = 2131755494;
    public static final int login_net_error = 2131755495;
    public static final int login_net_error_renew = 2131755496;
    public static final int login_other_type = 2131755497;
    public static final int login_re_pwd = 2131755498;
    public static final int login_taobao_tip = 2131755499;
    public static final int login_title = 2131755500;
    public static final int login_tv_qq = 2131755501;
    public static final int login_tv_sina_weibo = 2131755502;
    public static final int login_tv_taobao = 2131755503;
    public static final int loginout = 2131755504;
    public static final int loginout_success = 2131755505;
    public static final int lotterycode_other = 2131755506;
    public static final int lotterycode_phone = 2131755507;
    public static final int lotterycode_view = 2131755508;
    public static final int lotterycode_you = 2131755509;
    public static final int lotteryintroduce = 2131755510;
    public static final int lotteryintroduce_1 = 2131755511;
    public static final int lotteryintroduce_2 = 2131755512;
    public static final int lotterypeople = 2131755513;
    public static final int lotterytime = 2131755514;
    public static final int lotteryuser = 2131755515;
    public static final int mail_noacount = 2131755516;
    public static final int mail_subject = 2131755517;
    public static final int manufacturer_info = 2131755518;
    public static final int member_buy_message = 2131755519;
    public static final int member_grade = 2131755520;
    public static final int message = 2131755521;
    public static final int message_permission_phone_state = 2131755522;
    public static final int message_permission_rationale = 2131755523;
    public static final int message_permission_rationale_to_setting = 2131755524;
    public static final int message_sub_permission_phone_state = 2131755525;
    public static final int minute = 2131755526;
    public static final int minute_one_word = 2131755527;
    public static final int miying_tip_setting_first = 2131755528;
    public static final int miying_tip_setting_reset = 2131755529;
    public static final int model_info = 2131755530;
    public static final int modify_phone_hint = 2131755531;
    public static final int monday = 2131755532;
    public static final int more = 2131755533;
    public static final int msg_no_camera = 2131755534;
    /**
     * The mtrl_ fields form an unbroken run of 35 consecutive values, from 2131755535 to
     * 2131755569. Inside this run, adding one to a field does give the next listed name, but that
     * holds only within the run.
     */
    public static final int mtrl_badge_numberless_content_description = 2131755535;
    public static final int mtrl_chip_close_icon_content_description = 2131755536;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131755537;
    public static final int mtrl_picker_a11y_next_month = 2131755538;
    public static final int mtrl_picker_a11y_prev_month = 2131755539;
    public static final int mtrl_picker_announce_current_selection = 2131755540;
    public static final int mtrl_picker_cancel = 2131755541;
    public static final int mtrl_picker_confirm = 2131755542;
    public static final int mtrl_picker_date_header_selected = 2131755543;
    public static final int mtrl_picker_date_header_title = 2131755544;
    public static final int mtrl_picker_date_header_unselected = 2131755545;
    public static final int mtrl_picker_day_of_week_column_header = 2131755546;
    public static final int mtrl_picker_invalid_format = 2131755547;
    public static final int mtrl_picker_invalid_format_example = 2131755548;
    public static final int mtrl_picker_invalid_format_use = 2131755549;
    public static final int mtrl_picker_invalid_range = 2131755550;
    public static final int mtrl_picker_navigate_to_year_description = 2131755551;
    public static final int mtrl_picker_out_of_range = 2131755552;
    public static final int mtrl_picker_range_header_only_end_selected = 2131755553;
    public static final int mtrl_picker_range_header_only_start_selected = 2131755554;
    public static final int mtrl_picker_range_header_selected = 2131755555;
    public static final int mtrl_picker_range_header_title = 2131755556;
    public static final int mtrl_picker_range_header_unselected = 2131755557;
    public static final int mtrl_picker_save = 2131755558;
    public static final int mtrl_picker_text_input_date_hint = 2131755559;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131755560;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131755561;
    public static final int mtrl_picker_text_input_day_abbr = 2131755562;
    public static final int mtrl_picker_text_input_month_abbr = 2131755563;
    public static final int mtrl_picker_text_input_year_abbr = 2131755564;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131755565;
    public static final int mtrl_picker_toggle_to_day_selection = 2131755566;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131755567;
    public static final int mtrl_picker_toggle_to_year_selection = 2131755568;
    public static final int mtrl_slider_range_content_description = 2131755569;
    /**
     * Its value, 2131755570, continues directly from the last mtrl_ field.
     */
    public static final int my_cahnnel = 2131755570;
    public static final int mywinner = 2131755571;
    public static final int no_permission_camera = 2131755572;
    public static final int no_permission_concat_str = 2131755573;
    public static final int no_permission_storage = 2131755574;
    public static final int no_permission_storage_camera = 2131755575;
    public static final int no_storage = 2131755576;
    public static final int not_enough_space = 2131755577;
    public static final int not_login = 2131755578;
    public static final int notify_notification_state_dialog = 2131755579;
    public static final int notify_notification_state_dialog_iknow = 2131755580;
    public static final int notify_notification_state_dialog_nomore = 2131755581;
    public static final int notify_notification_state_dialog_title = 2131755582;
    public static final int order = 2131755583;
    /**
     * order is 2131755583 and this field is 2131755585, so 2131755584 is skipped.
     */
    public static final int order_detail_modify_address = 2131755585;
    /**
     * This is a step of three from order_detail_modify_address at 2131755585.
     */
    public static final int os_display_name = 2131755588;
    public static final int os_version_code = 2131755589;
    public static final int os_version_name = 2131755590;
    public static final int other_channel = 2131755591;
    public static final int password_toggle_content_description = 2131755592;
    public static final int path_password_eye = 2131755593;
    public static final int path_password_eye_mask_strike_through = 2131755594;
    public static final int path_password_eye_mask_visible = 2131755595;
    public static final int path_password_strike_through = 2131755596;
    /**
     * The permission_ fields run without a break from 2131755597 to 2131755609. Inside that run
     * they sort by the word after permission_, so btn_ entries come before name_ entries and
     * rationale_ comes last.
     */
    public static final int permission_btn_allow = 2131755597;
    public static final int permission_btn_allow_setting = 2131755598;
    public static final int permission_btn_cancel = 2131755599;
    public static final int permission_name_calendar = 2131755600;
    public static final int permission_name_camera = 2131755601;
    public static final int permission_name_contacts = 2131755602;
    public static final int permission_name_location = 2131755603;
    public static final int permission_name_microphone = 2131755604;
    public static final int permission_name_phone = 2131755605;
    public static final int permission_name_sensors = 2131755606;
    public static final int permission_name_sms = 2131755607;
    public static final int permission_name_storage = 2131755608;
    public static final int permission_rationale_phone_state_to_setting = 2131755609;
    public static final int phone_modf_str = 2131755610;
    public static final int phone_net_error = 2131755611;
    public static final int phone_records = 2131755612;
    public static final int picker_picture_empty = 2131755613;
    /**
     * This is the largest jump in the table: picker_picture_empty is 2131755613 and this field is
     * 2131755866, a step of 253.
     */
    public static final int please_login = 2131755866;
    public static final int preview = 2131755867;
    /**
     * preview is 2131755867 and this field is 2131755875, a step of eight.
     */
    public static final int product_info = 2131755875;
    public static final int promotion_tip = 2131755876;
    public static final int pull_to_refresh = 2131755877;
    public static final int pull_to_refresh_nodata = 2131755878;
    public static final int pull_to_refresh_release = 2131755879;
    public static final int pull_update_time = 2131755880;
    public static final int quality_ensure = 2131755881;
    /**
     * quality_ensure is 2131755881 and this field is 2131755884, a step of three.
     */
    public static final int re_pwd_confirm_hint = 2131755884;
    public static final int re_pwd_new_hint = 2131755885;
    /**
     * The _v2 and _v3 names follow re_pwd_new_hint directly at 2131755886 and 2131755887, because
     * a name sorts before every longer name it prefixes.
     */
    public static final int re_pwd_new_hint_v2 = 2131755886;
    public static final int re_pwd_new_hint_v3 = 2131755887;
    public static final int re_pwd_title = 2131755888;
    public static final int re_pwd_verify_hint = 2131755889;
    public static final int ready_to_sell = 2131755890;
    public static final int rebind_success = 2131755891;
    public static final int recom_download_fail = 2131755892;
    public static final int recom_download_fail_noname = 2131755893;
    public static final int recom_downloaded = 2131755894;
    public static final int recom_downloading = 2131755895;
    public static final int recom_downloading_notify = 2131755896;
    public static final int recom_downloading_notify_progress = 2131755897;
    public static final int recom_name = 2131755898;
    public static final int recom_size = 2131755899;
    public static final int recv_message = 2131755900;
    public static final int refresh_no_data = 2131755901;
    public static final int regist = 2131755902;
    public static final int regist_agreement = 2131755903;
    public static final int regist_get_verify_code_ok = 2131755904;
    /**
     * regist_get_verify_code_ok is 2131755904 and this field is 2131755906, so 2131755905 is
     * skipped.
     */
    public static final int regist_illegal_phone = 2131755906;
    public static final int regist_invitation_code_hint = 2131755907;
    public static final int regist_password_again_hint = 2131755908;
    public static final int regist_password_hint = 2131755909;
    public static final int regist_phone_hint = 2131755910;
    public static final int regist_phone_notice = 2131755911;
    public static final int regist_protocol = 2131755912;
    /**
     * The regist_ and register_ fields step unevenly from here. regist_protocol is 2131755912 and
     * this field is 2131755915. Then come register_fail at 2131755917, register_help at
     * 2131755921, register_success at 2131755924 and registration_agreement at 2131755927.
     */
    public static final int regist_title = 2131755915;
    public static final int register_fail = 2131755917;
    public static final int register_help = 2131755921;
    public static final int register_success = 2131755924;
    public static final int register_tip = 2131755925;
    public static final int registration_agreement = 2131755927;
    public static final int same_phone = 2131755929;
    public static final int saturday = 2131755930;
    public static final int search = 2131755931;
    /**
     * This field is 2131755933, two above search at 2131755931.
     */
    public static final int search_jifen = 2131755933;
    public static final int search_menu_title = 2131755934;
    public static final int second = 2131755935;
    public static final int see_more_left_swipe = 2131755936;
    public static final int select_more_category = 2131755937;
    public static final int sell_already_remind = 2131755938;
    public static final int sell_end = 2131755939;
    public static final int sell_not_remind = 2131755940;
    public static final int sell_price_change = 2131755941;
    public static final int sell_price_yuan = 2131755942;
    public static final int seller_recommend = 2131755943;
    public static final int send_mail = 2131755944;
    public static final int set_accept_time_fail = 2131755945;
    public static final int set_accept_time_success = 2131755946;
    public static final int set_alias_fail = 2131755947;
    public static final int set_alias_success = 2131755948;
    public static final int setting_about = 2131755949;
    public static final int setting_feedback = 2131755950;
    public static final int setting_sina_weibo = 2131755951;
    public static final int setting_tencent_weibo = 2131755952;
    public static final int setting_wap = 2131755953;
    /**
     * setting_ sorts before settings because the underscore has a lower character code than any
     * lowercase letter. The same rule places re_pwd_ before ready_to_sell and regist_title before
     * register_fail.
     */
    public static final int settings = 2131755954;
    public static final int share_deal_notice = 2131755955;
    public static final int share_delete_all = 2131755956;
    public static final int share_dialog_no_net = 2131755957;
    public static final int share_register_notice = 2131755958;
    public static final int share_sign_notice = 2131755959;
    public static final int ship_text = 2131755960;
    public static final int ship_xuni_text = 2131755961;
    public static final int shop_detail = 2131755962;
    public static final int shop_detail_timer = 2131755963;
    /**
     * shop_detail_timer is 2131755963 and this field is 2131755965, a step of two.
     */
    public static final int sign_earn_integral = 2131755965;
    public static final int sign_first_never_v5 = 2131755966;
    public static final int sign_rule = 2131755967;
    public static final int sign_score_step = 2131755968;
    public static final int sign_share_content = 2131755969;
    public static final int sign_sure_btn = 2131755970;
    public static final int similar_deals = 2131755971;
    public static final int sms_content = 2131755972;
    public static final int splash_jump_countdown_txt = 2131755973;
    /**
     * The status_ fields run consecutively from 2131755974 to 2131755981.
     * status_bar_notification_info_overflow sits among them only because of where its name sorts.
     */
    public static final int status_auctioning = 2131755974;
    public static final int status_bar_notification_info_overflow = 2131755975;
    public static final int status_bing = 2131755976;
    public static final int status_buying = 2131755977;
    public static final int status_changeing = 2131755978;
    public static final int status_comming = 2131755979;
    public static final int status_end = 2131755980;
    public static final int status_lotterying = 2131755981;
    public static final int subscribe_topic_fail = 2131755982;
    public static final int subscribe_topic_success = 2131755983;
    public static final int sunday = 2131755984;
    /**
     * sunday is 2131755984 and this field is 2131755986, a step of two.
     */
    public static final int tab_label_brand_group = 2131755986;
    public static final int tab_label_category = 2131755987;
    public static final int tab_label_guang_pianyi = 2131755988;
    public static final int tab_label_integral = 2131755989;
    public static final int tab_label_today_boutique = 2131755990;
    public static final int tab_label_usercenter = 2131755991;
    /**
     * tab_label_usercenter is 2131755991 and this field is 2131755993, a step of two.
     */
    public static final int taobao_login_tips = 2131755993;
    public static final int taobao_logout_tips = 2131755994;
    public static final int taobao_merged_tips = 2131755995;
    public static final int taobao_register_tips = 2131755996;
    public static final int taokouling = 2131755997;
    public static final int tele_back_rule_text = 2131755998;
    public static final int think_again = 2131755999;
    public static final int thursday = 2131756000;
    public static final int tip_drag = 2131756001;
    public static final int tip_take_photo = 2131756002;
    public static final int title_activity_h5_web_view_test = 2131756003;
    public static final int title_activity_user_third_assosiate_activy = 2131756004;
    /**
     * This field is declared without a value and assigned once in the static block below, so it is
     * a blank final. javac does not copy its value into callers, and a caller that reads it makes
     * the JVM initialize this class first. It cannot be used as a switch case label or an
     * annotation value, and a changed value reaches callers without recompiling them.
     */
    public static final int tmail_deal_price;
    public static final int to_selling_no_data_notice = 2131756006;
    public static final int today = 2131756007;
    public static final int tomorrow = 2131756008;
    public static final int top_taobao = 2131756009;
    public static final int top_taobao_timer = 2131756010;
    public static final int top_tianmao = 2131756011;
    public static final int top_tianmao_timer = 2131756012;
    public static final int tuesday = 2131756013;
    public static final int unit_rmb = 2131756014;
    public static final int unknow_version = 2131756015;
    public static final int unset_alias_fail = 2131756016;
    public static final int unset_alias_success = 2131756017;
    public static final int unsubscribe_topic_fail = 2131756018;
    public static final int unsubscribe_topic_success = 2131756019;
    public static final int up_to_refresh = 2131756020;
    public static final int updata_cancel = 2131756021;
    public static final int updata_confirm = 2131756022;
    public static final int updata_content_tip = 2131756023;
    public static final int update_address_province_tip = 2131756024;
    public static final int update_address_tip = 2131756025;
    public static final int update_coupon_now = 2131756026;
    public static final int update_failure = 2131756027;
    public static final int update_reason = 2131756028;
    public static final int update_success = 2131756029;
    public static final int update_tip = 2131756030;
    public static final int update_tuan_coupon_now = 2131756031;
    /**
     * update_tuan_coupon_now is 2131756031 and this field is 2131756033, a step of two.
     */
    public static final int user_info_check_process = 2131756033;
    public static final int user_login_process = 2131756034;
    public static final int user_regist_login_process = 2131756035;
    public static final int virtual_share_common_title = 2131756036;
    /**
     * This field gets the same blank-final treatment as tmail_deal_price. Java requires the static
     * block to assign it exactly once, so removing that assignment or adding a second one is a
     * compile error.
     */
    public static final int webview_tittle;
    public static final int wednesday = 2131756038;
    public static final int willing_sell = 2131756039;
    public static final int wuliuxinxi = 2131756040;
    public static final int xiaojian = 2131756041;
    public static final int xiaoxian = 2131756042;
    public static final int zhi_taobao_detail = 2131756043;
    public static final int zhi_tianmao_detail = 2131756044;
    /**
     * This is the largest value. The table spans 2131755008 to 2131756045, which is 1038 values.
     * The 572 fields take 572 of them, leaving 466 numbers in that range with no field here. The
     * top value is 15727602 below Integer.MAX_VALUE, so every value fits in an int.
     */
    public static final int zhi_webview_tittle = 2131756045;

    // Assigned here, so these two are not compile-time constants.
    static {
        // 2131756005 fills the slot between title_activity_user_third_assosiate_activy
        // (2131756004) and to_selling_no_data_notice (2131756006). The rising order therefore
        // holds once this block has run.
        tmail_deal_price = 2131756005;
        // 2131756037 fits between virtual_share_common_title (2131756036) and wednesday
        // (2131756038), keeping the same one-step pattern as its neighbours.
        webview_tittle = 2131756037;
    }
}
