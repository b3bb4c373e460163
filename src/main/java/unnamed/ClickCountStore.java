/*
 * Keeps two per-day records in preferences, newest first: a comma-separated list of out counts (30
 * by default) whose head tracks Tao800Application.pendingCount, and a string of flag characters
 * (90 by default). initOutAndFilter loads both, shifts them forward by the days since the saved
 * date and saves them back. getFilterFlags runs it lazily, and getOutCount returns nothing until
 * it has run.
 */
package unnamed;

import com.fenlezo.zhe800.framework.app.Tao800Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;

/**
 * 按天记录out次数和过滤开关的存储
 */
public class ClickCountStore {
    public static String outCounts = "";
    public static String outCountSuffix = "";//out累加的后缀，注意保留
    public static String filterFlags = "";

    public static String getFilterFlags() {
        if(filterFlags.isEmpty()) initOutAndFilter();
        return filterFlags;
    }

    public static String getOutCount() {
        LogUtil.debug("out-test","getOutCount");
        // outCounts starts empty, so this returns empty until initOutAndFilter has run; after that
        // the head is replaced by the live pendingCount and the list is saved.
        if(null == outCounts || outCounts.equals("") || outCounts.length() == 0) return "";
        outCounts = Tao800Application.pendingCount + outCountSuffix;
        PreferenceUtil.putString("o_c_k", outCounts);
        LogUtil.debug("out-test","getOutCount:"+outCounts);
        return outCounts;
    }

    public static String loadFilterFlags() {
        String filterFlags = PreferenceUtil.getString("f_k");
        StringBuilder strBdr = new StringBuilder(filterFlags);
        if (StringUtil.isNullString(filterFlags)) {
            strBdr.append("1");
            // The default is a 1 for today followed by 89 zeros.
            for (int i = 0; i < 89; i++) {
                strBdr.append("0");
            }
        }
        return strBdr.toString();
    }

    public static void initOutAndFilter() {
        LogUtil.debug("out-test","initOutAndFilter");
        outCounts = loadOutCounts();
        filterFlags = loadFilterFlags();
        //当前日期
        int dayNow = DateUtil.getCurrentDay();
        //上次日期
        int lastDate = PreferenceUtil.getInt("out_last_date");
        // With three days elapsed, the loop prepends two zero counts and two 0 flags, then the
        // live count and a 1 flag. Each step drops the oldest entry, so 30 counts and 90 flags
        // keep their lengths.
        if (-1 != lastDate && dayNow != lastDate) {// 日期变化时按天移动记录
            int costDay = dayNow - lastDate;
            //注意out的值。需要和最后一条保留
            for (int i = 0; i < costDay - 1; i++) {
                filterFlags = "0" + filterFlags.substring(0, filterFlags.length() - 1);//拦截开关置为打开
                outCounts = "0,"+outCounts.substring(0, outCounts.lastIndexOf(","));
            }
            filterFlags = "1" + filterFlags.substring(0, filterFlags.length() - 1);

            //累加out次数
            outCounts = Tao800Application.pendingCount + "," +  outCounts.substring(0, outCounts.lastIndexOf(","));
        }
        //关键是保留最后一天的out值
        PreferenceUtil.putString("o_c_k", outCounts);
        //持久化开关的值
        PreferenceUtil.putString("f_k", filterFlags);
        //更新日期
        PreferenceUtil.putInt("out_last_date", dayNow);
        Tao800Application.pendingCount = Integer.valueOf(outCounts.split(",")[0]);
        LogUtil.debug("out-test","initOutAndFilter:"+outCounts+"  mClickCount:"+ Tao800Application.pendingCount);
        // The suffix keeps its leading comma so getOutCount can rebuild the list as count plus
        // suffix.
        outCountSuffix = outCounts.substring(outCounts.indexOf(","),outCounts.length());
    }

    public static String loadOutCounts() {
        String outCountsStr = PreferenceUtil.getString("o_c_k");
        StringBuilder strBdr = new StringBuilder(outCountsStr);
        if (StringUtil.isNullString(outCountsStr)) {
            for (int i = 0; i < 30; i++) {
                if (i != 0) strBdr.append(",");
                strBdr.append("0");
            }
        }
        return strBdr.toString();
    }
}
