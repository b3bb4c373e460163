/*
 * Shows a full-width home banner built from a CrossBandItem, opens the item's link on tap, and
 * tracks the item's end time in whole epoch seconds. setData stores the item and picks the
 * background. It then schedules the handler to start one-second checks a minute before endTimeL.
 * When the remaining time is inside the item's countdown window, it also places and starts the
 * CountdownView. The handler posts a CountdownEndEvent on the EventBus once the end time has
 * passed. Separately, the CountdownView's end callback hides it and notifies the OnCloseListener.
 */
package com.fenlezo.tao800.home.components.RedPacket;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.home.models.RedPacket.RedPacketConfigData;
import com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3;
import com.fenlezo.zhe800.common.components.countDownView.CountdownView;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import org.greenrobot.eventbus.EventBus;

import unnamed.CountdownEndEvent;
import unnamed.StringUtil;
import unnamed.ImageLoader;

/**
 * Desc: 首页顶部更多红包
 */
@NBSInstrumented
public class HomeTopGuideView extends FrameLayout implements View.OnClickListener, CountdownView.OnCountdownEndListener {

    /**
     * Null until setData receives a non-null item; the handler is only scheduled after it is set.
     */
    public RedPacketConfigData.CrossBandItem data;
    public SimpleDraweeView bgImage;
    public RelativeLayout guideLayout;
    public CountdownView countdownView;
    public OnCloseListener listener;
    /**
     * Must be an Activity, because onClick casts it to open the web page.
     */
    public Context context;

    // 每秒检查一次，到达结束时间后发送倒计时结束事件
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (HomeTopGuideView.this) {
                Log.d("countDDownTest", "handleMessage enter");
                long timeCurrent = System.currentTimeMillis() / 1000;
                // Re-posts message 1 every second while now is at or before endTimeL, so the event
                // fires on the first check strictly after the end: with endTimeL = 1000, checks at
                // 999 and 1000 re-post, and 1001 posts the CountdownEndEvent and ends the chain.
                if (data.endTimeL - timeCurrent >= 0) {
                    this.sendMessageDelayed(this.obtainMessage(1), 1000);
                } else {
                    Log.d("countDDownTest", "handleMessage send event");
                    EventBus.getDefault().post(new CountdownEndEvent());
                }
            }
        }
    };

    /**
     * Keeps the banner at a 750:66 width-to-height proportion of the screen width in integer math;
     * a 1080 px screen gives 1080 * 66 / 750 = 95 px.
     */
    private int getViewHeight() {
        int imgW = 750;
        int imgH = 66;
        return (getViewWidth() * imgH / imgW);
    }


    /**
     * Runs when the CountdownView reaches zero; this path is independent of the handler's EventBus
     * post.
     */
    @Override
    public void onEnd(CountdownView countdownView) {
        this.countdownView.setVisibility(View.GONE);
        if (listener != null) {
            listener.onClose();
        }
    }

    public interface OnCloseListener {
        public void onClose();
    }

    public HomeTopGuideView(Context context) {
        super(context);
        initView(context);
    }

    public HomeTopGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.home_top_guide_view, this);
        guideLayout = (RelativeLayout) findViewById(R.id.rl_guide);
        bgImage = (SimpleDraweeView) findViewById(R.id.giv_bg);
        countdownView = (CountdownView) findViewById(R.id.countdown);
        bgImage.setLayoutParams(new RelativeLayout.LayoutParams(getViewWidth(), getViewHeight()));
        this.setLayoutParams(new ViewGroup.LayoutParams(getViewWidth(), getViewHeight()));
        setOnClickListener(this);
        countdownView.setOnCountdownEndListener(this);
        countdownView.setForHomeTopGuideView();
    }

    /**
     * True only when 0 <= seconds left < countDownShowTimeL; with countDownShowTimeL = 300, 120
     * seconds left gives true, while 400 or -1 seconds left gives false.
     */
    public boolean isInCountdownWindow(long currentTime, RedPacketConfigData.CrossBandItem crossBandItem) {
        long seconds = crossBandItem.endTimeL - currentTime;
        long secondsShow = crossBandItem.countDownShowTimeL;
        return seconds < secondsShow && seconds >= 0;
    }

    public int getViewWidth() {
        return ScreenUtil.WIDTH;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Taps do nothing until an item with a non-empty crossBandUrl has been set.
        if (data != null && !StringUtil.isEmpty(data.crossBandUrl)) {
            DealCommonWebViewActivity6_w3.invoke((Activity) this.context, data.crossBandUrl, 0);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * * 设置数据
     *
     * @param data
     * @param listener
     */
    public void setData(final RedPacketConfigData.CrossBandItem data, OnCloseListener listener) {
        this.listener = listener;
        // The listener is stored even for a null item, but a null item leaves the previous data,
        // background and timers as they were.
        if (data == null) {
            return;
        }
        this.data = data;
        // Only a URL ending in "gif" goes into bgImage; otherwise bgImage is hidden and the item's
        // drawable, if any, becomes the layout background.
        if (!StringUtil.isEmpty(data.preheatCrossBand) && data.preheatCrossBand.endsWith("gif")) {
            Log.d("countDDownTest", "setData url " + data.preheatCrossBand);
            ImageLoader.loadImage(bgImage, data.preheatCrossBand, ImageView.ScaleType.FIT_XY);
            bgImage.setVisibility(View.VISIBLE);
        } else {
            bgImage.setVisibility(View.GONE);
            if (data.drawable != null) {
                guideLayout.setBackground(data.drawable);
            }
        }
        long timeCurrent = System.currentTimeMillis() / 1000;
        long diffSec = data.endTimeL - timeCurrent;
        Log.d("countDDownTest", "diffSeconds " + diffSec);
        if (diffSec > 0) {
            Log.d("countDDownTest", "diffSeconds " + diffSec);
            // Clears a pending check from an earlier call so only one chain runs. The first check
            // is due 60 seconds before the end: 300 seconds left gives a 240000 ms delay, and with
            // under 60 seconds left the negative delay runs it as soon as possible. No check is
            // scheduled once the end has passed.
            handler.removeMessages(1);
            handler.sendMessageDelayed(handler.obtainMessage(1), diffSec * 1000 - 1 * (60 * 1000));
        }

        // Visibility is decided once per setData call; an item still outside its window stays
        // hidden here.
        if (data.isShowCountDown == 1) {
            long timeCurrent2 = System.currentTimeMillis() / 1000;
            if (isInCountdownWindow(timeCurrent2, data)) {
                long diffSeconds = data.endTimeL - timeCurrent2;
                if (diffSeconds > 0) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // -1 is RelativeLayout.TRUE. Margins are screen width times n/750: on 1080 px,
                    // position 1 and unknown values sit 64 px from the left, 2 sits 360 px from
                    // the left, 3 sits 28 px from the right, all vertically centered.
                    switch (data.countDownPosition) {
                        case 1:
                            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                            params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                            params.setMargins(ScreenUtil.WIDTH * 45 / 750, 0, 0, 0);
                            break;
                        case 2:
                            int margin2 = ScreenUtil.WIDTH * 250 / 750;
                            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                            params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                            params.setMargins(margin2, 0, 0, 0);
                            break;
                        case 3:
                            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                            params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                            params.setMargins(0, 0, ScreenUtil.WIDTH * 20 / 750, 0);
                            break;
                        default:
                            int margin = ScreenUtil.WIDTH * 45 / 750;
                            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
                            params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
                            params.setMargins(margin, 0, 0, 0);
                            break;
                    }
                    countdownView.setLayoutParams(params);
                    countdownView.start(diffSeconds * 1000);
                    countdownView.setVisibility(View.VISIBLE);
                } else {
                    countdownView.setVisibility(View.GONE);
                }
            } else {
                countdownView.setVisibility(View.GONE);
            }
        } else {
            countdownView.setVisibility(View.GONE);
        }
    }
}
