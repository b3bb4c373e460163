/*
 * Works out when a deal goes on sale and sets a label for it. setSaleTimeText first splits the
 * time left until deal.begin_time into days, hours and minutes, kept in fields for the getters. It
 * then builds the label from the parts returned by DateUtil.parseDateParts, choosing today,
 * tomorrow or a dated wording from getDayRelation. This class never creates timer or timerTask;
 * cancelTimer cancels and drops whichever of them are set.
 */
package unnamed;

import android.widget.TextView;

import com.fenlezo.zhe800.common.models.Deal;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class DealCountdown {
    public Deal deal;
    public SimpleDateFormat dateFormat;
    public Timer timer;
    public TimerTask timerTask;
    public long days = 0;
    public long hours = 0;
    public long minutes = 0;
    public DealCountdown(Deal deal) {
        this.deal = deal;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    public void cancelTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    public long getDays() {
        return days;
    }

    public long getHours() {
        return hours;
    }

    public long getMinutes() {
        return minutes;
    }

    /**
     * Subtracts hour hours from the offset and buckets the rest: a negative offset gives -1, up to
     * zero gives 0, up to one day gives 1, up to two days gives 2, and anything longer gives 3.
     * Example: an offset of 30 h with hour 10 leaves 20 h, so the result is 1.
     */
    public final int getDayRelation(int hour) {
        long calTime = DateUtil.getTimeOffsetMillis(deal.begin_time);
        if (calTime < 0) {
            return -1;
        }

        long todayBegin = calTime - hour * 60 * 60 * 1000L;
        if (todayBegin <= 0) {
            return 0;
        }

        if (todayBegin > 0 && todayBegin <= 24 * 60 * 60 * 1000) {
            return 1;
        }

        if (todayBegin > 24 && todayBegin <= 48 * 60 * 60 * 1000) {
            return 2;
        }

        if (todayBegin > 48 * 60 * 60 * 1000) {
            return 3;
        }
        return -1;
    }

    public void updateRemaining(String endTime) {
        Date curDate;//当前时间
        Date endDate;//截止时间
        try {
            // Formatting and reparsing the current time drops its milliseconds, so both dates
            // carry the same precision. A parse failure prints the stack trace and keeps the
            // previous fields.
            curDate = dateFormat.parse(dateFormat.format(new Date()));
            endDate = dateFormat.parse(endTime);
            long diff = endDate.getTime() - curDate.getTime();
            splitDuration(diff);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public final void splitDuration(long diff) {
        // Example: a diff of 90,061,000 ms gives day 1, hour 25-24=1 and min 1501-1440-60=1.
        // Integer division truncates toward zero, so a negative diff yields parts that are zero or
        // negative.
        long day = diff / (24 * 60 * 60 * 1000);
        long hour = (diff / (60 * 60 * 1000) - day * 24);
        long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
        long sec = (diff / 1000);
        days = day;
        hours = hour;
        minutes = min;
    }

    public void setSaleTimeText(TextView titleTime) {
        if (deal == null) {
            return;
        }

        updateRemaining(deal.begin_time);

        int[] time = DateUtil.parseDateParts(deal.begin_time);
        if (time == null) {
            titleTime.setText("");
            return;
        }

        // Pads the minute to two digits, so 5 becomes "05" and 30 stays "30".
        String strMin = "00";
        //分钟补齐两位
        if (time[3] == 0) {
            strMin = "00";
        } else if (time[3] != 0 && time[3] <= 9) {
            strMin = "0" + time[3];
        }else {
            strMin = "" + time[3];
        }

        // time[2] is used as the hour, and time[0] and time[1] as the month and day in the dated
        // wording. Relation -1 matches no case, so the label is set to empty text.
        int relation = getDayRelation(time[2]);
        String saleTime = "";
        switch (relation) {
            case 0:
                saleTime = "今天 " + time[2] + ":" + strMin + " 开卖";
                break;
            case 1:
                saleTime = "明日 " + time[2] + ":" + strMin + " 开卖";
                break;
            case 2:
            case 3:
                saleTime = time[0] + "月" + time[1] + "日 " + time[2] + ":" + strMin + " 开卖";
                break;
        }
        titleTime.setText(saleTime);
    }
}
