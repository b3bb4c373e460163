/*
 * Shows a bubble that rotates through the items of a ResultHolder, one line of text at a time.
 * When the model has more than one item, a Timer sends message 1 every 4 seconds. The
 * WeakRefHandler delivers it on its own thread, where showNext advances currentIndex and swaps the
 * text and the click targets. Tapping an item opens its url, records it and removes it from the
 * model. refreshState then chooses the next state from the remaining count: none hides the bubble,
 * one shows it still, and more restarts the rotation at item 0. The timer and the model list are
 * shared by all these paths, and each path cancels the old timer before starting a new one.
 */
package com.fenlezo.tao800.home.components.bubble;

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
import com.fenlezo.zhe800.framework.app.Application;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ExposeTracker2;
import unnamed.ResultHolder;

public class HomeBubbleView extends FrameLayout {
    public Context context;
    /**
     * Holds the view only weakly, so queued rotation messages do not keep a detached view alive.
     * It uses the Looper of the thread that constructs the view.
     */
    public Handler handler = new WeakRefHandler(this);
    /**
     * Must be set before attach or before any tap. Most methods read model.items without a null
     * check.
     */
    public ResultHolder model;
    public int textColor;
    public ImageView leftIcon;
    public Animator fadeInAnimator;
    public Animator fadeOutAnimator;
    public TextSwitcher textSwitcher;
    public ImageView rightIcon;
    /**
     * Index of the item being shown. The click listener reads it to choose which item to record
     * and remove.
     */
    public int currentIndex = 0;
    public Timer timer;
    public TimerTask timerTask;

    public HomeBubbleView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public HomeBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public static Handler getHandler(HomeBubbleView homeBubbleView) {
        return homeBubbleView.handler;
    }

    public static int getCurrentIndex(HomeBubbleView homeBubbleView) {
        return homeBubbleView.currentIndex;
    }

    public static void refresh(HomeBubbleView homeBubbleView) {
        homeBubbleView.refreshState();
    }

    /**
     * Despite the name, this hides the bubble. It stops rotation, resets the index and fades the
     * alpha to 0, and the animator's end listener then sets GONE.
     */
    public void show() {
        cancelTimer();
        resetIndex();
        fadeOutAnimator.start();
    }

    /**
     * Both Timer and TimerTask are cancelled. A cancelled Timer cannot schedule again, which is
     * why startAutoScroll always builds a new one.
     */
    private void cancelTimer() {
        if (!(this.timer == null || this.timerTask == null)) {
            this.timer.cancel();
            this.timerTask.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rotation resumes on re-attach only when there is something to rotate; a single item is
        // left as already shown.
        if (this.model != null && this.model.items.size() > 1) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so no messages are sent while the view is off screen.
        cancelTimer();
        super.onDetachedFromWindow();
    }

    public static Context getContext(HomeBubbleView homeBubbleView) {
        return homeBubbleView.context;
    }

    public final void init(Context context) {
        this.textColor = Application.getInstance().getResources().getColor(R.color.home_bubble_text_color);
        initViews(context);
        initAnimations(context);
        this.leftIcon.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Removes one element per pass, counting down from the size, so the list ends
                // empty. show then fades the bubble out.
                int count = model.items.size();
                while (count > 0) {
                    int count2 = count - 1;
                    model.items.remove(model.items.get(count2));
                    count = count2;
                }
                show();
            }
        });
    }

    public final void initAnimations(Context context) {
        Animation slideInTop = AnimationUtils.loadAnimation(context, R.anim.anim_top_in);
        Animation slideOutTop = AnimationUtils.loadAnimation(context, R.anim.anim_top_out_bubble);
        this.textSwitcher.setInAnimation(slideInTop);
        this.textSwitcher.setOutAnimation(slideOutTop);
        // Both animators change this view's alpha over 300 ms. Only the fade-out is started in
        // this class.
        this.fadeInAnimator = ObjectAnimator.ofFloat(this, "alpha", new float[]{0.0f, 1.0f});
        this.fadeOutAnimator = ObjectAnimator.ofFloat(this, "alpha", new float[]{1.0f, 0.0f});
        this.fadeOutAnimator.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animator) {
            }

            // GONE is set only when the fade finishes, so the bubble stays laid out while it
            // fades.
            public void onAnimationEnd(Animator animator) {
                HomeBubbleView.this.setVisibility(GONE);
            }

            public void onAnimationCancel(Animator animator) {
            }

            public void onAnimationRepeat(Animator animator) {
            }
        });
        this.fadeInAnimator.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animator) {
            }

            public void onAnimationEnd(Animator animator) {
                HomeBubbleView.this.setVisibility(VISIBLE);
            }

            public void onAnimationCancel(Animator animator) {
            }

            public void onAnimationRepeat(Animator animator) {
            }
        });
        this.fadeInAnimator.setDuration(300);
        this.fadeOutAnimator.setDuration(300);
    }

    public final void initViews(Context context) {
        final View home_bubble_view = LayoutInflater.from(context).inflate(R.layout.home_bubble_view, this);
        this.leftIcon = (ImageView) home_bubble_view.findViewById(R.id.iv_left);
        this.textSwitcher = (TextSwitcher) home_bubble_view.findViewById(R.id.tv_middle);
        home_bubble_view.findViewById(R.id.home_deal_brand_selector_gray_view);
        // The TextSwitcher calls this factory for each child it creates. Every line gets the same
        // centred, single-line, end-ellipsized style in the colour resolved in init.
        this.textSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            public View makeView() {
                TextView myText = new TextView(HomeBubbleView.getContext(HomeBubbleView.this));
                myText.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                myText.setTextColor(textColor);
                myText.setGravity(Gravity.CENTER);
                myText.setSingleLine();
                myText.setEllipsize(TextUtils.TruncateAt.END);
                return myText;
            }
        });
        this.rightIcon = (ImageView) home_bubble_view.findViewById(R.id.iv_right);
    }

    public final void resetIndex() {
        this.currentIndex = 0;
    }

    /**
     * Always shows item 0, not currentIndex. Callers call resetIndex first, so the shown item and
     * the tracked index stay in step.
     */
    public final void showCurrentItem() {
        if (this.model.items.size() > 0) {
            this.textSwitcher.setCurrentText(this.model.items.get(0).name);
            // Each listener captures the url when it is created. The listeners are replaced on
            // every item change so the url matches currentIndex.
            this.textSwitcher.setOnClickListener(new BubbleClickListener(context, this.model.items.get(0).url));
            this.rightIcon.setOnClickListener(new BubbleClickListener(context, this.model.items.get(0).url));
        }
    }

    /**
     * Runs after a tapped item is removed. For example, with 3 items one tap leaves 2 and rotation
     * restarts from item 0. With 2 items a tap leaves 1 and the bubble holds still. With 1 item a
     * tap leaves none and the bubble fades out.
     */
    public final void refreshState() {
        if (this.model == null) {
        } else if (model.items.size() <= 0) {
            show();
        } else if (this.model.items.size() == 1) {
            showSingle();
        } else {
            startAutoScroll();
        }
    }

    public void startAutoScroll() {
        if (!(this.timer == null || this.timerTask == null)) {
            this.timer.cancel();
            this.timerTask.cancel();
        }
        if (this.model == null) {
        } else if (this.model.items.size() > 1) {
            // A fresh Timer is needed because any earlier one has been cancelled. TimerTask.run
            // executes on the timer's thread, so it only posts message 1 for the handler to act
            // on.
            this.timer = new Timer();
            this.timerTask = new TimerTask() {
                public void run() {
                    HomeBubbleView.getHandler(HomeBubbleView.this).sendEmptyMessage(1);
                }
            };
            resetIndex();
            showCurrentItem();
            // First tick comes 4000 ms after start, then every 4000 ms, so item 0 stays for a full
            // period before the first switch.
            this.timer.scheduleAtFixedRate(this.timerTask, 4000, 4000);
        }
    }

    /**
     * Stops rotation and shows item 0. Used when only one item remains.
     */
    public void showSingle() {
        if (!(this.timer == null || this.timerTask == null)) {
            this.timer.cancel();
            this.timerTask.cancel();
        }
        resetIndex();
        showCurrentItem();
    }

    public void showNext() {
        if (this.model != null && this.model.items != null && this.model.items.size() > 0) {
            // Wraps around the list. With 3 items and index 2, (2 + 1) % 3 gives 0, so the first
            // item returns. The range check after it holds for any positive size.
            this.currentIndex = (this.currentIndex + 1) % this.model.items.size();
            if (this.currentIndex >= 0 && this.currentIndex < this.model.items.size()) {
                this.textSwitcher.setText(this.model.items.get(this.currentIndex).name);
                this.textSwitcher.setOnClickListener(new BubbleClickListener(context, this.model.items.get(this.currentIndex).url));
                this.rightIcon.setOnClickListener(new BubbleClickListener(context, this.model.items.get(this.currentIndex).url));
            }
        }
    }

    public static class WeakRefHandler extends Handler {
        public final WeakReference<HomeBubbleView> ref;

        public WeakRefHandler(HomeBubbleView frag) {
            this.ref = new WeakReference<>(frag);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HomeBubbleView fragment = this.ref.get();
            // Ignores messages after the view has been collected, and any message other than 1.
            if (fragment != null && msg.what == 1) {
                fragment.showNext();
            }
        }
    }

    public class BubbleClickListener implements View.OnClickListener {
        public String url = "";
        public Context context;

        public BubbleClickListener(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        public void onClick(View v) {
            // The url is opened first. Recording and removal then go by currentIndex, and only
            // when that index is still inside the list.
            SchemeHelper.startFromAllScheme(this.context, this.url);
            if (!(model == null || model.items == null || model.items.size() <= 0 || getCurrentIndex(HomeBubbleView.this) < 0 || getCurrentIndex(HomeBubbleView.this) >= model.items.size())) {
                ResultHolder.Item it = model.items.get(getCurrentIndex(HomeBubbleView.this));
                if (model.items.contains(it) && getCurrentIndex(HomeBubbleView.this) < model.items.size()) {
                    String[] strArr = new String[5];
                    strArr[0] = "home";
                    strArr[1] = "home";
                    strArr[2] = "bubble";
                    strArr[3] = "1";
                    // The id of the tapped item goes last in the five-field record, after the
                    // fixed position values.
                    strArr[4] = "" + model.items.get(getCurrentIndex(HomeBubbleView.this)).id;
                    ExposeTracker2.record(strArr);
                    // Removal shrinks the list, and refresh immediately re-chooses the display
                    // state for the new size.
                    model.items.remove(it);
                    HomeBubbleView.refresh(HomeBubbleView.this);
                }
            }
        }
    }
}
