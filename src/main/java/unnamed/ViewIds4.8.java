package unnamed;

/**
 * Holds integer view identifiers, one public static final int per name, for lookup by constant
 * rather than by string. Every initialised field is a compile-time constant, so javac copies its
 * value into each class that reads it. Changing a number here only takes effect in other classes
 * once they are recompiled too. The class has no members but these fields, and nothing in it
 * depends on an instance.
 */
public final class ViewIds4 {

    /**
     * The initialised values run one apart in the order the names appear, starting here at
     * 2131300349. So tv_description is 2131300350 and tv_detail is 2131300351. The order is plain
     * character order, not word order. A name placed among these lines has no free number next to
     * its neighbours. Any value given to it must also differ from every other id here, or the two
     * names stop being distinguishable.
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
    /**
     * tv_download_app_titl and tv_download_app_title are separate names with separate ids
     * (2131300367 and 2131300368). The shorter spelling sorts first because it is a prefix of the
     * longer one.
     */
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
     * tv_ensure has no initialiser on this line, so it is not a compile-time constant like its
     * neighbours. Code that needs a constant expression, such as a switch case label, cannot use
     * it in the way it can use the others.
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
    /**
     * tv_hour, tv_hour0 and tv_hour1 take three consecutive values: 2131300448, 2131300449 and
     * 2131300450. The digit suffix sorts after the bare name, so tv_hourN is tv_hour + 1 + N.
     * tv_minute (196) and tv_second (418) follow the same layout.
     */
    public static final int tv_hour = 2131300448;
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
    /**
     * These follow character order of the full name, not the number words, so tv_line_two
     * (2131300503) is larger than tv_line_three (2131300501). Code must not compute one of these
     * ids from another by counting lines one, two, three. Each name has to be referenced on its
     * own.
     */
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
    /**
     * Item and count ids alternate here, so for k from 1 to 5, item k is 2131300576 + 2(k - 1) and
     * its _num id is one more. For example, item3 is 2131300580 and item3_num is 2131300581.
     * Adding a sixth pair in order would land after item5_num and collide with the t6 ids unless
     * every later value moved.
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
    /**
     * tv_oldPrice and tv_old_price are two different constants with different values, 2131300612
     * and 2131300613. The mixed-case one comes first because an uppercase letter sorts before an
     * underscore. Code must use the exact spelling it means, since the two are not
     * interchangeable.
     */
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
     * tv_password_content has no initialiser on this line, so, unlike the fields around it, it is
     * not a compile-time constant. It cannot be used where a constant expression is required, and
     * other classes read its value at run time instead of having it copied in.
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
    /**
     * Tag n (0 to 2) is 2131300675 + n, so tag_2 is 2131300677. Code that picks one of these by
     * index can add the index to tv_price_select_tag_0 only while the three stay adjacent and in
     * this order.
     */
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
    /**
     * Tag n (0 to 2) is 2131300754 + n. tv_search_tag without a suffix sits just before them at
     * 2131300753, so tv_search_tag is not tag 0 or any other indexed tag.
     */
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
    /**
     * The last value is 2131300785, so the initialised ids span 2131300785 - 2131300349 = 436. All
     * values are positive and below Integer.MAX_VALUE (2147483647), so subtracting or comparing
     * any two of them as int cannot overflow. Because they are all distinct, any of them can
     * appear together as case labels in one switch; a repeated value there fails to compile.
     */
    public static final int tv_servicemsg_dropdown = 2131300785;

}
