/*
 * Builds the order-status header. It shows the status title, a background color picked by status,
 * an optional notice board, an optional tips link, and a detail line built from a server template.
 * A "{time}" placeholder starts a per-second countdown that runs through handler message 0. A
 * "{formatTime}" placeholder shows a static ship time as 今日, 明日 or a date.
 * setAleradyShippedTimeText renders an elapsed-style clock and reschedules itself through message
 * 1. All of these share textParts, timeValues and the time fields. setData clears pending messages
 * before rebuilding them, so a rebind never leaves two timer chains running.
 */
package com.fenlezo.tao800.order.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.order.activity.OrderDetailActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.CountdownUtil;
import unnamed.OrderDetail;
import unnamed.OrderRefreshListener;
import unnamed.OrderTracker;
import unnamed.ShippingInfo;
import unnamed.StringUtil;
import unnamed.UrlOpener;

/**
 * 订单状态头部，显示状态、倒计时和发货时间
 */
public class OrderDetailHeadShippedViewNew extends OrderDetailHeadBaseView {
    private LinearLayout headerLayout;
    private TextView stateText;
    private TextView detailText;
    private TextView tipsText;
    private TextView noticeBroadText;
    private LinearLayout noticeBoardLayout;


    /**
     * Holds the shipped info, or the status info when the order has none.
     */
    private ShippingInfo shipInfo;
    /**
     * Message codes for the two self-rescheduling timers; the handler's switch matches them by the
     * literals 0 and 1.
     */
    private final int msgCountdown = 0;
    private final int msgShipped = 1;
    private final int codeTwo = 2;
    private final int codeThree = 3;
    private final int firstIndex = 0;
    private final int secondIndex = 1;
    /**
     * Appended to the tips URL when it is opened.
     */
    private String imChannel = "";

    /**
     * True when the server time parsed to a non-zero value. Ticks then advance serverTime by one
     * second instead of reading the device clock.
     */
    private boolean useServerTime;
    /**
     * Countdown deadline in epoch seconds: timeValues[0] plus timeSpan minutes.
     */
    private long endTime;
    private long serverTime;
    private long serverEndTime;
    private String serverTimeText;
    /**
     * The template split around its placeholders, so "请在{time}内付款" gives ["请在", "内付款"].
     */
    private String[] textParts;
    /**
     * Values that fill the placeholders in order. Index 0 is overwritten with the formatted time
     * text.
     */
    private String[] timeValues;

    /**
     * Created in the constructor body, after super() has already run initView, so initView cannot
     * use it.
     */
    private Handler timerHandler;
    private OrderRefreshListener refresher;

    private Context activityContext;

    public OrderDetailHeadShippedViewNew(Context context) {
        super(context);
        timerHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Once the activity is finishing, neither render method runs, so neither timer
                // reschedules and both chains end.
                if (((OrderDetailActivity)activityContext).isFinishing()) {
                    removeMessages(msgCountdown);
                }else {
                    int what = msg.what;
                    // Ticks arrive about 1000 ms apart, so adding one per tick keeps serverTime
                    // roughly in step with the server clock.
                    if (useServerTime) {
                        ++serverTime;
                    }
                    switch (what) {
                        case 0:
                            setCountdownTimeText();
                            break;
                        case 1:
                            setAleradyShippedTimeText();
                            break;
                    }
                }
            }};
        activityContext = context;
    }

    public OrderDetailHeadShippedViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Same handler as in the one-argument constructor.
        timerHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (((OrderDetailActivity)activityContext).isFinishing()) {
                    removeMessages(msgCountdown);
                }else {
                    int what = msg.what;
                    if (useServerTime) {
                        ++serverTime;
                    }
                    switch (what) {
                        case 0:
                            setCountdownTimeText();
                            break;
                        case 1:
                            setAleradyShippedTimeText();
                            break;
                    }
                }
            }};
        activityContext = context;
    }

    @Override
    public void initView() {
        View.inflate(getContext(), R.layout.order_detail_headview_state, this);
        headerLayout = (LinearLayout) findViewById(R.id.ll_order_header);
        stateText = (TextView) findViewById(R.id.tv_order_state);
        detailText = (TextView) findViewById(R.id.tv_order_detail);
        tipsText = (TextView) findViewById(R.id.tv_order_tips);
        noticeBoardLayout = (LinearLayout) findViewById(R.id.ll_noticeBoard);
        noticeBroadText = (TextView) findViewById(R.id.tv_notice_broad);

        View backBtn = findViewById(R.id.img_back_btn);
        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the host activity unless it is already finishing; the context must be
                // an Activity.
                if (!((Activity) OrderDetailHeadShippedViewNew.this.getContext()).isFinishing()) {
                    ((Activity) OrderDetailHeadShippedViewNew.this.getContext()).finish();
                }
            }
        });
    }

    @Override
    public void setData(final OrderDetail orderDetail) {
        // Drops ticks left over from an earlier binding before new ones are scheduled.
        timerHandler.removeMessages(msgCountdown);
        timerHandler.removeMessages(msgShipped);
        if (!StringUtil.isEmpty(orderDetail.getNoticeBoard())) {
            noticeBroadText.setText(orderDetail.getNoticeBoard());
            noticeBoardLayout.setVisibility(VISIBLE);
        } else {
            noticeBoardLayout.setVisibility(GONE);
        }
        shipInfo = orderDetail.getShippedInfo();
        boolean isShippedVisible = true;
        // Without shipped info, the status info supplies title, tips and template, but the detail
        // line is hidden below.
        if (shipInfo == null) {
            shipInfo = orderDetail.getStatusInfo();
            isShippedVisible = false;
        }
        // getImInfo() is dereferenced directly and must not be null.
        imChannel = orderDetail.getImInfo().getChannel();
        timeValues = shipInfo.getTimeValues();
        String formatToolSed = shipInfo.getTemplate();
        // Splits on either placeholder; String.split drops trailing empty pieces, so a placeholder
        // at the very end leaves no piece after it.
        textParts = formatToolSed.split("(\\{time\\}|\\{formatTime\\})");
        // A non-numeric status throws NumberFormatException. Statuses 1, 2, 8 and 99 get the warm
        // background, and every other status keeps the grey default.
        final int state = Integer.parseInt(orderDetail.getOrderStatus());
        int color = Color.parseColor("#F0F0F0");
        detailText.setVisibility(VISIBLE);
        switch (state) {
            case 1:
                color = Color.parseColor("#FFF9F3");
                break;
            case 2:
                color = Color.parseColor("#FFF9F3");
                break;
            case 3:
                color = Color.parseColor("#F0F0F0");
                break;
            case 5:
                color = Color.parseColor("#F0F0F0");
                break;
            case 6:
                color = Color.parseColor("#F0F0F0");
                // Status 6 hides the detail line for this call.
                detailText.setVisibility(GONE);
                break;
            case 7:
                color = Color.parseColor("#F0F0F0");
                break;
            case 8:
                color = Color.parseColor("#FFF9F3");
                break;
            case 99:
                color = Color.parseColor("#FFF9F3");
                break;
            case 98:
                color = Color.parseColor("#F0F0F0");
                break;
        }

        // The detail line is filled only for shipped info with a non-empty template, and
        // applyTimeTemplate can still hide it on error.
        if (isShippedVisible && !StringUtil.isEmpty(shipInfo.getTemplate())) {
            applyTimeTemplate(formatToolSed, orderDetail);
        } else {
            detailText.setVisibility(GONE);
        }
        stateText.setText(shipInfo.getTitle());
        headerLayout.setBackgroundColor(color);
        // 放入 tips
        if (!StringUtil.isEmpty(shipInfo.getTipsText()) && !StringUtil.isEmpty(shipInfo.getTipsUrl())) {
            tipsText.setText(shipInfo.getTipsText());
            tipsText.setVisibility(VISIBLE);
            tipsText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderTracker.track("order_" + orderDetail.getOrderId(), "button", "1", "problem",
                            state + "", "1");
                    // Reads the shipInfo field when tapped, so a later setData changes which URL
                    // opens.
                    UrlOpener.openUrl(getContext(), shipInfo.getTipsUrl() + "&pub_page_from=zheclient&im_channel="+imChannel);
                }
            });
        } else {
            tipsText.setVisibility(GONE);
        }
    }

    public void setCountdownTimeText() {

        long handlerContent = System.currentTimeMillis() / 1000;
        long endTimeTemp;
        // Remaining seconds come either from the server end time minus the ticking serverTime, or
        // from the device deadline minus the current time.
        if (useServerTime) {
            endTimeTemp = (serverEndTime - serverTime);
        } else {
            endTimeTemp = endTime - handlerContent;
        }
        // At exactly 0 the text shows 00分00秒 and one more tick is scheduled, which then goes
        // negative and stops the chain.
        if(endTimeTemp <0){
            timerHandler.removeMessages(msgCountdown);
        } else {
            String timeTemp = formatDuration(endTimeTemp);
            // Only the first two template pieces are used. With ["请在", "内付款"] and "05分09秒", the
            // highlight covers characters 2 to 7.
            String headTemp = textParts[0] + timeTemp + textParts[1];
            SpannableStringBuilder builder = new SpannableStringBuilder(headTemp);
            int startTemp = textParts[0].length();
            int endTemp = timeTemp.length();
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#F2910B")), startTemp,
                    startTemp + endTemp, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            detailText.setText(builder);
            timerHandler.sendEmptyMessageDelayed(msgCountdown, 1000);
        }
    }

    /**
     * For 90061 seconds the result is "1天1小时01分01秒". Once days are non-zero, hours always appear,
     * so 86400 gives "1天0小时00分00秒". Under an hour, 309 gives "05分09秒".
     */
    private String formatDuration(long durationInSeconds) {
        long days = durationInSeconds / 86400;
        long hours = (durationInSeconds - days * 86400) / 3600;
        long minutes = (durationInSeconds - days * 86400 - hours * 3600)
                / 60;
        long seconds = durationInSeconds % 60;
        StringBuilder sb = new StringBuilder();
        if (days != 0) {
            sb.append(days).append("天");
        }
        if (days != 0) {
            sb.append(hours).append("小时");
        } else if (hours != 0) {
            sb.append(hours).append("小时");
        }
        String timeString = sb.toString();
        timeString += minutes < 10 ? "0" + minutes : minutes;
        timeString += "分";
        timeString += seconds < 10 ? "0" + seconds : seconds;
        timeString += "秒";
        return timeString;
    }
    public void setAleradyShippedTimeText() {
        // The time span is parsed as an int and added directly as seconds.
        String timeSpanOrder = shipInfo.getTimeSpan();
        int parts = textParts.length;
        int[] starts = new int[parts];
        int[] ends = new int[parts];

        starts[firstIndex] = 0;
        ends[firstIndex] = 0;
        long handler = System.currentTimeMillis() / 1000;
        if (useServerTime) {
            handler = serverEndTime - serverTime;
        } else {
            handler = endTime - handler;
        }
        if (Integer.parseInt(timeSpanOrder) != 0) {
            handler += Integer.parseInt(timeSpanOrder);
        }
        long day = (handler) / (86400);
        long hour = (handler % 86400) / 3600;
        long minutes = (handler % 86400 % 3600) / 60;
        long seconds = (handler % 86400 % 3600) % 60;
        // When the value hits exactly zero and a refresher is set, ticking stops and the order is
        // refreshed instead of rendered. Without a refresher, rendering continues.
        if (0 == day && 0 == hour && 0 == minutes && 0 == seconds) {
            if(refresher != null){
                timerHandler.removeMessages(msgShipped);
                refresher.refreshOrderStatus();
                return;
            }
        }
        // Unpadded parts, so 3725 seconds becomes "0天1小时2分5秒".
        timeValues[firstIndex] = day + "天" + hour + "小时" + minutes + "分" + seconds + "秒";

        String headTemp = "";
        // Interleaves template pieces and values while recording each value's range. Pieces ["A",
        // "B", "C"] and values ["x", "yy"] give "AxByyC" with ranges 1–2 and 3–5. timeValues needs
        // at least one entry fewer than textParts.
        for (int i = 0; i < parts; i++) {
            if (i == parts - 1) {
                headTemp += textParts[i];
                break;
            }
            headTemp += textParts[i];
            starts[i] = headTemp.length();
            ends[i] = starts[i] + timeValues[i].length();
            headTemp += timeValues[i];
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(headTemp);

        for (int i = 0; i < parts - 1; i++) {
            builder.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#FFEB3B")), starts[i],
                    ends[i], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        detailText.setText(builder);
        // Reschedules itself, so the clock keeps running until the zero case or the finishing
        // check stops it.
        timerHandler.sendEmptyMessageDelayed(msgShipped, 1000);
    }

    private void applyTimeTemplate(String formatToolSed,
                                   final OrderDetail orderDetail) {
        try {
            // "{time}" takes priority over "{formatTime}". A placeholder only at the end yields
            // one piece and so does not count as found.
            String[] formatLast = formatToolSed.split("\\{time\\}");
            String[] formatOrder = formatToolSed.split("\\{formatTime\\}");

            if (formatLast.length > 1) {
                startCountdown(orderDetail);
            } else if (formatOrder.length > 1) {
                setTimeText(orderDetail);
            } else {
                detailText.setText(formatToolSed);
            }

        } catch (Exception e) {
            detailText.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    private void startCountdown(OrderDetail orderDetail) {
        // Both deadlines use the same formula: timeValues[0] parsed with "yyyy-MM-dd HH:mm:ss",
        // plus 60 seconds per timeSpan unit, so a span of 30 adds 1800.
        endTime = parseDeadline(timeValues[firstIndex],
                Integer.parseInt(shipInfo.getTimeSpan()));
        serverEndTime = parseDeadline(timeValues[firstIndex],
                Integer.parseInt(shipInfo.getTimeSpan()));
        // A server time that parses to 0 makes the countdown fall back to the device clock.
        serverTime = parseServerTime(orderDetail.getServerTime(), 0);
        useServerTime = isNonZero(serverTime);

        // The first tick is immediate, and each later tick is scheduled by setCountdownTimeText.
        timerHandler.sendEmptyMessage(msgCountdown);
    }

    private void setTimeText(OrderDetail orderDetail) {
        serverEndTime = parseDeadline(timeValues[firstIndex],
                Integer.parseInt(shipInfo.getTimeSpan()));
        serverTime = parseServerTime(orderDetail.getServerTime(), 0);
        useServerTime = isNonZero(serverTime);

        if (useServerTime) {
            // serverTimeText is refreshed only when server time is in use, and it is read only in
            // that case.
            serverTimeText = orderDetail.getServerTime();
        }
        int parts = textParts.length;
        if (parts > 1) {
            long shipTime = CountdownUtil.parseToMillis("yyyy-MM-dd HH:mm:ss",
                    timeValues[firstIndex]) / 1000;
            // dayEnd is the epoch second of the next midnight, taken from the server's date or
            // from the device date.
            long dayEnd = (useServerTime) ? parseDayEnd(serverTimeText)
                    : getTodayLastedTime();
            long nextDayEnd = dayEnd + 86400;
            String[] timeTest = timeValues[firstIndex].split(" ");
            if (timeTest.length >= 2) {
                String[] bucString = timeTest[1].split(":");
                // Times in [dayEnd − 86400, dayEnd] count as today and those in (dayEnd, dayEnd +
                // 86400] count as tomorrow. A ship time of 14:30:00 today becomes "今日14:30", and
                // other days show the date with HH:mm.
                if (shipTime <= dayEnd && shipTime >= dayEnd - 86400) {
                    timeValues[firstIndex] = "今日" + bucString[firstIndex] + ":"
                            + bucString[secondIndex];
                } else if (shipTime <= nextDayEnd && shipTime > dayEnd) {
                    timeValues[firstIndex] = "明日" + bucString[firstIndex] + ":"
                            + bucString[secondIndex];
                } else {
                    timeValues[firstIndex] = timeTest[firstIndex] + " "
                            + bucString[firstIndex] + ":" + bucString[secondIndex];
                }

            }

        }
        // Same span building as the shipped timer but in orange, and nothing is rescheduled
        // because this text is static.
        int[] starts = new int[parts];
        int[] ends = new int[parts];
        starts[firstIndex] = 0;
        ends[firstIndex] = 0;

        String headTemp = "";
        for (int i = 0; i < parts; i++) {
            if (i == parts - 1) {
                headTemp += textParts[i];
                break;
            }
            headTemp += textParts[i];
            starts[i] = headTemp.length();
            ends[i] = starts[i] + timeValues[i].length();
            headTemp += timeValues[i];
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(headTemp);
        for (int i = 0; i < parts - 1; i++) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#F2910B")),
                    starts[i], ends[i], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        detailText.setText(builder);
    }

    /**
     * Converts a "yyyy-MM-dd HH:mm:ss" string to epoch seconds and adds timeSpan minutes.
     */
    private long parseDeadline(String time, long timeSpan) {
        return CountdownUtil.parseToMillis("yyyy-MM-dd HH:mm:ss", time) / 1000
                + 60 * timeSpan;
    }

    private long parseServerTime(String timeString, long timeSpan) {
        return CountdownUtil.parseToMillis("yyyy-MM-dd HH:mm:ss", timeString) / 1000
                + 60 * timeSpan;
    }

    /**
     * Local midnight of the device date plus one day. If parsing fails, then stays 0 and the
     * result is 86400.
     */
    private long getTodayLastedTime() {
        SimpleDateFormat currentDate = new SimpleDateFormat(
                "yyyy-MM-dd");
        String dateString = currentDate.format(new Date());
        long then = 0;
        try {
            then = currentDate.parse(dateString).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 86400 + then;
    }

    /**
     * Parses with a date-only pattern and adds one day, giving the end of that day in epoch
     * seconds.
     */
    private long parseDayEnd(String timeString) {
        return CountdownUtil.parseToMillis("yyyy-MM-dd", timeString) / 1000
                + 86400;
    }

    private boolean isNonZero(long t){
        return 0 == t ? false : true;
    }

    /**
     * Called from setAleradyShippedTimeText when its clock reaches zero.
     */
    public void setRefreshOrderStatus(OrderRefreshListener refresher) {
        this.refresher = refresher;
    }
}
