package unnamed;

/**
 * Each constant is a compile-time constant, so code that uses it gets the number copied in when
 * that code is compiled. Changing a value here does not reach classes compiled against the old one
 * until they are recompiled. Because they are constants, the values can also be used as switch
 * case labels.
 */
public final class ViewIds4 {
    /**
     * Each initialized value is one more than the one on the line before it, in declaration order.
     * For example, detail_promise_container is 2131297146 and detail_promise_content is
     * 2131297147. No two initialized values here are equal, so matching a number back to a name is
     * never ambiguous. A new entry added mid-list must not reuse a number that is already taken.
     */
    public static final int detail_promise_container = 2131297146;
    public static final int detail_promise_content = 2131297147;
    public static final int detail_promise_dialog_close = 2131297148;
    public static final int detail_promotion = 2131297149;
    public static final int detail_promotion_content = 2131297150;
    public static final int detail_promotion_coupon = 2131297151;
    public static final int detail_promotion_dialog_item_amount = 2131297152;
    /**
     * getCoupon sorts ahead of useDuration and useQuato because 'g' comes before 'u'. The
     * mixed-case part of a name does not change this.
     */
    public static final int detail_promotion_dialog_item_getCoupon = 2131297153;
    public static final int detail_promotion_dialog_item_useDuration = 2131297154;
    public static final int detail_promotion_dialog_item_useQuato = 2131297155;
    public static final int detail_promotion_discount = 2131297156;
    public static final int detail_promotion_discount_layer = 2131297157;
    public static final int detail_promotion_discount_line = 2131297158;
    public static final int detail_promotion_item_textview = 2131297159;
    public static final int detail_promotion_label = 2131297160;
    public static final int detail_promotion_label2 = 2131297161;
    /**
     * This name is kept exactly as spelled, because the spelling sets its place in the order. Its
     * number, 2131297162, follows detail_promotion_label2 at 2131297161.
     */
    public static final int detail_pullsrcoll_header_content = 2131297162;
    public static final int detail_questions = 2131297163;
    public static final int detail_questions1 = 2131297164;
    public static final int detail_questions1_answernum = 2131297165;
    public static final int detail_questions1_title = 2131297166;
    public static final int detail_questions2 = 2131297167;
    public static final int detail_questions2_answernum = 2131297168;
    public static final int detail_questions2_title = 2131297169;
    public static final int detail_questions_layer_title = 2131297170;
    public static final int detail_questions_line = 2131297171;
    public static final int detail_questions_noanswers = 2131297172;
    public static final int detail_questions_noanswers_ll = 2131297173;
    public static final int detail_questions_noanswers_more = 2131297174;
    public static final int detail_questions_title = 2131297175;
    public static final int detail_recommend = 2131297176;
    public static final int detail_recommend_recycler = 2131297177;
    public static final int detail_recommend_sellout_layer = 2131297178;
    public static final int detail_recommend_sellout_textview = 2131297179;
    public static final int detail_recommend_switch_line = 2131297180;
    public static final int detail_shopbrand_img = 2131297181;
    public static final int detail_shopbrand_orgprice = 2131297182;
    public static final int detail_shopbrand_price = 2131297183;
    public static final int detail_size = 2131297184;
    public static final int detail_size_comment = 2131297185;
    public static final int detail_size_container = 2131297186;
    public static final int detail_size_container_1 = 2131297187;
    public static final int detail_size_item_explainPic = 2131297188;
    public static final int detail_size_item_title = 2131297189;
    public static final int detail_size_more = 2131297190;
    public static final int detail_sku = 2131297191;
    public static final int detail_sku_desc = 2131297192;
    public static final int detail_sku_line = 2131297193;
    public static final int detail_sku_profiles = 2131297194;
    public static final int detail_sku_profiles_line = 2131297195;
    public static final int detail_sku_profiles_line_size = 2131297196;
    public static final int detail_sku_profiles_size = 2131297197;
    public static final int detail_sku_sku = 2131297198;
    public static final int detail_sold = 2131297199;
    public static final int detail_subtitle = 2131297200;
    public static final int detail_subtitle_global = 2131297201;
    public static final int detail_subtitle_installment = 2131297202;
    public static final int detail_switchc = 2131297203;
    public static final int detail_tab_f = 2131297204;
    public static final int detail_testctmdataact_enter = 2131297205;
    public static final int detail_testctmdataact_normaldeal = 2131297206;
    public static final int detail_testctmdataact_product = 2131297207;
    public static final int detail_testctmdataact_product_layer = 2131297208;
    public static final int detail_testctmdataact_productbasecanjoincart = 2131297209;
    public static final int detail_testctmdataact_productbasecanjoincart_ok = 2131297210;
    public static final int detail_testctmdataact_productbasetitle = 2131297211;
    public static final int detail_testctmdataact_productbasetitle_ok = 2131297212;
    public static final int detail_testctmdataact_productbasezid = 2131297213;
    public static final int detail_testctmdataact_productbasezid_ok = 2131297214;
    public static final int detail_title = 2131297215;
    public static final int detail_title_invisible = 2131297216;
    public static final int detail_todetail = 2131297217;
    public static final int detail_topbar = 2131297218;
    public static final int detail_topbar_bg = 2131297219;
    public static final int detail_topbar_count = 2131297220;
    /**
     * A name that is a prefix of another comes first. So detail_topbar_count (2131297220) comes
     * before detail_topbar_countText (2131297221).
     */
    public static final int detail_topbar_countText = 2131297221;
    public static final int detail_topbar_finish = 2131297222;
    public static final int detail_topbar_finish_0 = 2131297223;
    public static final int detail_topbar_finish_1 = 2131297224;
    public static final int detail_topbar_more = 2131297225;
    public static final int detail_topbar_more_0 = 2131297226;
    public static final int detail_topbar_more_1 = 2131297227;
    public static final int detail_topbar_more_mark = 2131297228;
    public static final int detail_topbar_share = 2131297229;
    public static final int detail_topbar_share_0 = 2131297230;
    public static final int detail_topbar_share_1 = 2131297231;
    public static final int detail_topbar_share_mark = 2131297232;
    /**
     * Every detail_ name comes before every detailv2_ name, because '_' has a lower character code
     * than 'v'. The detailv2_ block starts at 2131297233, right after detail_topbar_share_mark at
     * 2131297232.
     */
    public static final int detailv2_cmtlist_like_anim = 2131297233;
    public static final int detailv2_cmtlist_like_icon = 2131297234;
    public static final int detailv2_cmtlist_like_layer = 2131297235;
    public static final int detailv2_cmtlist_like_num = 2131297236;
    public static final int detailv2_discountdialog_scoreitem_0_container = 2131297237;
    public static final int detailv2_discountdialog_scoreitem_1_container = 2131297238;
    public static final int detailv2_discountdialog_scoreitem_1_title = 2131297239;
    public static final int detailv2_discountdialog_scoreitem_container = 2131297240;
    public static final int detailv2_discountdialog_scoreitem_content = 2131297241;
    public static final int detailv2_error_back = 2131297242;
    public static final int detailv2_error_img = 2131297243;
    public static final int detailv2_error_text = 2131297244;
    public static final int detailv2_fbf_topbar = 2131297245;
    public static final int detailv2_parameter_dialog_close = 2131297246;
    public static final int detailv2_parameter_dialog_itemlayer = 2131297247;
    public static final int detailv2_parameter_dialog_title = 2131297248;
    public static final int detailv2_promotion_dialog_atti = 2131297249;
    public static final int detailv2_promotion_dialog_close = 2131297250;
    public static final int detailv2_promotion_dialog_item_amount = 2131297251;
    public static final int detailv2_promotion_dialog_item_amount_layout = 2131297252;
    public static final int detailv2_promotion_dialog_item_getCoupon = 2131297253;
    public static final int detailv2_promotion_dialog_item_useDuration = 2131297254;
    public static final int detailv2_promotion_dialog_item_useQuato = 2131297255;
    public static final int detailv2_promotion_dialog_item_useType = 2131297256;
    public static final int detailv2_promotion_dialog_layout_0 = 2131297257;
    public static final int detailv2_promotion_dialog_layout_1 = 2131297258;
    public static final int detailv2_promotion_dialog_layout_2 = 2131297259;
    public static final int detailv2_promotion_dialog_layout_3 = 2131297260;
    public static final int detailv2_service_dialog_item_arrow_icon = 2131297261;
    public static final int detailv2_service_dialog_item_description = 2131297262;
    public static final int detailv2_service_dialog_item_icon = 2131297263;
    public static final int detailv2_service_dialog_item_label = 2131297264;
    public static final int detailv2_service_dialog_title = 2131297265;
    public static final int detailv2_service_layer = 2131297266;
    /**
     * dia_set_nickname comes before the dialog_ names because '_' sorts below 'l'. That gives it
     * 2131297267, one below dialog_base_view.
     */
    public static final int dia_set_nickname = 2131297267;
    public static final int dialog_base_view = 2131297268;
    public static final int dialog_cancel_btn = 2131297269;
    public static final int dialog_confirm_btn = 2131297270;
    public static final int dialog_content = 2131297271;
    public static final int dialog_content_container = 2131297272;
    public static final int dialog_context = 2131297273;
    public static final int dialog_line = 2131297274;
    public static final int dialog_message = 2131297275;
    public static final int dialog_title1 = 2131297276;
    public static final int dialog_title2 = 2131297277;
    public static final int dialog_title3 = 2131297278;
    public static final int dialog_title4 = 2131297279;
    public static final int dialog_upgrade_title = 2131297280;
    public static final int dialog_v_line = 2131297281;
    /**
     * dianxin_number follows the whole dialog_ block because 'n' sorts after 'l'.
     */
    public static final int dianxin_number = 2131297282;
    public static final int dimensions = 2131297283;
    public static final int direct = 2131297284;
    /**
     * disableHome (2131297285) comes before disabled (2131297286). Uppercase 'H' has a lower code
     * than lowercase 'd', so case matters for the order.
     */
    public static final int disableHome = 2131297285;
    public static final int disabled = 2131297286;
    public static final int discard = 2131297287;
    public static final int discount_number = 2131297288;
    public static final int divide_line = 2131297289;
    public static final int divider = 2131297290;
    public static final int divider_below_third = 2131297291;
    public static final int divider_line = 2131297292;
    public static final int divider_up_third = 2131297293;
    public static final int divider_view = 2131297294;
    public static final int done = 2131297295;
    public static final int dotSecondTv;
    public static final int dotted_line_need_or_not = 2131297297;
    public static final int doubleRipple = 2131297298;
    public static final int down_img = 2131297299;
    public static final int down_pb = 2131297300;
    public static final int down_tv = 2131297301;
    public static final int download_ll = 2131297302;
    public static final int dragDown = 2131297303;
    public static final int dragLeft = 2131297304;
    public static final int dragRight = 2131297305;
    public static final int dragUp = 2131297306;
    public static final int drop = 2131297307;
    public static final int dropdown_menu = 2131297308;
    public static final int dsp_webview = 2131297309;
    public static final int dv_recommend_deal = 2131297310;
    public static final int easeIn = 2131297311;
    public static final int easeInOut = 2131297312;
    public static final int easeOut = 2131297313;
    public static final int ed_detailaddress = 2131297314;
    public static final int ed_mobilephonenum = 2131297315;
    public static final int ed_postcode = 2131297316;
    public static final int ed_receiveman = 2131297317;
    public static final int edit_layout = 2131297318;
    public static final int edit_layout_count = 2131297319;
    public static final int edit_lin = 2131297320;
    public static final int edit_max_price = 2131297321;
    public static final int edit_min_price = 2131297322;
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
    public static final int eleven_to_thirteen = 2131297337;
    public static final int elv_payment_more = 2131297338;
    public static final int email_tv = 2131297339;
    public static final int emoji_viewpager = 2131297340;
    public static final int emoji_viewpager_indicator = 2131297341;
    public static final int empty_img = 2131297342;
    public static final int empty_tv = 2131297343;
    public static final int empty_view = 2131297344;
    public static final int encode_failed = 2131297345;
    public static final int encode_succeeded = 2131297346;
    public static final int end = 2131297347;
    public static final int end_favor_suggest = 2131297348;
    public static final int end_no_click_load_more = 2131297349;
    public static final int end_no_more = 2131297350;
    public static final int end_notata = 2131297351;
    public static final int end_padder = 2131297352;
    public static final int end_viewstub = 2131297353;
    public static final int enterAlways = 2131297354;
    public static final int enterAlwaysCollapsed = 2131297355;
    public static final int entrance_of_order_choose = 2131297356;
    public static final int er_tongage_view = 2131297357;
    public static final int er_tongsex_view = 2131297358;
    public static final int err_text = 2131297359;
    public static final int error_img = 2131297360;
    /**
     * etScheme comes before every et_ name because 'S' sorts below '_'. That is why it holds
     * 2131297361 and et_address_input holds 2131297362.
     */
    public static final int etScheme = 2131297361;
    public static final int et_address_input = 2131297362;
    public static final int et_addressvalue = 2131297363;
    public static final int et_appraise = 2131297364;
    public static final int et_captcha = 2131297365;
    public static final int et_contact = 2131297366;
    public static final int et_first = 2131297367;
    public static final int et_other_reason = 2131297368;
    public static final int et_phone = 2131297369;
    public static final int et_phone_number = 2131297370;
    public static final int et_search = 2131297371;
    public static final int et_search_prompt_text = 2131297372;
    public static final int et_searchpage_prompt_text_category = 2131297373;
    public static final int et_share_Edit = 2131297374;
    public static final int et_verify_code = 2131297375;
    public static final int everyday_get_icon = 2131297376;
    public static final int everyday_get_title = 2131297377;
    public static final int ex_header = 2131297378;
    public static final int exitUntilCollapsed = 2131297379;
    public static final int expand_activities_button = 2131297380;
    public static final int expanded_menu = 2131297381;
    public static final int expired_info_layout = 2131297382;
    public static final int expired_integral_list = 2131297383;
    public static final int express_content = 2131297384;
    public static final int fade = 2131297385;
    public static final int favor_app_barlayout = 2131297386;
    public static final int favor_no_data = 2131297387;
    public static final int favorite_category_selector = 2131297388;
    public static final int favorite_title = 2131297389;
    public static final int favorites_layout = 2131297390;
    public static final int fbhis_recy = 2131297391;
    public static final int fbnav_recy = 2131297392;
    public static final int feedBack_number = 2131297393;
    public static final int feedback_tv = 2131297394;
    public static final int fill = 2131297395;
    public static final int fill_horizontal = 2131297396;
    public static final int fill_vertical = 2131297397;
    public static final int filled = 2131297398;
    public static final int fire_1 = 2131297399;
    public static final int fire_2 = 2131297400;
    public static final int fire_3 = 2131297401;
    public static final int fire_4 = 2131297402;
    public static final int fire_5 = 2131297403;
    public static final int firstStrong = 2131297404;
    /**
     * The fit names run by the character after "fit": Bottom, Center, End, Start, To, XY. This
     * gives 2131297405 through 2131297410 in that order.
     */
    public static final int fitBottomStart = 2131297405;
    public static final int fitCenter = 2131297406;
    public static final int fitEnd = 2131297407;
    public static final int fitStart = 2131297408;
    public static final int fitToContents = 2131297409;
    public static final int fitXY = 2131297410;
    public static final int five_to_seven = 2131297411;
    public static final int fixed = 2131297412;
    public static final int fl_all_choose = 2131297413;
    public static final int fl_container = 2131297414;
    public static final int fl_content = 2131297415;
    public static final int fl_deal_choose = 2131297416;
    public static final int fl_gift_choose = 2131297417;
    public static final int fl_header_container = 2131297418;
    public static final int fl_inner = 2131297419;
    public static final int fl_list = 2131297420;
    public static final int fl_settings_btn = 2131297421;
    public static final int fl_shop_choose = 2131297422;
    public static final int fl_sign = 2131297423;
    public static final int fl_title_edit = 2131297424;
    public static final int fl_youpinghui = 2131297425;
    public static final int flash_circle_img = 2131297426;
    public static final int flip = 2131297427;
    public static final int float_back_hide = 2131297428;
    public static final int float_back_hided_status = 2131297429;
    public static final int float_back_to_tv = 2131297430;
    public static final int float_img = 2131297431;
    public static final int float_tools_controller = 2131297432;
    public static final int floating = 2131297433;
    public static final int flower_bg = 2131297434;
    public static final int fly_content = 2131297435;
    public static final int focusCrop = 2131297436;
    public static final int footer = 2131297437;
    public static final int footer_loading_layout = 2131297438;
    public static final int footer_no_more_layout = 2131297439;
    public static final int footer_wish_btn = 2131297440;
    public static final int force_update = 2131297441;
    public static final int forever = 2131297442;
    public static final int fragment_container = 2131297443;
    public static final int fragment_list = 2131297444;
    public static final int fragment_main = 2131297445;
    public static final int frameLayout = 2131297446;
    public static final int frameLayout1 = 2131297447;
    public static final int fry_chat_item_receive_file = 2131297448;
    public static final int fry_chat_item_send_file = 2131297449;
    public static final int function_1_layout = 2131297450;
    public static final int function_2_layout = 2131297451;
    public static final int function_3_layout = 2131297452;
    public static final int function_4_divider = 2131297453;
    public static final int function_4_divider_line = 2131297454;
    public static final int function_4_layout = 2131297455;
    public static final int function_collect = 2131297456;
    public static final int function_discount = 2131297457;
    public static final int function_feedBack = 2131297458;
    public static final int function_inditity = 2131297459;
    public static final int function_integral = 2131297460;
    public static final int function_lottery = 2131297461;
    public static final int function_nps = 2131297462;
    public static final int function_nps_3 = 2131297463;
    public static final int function_saoyisao = 2131297464;
    public static final int function_selltip = 2131297465;
    public static final int function_zuji = 2131297466;
    public static final int funtion_tuijian = 2131297467;
    public static final int gaizhu_search_title_bar_line = 2131297468;
    public static final int gallery_im = 2131297469;
    public static final int getDeviceId = 2131297470;
    public static final int get_more_code_view = 2131297471;
    public static final int ghost_view = 2131297472;
    public static final int ghost_view_holder = 2131297473;
    public static final int gif = 2131297474;
    /**
     * gird and grid are separate names with different numbers (2131297475 and 2131297492). They
     * sort apart because 'i' comes before 'r'.
     */
    public static final int gird = 2131297475;
    public static final int giv_bg = 2131297476;
    public static final int glide_custom_view_target_tag = 2131297477;
    public static final int global_loading_container = 2131297478;
    public static final int global_loading_view = 2131297479;
    public static final int go_apply_for_permission = 2131297480;
    public static final int go_open_im = 2131297481;
    public static final int gone = 2131297482;
    public static final int good_bottom_line = 2131297483;
    public static final int good_item = 2131297484;
    public static final int goods_list = 2131297485;
    public static final int goods_stock = 2131297486;
    public static final int goscore = 2131297487;
    public static final int grade_refresh_progress = 2131297488;
    public static final int graph = 2131297489;
    public static final int graph_wrap = 2131297490;
    public static final int gravity = 2131297491;
    public static final int grid = 2131297492;
    public static final int gridSwitch = 2131297493;
    public static final int gridView = 2131297494;
    public static final int grid_codes = 2131297495;
    public static final int grid_dacu_sales = 2131297496;
    public static final int grid_price_performance_title = 2131297497;
    public static final int grid_view = 2131297498;
    public static final int gridview = 2131297499;
    public static final int group_divider = 2131297500;
    public static final int group_grid_layout = 2131297501;
    public static final int group_sales_number_content_ll = 2131297502;
    public static final int group_sales_number_ll = 2131297503;
    public static final int groups = 2131297504;
    public static final int gtweb_container = 2131297505;
    public static final int guide_convertNext = 2131297506;
    public static final int guide_search_known = 2131297507;
    public static final int guide_search_layout = 2131297508;
    public static final int gv_calendar_view = 2131297509;
    public static final int gv_category = 2131297510;
    public static final int gv_hot_category = 2131297511;
    public static final int gv_main_label = 2131297512;
    public static final int gv_recommend = 2131297513;
    public static final int gv_recommend_deals = 2131297514;
    public static final int hardware = 2131297515;
    /**
     * The hasCoupon names come before has_join_view because 'C' sorts below '_'. The four Tv
     * entries run in order by their middle word, Left, Limit, Time, Title, from 2131297516 to
     * 2131297519.
     */
    public static final int hasCouponLeftTv = 2131297516;
    public static final int hasCouponLimitTv = 2131297517;
    public static final int hasCouponTimeTv = 2131297518;
    public static final int hasCouponTitleTv = 2131297519;
    public static final int has_join_view = 2131297520;
    public static final int head = 2131297521;
    public static final int header = 2131297522;
    /**
     * header_View (2131297523) comes before header_divider (2131297524). This is because 'V' sorts
     * below 'd', even though a dictionary would put them the other way round.
     */
    public static final int header_View = 2131297523;
    public static final int header_divider = 2131297524;
    public static final int header_normal = 2131297525;
    public static final int header_view_bg = 2131297526;
    public static final int headertitle = 2131297527;
    public static final int headertitletime = 2131297528;
    public static final int help_center_jump_redpoint = 2131297529;
    public static final int help_center_jump_tv = 2131297530;
    public static final int help_center_title_left_rl = 2131297531;
    public static final int hideable = 2131297532;
    public static final int high = 2131297533;
    public static final int higher = 2131297534;
    public static final int highlight = 2131297535;
    public static final int home = 2131297536;
    public static final int homeAsUp = 2131297537;
    public static final int home_banner = 2131297538;
    public static final int home_deal_brand_selector_gray_view = 2131297539;
    public static final int homepage_notice_vf = 2131297540;
    public static final int honorRequest = 2131297541;
    public static final int horizontal = 2131297542;
    public static final int horizontal_integral_task_list = 2131297543;
    public static final int horz_category_view = 2131297544;
    public static final int hot_category = 2131297545;
    public static final int hot_problem_icon = 2131297546;
    public static final int hour = 2131297547;
    public static final int hour1Tv;
    public static final int hour2Tv;
    /**
     * hourStrTv comes after the digit-suffixed hour names because digits sort below uppercase
     * letters.
     */
    public static final int hourStrTv = 2131297550;
    public static final int hwpush = 2131297551;
    public static final int ib_close = 2131297552;
    public static final int ib_favorite = 2131297553;
    public static final int ib_showkefu = 2131297554;
    public static final int icon = 2131297555;
    public static final int icon_bottom_line = 2131297556;
    public static final int icon_container = 2131297557;
    public static final int icon_for_special = 2131297558;
    public static final int icon_for_special_grid = 2131297559;
    public static final int icon_for_special_list = 2131297560;
    public static final int icon_group = 2131297561;
    public static final int icon_history = 2131297562;
    public static final int icon_img = 2131297563;
    public static final int icon_iv = 2131297564;
    public static final int icon_layout = 2131297565;
    public static final int icon_left_top = 2131297566;
    public static final int icon_money = 2131297567;
    public static final int icon_of_line = 2131297568;
    public static final int icon_top_line = 2131297569;
    public static final int icon_url = 2131297570;
    /**
     * The id_ names begin here, after all the icon_ names, because "id" sorts after "ic". They
     * continue through id_img at 2131297598, the last value in the class.
     */
    public static final int id_add_cart = 2131297571;
    public static final int id_ask_other = 2131297572;
    public static final int id_bottom_divider = 2131297573;
    public static final int id_bottom_layout = 2131297574;
    public static final int id_buy = 2131297575;
    public static final int id_choose_layout = 2131297576;
    public static final int id_close = 2131297577;
    public static final int id_contact_server = 2131297578;
    public static final int id_devider = 2131297579;
    public static final int id_devider_horizontal = 2131297580;
    public static final int id_divider = 2131297581;
    public static final int id_division_line = 2131297582;
    public static final int id_evaluate_layout = 2131297583;
    public static final int id_evaluate_no = 2131297584;
    public static final int id_evaluate_result = 2131297585;
    public static final int id_evaluate_rl = 2131297586;
    public static final int id_evaluate_text = 2131297587;
    public static final int id_evaluate_yes = 2131297588;
    public static final int id_faq_layout = 2131297589;
    public static final int id_fl_portrait = 2131297590;
    public static final int id_gallery = 2131297591;
    public static final int id_goods = 2131297592;
    public static final int id_horizontalScrollView = 2131297593;
    public static final int id_icon_layout = 2131297594;
    public static final int id_image_pager = 2131297595;
    public static final int id_image_pager_rl = 2131297596;
    public static final int id_image_portrait = 2131297597;
    public static final int id_img = 2131297598;
}
