/*
 * Maps each STAT_* type code to its own preference file, then reads or writes an int or string
 * under the caller's key in that file. The int and string switches cover different codes. Only the
 * int methods handle STAT_DATA_SEARCH, and only the string methods handle STAT_STATIC and
 * STAT_MODEL_CLICK. For a code a switch lacks, getters return 0 or "" and setters store nothing.
 * The short methods at the end are aliases that forward to these four.
 */
package unnamed;

import com.fenlezo.zhe800.framework.develop.LogUtil;

/**
 * 数据存储类
 * 
 * 
 *
 */
public class StatisticsConfig  {
	/**
	 * Each code selects exactly one preference file in the switches below, and no two codes share
	 * a file.
	 */
	public static final int STAT_EXP = 1;
	public static final int STAT_OUT_CLICK = 2;
	public static final int STAT_PAGE_CLICK = 3;
	public static final int STAT_MOBILE_LOG = 4;
	public static final int STAT_PAGE = 5;
	public static final int STAT_MODEL = 6;
	public static final int STAT_SETKEY_VALUE = 7;
	public static final int STAT_STATIC = 8;
	public static final int STAT_MODEL_CLICK = 9;
	public static final int STAT_DATA_SEARCH = 11;

	/**
	 * Declared out of numeric order; it fills the gap between 9 and 11.
	 */
	public static final int STAT_SHARE = 10;

	/**
	 * Example: getIntConfig(STAT_PAGE, "k") reads "k" from static_file_page.
	 * getIntConfig(STAT_STATIC, "k") hits default and returns 0 without reading anything.
	 */
	public static int getIntConfig(int type, String classNameKey) {
    int temp = 0;
    switch (type) {
      case STAT_EXP:
        temp = PreferenceUtil.getInt(
            "static_file_exp",
            classNameKey);
        break;
      case STAT_OUT_CLICK:
        temp = PreferenceUtil.getInt(
            "static_file_outclick",
            classNameKey);
        break;
      case STAT_PAGE_CLICK:
        temp = PreferenceUtil.getInt(
            "static_file_pageclick",
            classNameKey);
        break;
      case STAT_MOBILE_LOG:
        temp = PreferenceUtil.getInt(
            "static_file_mobilelog",
            classNameKey);
        break;
      case STAT_PAGE:
        temp = PreferenceUtil.getInt(
            "static_file_page",
            classNameKey);
        break;
      case STAT_MODEL:
        temp = PreferenceUtil.getInt(
            "static_file_model",
            classNameKey);
        break;
      case STAT_SETKEY_VALUE:
        temp = PreferenceUtil.getInt(
            "static_file_setkey_value",
            classNameKey);
        break;
      case STAT_SHARE:
        temp = PreferenceUtil.getInt(
            "static_file_share",
            classNameKey);
        break;
      // Code 11 uses the file static_file_page_info, whose name does not follow the code's name.
      case STAT_DATA_SEARCH:
        temp = PreferenceUtil.getInt(
            "static_file_page_info",
            classNameKey);
        break;
      default:
        temp = 0;
    }
    return temp;
  }

  /**
   * Same mapping as getIntConfig, except that code 8 maps to static_file_static and code 9 to
   * static_file_click_model. Code 11 has no case here, so getStringConfig(STAT_DATA_SEARCH, k)
   * returns "".
   */
  public static String getStringConfig(int type, String classNameKey) {
    String temp = "";
    // Traces only the key "model_id", logging which type code it is read under.
    if ("model_id".equals(classNameKey))
      LogUtil.d("Statistic", "getStrStaticConfig  model_id " + type);
    switch (type) {
      case STAT_EXP:
        temp = PreferenceUtil.getString(
            "static_file_exp",
            classNameKey);
        break;
      case STAT_OUT_CLICK:
        temp = PreferenceUtil.getString(
            "static_file_outclick",
            classNameKey);
        break;
      case STAT_PAGE_CLICK:
        temp = PreferenceUtil.getString(
            "static_file_pageclick",
            classNameKey);
        break;
      case STAT_MOBILE_LOG:
        temp = PreferenceUtil.getString(
            "static_file_mobilelog",
            classNameKey);
        break;
      case STAT_PAGE:
        temp = PreferenceUtil.getString(
            "static_file_page",
            classNameKey);
        break;
      case STAT_MODEL:
        temp = PreferenceUtil.getString(
            "static_file_model",
            classNameKey);
        break;
      case STAT_SETKEY_VALUE:
        temp = PreferenceUtil.getString(
            "static_file_setkey_value",
            classNameKey);
        break;
      case STAT_STATIC:
        temp = PreferenceUtil.getString(
            "static_file_static",
            classNameKey);
        break;
      case STAT_MODEL_CLICK:
        temp = PreferenceUtil.getString(
            "static_file_click_model",
            classNameKey);
        break;
      case STAT_SHARE:
        temp = PreferenceUtil.getString(
            "static_file_share",
            classNameKey);
        break;
      default:
        temp = "";
    }
    return temp;
  }

  /**
   * There is no default branch, so codes 8, 9 or any unknown code leave storage untouched with no
   * error. A later getIntConfig for them still returns 0.
   */
  public static void setIntConfig(int type, String classNameKey, int value) {
    switch (type) {
      case STAT_EXP:
        PreferenceUtil.setInt(
            "static_file_exp",
            classNameKey, value);
        break;
      case STAT_OUT_CLICK:
        PreferenceUtil.setInt(
            "static_file_outclick",
            classNameKey, value);
        break;
      case STAT_PAGE_CLICK:
        PreferenceUtil.setInt(
            "static_file_pageclick",
            classNameKey, value);
        break;
      case STAT_MOBILE_LOG:
        PreferenceUtil.setInt(
            "static_file_mobilelog",
            classNameKey, value);
        break;
      case STAT_PAGE:
        PreferenceUtil.setInt(
            "static_file_page",
            classNameKey, value);
        break;
      case STAT_MODEL:
        PreferenceUtil.setInt(
            "static_file_model",
            classNameKey, value);
        break;
      case STAT_SETKEY_VALUE:
        PreferenceUtil.setInt(
            "static_file_setkey_value",
            classNameKey, value);
        break;
      case STAT_SHARE:
        PreferenceUtil.setInt(
            "static_file_share",
            classNameKey, value);
        break;
      case STAT_DATA_SEARCH:
        PreferenceUtil.setInt(
            "static_file_page_info",
            classNameKey, value);
        break;
    }
  }

  /**
   * Mirrors getStringConfig's cases, so a value written here under code 8 or 9 can be read back
   * only through the string getters. A value written under code 11 is not stored at all.
   */
  public static void setStringConfig(int type, String classNameKey, String content) {
    if ("model_id".equals(classNameKey))
      LogUtil.d("Statistic", "getStrStaticConfig  model_id " + type);
    switch (type) {
      case STAT_EXP:
        PreferenceUtil.setString(
            "static_file_exp",
            classNameKey, content);
        break;
      case STAT_OUT_CLICK:
        PreferenceUtil.setString(
            "static_file_outclick",
            classNameKey, content);
        break;
      case STAT_PAGE_CLICK:
        PreferenceUtil.setString(
            "static_file_pageclick",
            classNameKey, content);
        break;
      case STAT_MOBILE_LOG:
        PreferenceUtil.setString(
            "static_file_mobilelog",
            classNameKey, content);
        break;
      case STAT_PAGE:
        PreferenceUtil.setString(
            "static_file_page",
            classNameKey, content);
        break;
      case STAT_MODEL:
        PreferenceUtil.setString(
            "static_file_model",
            classNameKey, content);
        break;
      case STAT_SETKEY_VALUE:
        PreferenceUtil.setString(
            "static_file_setkey_value",
            classNameKey, content);
        break;
      case STAT_STATIC:
        PreferenceUtil.setString(
            "static_file_static",
            classNameKey, content);
        break;
      case STAT_MODEL_CLICK:
        PreferenceUtil.setString(
            "static_file_click_model",
            classNameKey, content);
        break;
      case STAT_SHARE:
        PreferenceUtil.setString(
            "static_file_share",
            classNameKey, content);
        break;
    }
  }



  /**
   * put and setValue are identical aliases for setStringConfig.
   */
  public static void put(int type, String key, String value) {
    setStringConfig(type, key, value);
  }

  public static void setValue(int type, String key, String value) {
    setStringConfig(type, key, value);
  }

  /**
   * getString, getConfig and getKey all return the same result as getStringConfig for the same
   * arguments.
   */
  public static String getString(int type, String key) {
    return getStringConfig(type, key);
  }

  public static String getConfig(int type, String key) {
    return getStringConfig(type, key);
  }

  public static String getKey(int type, String key) {
    return getStringConfig(type, key);
  }

  /**
   * Int alias; it inherits getIntConfig's 0 for codes without a case.
   */
  public static int getInt(int type, String key) {
    return getIntConfig(type, key);
  }
}
