/*
 * Static helpers for the app's screens and services. They validate input strings, format prices,
 * discounts and sales counts, and append tracking and identity parameters to outgoing URLs. They
 * also schedule repeating alarms, fill deal-list views, and query memory, packages, network and
 * location. Many methods share state through PreferencesUtils keys. checkOldUser writes
 * "new_user_check", saveInviteCode writes "invite_code" and "school_code", and the URL builders
 * read those values back, along with "gender_key" and "isstudent". saveInviteCode also sets static
 * SettingSwitchUtil fields that isTaoBaoNumberBind reads. doLogout's success callback calls
 * initUserInfo, which resets the per-user preferences and cookies.
 */
package com.fenlezo.tao800.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.fenlezo.framework.analytics.Analytics;
import com.fenlezo.framework.analytics.IAnalyticsInfo;
import com.fenlezo.framework.app.Application;
import com.fenlezo.framework.app.devInfo.DeviceInfo;
import com.fenlezo.framework.app.devInfo.ScreenUtil;
import com.fenlezo.framework.app.oSinfo.AppConfig;
import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.develop.LogUtil;
import com.fenlezo.framework.image.image13.Image13lLoader;
import com.fenlezo.framework.net.NetworkWorker;
import com.fenlezo.framework.store.DB.DatabaseManager;
import com.fenlezo.framework.store.DB.beans.CookieTable;
import com.fenlezo.framework.store.DB.beans.Preferences;
import com.fenlezo.framework.store.DB.beans.UserTable;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.AlarmSign;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.category.activitys.CategoryDealActivityV2;
import com.fenlezo.tao800.beans.CategoryTable;
import com.fenlezo.tao800.beans.SellTipTable;
import com.fenlezo.tao800.category.activitys.OneLevelCategoryActivity;
import unnamed.CustomToast;
import com.fenlezo.tao800.components.title.TitleView;
import com.fenlezo.tao800.config.ParamBuilder;
import com.fenlezo.tao800.config.Settings;
import com.fenlezo.tao800.config.Tao800API;
import com.fenlezo.tao800.models.Banner;
import com.fenlezo.tao800.models.Category;
import com.fenlezo.zhe800.framework.models.CouponInfos;
import com.fenlezo.tao800.models.Deal;
import com.fenlezo.tao800.models.ExposePageInfo;
import com.fenlezo.zhe800.framework.models.MyApplicationInfo;
import com.fenlezo.tao800.models.Site;
import com.fenlezo.tao800.brand.domain.Goods;
import com.fenlezo.tao800.services.SellGroupTipService;
import com.fenlezo.tao800.services.WishTipService;
import com.fenlezo.tao800.staticKey.AnalyticsInfo;
import com.fenlezo.tao800.thirdparty.SinaUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and the class keeps no fields of its own; any state lives in preferences,
 * databases or static fields of other classes.
 */
public class Tao800Util {
    public static boolean isNull(String value) {
        // Counts null, the empty string and the four-letter text "null" as empty, so a value that
        // was turned into the text "null" also reads as missing.
        return TextUtils.isEmpty(value) || "null".equals(value);
    }

    public static <T> boolean isEmpty(List<T> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Object... args) {
        // With no arguments the varargs array has length zero, so a bare isEmpty() call returns
        // true; getRequestImageType relies on this to detect "no sizes requested".
        return args == null || args.length <= 0;
    }

    public static void showToast(Context c, int msgId) {
        Toast.makeText(c, msgId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context c, String message) {
        Toast.makeText(c, message, Toast.LENGTH_SHORT).show();
    }

    public static void showTaoToast(Context c, int msgId) {
        // CustomToast takes text rather than a resource id here, so the id is resolved through the
        // context's resources before it is shown.
        CustomToast myToast = CustomToast.makeText(c);
        myToast.setText(c.getResources().getString(msgId));
        myToast.setDuration(1000);
        myToast.show();
    }

    public static void showTaoToast(Context c, String message) {
        CustomToast myToast = CustomToast.makeText(c);
        myToast.setText(message);
        myToast.setDuration(1000);
        myToast.show();
    }

    public static void initAnalytics() {
        // Installs an AnalyticsInfo only when none is set yet, so calling this from several entry
        // points keeps the first instance.
        IAnalyticsInfo info = Analytics.getAnalyticsInfo();
        if (info == null)
            Analytics.setAnalyticsInfo(new AnalyticsInfo(Tao800Application.getInstance()));
    }

    public static void setOrdersJifeNotify(AlarmSign alertUtil) {
        // 7200000 ms is two hours: the action first fires two hours from now and then repeats
        // every two hours.
        alertUtil.setAlarmTimeForAction("tao800_alarm_trades",
                System.currentTimeMillis() + 7200000L, 7200000L);
    }

    public static void setWishNotify(AlarmSign alertUtil) {
        // Schedules only for a logged-in user; for an anonymous user nothing is scheduled and any
        // existing alarm is left as it is. The first run is immediate and it repeats every two
        // hours.
        if (Session2.isLogin())
            alertUtil.setAlarmTimeForService(WishTipService.class,
                    System.currentTimeMillis(), 7200000L);
    }

    public static void setSellGroupNotify(AlarmSign alertUtil) {
        // 86400000 ms is 24 hours, so the service runs now and then once a day.
        alertUtil.setAlarmTimeForService(SellGroupTipService.class,
                System.currentTimeMillis(), 86400000L);
    }

    @Deprecated
    public static void setRecommendDataNotify(AlarmSign alertUtil) {
        // 21600000 ms is six hours, used both as the first delay and as the repeat interval.
        alertUtil.setAlarmTimeForAction("tao800_alarm_recommed_load_data",
                System.currentTimeMillis() + 21600000L, 21600000L);
    }

    @Deprecated
    public static void setRecommendNotify(AlarmSign alertUtil) {
        // Schedules only when no pending intent for this action exists yet, so repeated calls do
        // not move an alarm that is already set.
        if (alertUtil.getSignedPending(new Intent("tao800_alarm_recommed")) == null) {
            Calendar calendar = Calendar.getInstance();
            // The hour is read before the calendar is moved to 10:00, because it decides whether
            // today's 10:00 has already passed.
            int hour = calendar.get(Calendar.HOUR_OF_DAY);

            calendar.set(Calendar.HOUR_OF_DAY, 10);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            // Pushes the first firing to tomorrow when it is 10:00 or later. Example at 15:30:
            // todayTemp is 5.5 hours, so now minus todayTemp is today 10:00, and adding 24 hours
            // gives tomorrow 10:00. At 08:00 today's 10:00 is kept.
            if (hour >= 10) {
                long now = System.currentTimeMillis();
                long todayTemp = now - calendar.getTimeInMillis();
                calendar.setTimeInMillis(now - todayTemp + 86400000L);
            }
            alertUtil.setAlarmTime("tao800_alarm_recommed",
                    calendar.getTimeInMillis(), 86400000L);
        }
    }

    /**
     * 给TextView添加删除线
     */
    public static void setPaintFlags(TextView view) {
        // OR-ing the strike-through bit keeps any paint flags that are already set, such as
        // anti-aliasing.
        view.setPaintFlags(view.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * 根据原价和现价得到打折数额
     *
     * @param now 现价
     * @param pre 原价
     * @return
     */
    public static String getDiscount(float now, float pre) {
        // The result is tenths of the original price, with one decimal place. For example, now 39
        // and pre 100 give "3.9", and now 88 and pre 99 give 8.888, which formats as "8.9".
        DecimalFormat df = new DecimalFormat("0.0");
        String zhe = "";
        // A zero on either side returns "" instead of dividing by zero or showing a zero discount.
        if (now != 0 && pre != 0) {
            zhe = df.format(10 * now / pre);
            // A whole number drops its ".0", so now 50 and pre 100 gives "5" rather than "5.0".
            if (zhe != null && zhe.endsWith(".0"))
                zhe = zhe.substring(0, zhe.length() - 2);
        }
        return zhe;
    }


    public static String getPrice(final float price) {
        // The input is divided by 100, so a value of 1990 is shown as "19.9". A value of 2000
        // matches its int cast and prints as "20" without a decimal part.
        float mPrice = price / 100;
        String prices = "";
        if (mPrice == (int) mPrice) {
            prices = String.valueOf((int) mPrice);
        } else {
            prices = String.valueOf(mPrice);
        }
        return prices;
    }

    public static int generaRandom(int max) {
        // Returns 0 up to max - 1; a max of 0 always yields 0.
        return (int) (Math.random() * max);
    }

    public static String getUserRole() {
        int gender = PreferencesUtils.getInteger("gender_key");
        // A stored -1 means no value and returns "0". Stored values 2 and 3 collapse to "1" and 5
        // becomes "4", while every other number is returned unchanged, for example 6 gives "6".
        if (gender != -1) {
            if (gender == 2 || gender == 3) {
                gender = 1;
            } else if (gender == 5) {
                gender = 4;
            }
            return gender + "";
        } else {
            return "0";
        }
    }

    public static String getStudentCode() {
        // Turns the "isstudent" preference into the "1"/"0" flag used in query strings.
        return PreferencesUtils.getBoolean("isstudent") ? "1" : "0";
    }

    public static boolean isNotFirstStart() {
        String checkCacheTime = PreferencesUtils.getString("new_user_check");
        // True only when a "new_user_check" value exists and DateUtil.afterNow reports it as lying
        // after the current time.
        return !TextUtils.isEmpty(checkCacheTime) && DateUtil.afterNow(checkCacheTime);
    }

    /**
     * 检查用户是老用户还是新用户
     */

    public static void checkOldUser() {
        // "new_user_check" holds either a millisecond timestamp as text or "-1", and isOldUesr
        // treats "-1" as the old-user mark. Any other value must be numeric, because
        // Long.parseLong throws NumberFormatException for non-numeric text and nothing here
        // catches it.
        String checkCacheTime = PreferencesUtils.getString("new_user_check");
        if (!TextUtils.isEmpty(checkCacheTime) && !"-1".equals(checkCacheTime)) {
            // A timestamp in the future leaves the value untouched.
            if((System.currentTimeMillis() - Long.parseLong(checkCacheTime))<0)return;
            // On the same day as the stored timestamp, only a login marks the user as old; an
            // anonymous user keeps the timestamp.
            if (DateUtil.isCurrentDay(checkCacheTime)) {
                if (Session2.isLogin()) {
                    PreferencesUtils.putString("new_user_check", "-1");
                }
            } else {
                // On a later day, a logged-in user becomes old at once, and so does an anonymous
                // user whose timestamp is less than seven days old. For example, a timestamp three
                // days old becomes "-1".
                if (Session2.isLogin()) {
                    PreferencesUtils.putString("new_user_check", "-1");
                } else if (System.currentTimeMillis() - Long.parseLong(checkCacheTime) > 0 && System.currentTimeMillis() - Long.parseLong(checkCacheTime) < 7 * 24 * 3600 * 1000L) {
                    PreferencesUtils.putString("new_user_check", "-1");
                } else if (System.currentTimeMillis() - Long.parseLong(checkCacheTime) > 7 * 24 * 3600 * 1000L) {
                    PreferencesUtils.putString("new_user_check", String.valueOf(System.currentTimeMillis()));
                }
            }
        }
    }

    public static boolean isOldUesr() {
        String checkCacheTime = PreferencesUtils.getString("new_user_check");
        // Only the exact text "-1" counts; a timestamp or a missing value means a new user.
        return (!TextUtils.isEmpty(checkCacheTime) && "-1".equals(checkCacheTime));
    }

    public static boolean isStudentSame() {
        boolean isSame = true;
        // Role "6" always counts as unchanged. For any other role the current "isstudent" flag is
        // compared with "isstudent_old".
        if (!String.valueOf(6).equals(Tao800Util.getUserRole())) {
            boolean isStudent = PreferencesUtils.getBoolean("isstudent");
            boolean isStudentOld = PreferencesUtils.getBoolean("isstudent_old");
            if (isStudent != isStudentOld) {
                isSame = false;
            }
        }
        return isSame;
    }

    public static String makeSchemeRefer(String pushId, String page) {
        String pushIdStr = pushId;
        // Builds "scheme_<pushId>|<page>"; a null pushId is written as the text "null".
        return "scheme" + "_" + pushIdStr + "|" + page;
    }

    public static String makePushRefer(String pushId, String page) {
        // Same layout as makeSchemeRefer with a "push_" prefix.
        return "push_" + pushId + "|" + page;
    }

    /**
     * 获取文件中渠道号
     *
     * @return
     */
    public static String getSpreadCode() {
        String returnValue = "";
        InputStream intent = null;
        try {
            // Reads the bundled asset control.txt as UTF-8 JSON and returns its "spread_code"
            // value. A missing file, a missing key or any parse error returns "", and failures are
            // only logged.
            intent = Application.getInstance().getAssets().open("control.txt");
            // The buffer is sized from available(), and a single read fills it before the stream
            // is closed.
            int length = intent.available();
            byte[] b = new byte[length];
            intent.read(b);
            intent.close();
            String str = new String(b, "UTF-8");
            if (!TextUtils.isEmpty(str)) {
                JSONObject jj = new JSONObject(str);
                if (jj.has("spread_code")) {
                    returnValue = jj.optString("spread_code");
                }
            }
        } catch (FileNotFoundException e) {
            LogUtil.d("access file txt is not exist");
        } catch (Exception e) {
            LogUtil.d("access file txt get wrong");
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * 根据时间格式的不同显示不同的大小
     * hour minute second
     *
     * @param str
     * @return
     */
    public static Spannable getStringForFormat(String str) {
        Spannable WordtoSpan = new SpannableString(str);
        // The three unit markers are found with indexOf on string resources. The input must
        // contain all three and be at least five characters long, because setSpan throws
        // IndexOutOfBoundsException for a -1 start or an end past the text.
        int hour = str.indexOf(Tao800Application.getInstance().getResources().getString(R.string.hour));
        int minute = str.indexOf(Tao800Application.getInstance().getString(R.string.minute));
        int second = str.indexOf(Tao800Application.getInstance().getString(R.string.second));
        // Shrinks the first five characters and the two-, two- and one-character unit markers to
        // 70% of the normal size, so the units look smaller than the digits around them.
        WordtoSpan.setSpan(new RelativeSizeSpan(0.7f), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        WordtoSpan.setSpan(new RelativeSizeSpan(0.7f), hour, hour + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        WordtoSpan.setSpan(new RelativeSizeSpan(0.7f), minute, minute + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        WordtoSpan.setSpan(new RelativeSizeSpan(0.7f), second, second + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return WordtoSpan;
    }

    /**
     * 获取当前时间
     *
     * @return
     */
    public static String getNowTime() {
        Date date = new Date();
        // A new SimpleDateFormat is made on each call because the class is not thread-safe. The
        // result uses the default time zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String nowTme = df.format(date);
        return nowTme;
    }

    /**
     * 根据字符串获取date
     *
     * @param mTime
     * @return
     */
    public static Date getDateFromString(String mTime) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date mDate = null;
        try {
            // Uses the same "yyyy-MM-dd HH:mm:ss" layout as getNowTime. Text that does not parse
            // is only printed as a stack trace, and the method returns null.
            mDate = df.parse(mTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return mDate;
    }

    // 是否为QQ号码
    public static boolean isQQ(String str) {
        // Accepts 5 to 15 digits with no leading zero; matches() requires the whole string to fit.
        Pattern p = Pattern.compile("[1-9][0-9]{4,14}");
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * 是否为手机号
     *
     * @param mobileNums
     * @return
     */

    public static boolean isMobilePhone(String mobileNums) {
        // Spaces and hyphens are removed before matching, so "138 0013-8000" becomes "13800138000"
        // and passes as 11 digits starting with 1.
        if (mobileNums.contains(" ")) {
            mobileNums = mobileNums.replaceAll(" ", "");
        }
        if (mobileNums.contains("-")) {
            mobileNums = mobileNums.replaceAll("-", "");
        }
        Pattern p = Pattern.compile("(1)\\d{10}$");
        Matcher m = p.matcher(mobileNums);
        return m.matches();
    }

    /**
     * 是否为6位邮编
     *
     * @param str
     * @return
     */
    public static boolean isPostCode(String str) {
        // Exactly six digits; any other character or length fails.
        Pattern p = Pattern.compile("\\p{Digit}{6}");
        boolean isExist = false;
        if (p.matcher(str).matches()) {
            isExist = true;
        }
        return isExist;
    }


    /**
     * 是否为邮箱
     *
     * @param email1
     * @return
     */
    public static boolean isEmail(String email1) {
        Pattern p1 = Pattern.compile("\\w+@([\\w-]+\\.)+[a-z]{2,}");
        Matcher mc = p1.matcher(email1);
        return mc.matches();
    }

    // 清理缓存
    public static void cleanCache() {
        // 清理数据库中图片和dpc缓存数据
        try {
            // Deletes every row of the dpc and image tables in the default database. Only
            // SQLiteException is caught and logged; any other failure reaches the caller.
            DatabaseManager manager = DatabaseManager.getInstance();
            SQLiteDatabase database = ((SQLiteDatabase) (manager
                    .openDatabase(AppConfig.DEFAULT_DATABASE).getDb()));

            String sql = "DELETE FROM dpc";
            database.execSQL(sql);
            sql = "DELETE FROM image";
            database.execSQL(sql);
        } catch (SQLiteException e) {
            LogUtil.w(e);
        }

    }

    /***
     * 清除cookie，回到未登陆状态
     */
    public static void removeCookie() {
        // createInstance has to run before CookieSyncManager.getInstance(), which otherwise throws
        // IllegalStateException. The final sync pushes the removal of all WebView cookies to
        // storage.
        CookieSyncManager.createInstance(Tao800Application.getInstance());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    public static boolean isRightAddress(String province) {
        // False for an empty province or one whose name contains any of the listed regions; every
        // other non-empty value returns true.
        return !TextUtils.isEmpty(province)
                && !province.contains("香港")
                && !province.contains("澳门")
                && !province.contains("台湾")
                && !province.contains("新疆")
                && !province.contains("甘肃")
                && !province.contains("青海")
                && !province.contains("西藏")
                && !province.contains("内蒙");
    }


    @Deprecated
    public static boolean isRuning(Activity context) {
        // Scans up to 50 recent tasks and returns true as soon as a task whose top activity
        // belongs to this package holds more than one activity. getRunningTasks is deprecated by
        // the platform and on newer releases reports only the caller's own tasks.
        boolean runing = true;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfos = activityManager
                .getRunningTasks(50);
        for (ActivityManager.RunningTaskInfo taskInfo : taskInfos) {
            if (taskInfo.topActivity.getPackageName().equals(
                    context.getPackageName())
                    && taskInfo.numActivities != 1) {
                return runing;
            }

        }
        return false;
    }

    /**
     * Counts code points of 0xff and above as one unit each. Narrower characters count as half a
     * unit: the first of each pair adds one and the second adds nothing. Pairs are counted across
     * the whole string rather than adjacent characters, so "ab" gives 1, "abc" gives 2, and "a中b"
     * gives 2.
     */
    public static int getWordCount(CharSequence s) {
        int count = 0;
        if (s != null) {
            int length = s.length();
            int halfSize = 0;
            for (int i = 0; i < length; i++) {
                int codepoint = Character.codePointAt(s, i);
                if (codepoint >= 0xff) {
                    count++;
                } else if (codepoint >= 0 && codepoint < 0xff) {
                    halfSize++;
                    if (halfSize != 2) {
                        count += 1;
                    } else {
                        halfSize = 0;
                    }
                }
            }
        }
        return count;
    }

    public static String formatFileSize(long fileSize) {
        String fileSizeString = null;
        // Values of 1 MiB and up are cut, not rounded, to two decimals by taking two characters
        // after the dot. The appended "000" pads short fractions, so 1572864 gives "1.5000", which
        // becomes "1.50M".
        if (fileSize >= 1024 * 1024) {
            int dian = String.valueOf(fileSize / (1024f * 1024f)).indexOf(".");
            fileSizeString = (String) ((fileSize / (1024f * 1024f) + "000")
                    .subSequence(0, dian + 3));
            fileSizeString = fileSizeString + "M";
        } else if (fileSize >= 1024) {
            // The same truncation in KiB: 1536 gives "1.50K", and 1023 bytes falls through to the
            // "B" branch as "1023B".
            int dian = String.valueOf(fileSize / (float) 1024).indexOf(".");
            fileSizeString = (String) ((fileSize / 1024f + "000").subSequence(
                    0, dian + 3));
            fileSizeString = fileSizeString + "K";
        } else if (fileSize < 1024) {
            fileSizeString = Long.toString(fileSize) + "B";
        }
        return fileSizeString;
    }

    public static String getDealId(String dealUrl) {
        String pretexSellrt = "dealId=";
        String strCode = "";
        if (dealUrl.contains(pretexSellrt)) {
            // Returns the text after the first "dealId=", up to any later occurrence, trimmed. Any
            // parameters after it stay attached, so "x?dealId=123&a=1" gives "123&a=1". A URL
            // without the marker gives "".
            strCode = dealUrl.split(pretexSellrt)[1].trim();
        }
        return strCode;
    }

    public static String getBannerPic(Banner mBanner) {
        String bannerUrl = "";
        int sCurPicRank = ScreenUtil.getScreenDensity(Tao800Application
                .getInstance());

        // Density ranks 0, 1 and 2 select the small, normal and big image; any other rank returns
        // "".
        switch (sCurPicRank) {
            case 0:
                bannerUrl = mBanner.imgPromotionSmallIcon;
                break;
            case 1:
                bannerUrl = mBanner.imgPromotionNormalIcon;
                break;
            case 2:
                bannerUrl = mBanner.imgPromotionBigIcon;
                break;

            default:
                break;
        }
        return bannerUrl;
    }


    public static Bitmap getGrade(int grade) {
        Bitmap bGrade = null;
        // Grades 1 to 6 map to drawables z0 to z5, and any other grade falls back to z0. Each call
        // decodes a new Bitmap.
        switch (grade) {
            case 1:
                bGrade = BitmapFactory
                        .decodeStream(Tao800Application
                                .getInstance()
                                .getResources()
                                .openRawResource(R.drawable.z0));
                break;
            case 2:
                bGrade = BitmapFactory
                        .decodeStream(Tao800Application
                                .getInstance()
                                .getResources()
                                .openRawResource(R.drawable.z1));
                break;
            case 3:
                bGrade = BitmapFactory
                        .decodeStream(Tao800Application
                                .getInstance()
                                .getResources()
                                .openRawResource(R.drawable.z2));
                break;
            case 4:
                bGrade = BitmapFactory
                        .decodeStream(Tao800Application
                                .getInstance()
                                .getResources()
                                .openRawResource(R.drawable.z3));
                break;
            case 5:
                bGrade = BitmapFactory
                        .decodeStream(Tao800Application
                                .getInstance()
                                .getResources()
                                .openRawResource(R.drawable.z4));
                break;
            case 6:
                bGrade = BitmapFactory
                        .decodeStream(Tao800Application
                                .getInstance()
                                .getResources()
                                .openRawResource(R.drawable.z5));
                break;

            default:
                bGrade = BitmapFactory
                        .decodeStream(Tao800Application
                                .getInstance()
                                .getResources()
                                .openRawResource(R.drawable.z0));
                break;

        }

        return bGrade;
    }

    // 个人账户等级
    public static Bitmap getUserAccountGrade(int grade) {
        Bitmap bGrade = null;
        // Grades 1 to 6 map to new_z0 to new_z5, grade 7 reuses the new_z5 image, and anything
        // else falls back to new_z0.
        switch (grade) {
            case 1:
                bGrade = BitmapFactory
                        .decodeStream(Tao800Application
                                .getInstance()
                                .getResources()
                                .openRawResource(R.drawable.new_z0_user_center));
                break;
            case 2:
                bGrade = BitmapFactory
                        .decodeStream(Tao800Application
                                .getInstance()
                                .getResources()
                                .openRawResource(R.drawable.new_z1_user_center));
                break;
            case 3:
                bGrade = BitmapFactory
                        .decodeStream(Tao800Application
                                .getInstance()
                                .getResources()
                                .openRawResource(R.drawable.new_z2_user_center));
                break;
            case 4:
                bGrade = BitmapFactory
                        .decodeStream(Tao800Application
                                .getInstance()
                                .getResources()
                                .openRawResource(R.drawable.new_z3_user_center));
                break;
            case 5:
                bGrade = BitmapFactory
                        .decodeStream(Tao800Application
                                .getInstance()
                                .getResources()
                                .openRawResource(R.drawable.new_z4_user_center));
                break;
            case 6:
                bGrade = BitmapFactory
                        .decodeStream(Tao800Application
                                .getInstance()
                                .getResources()
                                .openRawResource(R.drawable.new_z5_user_center));
                break;
            case 7:
                bGrade = BitmapFactory
                        .decodeStream(Tao800Application
                                .getInstance()
                                .getResources()
                                .openRawResource(R.drawable.new_z5_user_center));
                break;

            default:
                bGrade = BitmapFactory
                        .decodeStream(
                                Tao800Application.getInstance()
                                        .getResources()
                                        .openRawResource(
                                                R.drawable.new_z0_user_center));
                break;

        }

        return bGrade;
    }

    public static String getChannel() {
        // tao800|设备ID|Android|应用包版本号|channel_id
        StringBuilder channel = new StringBuilder();
        // Produces "tao800|<deviceId>|Android|<versionName>|<PARTNER_ID>" with no escaping of the
        // parts.
        channel.append("tao800").append("|")
                .append(DeviceInfo.getDeviceId()).append("|").append("Android")
                .append("|")
                .append(Tao800Application.getInstance().getVersionName())
                .append("|").append(AppConfig.PARTNER_ID);
        return channel.toString();
    }

    /**
     * 获取城市id
     *
     * @return
     */
    public static String getCityId() {

        String data = "";
        // A missing city, or a city id that is empty or the text "null", triggers
        // Settings.initCity(). This call still returns "1" whatever initCity loads.
        if (Settings.city == null || TextUtils.isEmpty(Settings.city.id)
                || ("null").equals(Settings.city.id)) {

            Settings.initCity();
            data = "1";
        } else {

            data = Settings.city.id;
        }
        return data;
    }

    /**
     * 获取团购状态
     *
     * @param deal
     * @return
     */
    /** The same status of the current deal model (the built list screens' items). */
    public static int getDealStatus(com.fenlezo.zhe800.common.models.Deal deal) {
        // Adapts the other Deal model by copying only the three fields that the status rules read.
        Deal d = new Deal();
        d.oos = deal.oos;
        d.begin_time = deal.begin_time;
        d.expire_time = deal.expire_time;
        return getDealStatus(d);
    }

    public static int getDealStatus(Deal deal) {
        // Status stays 1 while DateUtil.afterNow says begin_time is still ahead. After the start:
        // an expiry still ahead gives 3 when oos is 1 and 2 otherwise, and a passed expiry gives 4
        // in both cases.
        int dealStatus = 1;

        if (deal.oos == 1) {
            if (!DateUtil.afterNow(deal.begin_time)) {
                if (DateUtil.afterNow(deal.expire_time)) {
                    dealStatus = 3;
                } else {
                    dealStatus = 4;
                }
            }
        } else {
            if (!DateUtil.afterNow(deal.begin_time)) {
                if (DateUtil.afterNow(deal.expire_time)) {
                    dealStatus = 2;
                } else {
                    dealStatus = 4;
                }
            }
        }
        return dealStatus;
    }

    /**
     * 获取团购状态
     *
     * @param deal
     * @return
     */
    public static int getDealStatus(Goods deal) {
        // The same rules as the Deal overload, applied to Goods; a change to one should be
        // mirrored in the other.
        int dealStatus = 1;

        if (deal.oos == 1) {
            if (!DateUtil.afterNow(deal.begin_time)) {
                if (DateUtil.afterNow(deal.expire_time)) {
                    dealStatus = 3;
                } else {
                    dealStatus = 4;
                }
            }
        } else {
            if (!DateUtil.afterNow(deal.begin_time)) {
                if (DateUtil.afterNow(deal.expire_time)) {
                    dealStatus = 2;
                } else {
                    dealStatus = 4;
                }
            }
        }
        return dealStatus;
    }

    /**
     * @param url
     * @return 加上基本固定的参数
     */

    public static String getStandardUrlForActionFromScan(String url) {

        if (!TextUtils.isEmpty(url)) {
            StringBuilder newUrl = new StringBuilder(url);
            // Separator rule: a URL that contains "?" but does not end with it gets "&"; one
            // ending in "?" gets nothing; one without "?" gets "?". So "page" becomes
            // "page?platform=Android&version=...". Values are appended without URL encoding.
            if (url.indexOf("?") > -1) {
                if (!url.endsWith("?")) {
                    newUrl.append("&");
                }
            } else {
                newUrl.append("?");
            }
            newUrl.append("platform").append(
                    "=Android");
            newUrl.append("&").append("version")
                    .append("=")
                    .append(Tao800Application.getInstance().getVersionName());

            newUrl.append("&")
                    .append("channelId")
                    .append("=")
                    .append(AppConfig.PARTNER_ID);

            // deviceid is added only when DeviceInfo reports a real value, and userId only when
            // there is a logged-in user.
            if (!Tao800Util.isNull(DeviceInfo.getDeviceId())) {
                newUrl.append("&").append("deviceid")
                        .append("=")
                        .append(DeviceInfo.getDeviceId());
            }
            if (Session2.getLoginUser() != null) {
                newUrl.append("&").append("userId")
                        .append("=")
                        .append(Session2.getLoginUser().getId());
            }

            // school_special_code is added only in this scan variant, and only when the user is
            // logged in and a school code is stored.
            if (Session2.isLogin() && !Tao800Util.isNull(PreferencesUtils.getString("school_code"))) {
                newUrl.append("&").append("school_special_code")
                        .append("=").append(PreferencesUtils.getString("school_code"));
            }

            // The check looks for the text anywhere in the URL, including the path, so an existing
            // pub_page_from is never duplicated.
            if (!newUrl.toString().contains("pub_page_from")) {
                newUrl.append("&").append("pub_page_from")
                        .append("=")
                        .append("zheclient");

            }

            url = newUrl.toString();
        }
        return url;
    }

    public static String getStandardUrlForAction(String url) {
        // Same as the refer variant with no p_refer parameter.
        return getStandardUrlForActionAddRefer(url, null);
    }

    /**
     * @param url
     * @return 加上基本固定的参数
     */

    public static String getStandardUrlForActionAddRefer(String url, String referStr) {

        if (!TextUtils.isEmpty(url)) {
            StringBuilder newUrl = new StringBuilder(url);
            // Same separator rule as getStandardUrlForActionFromScan. This variant uses the
            // capitalised keys Platform and Source, the key deviceId and an extra app key, and it
            // can carry a refer value.
            if (url.indexOf("?") > -1) {
                if (!url.endsWith("?")) {
                    newUrl.append("&");
                }
            } else {
                newUrl.append("?");
            }
            newUrl.append("Platform").append(
                    "=Android");
            newUrl.append("&").append("Source").append("=").append("tao800");
            newUrl.append("&").append("app").append("=").append("tao800");
            newUrl.append("&").append("version")
                    .append("=")
                    .append(Tao800Application.getInstance().getVersionName());
            newUrl.append("&")
                    .append("channelId")
                    .append("=")
                    .append(AppConfig.PARTNER_ID);
            // p_refer is skipped when referStr is null, empty or "null", which is how
            // getStandardUrlForAction leaves it out.
            if (!isNull(referStr)) {
                newUrl.append("&").append("p_refer")
                        .append("=")
                        .append(referStr);
            }

            if (!Tao800Util.isNull(DeviceInfo.getDeviceId())) {
                newUrl.append("&").append("deviceId")
                        .append("=")
                        .append(DeviceInfo.getDeviceId());
            }
            if (Session2.getLoginUser() != null) {
                newUrl.append("&").append("userId")
                        .append("=")
                        .append(Session2.getLoginUser().getId());
            }

            if (!newUrl.toString().contains("pub_page_from")) {
                newUrl.append("&").append("pub_page_from")
                        .append("=")
                        .append("zheclient");

            }

            url = newUrl.toString();
        }
        return url;
    }

    public static String generaCPSUrl(String url, String dealId,
                                      String cType, String cId, int sortId, ExposePageInfo exposePageInfo) {
        // Passing null params makes the identity values come from the stored preferences.
        return generaCPSUrl(url, dealId, cType, cId, sortId, exposePageInfo, null);
    }

    /**
     * 给活动外链加上位置等参数
     */
    public static String addActivityValueInOutUrl(String url, String pos_type, String pos_value, int position,
                                                  String dealId) {
        if (!TextUtils.isEmpty(url)) {
            StringBuilder newUrl = new StringBuilder(url);
            // Same separator rule as the other URL builders.
            if (url.indexOf("?") > -1) {
                if (!url.endsWith("?")) {
                    newUrl.append("&");
                }
            } else {
                newUrl.append("?");
            }
            newUrl.append("pos_type").append("=").append(pos_type);
            newUrl.append("&").append("pos_value").append("=").append(pos_value);
            newUrl.append("&").append("model_name").append("=").append("deallist");
            // position is zero-based, so position 0 is sent as model_item_index=1. model_index is
            // always sent empty.
            newUrl.append("&").append("model_item_index").append("=").append(position + 1);
            newUrl.append("&").append("model_id").append("=").append(dealId);
            newUrl.append("&").append("model_index").append("=").append("");
            url = newUrl.toString();
        }
        return url;
    }

    /**
     * 拼装推广url
     *
     * @param url
     * @param dealId
     * @param cType
     * @param cId
     * @param sortId
     *        Map里的参数名：
     *        userrole
     *        usertype    是否是老用户
     *        school      是否是学生
     *        mId         邀请码
     *        schoolCode
     * @return
     */
    public static String generaCPSUrl(String url, String dealId,
                                      String cType, String cId, int sortId, ExposePageInfo exposePageInfo, HashMap<String, String> params) {
        // An empty URL returns "". A URL with an empty dealId comes back unchanged, with no
        // parameters added.
        if (TextUtils.isEmpty(url)) {
            url = "";
        } else {
            if (!TextUtils.isEmpty(dealId)) {
                StringBuilder endUrl = new StringBuilder();
                if (url.indexOf("?") > -1) {
                    if (!url.endsWith("?")) {
                        endUrl.append("&");
                    }
                } else {
                    endUrl.append("?");
                }
                endUrl.append("type=")
                        .append("web")
                        .append("&sjs=1")
                        .append("&platform=android")
                        .append("&source=tao800_app")
                        .append("&version=")
                        .append(Tao800Application.getInstance()
                                .getVersionName())
                        .append("&channel=")
                        .append(AppConfig.PARTNER_ID)
                        .append("&deviceId=").append(DeviceInfo.getDeviceId())
                        .append("&dealId=").append(dealId)
                        .append("&cType=")
                        .append((exposePageInfo != null && !isNull(exposePageInfo.mPushId)) ? 4 : cType)
                        .append("&cId=")
                        .append((exposePageInfo != null && !isNull(exposePageInfo.mPushId)) ? exposePageInfo.mPushId : cId)
                        .append("&cityId=")
                        .append(Tao800Util.getCityId())
                        .append("&resolution=")
                        .append(ScreenUtil.WIDTH + "x" + ScreenUtil.HEIGHT)
                        .append("&sortId=").append(sortId + 1)
                        .append("&listVersion=")
                        .append(exposePageInfo == null ? "" : exposePageInfo.exposeVersion);
                // sid is the letter "t" followed directly by the device id.
                endUrl.append("&sid=t").append(DeviceInfo.getDeviceId());

                if (!endUrl.toString().contains("pub_page_from")) {
                    endUrl.append("&").append("pub_page_from")
                            .append("=")
                            .append("zheclient");
                }
                // With a params map, the identity values come from its keys userrole, usertype,
                // school, schoolCode and mId; a missing key is appended as the text "null".
                // schoolCode is added only when the user is logged in and the key is present.
                if(params != null){
                    endUrl.append("&" + "userrole").append("=").
                            append(params.get("userrole"));
                    endUrl.append("&" + "usertype").append("=").
                            append(params.get("usertype"));
                    endUrl.append("&" + "school").append("=").
                            append(params.get("school"));
                    if (Session2.isLogin() && params.containsKey("schoolCode")) {
                        endUrl.append("&" + "schoolCode").append("=").
                                append(params.get("schoolCode"));
                    }

                    // mId is always the last identity parameter before the optional refer from
                    // addExposeParam. String.concat needs a non-null value, so params must hold an
                    // "mId" entry.
                    url += addExposeParam(endUrl.toString().concat("&" + "mId").concat("=")
                            .concat(params.get("mId")), exposePageInfo);
                }else{
                    // Without params, the same values are read from the preferences and helpers:
                    // the stored school code when logged in, getUserRole, isOldUesr as 1/0,
                    // "isstudent" as 1/0 and "invite_code" as mId.
                    if (Session2.isLogin() && !isNull(PreferencesUtils.getString("school_code"))) {
                        endUrl.append("&" + "schoolCode").append("=").
                                append(PreferencesUtils.getString("school_code"));
                    }
                    endUrl.append("&" + "userrole").append("=").
                            append(Tao800Util.getUserRole());
                    endUrl.append("&" + "usertype").append("=").
                            append((Tao800Util.isOldUesr()) ? 1 : 0);
                    endUrl.append("&" + "school").append("=").
                            append(PreferencesUtils.getBoolean("isstudent") ? 1 : 0);
                    url += addExposeParam(endUrl.toString().concat("&" + "mId").concat("=")
                            .concat(PreferencesUtils.getString("invite_code")), exposePageInfo);
                }

            }
        }
        return url;
    }

    public static String generaCPSUrl(String url, String dealId, ExposePageInfo exposePageInfo) {
        return generaCPSUrl(url, dealId, exposePageInfo, null);
    }

    /**
     * The shorter variant leaves out cType, cId, cityId, resolution and sortId. It appends the
     * identity fields before pub_page_from and otherwise follows the same empty-URL, empty-dealId
     * and mId rules.
     */
    public static String generaCPSUrl(String url, String dealId, ExposePageInfo exposePageInfo, HashMap<String, String> params) {
        if (TextUtils.isEmpty(url)) {
            url = "";
        } else {
            if (!TextUtils.isEmpty(dealId)) {
                StringBuilder endUrl = new StringBuilder();
                if (url.indexOf("?") > -1) {
                    if (!url.endsWith("?")) {
                        endUrl.append("&");
                    }
                } else {
                    endUrl.append("?");
                }
                endUrl.append("type=")
                        .append("web")
                        .append("&sjs=1")
                        .append("&platform=android")
                        .append("&source=tao800_app")
                        .append("&version=")
                        .append(Tao800Application.getInstance()
                                .getVersionName())
                        .append("&channel=")
                        .append(AppConfig.PARTNER_ID)
                        .append("&deviceId=").append(DeviceInfo.getDeviceId())
                        .append("&dealId=").append(dealId)
                        .append("&listVersion=")
                        .append(exposePageInfo == null ? "" : exposePageInfo.exposeVersion);
                endUrl.append("&sid=t").append(DeviceInfo.getDeviceId());
                if(params != null){
                    endUrl.append("&" + "userrole").append("=").
                            append(params.get("userrole"));
                    endUrl.append("&" + "usertype").append("=").
                            append(params.get("usertype"));
                    endUrl.append("&" + "school").append("=").
                            append(params.get("school"));
                }else{
                    endUrl.append("&" + "userrole").append("=").
                            append(Tao800Util.getUserRole());
                    endUrl.append("&" + "usertype").append("=").
                            append((Tao800Util.isOldUesr()) ? 1 : 0);
                    endUrl.append("&" + "school").append("=").
                            append(PreferencesUtils.getBoolean("isstudent") ? 1 : 0);
                }


                if (!endUrl.toString().contains("pub_page_from")) {
                    endUrl.append("&").append("pub_page_from")
                            .append("=")
                            .append("zheclient");
                }
                if (params != null) {
                    url += addExposeParam(endUrl.toString().concat("&" + "mId").concat("=")
                            .concat(params.get("mId")), exposePageInfo);
                } else {
                    url += addExposeParam(endUrl.toString().concat("&" + "mId").concat("=")
                            .concat(PreferencesUtils.getString("invite_code")), exposePageInfo);
                }
            }
        }
        return url;
    }

    public static String addExposeParam(String url, ExposePageInfo exposePageInfo) {
        // A null URL is turned into "" so the refer value can still be appended.
        if (url == null)
            url = "";
        // refer is added only when exposure tracking is on. It is encoded with the one-argument
        // URLEncoder.encode, which uses the platform's default charset.
        if (exposePageInfo != null && exposePageInfo.isNeedExpose) {
            StringBuilder newUrl = new StringBuilder(url);
            newUrl.append("&")
                    .append("refer")
                    .append("=")
                    .append(URLEncoder.encode(exposePageInfo.refer));
            url = newUrl.toString();
        }
        return url;
    }


    /**
     * 分享链接拼上mId  邀请码
     *
     * @param shareUrl
     * @return
     */
    public static String shareConcatMid(String shareUrl) {
        if (TextUtils.isEmpty(shareUrl)) {
            return "";
        }
        StringBuilder shareStringBuilder = new StringBuilder(shareUrl);
        // The position of "?" is checked on the trimmed text, so "a?" gets no "&" and "a" becomes
        // "a?mId=<invite_code>".
        if (shareUrl.contains("?")) {
            if (shareUrl.trim().indexOf("?") != shareUrl.trim().length() - 1)
                shareStringBuilder.append("&");
        } else {
            shareStringBuilder.append("?");
        }
        shareStringBuilder.append("mId=").append(PreferencesUtils.getString("invite_code"));
        return shareStringBuilder.toString();
    }

    private static String generaTTID() {
        String ttid = "";
        ttid = "400000_YOUR_APP_KEY@zbbwx_Android"
                + "_" + Tao800Application.getInstance().getVersionName();// 当前版本号
        return ttid;
    }

    /***
     * 存入邀请码 以及三方绑定账号信息
     *
     * @param msg
     */
    public static void saveInviteCode(String msg) {
        // Triggers FavoriteUtil.postForiteToServer before the message is parsed, so it runs even
        // when msg is not valid JSON.
        LogUtil.d("------login msg-----" + msg);
        FavoriteUtil.postForiteToServer();
        JSONObject obj;
        try {
            // The opt methods below do not throw, so a JSONException can only come from parsing
            // msg; in that case nothing is stored.
            obj = new JSONObject(msg);
            String inviteCode = obj.optString("invite_code");
            //获取token
            if (obj.has("partner_login_info")) {
                JSONObject partnerInfoj = obj.optJSONObject("partner_login_info");
                String token = partnerInfoj.optString("access_token");
                int partnerType = partnerInfoj.optInt("partner_type");
                String tokenExpiresAt = partnerInfoj.optString("expires_at");
                // partner_type 0 saves the access token with its expiry, but only when
                // SinaUtil.isDelegation() is true and both token and expires_at are present. Type
                // 1 stores nothing.
                if (partnerType == 0) {
                    if (SinaUtil.isDelegation()) {
                        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(tokenExpiresAt)) {
                            Preferences.getInstance().save("weibo_token_prefix1", token, DateUtil.getExpeiresTime(tokenExpiresAt));
                        }
                    }
                } else if (partnerType == 1) {
                    //1：qq
                } else if (partnerType == 4) {
                    // For partner_type 4, each SettingSwitchUtil field is overwritten only when
                    // its key is present, so absent keys keep values from an earlier login.
                    // isTaoBaoNumberBind reads these fields.
                    if (partnerInfoj.has("partner_api")) {
                        SettingSwitchUtil.taoBaoPartnerApi = partnerInfoj.optInt("partner_api");
                    }
                    if (partnerInfoj.has("password_setted")) {
                        SettingSwitchUtil.taoBaoPwdSetted = partnerInfoj.optInt("password_setted");
                    }
                    if (partnerInfoj.has("merged_phone_number")) {
                        SettingSwitchUtil.taoBaoMergedNumber = partnerInfoj.optString("merged_phone_number");
                    }
                }
            }

            if (obj.has("school_spread_info")) {
                JSONObject jb = obj.optJSONObject("school_spread_info");
                if (jb.has("school_special_code")) {
                    String schoolCode = jb.optString("school_special_code");
                    // A school code given as the text "null" is stored as "", so later isNull
                    // checks treat it as missing.
                    if (Tao800Util.isNull(schoolCode)) {
                        schoolCode = "";
                    }
                    PreferencesUtils.putString("school_code", schoolCode);
                }
            }
            // An empty invite code leaves the previously stored one in place.
            if (!TextUtils.isEmpty(inviteCode)) {
                PreferencesUtils.putString("invite_code", inviteCode);
            }
        } catch (JSONException e) {
            LogUtil.w(e);
        }
    }


    /**
     * 初始化user_info信息
     */
    public static void initUserInfo() {

        // Called from doLogout's success callback to reset per-user preferences. The sign-in alarm
        // switch is turned off before SignAlarmUtils cancels the alarm, and WebView cookies are
        // cleared last.
        PreferencesUtils.putString("user_province", "");
//        将原有的数据清除
        PreferencesUtils.putBoolean("sign_alram_switch", false);
        SignAlarmUtils.unSignAlarm();
        PreferencesUtils.putBoolean("follow_wx", false);
        PreferencesUtils.putBoolean("follow_qq", false);
        PreferencesUtils.putString("sign_continue_cache", "");
        PreferencesUtils.putString("sign_history_cache_v410", "");
        PreferencesUtils.putString("sign_today_date", "");
        PreferencesUtils.putInteger("exit_push_share_record", 0);
        PreferencesUtils.remove("exit_times");
        PreferencesUtils.remove("exit_push_times");
        PreferencesUtils.remove("sign_alarm_time");
        Tao800Util.removeCookie();
    }


    public static int isTaoBaoNumberBind() {
        // Returns 0 when not logged in, or when partner_api is 1 and a phone number exists. Other
        // results: 2 means no merged number, partner_api 1 and no phone. 3 means partner_api 0 and
        // no phone. 1 means partner_api 0 with a phone. 6 means a merged number is stored. Results
        // 3, 1 and 6 also start a logout.
        int result = 0;
        if (Session2.isLogin()) {
            if (TextUtils.isEmpty(SettingSwitchUtil.taoBaoMergedNumber)) {
                if (SettingSwitchUtil.taoBaoPartnerApi == 1 && TextUtils.isEmpty(Session2.getLoginUser().getPhoneNumber())) {
                    result = 2;
                } else if (SettingSwitchUtil.taoBaoPartnerApi == 0 && TextUtils.isEmpty(Session2.getLoginUser().getPhoneNumber())) {
                    doLogout();
                    result = 3;
                } else if (SettingSwitchUtil.taoBaoPartnerApi == 0 && !TextUtils.isEmpty(Session2.getLoginUser().getPhoneNumber())) {
                    doLogout();
                    result = 1;
                }
            } else {
                doLogout();
                result = 6;
            }

        }
        return result;
    }

    private static void saveQQToken(String token, long expiresATtime) {
        String accessToken = "";
        if (!TextUtils.isEmpty(token)) {
            accessToken = token;
            final StringBuilder sb = new StringBuilder(accessToken);
            sb.append("&oauth_consumer_key=").append("YOUR_QQ_APP_ID").append("&openid=");
            String openIDUrl = "https://graph.qq.com/oauth2.0/me?access_token=";
            NetworkWorker.getInstance().get(openIDUrl + token, new NetworkWorker.ICallback() {
                @Override
                public void onResponse(int code, String json) {
                    if (code == 200 && !TextUtils.isEmpty(json)) {
                        try {
                            // The response body is cut to the text between the first "{" and the
                            // last "}" before JSON parsing, so any wrapper around the object is
                            // discarded.
                            json = json.substring(json.indexOf("{"), json.lastIndexOf("}") + 1);
                            JSONObject object = new JSONObject(json);
                            String openID = object.optString("openid");
                            sb.append(openID);
                        } catch (Exception e) {
                            LogUtil.w(e);
                        }

                    }
                }
            });

        }
    }

    /**
     * 获取团800版本号
     */
    public static PackageInfo getTuan800Info() {
        PackageInfo info = null;
        try {
            // Returns null when the package com.fenlezo.android is not installed; the lookup
            // failure is logged, not thrown.
            info = Tao800Application.getInstance().getPackageManager().
                    getPackageInfo("com.fenlezo.android", 0);
        } catch (Exception e) {
            LogUtil.w(e);
        }
        if (info != null) {
            LogUtil.d("--------tuan800--------" + info.versionCode);
        }
        return info;
    }

    /**
     * 获取淘宝版本号
     */
    public static PackageInfo getTaoBaoInfo() {
        PackageInfo info = null;
        try {
            // Returns null when com.taobao.taobao is missing; checkTaobaoVersion treats null as
            // "nothing to update".
            info = Tao800Application.getInstance().getPackageManager().
                    getPackageInfo("com.taobao.taobao", 0);
        } catch (Exception e) {
            LogUtil.w(e);
        }
        if (info != null) {
            LogUtil.d("--------taobao--------" + info.versionCode);
        }
        return info;
    }

    /***
     * 获取系统内存
     *
     */
    public static long getTotalMemory() {
        String str1 = "/proc/meminfo"; // 系统内存信息文件

        long initial_memory = 0;
        try {
            FileReader localFileReader = new FileReader(str1);
            BufferedReader localBufferedReader = new BufferedReader(
                    localFileReader, 8192);
            // The first line of /proc/meminfo reads like "MemTotal: 2048000 kB". The second
            // whitespace-separated token is in kB, so multiplying by 1024 gives bytes: 2097152000
            // here. A read failure returns 0.
            initial_memory = Long.valueOf(localBufferedReader.readLine()
                    .split("\\s+")[1]) * 1024L;
            localBufferedReader.close();

        } catch (IOException e) {
            LogUtil.w(e);
        }

        return initial_memory;
    }

    /***
     * 判断可用内存是否低于临界值（系统阈值加上总内存的1%），低于时清理图片缓存
     *
     * @return
     */
    public static boolean isThresholdMemory() {
        boolean isthreshold = false;
        long start = System.currentTimeMillis();
        long totalMemory = getTotalMemory();
        // A total of 0 means /proc/meminfo could not be read, and the method returns false without
        // asking the ActivityManager.
        if (totalMemory != 0) {
            ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) Tao800Application
                    .getInstance().getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(outInfo);

            // Simplifies to the system threshold plus 1% of total memory. With 2 GiB total and a
            // 128 MiB threshold: 134217728 + 21474836 = 155692564 bytes. Available memory at or
            // below that flushes the image cache and returns true.
            long low_memory = (long) ((outInfo.threshold / (totalMemory * 1.0) + 0.01) * totalMemory);
            if (outInfo.availMem <= low_memory) {
                Image13lLoader.getInstance().flushCache();
                isthreshold = true;
            }
        }
        return isthreshold;
    }

    /**
     * 清理图片缓存，并结束后台进程以回收内存
     */
    public static void releaseMemory() {
        // The image cache is flushed first. Then every running process less important than a
        // service, meaning a higher importance value, has each of its packages asked to stop.
        // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission.
        Image13lLoader.getInstance().flushCache();
        ActivityManager activityManager = (ActivityManager) Tao800Application
                .getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = activityManager
                .getRunningAppProcesses();
        if (!isEmpty(list)) {

            for (int i = 0; i < list.size(); i++) {
                ActivityManager.RunningAppProcessInfo apinfo = list.get(i);
                String[] pkgList = apinfo.pkgList;

                if (apinfo.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {

                    for (int j = 0; j < pkgList.length; j++) {
                        // 2.2以下版本使用restartPackage
                        if (Build.VERSION.SDK_INT < 8) {
                            activityManager.restartPackage(pkgList[j]);
                        }
                        activityManager.killBackgroundProcesses(pkgList[j]);
                    }
                }
            }
        }
    }

    /**
     * 获取非系统应用程序
     *
     * @param context
     */
    public static List<MyApplicationInfo> getAllInstalledPages(Activity context) {
        PackageManager pm = context.getPackageManager();
        List<MyApplicationInfo> listApplication = new ArrayList<MyApplicationInfo>();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (int i = 0; i < packageInfos.size(); i++) {
            // Packages flagged FLAG_SYSTEM are skipped. Each remaining entry gets its label loaded
            // through the PackageManager, which makes this loop slow for many packages.
            if ((packageInfos.get(i).applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                MyApplicationInfo applicationInfo = new MyApplicationInfo();
                applicationInfo.name = packageInfos.get(i).applicationInfo
                        .loadLabel(context.getPackageManager()).toString();
                applicationInfo.packageName = packageInfos.get(i).packageName;
                applicationInfo.version = packageInfos.get(i).versionName;
                listApplication.add(applicationInfo);
            }
        }
        return listApplication;
    }

    public static boolean openApp(Activity context, String packname) {
        PackageInfo pi = null;
        try {
            // An unknown package returns false straight away.
            pi = context.getPackageManager().getPackageInfo(packname, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(pi.packageName);
        List<ResolveInfo> apps = context.getPackageManager()
                .queryIntentActivities(resolveIntent, 0);

        ResolveInfo ri = null;
        if (apps != null) {
            Iterator iterator = apps.iterator();
            // Only the first launcher activity returned by the query is used; no launcher activity
            // means false.
            if (iterator.hasNext()) {
                ri = (ResolveInfo) iterator.next();
            }
        } else {
            return false;
        }
        if (ri != null) {
            String packageName = ri.activityInfo.packageName;
            String className = ri.activityInfo.name;

            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            ComponentName cn = new ComponentName(packageName, className);

            // FLAG_ACTIVITY_NEW_TASK starts the other app in its own task instead of stacking it
            // on the caller's.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cn);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    public static void doLogout() {
        // On success, auto-login is switched off and initUserInfo resets the per-user preferences
        // and WebView cookies. A failure is only logged, so local user data stays.
        Session2.doLogout(Tao800API.getNetwork().PASSPORT_LOGIN_URL_HTTPS, ParamBuilder.DOMAIN, new Session2.ILogoutCallback() {
            @Override
            public void logoutSuccess(String s) {
                UserTable.getInstance().updateAutoLogin(false);
                initUserInfo();
                LogUtil.d("退出成功");
            }

            @Override
            public void logoutFail() {
                LogUtil.d("退出失败");
            }
        });
    }

    /**
     * 显示软键盘
     *
     * @param activity
     * @param view
     */
    public static void showSoftInputMethod(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not explicitly asked for by the user, so the system
        // may ignore it.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInputMethod(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard up when it was forced open with SHOW_FORCED.
        imm.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static String getFormatPhone(String phone, String space) {
        String tempPhone = "";

        char[] ce = phone.toCharArray();
        for (int i = 0; i < ce.length; i++) {
            char a = ce[i];
            // Inserts the separator before the characters at index 3 and 7, so "13800138000" with
            // " " becomes "138 0013 8000". Shorter input gets fewer separators.
            if (i == 3 || i == 7) {
                tempPhone += space;
            }
            tempPhone += a;
        }
        return tempPhone;
    }

    /**
     * 将元转化为分
     *
     * @param price
     * @return
     */
    public static Integer change2int(String price) {
        // BigDecimal keeps decimal input exact, and intValue drops fractions of a cent, so
        // "19.999" gives 1999. Text that is not a number throws NumberFormatException.
        BigDecimal bd = new BigDecimal(price);
        BigDecimal bigH = new BigDecimal(100);
        return bd.multiply(bigH).intValue();
    }

    /**
     * 将元转化为分
     *
     * @param price
     * @return
     */
    public static String change2String(String price) {
        BigDecimal bd = new BigDecimal(price);
        BigDecimal bigH = new BigDecimal(100);
        // The result keeps the input's scale, so "19.9" gives "1990.0" and "20" gives "2000".
        return bd.multiply(bigH).toString();
    }

    /**
     * 将分转化为元
     *
     * @param cent
     * @return
     */
    public static String change2String(int cent) {
        BigDecimal bd = new BigDecimal(cent);
        BigDecimal bigH = new BigDecimal(100);
        // Dividing by 100 always ends in a finite decimal, so the exact divide never throws: 1990
        // gives "19.9", 2000 gives "20" and 1 gives "0.01".
        return bd.divide(bigH).toString();
    }

    /**
     * 滤掉结尾的符号串
     *
     * @return
     */
    public static String filterStr(String url, String end) {
        if (com.fenlezo.framework.util.StringUtil.isEmpty(url)) {
            return "";
        }
        // `end` is removed only when it is a true suffix found after index 0: ("a/b/", "/") gives
        // "a/b", while a url equal to `end` comes back unchanged.
        int index = url.lastIndexOf(end);
        if (index > 0) {
            if (url.substring(index, url.length()).equals(end)) {
                return url.substring(0, index);
            }
        }
        return url;
    }

    /**
     * 截掉首次出现的符号串及其之后的内容
     *
     * @return
     */
    public static String filterTopStr(String url, String top) {
        // An empty `top` returns "" rather than the url.
        if (isEmpty(top)) {
            return "";
        }

        int index = url.indexOf(top);

        // A match at index 0 leaves the url unchanged; ("a?b", "?") gives "a".
        if (index > 0) {

            return url.substring(0, index);

        }

        return url;
    }

    /**
     * 清空登陆Cookie
     */
    public static void clearLoginCookie() {
        // Marks UserTable first, then clears the HTTP client's cookie store and the stored cookies
        // for ParamBuilder.DOMAIN. clearLogin does the same without the UserTable update.
        UserTable.getInstance().update(true);
        NetworkWorker.getInstance().getHttpClient().getCookieStore().clear();
        CookieTable.getInstance().removeCookieByDomain(ParamBuilder.DOMAIN);
    }


    /**
     * 清除Cookie
     */
    public static void clearLogin() {
        NetworkWorker.getInstance().getHttpClient().getCookieStore().clear();
        CookieTable.getInstance().removeCookieByDomain(ParamBuilder.DOMAIN);
    }

    public static void sendShareSuccessBroadcast() {
        Intent intent = new Intent("app_share_success_flag");
        Tao800Application.getInstance().sendBroadcast(intent);
    }

    public static void setWeiXinLoginFastBroadcast() {
        Intent intent = new Intent("com.weixin.loginfast");
        Tao800Application.getInstance().sendBroadcast(intent);
    }

    public static String getTopActivity(Activity activity) {
        ActivityManager mActivityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Returns the flattened ComponentName text of the most recent task's top activity, or null
        // when the platform returns no list.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = mActivityManager.getRunningTasks(1);
        if (runningTaskInfos != null)
            return (runningTaskInfos.get(0).topActivity).toString();
        else return null;
    }

    public static void sendShareFailedBroadcast() {
        Intent intent = new Intent("app_share_failed_flag");
        Tao800Application.getInstance().sendBroadcast(intent);
    }

    public static int getSourceFromAnalytic(String analytics) {
        // "b" and any unknown value give 2, "cb" and "cbt" give 15, and "gb" gives 17.
        int deal_source = 2;
        if ("b".equals(analytics)) {
            deal_source = 2;
        } else if ("cb".equals(analytics)) {
            deal_source = 15;
        } else if ("gb".equals(analytics)) {
            deal_source = 17;
        } else if ("cbt".equals(analytics)) {
            deal_source = 15;
        }
        return deal_source;
    }


    /**
     * 返回销量 超过10000显示带小数点
     */
    public static String getSalesCount(int count) {
        String sellCount = "";
        // 不够一万时，显示实际的销量
        if (count < 10000) {
            sellCount = count + "";
        } else {
            // 取百位数
            int bwz = (count % 1000) / 100;
            // 取千位数
            int qwz = (count % 10000) / 1000;
            // 取万
            int ww = count / 10000;
            // 百位四舍五入
            if (bwz >= 5) {
                qwz++;
                // 进位到万
                if (qwz == 10) {
                    ww++;
                }

            }

            // Rounding up from 9 carries into the ten-thousands, so 19950 becomes "2万". A zero
            // thousands digit, as in 20049, also drops the decimal: "2万".
            if (qwz == 0 || qwz == 10) {// 千为0 直接显示"万"

                sellCount = ww + "万";
            } else {
                sellCount = ww + "." + qwz + "万";
            }
        }
        return sellCount;
    }

    public static int getRandomNum(int maxNum) {
        // Same range as generaRandom: 0 to maxNum - 1.
        return (int) (Math.random() * maxNum);
    }

    public static String getNewType() {
        StringBuilder typeInfo = new StringBuilder();
        try {
            ConnectivityManager cm = (ConnectivityManager) Tao800Application.getInstance()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            // Without an active network, getActiveNetworkInfo returns null, the exception is
            // logged, and "" is returned.
            NetworkInfo info = cm.getActiveNetworkInfo();
            String typeName = info.getTypeName().toLowerCase();

            // Wi-Fi gives just "wifi". Other networks give "<type>-<subtype>-<extra>", with the
            // type lowercased and the extra info possibly printed as "null".
            if ("wifi".equalsIgnoreCase(typeName)) {
                typeInfo.append(typeName);
            } else {
                typeInfo.append(typeName);
                typeInfo.append("-");
                typeInfo.append(info.getSubtypeName());
                typeInfo.append("-");
                typeInfo.append(info.getExtraInfo());
            }
        } catch (Exception e) {
            LogUtil.w(e);
        }

        return typeInfo.toString();
    }

    public static String getAnalyticsU() {
        StringBuilder u = new StringBuilder();
        // Produces "<old user 1/0>_<role>_<student 1/0>", for example "1_4_0".
        u.append(isOldUesr() ? 1 : 0)
                .append("_")
                .append(getUserRole())
                .append("_")
                .append(PreferencesUtils.getBoolean("isstudent") ? 1
                        : 0);
        return u.toString();
    }

    /**
     * @param loadUrl
     * @return 给本地埋点的判断
     */
    public static boolean isNeedSaveUrlAfterLoadFinish(String loadUrl) {
        // True unless the URL starts with "zhe800" or "mqq"; a null URL throws.
        return !loadUrl.startsWith("zhe800") && !loadUrl.startsWith("mqq");
    }

    /**
     * @return 用户标志
     */
    public static String getUserIdentity() {
        StringBuilder identityBuilder = new StringBuilder();
        // The same fields as getAnalyticsU prefixed with the city id, for example "1_0_0_0" when
        // getCityId falls back to "1".
        identityBuilder.append(Tao800Util.getCityId())
                .append("_")
                .append(Tao800Util.isOldUesr() ? 1 : 0)
                .append("_")
                .append(Tao800Util.getUserRole())
                .append("_")
                .append(PreferencesUtils.getBoolean("isstudent") ? 1
                        : 0);
        return identityBuilder.toString();
    }

    /***
     * 初始化grid的优惠券信息
     *
     * @param couponsLayout
     * @param couponInfos
     * @param dealType
     * @param shopType
     */
    public static void initGridDealCouponInfoView(RelativeLayout couponsLayout,
                                                  CouponInfos couponInfos, String dealType, int shopType) {
        if (couponsLayout != null) {
            // The layout is hidden first so a reused list cell does not keep the previous deal's
            // coupon.
            couponsLayout.setVisibility(View.GONE);
            if (couponInfos != null) {
                // deal_type "1" shows lijian_price in the shop sub-layout. Otherwise shop types 0
                // and 1 show coupon_price in the other sub-layout, and the unused half is set
                // INVISIBLE so it still takes up space. Prices are in hundredths, as getPrice
                // expects.
                if ("1".equals(dealType)) {
                    if (couponInfos.lijian_price > 0) {
                        TextView couponPrice = (TextView) couponsLayout.findViewById(R.id.coupon_price_tv_shop);
                        couponPrice.setText("￥" + Tao800Util.getPrice(couponInfos.lijian_price));
                        couponsLayout.setVisibility(View.VISIBLE);
                        couponsLayout.findViewById(R.id.layout_coupon_shop).setVisibility(View.VISIBLE);
                        couponsLayout.findViewById(R.id.layout_coupon_taobao).setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (shopType == 1 || shopType == 0) {
                        if (couponInfos.coupon_price > 0) {
                            TextView couponPrice = (TextView) couponsLayout.findViewById(R.id.coupon_price_tv_taobao);
                            couponPrice.setText("￥" + Tao800Util.getPrice(couponInfos.coupon_price));
                            couponsLayout.setVisibility(View.VISIBLE);
                            couponsLayout.findViewById(R.id.layout_coupon_shop).setVisibility(View.INVISIBLE);
                            couponsLayout.findViewById(R.id.layout_coupon_taobao).setVisibility(View.VISIBLE);
                        }

                    }

                }

            }
        }
    }


    /**
     * 设置deal包邮信息
     *
     * @param deal
     * @param mFreePostTv
     */
    public static void setBaoyou(Deal deal, TextView mFreePostTv) {
        if (deal.isBaoYou) {
            mFreePostTv.setVisibility(View.VISIBLE);
        } else {
            mFreePostTv.setVisibility(View.GONE);
        }
    }

    /**
     * 当前deal是否为淘宝TM单
     *
     * @return
     */
    public static boolean isTaoBaoTM(Deal deal, int flag) {

        // Flags 4 and 5 are never counted; otherwise only deal_type "0" qualifies.
        if (flag == 4 || flag == 5) {

            return false;

        }

        return "0".equals(deal.deal_type) ? true : false;
    }

    /***
     * 设置团购销售件数
     *
     * @param mSellCountTv 化成"已售**件"拼装形式
     * @param deal
     */
    public static void setSellCount(TextView mSellCountTv, Deal deal) {

        // Visibility: deal_type "1" always shows the count. deal_type "0" hides it when
        // SettingSwitchUtil.saleSwitch is 1, or when the switch is 0 and there are no sales. Any
        // other combination leaves the current visibility. The text is set in every case.
        if (deal.deal_type.equals(String.valueOf(1))) {
            mSellCountTv.setVisibility(View.VISIBLE);

        } else if (deal.deal_type.equals(String.valueOf(0))) {
            if (SettingSwitchUtil.saleSwitch == 0) {
                if (deal.sales_count == 0) {
                    mSellCountTv.setVisibility(View.INVISIBLE);
                } else {
                    mSellCountTv.setVisibility(View.VISIBLE);
                }
            } else if (SettingSwitchUtil.saleSwitch == 1) {
                mSellCountTv.setVisibility(View.INVISIBLE);
            }
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String hasSaledAmount = Tao800Util.getSalesCount(deal.sales_count);
        // "已售" is two characters, so the colour span covers indexes 2 up to 2 + the count's
        // length. "1.2万" has four characters and is coloured from 2 to 6.
        int length = hasSaledAmount.length() + 2;

        ssb.append("已售");
        ssb.append(hasSaledAmount);
        ssb.append("件");

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Tao800Application.getInstance().getResources().getColor(R.color.item_title_baoyou_color));
        ssb.setSpan(colorSpan, 2, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSellCountTv.setText(ssb);

    }


    /***
     * item title设置
     *
     * @param isCoupon 是否显示提示信息
     * @param tip      提示信息
     * @param deal
     * @param mTitleTv
     */

    public static void setItemTitle(boolean isCoupon, String tip, Deal deal, TextView mTitleTv) {
        setItemTitle(isCoupon, tip, deal, mTitleTv, true);
    }

    /**
     * 设置item title
     *
     * @param isCoupon    是否显示提示信息
     * @param tip         限时专享或者清仓价
     * @param deal
     * @param mTitleTv    显示标题的TextView
     * @param isWithGrids 是否为网格样式
     */
    public static void setItemTitle(boolean isCoupon, String tip, Deal deal, TextView mTitleTv, boolean isWithGrids) {

        SpannableStringBuilder title = null;
        // Without coupon info the plain title is used. deal_type "1" looks at the instant-discount
        // price, shop types 0 and 1 look at the coupon price, and other shop types get the plain
        // title. A price of 0 or less drops the coupon text, while the tip still follows isCoupon.
        if (deal.couponInfos == null) {
            title = setTitle(false, "", false, "", deal, isWithGrids);
        } else {
            if ("1".equals(deal.deal_type)) {
                String lijianPrice = getPrice(deal.couponInfos.lijian_price);
                String lijianStr = "立减" + lijianPrice + "元";
                if (deal.couponInfos.lijian_price > 0) {
                    if (isCoupon) {

                        title = setTitle(true, lijianStr, true, tip, deal, isWithGrids);
                    } else {
                        title = setTitle(true, lijianStr, false, "", deal, isWithGrids);
                    }

                } else {
                    if (isCoupon) {
                        title = setTitle(false, "", true, tip, deal, isWithGrids);
                    } else {
                        title = setTitle(false, "", false, "", deal, isWithGrids);
                    }
                }
            } else {
                if (deal.shop_type == 1 || deal.shop_type == 0) {
                    String lingquanPrice = getPrice(deal.couponInfos.coupon_price);
                    String lingquanStr = "领" + lingquanPrice + "元券";
                    if (deal.couponInfos.coupon_price > 0) {
                        if (isCoupon) {
                            title = setTitle(true, lingquanStr, true, tip, deal, isWithGrids);
                        } else {
                            title = setTitle(true, lingquanStr, false, "", deal, isWithGrids);
                        }

                    } else {
                        if (isCoupon) {
                            title = setTitle(false, "", true, tip, deal, isWithGrids);
                        } else {
                            title = setTitle(false, "", false, "", deal, isWithGrids);
                        }
                    }

                } else {
                    title = setTitle(false, "", false, "", deal, isWithGrids);
                }
            }
        }
        mTitleTv.setText(title);
    }


    /**
     * @param isCoupon   是否显示优惠券
     * @param coupon     优惠券描述
     * @param isTip      是否显示一个提示信息
     * @param tip        提示信息
     * @param deal
     * @param isWithGrid
     * @return 增加了优惠券相关描述的Title
     */
    public static SpannableStringBuilder setTitle(boolean isCoupon, String coupon, boolean isTip, String tip, Deal deal, boolean isWithGrid) {
        String justTitle = "";
        // shortTitle is preferred and title is the fallback when shortTitle is empty or the text
        // "null".
        if (com.fenlezo.framework.util.StringUtil.isNull(deal.shortTitle)) {
            justTitle = deal.title;
        } else {
            justTitle = deal.shortTitle;
        }
        SpannableStringBuilder titleBuilder = new SpannableStringBuilder();
        // 拼"X"时用到
        int couponLen = coupon.length();
        // A non-empty coupon gets "XX" padding when mode_status is 0 and "X" otherwise, and
        // couponLen is recomputed so the white colour and size spans cover the padding too.
        if (PreferencesUtils.getInteger("mode_status") == 0) {
            if (couponLen != 0) {
                coupon = coupon + "XX";
                couponLen = coupon.length();
            }

        } else {
            if (couponLen != 0) {
                coupon = coupon + "X";
                couponLen = coupon.length();
            }
        }


        if (isCoupon) {// 是否需要优惠券
            titleBuilder.append(coupon);
            // 优惠券样式
            ForegroundColorSpan whiteSpan = new ForegroundColorSpan(Color.WHITE);
            // A white span over the coupon text and its padding.
            titleBuilder.setSpan(whiteSpan, 0, couponLen,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The grid size applies only when mode_status is 0 and the item is in a grid; every
            // other case uses the list size. getDimension returns pixels, which is the unit
            // AbsoluteSizeSpan expects by default.
            if (PreferencesUtils.getInteger("mode_status") == 0 && isWithGrid) {
                AbsoluteSizeSpan couponSizeSpan = new AbsoluteSizeSpan(
                        (int) (Tao800Application.getInstance().getResources()
                                .getDimension(R.dimen.deal_coupon_list_text_size)));
                titleBuilder.setSpan(couponSizeSpan, 0, couponLen,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            else {
                AbsoluteSizeSpan couponSizeSpan = new AbsoluteSizeSpan(
                        (int) (Tao800Application.getInstance().getResources()
                                .getDimension(R.dimen.v_item_deal_lingquan_list)));
                titleBuilder.setSpan(couponSizeSpan, 0, couponLen,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        if (isTip) {

            // The tip span runs from the coupon's padded length. This lines up only because every
            // caller in this class passes an empty coupon whenever isCoupon is false. For example,
            // "领5元券" padded to six characters with tip "abc" colours indexes 6 to 9.
            int tipLen = couponLen + tip.length();
            titleBuilder.append(tip);

            ForegroundColorSpan tipSpan = new ForegroundColorSpan(
                    Tao800Application
                            .getInstance()
                            .getResources()
                            .getColor(
                                    R.color.v_price_red_color));
            titleBuilder.setSpan(tipSpan, coupon.length(),
                    tipLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        titleBuilder.append(justTitle);

        return titleBuilder;
    }


    /***
     * 初始化list的优惠券信息
     *
     * @param couponTitle
     * @param couponInfos
     * @param dealType
     * @param shopType
     */
    public static void initListDealCouponInfoView(TextView couponTitle,
                                                  CouponInfos couponInfos, String dealType, int shopType) {
        if (couponTitle != null) {
            // The text counterpart of initGridDealCouponInfoView: the view is hidden first and
            // follows the same deal_type, shop_type and price-above-zero rules.
            couponTitle.setVisibility(View.GONE);
            if (couponInfos != null) {
                if ("1".equals(dealType)) {
                    if (couponInfos.lijian_price > 0) {
                        String price = getPrice(couponInfos.lijian_price);
                        couponTitle.setText("立减" + price
                                + "元");
                        couponTitle.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (shopType == 1 || shopType == 0) {
                        if (couponInfos.coupon_price > 0) {
                            String price = getPrice(couponInfos.coupon_price);
                            couponTitle
                                    .setText("领" + price
                                            + "元券");
                            couponTitle.setVisibility(View.VISIBLE);
                        }
                    }

                }

            }
        }
    }

    /***
     * 团购所在商城
     *
     * @param tvStore
     * @param flag
     * @param dealType
     * @param shopType
     */
    public static void setDealStore(TextView tvStore, int flag, String dealType, int shopType) {
        // Made visible first so a view hidden for an earlier item comes back. Flags 4 and 5 take
        // priority over deal_type, and only shop types 0 and 1 get a label under the non-"1" deal
        // types.
        tvStore.setVisibility(View.VISIBLE);
        if (flag == 4) {
            tvStore.setText("主题馆");

        } else if (flag == 5) {
            tvStore.setText("品牌特卖");

        } else {

            if ("1".equals(dealType)) {
                tvStore.setText("特卖商城");
            } else {
                if (shopType == 1) {// 天猫店铺
                    tvStore.setText("去天猫");
                } else if (shopType == 0) {// 淘宝店铺
                    tvStore.setText("去淘宝");
                } else {
                    tvStore.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * 检查微信是否安装
     * 是否安装有微信和是否支持发微信接口
     *
     * @param api
     * @return
     */
    public static boolean isWXAppInstalledAndSupported(Context context, IWXAPI api) {
        // Shows a toast when the app is missing or does not support the API, and returns the same
        // combined check.
        boolean isWXAppInstalledAndSupported = api.isWXAppInstalled() && api.isWXAppSupportAPI();

        if (!isWXAppInstalledAndSupported)
            showToast(context, "请安装微信客户端");

        return api.isWXAppInstalled() && api.isWXAppSupportAPI();
    }

    public static void initOutCount() {
        // 上一次点击时间
        long lastclickTime = PreferencesUtils
                .getLong("l_t_k");

        // A missing or non-positive "l_t_k" is seeded with the current time, so the first call
        // counts as today.
        if (lastclickTime <= 0) {
            lastclickTime = System.currentTimeMillis();
            PreferencesUtils.putLong("l_t_k",
                    lastclickTime);

        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(lastclickTime);
        int lastday = cal.get(Calendar.DAY_OF_YEAR);
        cal.setTimeInMillis(System.currentTimeMillis());
        int nowday = cal.get(Calendar.DAY_OF_YEAR);

        String filterStr = PreferencesUtils
                .getString("o_c_k");

        // The count is reset to 0 first. It is restored from the first entry of "o_c_k" only when
        // the stored click day matches today's DAY_OF_YEAR and the comma list has exactly 30
        // entries.
        Tao800Application.mClickCount = 0;
        if (lastday == nowday && !com.fenlezo.framework.util.StringUtil.isNull(filterStr)) {
            String[] outs = filterStr.split(",");

            if (outs.length == 30) {
                Tao800Application.mClickCount = Integer
                        .valueOf(outs[0]);
            }
        }

    }

    public static void invokeToCategoryChildOrParent(Activity mContext, Category category) {
        // A category not found in CategoryTable opens the list screen with the passed object. A
        // stored category with no parent opens the one-level screen. One with a parent opens the
        // list screen using the stored copy.
        Category categoryFromDB = CategoryTable.getInstance().getCategoryByUrlName(category.urlName);
        if (categoryFromDB == null) {
            CategoryDealActivityV2.invoke(mContext, Category.toCommon(category), com.fenlezo.zhe800.list.enums.CategoryActivityType.FENLEI, null, null);
            return;
        }
        if (isNull(categoryFromDB.parentUrlName)) {
            OneLevelCategoryActivity.invoke(mContext, Category.toCommon(category));
        } else {
            CategoryDealActivityV2.invoke(mContext, Category.toCommon(categoryFromDB), com.fenlezo.zhe800.list.enums.CategoryActivityType.FENLEI, null, null);
        }
    }

    public static void addUserIdentityInfo(ParamBuilder builder) {
        // The same three identity values that getAnalyticsU joins, sent here as separate request
        // parameters.
        builder.append("user_type",
                isOldUesr() ? "1" : "0");
        builder.append("user_role",
                Tao800Util.getUserRole());
        builder.append(
                "student", PreferencesUtils.getBoolean("isstudent") ? 1
                        : 0);
    }

    public static boolean isCameraCanUse() {
        boolean canUse = true;
        Camera mCamera = null;

        try {
            // Opening the default camera and releasing it at once checks availability without
            // keeping it locked; any exception from open() means false.
            mCamera = Camera.open();
        } catch (Exception e) {
            canUse = false;
        }
        if (canUse && mCamera != null) {
            mCamera.release();
            mCamera = null;
        }

        return canUse;
    }

    public static Map<String, String> URLRequest(String URL) {
        Map<String, String> mapRequest = new HashMap<String, String>();// 将解析结果存储在HashMap中

        // TruncateUrlPage lowercases everything, so both keys and values come back in lower case
        // and are not URL-decoded.
        String strUrlParam = TruncateUrlPage(URL);
        if (strUrlParam == null)// 只有域名没有参数
        {
            return mapRequest;
        }
        // 每个键值为一组
        String[] arrSplit = strUrlParam.split("[&]");

        if (arrSplit != null) {

            // 解析出键值
            for (String strSplit : arrSplit) {
                String[] arrSplitEqual = new String[0];
                // Splits each pair on "=". "a=1" stores a→1. "b" and "c=" both store an empty
                // value, because split drops the trailing empty part. "x=1=2" keeps only "1". A
                // repeated key keeps its last value.
                arrSplitEqual = strSplit.split("[=]");

                // 解析出键值
                if (arrSplitEqual.length > 1) {
                    // 正确解析
                    mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);

                } else {

                    if (!"".equals(arrSplitEqual[0])) {
                        // 只有参数没有值
                        mapRequest.put(arrSplitEqual[0], "");
                    }
                }
            }
        }
        return mapRequest;
    }

    /**
     * @param strURL
     * @return 截取url中"?"后的参数部分（转为小写），没有参数时返回null
     */
    private static String TruncateUrlPage(String strURL) {
        String strAllParam = null;
        String[] arrSplit = null;
        // Returns the text between the first and second "?", lowercased. A URL with no "?" or
        // nothing after it, such as "a?", returns null because split drops the trailing empty
        // part.
        strURL = strURL.trim().toLowerCase();
        arrSplit = strURL.split("[?]");
        if (strURL.length() > 1) {
            if (arrSplit.length > 1) {
                if (arrSplit[1] != null) {
                    strAllParam = arrSplit[1];
                }
            }
        }
        return strAllParam;
    }


    /**
     * 生成指定长度随机字符串
     *
     * @param len
     * @return
     */
    public static String generateRandomString(int len) {
        String all = "0123456789abcdefghijklmnopqrstuvwxyz";
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < len; i++) {
            // Each character is drawn from the 36 digits and lowercase letters through
            // Math.random; len 0 gives "".
            s.append(all.charAt(Tao800Util.getRandomNum(36)));
        }
        return s.toString();
    }

    /***
     * 检查权限
     *
     * @param context
     * @param permission
     * @return
     */
    public static boolean checkPermission(Context context, String permission) {
        // checkCallingOrSelfPermission also passes when an IPC caller holds the permission, not
        // only this app.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isGpsOpen(Context context) {
        boolean isGPSServiceOpen = false;
        try {

            LocationManager locationManager = ((LocationManager) (context.getSystemService(Context.LOCATION_SERVICE)));
            boolean gpsProviderEnabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean networkProviderEnabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // Either the GPS or the network provider being enabled counts as open. A missing
            // LocationManager or any error logs and returns false.
            if (gpsProviderEnabled || networkProviderEnabled) {
                isGPSServiceOpen = true;
            }
        } catch (Exception e) {
            LogUtil.w(e, "gps error");

        }

        return isGPSServiceOpen;
    }

    public static boolean isGpsEnable(Context context) {
        boolean isGpsEnable = false;
        // Requires both an enabled provider and at least one of the coarse or fine location
        // permissions.
        if (isGpsOpen(context)) {
            if (checkPermission(context,
                    "android.permission.ACCESS_COARSE_LOCATION")
                    || checkPermission(context,
                    "android.permission.ACCESS_FINE_LOCATION")) {
                isGpsEnable = true;

            }
        }

        return isGpsEnable;
    }


    public static String encodeUrl(String url) {
        // The one-argument URLEncoder.encode uses the platform's default charset and encodes
        // spaces as "+".
        return URLEncoder.encode(url);
    }

    public static String encodeUrlAfterCut(String url, int len) {
        String returnUrl = url;
        // The cut happens before encoding, so len limits raw characters and the encoded result can
        // be longer. With len 3, "中文字符" keeps "中文字", which encodes to 27 characters.
        if (!TextUtils.isEmpty(returnUrl) && returnUrl.length() > len)
            returnUrl = returnUrl.substring(0, len);
        return URLEncoder.encode(returnUrl);
    }

    public static List<String> getEmojiFile(Context context) {
        InputStream in = null;
        try {
            // Returns one entry per line of the asset data/emoji.txt, or null after an
            // IOException. Closing the asset stream in finally also ends the reader built on it.
            List<String> list = new ArrayList<String>();
            in = context.getResources().getAssets()
                    .open("data/emoji.txt");
            BufferedReader br = new BufferedReader(new InputStreamReader(in,
                    "UTF-8"));
            String line;
            while ((line = br.readLine()) != null) {
                list.add(line);
            }
            return list;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static void checkTaobaoVersion() {
        PackageInfo info = getTaoBaoInfo();
        Site taobaoSite = TaoBaoControlUtil.getTaoBaoSite();
        // "update" is set only when site settings exist, the package is installed and its
        // versionCode is below siteVersionLine; every other case, including not installed, sets
        // "none".
        if (taobaoSite != null && info != null && (info.versionCode < taobaoSite.siteVersionLine)) {
            Tao800Application.IsTaoBaoState = "update";
        } else {
            Tao800Application.IsTaoBaoState = "none";
        }
    }

    public static void addBackGroundAndTextcolorForIM(Context context, TitleView mTitleView) {
        if (mTitleView != null) {
            // A null title view is ignored; otherwise the light background and main title text
            // colour are applied.
            mTitleView.setBackgroundColor(context.getResources().getColor(R.color.v_color_f8));
            mTitleView.setTitleTextColor(context.getResources().getColor(R.color.app_title_text_main));
        }
    }

    public static boolean isGifFile(String filepath) {
        FileInputStream istream = null;
        try {
            istream = new FileInputStream(filepath);
            byte[] b = new byte[16];
            // Checks the "GIF" signature at the start of the file and needs more than 10 bytes
            // from the first read. An unreadable file returns false.
            if (istream.read(b) > 10 && b[0] == 'G' && b[1] == 'I') {
                if (b[2] == 'F') {
                    return true;
                }
            }
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
        } finally {
            if (istream != null) {
                try {
                    istream.close();
                } catch (Exception e) {
                    LogUtil.d(e.getMessage());
                }
            }
        }
        return false;
    }

    public static boolean downloadFile(String url, String filePath) {
        FileOutputStream out = null;
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            if (url != null && !url.toLowerCase().startsWith("http")) {
                url = "http://" + url;
            }
            URL fileUrl = new URL(url);// 封装地址
            conn = (HttpURLConnection) fileUrl.openConnection();// 获得连接的对象
            conn.connect();// 连接服务器
            in = conn.getInputStream();// 获得输入流，即从服务器传过来的数据流
            // 第二个参数为false时覆盖已有文件
            out = new FileOutputStream(filePath, false);
            byte[] buff = new byte[1024]; // 一次从服务器读取1024个字节
            int readSize;
            // Copies in 1 KiB chunks until read returns 0 or -1. true is returned only after the
            // full copy; any exception returns false and may leave a partly written file.
            while (0 < (readSize = in.read(buff))) {
                out.write(buff, 0, readSize);// 把数据写入到指定文件中
            }
            return true;
        } catch (Exception e) {
            LogUtil.w(e, "downloadFile error");
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }

            } catch (Exception e) {
                LogUtil.w(e, "downloadFile error");
            }
        }

        return false;
    }

    /**
     * 获取不同规格的图片字串
     *
     * @param args 图库中的图片规格字串 o1:原图,si1：290×435范围,si2：480×720范围 ,si3：
     *             640×960范围,p:品牌特卖列表图,h:品牌特卖详情图
     * @return request请求的参数 如 "o1,si1"
     */
    public static String getRequestImageType(String... args) {
        String type = "";
        // Given sizes are joined with commas, so ("o1", "si1") gives "o1,si1".
        if (!Tao800Util.isEmpty(args)) {
            StringBuilder typeBuilder = new StringBuilder();
            for (int i = 0; i < args.length; i++) {
                typeBuilder.append(args[i]).append(",");
            }
            type = (typeBuilder.deleteCharAt(typeBuilder.length() - 1).toString());
        } else {
            // With no sizes, the screen metrics are loaded if still unset. Any netType other than
            // 1 gets "si1". Otherwise DENSITY_SIZE 1 gives "si2", 2 gives "si3", and anything else
            // "si1".
            if (ScreenUtil.WIDTH == 0) {
                ScreenUtil.setContextDisplay(Tao800Application.getInstance());
            }
            if (Tao800Application.netType != 1) {
                type = "si1";
            } else {
                switch (ScreenUtil.DENSITY_SIZE) {
                    case 1:
                        type = "si2";
                        break;
                    case 2:
                        type = "si3";
                        break;
                    default:
                        type = "si1";
                        break;
                }
            }
        }

        return type;
    }

    public static String getRequestGridImageType() {
        // Calls getRequestImageType with no arguments, so the choice depends only on network type
        // and screen density.
        return getRequestImageType();
    }

    /**
     * 判断当前对象组是否有提醒标记
     *
     * @param mDeal
     * @return
     */
    public static boolean isSetTip(Deal mDeal) {
        boolean isTip = false;
        try {
            // True when SellTipTable holds a deal with this id; a lookup error is logged and
            // counts as false.
            Deal tempDeal = SellTipTable.getInstance().getDealById(mDeal.id);
            if (tempDeal != null) {
                isTip = true;
            }
        } catch (Exception e) {
            LogUtil.w(e);
        }
        return isTip;
    }

    /**
     * 单品页是否展示化妆品销量和曝光码信息
     *
     * @param deal
     * @return
     */
    public static boolean isShowSales(Deal deal) {
        // salesPrice passes through String.valueOf before the isNull check; both it and
        // salesContent must be non-empty and not the text "null".
        return !Tao800Util.isNull(String.valueOf(deal.salesPrice)) && !Tao800Util.isNull(deal.salesContent);
    }
}
