/*
 * Shows the home bubbles as a bottom banner whose text area holds one bubble's description at a
 * time, cycling every 4 s when more than one bubble is present. A Timer thread posts message 1 to
 * a main-thread handler, which calls updateText. startScroll, stopScroll and hideView start or
 * cancel that timer, and window detach pauses it while attach resumes it. The bubble list is the
 * same object the helper parsed, so taps and the close button remove entries from that shared
 * list. Tapping the text or the right arrow opens the current bubble's link, drops it and
 * re-evaluates what to show.
 */
package com.fenlezo.tao800.home.components.homebubble;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.common.share.utils.scheme.SchemeHelper;
import com.fenlezo.zhe800.framework.app.Tao800Application;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.StatsTracker;

public class HomeBubbleView extends FrameLayout {
    private Context mContext;
    private ImageView ivLeftClose;
    private TextSwitcher tvMiddleContent;
    private ImageView ivRightNext;

    /**
     * A non-null timer means scrolling is running; detach uses that to decide whether to resume on
     * attach.
     */
    private Timer timer;
    private TimerTask scrollTask;
    /**
     * Index into homeBubble.data of the text on screen. Click listeners are rebound whenever it
     * changes, so a tap's link and the removed entry refer to the same bubble.
     */
    private int currentPosition = 0;
    private boolean scrollOnAttach;

    /**
     * Set by notiyList; the list is shared with the caller, not copied.
     */
    HomeBubble homeBubble;
    int textColor;
    /**
     * Created on the constructing thread's looper, so timer messages run updateText on the UI
     * thread. The weak reference in MyHandler keeps queued messages from holding the view.
     */
    private Handler mHandler = new MyHandler(this);

    public HomeBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(context);
    }

    public HomeBubbleView(Context context) {
        super(context);
        this.mContext = context;
        init(context);
    }

    private void init(Context context) {
        // The colour must be read before initView, because setting the switcher's factory builds
        // its two TextViews straight away.
        textColor = Tao800Application.getInstance().getResources().getColor(R.color.home_bubble_text_color);
        initView(context);
        initAnim(context);
        //关闭
        ivLeftClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the shared list from the end, then fades out; requires notiyList to have
                // set homeBubble first.
                int size = homeBubble.data.size();
                for (int i = size; i > 0; --i) {
                    homeBubble.data.remove(homeBubble.data.get(i - 1));
                }
                hideView();
            }
        });
    }

    Animator thisIn;
    Animator thisOut;

    private void initAnim(Context context){
        Animation inAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_top_in);
        Animation outAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_top_out_bubble);
        tvMiddleContent.setInAnimation(inAnimation);
        tvMiddleContent.setOutAnimation(outAnimation);
        // Whole-view alpha fades of 300 ms; the fade-out sets GONE when it ends and the fade-in
        // sets VISIBLE.
        thisIn = ObjectAnimator.ofFloat(this, "alpha", 0, 1);
        thisOut = ObjectAnimator.ofFloat(this, "alpha", 1, 0);
        thisOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        thisIn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        thisIn.setDuration(300);
        thisOut.setDuration(300);
    }
    private void initView(Context context) {
        // Inflated with this view as root, so the layout's children are attached inside this
        // FrameLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.home_bubble_view, this);
        ivLeftClose = (ImageView) view.findViewById(R.id.iv_left);
        tvMiddleContent = (TextSwitcher) view.findViewById(R.id.tv_middle);
        tvMiddleContent.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView t = new TextView(mContext);
                t.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                t.setTextColor(textColor);
                t.setGravity(Gravity.CENTER);
                t.setSingleLine();
                t.setEllipsize(TextUtils.TruncateAt.END);
                return t;
            }
        });
        ivRightNext = (ImageView) view.findViewById(R.id.iv_right);
    }

    /**
     * Advances with wrap-around: with 3 bubbles, position 2 becomes 3 % 3 = 0. It then shows that
     * description with the switcher's animations and rebinds both click targets to its link.
     */
    public void updateText() {
        if (homeBubble != null && homeBubble.data != null && homeBubble.data.size() > 0) {
            currentPosition++;
            currentPosition %= homeBubble.data.size();
            if (currentPosition >= 0 && currentPosition < homeBubble.data.size()) {
                tvMiddleContent.setText(homeBubble.data.get(currentPosition).description);
                tvMiddleContent.setOnClickListener(new ClickBubbleListener(mContext, homeBubble.data.get(currentPosition).url));
                ivRightNext.setOnClickListener(new ClickBubbleListener(mContext, homeBubble.data.get(currentPosition).url));
            }
        }
    }

    private void recoverPosition() {
        currentPosition = 0;
    }

    /**
     * Fades in, then cycles when more than one bubble is present, or pins the single bubble when
     * there is exactly one.
     */
    public void showPoupView() {
        if (homeBubble != null && (homeBubble.data == null||homeBubble.data.size()>0)) {
            setVisibility(View.VISIBLE);
            thisIn.start();
            if (homeBubble.data != null && homeBubble.data.size() > 1) {
                startScroll();
            } else if (homeBubble.data.size() == 1) {
                stopScroll();
            }
        }

    }

    /**
     * Resets to the first bubble and stops the timer; the view becomes GONE only after the
     * fade-out ends.
     */
    public void hideView() {
        recoverPosition();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        thisOut.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrollOnAttach) {
            scrollOnAttach = false;
            startScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Remembers whether scrolling was active so onAttachedToWindow can restart it.
        scrollOnAttach = timer != null;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * A null or empty response hides the view instead of replacing the stored data.
     */
    public void notiyList(HomeBubble homeBubble, boolean isShow) {
        if (homeBubble != null && homeBubble.data != null && homeBubble.data.size() > 0) {
            this.homeBubble = homeBubble;
            if(isShow){
                showPoupView();
            }
        } else {
            hideView();
        }

    }

    /**
     * Restarts cycling from the first bubble. Item 0 shows at once without animation, the first
     * switch comes after 4000 ms, and then one follows every 4000 ms.
     */
    public void startScroll() {
        if (timer != null && scrollTask != null) {
            timer.cancel();
            scrollTask.cancel();
        }
        if (homeBubble != null && homeBubble.data.size() > 1) {
            timer = new Timer();
            scrollTask = new TimerTask() {

                @Override
                public void run() {
                    HomeBubbleView.this.mHandler.sendEmptyMessage(1);
                }
            };
            recoverPosition();
            setCurrentText();

            timer.scheduleAtFixedRate(scrollTask, 4000, 4000);

        }
    }

    /**
     * Cancels cycling and pins the first bubble's text and link.
     */
    public void stopScroll() {
        if (timer != null && scrollTask != null) {
            timer.cancel();
            scrollTask.cancel();
        }
        timer = null;
        recoverPosition();
        setCurrentText();
    }

    /**
     * setCurrentText shows item 0 without the in and out animations, matching the position reset
     * done just before each call.
     */
    private void setCurrentText() {
        if (homeBubble.data.size() > 0) {
            tvMiddleContent.setCurrentText(homeBubble.data.get(0).description);
            tvMiddleContent.setOnClickListener(new ClickBubbleListener(mContext, homeBubble.data.get(0).url));
            ivRightNext.setOnClickListener(new ClickBubbleListener(mContext, homeBubble.data.get(0).url));
        }
    }

    /**
     * Holds the link captured when bound; the entry removed on click is chosen by currentPosition
     * at click time.
     */
    public class ClickBubbleListener implements OnClickListener {
        private String clickUrl = "";
        private Context mContext;

        public ClickBubbleListener(Context context, String clickUrl) {
            this.mContext = context;
            this.clickUrl = clickUrl;
        }

        @Override
        public void onClick(View arg0) {
            // The link opens before the bubble is removed, so it opens even if removal is skipped.
            SchemeHelper.startFromAllScheme(mContext, clickUrl);
            //关闭当前气泡,替换下一条气泡
            if (homeBubble != null && homeBubble.data != null && homeBubble.data.size() > 0 &&
                currentPosition >= 0 && currentPosition < homeBubble.data.size()) {
                HomeBubble.BubbleData currentBuble = homeBubble.data.get(currentPosition);
                if (homeBubble.data.contains(currentBuble) && currentPosition < homeBubble.data.size()) {
                    //气泡点击埋点
                    StatsTracker.trackEvent("home", "home", "bubble", "1", "" + homeBubble.data.get(currentPosition).point);
                    // After removal showView picks the next state: one bubble left stops cycling
                    // on it, two or more restart from item 0, and none hides the view.
                    homeBubble.data.remove(currentBuble);
                    showView();
                }
            }
        }
    }

    private void showView(){
        if (homeBubble != null) {
            if (homeBubble.data.size() > 0) {
                if (homeBubble.data.size() == 1) {
                    stopScroll();
                } else {
                    startScroll();
                }
            } else {
                hideView();
            }
        }
    }

    /**
     * Handles only message 1 and drops it when the view has been collected.
     */
    static class MyHandler extends Handler {
        private final WeakReference<HomeBubbleView> mTarget;

        MyHandler(HomeBubbleView view) {
            mTarget = new WeakReference<HomeBubbleView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HomeBubbleView m = mTarget.get();
            if (m != null) {// 如果该对象已经被回收了，即弱引用为空。
                switch (msg.what) {
                    case 1:
                        m.updateText();
                        break;
                    default:
                        break;
                }
            }

        }
    }
}
