/*
 * Holds string constants used as keys for intent extras and saved settings, so a sender and
 * receiver that name the same constant agree on the key. Each value is the constant's name in
 * lowercase, and every value here is distinct. Renaming a constant keeps the key the same, but
 * changing its value breaks the link with any screen or stored setting that still uses the old
 * text.
 */
package com.fenlezo.tao800.staticKey;

/**
 * Keys of intent extras and stored settings shared between screens.
 */
public class IntentBundleFlag {

	/**
	 * Compile-time constants like these are copied into the classes that use them, so a changed
	 * value reaches those classes only when they are recompiled.
	 */
	public static final String obj = "obj";
	public static final String ACTIVE_NOTICE_ONE_SUBTITLE = "active_notice_one_subtitle";
	public static final String BANNER_TOPIC_ID = "banner_topic_id";
	public static final String BRAND_IN_CATEGORY = "brand_in_category";
	public static final String BRAND_IN_HOME_ONE_LEVEL_CATEGORY = "brand_in_home_one_level_category";
	public static final String FEMALE_FLOAT_ID = "female_float_id";
	public static final String GOODS_SUM_NEW = "goods_sum_new";
	public static final String HAS_SHOW_FLOAT_DIALOG = "has_show_float_dialog";
	public static final String HAS_SHOW_NEW_USER_INTEGRAL = "has_show_new_user_integral";
	public static final String HAS_WISH_REACHED = "has_wish_reached";
	public static final String HOME_HEAD_CACHE = "home_head_cache";
	public static final String IS_ENTER_COUPONEXPIRENOTICE = "is_enter_couponexpirenotice";
	public static final String IS_FAVOR_ACTION = "is_favor_action";
	public static final String IS_FROM_SCAN = "is_from_scan";
	public static final String IS_SEARCH_ZHIDESOU = "is_search_zhidesou";
	public static final String IS_SHOW_COUPONEXPIRENOTICE = "is_show_couponexpirenotice";
	public static final String IS_SHOW_FLOAT_DIALOG = "is_show_float_dialog";
	public static final String IS_SHOW_SELLINGNOTIVEPUS = "is_show_sellingnotivepus";
	public static final String MAIN_TAB_CATEGORY_CHECKED = "main_tab_category_checked";
	public static final String MAIN_TAB_CATEGORY_CHECKED_BY_MORE_CLICK = "main_tab_category_checked_by_more_click";
	public static final String MAIN_TAB_CATEGORY_CHECK_CHANGED = "main_tab_category_check_changed";
	public static final String MAN_FLOAT_ID = "man_float_id";
	public static final String MOBILE_AROUND_PIC = "mobile_around_pic";
	public static final String MOTHER_FLOAT_ID = "mother_float_id";
	public static final String NOT_HOME = "not_home";
	public static final String ONE_LEVEL_CATEGORY_CHANGED = "one_level_category_changed";
	public static final String PUSHTYPE = "pushtype";
	public static final String SEARCHTEXT_DEFAULT_HOME = "searchtext_default_home";
	public static final String SEARCHTEXT_DEFAULT_SEARCH = "searchtext_default_search";
	public static final String SEARCH_RESULT_NUM_NEXT = "search_result_num_next";
	public static final String SEARCH_RESULT_REMOVEFV = "search_result_removefv";
	public static final String SEARCH_RESULT_SAVELIST = "search_result_savelist";
	public static final String SEARCH_ZHIDESOU = "search_zhidesou";
	public static final String SHOULD_NOTIFY = "should_notify";
	public static final String SHOULD_NOTIFY_NOMORE = "should_notify_nomore";
	public static final String START_TIMES = "start_times";
	public static final String THEME_IN_CATEGORY = "theme_in_category";
	public static final String USER_INFO_CHILD = "user_info_child";
}
