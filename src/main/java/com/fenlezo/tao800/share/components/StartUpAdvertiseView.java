/*
 * A splash-ad overlay that inflates the ad layout, reports an exposure when built and shows a
 * countdown on the skip button. It tells an AdCallBack when the ad should go away.
 * setOnClickListener(Startinfo) installs the image, the click handlers and the show report. The
 * countdown runs only once updateCountdown is called or an MSG_UPDATE_COUNTDOWN message reaches
 * the handler. The countdown end, the skip button and a type -1 click all dismiss through
 * notifyFinished, whose finished flag lets only the first one reach the callback.
 */
package com.fenlezo.tao800.share.components;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.statistic.model.StatisticModel;
import com.fenlezo.zhe800.framework.app.Application;
import com.fenlezo.zhe800.framework.develop.LogUtil;
import com.fenlezo.zhe800.framework.expose.ExposeBean;
import com.fenlezo.zhe800.framework.models.Startinfo;

import unnamed.BannerClickHandler;
import unnamed.ExposeManager;
import unnamed.PageStatistics;

public class StartUpAdvertiseView extends FrameLayout {

    private static final int MSG_UPDATE_COUNTDOWN = 1;
    public ImageView adImage;
    public View adRootView;
    public LinearLayout skipLayout;
    public TextView countdownText;
    /**
     * Each tick waits 1.2 s rather than a whole second.
     */
    private final static long COUNTDOWN_INTERVAL = 1000 + 200;
    /**
     * The number shown on the first tick. updateCountdown decrements it down to 0.
     */
    public int countdown = 3;

    /**
     * Static, so it is shared across instances and outlives the view. It is set only when a non -1
     * ad is clicked, and nothing here clears it.
     */
    public static boolean adClicked;

    public AdCallBack callBack;

    /**
     * Bound to the main looper, so countdown updates touch the views on the UI thread whichever
     * thread sends the message.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_UPDATE_COUNTDOWN) {
                updateCountdown();
            }
        }
    };

    /**
     * With countdown 3, the view shows 3, 2 and 1 at 1.2 s intervals, and the dismiss runs 1.2 s
     * after 1 is shown, about 3.6 s after the first display. Each call schedules its own
     * follow-up, so starting it twice runs two interleaved chains.
     */
    public void updateCountdown() {
        String txt = Application.getInstance().getResources().getString(R.string.splash_jump_countdown_txt, countdown);
        countdownText.setText(txt);
        if (--countdown > 0) {
            handler.sendEmptyMessageDelayed(MSG_UPDATE_COUNTDOWN, COUNTDOWN_INTERVAL);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissAd(StartUpAdvertiseView.this);
                }
            }, COUNTDOWN_INTERVAL);
        }
    }

    public StartUpAdvertiseView(Context context) {
        this(context, null);
    }

    public StartUpAdvertiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAdViews();
    }

    /**
     * The single dismissal path shared by the countdown, the skip button and type -1 clicks.
     */
    private static void dismissAd(StartUpAdvertiseView adView) {
        adView.notifyFinished();
    }

    public void onAdDismissed() {
    }

    public interface AdCallBack {
        void callBack();
    }

    public void setCallBack(AdCallBack callBack) {
        this.callBack = callBack;
    }

    public boolean finished = false;

    // Notifies the callback at most once
    public final void notifyFinished() {
        // finished is set before the callback runs, so a re-entrant call from inside the callback
        // does nothing. If no callback is set yet, finished stays false and a later call can still
        // notify.
        if (!finished && callBack != null) {
            finished = true;
            callBack.callBack();
        }
    }

    public final void initAdViews() {
        LayoutInflater inflate = LayoutInflater.from(getContext());
        // Inflating with this as the root attaches the layout to this view and returns this view
        // itself, so the lookups search this view's tree.
        adRootView = inflate.inflate(R.layout.dis_splash, this);
        adImage = (ImageView) adRootView.findViewById(R.id.img_start_ad);
        skipLayout = (LinearLayout) adRootView.findViewById(R.id.iv_skip);
        countdownText = (TextView) adRootView.findViewById(R.id.tv_countdown);
        adImage.setVisibility(VISIBLE);
        skipLayout.setVisibility(VISIBLE);
        countdownText.setVisibility(VISIBLE);
        // A page-view exposure is reported every time the view is constructed, before any ad
        // content is set.
        ExposeBean bean = new ExposeBean();
        bean.posType = "home";
        bean.posValue = "home";
        bean.modelItemIndex = "0";
        bean.modelIndex = "0";
        bean.visit_type = "page_view";
        ExposeManager.reportSafely(bean);
    }


    public class AdClickListener extends BannerClickHandler {

        /**
         * Creating the listener immediately sends a page-view statistic carrying the ad's static
         * key.
         */
        public AdClickListener(Context context, Startinfo startinfo) {
            super(context, startinfo);
            LogUtil.d("", "startinfo is:" + startinfo.static_key);
            PageStatistics.sendPageViewStatistic("home", startinfo == null ? null : startinfo.static_key);
        }

        @Override
        public void onClick(View v) {
            // A type of -1 means the image behaves like the skip button plus a click report. Other
            // types record adClicked and defer to the base banner click handling.
            if (startinfo.type == -1) {
                dismissAd(StartUpAdvertiseView.this);
                openWithVisitType("page_clicks");
            } else {
                adClicked = true;
                super.onClick(v);
            }
        }
    }

    public void reportAdShow(Startinfo startinfo) {
        StatisticModel mdl = new StatisticModel();
        mdl.posType = "home";
        mdl.staticKey = startinfo.static_key;
        mdl.modelName = "datu";
        PageStatistics.sendWithReferInfo(mdl, 1);
    }

    /**
     * Unlike reportAdShow, this report carries no static key from the Startinfo.
     */
    public void reportSkipClick(Startinfo startinfo) {
        StatisticModel mdl = new StatisticModel();
        mdl.posType = "home";
        mdl.posValue = "home";
        mdl.modelName = "skipdatu";
        mdl.visitType = "page_clicks";
        PageStatistics.sendWithReferInfo(mdl, 3);
    }

    /**
     * An overload taking Startinfo rather than a View.OnClickListener. It wires both the image and
     * the skip button, sets the bitmap and reports the show.
     */
    public void setOnClickListener(final Startinfo startinfo) {
        adImage.setOnClickListener(new AdClickListener(getContext(), startinfo));
        skipLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then sends both an exposure event and a statistic for the skip
                // click.
                dismissAd(StartUpAdvertiseView.this);
                ExposeBean bean = new ExposeBean();
                bean.posType = "home";
                bean.posValue = "home";
                bean.modelname = "skip";
                bean.modelItemIndex = "0";
                bean.modelIndex = "1";
                bean.visit_type = "page_clicks";
                ExposeManager.reportSafely(bean);
                reportSkipClick(startinfo);
            }
        });
        adImage.setImageBitmap(startinfo.bitmap);
        // The show report is sent as soon as the bitmap is set, whether or not the countdown has
        // started.
        reportAdShow(startinfo);
    }
}
