/*
 * Static helpers over stored preferences and the login session: the user role, old-user flags, a
 * first-start check that makes a user old, category table checks, installed-app lookups, dp
 * conversion, unwrapping a context to its Activity, random picks and a network check. The old-user
 * state lives only in the "new_user_check" string. checkOldUser writes it, and isOldUser and its
 * aliases read it, so all of those answers change together.
 */
package unnamed;

import android.net.NetworkInfo;
import android.net.ConnectivityManager;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.webkit.CookieManager;

import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.zhe800.reactnative.util.Session2;

import java.util.List;
import java.util.Random;

/**
 * List checks, user-state flags read from the stored settings, installed-app checks and a few
 * context helpers.
 */
public class ListUtil {

    private static final Random RANDOM = new Random();

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmptyList(List<?> list) {
        return isEmpty(list);
    }

    /**
     * Each init variant only runs the old-user check; the context argument is not used.
     */
    public static void init() {
        checkOldUser();
    }

    public static void init(Context context) {
        checkOldUser();
    }

    // ---- user state ----

    /** Stored role: -1 (none) gives "0"; 2 and 3 are reported as 1, 5 as 4. */
    public static String getUserRole() {
        int gender = PreferencesUtils.getInteger("gender_key");
        if (gender == -1) {
            return "0";
        }
        // Values other than -1, 2, 3 and 5 pass through unchanged, so a stored 4 gives "4" and 0
        // gives "0".
        if (gender == 2 || gender == 3) {
            gender = 1;
        } else if (gender == 5) {
            gender = 4;
        }
        return String.valueOf(gender);
    }

    public static String getStatusValue() {
        return getUserRole();
    }

    /** "new_user_check" holds "-1" once the user is an old user, else the first-start time. */
    public static boolean isOldUser() {
        return "-1".equals(PreferencesUtils.getString("new_user_check"));
    }

    /**
     * Every alias in this block except isPaidUser, isNewUser and isLogin is the old-user flag
     * itself, so they all turn true together once "-1" is stored.
     */
    public static boolean hasUserType() { return isOldUser(); }
    public static boolean isUserTypeSet() { return isOldUser(); }
    public static boolean getStatusCode() { return isOldUser(); }
    public static boolean isVip() { return isOldUser(); }
    public static boolean isUserVip() { return isOldUser(); }
    public static boolean isPaidUser() { return CommonUtils2.getUserIsPaid() == 1; }
    public static boolean isSpecialUser() { return isOldUser(); }
    public static boolean isBusinessUser() { return isOldUser(); }
    public static boolean isSeller() { return isOldUser(); }
    public static boolean isNewUser() { return !isOldUser(); }
    public static boolean isLogin() { return isLoggedIn(); }
    public static boolean isEnabled() { return isOldUser(); }

    public static boolean isLoggedIn() {
        return Session2.isLogin();
    }

    /** Stamps the first start, and turns a logged-in or week-old user into an old user. */
    public static void prepareStartup() {
        checkOldUser();
    }

    /**
     * The first call stores the current time. Later calls leave "-1" alone and ignore an
     * unparseable value. Otherwise they make the user old once logged in or once more than seven
     * days have passed.
     */
    private static void checkOldUser() {
        String check = PreferencesUtils.getString("new_user_check");
        long now = System.currentTimeMillis();
        // On the first start only the timestamp is stored, so the user stays new on that run even
        // if already logged in.
        if (TextUtils.isEmpty(check)) {
            PreferencesUtils.putString("new_user_check", String.valueOf(now));
            return;
        }
        if ("-1".equals(check)) {
            return;
        }
        long first;
        try {
            first = Long.parseLong(check);
        } catch (NumberFormatException e) {
            return;
        }
        // A stored first-start time later than now keeps the user new, even if logged in, until
        // the clock passes it.
        if (now - first < 0) {
            return;
        }
        // 7 * 24 * 3600 * 1000L is 604,800,000 ms. Example: a first start 8 days ago gives
        // 691,200,000 ms, which is past the limit, so "-1" is stored.
        if (Session2.isLogin() || now - first > 7 * 24 * 3600 * 1000L) {
            PreferencesUtils.putString("new_user_check", "-1");
        }
    }

    /** True while an identity question (gender, age) is still unanswered. */
    public static boolean hasPendingIdentityDialog() {
        // -1 is the unanswered value for both keys; either one unanswered keeps this true.
        return PreferencesUtils.getInteger("gender_key") == -1 || PreferencesUtils.getInteger("age_key") == -1;
    }

    /** The category table has rows (the category sync has run). */
    public static boolean isCategoryListReady() {
        return CategoryDao.getInstance().getCount() > 0;
    }

    /** Makes sure the local tables the start-up reads exist. */
    public static void loadBusinessData() {
        CategoryDao.getInstance().ensureTable();
    }

    public static void refreshData() {
        CategoryDao.getInstance().ensureTable();
    }

    public static void syncCookies() {
        // Writes the in-memory WebView cookies to persistent storage.
        CookieManager.getInstance().flush();
    }

    // ---- installed apps ----

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, and
            // that is the false case.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAlipayInstalled(Context context) {
        return isAppInstalled(context, "com.eg.android.AlipayGphone");
    }

    public static boolean isTaobaoInstalled(Context context) {
        return isAppInstalled(context, "com.taobao.taobao");
    }

    public static boolean isAvailable(Context context) {
        return isTaobaoInstalled(context);
    }

    public static boolean isQqInstalled(Activity activity) {
        return isAppInstalled(activity, "com.tencent.mobileqq");
    }

    // ---- misc ----

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 3 dp at density
        // 1.5 is 4.5 px, which becomes 5.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static Activity getActivity(Context context) {
        // Steps down through base contexts until it meets an Activity. A context that is not a
        // wrapper ends the walk with null; for an Application this happens at its base context.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Activity toActivity(Context context) {
        return getActivity(context);
    }

    public static int randomIndex(int size) {
        // A size of zero or less gives 0 instead of the exception nextInt would throw, so callers
        // with an empty list must not use the index.
        return size <= 0 ? 0 : RANDOM.nextInt(size);
    }

    public static String randomDigits(int count) {
        // Each digit is drawn separately from 0–9, so leading zeros stay; for example, count 4 can
        // give "0071". A count of 0 gives "".
        StringBuilder sb = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    public static void initialize() { checkOldUser(); }
    public static boolean isPaid() { return isPaidUser(); }

    /** The logged-in user's id, "" when nobody is logged in. */
    public static String getUserId() {
        com.fenlezo.zhe800.framework.base.BaseUser user = com.fenlezo.zhe800.reactnative.util.Session2.getLoginUser();
        return user == null || user.getId() == null ? "" : user.getId();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no network, as does the null
        // getActiveNetworkInfo gives when there is no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
