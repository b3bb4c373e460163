/*
 * Top strip on the home page that shows a cross-band promotion, sized to the screen width with a
 * 750:66 ratio. setData binds the item: it picks an animated GIF or the item's drawable as
 * background, schedules tickHandler to begin checking one minute before endTimeL, and shows the
 * countdown only when the item asks for it and the end is close enough. When a tick finds the end
 * passed it posts a CrossBandEvent; when the countdown itself ends it hides and calls the
 * DismissListener. Window detach and attach pause and resume the pending tick, and a click opens
 * the item's crossBandUrl.
 */
package com.fenlezo.zhe800.common.operation.home.banner.components.RedPacket;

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
import com.fenlezo.zhe800.common.components.countDownView.CountdownView;
import com.fenlezo.zhe800.common.models.RedPacket.RedPacketConfigData.CrossBandItem;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;

import unnamed.CrossBandEvent;
import unnamed.ImageLoadHelper;
import unnamed.LayoutRes;
import unnamed.StringUtil;
import unnamed.ViewIdResources;

public class HomeTopGuideView extends FrameLayout implements View.OnClickListener, CountdownView.OnCountdownEndListener {
    public CrossBandItem crossBandItem;
    public Context context;
    public SimpleDraweeView bgImage;
    public CountdownView countdownView;
    public RelativeLayout guideLayout;
    public DismissListener dismissListener;
    /**
     * Set on detach when a tick was pending, so only then does onAttachedToWindow schedule it
     * again.
     */
    public boolean tickPaused;

    // Ticks every second until the cross band ends, then posts the end event.
    public Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (HomeTopGuideView.this) {
                Log.d("countDDownTest", "handleMessage enter");
                // Works in seconds. With endTimeL 1000, a tick at 1000 gives diff 0 and ticks
                // again a second later, while one at 1001 posts the event and ends the chain.
                long diff = (System.currentTimeMillis() / 1000) - HomeTopGuideView.this.crossBandItem.endTimeL;
                if (diff > 0) {
                    Log.d("countDDownTest", "handleMessage send event");
                    EventBus.getDefault().post(new CrossBandEvent());
                    return;
                }
                sendMessageDelayed(obtainMessage(1), 1000L);
            }
        }
    };

    public interface DismissListener {
        void onDismiss();
    }

    private int getViewHeight() {
        // At 1080 px width this gives 1080 * 66 / 750 = 95 px.
        return (getViewWidth() * 66) / 750;
    }

    public int getViewWidth() {
        return ScreenUtil.getWidth();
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
        LayoutInflater.from(context).inflate(LayoutRes.home_top_guide_view, this);
        this.guideLayout = (RelativeLayout) findViewById(ViewIdResources.rl_guide);
        this.bgImage = (SimpleDraweeView) findViewById(ViewIdResources.giv_bg);
        this.countdownView = (CountdownView) findViewById(ViewIdResources.countdown);
        this.bgImage.setLayoutParams(new RelativeLayout.LayoutParams(getViewWidth(), getViewHeight()));
        setLayoutParams(new ViewGroup.LayoutParams(getViewWidth(), getViewHeight()));
        setOnClickListener(this);
        this.countdownView.setOnCountdownEndListener(this);
        this.countdownView.setForHomeTopGuideView();
    }

    /**
     * Times are seconds. True when 0 <= endTimeL - nowSec < countDownShowTimeL: with end 1000 and
     * show time 600, now 500 leaves 500 and is inside, now 300 leaves 700 and is outside, now 1001
     * leaves -1 and is outside.
     */
    public boolean isInCountdownWindow(long nowSec, CrossBandItem item) {
        long endTime = item.endTimeL;
        return endTime - nowSec < item.countDownShowTimeL && endTime - nowSec >= 0;
    }

    @Override
    public void onClick(View view) {
        CrossBandItem item = this.crossBandItem;
        if (item != null && !StringUtil.isEmptyString(item.crossBandUrl)) {
            openCrossBandUrl();
        }
    }

    public final void openCrossBandUrl() {
        try {
            // Looks up a static invoke(Activity, String, int) by class name and calls it with a
            // null receiver, passing the URL and 0. The context must be an Activity for the cast;
            // reflection failures are printed and otherwise ignored.
            Method method = Class.forName("com.fenlezo.tao800.share.webview.DealCommonWebViewActivity6_w3").getMethod("invoke", Activity.class, String.class, int.class);
            method.setAccessible(true);
            method.invoke(null, (Activity) this.context, this.crossBandItem.crossBandUrl, 0);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e2) {
            e2.printStackTrace();
        } catch (NoSuchMethodException e3) {
            e3.printStackTrace();
        } catch (ClassNotFoundException e4) {
            e4.printStackTrace();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        CrossBandItem item = this.crossBandItem;
        // Reschedules with the same one-minute-early delay as setData rather than the 1 s tick
        // pace; a negative delay, left when under a minute remains or the end has passed, is run
        // at once because sendMessageDelayed treats it as zero.
        if (item != null && this.tickPaused) {
            this.tickPaused = false;
            long diffTime = item.endTimeL - (System.currentTimeMillis() / 1000);
            this.tickHandler.removeMessages(1);
            this.tickHandler.sendMessageDelayed(this.tickHandler.obtainMessage(1), (diffTime * 1000) - 60000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // hasMessages has to be read before removeMessages clears the queue.
        this.tickPaused = this.tickHandler.hasMessages(1);
        this.tickHandler.removeMessages(1);
        super.onDetachedFromWindow();
    }

    @Override
    public void onCountdownEnd(CountdownView view) {
        this.countdownView.setVisibility(View.GONE);
        DismissListener listener = this.dismissListener;
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public void setData(CrossBandItem item, DismissListener listener) {
        int margin1;
        // The listener is stored even for a null item, which otherwise leaves the view as it was.
        this.dismissListener = listener;
        if (item == null) {
            return;
        }
        this.crossBandItem = item;
        // Only a URL ending in "gif" is loaded into bgImage as an autoplaying animation; otherwise
        // the image is hidden and the item's drawable, when present, becomes the guideLayout
        // background.
        if (StringUtil.isEmptyString(item.preheatCrossBand) || !item.preheatCrossBand.endsWith("gif")) {
            this.bgImage.setVisibility(View.GONE);
            if (item.drawable != null) {
                this.guideLayout.setBackground(item.drawable);
            }
        } else {
            Log.d("countDDownTest", "setData url " + item.preheatCrossBand);
            ImageLoadHelper.loadAutoPlayAnimated(this.bgImage, item.preheatCrossBand, ImageView.ScaleType.FIT_XY);
            this.bgImage.setVisibility(View.VISIBLE);
        }
        long diffTime = item.endTimeL - (System.currentTimeMillis() / 1000);
        Log.d("countDDownTest", "diffSeconds " + diffTime);
        if (diffTime > 0) {
            Log.d("countDDownTest", "diffSeconds " + diffTime);
            this.tickHandler.removeMessages(1);
            // The first tick lands 60 s before endTimeL: with 300 s left the delay is 300000 -
            // 60000 = 240000 ms, and with under 60 s left it is negative and runs at once. The
            // tick is set up before the isShowCountDown check, so the end event fires whether or
            // not the countdown is shown.
            this.tickHandler.sendMessageDelayed(this.tickHandler.obtainMessage(1), (diffTime * 1000) - 60000);
        }
        if (item.isShowCountDown != 1) {
            this.countdownView.setVisibility(View.GONE);
            return;
        }
        long now = System.currentTimeMillis() / 1000;
        if (isInCountdownWindow(now, item)) {
            long remainingMillis = (item.endTimeL - now) * 1000;
            // isInCountdownWindow accepts 0 s remaining, but this check keeps a zero-length
            // countdown hidden.
            if (remainingMillis > 0) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Position 2 puts it 250/750 of the screen width from the left, 3 aligns it right
                // with a 20/750 margin, and any other value uses a 45/750 left margin; on a 1080
                // px screen these come to 360, 28 and 64 px.
                switch (item.countDownPosition) {
                    case 2:
                        margin1 = (ScreenUtil.getWidth() * 250) / 750;
                        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                        params.setMargins(margin1, 0, 0, 0);
                        break;
                    case 3:
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                        params.setMargins(0, 0, (ScreenUtil.getWidth() * 20) / 750, 0);
                        break;
                    default:
                        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                        params.setMargins((ScreenUtil.getWidth() * 45) / 750, 0, 0, 0);
                        break;
                }
                this.countdownView.setLayoutParams(params);
                this.countdownView.start(remainingMillis);
                this.countdownView.setVisibility(View.VISIBLE);
                return;
            }
            this.countdownView.setVisibility(View.GONE);
            return;
        }
        this.countdownView.setVisibility(View.GONE);
    }
}
