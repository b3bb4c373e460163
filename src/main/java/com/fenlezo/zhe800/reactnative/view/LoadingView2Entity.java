/*
 * One dot of LoadingView2. update() runs on every Handler tick; once the view's logical time
 * reaches this dot's delay, it advances progress from 0 to 1 at a speed that depends on the
 * current progress, then maps progress through a cosine easing to an angle and a position on the
 * ring. draw() paints the dot at that position. After each full lap the dot waits 360 ms of
 * logical time at the top before moving again.
 */
package com.fenlezo.zhe800.reactnative.view;

import android.graphics.Canvas;
import android.graphics.Paint;

class LoadingView2Entity {
    final LoadingView2 view;
    private float x;
    private float y;
    private float progress;// 从0.0f到1.0f的完整过程
    private double angle;// 当前角度
    private double startPos;// 开始位置
    private long delay;// 延迟
    private int section;
    private int color;
    boolean visiable;

    private float OFFSET;// 每次更新的进度增量

    private Paint paint;

    public LoadingView2Entity(LoadingView2 view, float start, int color, int delay) {
        this.view = view;
        this.startPos = 0.0f;
        this.section = 0;
        this.progress = 0.0f;
        this.visiable = true;
        this.OFFSET = 0.01f;

        paint = new Paint();
        paint.setAntiAlias(true);//图片抗锯齿
        paint.setStyle(Paint.Style.FILL);//图片填充模式

        this.color = color;
        this.startPos = start;
        this.delay = delay;
        paint.setColor(this.color);
    }

    public void update() {
        if (view.time >= delay) {
            visiable = true;
            // Progress grows by 0.01 per tick near the ends, 0.05 between 0.4 and 0.6 and 0.03
            // elsewhere, so the dot moves fastest mid-lap.
            if (progress <= 0.2 || progress >= 0.8) {// 开始和结束的速度慢
                progress += OFFSET * 1;
            } else if (progress >= 0.4 && progress <= 0.6) {// 中间加速
                progress += OFFSET * 5;
            } else {// 中间
                progress += OFFSET * 3;
            }

            // On overshoot the dot restarts at 0 and its next delay becomes now plus 30 * (long)
            // 12.5 = 360 ms; the position below is still computed, so it waits at the top.
            if (progress > 1.0f) {
                // 超出了一个周期
                progress = 0.0f;
                section = 0;
                delay = view.time + (long) view.delayMillis
                        * (long) (view.UNIT_TIME_MULTIPLE * 4 + 0.5);
                visiable = true;
            }

            // Progress 0 gives -π/2 (top), 0.5 gives π/2 (bottom) and 1 gives 3π/2 (top again),
            // and the cosine makes the angle change slowly at both ends.
            angle = -Math.PI
                    / 2
                    + Math.PI
                    * 2
                    * (0.5 + Math.cos((progress + 1) * Math.PI) / 2);
            // These coordinates are half the on-screen ones, with integer halving of radius and
            // centre; draw() translates by (x, y) and then draws at (x, y), doubling them. For
            // radius 50 and centre (90, 90), the top is (45, 20), drawn at (90, 40).
            x = (float) ((view.circleRadius / 2) * Math.cos(angle)) + view.circleCenter.x/ 2;
            y = (float) ((view.circleRadius / 2) * Math.sin(angle)) + view.circleCenter.y/ 2;
        }
    }

    public void draw(Canvas canvas) {
        // x and y stay 0 until the first update after the delay, so a dot that has not started yet
        // is not drawn.
        if (visiable && x != 0 && y != 0) {
            // save and restore undo the translation so the next dot starts from the untranslated
            // canvas.
            canvas.save();
            canvas.translate(x, y);
            canvas.drawCircle(x, y, view.radius, paint);
            canvas.restore();
        }
    }
}
