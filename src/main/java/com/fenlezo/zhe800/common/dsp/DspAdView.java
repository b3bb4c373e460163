/*
 * Full-screen splash ad view that shows an image, a skip button and countdown text, and reports
 * the end of the ad through AdCallBack. Each updateCountdown call shows the current number, lowers
 * it and schedules the next call on a main-looper Handler 1200 ms later. After the last number it
 * posts a delayed finish instead. Tapping the image finishes and reports a click; tapping skip
 * cancels pending work and finishes without one. The finished flag keeps the callback from firing
 * more than once per view.
 */
package com.fenlezo.zhe800.common.dsp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenlezo.zhe800.common.dsp.model.DspInfo;
import com.fenlezo.zhe800.framework.app.Application;

import unnamed.LayoutRes9;
import unnamed.StringResourceIds6;
import unnamed.ViewIdResources2;

public class DspAdView extends FrameLayout {

    public View rootView;
    public SimpleDraweeView startAdImage;
    public LinearLayout skipView;
    public TextView countdownText;
    /**
     * Number shown by the next updateCountdown call. Starting at 3, the calls display 3, 2 and 1,
     * and the finish runs 1200 ms after 1 is shown.
     */
    private int countdown = 3;
    private boolean finished = false;

    private AdCallBack callBack;

    public DspAdView(Context context) {
        super(context);
        initViews();
    }

    public DspAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DspAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * With no callback set this returns without marking finished, so a later call can still
     * report. onFinish always comes before onAdClick.
     */
    private void finishAd(boolean isClick) {
        if (finished || callBack == null) {
            return;
        }
        finished = true;

        callBack.onFinish();
        if (isClick) {
            callBack.onAdClick();
        }
    }

    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(LayoutRes9.common_dis_splash, this);
        startAdImage = rootView.findViewById(ViewIdResources2.img_start_ad);
        skipView = rootView.findViewById(ViewIdResources2.iv_skip);
        countdownText = rootView.findViewById(ViewIdResources2.tv_countdown);

        startAdImage.setVisibility(View.VISIBLE);
        skipView.setVisibility(View.VISIBLE);
        countdownText.setVisibility(View.VISIBLE);
        startAdImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAd(true);
            }
        });
        skipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing null removes every pending countdown tick and the delayed finish, so the
                // text stops updating after skip.
                handler.removeCallbacksAndMessages(null);
                finishAd(false);
            }
        });

    }

    /**
     * This field is initialised before the constructor body calls initViews, so the click
     * listeners can rely on it. Only what == 1 triggers a tick.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                updateCountdown();
            }
        }
    };

    void updateCountdown() {
        countdownText.setText(Application.getInstance().getResources().getString(
                StringResourceIds6.common_splash_jump_countdown_txt, countdown));
        // Example: with countdown at 1, the text shows 1 and the value drops to 0, so the else
        // branch posts the finish.
        countdown--;
        if (countdown > 0) {
            handler.sendEmptyMessageDelayed(1, 1200);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishAd(false);
                }
            }, 1200);
        }
    }

    public void setCallBack(AdCallBack callBack) {
        this.callBack = callBack;
    }

    public interface AdCallBack {
        void onFinish();

        void onAdClick();
    }

    /**
     * Installs the same image-click and skip behaviour as initViews.
     */
    public void setOnClickListener(final DspInfo dspInfo) {
        startAdImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAd(true);
            }
        });
        skipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                handler.removeCallbacksAndMessages(null);
                finishAd(false);
            }
        });

    }
}
