/*
 * Gives names to int identifiers. The class holds only public static final int fields with literal
 * values and declares no methods, so other code reads values such as ViewIds12.webview directly
 * and no instance state exists. Each field is a compile-time constant, so javac copies its number
 * into every class that reads it, and those classes keep the old number until they are recompiled
 * after a change here. Being constants, the fields can serve as switch case labels, where two
 * labels with the same value in one switch fail to compile. The values span 2131296257 to
 * 2131301155 with many integers between them held by no field, so walking that range does not
 * visit only declared names.
 */
package unnamed;

// 视图 ID 常量
public final class ViewIds12 {
    /**
     * The uppercase names open the class, and their values rise in the same order as their ASCII
     * spelling. BOTTOM_END (2131296257) sits one below BOTTOM_START because 'E' (69) precedes 'S'
     * (83), and both come before TOP_END and TOP_START for the same reason.
     */
    public static final int BOTTOM_END = 2131296257; // BOTTOM_END = 2131296257
    public static final int BOTTOM_START = 2131296258; // BOTTOM_START = 2131296258
    /**
     * The four BaseQuickAdapter_ constants form an unbroken run from 2131296259 to 2131296262.
     * They follow BOTTOM_START because lowercase 'a' (97) sorts after uppercase 'O' (79), and the
     * values keep that order.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131296259; // BaseQuickAdapter_databinding_support = 2131296259
    public static final int BaseQuickAdapter_dragging_support = 2131296260; // BaseQuickAdapter_dragging_support = 2131296260
    public static final int BaseQuickAdapter_swiping_support = 2131296261; // BaseQuickAdapter_swiping_support = 2131296261
    public static final int BaseQuickAdapter_viewholder_support = 2131296262; // BaseQuickAdapter_viewholder_support = 2131296262
    /**
     * NO_DEBUG is 5 above BaseQuickAdapter_viewholder_support (2131296262 to 2131296267), so the
     * four integers between them belong to no field here. Code that maps a raw int back to a name
     * must expect values that match nothing in this class.
     */
    public static final int NO_DEBUG = 2131296267; // NO_DEBUG = 2131296267
    /**
     * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS are plain identifiers, not bit masks. SHOW_ALL |
     * SHOW_PATH is 2131296270 | 2131296271 = 2131296271, which equals SHOW_PATH itself, so OR-ing
     * them loses which ones were meant; compare them one at a time with ==.
     */
    public static final int SHOW_ALL = 2131296270; // SHOW_ALL = 2131296270
    public static final int SHOW_PATH = 2131296271; // SHOW_PATH = 2131296271
    public static final int SHOW_PROGRESS = 2131296272; // SHOW_PROGRESS = 2131296272
    public static final int TOP_END = 2131296274; // TOP_END = 2131296274
    public static final int TOP_START = 2131296275; // TOP_START = 2131296275
    public static final int accelerate = 2131296277; // accelerate = 2131296277
    public static final int accessibility_action_clickable_span = 2131296278; // accessibility_action_clickable_span = 2131296278
    /**
     * The accessibility_custom_action_ fields cover 0 to 31, which is 32 names on the unbroken run
     * 2131296279 to 2131296310. Their order is by string, not by number: _1 is 2131296280, then
     * come _10 to _19, and only then _2 at 2131296291. So action n is not 2131296279 + n; for n =
     * 2 that sum gives 2131296281, which is _10. Look up each action by its own field.
     */
    public static final int accessibility_custom_action_0 = 2131296279; // accessibility_custom_action_0 = 2131296279
    public static final int accessibility_custom_action_1 = 2131296280; // accessibility_custom_action_1 = 2131296280
    /**
     * For n from 10 to 19 the value is 2131296271 + n, so _15 = 2131296286. This formula holds
     * only inside this block of ten.
     */
    public static final int accessibility_custom_action_10 = 2131296281; // accessibility_custom_action_10 = 2131296281
    public static final int accessibility_custom_action_11 = 2131296282; // accessibility_custom_action_11 = 2131296282
    public static final int accessibility_custom_action_12 = 2131296283; // accessibility_custom_action_12 = 2131296283
    public static final int accessibility_custom_action_13 = 2131296284; // accessibility_custom_action_13 = 2131296284
    public static final int accessibility_custom_action_14 = 2131296285; // accessibility_custom_action_14 = 2131296285
    public static final int accessibility_custom_action_15 = 2131296286; // accessibility_custom_action_15 = 2131296286
    public static final int accessibility_custom_action_16 = 2131296287; // accessibility_custom_action_16 = 2131296287
    public static final int accessibility_custom_action_17 = 2131296288; // accessibility_custom_action_17 = 2131296288
    public static final int accessibility_custom_action_18 = 2131296289; // accessibility_custom_action_18 = 2131296289
    public static final int accessibility_custom_action_19 = 2131296290; // accessibility_custom_action_19 = 2131296290
    /**
     * _2 comes straight after _19 (2131296290 + 1). It is the only single-digit name between the
     * teens and the twenties, which puts _20 at 2131296292.
     */
    public static final int accessibility_custom_action_2 = 2131296291; // accessibility_custom_action_2 = 2131296291
    /**
     * For n from 20 to 29 the value is 2131296272 + n, so _25 = 2131296297. The offset is one more
     * than in the teens block because _2 sits between the two blocks.
     */
    public static final int accessibility_custom_action_20 = 2131296292; // accessibility_custom_action_20 = 2131296292
    public static final int accessibility_custom_action_21 = 2131296293; // accessibility_custom_action_21 = 2131296293
    public static final int accessibility_custom_action_22 = 2131296294; // accessibility_custom_action_22 = 2131296294
    public static final int accessibility_custom_action_23 = 2131296295; // accessibility_custom_action_23 = 2131296295
    public static final int accessibility_custom_action_24 = 2131296296; // accessibility_custom_action_24 = 2131296296
    public static final int accessibility_custom_action_25 = 2131296297; // accessibility_custom_action_25 = 2131296297
    public static final int accessibility_custom_action_26 = 2131296298; // accessibility_custom_action_26 = 2131296298
    public static final int accessibility_custom_action_27 = 2131296299; // accessibility_custom_action_27 = 2131296299
    public static final int accessibility_custom_action_28 = 2131296300; // accessibility_custom_action_28 = 2131296300
    public static final int accessibility_custom_action_29 = 2131296301; // accessibility_custom_action_29 = 2131296301
    /**
     * _3 (2131296302) heads a block of three, with _30 and _31 at 2131296303 and 2131296304. No
     * _32 is declared, so _4 follows at 2131296305.
     */
    public static final int accessibility_custom_action_3 = 2131296302; // accessibility_custom_action_3 = 2131296302
    public static final int accessibility_custom_action_30 = 2131296303; // accessibility_custom_action_30 = 2131296303
    public static final int accessibility_custom_action_31 = 2131296304; // accessibility_custom_action_31 = 2131296304
    /**
     * For n from 4 to 9 the value is 2131296301 + n, ending with _9 = 2131296310, the last of the
     * 32. A loop over 0..31 needs a table built from these fields rather than adding n to _0.
     */
    public static final int accessibility_custom_action_4 = 2131296305; // accessibility_custom_action_4 = 2131296305
    public static final int accessibility_custom_action_5 = 2131296306; // accessibility_custom_action_5 = 2131296306
    public static final int accessibility_custom_action_6 = 2131296307; // accessibility_custom_action_6 = 2131296307
    public static final int accessibility_custom_action_7 = 2131296308; // accessibility_custom_action_7 = 2131296308
    public static final int accessibility_custom_action_8 = 2131296309; // accessibility_custom_action_8 = 2131296309
    public static final int accessibility_custom_action_9 = 2131296310; // accessibility_custom_action_9 = 2131296310
    /**
     * action0 (2131296311) sorts before action_bar (2131296312) because '0' (48) precedes '_'
     * (95). The action-prefixed run then continues without a break through actions at 2131296329,
     * 19 fields on 19 consecutive integers.
     */
    public static final int action0 = 2131296311; // action0 = 2131296311
    public static final int action_bar = 2131296312; // action_bar = 2131296312
    public static final int action_bar_activity_content = 2131296313; // action_bar_activity_content = 2131296313
    public static final int action_bar_container = 2131296314; // action_bar_container = 2131296314
    public static final int action_bar_root = 2131296315; // action_bar_root = 2131296315
    public static final int action_bar_spinner = 2131296316; // action_bar_spinner = 2131296316
    public static final int action_bar_subtitle = 2131296317; // action_bar_subtitle = 2131296317
    public static final int action_bar_title = 2131296318; // action_bar_title = 2131296318
    public static final int action_container = 2131296319; // action_container = 2131296319
    public static final int action_context_bar = 2131296320; // action_context_bar = 2131296320
    public static final int action_divider = 2131296321; // action_divider = 2131296321
    public static final int action_image = 2131296322; // action_image = 2131296322
    public static final int action_menu_divider = 2131296323; // action_menu_divider = 2131296323
    public static final int action_menu_presenter = 2131296324; // action_menu_presenter = 2131296324
    public static final int action_mode_bar = 2131296325; // action_mode_bar = 2131296325
    public static final int action_mode_bar_stub = 2131296326; // action_mode_bar_stub = 2131296326
    public static final int action_mode_close_button = 2131296327; // action_mode_close_button = 2131296327
    public static final int action_text = 2131296328; // action_text = 2131296328
    public static final int actions = 2131296329; // actions = 2131296329
    /**
     * activity_chooser_view_content is 5 above actions (2131296329 to 2131296334), so four
     * integers between them belong to no field. activity_main follows at +1.
     */
    public static final int activity_chooser_view_content = 2131296334; // activity_chooser_view_content = 2131296334
    public static final int activity_main = 2131296335; // activity_main = 2131296335
    /**
     * add (2131296341) is 6 above activity_main, and the next field, alertTitle, is 31 higher at
     * 2131296372. Numeric nearness says nothing about which names are related.
     */
    public static final int add = 2131296341; // add = 2131296341
    public static final int alertTitle = 2131296372; // alertTitle = 2131296372
    public static final int ali_auth_mobile_tv = 2131296373; // ali_auth_mobile_tv = 2131296373
    public static final int ali_auth_nqrview = 2131296374; // ali_auth_nqrview = 2131296374
    public static final int ali_auth_nqrview_error_main = 2131296375; // ali_auth_nqrview_error_main = 2131296375
    public static final int ali_auth_nqrview_error_refresh = 2131296376; // ali_auth_nqrview_error_refresh = 2131296376
    public static final int ali_auth_nqrview_error_sub = 2131296377; // ali_auth_nqrview_error_sub = 2131296377
    public static final int ali_auth_nqrview_lay_error_pic = 2131296378; // ali_auth_nqrview_lay_error_pic = 2131296378
    public static final int ali_auth_nqrview_lay_errortips = 2131296379; // ali_auth_nqrview_lay_errortips = 2131296379
    public static final int ali_auth_nqrview_lay_qr = 2131296380; // ali_auth_nqrview_lay_qr = 2131296380
    public static final int ali_auth_nqrview_lay_scaned_pic = 2131296381; // ali_auth_nqrview_lay_scaned_pic = 2131296381
    public static final int ali_auth_nqrview_lay_scanedtips = 2131296382; // ali_auth_nqrview_lay_scanedtips = 2131296382
    public static final int ali_auth_nqrview_lay_successedtips = 2131296383; // ali_auth_nqrview_lay_successedtips = 2131296383
    public static final int ali_auth_nqrview_qr_image = 2131296384; // ali_auth_nqrview_qr_image = 2131296384
    public static final int ali_auth_nqrview_scaned_main = 2131296385; // ali_auth_nqrview_scaned_main = 2131296385
    public static final int ali_auth_nqrview_scaned_sub = 2131296386; // ali_auth_nqrview_scaned_sub = 2131296386
    public static final int ali_auth_qrview = 2131296387; // ali_auth_qrview = 2131296387
    public static final int ali_auth_send_smscode_btn = 2131296388; // ali_auth_send_smscode_btn = 2131296388
    public static final int ali_auth_sms_code_view = 2131296389; // ali_auth_sms_code_view = 2131296389
    public static final int ali_auth_verify_rl = 2131296390; // ali_auth_verify_rl = 2131296390
    public static final int ali_auth_webview = 2131296391; // ali_auth_webview = 2131296391
    public static final int aligned = 2131296392; // aligned = 2131296392
    public static final int all = 2131296393; // all = 2131296393
    public static final int allowBtn = 2131296404; // allowBtn = 2131296404
    public static final int always = 2131296407; // always = 2131296407
    /**
     * animateToEnd and animateToStart differ by 1, with End first.
     * autoCompleteToEnd/autoCompleteToStart and jumpToEnd/jumpToStart below have the same shape:
     * in each of these shown pairs the Start value is the End value plus 1, since 'E' sorts before
     * 'S'.
     */
    public static final int animateToEnd = 2131296409; // animateToEnd = 2131296409
    public static final int animateToStart = 2131296410; // animateToStart = 2131296410
    /**
     * antiAttack_webview and anti_attack_webview are two separate identifiers, 2131296413 and
     * 2131296414, so a view marked with one is not found by the other. The camelCase name comes
     * first because 'A' (65) precedes '_' (95).
     */
    public static final int antiAttack_webview = 2131296413; // antiAttack_webview = 2131296413
    public static final int anti_attack_webview = 2131296414; // anti_attack_webview = 2131296414
    public static final int arrowImg = 2131296418; // arrowImg = 2131296418
    public static final int asConfigured = 2131296419; // asConfigured = 2131296419
    public static final int association_or_maybe_ask = 2131296420; // association_or_maybe_ask = 2131296420
    public static final int association_or_maybe_ask_text = 2131296421; // association_or_maybe_ask_text = 2131296421
    public static final int async = 2131296422; // async = 2131296422
    public static final int auto = 2131296425; // auto = 2131296425
    public static final int autoComplete = 2131296426; // autoComplete = 2131296426
    public static final int autoCompleteToEnd = 2131296427; // autoCompleteToEnd = 2131296427
    public static final int autoCompleteToStart = 2131296428; // autoCompleteToStart = 2131296428
    public static final int backImg = 2131296438; // backImg = 2131296438
    public static final int banner_view = 2131296455; // banner_view = 2131296455
    /**
     * banner_viewpager is 4 above banner_view even though the two names share a prefix. No field
     * here holds 2131296456 to 2131296458.
     */
    public static final int banner_viewpager = 2131296459; // banner_viewpager = 2131296459
    public static final int base_title_bar = 2131296462; // base_title_bar = 2131296462
    public static final int baseline = 2131296463; // baseline = 2131296463
    public static final int beginning = 2131296465; // beginning = 2131296465
    public static final int bitmap = 2131296472; // bitmap = 2131296472
    public static final int blocking = 2131296474; // blocking = 2131296474
    public static final int both = 2131296476; // both = 2131296476
    public static final int bottom = 2131296477; // bottom = 2131296477
    public static final int bottom_function_layout = 2131296483; // bottom_function_layout = 2131296483
    public static final int bottom_lin = 2131296484; // bottom_lin = 2131296484
    public static final int bottom_line = 2131296485; // bottom_line = 2131296485
    public static final int bounce = 2131296489; // bounce = 2131296489
    public static final int btm_muying_return_top = 2131296533; // btm_muying_return_top = 2131296533
    public static final int btnReload = 2131296536; // btnReload = 2131296536
    public static final int btn_back = 2131296548; // btn_back = 2131296548
    public static final int btn_back_line = 2131296549; // btn_back_line = 2131296549
    public static final int btn_close_now = 2131296559; // btn_close_now = 2131296559
    public static final int btn_commit = 2131296560; // btn_commit = 2131296560
    public static final int btn_contiueask_or_writemessage = 2131296563; // btn_contiueask_or_writemessage = 2131296563
    public static final int btn_im_association_fold = 2131296568; // btn_im_association_fold = 2131296568
    public static final int btn_im_association_more = 2131296569; // btn_im_association_more = 2131296569
    public static final int btn_im_chat_smart_dialog_dismiss = 2131296570; // btn_im_chat_smart_dialog_dismiss = 2131296570
    public static final int btn_im_chat_smart_dialog_go = 2131296571; // btn_im_chat_smart_dialog_go = 2131296571
    public static final int btn_im_customer_service_msg_commit = 2131296572; // btn_im_customer_service_msg_commit = 2131296572
    public static final int btn_im_function_suggestion_submit = 2131296573; // btn_im_function_suggestion_submit = 2131296573
    public static final int btn_n = 2131296577; // btn_n = 2131296577
    public static final int btn_open_now = 2131296580; // btn_open_now = 2131296580
    public static final int btn_p = 2131296582; // btn_p = 2131296582
    public static final int btn_writemessage_or_waitqueue = 2131296600; // btn_writemessage_or_waitqueue = 2131296600
    public static final int buttonLayout = 2131296604; // buttonLayout = 2131296604
    public static final int buttonPanel = 2131296605; // buttonPanel = 2131296605
    public static final int bvp_layout_indicator = 2131296617; // bvp_layout_indicator = 2131296617
    /**
     * cancelBtn (2131296624), cancel_btn (2131296627) and cancel_button (2131296628) are three
     * distinct values for near-identical names, so code comparing against one never matches the
     * others. 2131296625 belongs to no field, and cancel_action at 2131296626 sits between them.
     */
    public static final int cancelBtn = 2131296624; // cancelBtn = 2131296624
    public static final int cancel_action = 2131296626; // cancel_action = 2131296626
    public static final int cancel_btn = 2131296627; // cancel_btn = 2131296627
    public static final int cancel_button = 2131296628; // cancel_button = 2131296628
    public static final int category_btn = 2131296646; // category_btn = 2131296646
    /**
     * cb_check_box, check_box and checkbox carry 2131296679, 2131296701 and 2131296707, three
     * distinct values. Code comparing against one of them will not match the other two.
     */
    public static final int cb_check_box = 2131296679; // cb_check_box = 2131296679
    public static final int center = 2131296689; // center = 2131296689
    public static final int centerCrop = 2131296690; // centerCrop = 2131296690
    public static final int centerInside = 2131296691; // centerInside = 2131296691
    public static final int centet_vertical = 2131296697; // centet_vertical = 2131296697
    public static final int chain = 2131296698; // chain = 2131296698
    public static final int check_box = 2131296701; // check_box = 2131296701
    public static final int check_box_layout = 2131296702; // check_box_layout = 2131296702
    public static final int check_no_notice = 2131296706; // check_no_notice = 2131296706
    public static final int checkbox = 2131296707; // checkbox = 2131296707
    /**
     * checked and unchecked are not related by value. unchecked is 4227 higher (2131300936 −
     * 2131296709), so no arithmetic turns one into the other.
     */
    public static final int checked = 2131296709; // checked = 2131296709
    public static final int checkmark = 2131296710; // checkmark = 2131296710
    /**
     * chip and chip1 to chip3 run without a break from 2131296728 to 2131296731, so chipN =
     * 2131296728 + N for N from 1 to 3. N = 0 gives chip itself rather than a missing chip0.
     */
    public static final int chip = 2131296728; // chip = 2131296728
    public static final int chip1 = 2131296729; // chip1 = 2131296729
    public static final int chip2 = 2131296730; // chip2 = 2131296730
    public static final int chip3 = 2131296731; // chip3 = 2131296731
    public static final int chip_group = 2131296732; // chip_group = 2131296732
    public static final int chronometer = 2131296735; // chronometer = 2131296735
    public static final int circle = 2131296736; // circle = 2131296736
    public static final int clear_text = 2131296751; // clear_text = 2131296751
    public static final int clickIn = 2131296752; // clickIn = 2131296752
    public static final int clickOut = 2131296753; // clickOut = 2131296753
    public static final int close = 2131296757; // close = 2131296757
    public static final int closeImg = 2131296758; // closeImg = 2131296758
    public static final int collapseActionView = 2131296761; // collapseActionView = 2131296761
    public static final int color = 2131296765; // color = 2131296765
    public static final int com_alibc_auth_progressbar = 2131296766; // com_alibc_auth_progressbar = 2131296766
    public static final int com_taobao_nb_sdk_web_view_title_bar = 2131296767; // com_taobao_nb_sdk_web_view_title_bar = 2131296767
    public static final int com_taobao_nb_sdk_web_view_title_bar_back_button = 2131296768; // com_taobao_nb_sdk_web_view_title_bar_back_button = 2131296768
    public static final int com_taobao_nb_sdk_web_view_title_bar_close_button = 2131296769; // com_taobao_nb_sdk_web_view_title_bar_close_button = 2131296769
    public static final int com_taobao_nb_sdk_web_view_title_bar_title = 2131296770; // com_taobao_nb_sdk_web_view_title_bar_title = 2131296770
    public static final int com_taobao_nb_sdk_webview_click = 2131296771; // com_taobao_nb_sdk_webview_click = 2131296771
    public static final int com_taobao_tae_sdk_web_view_title_bar = 2131296772; // com_taobao_tae_sdk_web_view_title_bar = 2131296772
    public static final int commit = 2131296776; // commit = 2131296776
    /**
     * confirm_btn and confirm_button differ by 1 (2131296782, 2131296783) and are not
     * interchangeable.
     */
    public static final int confirm_btn = 2131296782; // confirm_btn = 2131296782
    public static final int confirm_button = 2131296783; // confirm_button = 2131296783
    public static final int container = 2131296788; // container = 2131296788
    public static final int containterll = 2131296796; // containterll = 2131296796
    public static final int content = 2131296797; // content = 2131296797
    public static final int contentPanel = 2131296798; // contentPanel = 2131296798
    /**
     * contentView (2131296799) and content_view (2131296805) are 6 apart, and content (2131296797)
     * differs from both. The three names do not alias each other.
     */
    public static final int contentView = 2131296799; // contentView = 2131296799
    public static final int content_view = 2131296805; // content_view = 2131296805
    public static final int coonectionok = 2131296806; // coonectionok = 2131296806
    public static final int coordinator = 2131296807; // coordinator = 2131296807
    public static final int cornerImg = 2131296808; // cornerImg = 2131296808
    public static final int cos = 2131296811; // cos = 2131296811
    public static final int count_down_view = 2131296813; // count_down_view = 2131296813
    /**
     * The count_down_view_ suffixes follow string order, not the numbers in them: t16_left
     * (2131296814) and t16_right precede t2 (2131296816) because '1' sorts before '2'. The run
     * then continues through t3 and ends with t5_left at 2131296819, so the suffix numbers give no
     * offset from count_down_view.
     */
    public static final int count_down_view_t16_left = 2131296814; // count_down_view_t16_left = 2131296814
    public static final int count_down_view_t16_right = 2131296815; // count_down_view_t16_right = 2131296815
    public static final int count_down_view_t2 = 2131296816; // count_down_view_t2 = 2131296816
    public static final int count_down_view_t3_left = 2131296817; // count_down_view_t3_left = 2131296817
    public static final int count_down_view_t3_right = 2131296818; // count_down_view_t3_right = 2131296818
    public static final int count_down_view_t5_left = 2131296819; // count_down_view_t5_left = 2131296819
    /**
     * countdown is a separate constant 8 above count_down_view (2131296821 − 2131296813). The name
     * without underscores is not part of the series above.
     */
    public static final int countdown = 2131296821; // countdown = 2131296821
    public static final int cover = 2131296831; // cover = 2131296831
    public static final int cs_online_or_buzy_text = 2131296837; // cs_online_or_buzy_text = 2131296837
    public static final int custom = 2131296843; // custom = 2131296843
    public static final int customPanel = 2131296844; // customPanel = 2131296844
    public static final int cut = 2131296852; // cut = 2131296852
    public static final int dash = 2131296853; // dash = 2131296853
    public static final int date_picker_actions = 2131296855; // date_picker_actions = 2131296855
    public static final int deal_img = 2131296872; // deal_img = 2131296872
    public static final int deal_price = 2131296877; // deal_price = 2131296877
    public static final int deal_title = 2131296881; // deal_title = 2131296881
    public static final int decelerate = 2131296890; // decelerate = 2131296890
    public static final int decelerateAndComplete = 2131296891; // decelerateAndComplete = 2131296891
    public static final int decor_content_parent = 2131296895; // decor_content_parent = 2131296895
    public static final int default_activity_button = 2131296899; // default_activity_button = 2131296899
    public static final int deltaRelative = 2131296926; // deltaRelative = 2131296926
    /**
     * The five design_ names occupy 2131296929 to 2131296933 without a break, in string order.
     */
    public static final int design_bottom_sheet = 2131296929; // design_bottom_sheet = 2131296929
    public static final int design_menu_item_action_area = 2131296930; // design_menu_item_action_area = 2131296930
    public static final int design_menu_item_action_area_stub = 2131296931; // design_menu_item_action_area_stub = 2131296931
    public static final int design_menu_item_text = 2131296932; // design_menu_item_text = 2131296932
    public static final int design_navigation_view = 2131296933; // design_navigation_view = 2131296933
    /**
     * detail_popu_item_img starts 198 above design_navigation_view (2131297131 − 2131296933). The
     * six detail_popu_ fields then run without a break to 2131297136.
     */
    public static final int detail_popu_item_img = 2131297131; // detail_popu_item_img = 2131297131
    public static final int detail_popu_item_layout = 2131297132; // detail_popu_item_layout = 2131297132
    public static final int detail_popu_item_point = 2131297133; // detail_popu_item_point = 2131297133
    public static final int detail_popu_item_text = 2131297134; // detail_popu_item_text = 2131297134
    public static final int detail_popu_tag_container_con = 2131297135; // detail_popu_tag_container_con = 2131297135
    public static final int detail_popu_tag_container_head = 2131297136; // detail_popu_tag_container_head = 2131297136
    /**
     * The dialog_ fields are not contiguous: cancel_btn 2131297269 and confirm_btn 2131297270 are
     * adjacent, but message is at 2131297275 and upgrade_title at 2131297280.
     */
    public static final int dialog_cancel_btn = 2131297269; // dialog_cancel_btn = 2131297269
    public static final int dialog_confirm_btn = 2131297270; // dialog_confirm_btn = 2131297270
    public static final int dialog_message = 2131297275; // dialog_message = 2131297275
    public static final int dialog_upgrade_title = 2131297280; // dialog_upgrade_title = 2131297280
    public static final int disableHome = 2131297285; // disableHome = 2131297285
    public static final int dotted_line_need_or_not = 2131297297; // dotted_line_need_or_not = 2131297297
    public static final int down_img = 2131297299; // down_img = 2131297299
    public static final int down_pb = 2131297300; // down_pb = 2131297300
    public static final int down_tv = 2131297301; // down_tv = 2131297301
    /**
     * dragDown, dragLeft, dragRight and dragUp hold 2131297303 to 2131297306 in alphabetical
     * order, not in any direction order. For example, dragUp − dragDown = 3, which only reflects
     * their spelling.
     */
    public static final int dragDown = 2131297303; // dragDown = 2131297303
    public static final int dragLeft = 2131297304; // dragLeft = 2131297304
    public static final int dragRight = 2131297305; // dragRight = 2131297305
    public static final int dragUp = 2131297306; // dragUp = 2131297306
    public static final int drop = 2131297307; // drop = 2131297307
    public static final int dropdown_menu = 2131297308; // dropdown_menu = 2131297308
    public static final int easeIn = 2131297311; // easeIn = 2131297311
    public static final int easeInOut = 2131297312; // easeInOut = 2131297312
    public static final int easeOut = 2131297313; // easeOut = 2131297313
    public static final int edit_lin = 2131297320; // edit_lin = 2131297320
    public static final int edit_query = 2131297328; // edit_query = 2131297328
    public static final int edit_t = 2131297329; // edit_t = 2131297329
    /**
     * The four edt_im_ fields run without a break from 2131297333 to 2131297336, with contact
     * names sorting before content names.
     */
    public static final int edt_im_customer_service_msg_contact = 2131297333; // edt_im_customer_service_msg_contact = 2131297333
    public static final int edt_im_customer_service_msg_content = 2131297334; // edt_im_customer_service_msg_content = 2131297334
    public static final int edt_im_function_suggestion_contect = 2131297335; // edt_im_function_suggestion_contect = 2131297335
    public static final int edt_im_function_suggestion_content = 2131297336; // edt_im_function_suggestion_content = 2131297336
    public static final int emoji_viewpager = 2131297340; // emoji_viewpager = 2131297340
    public static final int emoji_viewpager_indicator = 2131297341; // emoji_viewpager_indicator = 2131297341
    public static final int end = 2131297347; // end = 2131297347
    public static final int end_padder = 2131297352; // end_padder = 2131297352
    public static final int err_text = 2131297359; // err_text = 2131297359
    public static final int etScheme = 2131297361; // etScheme = 2131297361
    public static final int et_appraise = 2131297364; // et_appraise = 2131297364
    public static final int et_first = 2131297367; // et_first = 2131297367
    public static final int expand_activities_button = 2131297380; // expand_activities_button = 2131297380
    public static final int expanded_menu = 2131297381; // expanded_menu = 2131297381
    public static final int fade = 2131297385; // fade = 2131297385
    public static final int fill = 2131297395; // fill = 2131297395
    public static final int filled = 2131297398; // filled = 2131297398
    /**
     * fire_1 to fire_5 hold 2131297399 to 2131297403, so fire_n = 2131297398 + n for n from 1 to 5
     * only. n = 0 yields the value of filled, and n = 6 yields 2131297404, which no field here
     * holds.
     */
    public static final int fire_1 = 2131297399; // fire_1 = 2131297399
    public static final int fire_2 = 2131297400; // fire_2 = 2131297400
    public static final int fire_3 = 2131297401; // fire_3 = 2131297401
    public static final int fire_4 = 2131297402; // fire_4 = 2131297402
    public static final int fire_5 = 2131297403; // fire_5 = 2131297403
    /**
     * The fit names are adjacent from fitBottomStart (2131297405) to fitStart (2131297408), but
     * fitXY is 2131297410 and fixed is 2131297412. 2131297409 and 2131297411 belong to no field
     * here.
     */
    public static final int fitBottomStart = 2131297405; // fitBottomStart = 2131297405
    public static final int fitCenter = 2131297406; // fitCenter = 2131297406
    public static final int fitEnd = 2131297407; // fitEnd = 2131297407
    public static final int fitStart = 2131297408; // fitStart = 2131297408
    public static final int fitXY = 2131297410; // fitXY = 2131297410
    public static final int fixed = 2131297412; // fixed = 2131297412
    public static final int flip = 2131297427; // flip = 2131297427
    public static final int floating = 2131297433; // floating = 2131297433
    public static final int focusCrop = 2131297436; // focusCrop = 2131297436
    public static final int footer = 2131297437; // footer = 2131297437
    public static final int forever = 2131297442; // forever = 2131297442
    public static final int fry_chat_item_receive_file = 2131297448; // fry_chat_item_receive_file = 2131297448
    public static final int fry_chat_item_send_file = 2131297449; // fry_chat_item_send_file = 2131297449
    public static final int ghost_view = 2131297472; // ghost_view = 2131297472
    public static final int ghost_view_holder = 2131297473; // ghost_view_holder = 2131297473
    public static final int gif = 2131297474; // gif = 2131297474
    /**
     * gird (2131297475) and grid (2131297492) are different constants 17 apart. Putting one where
     * the other is meant still compiles, but the two compare unequal.
     */
    public static final int gird = 2131297475; // gird = 2131297475
    public static final int giv_bg = 2131297476; // giv_bg = 2131297476
    public static final int glide_custom_view_target_tag = 2131297477; // glide_custom_view_target_tag = 2131297477
    public static final int global_loading_container = 2131297478; // global_loading_container = 2131297478
    public static final int global_loading_view = 2131297479; // global_loading_view = 2131297479
    public static final int gone = 2131297482; // gone = 2131297482
    public static final int grid = 2131297492; // grid = 2131297492
    public static final int grid_price_performance_title = 2131297497; // grid_price_performance_title = 2131297497
    public static final int group_divider = 2131297500; // group_divider = 2131297500
    public static final int gtweb_container = 2131297505; // gtweb_container = 2131297505
    public static final int header_normal = 2131297525; // header_normal = 2131297525
    public static final int home = 2131297536; // home = 2131297536
    public static final int homeAsUp = 2131297537; // homeAsUp = 2131297537
    public static final int honorRequest = 2131297541; // honorRequest = 2131297541
    public static final int horizontal = 2131297542; // horizontal = 2131297542
    public static final int hot_problem_icon = 2131297546; // hot_problem_icon = 2131297546
    public static final int ib_close = 2131297552; // ib_close = 2131297552
    public static final int icon = 2131297555; // icon = 2131297555
    public static final int icon_container = 2131297557; // icon_container = 2131297557
    public static final int icon_group = 2131297561; // icon_group = 2131297561
    public static final int id_add_cart = 2131297571; // id_add_cart = 2131297571
    public static final int id_ask_other = 2131297572; // id_ask_other = 2131297572
    public static final int id_bottom_layout = 2131297574; // id_bottom_layout = 2131297574
    public static final int id_buy = 2131297575; // id_buy = 2131297575
    public static final int id_close = 2131297577; // id_close = 2131297577
    public static final int id_contact_server = 2131297578; // id_contact_server = 2131297578
    public static final int id_devider = 2131297579; // id_devider = 2131297579
    public static final int id_devider_horizontal = 2131297580; // id_devider_horizontal = 2131297580
    public static final int id_evaluate_layout = 2131297583; // id_evaluate_layout = 2131297583
    public static final int id_evaluate_no = 2131297584; // id_evaluate_no = 2131297584
    public static final int id_evaluate_result = 2131297585; // id_evaluate_result = 2131297585
    public static final int id_evaluate_rl = 2131297586; // id_evaluate_rl = 2131297586
    public static final int id_evaluate_text = 2131297587; // id_evaluate_text = 2131297587
    public static final int id_evaluate_yes = 2131297588; // id_evaluate_yes = 2131297588
    public static final int id_fl_portrait = 2131297590; // id_fl_portrait = 2131297590
    public static final int id_image_pager = 2131297595; // id_image_pager = 2131297595
    public static final int id_image_pager_rl = 2131297596; // id_image_pager_rl = 2131297596
    public static final int id_image_portrait = 2131297597; // id_image_portrait = 2131297597
    public static final int id_keyboard = 2131297599; // id_keyboard = 2131297599
    public static final int id_label = 2131297600; // id_label = 2131297600
    public static final int id_loading_view = 2131297603; // id_loading_view = 2131297603
    public static final int id_main_layout = 2131297604; // id_main_layout = 2131297604
    public static final int id_message_time = 2131297606; // id_message_time = 2131297606
    public static final int id_modify_portrait = 2131297621; // id_modify_portrait = 2131297621
    /**
     * id_num, id_num_add, id_num_layout and id_num_minus run from 2131297622 to 2131297625 in
     * string order. That places add and minus two apart, with id_num_layout between them.
     */
    public static final int id_num = 2131297622; // id_num = 2131297622
    public static final int id_num_add = 2131297623; // id_num_add = 2131297623
    public static final int id_num_layout = 2131297624; // id_num_layout = 2131297624
    public static final int id_num_minus = 2131297625; // id_num_minus = 2131297625
    public static final int id_ok = 2131297626; // id_ok = 2131297626
    public static final int id_price = 2131297628; // id_price = 2131297628
    public static final int id_product_image = 2131297629; // id_product_image = 2131297629
    public static final int id_product_layout = 2131297630; // id_product_layout = 2131297630
    public static final int id_properties = 2131297631; // id_properties = 2131297631
    public static final int id_ptr_loading_image = 2131297632; // id_ptr_loading_image = 2131297632
    public static final int id_ptr_pull_image = 2131297633; // id_ptr_pull_image = 2131297633
    public static final int id_root_layout = 2131297635; // id_root_layout = 2131297635
    public static final int id_scroll_header = 2131297636; // id_scroll_header = 2131297636
    public static final int id_scroll_layout = 2131297637; // id_scroll_layout = 2131297637
    public static final int id_scroll_view = 2131297638; // id_scroll_view = 2131297638
    public static final int id_selected = 2131297641; // id_selected = 2131297641
    public static final int id_service_icon = 2131297642; // id_service_icon = 2131297642
    public static final int id_service_tabs = 2131297643; // id_service_tabs = 2131297643
    public static final int id_stock = 2131297644; // id_stock = 2131297644
    public static final int id_t14_layout = 2131297647; // id_t14_layout = 2131297647
    public static final int id_tab_keyboard = 2131297648; // id_tab_keyboard = 2131297648
    public static final int id_tab_name = 2131297649; // id_tab_name = 2131297649
    public static final int id_tab_self = 2131297650; // id_tab_self = 2131297650
    public static final int id_title_layout = 2131297652; // id_title_layout = 2131297652
    public static final int id_to_seller = 2131297655; // id_to_seller = 2131297655
    public static final int id_to_service = 2131297656; // id_to_service = 2131297656
    public static final int id_top_layout = 2131297657; // id_top_layout = 2131297657
    public static final int id_txt_portrait = 2131297660; // id_txt_portrait = 2131297660
    public static final int id_web_layout = 2131297661; // id_web_layout = 2131297661
    public static final int id_web_message = 2131297662; // id_web_message = 2131297662
    public static final int idc_ad_indicator = 2131297663; // idc_ad_indicator = 2131297663
    public static final int ifRoom = 2131297671; // ifRoom = 2131297671
    public static final int ignore = 2131297672; // ignore = 2131297672
    public static final int ignoreRequest = 2131297673; // ignoreRequest = 2131297673
    public static final int im_deal = 2131297674; // im_deal = 2131297674
    public static final int im_evaluation = 2131297675; // im_evaluation = 2131297675
    public static final int im_evaluation_lin = 2131297676; // im_evaluation_lin = 2131297676
    public static final int im_re_send = 2131297677; // im_re_send = 2131297677
    public static final int im_re_send_cal = 2131297678; // im_re_send_cal = 2131297678
    public static final int im_send_image_cam = 2131297679; // im_send_image_cam = 2131297679
    public static final int im_send_image_loc = 2131297680; // im_send_image_loc = 2131297680
    public static final int im_waiting_gif = 2131297681; // im_waiting_gif = 2131297681
    public static final int image = 2131297682; // image = 2131297682
    public static final int image_grid = 2131297694; // image_grid = 2131297694
    public static final int image_my_order = 2131297699; // image_my_order = 2131297699
    /**
     * image_native_template_t1_item1 to item5 hold 2131297700 to 2131297704, so item n =
     * 2131297699 + n for n from 1 to 5. n = 0 yields image_my_order's value, not a template item.
     */
    public static final int image_native_template_t1_item1 = 2131297700; // image_native_template_t1_item1 = 2131297700
    public static final int image_native_template_t1_item2 = 2131297701; // image_native_template_t1_item2 = 2131297701
    public static final int image_native_template_t1_item3 = 2131297702; // image_native_template_t1_item3 = 2131297702
    public static final int image_native_template_t1_item4 = 2131297703; // image_native_template_t1_item4 = 2131297703
    public static final int image_native_template_t1_item5 = 2131297704; // image_native_template_t1_item5 = 2131297704
    public static final int image_share_dialog_close = 2131297705; // image_share_dialog_close = 2131297705
    /**
     * img_1 to img_5 hold 2131297715 to 2131297719, so img_n = 2131297714 + n for n from 1 to 5.
     * 2131297714 itself belongs to no field.
     */
    public static final int img_1 = 2131297715; // img_1 = 2131297715
    public static final int img_2 = 2131297716; // img_2 = 2131297716
    public static final int img_3 = 2131297717; // img_3 = 2131297717
    public static final int img_4 = 2131297718; // img_4 = 2131297718
    public static final int img_5 = 2131297719; // img_5 = 2131297719
    public static final int img_back = 2131297724; // img_back = 2131297724
    /**
     * The four img_chat_item_ fields interleave by string order: receive_file, receive_mask,
     * send_file and send_mask hold 2131297737 to 2131297740. The mask for a given side is the file
     * value + 1.
     */
    public static final int img_chat_item_receive_file = 2131297737; // img_chat_item_receive_file = 2131297737
    public static final int img_chat_item_receive_mask = 2131297738; // img_chat_item_receive_mask = 2131297738
    public static final int img_chat_item_send_file = 2131297739; // img_chat_item_send_file = 2131297739
    public static final int img_chat_item_send_mask = 2131297740; // img_chat_item_send_mask = 2131297740
    public static final int img_click = 2131297741; // img_click = 2131297741
    public static final int img_collection = 2131297745; // img_collection = 2131297745
    public static final int img_deal_oos = 2131297748; // img_deal_oos = 2131297748
    public static final int img_main_bg = 2131297770; // img_main_bg = 2131297770
    public static final int img_message_photo_scan = 2131297771; // img_message_photo_scan = 2131297771
    public static final int img_native_template_t6_item = 2131297777; // img_native_template_t6_item = 2131297777
    public static final int img_native_template_t6_item_type2 = 2131297778; // img_native_template_t6_item_type2 = 2131297778
    public static final int img_portrait = 2131297782; // img_portrait = 2131297782
    public static final int img_right = 2131297785; // img_right = 2131297785
    public static final int img_slogan = 2131297802; // img_slogan = 2131297802
    public static final int img_start_ad = 2131297805; // img_start_ad = 2131297805
    public static final int img_stats_cancel = 2131297807; // img_stats_cancel = 2131297807
    public static final int img_t7 = 2131297808; // img_t7 = 2131297808
    public static final int img_user = 2131297813; // img_user = 2131297813
    public static final int img_user_message_center_back = 2131297814; // img_user_message_center_back = 2131297814
    public static final int indicator = 2131297822; // indicator = 2131297822
    public static final int info = 2131297824; // info = 2131297824
    public static final int invisible = 2131297839; // invisible = 2131297839
    public static final int italic = 2131297843; // italic = 2131297843
    public static final int item_bottom_line = 2131297846; // item_bottom_line = 2131297846
    public static final int item_icon = 2131297852; // item_icon = 2131297852
    public static final int item_iv_face = 2131297856; // item_iv_face = 2131297856
    public static final int item_label = 2131297857; // item_label = 2131297857
    public static final int item_label_red_point = 2131297858; // item_label_red_point = 2131297858
    /**
     * Each tab k from 1 to 3 takes three adjacent values in the order color_text, layout, text.
     * item_tab_k_color_text = 2131297863 + 3(k − 1), so tab 2 starts at 2131297866, its layout is
     * 2131297867 and its text is 2131297868. item_tab_service follows tab 3 at 2131297872.
     */
    public static final int item_tab_1_color_text = 2131297863; // item_tab_1_color_text = 2131297863
    public static final int item_tab_1_layout = 2131297864; // item_tab_1_layout = 2131297864
    public static final int item_tab_1_text = 2131297865; // item_tab_1_text = 2131297865
    public static final int item_tab_2_color_text = 2131297866; // item_tab_2_color_text = 2131297866
    public static final int item_tab_2_layout = 2131297867; // item_tab_2_layout = 2131297867
    public static final int item_tab_2_text = 2131297868; // item_tab_2_text = 2131297868
    public static final int item_tab_3_color_text = 2131297869; // item_tab_3_color_text = 2131297869
    public static final int item_tab_3_layout = 2131297870; // item_tab_3_layout = 2131297870
    public static final int item_tab_3_text = 2131297871; // item_tab_3_text = 2131297871
    public static final int item_tab_service = 2131297872; // item_tab_service = 2131297872
    public static final int item_text = 2131297873; // item_text = 2131297873
    public static final int item_touch_helper_previous_elevation = 2131297876; // item_touch_helper_previous_elevation = 2131297876
    public static final int iv_baby_remove = 2131297884; // iv_baby_remove = 2131297884
    public static final int iv_banner = 2131297888; // iv_banner = 2131297888
    public static final int iv_category_up_down = 2131297902; // iv_category_up_down = 2131297902
    public static final int iv_first = 2131297947; // iv_first = 2131297947
    public static final int iv_hide = 2131297967; // iv_hide = 2131297967
    public static final int iv_image = 2131297981; // iv_image = 2131297981
    public static final int iv_img = 2131297982; // iv_img = 2131297982
    public static final int iv_loading = 2131298012; // iv_loading = 2131298012
    /**
     * iv_off (2131298031) and iv_on (2131298032) are adjacent, with off first by spelling, and
     * iv_online follows at 2131298033.
     */
    public static final int iv_off = 2131298031; // iv_off = 2131298031
    public static final int iv_on = 2131298032; // iv_on = 2131298032
    public static final int iv_online = 2131298033; // iv_online = 2131298033
    public static final int iv_order_img = 2131298036; // iv_order_img = 2131298036
    public static final int iv_pager = 2131298038; // iv_pager = 2131298038
    public static final int iv_second = 2131298076; // iv_second = 2131298076
    public static final int iv_server_error = 2131298081; // iv_server_error = 2131298081
    public static final int iv_show = 2131298087; // iv_show = 2131298087
    public static final int iv_skip = 2131298089; // iv_skip = 2131298089
    public static final int iv_update = 2131298104; // iv_update = 2131298104
    public static final int iv_verify = 2131298127; // iv_verify = 2131298127
    public static final int jd_dialog_jump_jd_bottom = 2131298136; // jd_dialog_jump_jd_bottom = 2131298136
    public static final int jd_dialog_jump_jd_close = 2131298137; // jd_dialog_jump_jd_close = 2131298137
    public static final int jd_dialog_jump_jd_top = 2131298138; // jd_dialog_jump_jd_top = 2131298138
    public static final int jumpToEnd = 2131298149; // jumpToEnd = 2131298149
    public static final int jumpToStart = 2131298150; // jumpToStart = 2131298150
    public static final int kepler_dialog_content = 2131298151; // kepler_dialog_content = 2131298151
    public static final int kepler_dialog_message = 2131298152; // kepler_dialog_message = 2131298152
    public static final int kepler_negativeButton = 2131298153; // kepler_negativeButton = 2131298153
    public static final int kepler_positiveButton = 2131298154; // kepler_positiveButton = 2131298154
    public static final int lLayout_content = 2131298156; // lLayout_content = 2131298156
    public static final int labeled = 2131298158; // labeled = 2131298158
    public static final int largeLabel = 2131298164; // largeLabel = 2131298164
    public static final int lay_btn = 2131298173; // lay_btn = 2131298173
    public static final int lay_check_box_not_notice = 2131298174; // lay_check_box_not_notice = 2131298174
    public static final int layer = 2131298188; // layer = 2131298188
    public static final int layerTitleBar = 2131298190; // layerTitleBar = 2131298190
    public static final int layer_add = 2131298191; // layer_add = 2131298191
    public static final int layer_brand_tip_layout = 2131298192; // layer_brand_tip_layout = 2131298192
    /**
     * The longer name sharing the layer_brand_tip_layout prefix is one higher (2131298192 to
     * 2131298193), the same rule that puts every extended name after its shorter prefix in these
     * runs.
     */
    public static final int layer_brand_tip_layout_im_function_suggestion = 2131298193; // layer_brand_tip_layout_im_function_suggestion = 2131298193
    /**
     * The thirteen layer_im_ fields fill 2131298203 to 2131298215 without a break. A new name in
     * this group would shift nothing here, because each value is a literal.
     */
    public static final int layer_im_association = 2131298203; // layer_im_association = 2131298203
    public static final int layer_im_association_content = 2131298204; // layer_im_association_content = 2131298204
    public static final int layer_im_chat_smart_dialog = 2131298205; // layer_im_chat_smart_dialog = 2131298205
    public static final int layer_im_chat_smart_dialog_main = 2131298206; // layer_im_chat_smart_dialog_main = 2131298206
    public static final int layer_im_chat_smart_dialog_title = 2131298207; // layer_im_chat_smart_dialog_title = 2131298207
    public static final int layer_im_customer_service_msg = 2131298208; // layer_im_customer_service_msg = 2131298208
    public static final int layer_im_customer_service_msg_back = 2131298209; // layer_im_customer_service_msg_back = 2131298209
    public static final int layer_im_customer_service_spinner_bg = 2131298210; // layer_im_customer_service_spinner_bg = 2131298210
    public static final int layer_im_customer_service_spinner_content = 2131298211; // layer_im_customer_service_spinner_content = 2131298211
    public static final int layer_im_customer_service_spinner_content_main = 2131298212; // layer_im_customer_service_spinner_content_main = 2131298212
    public static final int layer_im_function_suggestion_title = 2131298213; // layer_im_function_suggestion_title = 2131298213
    public static final int layer_im_item_association = 2131298214; // layer_im_item_association = 2131298214
    public static final int layer_im_message_cs_switcher = 2131298215; // layer_im_message_cs_switcher = 2131298215
    /**
     * For k from 1 to 5, layer_native_template_t1_itemk = 2131298221 + 2(k − 1), and its _in
     * partner is one higher. For example, item4 is 2131298227 and item4_in is 2131298228. The hsv
     * field sits just before at 2131298220, and the t6 hsv field follows item5_in at 2131298231.
     */
    public static final int layer_native_template_t1_hsv = 2131298220; // layer_native_template_t1_hsv = 2131298220
    public static final int layer_native_template_t1_item1 = 2131298221; // layer_native_template_t1_item1 = 2131298221
    public static final int layer_native_template_t1_item1_in = 2131298222; // layer_native_template_t1_item1_in = 2131298222
    public static final int layer_native_template_t1_item2 = 2131298223; // layer_native_template_t1_item2 = 2131298223
    public static final int layer_native_template_t1_item2_in = 2131298224; // layer_native_template_t1_item2_in = 2131298224
    public static final int layer_native_template_t1_item3 = 2131298225; // layer_native_template_t1_item3 = 2131298225
    public static final int layer_native_template_t1_item3_in = 2131298226; // layer_native_template_t1_item3_in = 2131298226
    public static final int layer_native_template_t1_item4 = 2131298227; // layer_native_template_t1_item4 = 2131298227
    public static final int layer_native_template_t1_item4_in = 2131298228; // layer_native_template_t1_item4_in = 2131298228
    public static final int layer_native_template_t1_item5 = 2131298229; // layer_native_template_t1_item5 = 2131298229
    public static final int layer_native_template_t1_item5_in = 2131298230; // layer_native_template_t1_item5_in = 2131298230
    public static final int layer_native_template_t6_hsv = 2131298231; // layer_native_template_t6_hsv = 2131298231
    public static final int layer_no_data = 2131298234; // layer_no_data = 2131298234
    public static final int layer_pro_tip = 2131298239; // layer_pro_tip = 2131298239
    public static final int layer_t7_main = 2131298257; // layer_t7_main = 2131298257
    public static final int layer_webview_image_dialog = 2131298260; // layer_webview_image_dialog = 2131298260
    public static final int layout = 2131298261; // layout = 2131298261
    /**
     * layout_1 to layout_4 hold 2131298262 to 2131298265, so layout_n = 2131298261 + n. n = 0
     * gives the plain layout constant.
     */
    public static final int layout_1 = 2131298262; // layout_1 = 2131298262
    public static final int layout_2 = 2131298263; // layout_2 = 2131298263
    public static final int layout_3 = 2131298264; // layout_3 = 2131298264
    public static final int layout_4 = 2131298265; // layout_4 = 2131298265
    public static final int layout_all = 2131298266; // layout_all = 2131298266
    public static final int layout_top = 2131298317; // layout_top = 2131298317
    public static final int layout_upgrade_app = 2131298319; // layout_upgrade_app = 2131298319
    public static final int left = 2131298323; // left = 2131298323
    public static final int left_icon_layout = 2131298329; // left_icon_layout = 2131298329
    public static final int left_l = 2131298330; // left_l = 2131298330
    public static final int left_r = 2131298334; // left_r = 2131298334
    /**
     * line1 and line3 are adjacent (2131298342, 2131298343) with no line2 declared, so line3 is
     * line1 + 1, not line1 + 2.
     */
    public static final int line1 = 2131298342; // line1 = 2131298342
    public static final int line3 = 2131298343; // line3 = 2131298343
    /**
     * line_message_send_error (2131298348) and line_vertical_message_send_error (2131298350) are
     * two apart, and 2131298349 belongs to no field here.
     */
    public static final int line_message_send_error = 2131298348; // line_message_send_error = 2131298348
    public static final int line_vertical_message_send_error = 2131298350; // line_vertical_message_send_error = 2131298350
    public static final int linear = 2131298351; // linear = 2131298351
    public static final int list = 2131298357; // list = 2131298357
    public static final int listMode = 2131298358; // listMode = 2131298358
    public static final int list_folder = 2131298362; // list_folder = 2131298362
    public static final int list_folder_layout = 2131298363; // list_folder_layout = 2131298363
    public static final int list_folder_layout_mask = 2131298364; // list_folder_layout_mask = 2131298364
    public static final int list_item = 2131298369; // list_item = 2131298369
    public static final int list_price_performance_title = 2131298375; // list_price_performance_title = 2131298375
    public static final int list_question = 2131298376; // list_question = 2131298376
    public static final int list_stag_e = 2131298380; // list_stag_e = 2131298380
    public static final int ll_age_sex = 2131298401; // ll_age_sex = 2131298401
    public static final int ll_baby_add = 2131298406; // ll_baby_add = 2131298406
    public static final int ll_baby_filter_container = 2131298409; // ll_baby_filter_container = 2131298409
    public static final int ll_content = 2131298426; // ll_content = 2131298426
    public static final int ll_empty_baby = 2131298439; // ll_empty_baby = 2131298439
    public static final int ll_fire_view = 2131298444; // ll_fire_view = 2131298444
    public static final int ll_float = 2131298445; // ll_float = 2131298445
    public static final int ll_group = 2131298452; // ll_group = 2131298452
    public static final int ll_header = 2131298455; // ll_header = 2131298455
    public static final int ll_loadingView = 2131298463; // ll_loadingView = 2131298463
    public static final int ll_mix = 2131298468; // ll_mix = 2131298468
    public static final int ll_one_btn = 2131298476; // ll_one_btn = 2131298476
    public static final int ll_recommend = 2131298493; // ll_recommend = 2131298493
    public static final int ll_two_btn = 2131298512; // ll_two_btn = 2131298512
    /**
     * The load_failure fields run from 2131298560 to 2131298563 and the load_more fields from
     * 2131298564 to 2131298566. No field here holds 2131298567, before load_no_data_brand_collect
     * at 2131298568.
     */
    public static final int load_failure = 2131298560; // load_failure = 2131298560
    public static final int load_failure_img = 2131298561; // load_failure_img = 2131298561
    public static final int load_failure_txt_1 = 2131298562; // load_failure_txt_1 = 2131298562
    public static final int load_failure_txt_2 = 2131298563; // load_failure_txt_2 = 2131298563
    public static final int load_more_load_end_view = 2131298564; // load_more_load_end_view = 2131298564
    public static final int load_more_load_fail_view = 2131298565; // load_more_load_fail_view = 2131298565
    public static final int load_more_loading_view = 2131298566; // load_more_loading_view = 2131298566
    public static final int load_no_data_brand_collect = 2131298568; // load_no_data_brand_collect = 2131298568
    public static final int load_no_data_txt_1 = 2131298569; // load_no_data_txt_1 = 2131298569
    public static final int load_no_data_txt_2 = 2131298570; // load_no_data_txt_2 = 2131298570
    /**
     * load_no_date (2131298571) and loaded_no_data (2131298573) are different constants two apart,
     * with load_part_failure between them.
     */
    public static final int load_no_date = 2131298571; // load_no_date = 2131298571
    public static final int load_part_failure = 2131298572; // load_part_failure = 2131298572
    public static final int loaded_no_data = 2131298573; // loaded_no_data = 2131298573
    public static final int loading = 2131298574; // loading = 2131298574
    public static final int loading_im_function_suggestion = 2131298577; // loading_im_function_suggestion = 2131298577
    public static final int loading_progress = 2131298580; // loading_progress = 2131298580
    public static final int loading_text = 2131298581; // loading_text = 2131298581
    public static final int loading_view = 2131298583; // loading_view = 2131298583
    public static final int loading_view_search = 2131298586; // loading_view_search = 2131298586
    public static final int lr_img_deal = 2131298640; // lr_img_deal = 2131298640
    public static final int ltScheme = 2131298641; // ltScheme = 2131298641
    public static final int ly_chat_item_left_receive = 2131298664; // ly_chat_item_left_receive = 2131298664
    public static final int ly_chat_item_right_send = 2131298665; // ly_chat_item_right_send = 2131298665
    public static final int ly_im_waiting = 2131298667; // ly_im_waiting = 2131298667
    public static final int ly_message_send_error = 2131298669; // ly_message_send_error = 2131298669
    public static final int ly_no_chat_tip = 2131298674; // ly_no_chat_tip = 2131298674
    public static final int mainImg = 2131298684; // mainImg = 2131298684
    public static final int mainImg_layout = 2131298685; // mainImg_layout = 2131298685
    public static final int main_lin = 2131298691; // main_lin = 2131298691
    public static final int main_loading = 2131298692; // main_loading = 2131298692
    public static final int man = 2131298699; // man = 2131298699
    public static final int mark_native_template_t6_item = 2131298703; // mark_native_template_t6_item = 2131298703
    public static final int mask = 2131298704; // mask = 2131298704
    public static final int masked = 2131298706; // masked = 2131298706
    public static final int material_background = 2131298708; // material_background = 2131298708
    public static final int media_actions = 2131298710; // media_actions = 2131298710
    public static final int message = 2131298711; // message = 2131298711
    public static final int message_content_root = 2131298712; // message_content_root = 2131298712
    public static final int message_content_view = 2131298713; // message_content_view = 2131298713
    public static final int message_end = 2131298714; // message_end = 2131298714
    public static final int mid = 2131298717; // mid = 2131298717
    public static final int mid_left = 2131298718; // mid_left = 2131298718
    /**
     * mid_line, mid_line_2 and mid_line_3 hold 2131298720 to 2131298722. No mid_line_1 exists, and
     * mid_line_k = 2131298719 + k for k = 2 and 3, with mid_line itself in the k = 1 slot.
     */
    public static final int mid_line = 2131298720; // mid_line = 2131298720
    public static final int mid_line_2 = 2131298721; // mid_line_2 = 2131298721
    public static final int mid_line_3 = 2131298722; // mid_line_3 = 2131298722
    public static final int mid_pro = 2131298723; // mid_pro = 2131298723
    public static final int mid_right = 2131298724; // mid_right = 2131298724
    public static final int middle = 2131298725; // middle = 2131298725
    public static final int mini = 2131298730; // mini = 2131298730
    /**
     * The six month_ fields fill 2131298760 to 2131298765 without a break.
     */
    public static final int month_grid = 2131298760; // month_grid = 2131298760
    public static final int month_navigation_bar = 2131298761; // month_navigation_bar = 2131298761
    public static final int month_navigation_fragment_toggle = 2131298762; // month_navigation_fragment_toggle = 2131298762
    public static final int month_navigation_next = 2131298763; // month_navigation_next = 2131298763
    public static final int month_navigation_previous = 2131298764; // month_navigation_previous = 2131298764
    public static final int month_title = 2131298765; // month_title = 2131298765
    public static final int more = 2131298766; // more = 2131298766
    public static final int moreTv = 2131298767; // moreTv = 2131298767
    public static final int more_select_item_image = 2131298781; // more_select_item_image = 2131298781
    public static final int more_select_item_text = 2131298782; // more_select_item_text = 2131298782
    public static final int motion_base = 2131298783; // motion_base = 2131298783
    public static final int msgTv = 2131298784; // msgTv = 2131298784
    /**
     * The twenty mtrl_ fields fill 2131298790 to 2131298809 without a break, so no value inside
     * that range belongs to a different prefix.
     */
    public static final int mtrl_calendar_day_selector_frame = 2131298790; // mtrl_calendar_day_selector_frame = 2131298790
    public static final int mtrl_calendar_days_of_week = 2131298791; // mtrl_calendar_days_of_week = 2131298791
    public static final int mtrl_calendar_frame = 2131298792; // mtrl_calendar_frame = 2131298792
    public static final int mtrl_calendar_main_pane = 2131298793; // mtrl_calendar_main_pane = 2131298793
    public static final int mtrl_calendar_months = 2131298794; // mtrl_calendar_months = 2131298794
    public static final int mtrl_calendar_selection_frame = 2131298795; // mtrl_calendar_selection_frame = 2131298795
    public static final int mtrl_calendar_text_input_frame = 2131298796; // mtrl_calendar_text_input_frame = 2131298796
    public static final int mtrl_calendar_year_selector_frame = 2131298797; // mtrl_calendar_year_selector_frame = 2131298797
    public static final int mtrl_card_checked_layer_id = 2131298798; // mtrl_card_checked_layer_id = 2131298798
    public static final int mtrl_child_content_container = 2131298799; // mtrl_child_content_container = 2131298799
    public static final int mtrl_internal_children_alpha_tag = 2131298800; // mtrl_internal_children_alpha_tag = 2131298800
    public static final int mtrl_picker_fullscreen = 2131298801; // mtrl_picker_fullscreen = 2131298801
    public static final int mtrl_picker_header = 2131298802; // mtrl_picker_header = 2131298802
    public static final int mtrl_picker_header_selection_text = 2131298803; // mtrl_picker_header_selection_text = 2131298803
    public static final int mtrl_picker_header_title_and_selection = 2131298804; // mtrl_picker_header_title_and_selection = 2131298804
    public static final int mtrl_picker_header_toggle = 2131298805; // mtrl_picker_header_toggle = 2131298805
    public static final int mtrl_picker_text_input_date = 2131298806; // mtrl_picker_text_input_date = 2131298806
    public static final int mtrl_picker_text_input_range_end = 2131298807; // mtrl_picker_text_input_range_end = 2131298807
    public static final int mtrl_picker_text_input_range_start = 2131298808; // mtrl_picker_text_input_range_start = 2131298808
    public static final int mtrl_picker_title_text = 2131298809; // mtrl_picker_title_text = 2131298809
    /**
     * multi_page, multi_page_overlap and multi_page_scale hold 2131298811 to 2131298813, the
     * shorter name first.
     */
    public static final int multi_page = 2131298811; // multi_page = 2131298811
    public static final int multi_page_overlap = 2131298812; // multi_page_overlap = 2131298812
    public static final int multi_page_scale = 2131298813; // multi_page_scale = 2131298813
    public static final int multiply = 2131298816; // multiply = 2131298816
    public static final int name = 2131298825; // name = 2131298825
    public static final int navigation_header_container = 2131298826; // navigation_header_container = 2131298826
    public static final int never = 2131298831; // never = 2131298831
    public static final int new_banner_bg = 2131298832; // new_banner_bg = 2131298832
    public static final int no_title_positon_view = 2131298848; // no_title_positon_view = 2131298848
    public static final int none = 2131298851; // none = 2131298851
    public static final int normal = 2131298852; // normal = 2131298852
    public static final int not_again = 2131298854; // not_again = 2131298854
    public static final int notification_background = 2131298858; // notification_background = 2131298858
    public static final int notification_main_column = 2131298859; // notification_main_column = 2131298859
    public static final int notification_main_column_container = 2131298860; // notification_main_column_container = 2131298860
    public static final int num_of_queue = 2131298866; // num_of_queue = 2131298866
    /**
     * off, on and one are three distinct identifiers at 2131298869, 2131298870 and 2131298871.
     * They are not a boolean pair or a count.
     */
    public static final int off = 2131298869; // off = 2131298869
    public static final int on = 2131298870; // on = 2131298870
    public static final int one = 2131298871; // one = 2131298871
    /**
     * The six open_auth_ fields fill 2131298884 to 2131298889 in string order.
     */
    public static final int open_auth_btn_cancel = 2131298884; // open_auth_btn_cancel = 2131298884
    public static final int open_auth_btn_close = 2131298885; // open_auth_btn_close = 2131298885
    public static final int open_auth_btn_grant = 2131298886; // open_auth_btn_grant = 2131298886
    public static final int open_auth_desc = 2131298887; // open_auth_desc = 2131298887
    public static final int open_auth_rl = 2131298888; // open_auth_rl = 2131298888
    public static final int open_auth_title = 2131298889; // open_auth_title = 2131298889
    public static final int outline = 2131298965; // outline = 2131298965
    public static final int packed = 2131298968; // packed = 2131298968
    public static final int parallax = 2131298973; // parallax = 2131298973
    public static final int parent = 2131298974; // parent = 2131298974
    public static final int parentPanel = 2131298975; // parentPanel = 2131298975
    public static final int parentRelative = 2131298976; // parentRelative = 2131298976
    public static final int parent_matrix = 2131298978; // parent_matrix = 2131298978
    public static final int password_toggle = 2131298980; // password_toggle = 2131298980
    public static final int path = 2131298982; // path = 2131298982
    public static final int pathRelative = 2131298983; // pathRelative = 2131298983
    public static final int pb_chat_item_send_file = 2131298984; // pb_chat_item_send_file = 2131298984
    public static final int pb_first = 2131298985; // pb_first = 2131298985
    public static final int pdd_dialog_jump_pdd_bottom = 2131298987; // pdd_dialog_jump_pdd_bottom = 2131298987
    public static final int pdd_dialog_jump_pdd_close = 2131298988; // pdd_dialog_jump_pdd_close = 2131298988
    public static final int pdd_dialog_jump_pdd_top = 2131298989; // pdd_dialog_jump_pdd_top = 2131298989
    public static final int percent = 2131298994; // percent = 2131298994
    public static final int photoview = 2131298999; // photoview = 2131298999
    public static final int pin = 2131299002; // pin = 2131299002
    /**
     * The four popup_item_ fields fill 2131299052 to 2131299055 without a break.
     */
    public static final int popup_item_cart = 2131299052; // popup_item_cart = 2131299052
    public static final int popup_item_img = 2131299053; // popup_item_img = 2131299053
    public static final int popup_item_rootview = 2131299054; // popup_item_rootview = 2131299054
    public static final int popup_item_view = 2131299055; // popup_item_view = 2131299055
    public static final int position = 2131299058; // position = 2131299058
    public static final int postLayout = 2131299060; // postLayout = 2131299060
    public static final int preview = 2131299063; // preview = 2131299063
    public static final int priceTv = 2131299068; // priceTv = 2131299068
    public static final int price_gif = 2131299070; // price_gif = 2131299070
    public static final int pro_error_text = 2131299078; // pro_error_text = 2131299078
    public static final int pro_ing_lin = 2131299079; // pro_ing_lin = 2131299079
    public static final int pro_lin = 2131299080; // pro_lin = 2131299080
    public static final int progress = 2131299098; // progress = 2131299098
    /**
     * progressBar (2131299099) and progress_bar (2131299100) are separate adjacent values, and
     * progress at 2131299098 is a third. No field here holds 2131299101 or 2131299102, before
     * progress_circular.
     */
    public static final int progressBar = 2131299099; // progressBar = 2131299099
    public static final int progress_bar = 2131299100; // progress_bar = 2131299100
    public static final int progress_circular = 2131299103; // progress_circular = 2131299103
    public static final int progress_horizontal = 2131299104; // progress_horizontal = 2131299104
    public static final int pullLayout = 2131299142; // pullLayout = 2131299142
    public static final int pull_header_grid_view = 2131299144; // pull_header_grid_view = 2131299144
    public static final int pull_image = 2131299145; // pull_image = 2131299145
    public static final int pull_list_view_im = 2131299146; // pull_list_view_im = 2131299146
    public static final int pull_refresh_session_image = 2131299148; // pull_refresh_session_image = 2131299148
    /**
     * pull_to_refresh_image and pull_to_refresh_progress are adjacent (2131299150, 2131299151),
     * but pull_to_refresh_text is 2131299153, and 2131299152 belongs to no field here.
     */
    public static final int pull_to_refresh_image = 2131299150; // pull_to_refresh_image = 2131299150
    public static final int pull_to_refresh_progress = 2131299151; // pull_to_refresh_progress = 2131299151
    public static final int pull_to_refresh_text = 2131299153; // pull_to_refresh_text = 2131299153
    public static final int pw_loading = 2131299163; // pw_loading = 2131299163
    public static final int radio = 2131299168; // radio = 2131299168
    public static final int radioGroup = 2131299169; // radioGroup = 2131299169
    public static final int raly_btn = 2131299171; // raly_btn = 2131299171
    public static final int rb_bad = 2131299176; // rb_bad = 2131299176
    public static final int rb_good = 2131299177; // rb_good = 2131299177
    public static final int rb_normal = 2131299181; // rb_normal = 2131299181
    public static final int rb_star = 2131299182; // rb_star = 2131299182
    public static final int re_send_lin = 2131299189; // re_send_lin = 2131299189
    /**
     * The four recently_chat_ fields fill 2131299193 to 2131299196.
     */
    public static final int recently_chat_message = 2131299193; // recently_chat_message = 2131299193
    public static final int recently_chat_message_count = 2131299194; // recently_chat_message_count = 2131299194
    public static final int recently_chat_time = 2131299195; // recently_chat_time = 2131299195
    public static final int recently_chat_user_name = 2131299196; // recently_chat_user_name = 2131299196
    public static final int rectangles = 2131299205; // rectangles = 2131299205
    /**
     * recyclerView (2131299209) and recycler_view (2131299210) differ by 1 and match different
     * views.
     */
    public static final int recyclerView = 2131299209; // recyclerView = 2131299209
    public static final int recycler_view = 2131299210; // recycler_view = 2131299210
    public static final int redpacket_award_main_view = 2131299219; // redpacket_award_main_view = 2131299219
    public static final int redpacket_award_main_view_bg = 2131299220; // redpacket_award_main_view_bg = 2131299220
    public static final int reverseSawtooth = 2131299243; // reverseSawtooth = 2131299243
    public static final int right = 2131299244; // right = 2131299244
    /**
     * Within the right_ block, right_bottom_left and right_top_left each sit 2 above their prefix
     * (2131299255 to 2131299257, and 2131299269 to 2131299271). So prefix + 1 is not the first
     * child, and 2131299256 and 2131299270 belong to no field here.
     */
    public static final int right_bottom = 2131299255; // right_bottom = 2131299255
    public static final int right_bottom_left = 2131299257; // right_bottom_left = 2131299257
    public static final int right_bottom_mid_line = 2131299258; // right_bottom_mid_line = 2131299258
    public static final int right_bottom_right = 2131299259; // right_bottom_right = 2131299259
    public static final int right_icon = 2131299261; // right_icon = 2131299261
    public static final int right_icon_layout = 2131299262; // right_icon_layout = 2131299262
    public static final int right_l = 2131299263; // right_l = 2131299263
    public static final int right_lin = 2131299264; // right_lin = 2131299264
    public static final int right_mid_line = 2131299266; // right_mid_line = 2131299266
    public static final int right_r = 2131299267; // right_r = 2131299267
    public static final int right_side = 2131299268; // right_side = 2131299268
    public static final int right_top = 2131299269; // right_top = 2131299269
    public static final int right_top_left = 2131299271; // right_top_left = 2131299271
    public static final int right_top_mid_line = 2131299272; // right_top_mid_line = 2131299272
    public static final int right_top_right = 2131299273; // right_top_right = 2131299273
    public static final int rl_back = 2131299287; // rl_back = 2131299287
    public static final int rl_custom_top_only = 2131299322; // rl_custom_top_only = 2131299322
    public static final int rl_deal = 2131299323; // rl_deal = 2131299323
    public static final int rl_guide = 2131299350; // rl_guide = 2131299350
    public static final int rl_load_layout = 2131299377; // rl_load_layout = 2131299377
    public static final int rl_my_order = 2131299394; // rl_my_order = 2131299394
    public static final int rl_splash = 2131299428; // rl_splash = 2131299428
    public static final int rlayout_cancel = 2131299471; // rlayout_cancel = 2131299471
    public static final int rlayout_ensure = 2131299481; // rlayout_ensure = 2131299481
    public static final int rlmainview = 2131299524; // rlmainview = 2131299524
    public static final int rly_title_view_container = 2131299532; // rly_title_view_container = 2131299532
    public static final int rlt_first = 2131299526; // rlt_first = 2131299526
    public static final int rlt_second = 2131299527; // rlt_second = 2131299527
    public static final int rlt_third = 2131299528; // rlt_third = 2131299528
    public static final int root_view = 2131299545; // root_view = 2131299545
    public static final int round_rect = 2131299549; // round_rect = 2131299549
    public static final int rounded = 2131299550; // rounded = 2131299550
    public static final int row_index_key = 2131299552; // row_index_key = 2131299552
    public static final int rtl = 2131299554; // rtl = 2131299554
    public static final int sLayout_content = 2131299565; // sLayout_content = 2131299565
    public static final int salesCount = 2131299568; // salesCount = 2131299568
    public static final int save_non_transition_alpha = 2131299573; // save_non_transition_alpha = 2131299573
    public static final int save_overlay_view = 2131299574; // save_overlay_view = 2131299574
    public static final int sawtooth = 2131299575; // sawtooth = 2131299575
    public static final int scale = 2131299578; // scale = 2131299578
    public static final int screen = 2131299579; // screen = 2131299579
    /**
     * scrollIndicatorDown and scrollIndicatorUp are adjacent (2131299581, 2131299582), with Down
     * first only by spelling.
     */
    public static final int scrollIndicatorDown = 2131299581; // scrollIndicatorDown = 2131299581
    public static final int scrollIndicatorUp = 2131299582; // scrollIndicatorUp = 2131299582
    public static final int scrollView = 2131299583; // scrollView = 2131299583
    public static final int scrollable = 2131299588; // scrollable = 2131299588
    public static final int scroller = 2131299589; // scroller = 2131299589
    /**
     * The nine sdk_ fields fill 2131299593 to 2131299601 without a break.
     */
    public static final int sdk_back = 2131299593; // sdk_back = 2131299593
    public static final int sdk_closed = 2131299594; // sdk_closed = 2131299594
    public static final int sdk_more_select = 2131299595; // sdk_more_select = 2131299595
    public static final int sdk_more_select_lay_id = 2131299596; // sdk_more_select_lay_id = 2131299596
    public static final int sdk_more_select_lin = 2131299597; // sdk_more_select_lin = 2131299597
    public static final int sdk_title = 2131299598; // sdk_title = 2131299598
    public static final int sdk_title_id = 2131299599; // sdk_title_id = 2131299599
    public static final int sdk_title_tabs_layout = 2131299600; // sdk_title_tabs_layout = 2131299600
    public static final int sdk_xiangqing = 2131299601; // sdk_xiangqing = 2131299601
    /**
     * The search_ values are spread out even within the prefix: search_go_btn − search_button = 7,
     * and search_voice_btn is 29 above search_badge (2131299634 − 2131299605).
     */
    public static final int search_badge = 2131299605; // search_badge = 2131299605
    public static final int search_bar = 2131299606; // search_bar = 2131299606
    public static final int search_button = 2131299609; // search_button = 2131299609
    public static final int search_close_btn = 2131299610; // search_close_btn = 2131299610
    public static final int search_edit_frame = 2131299612; // search_edit_frame = 2131299612
    public static final int search_go_btn = 2131299616; // search_go_btn = 2131299616
    public static final int search_mag_icon = 2131299622; // search_mag_icon = 2131299622
    public static final int search_plate = 2131299628; // search_plate = 2131299628
    public static final int search_src_text = 2131299631; // search_src_text = 2131299631
    public static final int search_voice_btn = 2131299634; // search_voice_btn = 2131299634
    public static final int select_dialog_listview = 2131299645; // select_dialog_listview = 2131299645
    /**
     * The three select_service_item_ fields are adjacent, running icon, intro, title from
     * 2131299654 to 2131299656.
     */
    public static final int select_service_item_icon = 2131299654; // select_service_item_icon = 2131299654
    public static final int select_service_item_intro = 2131299655; // select_service_item_intro = 2131299655
    public static final int select_service_item_title = 2131299656; // select_service_item_title = 2131299656
    public static final int select_title_lin = 2131299657; // select_title_lin = 2131299657
    public static final int selected = 2131299658; // selected = 2131299658
    public static final int selector_base_layout = 2131299660; // selector_base_layout = 2131299660
    public static final int self_service_tab = 2131299664; // self_service_tab = 2131299664
    public static final int sellOutLayout = 2131299668; // sellOutLayout = 2131299668
    /**
     * The four send_ fields fill 2131299675 to 2131299678 in string order.
     */
    public static final int send_button = 2131299675; // send_button = 2131299675
    public static final int send_emoji_button = 2131299676; // send_emoji_button = 2131299676
    public static final int send_emoji_lin = 2131299677; // send_emoji_lin = 2131299677
    public static final int send_image_button = 2131299678; // send_image_button = 2131299678
    public static final int separate_line = 2131299679; // separate_line = 2131299679
    public static final int service_waiting_button = 2131299681; // service_waiting_button = 2131299681
    /**
     * share_dialog_pic and share_dialog_top_layout are adjacent (2131299690, 2131299691), while
     * share_item_layout is 4 higher at 2131299695.
     */
    public static final int share_dialog_pic = 2131299690; // share_dialog_pic = 2131299690
    public static final int share_dialog_top_layout = 2131299691; // share_dialog_top_layout = 2131299691
    public static final int share_item_layout = 2131299695; // share_item_layout = 2131299695
    public static final int shortcut = 2131299715; // shortcut = 2131299715
    /**
     * showCustom, showHome and showTitle are identifiers, not flags. showCustom | showHome is
     * 2131299716 | 2131299717 = 2131299717, which is showHome alone.
     */
    public static final int showCustom = 2131299716; // showCustom = 2131299716
    public static final int showHome = 2131299717; // showHome = 2131299717
    public static final int showTitle = 2131299718; // showTitle = 2131299718
    public static final int sign_dialog_detail = 2131299725; // sign_dialog_detail = 2131299725
    public static final int sign_dialog_title = 2131299726; // sign_dialog_title = 2131299726
    public static final int sin = 2131299748; // sin = 2131299748
    public static final int size = 2131299750; // size = 2131299750
    public static final int sku_imagepager_tv = 2131299757; // sku_imagepager_tv = 2131299757
    public static final int slide = 2131299758; // slide = 2131299758
    public static final int smallLabel = 2131299759; // smallLabel = 2131299759
    public static final int smooth = 2131299760; // smooth = 2131299760
    public static final int snackbar_action = 2131299761; // snackbar_action = 2131299761
    public static final int snackbar_text = 2131299762; // snackbar_text = 2131299762
    /**
     * The four snap_ fields fill 2131299765 to 2131299768.
     */
    public static final int snap_horizontal_view = 2131299765; // snap_horizontal_view = 2131299765
    public static final int snap_scroll_bar = 2131299766; // snap_scroll_bar = 2131299766
    public static final int snap_scroll_bar_bg = 2131299767; // snap_scroll_bar_bg = 2131299767
    public static final int snap_scroll_bar_container = 2131299768; // snap_scroll_bar_container = 2131299768
    public static final int spacer = 2131299832; // spacer = 2131299832
    public static final int spline = 2131299834; // spline = 2131299834
    public static final int split_action_bar = 2131299835; // split_action_bar = 2131299835
    public static final int spread = 2131299837; // spread = 2131299837
    public static final int spread_inside = 2131299838; // spread_inside = 2131299838
    public static final int square = 2131299839; // square = 2131299839
    /**
     * src_atop, src_in and src_over hold 2131299841 to 2131299843 in alphabetical order.
     */
    public static final int src_atop = 2131299841; // src_atop = 2131299841
    public static final int src_in = 2131299842; // src_in = 2131299842
    public static final int src_over = 2131299843; // src_over = 2131299843
    public static final int standard = 2131299847; // standard = 2131299847
    /**
     * start, startHorizontal and startVertical are adjacent from 2131299848. staticLayout
     * (2131299852) and staticPostLayout (2131299853) follow after one value that belongs to no
     * field.
     */
    public static final int start = 2131299848; // start = 2131299848
    public static final int startHorizontal = 2131299849; // startHorizontal = 2131299849
    public static final int startVertical = 2131299850; // startVertical = 2131299850
    public static final int staticLayout = 2131299852; // staticLayout = 2131299852
    public static final int staticPostLayout = 2131299853; // staticPostLayout = 2131299853
    public static final int status_bar_latest_event_content = 2131299855; // status_bar_latest_event_content = 2131299855
    public static final int stop = 2131299859; // stop = 2131299859
    public static final int stretch = 2131299863; // stretch = 2131299863
    public static final int stub_loading = 2131299864; // stub_loading = 2131299864
    public static final int submenuarrow = 2131299866; // submenuarrow = 2131299866
    public static final int submit_area = 2131299867; // submit_area = 2131299867
    public static final int swap = 2131299873; // swap = 2131299873
    public static final int t1_bg = 2131299877; // t1_bg = 2131299877
    /**
     * t2_idc_ad_indicator (2131299878) is not derived from idc_ad_indicator (2131297663). They
     * differ by 2215, so one cannot be computed from the other.
     */
    public static final int t2_idc_ad_indicator = 2131299878; // t2_idc_ad_indicator = 2131299878
    /**
     * t2_vp_ad_view_pager (2131299879) is 1220 below vp_ad_view_pager (2131301099), and the two
     * are independent constants.
     */
    public static final int t2_vp_ad_view_pager = 2131299879; // t2_vp_ad_view_pager = 2131299879
    public static final int tabMode = 2131299881; // tabMode = 2131299881
    /**
     * tagTv (2131299900) precedes the tag_ names because 'T' (84) sorts before '_' (95).
     */
    public static final int tagTv = 2131299900; // tagTv = 2131299900
    /**
     * The tag_ values are not contiguous: the accessibility four fill 2131299901 to 2131299904,
     * tag_bg is 2131299906, tag_screen_reader_focusable is 2131299911, and the unhandled-key pair
     * sits at 2131299915 and 2131299916. No field here holds 2131299905, 2131299907 to 2131299910,
     * 2131299913 or 2131299914.
     */
    public static final int tag_accessibility_actions = 2131299901; // tag_accessibility_actions = 2131299901
    public static final int tag_accessibility_clickable_spans = 2131299902; // tag_accessibility_clickable_spans = 2131299902
    public static final int tag_accessibility_heading = 2131299903; // tag_accessibility_heading = 2131299903
    public static final int tag_accessibility_pane_title = 2131299904; // tag_accessibility_pane_title = 2131299904
    public static final int tag_bg = 2131299906; // tag_bg = 2131299906
    public static final int tag_screen_reader_focusable = 2131299911; // tag_screen_reader_focusable = 2131299911
    public static final int tag_transition_group = 2131299912; // tag_transition_group = 2131299912
    public static final int tag_unhandled_key_event_manager = 2131299915; // tag_unhandled_key_event_manager = 2131299915
    public static final int tag_unhandled_key_listeners = 2131299916; // tag_unhandled_key_listeners = 2131299916
    public static final int test_checkbox_android_button_tint = 2131299992; // test_checkbox_android_button_tint = 2131299992
    public static final int test_checkbox_app_button_tint = 2131299993; // test_checkbox_app_button_tint = 2131299993
    public static final int text = 2131299994; // text = 2131299994
    public static final int text2 = 2131299995; // text2 = 2131299995
    public static final int textSpacerNoButtons = 2131299997; // textSpacerNoButtons = 2131299997
    public static final int textSpacerNoTitle = 2131299998; // textSpacerNoTitle = 2131299998
    /**
     * textView3 is 5 above textSpacerNoTitle (2131299998 to 2131300003), and no textView1 or
     * textView2 is declared here.
     */
    public static final int textView3 = 2131300003; // textView3 = 2131300003
    public static final int text_input_end_icon = 2131300010; // text_input_end_icon = 2131300010
    public static final int text_input_start_icon = 2131300011; // text_input_start_icon = 2131300011
    public static final int text_layout = 2131300012; // text_layout = 2131300012
    public static final int text_remind_askrobbot = 2131300013; // text_remind_askrobbot = 2131300013
    public static final int text_remind_cs_offline = 2131300014; // text_remind_cs_offline = 2131300014
    public static final int text_remind_num_queue = 2131300015; // text_remind_num_queue = 2131300015
    public static final int text_remind_queuenum_getfail = 2131300016; // text_remind_queuenum_getfail = 2131300016
    public static final int text_suggest_to_writemessage = 2131300017; // text_suggest_to_writemessage = 2131300017
    /**
     * The six textinput_ fields fill 2131300018 to 2131300023 without a break.
     */
    public static final int textinput_counter = 2131300018; // textinput_counter = 2131300018
    public static final int textinput_error = 2131300019; // textinput_error = 2131300019
    public static final int textinput_helper_text = 2131300020; // textinput_helper_text = 2131300020
    public static final int textinput_placeholder = 2131300021; // textinput_placeholder = 2131300021
    public static final int textinput_prefix_text = 2131300022; // textinput_prefix_text = 2131300022
    public static final int textinput_suffix_text = 2131300023; // textinput_suffix_text = 2131300023
    public static final int thinWorm = 2131300024; // thinWorm = 2131300024
    public static final int tile_swithcer_of_cs = 2131300027; // tile_swithcer_of_cs = 2131300027
    public static final int time = 2131300028; // time = 2131300028
    public static final int tip_text = 2131300038; // tip_text = 2131300038
    public static final int titilename_center = 2131300040; // titilename_center = 2131300040
    public static final int title = 2131300041; // title = 2131300041
    /**
     * The camelCase title names hold 2131300042 to 2131300046 and precede title_back_iv
     * (2131300048), because uppercase letters (68 to 84) sort before '_' (95). 2131300047 belongs
     * to no field here.
     */
    public static final int titleDividerNoCustom = 2131300042; // titleDividerNoCustom = 2131300042
    public static final int titleImg = 2131300043; // titleImg = 2131300043
    public static final int titleLy = 2131300044; // titleLy = 2131300044
    public static final int titleText = 2131300045; // titleText = 2131300045
    public static final int titleTv = 2131300046; // titleTv = 2131300046
    public static final int title_back_iv = 2131300048; // title_back_iv = 2131300048
    public static final int title_back_rl = 2131300050; // title_back_rl = 2131300050
    public static final int title_close_lin = 2131300054; // title_close_lin = 2131300054
    public static final int title_info_iv = 2131300062; // title_info_iv = 2131300062
    public static final int title_left_exit = 2131300065; // title_left_exit = 2131300065
    public static final int title_left_exit_iv = 2131300066; // title_left_exit_iv = 2131300066
    public static final int title_left_iv = 2131300067; // title_left_iv = 2131300067
    public static final int title_left_rl = 2131300068; // title_left_rl = 2131300068
    public static final int title_left_tv = 2131300071; // title_left_tv = 2131300071
    public static final int title_lin = 2131300072; // title_lin = 2131300072
    public static final int title_mask = 2131300077; // title_mask = 2131300077
    public static final int title_right_iv = 2131300083; // title_right_iv = 2131300083
    public static final int title_right_iv2 = 2131300084; // title_right_iv2 = 2131300084
    public static final int title_right_rl = 2131300085; // title_right_rl = 2131300085
    /**
     * title_right_tv0 is one above title_right_tv (2131300089 to 2131300090) despite its 0 suffix,
     * because a name always sorts after its own prefix. title_right_tv_layout follows at
     * 2131300091, since '0' (48) precedes '_' (95).
     */
    public static final int title_right_tv = 2131300089; // title_right_tv = 2131300089
    public static final int title_right_tv0 = 2131300090; // title_right_tv0 = 2131300090
    public static final int title_right_tv_layout = 2131300091; // title_right_tv_layout = 2131300091
    public static final int title_search_et = 2131300093; // title_search_et = 2131300093
    public static final int title_search_rl = 2131300095; // title_search_rl = 2131300095
    public static final int title_search_tv = 2131300097; // title_search_tv = 2131300097
    public static final int title_service = 2131300099; // title_service = 2131300099
    public static final int title_template = 2131300100; // title_template = 2131300100
    public static final int title_title = 2131300103; // title_title = 2131300103
    public static final int toastText = 2131300114; // toastText = 2131300114
    public static final int top = 2131300117; // top = 2131300117
    public static final int topPanel = 2131300120; // topPanel = 2131300120
    public static final int touch_outside = 2131300136; // touch_outside = 2131300136
    /**
     * The five transition_ fields fill 2131300139 to 2131300143.
     */
    public static final int transition_current_scene = 2131300139; // transition_current_scene = 2131300139
    public static final int transition_layout_save = 2131300140; // transition_layout_save = 2131300140
    public static final int transition_position = 2131300141; // transition_position = 2131300141
    public static final int transition_scene_layoutid_cache = 2131300142; // transition_scene_layoutid_cache = 2131300142
    public static final int transition_transform = 2131300143; // transition_transform = 2131300143
    public static final int triangle = 2131300144; // triangle = 2131300144
    /**
     * tv, tvCheckNet and tvMiddle are adjacent (2131300154 to 2131300156), then tvReload jumps to
     * 2131300159. No field here holds 2131300157 or 2131300158.
     */
    public static final int tv = 2131300154; // tv = 2131300154
    public static final int tvCheckNet = 2131300155; // tvCheckNet = 2131300155
    public static final int tvMiddle = 2131300156; // tvMiddle = 2131300156
    public static final int tvReload = 2131300159; // tvReload = 2131300159
    /**
     * tv_1 to tv_4 hold 2131300160 to 2131300163, so tv_n = 2131300159 + n. n = 0 gives tvReload,
     * not a tv_0.
     */
    public static final int tv_1 = 2131300160; // tv_1 = 2131300160
    public static final int tv_2 = 2131300161; // tv_2 = 2131300161
    public static final int tv_3 = 2131300162; // tv_3 = 2131300162
    public static final int tv_4 = 2131300163; // tv_4 = 2131300163
    public static final int tv_age = 2131300177; // tv_age = 2131300177
    public static final int tv_baby_age = 2131300189; // tv_baby_age = 2131300189
    public static final int tv_baby_name = 2131300190; // tv_baby_name = 2131300190
    public static final int tv_brand_sale_title = 2131300221; // tv_brand_sale_title = 2131300221
    public static final int tv_brand_tip = 2131300225; // tv_brand_tip = 2131300225
    public static final int tv_brand_tip_im_function_suggestion = 2131300226; // tv_brand_tip_im_function_suggestion = 2131300226
    public static final int tv_cancel = 2131300239; // tv_cancel = 2131300239
    public static final int tv_change_seller = 2131300252; // tv_change_seller = 2131300252
    /**
     * The eight tv_chat_item_ fields fill 2131300253 to 2131300260. Because they follow string
     * order, the left-receive names come before the right-side ones, and the two send_fail names
     * come last.
     */
    public static final int tv_chat_item_left_receive_message = 2131300253; // tv_chat_item_left_receive_message = 2131300253
    public static final int tv_chat_item_left_receive_time = 2131300254; // tv_chat_item_left_receive_time = 2131300254
    public static final int tv_chat_item_right_receive_file_time = 2131300255; // tv_chat_item_right_receive_file_time = 2131300255
    public static final int tv_chat_item_right_send_file_time = 2131300256; // tv_chat_item_right_send_file_time = 2131300256
    public static final int tv_chat_item_right_send_message = 2131300257; // tv_chat_item_right_send_message = 2131300257
    public static final int tv_chat_item_right_send_time = 2131300258; // tv_chat_item_right_send_time = 2131300258
    public static final int tv_chat_item_send_fail = 2131300259; // tv_chat_item_send_fail = 2131300259
    public static final int tv_chat_item_send_file_fail = 2131300260; // tv_chat_item_send_file_fail = 2131300260
    public static final int tv_content = 2131300291; // tv_content = 2131300291
    /**
     * The tv_coupon_ values are scattered: codition 2131300300, price 2131300306, status
     * 2131300308, time 2131300309 and title 2131300310.
     */
    public static final int tv_countdown = 2131300296; // tv_countdown = 2131300296
    public static final int tv_coupon_codition = 2131300300; // tv_coupon_codition = 2131300300
    public static final int tv_coupon_price = 2131300306; // tv_coupon_price = 2131300306
    public static final int tv_coupon_status = 2131300308; // tv_coupon_status = 2131300308
    public static final int tv_coupon_time = 2131300309; // tv_coupon_time = 2131300309
    public static final int tv_coupon_title = 2131300310; // tv_coupon_title = 2131300310
    public static final int tv_desc = 2131300349; // tv_desc = 2131300349
    public static final int tv_detail = 2131300351; // tv_detail = 2131300351
    public static final int tv_dialog_description = 2131300357; // tv_dialog_description = 2131300357
    public static final int tv_dialog_title = 2131300358; // tv_dialog_title = 2131300358
    public static final int tv_empty_tip = 2131300373; // tv_empty_tip = 2131300373
    public static final int tv_ensure = 2131300377; // tv_ensure = 2131300377
    public static final int tv_evaluation = 2131300379; // tv_evaluation = 2131300379
    public static final int tv_first = 2131300396; // tv_first = 2131300396
    public static final int tv_first_line = 2131300398; // tv_first_line = 2131300398
    public static final int tv_first_line_for_bind = 2131300399; // tv_first_line_for_bind = 2131300399
    public static final int tv_go_to_come_soon = 2131300421; // tv_go_to_come_soon = 2131300421
    public static final int tv_goevaluation = 2131300422; // tv_goevaluation = 2131300422
    /**
     * The ten tv_im_ fields fill 2131300452 to 2131300461 without a break.
     */
    public static final int tv_im_chat_smart_dialog_line = 2131300452; // tv_im_chat_smart_dialog_line = 2131300452
    public static final int tv_im_chat_smart_dialog_message = 2131300453; // tv_im_chat_smart_dialog_message = 2131300453
    public static final int tv_im_customer_service_msg = 2131300454; // tv_im_customer_service_msg = 2131300454
    public static final int tv_im_item_association = 2131300455; // tv_im_item_association = 2131300455
    public static final int tv_im_service_message_spinner_item = 2131300456; // tv_im_service_message_spinner_item = 2131300456
    public static final int tv_im_waiting_probrom = 2131300457; // tv_im_waiting_probrom = 2131300457
    public static final int tv_im_waiting_text_last = 2131300458; // tv_im_waiting_text_last = 2131300458
    public static final int tv_im_waiting_text_mid = 2131300459; // tv_im_waiting_text_mid = 2131300459
    public static final int tv_im_waiting_text_pre = 2131300460; // tv_im_waiting_text_pre = 2131300460
    public static final int tv_im_waiting_tip = 2131300461; // tv_im_waiting_tip = 2131300461
    public static final int tv_imgs = 2131300462; // tv_imgs = 2131300462
    /**
     * The four tv_jump_to_ fields fill 2131300487 to 2131300490 in string order.
     */
    public static final int tv_jump_to_dealdetail = 2131300487; // tv_jump_to_dealdetail = 2131300487
    public static final int tv_jump_to_qq = 2131300488; // tv_jump_to_qq = 2131300488
    public static final int tv_jump_to_weixin = 2131300489; // tv_jump_to_weixin = 2131300489
    public static final int tv_jump_to_xianshiqiang = 2131300490; // tv_jump_to_xianshiqiang = 2131300490
    public static final int tv_line = 2131300497; // tv_line = 2131300497
    public static final int tv_loading_tip = 2131300510; // tv_loading_tip = 2131300510
    public static final int tv_main_content = 2131300527; // tv_main_content = 2131300527
    public static final int tv_main_title = 2131300528; // tv_main_title = 2131300528
    public static final int tv_message_send_error_cancel = 2131300535; // tv_message_send_error_cancel = 2131300535
    public static final int tv_message_send_error_ok = 2131300536; // tv_message_send_error_ok = 2131300536
    public static final int tv_money = 2131300550; // tv_money = 2131300550
    public static final int tv_mymessage = 2131300573; // tv_mymessage = 2131300573
    /**
     * For k from 1 to 5, tv_native_template_t1_itemk = 2131300576 + 2(k − 1), and its _num partner
     * is one higher. For example, item3 is 2131300580 and item3_num is 2131300581.
     */
    public static final int tv_native_template_t1_item1 = 2131300576; // tv_native_template_t1_item1 = 2131300576
    public static final int tv_native_template_t1_item1_num = 2131300577; // tv_native_template_t1_item1_num = 2131300577
    public static final int tv_native_template_t1_item2 = 2131300578; // tv_native_template_t1_item2 = 2131300578
    public static final int tv_native_template_t1_item2_num = 2131300579; // tv_native_template_t1_item2_num = 2131300579
    public static final int tv_native_template_t1_item3 = 2131300580; // tv_native_template_t1_item3 = 2131300580
    public static final int tv_native_template_t1_item3_num = 2131300581; // tv_native_template_t1_item3_num = 2131300581
    public static final int tv_native_template_t1_item4 = 2131300582; // tv_native_template_t1_item4 = 2131300582
    public static final int tv_native_template_t1_item4_num = 2131300583; // tv_native_template_t1_item4_num = 2131300583
    public static final int tv_native_template_t1_item5 = 2131300584; // tv_native_template_t1_item5 = 2131300584
    public static final int tv_native_template_t1_item5_num = 2131300585; // tv_native_template_t1_item5_num = 2131300585
    /**
     * The six t6 text fields fill 2131300586 to 2131300591, and item_title comes right after the
     * two price fields, matching string order rather than any on-screen order.
     */
    public static final int tv_native_template_t6_item_list_price = 2131300586; // tv_native_template_t6_item_list_price = 2131300586
    public static final int tv_native_template_t6_item_price = 2131300587; // tv_native_template_t6_item_price = 2131300587
    public static final int tv_native_template_t6_item_title = 2131300588; // tv_native_template_t6_item_title = 2131300588
    public static final int tv_native_template_t6_item_type2_oriprice = 2131300589; // tv_native_template_t6_item_type2_oriprice = 2131300589
    public static final int tv_native_template_t6_item_type2_price = 2131300590; // tv_native_template_t6_item_type2_price = 2131300590
    public static final int tv_native_template_t6_item_type2_title = 2131300591; // tv_native_template_t6_item_type2_title = 2131300591
    public static final int tv_next_title = 2131300593; // tv_next_title = 2131300593
    public static final int tv_no_chat_tip = 2131300595; // tv_no_chat_tip = 2131300595
    public static final int tv_no_tip = 2131300597; // tv_no_tip = 2131300597
    public static final int tv_nodata = 2131300598; // tv_nodata = 2131300598
    public static final int tv_notice = 2131300602; // tv_notice = 2131300602
    public static final int tv_notify_iknow = 2131300605; // tv_notify_iknow = 2131300605
    public static final int tv_number_all = 2131300609; // tv_number_all = 2131300609
    public static final int tv_number_tip = 2131300610; // tv_number_tip = 2131300610
    public static final int tv_one_ok = 2131300614; // tv_one_ok = 2131300614
    public static final int tv_open_sys_notify = 2131300617; // tv_open_sys_notify = 2131300617
    /**
     * The tv_order_ values are spaced out: date 2131300620, goods 2131300624, no 2131300631, price
     * 2131300633, status 2131300636 and title 2131300639.
     */
    public static final int tv_order_date = 2131300620; // tv_order_date = 2131300620
    public static final int tv_order_goods = 2131300624; // tv_order_goods = 2131300624
    public static final int tv_order_no = 2131300631; // tv_order_no = 2131300631
    public static final int tv_order_price = 2131300633; // tv_order_price = 2131300633
    public static final int tv_order_status = 2131300636; // tv_order_status = 2131300636
    public static final int tv_order_title = 2131300639; // tv_order_title = 2131300639
    public static final int tv_password_content = 2131300653; // tv_password_content = 2131300653
    public static final int tv_price = 2131300671; // tv_price = 2131300671
    public static final int tv_prompt = 2131300684; // tv_prompt = 2131300684
    public static final int tv_red = 2131300707; // tv_red = 2131300707
    public static final int tv_refresh_text = 2131300708; // tv_refresh_text = 2131300708
    public static final int tv_say = 2131300741; // tv_say = 2131300741
    public static final int tv_second_line = 2131300767; // tv_second_line = 2131300767
    public static final int tv_sendlink = 2131300783; // tv_sendlink = 2131300783
    public static final int tv_sex = 2131300790; // tv_sex = 2131300790
    public static final int tv_share_dialog_detail = 2131300792; // tv_share_dialog_detail = 2131300792
    public static final int tv_share_dialog_title = 2131300793; // tv_share_dialog_title = 2131300793
    public static final int tv_share_title = 2131300796; // tv_share_title = 2131300796
    public static final int tv_shopname = 2131300802; // tv_shopname = 2131300802
    public static final int tv_submit = 2131300831; // tv_submit = 2131300831
    public static final int tv_t7_list_price = 2131300835; // tv_t7_list_price = 2131300835
    public static final int tv_t7_price = 2131300836; // tv_t7_price = 2131300836
    public static final int tv_third_line = 2131300846; // tv_third_line = 2131300846
    public static final int tv_tip = 2131300851; // tv_tip = 2131300851
    public static final int tv_title = 2131300852; // tv_title = 2131300852
    public static final int tv_title_name = 2131300857; // tv_title_name = 2131300857
    public static final int tv_udpate_reson = 2131300875; // tv_udpate_reson = 2131300875
    public static final int txt_cancel = 2131300911; // txt_cancel = 2131300911
    /**
     * txt_tip_0 to txt_tip_2 hold 2131300921 to 2131300923, so txt_tip_n = 2131300921 + n for n
     * from 0 to 2.
     */
    public static final int txt_tip_0 = 2131300921; // txt_tip_0 = 2131300921
    public static final int txt_tip_1 = 2131300922; // txt_tip_1 = 2131300922
    public static final int txt_tip_2 = 2131300923; // txt_tip_2 = 2131300923
    public static final int txt_title = 2131300926; // txt_title = 2131300926
    public static final int type_img = 2131300934; // type_img = 2131300934
    public static final int type_tv = 2131300935; // type_tv = 2131300935
    public static final int unchecked = 2131300936; // unchecked = 2131300936
    public static final int underline = 2131300937; // underline = 2131300937
    public static final int uniform = 2131300938; // uniform = 2131300938
    public static final int unlabeled = 2131300940; // unlabeled = 2131300940
    public static final int up = 2131300943; // up = 2131300943
    public static final int useLogo = 2131300945; // useLogo = 2131300945
    /**
     * v2_detail_header_desc and v2_detail_header_img are adjacent (2131301015, 2131301016), desc
     * first by spelling.
     */
    public static final int v2_detail_header_desc = 2131301015; // v2_detail_header_desc = 2131301015
    public static final int v2_detail_header_img = 2131301016; // v2_detail_header_img = 2131301016
    public static final int v_select_bar = 2131301045; // v_select_bar = 2131301045
    public static final int vertical = 2131301051; // vertical = 2131301051
    public static final int view_offset_helper = 2131301068; // view_offset_helper = 2131301068
    public static final int viewpager = 2131301088; // viewpager = 2131301088
    /**
     * viewstub_price_gif, _left and _right fill 2131301095 to 2131301097, the shorter name first.
     */
    public static final int viewstub_price_gif = 2131301095; // viewstub_price_gif = 2131301095
    public static final int viewstub_price_gif_left = 2131301096; // viewstub_price_gif_left = 2131301096
    public static final int viewstub_price_gif_right = 2131301097; // viewstub_price_gif_right = 2131301097
    public static final int visible = 2131301098; // visible = 2131301098
    /**
     * vp_ad_view_pager (2131301099) is two below vp_main (2131301101), and 2131301100 belongs to
     * no field here. vp_photos follows at 2131301102.
     */
    public static final int vp_ad_view_pager = 2131301099; // vp_ad_view_pager = 2131301099
    public static final int vp_main = 2131301101; // vp_main = 2131301101
    public static final int vp_photos = 2131301102; // vp_photos = 2131301102
    public static final int web_load_progressbar = 2131301117; // web_load_progressbar = 2131301117
    public static final int web_view_lin = 2131301122; // web_view_lin = 2131301122
    public static final int webview = 2131301123; // webview = 2131301123
    public static final int webviewload_monitor_cancel_point = 2131301125; // webviewload_monitor_cancel_point = 2131301125
    public static final int wish_dialog = 2131301140; // wish_dialog = 2131301140
    public static final int wish_dialog_cancel_btn = 2131301141; // wish_dialog_cancel_btn = 2131301141
    public static final int wish_dialog_confirm_btn = 2131301142; // wish_dialog_confirm_btn = 2131301142
    public static final int wish_dialog_line = 2131301144; // wish_dialog_line = 2131301144
    public static final int wish_dialog_title = 2131301145; // wish_dialog_title = 2131301145
    public static final int wish_dialog_v_line = 2131301147; // wish_dialog_v_line = 2131301147
    /**
     * withText (2131301149) precedes withinBounds (2131301150) because 'T' (84) sorts before 'i'
     * (105).
     */
    public static final int withText = 2131301149; // withText = 2131301149
    public static final int withinBounds = 2131301150; // withinBounds = 2131301150
    public static final int woman = 2131301151; // woman = 2131301151
    public static final int worm = 2131301152; // worm = 2131301152
    public static final int wrap = 2131301154; // wrap = 2131301154
    /**
     * wrap_content holds the largest value in the class. Integer.MAX_VALUE (2147483647) is
     * 16182492 above it, and the whole set spans only 4898 integers from BOTTOM_END, so every
     * value is a positive int.
     */
    public static final int wrap_content = 2131301155; // wrap_content = 2131301155
}
