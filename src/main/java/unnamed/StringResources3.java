/*
 * Maps names to fixed int ids, kept as public static final int fields and nothing else. The fields
 * are listed in name order, with the uppercase-initial name ahead of the lowercase ones, and their
 * values rise in the same order, so no two names share a value. Most fields get their value in the
 * declaration and are compile-time constants. The rest are blank finals whose values are set once,
 * by the static initializer at the end, when the class is first initialized.
 */
package unnamed;

/**
 * String resource ids.
 */
public final class StringResources3 {
    /**
     * Declared with an initializer, so this is a compile-time constant: other classes get the
     * value inlined when they compile, and a new value here reaches them only after they are
     * recompiled. The same holds for every field that has its value on its own line. The run
     * begins here at 2131755008 and rises by one per field down to
     * abc_toolbar_collapse_description at 2131755035.
     */
    public static final int Illegal_info=2131755008;
    public static final int abc_action_bar_home_description=2131755009;
    public static final int abc_action_bar_up_description=2131755010;
    public static final int abc_action_menu_overflow_description=2131755011;
    public static final int abc_action_mode_done=2131755012;
    public static final int abc_activity_chooser_view_see_all=2131755013;
    public static final int abc_activitychooserview_choose_application=2131755014;
    public static final int abc_capital_off=2131755015;
    public static final int abc_capital_on=2131755016;
    public static final int abc_menu_alt_shortcut_label=2131755017;
    public static final int abc_menu_ctrl_shortcut_label=2131755018;
    public static final int abc_menu_delete_shortcut_label=2131755019;
    public static final int abc_menu_enter_shortcut_label=2131755020;
    public static final int abc_menu_function_shortcut_label=2131755021;
    public static final int abc_menu_meta_shortcut_label=2131755022;
    public static final int abc_menu_shift_shortcut_label=2131755023;
    public static final int abc_menu_space_shortcut_label=2131755024;
    public static final int abc_menu_sym_shortcut_label=2131755025;
    public static final int abc_prepend_shortcut_label=2131755026;
    public static final int abc_search_hint=2131755027;
    public static final int abc_searchview_description_clear=2131755028;
    public static final int abc_searchview_description_query=2131755029;
    public static final int abc_searchview_description_search=2131755030;
    public static final int abc_searchview_description_submit=2131755031;
    public static final int abc_searchview_description_voice=2131755032;
    public static final int abc_shareactionprovider_share_with=2131755033;
    public static final int abc_shareactionprovider_share_with_application=2131755034;
    public static final int abc_toolbar_collapse_description=2131755035;
    /**
     * The value jumps from 2131755035 to 2131755037, so 2131755036 is unused by this class; gaps
     * like this recur throughout, so an id cannot be worked out from a field's position and must
     * be read from the field itself.
     */
    public static final int action_done=2131755037;
    public static final int after_tomorrow=2131755043;
    /**
     * From here to aliusersdk_session_error the values run without a gap, from 2131755045 to
     * 2131755102, one step per field. Within each numbered alisdk_message group the members
     * present take consecutive ids in the order action, message, name, type; groups 14 and 809
     * have only a message field.
     */
    public static final int ali_auth_sms_code_success_hint=2131755045;
    public static final int ali_auth_sms_veri_title=2131755046;
    public static final int ali_auth_verification_reGetCode=2131755047;
    public static final int alisdk_message_10008_action=2131755048;
    public static final int alisdk_message_10008_message=2131755049;
    public static final int alisdk_message_10008_name=2131755050;
    public static final int alisdk_message_10008_type=2131755051;
    public static final int alisdk_message_10009_action=2131755052;
    public static final int alisdk_message_10009_message=2131755053;
    public static final int alisdk_message_10009_name=2131755054;
    public static final int alisdk_message_10009_type=2131755055;
    public static final int alisdk_message_14_message=2131755056;
    public static final int alisdk_message_17_action=2131755057;
    public static final int alisdk_message_17_message=2131755058;
    public static final int alisdk_message_17_name=2131755059;
    public static final int alisdk_message_17_type=2131755060;
    public static final int alisdk_message_801_action=2131755061;
    public static final int alisdk_message_801_message=2131755062;
    public static final int alisdk_message_801_name=2131755063;
    public static final int alisdk_message_801_type=2131755064;
    public static final int alisdk_message_802_action=2131755065;
    public static final int alisdk_message_802_message=2131755066;
    public static final int alisdk_message_802_name=2131755067;
    public static final int alisdk_message_802_type=2131755068;
    public static final int alisdk_message_803_action=2131755069;
    public static final int alisdk_message_803_message=2131755070;
    public static final int alisdk_message_803_name=2131755071;
    public static final int alisdk_message_803_type=2131755072;
    public static final int alisdk_message_804_action=2131755073;
    public static final int alisdk_message_804_message=2131755074;
    public static final int alisdk_message_804_name=2131755075;
    public static final int alisdk_message_804_type=2131755076;
    public static final int alisdk_message_805_action=2131755077;
    public static final int alisdk_message_805_message=2131755078;
    public static final int alisdk_message_805_name=2131755079;
    public static final int alisdk_message_805_type=2131755080;
    public static final int alisdk_message_806_action=2131755081;
    public static final int alisdk_message_806_message=2131755082;
    public static final int alisdk_message_806_name=2131755083;
    public static final int alisdk_message_806_type=2131755084;
    public static final int alisdk_message_807_action=2131755085;
    public static final int alisdk_message_807_message=2131755086;
    public static final int alisdk_message_807_name=2131755087;
    public static final int alisdk_message_807_type=2131755088;
    public static final int alisdk_message_808_action=2131755089;
    public static final int alisdk_message_808_message=2131755090;
    public static final int alisdk_message_808_name=2131755091;
    public static final int alisdk_message_808_type=2131755092;
    public static final int alisdk_message_809_message=2131755093;
    public static final int aliuser_cancel=2131755094;
    public static final int aliuser_common_ok=2131755095;
    public static final int aliuser_network_error=2131755096;
    public static final int aliuser_param_invalid=2131755097;
    public static final int aliuser_ssl_error_info=2131755098;
    public static final int aliuser_ssl_error_title=2131755099;
    public static final int aliusersdk_api_unauthorized=2131755100;
    public static final int aliusersdk_network_error=2131755101;
    public static final int aliusersdk_session_error=2131755102;
    /**
     * app_name at 2131755104 follows 2131755102 with one id skipped, and app_net_crabs then jumps
     * to 2131755113. These ids differ from im_app_net_crabs and im_app_no_net_crabs further down
     * (2131755329 and 2131755330), so the two name families are not interchangeable.
     */
    public static final int app_name=2131755104;
    public static final int app_net_crabs=2131755113;
    public static final int app_no_net_crabs=2131755114;
    /**
     * appbar_scrolling_view_behavior at 2131755128 opens an unbroken run through
     * auth_sdk_message_qr_scaned_sub at 2131755162. Each numbered auth_sdk_message group keeps the
     * action, message, name, type order, and the six qr entries take the ids after the last group.
     */
    public static final int appbar_scrolling_view_behavior=2131755128;
    public static final int auth_sdk_message_10003_action=2131755129;
    public static final int auth_sdk_message_10003_message=2131755130;
    public static final int auth_sdk_message_10003_name=2131755131;
    public static final int auth_sdk_message_10003_type=2131755132;
    public static final int auth_sdk_message_10004_action=2131755133;
    public static final int auth_sdk_message_10004_message=2131755134;
    public static final int auth_sdk_message_10004_name=2131755135;
    public static final int auth_sdk_message_10004_type=2131755136;
    public static final int auth_sdk_message_10005_action=2131755137;
    public static final int auth_sdk_message_10005_message=2131755138;
    public static final int auth_sdk_message_10005_name=2131755139;
    public static final int auth_sdk_message_10005_type=2131755140;
    public static final int auth_sdk_message_10010_action=2131755141;
    public static final int auth_sdk_message_10010_message=2131755142;
    public static final int auth_sdk_message_10010_name=2131755143;
    public static final int auth_sdk_message_10010_type=2131755144;
    public static final int auth_sdk_message_10015_action=2131755145;
    public static final int auth_sdk_message_10015_message=2131755146;
    public static final int auth_sdk_message_10015_name=2131755147;
    public static final int auth_sdk_message_10015_type=2131755148;
    public static final int auth_sdk_message_10101_action=2131755149;
    public static final int auth_sdk_message_10101_message=2131755150;
    public static final int auth_sdk_message_10101_name=2131755151;
    public static final int auth_sdk_message_10101_type=2131755152;
    public static final int auth_sdk_message_15_action=2131755153;
    public static final int auth_sdk_message_15_message=2131755154;
    public static final int auth_sdk_message_15_name=2131755155;
    public static final int auth_sdk_message_15_type=2131755156;
    public static final int auth_sdk_message_qr_expired=2131755157;
    public static final int auth_sdk_message_qr_expired_sub=2131755158;
    public static final int auth_sdk_message_qr_login_success=2131755159;
    public static final int auth_sdk_message_qr_refresh=2131755160;
    public static final int auth_sdk_message_qr_scaned=2131755161;
    public static final int auth_sdk_message_qr_scaned_sub=2131755162;
    /**
     * From baoyou on, the ids come in short runs separated by gaps: 2131755164, then 2131755175,
     * then 2131755189 to 2131755192 for the character_counter fields and chip_text.
     */
    public static final int baoyou=2131755164;
    public static final int bottom_sheet_behavior=2131755175;
    public static final int character_counter_content_description=2131755189;
    public static final int character_counter_overflowed_content_description=2131755190;
    public static final int character_counter_pattern=2131755191;
    public static final int chip_text=2131755192;
    public static final int clear_text_end_icon_content_description=2131755204;
    /**
     * The com_alibc and com_taobao fields plus common_splash_jump_countdown_txt fill 2131755206 to
     * 2131755221 without a gap.
     */
    public static final int com_alibc_auth_actiivty_auth_ok=2131755206;
    public static final int com_alibc_auth_actiivty_cancel=2131755207;
    public static final int com_alibc_auth_actiivty_get=2131755208;
    public static final int com_taobao_nb_sdk_loading_progress_message=2131755209;
    public static final int com_taobao_tae_sdk_alert_message=2131755210;
    public static final int com_taobao_tae_sdk_authorize_title=2131755211;
    public static final int com_taobao_tae_sdk_bind_title=2131755212;
    public static final int com_taobao_tae_sdk_confirm=2131755213;
    public static final int com_taobao_tae_sdk_confirm_cancel=2131755214;
    public static final int com_taobao_tae_sdk_loading_progress_message=2131755215;
    public static final int com_taobao_tae_sdk_logout_fail_message=2131755216;
    public static final int com_taobao_tae_sdk_network_not_available_message=2131755217;
    public static final int com_taobao_tae_sdk_ssl_error_info=2131755218;
    public static final int com_taobao_tae_sdk_ssl_error_title=2131755219;
    public static final int com_taobao_tae_sdk_system_exception=2131755220;
    public static final int common_splash_jump_countdown_txt=2131755221;
    /**
     * deal_sell_publish_false is 2131755243 and deal_will_start is 2131755247, so three ids
     * between them are unused here even though the names sit next to each other.
     */
    public static final int deal_sell_finished=2131755241;
    public static final int deal_sell_out=2131755242;
    public static final int deal_sell_publish_false=2131755243;
    public static final int deal_will_start=2131755247;
    public static final int download_now=2131755283;
    public static final int downloading=2131755284;
    public static final int dsp_ad_tag=2131755285;
    public static final int error_icon_content_description=2131755291;
    public static final int exposed_dropdown_menu_content_description=2131755296;
    public static final int fab_transformation_scrim_behavior=2131755297;
    public static final int fab_transformation_sheet_behavior=2131755298;
    public static final int folder_all=2131755306;
    public static final int framework_im_switch_message=2131755307;
    public static final int framework_im_switch_phone=2131755308;
    public static final int give_up_affirm=2131755314;
    public static final int give_up_goon=2131755315;
    public static final int give_up_message=2131755316;
    public static final int give_up_title=2131755317;
    public static final int hide_bottom_view_on_scroll_behavior=2131755323;
    public static final int history=2131755324;
    public static final int hour=2131755326;
    public static final int icon_content_description=2131755327;
    /**
     * im_app_net_crabs starts a run, 2131755329 through 2131755356, that mixes initialized fields
     * and blank finals; the static initializer gives each blank final the id between its
     * initialized neighbours, keeping the whole run ascending.
     */
    public static final int im_app_net_crabs=2131755329;
    public static final int im_app_no_net_crabs=2131755330;
    public static final int im_appraise_commit=2131755331;
    /**
     * Blank final: it has no value here, so the static initializer must assign it exactly once or
     * the class does not compile, and it is not a compile-time constant. So it cannot be a case
     * label in a switch, other classes read it at run time instead of inlining it, and that read
     * triggers initialization of this class. Its value, 2131755332, is the one right after
     * im_appraise_commit.
     */
    public static final int im_appraise_commit_again;
    public static final int im_appraise_commit_failure;
    public static final int im_appraise_commit_loading;
    public static final int im_appraise_commit_null;
    public static final int im_appraise_commit_succeed;
    public static final int im_appraise_seller_bad_hint;
    public static final int im_appraise_seller_commit_null;
    public static final int im_appraise_seller_good_hint;
    public static final int im_appraise_seller_say;
    public static final int im_appraise_seller_star1;
    public static final int im_appraise_seller_star2;
    public static final int im_appraise_seller_star3;
    public static final int im_appraise_seller_star4;
    public static final int im_appraise_seller_star5;
    /**
     * The blank finals im_appraise_commit_again through im_appraise_seller_star5 get 2131755332 to
     * 2131755345 in the static initializer, so this initialized field at 2131755346 carries the
     * sequence on by one.
     */
    public static final int im_appraise_seller_title=2131755346;
    public static final int im_appraise_service_bad=2131755347;
    /**
     * Initialized and blank fields alternate here: service_bad is 2131755347, this field gets
     * 2131755348 in the static initializer, and service_bad_hint is 2131755349. Moving a field
     * from one form to the other must keep the same id, or the ascending order breaks.
     */
    public static final int im_appraise_service_bad_desc;
    public static final int im_appraise_service_bad_hint=2131755349;
    public static final int im_appraise_service_default;
    public static final int im_appraise_service_good=2131755351;
    public static final int im_appraise_service_good_desc;
    public static final int im_appraise_service_normal=2131755353;
    public static final int im_appraise_service_normal_desc;
    public static final int im_appraise_service_say;
    public static final int im_appraise_service_title=2131755356;
    /**
     * im_copy at 2131755358 skips 2131755357 and begins an unbroken run that lasts through
     * init_success at 2131755415, with most of its members set in the static initializer.
     */
    public static final int im_copy=2131755358;
    /**
     * The eleven blank finals from here to im_coupon_time_unit get 2131755359 to 2131755369 in
     * declaration order, and im_coupon_title follows at 2131755370.
     */
    public static final int im_coupon_done;
    public static final int im_coupon_finish;
    public static final int im_coupon_get_done;
    public static final int im_coupon_get_failure;
    public static final int im_coupon_get_finish;
    public static final int im_coupon_get_none;
    public static final int im_coupon_get_succeed;
    public static final int im_coupon_get_todo;
    public static final int im_coupon_going;
    public static final int im_coupon_none;
    public static final int im_coupon_time_unit;
    public static final int im_coupon_title=2131755370;
    /**
     * Same pattern: the eleven fields im_end_kefu through im_intput_offline are set to 2131755371
     * to 2131755381, and im_label_data_error continues at 2131755382.
     */
    public static final int im_end_kefu;
    public static final int im_exchange_connect_failure;
    public static final int im_exchange_failure;
    public static final int im_exchange_offline;
    public static final int im_exchange_offline_all;
    public static final int im_exchange_stop;
    public static final int im_exchange_succeed;
    public static final int im_exchange_zhe_server;
    public static final int im_fhtx;
    public static final int im_input_online;
    public static final int im_intput_offline;
    /**
     * The im_label_ fields hold 2131755382 to 2131755386, apart from the label_ fields (2131755421
     * to 2131755425), whose names have the same endings in the same order; picking the wrong
     * family yields a different id.
     */
    public static final int im_label_data_error=2131755382;
    public static final int im_label_loading;
    public static final int im_label_net_error=2131755384;
    public static final int im_label_net_timeout;
    public static final int im_label_server_error;
    public static final int im_loading;
    public static final int im_order_0;
    public static final int im_order_date;
    public static final int im_order_error=2131755390;
    public static final int im_order_fail;
    public static final int im_order_goods;
    public static final int im_order_id;
    public static final int im_order_query=2131755394;
    public static final int im_product_recommend_tip=2131755395;
    public static final int im_pull_to_refresh;
    public static final int im_pull_to_refresh_release;
    public static final int im_pull_update_time;
    public static final int im_service_salebefore_title;
    public static final int im_service_title;
    public static final int im_tab_want=2131755401;
    /**
     * im_unit_rmb is 2131755402, while unit_rmb near the end is 2131756014; likewise im_loading
     * and loading, and im_pull_update_time and pull_update_time, are distinct ids.
     */
    public static final int im_unit_rmb;
    public static final int im_up_to_refresh;
    public static final int im_view_type_key0;
    public static final int im_view_type_key1;
    public static final int im_wait_continue_go;
    public static final int im_wait_continue_msg=2131755407;
    public static final int im_wait_continue_one;
    public static final int im_wait_continue_tip;
    public static final int im_wait_dialog_desc;
    public static final int im_wait_dialog_title;
    public static final int im_wait_item_continue;
    public static final int im_wait_item_quit;
    public static final int im_wait_item_still;
    /**
     * init_success at 2131755415 ends the run that began at im_copy; the next id used, 2131755418,
     * leaves two unused.
     */
    public static final int init_success=2131755415;
    public static final int jd_jump_fail=2131755418;
    public static final int kepler_check_net=2131755419;
    public static final int label_data_error=2131755421;
    public static final int label_loading=2131755422;
    public static final int label_net_error=2131755423;
    public static final int label_net_timeout=2131755424;
    public static final int label_server_error=2131755425;
    /**
     * A wider gap opens here: label_server_error is 2131755425 and load_end is 2131755482.
     */
    public static final int load_end=2131755482;
    public static final int load_failed=2131755483;
    public static final int loading=2131755484;
    public static final int loading_text_left=2131755485;
    public static final int loading_text_middle=2131755486;
    public static final int loading_text_right=2131755487;
    public static final int loginout=2131755504;
    public static final int loginout_success=2131755505;
    public static final int message=2131755521;
    public static final int message_permission_phone_state=2131755522;
    public static final int message_permission_rationale=2131755523;
    public static final int message_permission_rationale_to_setting=2131755524;
    public static final int message_sub_permission_phone_state=2131755525;
    public static final int minute=2131755526;
    public static final int more=2131755533;
    public static final int msg_no_camera=2131755534;
    /**
     * From mtrl_badge_numberless_content_description to mtrl_slider_range_content_description the
     * ids run unbroken from 2131755535 to 2131755569, thirty-five fields in all.
     */
    public static final int mtrl_badge_numberless_content_description=2131755535;
    public static final int mtrl_chip_close_icon_content_description=2131755536;
    public static final int mtrl_exceed_max_badge_number_suffix=2131755537;
    public static final int mtrl_picker_a11y_next_month=2131755538;
    public static final int mtrl_picker_a11y_prev_month=2131755539;
    public static final int mtrl_picker_announce_current_selection=2131755540;
    public static final int mtrl_picker_cancel=2131755541;
    public static final int mtrl_picker_confirm=2131755542;
    public static final int mtrl_picker_date_header_selected=2131755543;
    public static final int mtrl_picker_date_header_title=2131755544;
    public static final int mtrl_picker_date_header_unselected=2131755545;
    public static final int mtrl_picker_day_of_week_column_header=2131755546;
    public static final int mtrl_picker_invalid_format=2131755547;
    public static final int mtrl_picker_invalid_format_example=2131755548;
    public static final int mtrl_picker_invalid_format_use=2131755549;
    public static final int mtrl_picker_invalid_range=2131755550;
    public static final int mtrl_picker_navigate_to_year_description=2131755551;
    public static final int mtrl_picker_out_of_range=2131755552;
    public static final int mtrl_picker_range_header_only_end_selected=2131755553;
    public static final int mtrl_picker_range_header_only_start_selected=2131755554;
    public static final int mtrl_picker_range_header_selected=2131755555;
    public static final int mtrl_picker_range_header_title=2131755556;
    public static final int mtrl_picker_range_header_unselected=2131755557;
    public static final int mtrl_picker_save=2131755558;
    public static final int mtrl_picker_text_input_date_hint=2131755559;
    public static final int mtrl_picker_text_input_date_range_end_hint=2131755560;
    public static final int mtrl_picker_text_input_date_range_start_hint=2131755561;
    public static final int mtrl_picker_text_input_day_abbr=2131755562;
    public static final int mtrl_picker_text_input_month_abbr=2131755563;
    public static final int mtrl_picker_text_input_year_abbr=2131755564;
    public static final int mtrl_picker_toggle_to_calendar_input_mode=2131755565;
    public static final int mtrl_picker_toggle_to_day_selection=2131755566;
    public static final int mtrl_picker_toggle_to_text_input_mode=2131755567;
    public static final int mtrl_picker_toggle_to_year_selection=2131755568;
    public static final int mtrl_slider_range_content_description=2131755569;
    public static final int no_permission_camera=2131755572;
    public static final int no_permission_concat_str=2131755573;
    public static final int no_permission_storage=2131755574;
    public static final int no_permission_storage_camera=2131755575;
    public static final int not_enough_space=2131755577;
    public static final int not_login=2131755578;
    public static final int order=2131755583;
    /**
     * password_toggle_content_description through permission_rationale_phone_state_to_setting fill
     * 2131755592 to 2131755609 without a gap.
     */
    public static final int password_toggle_content_description=2131755592;
    public static final int path_password_eye=2131755593;
    public static final int path_password_eye_mask_strike_through=2131755594;
    public static final int path_password_eye_mask_visible=2131755595;
    public static final int path_password_strike_through=2131755596;
    public static final int permission_btn_allow=2131755597;
    public static final int permission_btn_allow_setting=2131755598;
    public static final int permission_btn_cancel=2131755599;
    public static final int permission_name_calendar=2131755600;
    public static final int permission_name_camera=2131755601;
    public static final int permission_name_contacts=2131755602;
    public static final int permission_name_location=2131755603;
    public static final int permission_name_microphone=2131755604;
    public static final int permission_name_phone=2131755605;
    public static final int permission_name_sensors=2131755606;
    public static final int permission_name_sms=2131755607;
    public static final int permission_name_storage=2131755608;
    public static final int permission_rationale_phone_state_to_setting=2131755609;
    public static final int picker_picture_empty=2131755613;
    /**
     * The widest jump in the class: picker_picture_empty is 2131755613 and preview is 2131755867,
     * which differ by 254, and no field here uses an id between them.
     */
    public static final int preview=2131755867;
    public static final int pull_update_time=2131755880;
    public static final int ready_to_sell=2131755890;
    public static final int recom_download_fail=2131755892;
    public static final int recom_download_fail_noname=2131755893;
    public static final int recom_downloaded=2131755894;
    public static final int recom_downloading=2131755895;
    public static final int recom_downloading_notify=2131755896;
    public static final int recom_downloading_notify_progress=2131755897;
    public static final int search=2131755931;
    public static final int search_menu_title=2131755934;
    public static final int second=2131755935;
    public static final int see_more_left_swipe=2131755936;
    public static final int status_bar_notification_info_overflow=2131755975;
    public static final int taokouling=2131755997;
    /**
     * The ascending order holds across the gap from taokouling at 2131755997 to tip_take_photo at
     * 2131756002.
     */
    public static final int tip_take_photo=2131756002;
    public static final int today=2131756007;
    public static final int tomorrow=2131756008;
    public static final int unit_rmb=2131756014;
    public static final int updata_cancel=2131756021;
    public static final int updata_confirm=2131756022;
    public static final int updata_content_tip=2131756023;
    public static final int update_coupon_now=2131756026;
    public static final int update_failure=2131756027;
    public static final int update_reason=2131756028;
    public static final int update_success=2131756029;
    public static final int update_tip=2131756030;
    /**
     * webview_tittle, 2131756037, is the largest id here and the last name in order; all values,
     * from 2131755008 to 2131756037, stay well below Integer.MAX_VALUE, so the int fields hold
     * them without overflow.
     */
    public static final int webview_tittle=2131756037;
    static {
        // The static initializer runs once, when the class is initialized, and gives each blank
        // final above its single value; the assignments follow declaration order and ascend from
        // 2131755332 to 2131755414. Adding a blank final above without a line here, or assigning
        // one twice, is a compile error.
        im_appraise_commit_again = 2131755332;
        im_appraise_commit_failure = 2131755333;
        im_appraise_commit_loading = 2131755334;
        im_appraise_commit_null = 2131755335;
        im_appraise_commit_succeed = 2131755336;
        im_appraise_seller_bad_hint = 2131755337;
        im_appraise_seller_commit_null = 2131755338;
        im_appraise_seller_good_hint = 2131755339;
        im_appraise_seller_say = 2131755340;
        im_appraise_seller_star1 = 2131755341;
        im_appraise_seller_star2 = 2131755342;
        im_appraise_seller_star3 = 2131755343;
        im_appraise_seller_star4 = 2131755344;
        im_appraise_seller_star5 = 2131755345;
        im_appraise_service_bad_desc = 2131755348;
        im_appraise_service_default = 2131755350;
        im_appraise_service_good_desc = 2131755352;
        im_appraise_service_normal_desc = 2131755354;
        im_appraise_service_say = 2131755355;
        im_coupon_done = 2131755359;
        im_coupon_finish = 2131755360;
        im_coupon_get_done = 2131755361;
        im_coupon_get_failure = 2131755362;
        im_coupon_get_finish = 2131755363;
        im_coupon_get_none = 2131755364;
        im_coupon_get_succeed = 2131755365;
        im_coupon_get_todo = 2131755366;
        im_coupon_going = 2131755367;
        im_coupon_none = 2131755368;
        im_coupon_time_unit = 2131755369;
        im_end_kefu = 2131755371;
        im_exchange_connect_failure = 2131755372;
        im_exchange_failure = 2131755373;
        im_exchange_offline = 2131755374;
        im_exchange_offline_all = 2131755375;
        im_exchange_stop = 2131755376;
        im_exchange_succeed = 2131755377;
        im_exchange_zhe_server = 2131755378;
        im_fhtx = 2131755379;
        im_input_online = 2131755380;
        im_intput_offline = 2131755381;
        im_label_loading = 2131755383;
        im_label_net_timeout = 2131755385;
        im_label_server_error = 2131755386;
        im_loading = 2131755387;
        // im_order_0 and im_order_date take 2131755388 and 2131755389; after the initialized
        // im_order_error at 2131755390, the assignments resume with im_order_fail at 2131755391.
        im_order_0 = 2131755388;
        im_order_date = 2131755389;
        im_order_fail = 2131755391;
        im_order_goods = 2131755392;
        im_order_id = 2131755393;
        im_pull_to_refresh = 2131755396;
        im_pull_to_refresh_release = 2131755397;
        im_pull_update_time = 2131755398;
        im_service_salebefore_title = 2131755399;
        im_service_title = 2131755400;
        im_unit_rmb = 2131755402;
        im_up_to_refresh = 2131755403;
        im_view_type_key0 = 2131755404;
        im_view_type_key1 = 2131755405;
        im_wait_continue_go = 2131755406;
        im_wait_continue_one = 2131755408;
        im_wait_continue_tip = 2131755409;
        im_wait_dialog_desc = 2131755410;
        im_wait_dialog_title = 2131755411;
        im_wait_item_continue = 2131755412;
        im_wait_item_quit = 2131755413;
        // im_wait_item_still takes 2131755414, one below init_success at 2131755415, so the ids
        // from im_copy to init_success form one continuous block split across both kinds of
        // declaration.
        im_wait_item_still = 2131755414;
    }
}
