/*
 * Runs a tappable red-packet rain. Packet bitmaps fall, moved by a repeating ValueAnimator used as
 * a frame ticker, and are drawn in onDraw while running is true. Tapping a packet counts a hit,
 * plays a 500 ms burst for it and pulses a hit counter image. start resets the round and starts
 * the ticker. cancel stops it and, through the animator's cancel callback, posts a PrizeEvent with
 * hitCount and finishes; finish alone only ends the ticker. While not running the view draws a
 * dark translucent overlay, and a FinishViewEvent hides it.
 */
package com.fenlezo.tao800.home.components.RedPacket;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.fenlezo.tao800.R;
import com.fenlezo.tao800.home.models.RedPacket.PacketViewData;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.PrizeEvent;
import unnamed.FinishViewEvent;

/**
 * 说明：
 * 首页红包雨动画view
 *
 */
@NBSInstrumented
public class RedPacketView extends View {

    /**
     * Only the first packetCount entries move and are drawn, while findPacketAt searches the whole
     * list.
     */
    public List<PacketViewData> packets;
    public Context context;
    public int packetCount = 0;
    /**
     * Hits in the current round; cleared by start through resetAllPackets and reported in the
     * PrizeEvent.
     */
    public int hitCount = 0;
    public ValueAnimator explodeAnimator, scaleAnimator;
    public long lastFrameTime, startTime;
    /**
     * drawMatrix is reused for every packet and for the counter background; countMatrix is written
     * by the pulse animation and read when drawing the counter.
     */
    public Matrix drawMatrix, countMatrix = new Matrix();
    public Paint paint = new Paint();
    public Bitmap countBitmap, countBackground1, countBackground2, explodeBitmap;

    /**
     * Set by start and cleared by cancel, finish or the ticker ending; gates packet drawing, tap
     * counting and the overlay.
     */
    public boolean running = false;

    public RedPacketView(Context context) {
        this(context, null);
    }

    public RedPacketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        // Registers at once; onAttachedToWindow checks isRegistered first because EventBus rejects
        // registering the same subscriber twice.
        EventBus.getDefault().register(this);
    }

    public final void init(Context context) {
        this.context = context;
        packets = new ArrayList<PacketViewData>();
        explodeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        drawMatrix = new Matrix();
        countBackground1 = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.red_package_count_bg1);
        countBackground2 = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.red_package_count_bg2);
        explodeBitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.red_package_explode);
        // Moves each packet by speed times elapsed ms / 100, so speed is pixels per 100 ms: 16 ms
        // at speed 5 moves 0.8 px, regardless of frame rate.
        explodeAnimator.addUpdateListener(animation -> {
            long timeCurrent = System.currentTimeMillis();
            long deta = timeCurrent - lastFrameTime;
            float ratio = deta / 100.0f;
            lastFrameTime = timeCurrent;
            for (int i = 0; i < packetCount; i++) {
                PacketViewData p = packets.get(i);
                // A packet with nonzero explodeAlpha is mid-burst and stays put until
                // explodePacket resets it.
                if (p.explodeAlpha != 0.0f)
                    continue;
                p.y += p.speed * ratio;
                // A packet leaving the bottom restarts one packet-height above the top.
                if (p.y > getHeight()) {
                    p.y = (-p.height);
                }
            }
            invalidate();
        });
        // With infinite repeats the ticker only stops through cancel or end; the 3000 ms duration
        // just sets the repeat period.
        explodeAnimator.setRepeatCount(ValueAnimator.INFINITE);
        explodeAnimator.setDuration(3000);
        explodeAnimator.addListener(new ValueAnimator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                LogUtil.d("RedPacketView-2", "onAnimationEnd " + animation);
                running = false;
            }

            // Only this path posts the PrizeEvent; ending through finish does not.
            @Override
            public void onAnimationCancel(Animator animation) {
                LogUtil.d("RedPacketView-2", "onAnimationCancel " + animation);
                running = false;
                LogUtil.d("prize", "prize onAnimationCancel");
                EventBus.getDefault().post(new PrizeEvent(hitCount));
                finish();
            }

        });
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * packetCount is zeroed first, so the sum below equals count before the cap: initPackets(15,
     * b) creates 15 packets and activates 12, and initPackets(0, b) activates none.
     */
    public void initPackets(int count, Bitmap packetsBitmap) {
        packets.clear();
        this.packetCount = 0;
        for (int i = 0; i < count; i++) {
            packets.add(PacketViewData.create(context, ScreenUtil.WIDTH, packetsBitmap));
        }
        count += this.packetCount;
        count = count >= 12 ? 12 : count;
        setNumRedPackets(count);
    }

    private void setNumRedPackets(int num) {
        packetCount = num;
    }

    /**
     * 主动关闭
     */
    public void cancel() {
        LogUtil.d("RedPacketView-2", "cancel 0");
        LogUtil.pStack("RedPacketView-2");
        running = false;
        explodeAnimator.cancel();
    }

    /**
     * Ends the ticker without a prize and redraws so the overlay shows at once.
     */
    public void finish() {
        running = false;
        explodeAnimator.end();
        invalidate();
    }

    public final PacketViewData findPacketAt(float x, float y) {
        // Searches from the last index, so the packet drawn on top wins when packets overlap.
        for (int i = packets.size() - 1; i >= 0; i--) {
            if (packets.get(i).isContains(x, y))
                return packets.get(i);
        }
        return null;
    }

    /**
     * Joins bitmaps left to right, red_package_count_x first and then one drawable per digit found
     * by name; width is the sum and height the tallest. For 12 it joins the x, 1 and 2 images. A
     * digit whose bitmap decodes to null is left out.
     */
    public final Bitmap createCountBitmap(int count) {
        String number = count + "";
        String pre = "red_package_count_";
        int len = number.length();
        List<Bitmap> bitmaps = new ArrayList<Bitmap>();
        Bitmap tail = NBSBitmapFactoryInstrumentation.decodeResource(getResources(),
                R.drawable.red_package_count_x);
        bitmaps.add(tail);
        int width = 0 + tail.getWidth();
        int height = tail.getHeight();
        for (int i = 0; i < len; i++) {
            char c = number.charAt(i);
            String name = pre + c;
            int res = getResources().getIdentifier(name,
                    "drawable", getContext().getPackageName());
            Bitmap b = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), res);
            if (b == null)
                continue;
            bitmaps.add(b);
            width += b.getWidth();
            height = Math.max(height, b.getHeight());
        }
        Bitmap r = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(r);
        int offset = 0;
        for (Bitmap b : bitmaps) {
            canvas.drawBitmap(b, offset, 0, null);
            offset += b.getWidth();
        }

        return r;
    }

    /**
     * Cancels an earlier pulse so only one animator writes countMatrix. It scales the counter from
     * 1.0 to 1.2 over 300 ms about its center at a fixed offset, then snaps back to 1.0. It never
     * invalidates, so each change shows on the ticker's next frame.
     */
    public final void showCountBitmap(int count) {
        if (scaleAnimator != null)
            scaleAnimator.cancel();
        countBitmap = createCountBitmap(count);
        int offsetX = ScreenUtil.dip2px(getContext(), 40.0f);
        int offsetY = ScreenUtil.dip2px(getContext(), 10.0f);
        scaleAnimator = ValueAnimator.ofFloat(1.0f, 1.2f).setDuration(300);
        scaleAnimator.addUpdateListener(animation -> {

            float scale = (Float) animation.getAnimatedValue();
            countMatrix.setTranslate(offsetX, offsetY);
            countMatrix.postScale(scale, scale, offsetX + countBitmap.getWidth() /2, offsetY + countBitmap.getHeight() / 2);

        });
        scaleAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                countMatrix.setTranslate(offsetX, offsetY);
                countMatrix.postScale(1.0f, 1.0f, offsetX + countBitmap.getWidth() /2, offsetY + countBitmap.getHeight() / 2);
            }
        });
        scaleAnimator.start();
    }

    /**
     * Fades explodeAlpha from 1 to 0 over 500 ms for onDraw's burst. At the end the packet returns
     * above the top with isHit cleared, so it falls again and can be hit again.
     */
    public final void explodePacket(final PacketViewData packet) {
        ValueAnimator anim = ValueAnimator.ofFloat(1.0f, 0.0f).setDuration(500);
        anim.addUpdateListener(animation -> packet.explodeAlpha = (Float) animation.getAnimatedValue());
        anim.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                packet.y = -packet.height;
                packet.explodeAlpha = 0;
                packet.isHit = false;
            }
        });
        anim.start();
    }

    /**
     * 再来一次
     */
    public final void resetAllPackets() {
        // With no active packets it returns before clearing hitCount.
        if (packetCount <= 0) return;
        hitCount = 0;
        for (int index = 0; index < packetCount; index++) {
            packets.get(index).reset();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        LogUtil.d("RedPacketView-2", "onDraw ");
        super.onDraw(canvas);
        if (running) {
            for (int i = 0; i < packetCount; i++) {
                final PacketViewData p = packets.get(i);
                drawMatrix.setTranslate(-p.width / 2, -p.height / 2);
                drawMatrix.postTranslate(p.width / 2 + p.x,
                        p.height / 2 + p.y);
                drawMatrix.postRotate(p.rotation);
                // Above 0.8 the packet itself fades. Below that, the burst bitmap is drawn with
                // alpha explodeAlpha + 0.2 (capped at 1) and scale (1 - alpha) * 0.4 + 0.6 about
                // the packet center. explodeAlpha 0.5 gives alpha 0.7 (paint 178) and scale 0.72,
                // and the scale grows to 0.92 as explodeAlpha reaches 0.
                if (p.explodeAlpha > 0.0f) {
                    if (p.explodeAlpha > 0.8) {
                        paint.setAlpha((int) (p.explodeAlpha * 255.0f));
                        canvas.drawBitmap(p.bitmap, drawMatrix, paint);
                    } else {
                        float explodeAlpha = (float) (p.explodeAlpha + 0.2);
                        if (explodeAlpha > 1f) {
                            explodeAlpha = 1f;
                        }
                        paint.setAlpha((int) (explodeAlpha * 255.0f));
                        float scale = (float) ((1 - explodeAlpha) * 0.4) + 0.6f;
                        drawMatrix.postScale(scale, scale,//以红包中心为原点缩放
                                p.width / 2 + p.x, p.height / 2 + p.y);
                        canvas.drawBitmap(explodeBitmap, drawMatrix,
                                paint);
                    }
                } else{
                    // A null paint keeps the alpha left on the shared paint by bursts from fading
                    // normal packets.
                    canvas.drawBitmap(p.bitmap, drawMatrix, null);
                }
            }
        }
        // The counter background switches at 9 hits and is drawn at the top-left with a reset
        // matrix.
        if (running && hitCount > 0 && countBitmap != null) {
            drawMatrix.reset();
            Bitmap bgBitmap = hitCount < 9 ? countBackground1 : countBackground2;
            canvas.drawBitmap(bgBitmap, drawMatrix, null);
            canvas.drawBitmap(countBitmap, countMatrix, null);
        }
        if (!running) {
            // 77 of 255 black dims the view whenever no round is running.
            canvas.drawARGB(77, 0, 0, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishView(FinishViewEvent finishEvent) {
        setVisibility(View.GONE);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        LogUtil.d("RedPacketView-2", "onSizeChanged");
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getAction();
        if (action == MotionEvent.ACTION_DOWN && running) {
            PacketViewData p = findPacketAt(e.getX(), e.getY());
            // A hit counts only on ACTION_DOWN while running, and only for a packet not already
            // hit.
            if (p != null && !p.isHit) {
                hitCount++;
                p.isHit = true;
                p.explodeAlpha = 1.0f;
                explodePacket(p);
                showCountBitmap(hitCount);
            }
        }

        // Always consumes the event, so touches never reach views below, even while idle.
        return true;
    }

    public void start() {
        LogUtil.d("RedPacketView-2", "start 0");
        LogUtil.pStack("RedPacketView-2");
        // Returns early when already running, so a second start neither clears hits nor restarts
        // the ticker.
        if (isRunning())
            return;
        LogUtil.d("RedPacketView-2", "start 1");
        resetAllPackets();
        startTime = System.currentTimeMillis();
        // Setting lastFrameTime to startTime makes the first tick measure elapsed time from the
        // start.
        lastFrameTime = startTime;
        running = true;
        explodeAnimator.start();
        setVisibility(View.VISIBLE);
        invalidate();
    }

}
