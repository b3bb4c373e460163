/*
 * Holds a coupon response that Gson maps onto the public fields. After mapping, parse computes
 * three millisecond values: the offset between server time and device clock, and the start and end
 * instants. The view helpers take a millisecond time, which getAdjustedCurrentTime can supply in
 * server terms, and compare it with the start and end. From that they choose button text,
 * countdown length and suffix. The remaining helpers build threshold, usage period and scope text
 * from the raw fields.
 */
package com.fenlezo.tao800.search.models;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.DateUtil;

public class SearchCouponModel implements Serializable {

    /**
     * Stays -1 when the JSON has no code, because Gson builds this class through its no-argument
     * constructor, so field initializers run.
     */
    public int code = -1;
    public String errmsg;
    public String starttime;
    public String redmsg;
    public String receivemsg;
    public String endtime;
    public String useurl;
    public String discount;
    public String price;
    public int coupontype;
    public int varietyflag;
    public boolean isget;
    public String currtime;
    public String usefromprice;
    public String getredurl;
    /**
     * Holds server time minus device time at parse. A positive value means the server clock is
     * ahead.
     */
    public long timeGapLocal;
    public long startTimeLocal;//自定义变量 开始时间 精确到毫秒
    public long endTimeLocal;//自定义变量 结束时间 精确到毫秒


    /**
     * Returns null when Gson fails or yields nothing. The three time values are computed in order
     * (gap, start, end), so a bad currtime leaves all three at 0. A bad endtime still keeps the
     * gap and start. For example, currtime 10:00:05.000 with the device at 10:00:00.000 gives a
     * gap of 5000.
     */
    public static SearchCouponModel parse(String data) {
        SearchCouponModel model = null;
        try {
            model = new Gson().fromJson(data, SearchCouponModel.class);
            if (model != null) {
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                // currtime must carry milliseconds to match this pattern. starttime and endtime
                // are parsed with DateUtil.DATE_FORMAT instead.
                long currentTime = df.parse(model.getCurrtime()).getTime();
                model.setTimeGapLocal(currentTime - System.currentTimeMillis());
                model.startTimeLocal = DateUtil.DATE_FORMAT.parse(model.starttime).getTime();
                model.endTimeLocal = DateUtil.DATE_FORMAT.parse(model.endtime).getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Example: with a gap of 5000 and the device clock at 1,000,000 ms, this returns 1,005,000.
     */
    public long getAdjustedCurrentTime() {
        return System.currentTimeMillis() + timeGapLocal;
    }

    public int getCode() {
        return code;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getRedmsg() {
        return redmsg;
    }

    public String getReceivemsg() {
        return receivemsg;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getUseurl() {
        return useurl;
    }

    public String getDiscount() {
        return discount;
    }

    public String getPrice() {
        return TextUtils.isEmpty(price) ? "" : price;
    }

    public int getCoupontype() {
        return coupontype;
    }

    public int getVarietyflag() {
        return varietyflag;
    }

    public boolean isIsget() {
        return isget;
    }

    public String getCurrtime() {
        return currtime;
    }

    public String getUsefromprice() {
        return TextUtils.isEmpty(usefromprice) ? "" : usefromprice;
    }

    public String getGetredurl() {
        return getredurl;
    }

    public long getTimeGapLocal() {
        return timeGapLocal;
    }

    public void setTimeGapLocal(long timeGapLocal) {
        this.timeGapLocal = timeGapLocal;
    }

    /**
     * 获取按钮上的文字
     */
    public String getButtonText(long time) {
        // The window is half-open: start is included and end excluded. At exactly endTimeLocal,
        // the second label is returned, the same as before start.
        if (time >= startTimeLocal && time < endTimeLocal) {
            return "去使用";
        }
        return "去逛逛";
    }

    /**
     * 获取使用门槛描述
     */
    public String getHowToUse() {
        // Types 0 and 2 show a spend threshold built from usefromprice, which may be "". Every
        // other type gets the no-threshold text.
        if (coupontype == 0 || coupontype == 2) {
            return "满" + getUsefromprice() + "可用";
        } else {
            return "无门槛券";
        }
    }

    /**
     * 获取倒计时的时间点
     */
    public long getCountdownTime(long time) {
        // Example with start 10,000 and end 20,000: time 4,000 gives 6,000 until start, 15,000
        // gives 5,000 until end, and 25,000 gives 0. Each branch subtracts a smaller time, so
        // Math.abs leaves these values unchanged.
        long result = 0;
        if (time < startTimeLocal) {
            result = startTimeLocal - time;
        } else if (time < endTimeLocal) {
            result = endTimeLocal - time;
        } else {
            result = 0;
        }
        return Math.abs(result);
    }

    /**
     * 根据时间判断出倒计时时间后面的文字提示
     */
    public String getCountDownSuffix(long time) {
        // Only a time before start switches to the "available in" suffix. At or after start,
        // including past the end, the default expiry suffix is returned.
        String result = "秒后过期";
        if (time < startTimeLocal) {
            result = "秒后可用";
        } else {
            int flag = time < endTimeLocal ? -1 : (time == endTimeLocal ? 0 : 1);
        }
        return result;
    }

    /**
     * 优惠券使用的时间
     */
    public String getFormatUseTime() {
        // Parses the raw strings again rather than reusing startTimeLocal and endTimeLocal. Any
        // parse failure returns "".
        try {
            Date startDate = DateUtil.DATE_FORMAT.parse(starttime);
            Date endDate = DateUtil.DATE_FORMAT.parse(endtime);
            SimpleDateFormat df = new SimpleDateFormat("yy/MM/dd HH:mm");
            return "使用时间：" + df.format(startDate) + "-" + df.format(endDate);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取单行的红包使用描述
     */
    public String getDescriptionShort() {
        // varietyflag 0 gives the store-wide text, and any other value gives the activity-only
        // text.
        String s = "全场通用";//varietyflag=0
        if (varietyflag != 0) {
            s = "活动专享";
        }
        return s;
    }

    /**
     * 获取多行的红包使用描述
     */
    public String getDescription() {
        // Makes the same choice as getDescriptionShort, with a space between each character.
        String s = "全 场 通 用";//varietyflag=0
        if (varietyflag != 0) {
            s = "活 动 专 享";
        }
        return s;
    }
}
