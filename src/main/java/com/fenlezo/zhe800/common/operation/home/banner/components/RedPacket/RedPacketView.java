/*
 * start resets the packets and runs fallAnimator without end; its animated value is ignored, and
 * each update moves the packets by the real time since the last frame and redraws. A press while
 * running hit-tests the packets, bumps hitCount, fades the hit packet into an explosion and zooms
 * a counter bitmap built from digit images. Cancelling fallAnimator, as cancelAnimation does, ends
 * a round with a PrizeEvent holding hitCount, while endAnimation alone stops without one.
 * initPackets has to fill the packet list before start, since the update and draw loops index it
 * up to numPackets.
 */
package com.fenlezo.zhe800.common.operation.home.banner.components.RedPacket;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenlezo.zhe800.common.models.RedPacket.PacketViewData;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;
import com.fenlezo.zhe800.framework.develop.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DrawableIds;
import unnamed.FinishViewEvent;
import unnamed.PrizeEvent;

/**
 * Falling red-packet tap game. Only the first numPackets packets move and are drawn. The view dims
 * itself when not running. It registers with EventBus when constructed or attached, and leaves
 * it when detached.
 */
public class RedPacketView extends View {
    public Context context;
    public ValueAnimator fallAnimator;
    public ValueAnimator zoomAnimator;
    public long startTime;
    /**
     * Wall-clock ms of the previous fall update; the next update moves packets by the time since
     * then.
     */
    public long lastFrameTime;
    public List<PacketViewData> packets;
    /**
     * How many leading entries of packets are active, at most 12.
     */
    public int numPackets;
    public int hitCount;
    public boolean running;
    public Matrix tempMatrix;
    public Matrix countMatrix;
    public Bitmap countBitmap;
    public Bitmap countBg1;
    public Bitmap countBg2;
    public Paint paint;
    public Bitmap explodeBitmap;

    public RedPacketView(Context context) {
        this(context, null);
    }

    public RedPacketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.numPackets = 0;
        this.hitCount = 0;
        this.countMatrix = new Matrix();
        this.tempMatrix = new Matrix();
        this.paint = new Paint();
        this.running = false;
        initView(context);
        EventBus.getDefault().register(this);
    }

    public static Matrix getCountMatrix(RedPacketView view) {
        return view.countMatrix;
    }

    public static Bitmap getCountBitmap(RedPacketView view) {
        return view.countBitmap;
    }

    private void setNumRedPackets(int numPackets) {
        this.numPackets = numPackets;
    }

    /**
     * Builds count packets across the screen width but activates at most 12: count 5 gives
     * numPackets 5, while count 15 keeps 15 packets with numPackets 12.
     */
    public void initPackets(int count, Bitmap bitmap) {
        this.packets.clear();
        this.numPackets = 0;
        for (int i = 0; i < count; i++) {
            this.packets.add(PacketViewData.create(this.context, ScreenUtil.getWidth(), bitmap));
        }
        int num = count + this.numPackets;
        if (num >= 12) {
            num = 12;
        }
        setNumRedPackets(num);
    }

    /**
     * cancel fires onAnimationCancel, which posts the PrizeEvent and then calls endAnimation.
     */
    public void cancelAnimation() {
        LogUtil.d("RedPacketView-2", "cancel 0");
        LogUtil.pStack("RedPacketView-2");
        this.running = false;
        this.fallAnimator.cancel();
    }

    /**
     * end on the animator fires only onAnimationEnd, so this path posts no PrizeEvent; invalidate
     * redraws the dimmed idle state.
     */
    public void endAnimation() {
        this.running = false;
        this.fallAnimator.end();
        invalidate();
    }

    public final void initView(Context context) {
        this.context = context;
        this.packets = new ArrayList();
        this.fallAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        this.tempMatrix = new Matrix();
        this.countBg1 = BitmapFactory.decodeResource(context.getResources(), DrawableIds.red_package_count_bg1);
        this.countBg2 = BitmapFactory.decodeResource(context.getResources(), DrawableIds.red_package_count_bg2);
        this.explodeBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.red_package_explode);
        this.fallAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long now = System.currentTimeMillis();
                // Dividing elapsed ms by 100 gives tenths of a second: a 16 ms frame gives 1.6, so
                // a packet with speed 10 moves 16 px.
                float deltaSec = ((float) (now - RedPacketView.this.lastFrameTime)) / 100.0f;
                RedPacketView.this.lastFrameTime = now;
                // Move packets that are not exploding; wrap them to the top once they leave the view.
                for (int i = 0; i < RedPacketView.this.numPackets; i++) {
                    PacketViewData packet = RedPacketView.this.packets.get(i);
                    if (packet.explodeAlpha == 0.0f) {
                        packet.y += packet.speed * deltaSec;
                        if (packet.y > ((float) RedPacketView.this.getHeight())) {
                            packet.y = ((float) (-packet.height));
                        }
                    }
                }
                RedPacketView.this.invalidate();
            }
        });
        // Infinite repeat with a 3000 ms cycle keeps updates coming until cancel or end; the cycle
        // length does not set the fall speed.
        this.fallAnimator.setRepeatCount(-1);
        this.fallAnimator.setDuration(3000L);
        this.fallAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                LogUtil.d("RedPacketView-2", "onAnimationCancel " + animation);
                RedPacketView.this.running = false;
                LogUtil.d("prize", "prize onAnimationCancel");
                // The round's hit count goes out before endAnimation stops the animator.
                EventBus.getDefault().post(new PrizeEvent(RedPacketView.this.hitCount));
                RedPacketView.this.endAnimation();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                LogUtil.d("RedPacketView-2", "onAnimationEnd " + animation);
                RedPacketView.this.running = false;
            }
        });
    }

    public boolean isRunning() {
        return this.running;
    }

    /**
     * Searches from the last packet back so that, where packets overlap, the one drawn on top
     * (drawn last in onDraw) is the one hit.
     */
    public final PacketViewData findPacketAt(float x, float y) {
        for (int i = this.packets.size() - 1; i >= 0; i--) {
            if (this.packets.get(i).isContains(x, y)) {
                return this.packets.get(i);
            }
        }
        return null;
    }

    // Builds an "x" followed by the digit images of count, side by side.
    public final Bitmap buildCountBitmap(int count) {
        String countStr = String.valueOf(count);
        int numDigits = countStr.length();
        int countLeft = 0;
        List<Bitmap> layers = new ArrayList<>();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.red_package_count_x);
        layers.add(bitmap);
        int width = 0 + bitmap.getWidth();
        int height = bitmap.getHeight();
        for (int i = 0; i < numDigits; i++) {
            char ch = countStr.charAt(i);
            // Digit images are found by resource name, red_package_count_ plus the digit
            // character; a digit whose bitmap cannot be decoded is left out of both the width and
            // the drawing.
            Bitmap digitBitmap = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("red_package_count_" + ch, "drawable", getContext().getPackageName()));
            if (digitBitmap != null) {
                layers.add(digitBitmap);
                width += digitBitmap.getWidth();
                height = Math.max(height, digitBitmap.getHeight());
            }
        }
        // Layers sit left to right at y 0: for 12 the width is the sum of the x, 1 and 2 widths
        // and the height is the tallest of the three.
        Bitmap bitmapOut = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapOut);
        for (Bitmap layer : layers) {
            canvas.drawBitmap(layer, (float) countLeft, 0.0f, null);
            countLeft += layer.getWidth();
        }
        return bitmapOut;
    }

    public final void animateCount(int count) {
        // Only one zoom may drive countMatrix, so a running one is cancelled first.
        if (this.zoomAnimator != null) {
            this.zoomAnimator.cancel();
        }
        this.countBitmap = buildCountBitmap(count);
        final int left = ScreenUtil.dip2px(getContext(), 40.0f);
        final int top = ScreenUtil.dip2px(getContext(), 10.0f);
        // Scales the counter from 1.0 to 1.2 over 300 ms about its centre, placed 40 dp from the
        // left and 10 dp from the top; the end listener puts it back to scale 1 at the same place.
        this.zoomAnimator = ValueAnimator.ofFloat(new float[]{1.0f, 1.2f}).setDuration(300L);
        this.zoomAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = ((Float) animation.getAnimatedValue()).floatValue();
                RedPacketView.getCountMatrix(RedPacketView.this).setTranslate((float) left, (float) top);
                RedPacketView.getCountMatrix(RedPacketView.this).postScale(value, value, (float) (left + (RedPacketView.getCountBitmap(RedPacketView.this).getWidth() / 2)), (float) (top + (RedPacketView.getCountBitmap(RedPacketView.this).getHeight() / 2)));
            }
        });
        this.zoomAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                RedPacketView.getCountMatrix(RedPacketView.this).setTranslate((float) left, (float) top);
                RedPacketView.getCountMatrix(RedPacketView.this).postScale(1.0f, 1.0f, (float) (left + (RedPacketView.getCountBitmap(RedPacketView.this).getWidth() / 2)), (float) (top + (RedPacketView.getCountBitmap(RedPacketView.this).getHeight() / 2)));
            }
        });
        this.zoomAnimator.start();
    }

    public final void explodePacket(final PacketViewData packet) {
        // explodeAlpha falls from 1 to 0 over 500 ms; while it is non-zero the fall update leaves
        // the packet where it is and onDraw draws the explosion.
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{1.0f, 0.0f}).setDuration(500L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                packet.explodeAlpha = ((Float) animation.getAnimatedValue()).floatValue();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                PacketViewData packetViewData = packet;
                // At the end the packet goes back above the top, out of the explosion, and can be
                // hit again.
                packetViewData.y = (float) (-packetViewData.height);
                packet.explodeAlpha = 0.0f;
                packet.isHit = false;
            }
        });
        animator.start();
    }

    public final void resetPackets() {
        // Only active packets are reset, and hitCount is cleared only when there is at least one.
        if (this.numPackets > 0) {
            this.hitCount = 0;
            for (int i = 0; i < this.numPackets; i++) {
                this.packets.get(i).reset();
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        LogUtil.d("RedPacketView-2", "onDraw ");
        super.onDraw(canvas);
        if (this.running) {
            for (int i = 0; i < this.numPackets; i++) {
                PacketViewData packet = this.packets.get(i);
                // Rotates about the packet's centre: move the centre to the origin, rotate, then
                // move it to (x + width/2, y + height/2).
                this.tempMatrix.setTranslate((float) (-packet.width / 2), (float) (-packet.height / 2));
                this.tempMatrix.postRotate(packet.rotation);
                this.tempMatrix.postTranslate(((float) (packet.width / 2)) + packet.x, ((float) (packet.height / 2)) + packet.y);
                if (packet.explodeAlpha > 0.0f) {
                    // Above 0.8 the packet itself fades: 0.9 gives alpha 229.
                    if (packet.explodeAlpha > 0.8) {
                        this.paint.setAlpha((int) (packet.explodeAlpha * 255.0f));
                        canvas.drawBitmap(packet.bitmap, this.tempMatrix, this.paint);
                    } else {
                        // Below that the explosion image is drawn with alpha a + 0.2 capped at 1
                        // and scale 0.6 + 0.4 * (1 - that alpha): a = 0.5 gives alpha 178 and
                        // scale 0.72, so the burst grows and fades as a falls.
                        float adjustedAlpha = (float) (((double) packet.explodeAlpha) + 0.2d);
                        if (adjustedAlpha > 1.0f) {
                            adjustedAlpha = 1.0f;
                        }
                        this.paint.setAlpha((int) (255.0f * adjustedAlpha));
                        float scale = 0.6f + ((float) (((double) (1.0f - adjustedAlpha)) * 0.4d));
                        this.tempMatrix.postScale(scale, scale, ((float) (packet.width / 2)) + packet.x, ((float) (packet.height / 2)) + packet.y);
                        canvas.drawBitmap(this.explodeBitmap, this.tempMatrix, this.paint);
                    }
                } else {
                    canvas.drawBitmap(packet.bitmap, this.tempMatrix, null);
                }
            }
        }
        if (this.running && this.hitCount > 0 && this.countBitmap != null) {
            this.tempMatrix.reset();
            // The badge is drawn at the origin; hitCount 1 to 8 uses countBg1, 9 or more countBg2.
            canvas.drawBitmap(this.hitCount < 9 ? this.countBg1 : this.countBg2, this.tempMatrix, null);
            canvas.drawBitmap(this.countBitmap, this.countMatrix, null);
        }
        if (!this.running) {
            // Alpha 77 of 255 lays about 30% black over the view.
            canvas.drawARGB(77, 0, 0, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishView(FinishViewEvent event) {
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
        // The constructor has already registered, and EventBus rejects a second register of the
        // same subscriber, so this only re-registers after a detach.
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
    public boolean onTouchEvent(MotionEvent event) {
        // 0 is ACTION_DOWN, so only the press while running counts. A packet already hit is
        // ignored until its explosion ends. Every event is consumed.
        if (event.getAction() == 0 && this.running) {
            PacketViewData hitData = findPacketAt(event.getX(), event.getY());
            if (hitData != null && !hitData.isHit) {
                this.hitCount++;
                hitData.isHit = true;
                hitData.explodeAlpha = 1.0f;
                explodePacket(hitData);
                animateCount(this.hitCount);
            }
        }
        return true;
    }

    public void start() {
        LogUtil.d("RedPacketView-2", "start 0");
        LogUtil.pStack("RedPacketView-2");
        // A running round is left alone, so repeated start calls do not reset it.
        if (!isRunning()) {
            LogUtil.d("RedPacketView-2", "start 1");
            resetPackets();
            this.lastFrameTime = System.currentTimeMillis();
            // lastFrameTime is set to now so the first fall update does not move packets by the
            // whole idle time.
            this.startTime = this.lastFrameTime;
            this.running = true;
            this.fallAnimator.start();
            setVisibility(View.VISIBLE);
            invalidate();
        }
    }
}
