package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.List;

/** List checks and a few helpers the same callers need. */
public class CollectionUtil {

    public static boolean isEmpty(List<?> list) { return list == null || list.isEmpty(); }
    public static boolean isEmptyList(List<?> list) { return isEmpty(list); }

    public static int dip2px(Context context, float dp) { return DisplayUtil.dip2px(context, dp); }
    public static boolean isTaobaoInstalled(Context context) { return ListUtil.isTaobaoInstalled(context); }
    public static boolean hasUserType() { return ListUtil.hasUserType(); }
    public static Activity findActivity(Context context) { return ListUtil.getActivity(context); }
    public static boolean isEnabled() { return ListUtil.isPaid(); }

    /**
     * The default schema upgrade: every table is created by its DAO with CREATE TABLE IF NOT
     * EXISTS on first use, so an upgraded database needs no migration of its own here.
     */
    public static void upgradeDatabase(DatabaseConfig config) { }
}
