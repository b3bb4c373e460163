/*
 * Keeps two per-day histories in static strings and shared preferences and sends them as request
 * headers. initOutAndFilter loads them, shifts them forward by the days since the last stored date
 * and saves them. It must run before getRequester, or both headers carry empty strings. The out
 * history is thirty comma-separated counts with today first; the filter history is ninety
 * characters with today's mark first.
 */
package com.fenlezo.tao800.components;

import com.fenlezo.framework.auth.Session2;
import com.fenlezo.framework.net.HttpRequester;
import com.fenlezo.framework.store.sharePer.PreferencesUtils;
import com.fenlezo.framework.util.StringUtil;
import com.fenlezo.tao800.Tao800Application;
import com.fenlezo.tao800.utils.DateUtil;

import java.util.HashMap;
import java.util.Map;

public class Zhe800Filter {

    private static String outCountStr = "";
    private static String filterStr = "";


    /**
     * 自定义添加的 headers
     */
    public static HttpRequester getRequester() {
        HttpRequester requester = new HttpRequester();
        Map<String, String> headers = new HashMap<String, String>();
        // getOutCount also rewrites today's count and saves it, so each request carries the latest
        // click count.
        headers.put("X-Zhe800out", getOutCount());
        headers.put("X-Zhe800filter", getFilterStr());
        // The user id header is empty when no one is logged in.
        headers.put("X-Zhe800userid", Session2.isLogin() ? Session2.getLoginUser().getId() : "");
        requester.setRequestHeaders(headers);
        return requester;
    }

    /**
     * 初始化记录30天点击数的字符串
     */
    private static String initOutCountStr() {
        String outCountStr = PreferencesUtils.getString("o_c_k");
        if (StringUtil.isNull(outCountStr)) {
            // With nothing stored, thirty zero entries are appended, one per day.
            for (int i = 0; i < 30; i++) {
                if (i != 0) {
                    outCountStr += ",";
                }
                outCountStr += "0";
            }
        }
        return outCountStr;
    }

    /**
     * 初始化记录过滤字段用的字符串
     */
    public static String initFilterStr() {
        String filterStr = PreferencesUtils.getString("f_k");
        if (StringUtil.isNull(filterStr)) {
            // With nothing stored, today's slot is 1 and the other 89 are 0.
            filterStr += "1";
            for (int i = 0; i < 89; i++) {
                filterStr += "0";
            }
        }
        return filterStr;
    }

    /**
     * 初始化过滤和点击次数
     */
    public static void initOutAndFilter() {
        // 读取记录点击和过滤的字符串
        outCountStr = initOutCountStr();
        filterStr = initFilterStr();
        // 判断过滤和点击的数是否需要后移
        // 上一次的使用时间
        int lastday = PreferencesUtils.getInteger("out_last_date");
        // 当前使用的时间
        int curday = DateUtil.getDayCount();
        // On the same day only today's entries change, and the rest of each history stays.
        if (curday == lastday) {
            outCountStr = Tao800Application.mClickCount + outCountStr.substring(outCountStr.indexOf(","), outCountStr.length());
            filterStr = "1" + filterStr.substring(1, filterStr.length());
        } else {
            if (-1 != lastday) {
                /**
                 * 获得之前过去的天数，这两个字符串需要后移相应的天数
                 */
                int count = curday - lastday;
                for (int i = 0; i < count - 1; i++) {
                    filterStr = "0" + filterStr.substring(0, filterStr.length() - 1);
                    outCountStr = "0," + outCountStr.substring(0, outCountStr.lastIndexOf(","));
                }
                filterStr = "1" + filterStr.substring(0, filterStr.length() - 1);
                outCountStr = Tao800Application.mClickCount + "," + outCountStr.substring(0, outCountStr.lastIndexOf(","));
            }
        }
        PreferencesUtils.putString("o_c_k", outCountStr);
        PreferencesUtils.putString("f_k", filterStr);
        PreferencesUtils.putInteger("out_last_date", curday);
        // The click counter resumes from today's stored entry.
        Tao800Application.mClickCount = Integer.valueOf(outCountStr.split(",")[0]);
    }

    public static String getFilterStr() {
        return filterStr;
    }

    public static String getOutCount() {
        if (outCountStr == null || outCountStr.equals("") || outCountStr.length() == 0) {
            return "";
        }
        // Text from the first comma on is kept, so "3,5,0" with a count of 7 becomes "7,5,0".
        outCountStr = Tao800Application.mClickCount + outCountStr.substring(outCountStr.indexOf(","), outCountStr.length());
        PreferencesUtils.putString("o_c_k", outCountStr);
        return outCountStr;
    }
}
