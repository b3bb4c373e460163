/*
 * Auto-advancing pager: a java.util.Timer fires every cycleDuration ms on a background thread and
 * sends an empty message to a WeakHandler, which calls scrollToNext on the handler's thread. A
 * touch down pauses the cycle, and a touch up or cancel calls recoverCycle, which restarts cycling
 * after 6000 ms. Nothing runs until setPageSize gives more than one page and startAutoCycle is
 * called. The flags cycling, autoCycle and autoRecover gate pausing, recovery and restart.
 */
package com.fenlezo.zhe800.common.operation.home.banner.components;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class LoopViewPager extends NoScrollViewPager {
    /**
     * Static, so it switches logging for every instance at once.
     */
    public static boolean debugLog;
    public Timer cycleTimer;
    public Timer recoverTimer;
    public TimerTask cycleTask;
    public TimerTask recoverTask;
    /**
     * Period between automatic advances in ms, 3000 by default; startAutoCycle and setDuration
     * replace it.
     */
    public long cycleDuration = 3000l;
    public boolean autoCycle = true;
    public boolean autoRecover = true;
    /**
     * True while the cycle timer is scheduled.
     */
    public boolean cycling;
    //使用静态Handler类+弱引用的方式
    public Handler handler = new WeakHandler(this);
    public boolean autoScrolling = true;//是否是程序自动滑动
    /**
     * Stays -1 until setPageSize is called; values of 1 or less block startAutoCycle and the
     * touch-driven pause and recovery.
     */
    public int pageSize = -1;


    /**
     * The weak reference lets the pager be collected while timer messages are still queued; a
     * message that arrives after that does nothing.
     */
    public static class WeakHandler extends Handler {

        public WeakReference<LoopViewPager> pagerRef;

        public WeakHandler(LoopViewPager viewPager) {
            pagerRef = new WeakReference<LoopViewPager>(viewPager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoopViewPager pager = pagerRef.get();
            if (isDebugLog()) LogUtil.d("banner-test", "handleMessage @" + pager);
            if (pager != null) {
                pager.scrollToNext();
            }
        }
    }

    public static boolean isDebugLog() {
        return debugLog;
    }

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 播放下一个
     */
    public void scrollToNext() {
        scrollToNext(true);
    }

    /**
     * 播放下一个
     */
    public void scrollToNext(boolean smoothScroll) {
        autoScrolling = true;
        // Advances one item from the current one; no wrap-around happens here.
        setCurrentItem(getCurrentItem() + 1, smoothScroll);
    }


    /**
     * 暂停自动播放
     */
    public void pauseAutoCycle() {
        if (isDebugLog()) LogUtil.d("banner-test", "pauseAutoCycle mCycling:" + cycling + " mAutoRecover:" + autoRecover + " mAutoCycle:" + autoCycle);
        // If cycling, cancels the cycle timer; otherwise, if a recovery is already pending,
        // recoverCycle restarts its 6 s countdown.
        if (cycling) {
            cycleTimer.cancel();
            cycleTask.cancel();
            cycling = false;
        } else {
            if (recoverTimer != null && recoverTask != null) {
                recoverCycle();
            }
        }
    }


    /**
     * 恢复自动播放
     */
    public void recoverCycle() {
        if (isDebugLog()) LogUtil.d("banner-test", "recoverCycle mCycling:" + cycling + " mAutoRecover:" + autoRecover + " mAutoCycle:" + autoCycle);
        if (autoRecover && autoCycle && !cycling) {
            if (recoverTask != null && recoverTimer != null) {
                recoverTimer.cancel();
                recoverTask.cancel();
            }
            // A cancelled Timer cannot schedule again, and a TimerTask can be scheduled only once,
            // so new ones are created each time.
            recoverTimer = new Timer();
            recoverTask = new TimerTask() {
                @Override
                public void run() {
                    autoScrollTick();
                }
            };
            // One-shot, 6000 ms after the call; it runs autoScrollTick on the timer's thread.
            recoverTimer.schedule(recoverTask, 6000);
        }
    }

    /**
     * 自动滚动
     */
    public void autoScrollTick() {
        // Restarts with a delay equal to the period, so after a touch up at time t the next
        // advance comes at t + 6 s + 3 s with the default period.
        startAutoCycle(cycleDuration, cycleDuration, autoRecover);
    }

    /**
     * 开始自动播放
     *
     * @param delay         延迟delay 毫秒开始
     * @param duration      每间隔duration 毫秒播放下一个
     * @param enableRecover 用户手欲滑动后，是否在一段时间后自动恢复
     */
    public void startAutoCycle(long delay, long duration, boolean enableRecover) {
        // The default pageSize of -1 also lands here, so setPageSize must come first.
        if (pageSize <= 1) return;
        //先停止所有的任务
        if (this.cycleTimer != null) cycleTimer.cancel();
        // Every timer and task is cancelled before new ones are made, so only one cycle runs at a
        // time.
        if (this.cycleTask != null) cycleTask.cancel();
        if (this.recoverTask != null) recoverTask.cancel();
        if (this.recoverTimer != null) recoverTimer.cancel();

        this.cycleDuration = duration;
        cycleTimer = new Timer();     //Timer-TimerTask 循环滚动
        autoRecover = enableRecover;
        cycleTask = new TimerTask() {    //handler中的消息不断向伪循环滚动的方法传递，最终实现自动滚动的效果
            @Override
            public void run() {
                getHandler(LoopViewPager.this).sendEmptyMessage(0);
            }
        };
        // Fixed-delay repeating schedule; the first message arrives after delay ms.
        cycleTimer.schedule(cycleTask, delay, cycleDuration);
        cycling = true;
        autoCycle = true;
    }

    public static Handler getHandler(LoopViewPager pager) {
        return pager.handler;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isDebugLog()) LogUtil.d("banner-test", "dispatchTouchEvent:"+ev);
        int action = ev.getActionMasked();
        if (isDebugLog()) LogUtil.d("banner-test", "dispatchTouchEvent:"+action);
        // Touch handling only adjusts the cycle; every event still passes on to the normal
        // ViewPager dispatch.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (pageSize > 1) {
                    if (isDebugLog()) LogUtil.d("banner-test", "dispatchTouchEvent ACTION_DOWN");
                    pauseAutoCycle();
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pageSize > 1) {
                    if (isDebugLog()) LogUtil.d("banner-test", "dispatchTouchEvent ACTION_UP");
                    recoverCycle();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 停止自动播放
     */
    public void stopAutoCycle() {
        if (this.cycleTask != null) {
            cycleTask.cancel();
        }
        if (this.cycleTimer != null) {
            cycleTimer.cancel();
        }
        if (this.recoverTimer != null) {
            recoverTimer.cancel();
        }
        if (this.recoverTask != null) {
            recoverTask.cancel();
        }
        // Clearing autoCycle stops recoverCycle from restarting the cycle until startAutoCycle
        // sets it again.
        autoCycle = false;
        cycling = false;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isDebugLog()) LogUtil.d("banner-test", "onInterceptTouchEvent:"+ev);

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isDebugLog()) LogUtil.d("banner-test", "onTouchEvent " + ev);
        return super.onTouchEvent(ev);
    }

    /**
     * 设置每页的停留时间
     */
    public void setDuration(long duration) {
        // Values under 500 ms are ignored; while cycling, a new period takes effect at once
        // through a restart, whose first advance waits one full period.
        if (duration < 500) return;
        this.cycleDuration = duration;
        if (autoCycle && cycling) autoScrollTick();
    }


    /**
     * 设置页面个数，两页以下不自动播放和触发滑动事件
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
