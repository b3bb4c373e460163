/*
 * Renders the order's state header: a title, a detail line built from a template, an optional tips
 * link and a notice board, with time values that can tick once per second. setData picks the
 * current state or falls back to a default. It splits the state's template on {time} or
 * {formatTime} placeholders into textParts and takes timeValues from the state. applyTimeTemplate
 * then either starts a ticking countdown, writes a static highlighted time, or shows the template
 * as it is. Ticks run on timerHandler messages 0 and 1, and each one reposts itself after a second
 * until it stops; setData clears both messages before rebuilding. When the message-1 display
 * reaches exactly zero, it asks refreshListener to reload the order status.
 */
package com.fenlezo.zhe800.order.orderdetail.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.zhe800.order.orderdetail.activity.OrderDetailActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.DateUtil;
import unnamed.ExposeReporter;
import unnamed.OrderDetail;
import unnamed.OrderDetailState;
import unnamed.OrderStatusListener;
import unnamed.OrderWebViewUtil;
import unnamed.RLayout;
import unnamed.StringUtil;
import unnamed.ViewResourceIds;

public class OrderDetailHeadShippedViewNew extends OrderDetailHeadBaseView {

    public LinearLayout orderHeaderLayout;
    public TextView stateText, detailText, tipsText;
    public TextView noticeBroadText;
    public LinearLayout noticeBoardLayout;
    /**
     * Values placed between textParts; index 0 is a date-time string that setTimeText and the tick
     * methods overwrite in place with display text.
     */
    public String[] timeValues;
    /**
     * Template pieces around the placeholders; n pieces leave room for n-1 time values.
     */
    public String[] textParts;
    public OrderDetailState orderStatus;
    public Context context;
    /**
     * Absolute end time in epoch seconds, compared against the device clock when there is no start
     * time.
     */
    public long deadline;
    /**
     * True when the order's start time parsed to a non-zero value; remaining time is then measured
     * against startTime, which each tick advances by one, instead of the device clock.
     */
    public boolean hasDeadline;
    /**
     * Same end time as deadline, compared against the advancing startTime.
     */
    public long limitTime;
    public OrderStatusListener refreshListener;
    public String startTimeText;
    public long startTime;
    /**
     * Appended to the tips URL as im_channel; set in setData.
     */
    public String imChannel = "";

    public OrderDetailHeadShippedViewNew(Context context) {
        super(context);
        this.context = context;
    }

    public OrderDetailHeadShippedViewNew(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.context = context;
    }

    @Override
    public void initViews() {

        inflate(getContext(), RLayout.order_detail_headview_state, this);
        orderHeaderLayout = (LinearLayout) findViewById(ViewResourceIds.ll_order_header);
        stateText = (TextView) findViewById(ViewResourceIds.tv_order_state);
        detailText = (TextView) findViewById(ViewResourceIds.tv_order_detail);
        tipsText = (TextView) findViewById(ViewResourceIds.tv_order_tips);
        noticeBoardLayout = (LinearLayout) findViewById(ViewResourceIds.ll_noticeBoard);
        noticeBroadText = (TextView) findViewById(ViewResourceIds.tv_notice_broad);
        findViewById(ViewResourceIds.img_back_btn).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getContext must be an Activity for this cast; a second tap while the
                        // activity is finishing does nothing.
                        if (!((Activity) getContext()).isFinishing()) {
                            ((Activity) getContext()).finish();
                        }
                    }
                });
    }

    /**
     * 将时间字符串解析为秒，并加上限制的分钟数
     *
     * @param limitedTime 限制期限的字符串
     * @param limitN      限制的时间（分钟）
     */
    public final long parseDeadline(String limitedTime, long limitN) {
        // Milliseconds become seconds, then limitN minutes are added; for example, a time at epoch
        // second 1000 with limitN 2 gives 1120.
        long time = DateUtil.parseToMillis("yyyy-MM-dd HH:mm:ss",
                limitedTime) / 1000;
        return time + limitN * 60;
    }

    /**
     * 将开始时间字符串解析为秒，并加上 n 分钟
     */
    public final long parseStartTime(String startTime, long n) {
        // Every caller here passes 0, so the result is just the start time in seconds; isNonZero
        // treats a result of 0 as having no start time.
        long time = DateUtil.parseToMillis("yyyy-MM-dd HH:mm:ss",
                startTime) / 1000;
        return time + n * 60;
    }

    public final boolean isNonZero(long time) {
        if (0 == time) {
            return false;
        }
        return true;
    }

    /**
     * 获取当天结束时刻（次日零点，单位秒）
     */
    private long getTodayLastedTime() {
        // Formatting today and parsing it back gives local midnight; adding 86400 gives the next
        // midnight. If parsing fails, time stays 0 and the result is 86400.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        String format = sf.format(new Date());
        long time = 0;
        try {
            time = sf.parse(format).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        time = time + 86400;
        return time;
    }

    public final long parseDayEnd(String limitedTime) {
        long time = DateUtil.parseToMillis("yyyy-MM-dd",
                limitedTime) / 1000;
        // Start of the day after the given date, in seconds.
        return time + 86400;
    }

    public final String formatDuration(long second) {
        // Splits seconds into day, hour, minute and second units; for example, 90061 gives
        // "1天1小时01分01秒" and 59 gives "00分59秒".
        long day = second / 86400;
        second = second - day * 86400;
        long hour = second / 3600;
        second = second - hour * 3600;
        long min = second / 60;
        long sec = second % 60;
        String duration = "";
        if (day != 0) {
            duration = day + "天";
        }
        // Hours appear whenever days do, even when they are 0; with no days, a zero hour is left
        // out.
        if (day != 0) {
            duration = duration + hour + "小时";
        } else if (hour != 0) {
            duration = duration + hour + "小时";
        }
        // Minutes and seconds are always padded to two digits.
        if (min < 10) {
            duration = duration + "0" + min + "分";
        } else {
            duration = duration + min + "分";
        }
        if (sec < 10) {
            duration = duration + "0" + sec + "秒";
        } else {
            duration = duration + sec + "秒";
        }
        return duration;
    }

    /**
     * 将模板中的时间替换为“今日/明日/日期 时:分”格式并高亮显示
     *
     * @param data 订单详情
     */
    private void setTimeText(OrderDetail data) {
        limitTime = parseDeadline(timeValues[0], Integer.parseInt(orderStatus.getLimitTime()));
        startTime = parseStartTime(data.getStartTime(), 0);
        // A start time of 0 counts as having no start time; otherwise the start time's day becomes
        // the reference day for the today/tomorrow labels.
        hasDeadline = isNonZero(startTime);
        if (hasDeadline) {
            startTimeText = data.getStartTime();
        }
        int n = textParts.length;
        // Relabels only when the template actually split around a placeholder.
        if (n > 1) {
            long parseTimeDeadline = DateUtil.parseToMillis("yyyy-MM-dd HH:mm:ss", timeValues[0]) / 1000;  //预计送达时间
            long until;
            // until is midnight at the end of the day after the reference day, which is the start
            // day or today. The window [until-48h, until-24h] is the reference day and (until-24h,
            // until] is the next day. For a reference day starting at second S, S+3600 becomes
            // "今日HH:mm" and S+90000 becomes "明日HH:mm".
            if (hasDeadline) {
                until = parseDayEnd(startTimeText) + 24 * 60 * 60;
            } else {
                until = getTodayLastedTime() + 24 * 60 * 60;
            }
            String[] split = timeValues[0].split(" ");
            // Only a string with a space between date and time is relabeled; the seconds are
            // dropped, leaving hours and minutes.
            if (split.length >= 2) {
                String[] split1 = split[1].split(":");
                if (parseTimeDeadline <= (until - 24 * 60 * 60) && parseTimeDeadline >= until - 48 * 60 * 60) {
                    timeValues[0] = "今日" + split1[0] + ":" + split1[1];
                } else if (parseTimeDeadline <= until && parseTimeDeadline > (until - 24 * 60 * 60)) {
                    timeValues[0] = "明日" + split1[0] + ":" + split1[1];
                } else {
                    timeValues[0] = split[0] + " " + split1[0] + ":" + split1[1];
                }
            }
        }
        String str = "";
        // beginIndex and endIndex record where each time value lands in the joined string so that
        // it can be coloured.
        int beginIndex[] = new int[n];
        int endIndex[] = new int[n];
        beginIndex[0] = 0;
        endIndex[0] = 0;
        // Joins part0 + value0 + part1 + ... + last part, with no value after the last part. For
        // example, parts "送达 " and " 前" with value "今日18:00" give a highlight from 3 to 10.
        for (int i = 0; i < n; i++) {
            if (i == n - 1) {
                str = str + textParts[i];
                break;
            }
            str = str + textParts[i];
            beginIndex[i] = str.length();
            endIndex[i] = beginIndex[i] + timeValues[i].length();
            str = str + timeValues[i];
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        for (int j = 0; j < n - 1; j++) {
            // Colours every inserted value; the final part has no value to colour.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#F2910B")), beginIndex[j], endIndex[j], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        detailText.setText(builder);
    }

    public final void applyTimeTemplate(String template, OrderDetail data) {
        try {
            // {time} takes priority over {formatTime}, and a template with neither is shown
            // verbatim. An exception thrown while starting, such as a non-numeric limit time,
            // hides the detail line instead of escaping setData.
            String[] countDowns = template.split("\\{time\\}");
            String[] setTimeTexts = template.split("\\{formatTime\\}");
            if (countDowns.length > 1) {
                startCountdown(data);
            } else if (setTimeTexts.length > 1) {
                setTimeText(data);
            } else {
                detailText.setText(template);
            }
        } catch (Exception e) {
            detailText.setVisibility(GONE);
            e.printStackTrace();
        }
    }

    /**
     * 计算截止时间并启动倒计时
     */
    public final void startCountdown(OrderDetail data) {
        // deadline and limitTime get the same value; deadline is compared against the wall clock
        // and limitTime against the advancing startTime.
        deadline = parseDeadline(timeValues[0], Integer.parseInt(orderStatus.getLimitTime()));
        limitTime = parseDeadline(timeValues[0], Integer.parseInt(orderStatus.getLimitTime()));
        startTime = parseStartTime(data.getStartTime(), 0);
        hasDeadline = isNonZero(startTime);
        // The first countdown frame is drawn when the handler processes message 0, not inside this
        // call.
        timerHandler.sendEmptyMessage(0);
    }

    /**
     * context must be an OrderDetailActivity, or the cast in handleMessage fails on the first
     * tick.
     */
    public Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            OrderDetailActivity activity = (OrderDetailActivity) context;
            // Once the activity is finishing, the handler removes message 0 and returns before
            // reposting, so neither loop continues.
            if (activity.isFinishing()) {
                removeMessages(0);
                return;
            }
            int what = msg.what;
            // With a start time, every tick moves the simulated clock forward one second,
            // whichever message it is.
            if (hasDeadline) {
                startTime++;
            }
            // Message 0 is started by startCountdown; message 1 is reposted only by
            // setAleradyShippedTimeText itself.
            switch (what) {
                case 0:
                    setCountdownTimeText();
                    break;
                case 1:
                    setAleradyShippedTimeText();
                    break;
            }
        }
    };

    public void setAleradyShippedTimeText() {
        String adjustValue = orderStatus.getLimitTime();
        int n = textParts.length;
        int beginIndex[] = new int[n];
        int endIndex[] = new int[n];
        beginIndex[0] = 0;
        endIndex[0] = 0;
        long timeSeond = System.currentTimeMillis() / 1000;
        long timeLeft;
        if (hasDeadline) {
            timeLeft = limitTime - startTime;
        } else {
            timeLeft = deadline - timeSeond;
        }
        long adjustedTime = timeLeft;
        // A non-zero limit value is added again, this time as seconds.
        if (Integer.parseInt(adjustValue) != 0) {
            adjustedTime = timeLeft + Integer.parseInt(adjustValue);
        }
        // Splits into days, hours, minutes and seconds without padding; for example, 93784 gives
        // "1天2小时3分4秒".
        long day = adjustedTime / (60 * 60 * 24);
        long hour = (adjustedTime % (60 * 60 * 24)) / (60 * 60);
        long minute = ((adjustedTime % (60 * 60 * 24)) % (60 * 60)) / 60;
        long second = ((adjustedTime % (60 * 60 * 24)) % (60 * 60)) % 60;
        // Only an exact zero stops the loop and triggers the refresh; with no listener set, the
        // zero text is shown and ticking goes on.
        if (day == 0 && hour == 0 && minute == 0 && second == 0) {
            if (refreshListener != null) {
                timerHandler.removeMessages(1);
                refreshListener.refreshOrderStatus();
                return;
            }
        }
        // Only timeValues[0] is rewritten; any other slots keep their original strings.
        timeValues[0] = day + "" + "天" + hour + "小时" + minute
                + "分" + second + "秒";
        String str = "";
        for (int i = 0; i < n; i++) {
            if (i == n - 1) {
                str += textParts[i];
                break;
            }
            str += textParts[i];
            beginIndex[i] = str.length();
            endIndex[i] = beginIndex[i] + timeValues[i].length();
            str = str + timeValues[i];
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        for (int j = 0; j < n - 1; j++) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEB3B")),
                    beginIndex[j], endIndex[j], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        detailText.setText(builder);
        // Reposts every second until setData clears it, the zero check returns, or the activity
        // finishes.
        timerHandler.sendEmptyMessageDelayed(1, 1000);
    }

    public void setCountdownTimeText() {
        long Now = System.currentTimeMillis() / 1000;
        long timeLeft;
        if (hasDeadline) {
            timeLeft = limitTime - startTime;
        } else {
            timeLeft = deadline - Now;
        }
        // A negative remainder stops the countdown and leaves the last text shown; zero is still
        // displayed once, as "00分00秒".
        if (timeLeft < 0) {
            timerHandler.removeMessages(0);
            return;

        }
        String timeTexts = formatDuration(timeLeft);

        // Builds part0 + duration + part1 and colours the duration; for example, "剩余" (2 chars)
        // with "05分09秒" (6 chars) colours 2 to 8.
        String fullTimeText = textParts[0] + timeTexts + textParts[1];
        SpannableStringBuilder builder = new SpannableStringBuilder(fullTimeText);
        int timeTextLength = textParts[0].length();
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#F2910B")),
                timeTextLength, ((timeTextLength + timeTexts.length())), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        detailText.setText(builder);
        timerHandler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void setData(final OrderDetail data) {
        // Stops any running tick loop before the state and template change, so a tick never mixes
        // old parts with new values.
        timerHandler.removeMessages(0);
        timerHandler.removeMessages(1);
        OrderDetailState currentStateDeliveryInfo;
        String currentState;
        if (!StringUtil.isEmptyString(data.getNoticeBoard())) {
            noticeBroadText.setText(data.getNoticeBoard());
            noticeBoardLayout.setVisibility(VISIBLE);
        } else {
            noticeBoardLayout.setVisibility(GONE);
        }
        // Without a current state, the default state still supplies the title, tips and time
        // values, but currentState stays null, so the detail line is hidden below.
        if ((currentStateDeliveryInfo = data.getCurrentState()) != null) {
            currentState = currentStateDeliveryInfo.getDetailTemplate();
            this.orderStatus = currentStateDeliveryInfo;
        } else {
            orderStatus = data.getDefaultState();
            currentState = null;
        }
        imChannel = data.getImInfo().getChannel();
        int color = Color.parseColor("#F0F0F0");
        timeValues = orderStatus.getTimeValues();
        String template = orderStatus.getDetailTemplate();
        // String.split drops trailing empty pieces, so a template that ends with a placeholder
        // yields one fewer part.
        textParts = template.split("(\\{time\\}|\\{formatTime\\})");
        // The order status must be an integer string, or this throws out of setData.
        final int status = Integer.parseInt(data.getOrderStatus());
        detailText.setVisibility(VISIBLE);
        // Statuses 1, 2, 8 and 99 get one background colour and the others keep the default;
        // status 6 also hides the detail line, and nothing later in this method shows it again.
        switch (status) {
            case 1:
                color = Color.parseColor("#FFF9F3");
                break;
            case 2:
                color = Color.parseColor("#FFF9F3");
                break;
            case 3:
                break;
            case 5:
                break;
            case 6:
                color = Color.parseColor("#F0F0F0");
                detailText.setVisibility(GONE);
                break;
            case 7:
                break;
            case 8:
                color = Color.parseColor("#FFF9F3");
                break;
            case 98:
                color = Color.parseColor("#F0F0F0");
                break;
            case 99:
                color = Color.parseColor("#FFF9F3");
                break;
        }
        if (currentState == null || StringUtil.isEmptyString(orderStatus.getDetailTemplate())) {
            detailText.setVisibility(GONE);
        } else {
            applyTimeTemplate(template, data);
        }
        stateText.setText(orderStatus.getStateTitle());
        orderHeaderLayout.setBackgroundColor(color);
        // The tips link appears only when both its text and its URL are non-empty.
        if (!StringUtil.isEmptyString(orderStatus.getTipsText()) && !StringUtil.isEmptyString(orderStatus.getTipsUrl())) {
            tipsText.setText(orderStatus.getTipsText());
            tipsText.setVisibility(VISIBLE);
            tipsText.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    ExposeReporter.reportExpose("order_" + data.getPageSuffix(),
                            "button", "1", "problem",
                            "" + status, "1");
                    // orderStatus is read when tapped, so a later setData changes the link this
                    // listener opens, while the reported status stays the one captured here.
                    OrderWebViewUtil.openUrl(getContext(),
                            orderStatus.getTipsUrl() + "&pub_page_from=zheclient&im_channel=" + imChannel);
                }
            });
        } else {
            tipsText.setVisibility(GONE);
        }
    }


    public void setRefreshOrderStatus(OrderStatusListener refreshListener) {
        this.refreshListener = refreshListener;
    }
}
