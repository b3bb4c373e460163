/*
 * Turns touch input into vertical scroll deltas for a ScrollListener. Drags are reported straight
 * from onTouchEvent, while flings and smoothScrollBy start a Scroller that scrollHandler polls one
 * message at a time. A what 0 loop ends in notifyFlingEnd, which calls onFlingEnd and queues what
 * 1, whose loop ends in stopDragging. The dragging flag keeps onDragStart and onDragEnd to once
 * per gesture, and each post cancels both message kinds first so only one loop runs.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 惯性滚动控制器辅助类
 */
public class FlingScroller {
    public Scroller scroller;
    /**
     * 滚动控制的监听器，在拖拽和惯性拖动状态的回调中实现列表的滚动
     */
    public ScrollListener listener;
    public float lastTouchY;
    /**
     * 记录在上一次移动过程中Scroller计算出来的对应view运动位移的大小
     */
    public int lastY;
    /**
     * 记录拖拽的状态，供复位消息时使用
     */
    public boolean dragging;
    public Context context;

    public interface ScrollListener {
        void onDragStart();

        void onScrolled(int dy);

        void onFlingEnd();

        void onDragEnd();
    }

    /**
     * 计算滚动位移并触发滚动的handler，对应不同的消息，用于标示不同的惯性状态
     */
    public Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 轮询Scroller的位移值变化
            scroller.computeScrollOffset();
            // 取得Scroller上一次提供的偏移位置
            int currY = scroller.getCurrY();
            // 本次滚动的位移改变量
            int delta = lastY - currY;
            // 保存这次的位置记录
            lastY = currY;

            // delta is the previous position minus the current one, so the negated velocityY makes
            // a downward finger fling give positive deltas like a downward drag.
            // smoothScrollBy(100) moves the Scroller from 0 to 100 and so delivers deltas summing
            // to -100.
            if (delta != 0) {
                // 位移发生改变，执行滚动
                listener.onScrolled(delta);
            }

            // 如果到达了Scroller的结束位置，终止消息循环
            if (Math.abs(currY - scroller.getFinalY()) < 1) {
                scroller.getFinalY();
                // 强制结束滚动
                scroller.forceFinished(true);
            }
            // 如果动画还在继续，重复当前的消息状态
            if (!scroller.isFinished()) {
                // Reposting the same what keeps the loop going one step per message until the
                // Scroller finishes; then what picks which end callback runs.
                scrollHandler.sendEmptyMessage(msg.what);
            } else if (msg.what == 0) {
                // 快速滚动
                notifyFlingEnd();
            } else {
                // 拖拽滚动
                stopDragging();
            }
        }
    };

    public FlingScroller(Context context, ScrollListener listener) {
        this.context = context;
        // gestureListener is set by its field initializer, which runs before this constructor
        // body, so it is ready here.
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
        this.listener = listener;
    }

    /**
     * 捕获手势速度的监听类，为快速滚动提供滚动初速度的基础
     */
    public GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // 手势事件识别快速滑移事件，即：快速滚动，设定scroller的初速度和运动参数
            lastY = 0;
            // Starting at 0, with lastY reset to match, makes the first delta count from the
            // start; the unbounded Y range lets the velocity alone decide where the fling stops.
            scroller.fling(	// 起始坐标
                    0, lastY,
                    // 坐标系上x和y两个方向的初速度
                    0, (int) -velocityY,
                    // x方向的最小和最大位移
                    0, 0,
                    // y方向的最小和最大位移
                    -Integer.MAX_VALUE, Integer.MAX_VALUE);
            // 启动的滚动switch到惯性滚动
            postResetMessage(0);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            // Drag movement is applied in onTouchEvent, so this only consumes the event; on an up
            // event it is onFling returning true that marks the gesture as consumed.
            return true;
        }
    };
    public GestureDetector gestureDetector;

    /**
     * scrollHandler reads the scroller field on every message, so the old one is stopped before it
     * is swapped out.
     */
    public void setInterpolator(Interpolator interpolator) {
        // 终止前一个scroller
        scroller.forceFinished(true);
        // 构造并替换scroller对象
        scroller = new Scroller(context, interpolator);
    }

    /**
     * 停止滑动操作
     */
    public void abortScroll() {
        scroller.forceFinished(true);
    }

    /**
     * 取消所有的滑动消息
     */
    public final void cancelMessages() {
        scrollHandler.removeMessages(0);
        scrollHandler.removeMessages(1);
    }

    /**
     * 结束拖拽状态并通知监听器
     */
    public void stopDragging() {
        if (dragging) {
            listener.onDragEnd();
            dragging = false;
        }
    }

    /**
     * onFlingEnd fires at once, while onDragEnd waits for message 1, whose post also cancels any
     * pending what 0 step.
     */
    public final void notifyFlingEnd() {
        // notice fling end
        listener.onFlingEnd();
        // in queue switch to idle
        postResetMessage(1);
    }

    public boolean onTouchEvent(MotionEvent evt) {
        // 注：事件传导的逻辑是在这里接手处理，同时返回true
        switch (evt.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 更新触屏位置
                lastTouchY = evt.getY();
                // 停止滑动
                abortScroll();
                // 取消任何滑动消息的执行
                cancelMessages();
                break;
            case MotionEvent.ACTION_MOVE :
                // 当前位置相对于最后一次触屏位置的Y轴方向滚动量
                int dy = (int) (evt.getY() - lastTouchY);
                // Example: a touch at y 200 moving to 212.7 gives dy 12 and stores 212.7, dropping
                // the fraction. Moves under one pixel give dy 0 and leave lastTouchY alone, so
                // they add up until a whole pixel is reached.
                if (dy != 0) {
                    // 触发拖拽开始
                    startDragging();
                    // scroll move delta y
                    listener.onScrolled(dy);
                    lastTouchY = evt.getY();
                }
                break;
        }
        // 手势操作中未能截获的抬起事件，结束滚动
        if (!gestureDetector.onTouchEvent(evt) && (evt.getAction() == MotionEvent.ACTION_UP
                || evt.getAction() == MotionEvent.ACTION_CANCEL)) {
            // An ACTION_UP the detector does not consume, meaning no fling, or an ACTION_CANCEL,
            // ends the gesture at once: onFlingEnd, then onDragEnd on the next message.
            notifyFlingEnd();
        }
        return true;
    }

    /**
     * scroll by an animate effect
     * @param dis 滚动距离
     * @param maxDuration 动画时长，为0时使用默认时长
     */
    public void smoothScrollBy(int dis, int maxDuration) {
        // 中断其他动画
        scroller.forceFinished(true);
        // 调整lastY，避免出现delta的位移
        lastY = 0;
        // 非默认的动画播放时间
        if (maxDuration != 0) {
            scroller.startScroll(0, 0, 0, dis, maxDuration);
        } else {
            scroller.startScroll(0, 0, 0, dis, 400);
        }

        // startDragging runs synchronously, so any onDragStart it sends reaches the listener
        // before the first onScrolled from this animation.
        postResetMessage(0);
        startDragging();
    }

    /**
     * 发送处理消息到handler中
     *
     * @param state 0为惯性滚动，1为结束拖拽
     */
    public final void postResetMessage(int state) {
        cancelMessages();
        scrollHandler.sendEmptyMessage(state);
    }

    public final void startDragging() {
        if (!dragging) {
            dragging = true;
            // 触发拖拽滚动
            listener.onDragStart();
        }
    }
}
