/*
 * A view that draws one bitmap through imageMatrix and lets the user drag it with one finger or
 * scale and rotate it with two. Each gesture starts by copying imageMatrix into savedMatrix. Each
 * move then rebuilds workMatrix from that copy plus the gesture's change, and copies it back only
 * when isNearEdge finds the image is not wholly inside an outer third of the screen. onDraw paints
 * the bitmap through imageMatrix, tinted white when isWhite is set, and getNewBitmap renders the
 * same transform into a screen-sized bitmap.
 */
package com.fenlezo.tao800.share.components;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.fenlezo.tao800.R;
import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

public class TouchImageView extends ImageView {

    /**
     * The accepted transform that onDraw and getNewBitmap use; touch moves change it only after
     * isNearEdge has checked the candidate.
     */
    public Matrix imageMatrix;

    public Bitmap bitmap;

    /**
     * Screen size in pixels, read once in the constructor; it sets the isNearEdge thresholds and
     * the size of getNewBitmap's result.
     */
    public int screenWidth;

    public int screenHeight;

    public DisplayMetrics dm;

    private Paint paint = new Paint();

    /**
     * Pivot for both scale and rotation, fixed at ACTION_POINTER_DOWN for the whole two-finger
     * gesture.
     */
    public PointF midPoint = new PointF();

    private PointF curPoint = new PointF();

    /**
     * Finger spacing at ACTION_POINTER_DOWN, the divisor for scaling: a start of 200 px and a
     * current spacing of 300 px give a scale of 1.5.
     */
    public float startDistance = 1f;

    public float startRotation = 0;

    /**
     * 0 means no gesture, 1 a one-finger drag, 2 a two-finger scale and rotate.
     */
    public int touchMode = 0;

    public Matrix workMatrix = new Matrix();

    /**
     * Each move starts again from this copy, so the drag, scale and angle are measured from the
     * start of the gesture and are never added up move by move.
     */
    public Matrix savedMatrix = new Matrix();

    public boolean isLimited = false;

    /**
     * 是否显示成白色图片
     */
    public boolean isWhite = false;

    public float startx = 0;

    public float starty = 0;

    /**
     * The context must be an Activity, because of the cast used to read display metrics; the icon
     * resource is decoded as the starting bitmap.
     */
    public TouchImageView(Context context) {
        super(context);
        bitmap = BitmapFactory.decodeStream(this.getResources().openRawResource(R.drawable.icon));
        dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        imageMatrix = new Matrix();
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bitmap = BitmapFactory.decodeStream(this.getResources().openRawResource(R.drawable.icon));
        dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        imageMatrix = new Matrix();
        // With both flags false the two offsets stay zero, so this only posts a zero translation.
        centerImage(false, false, context);
    }

    /**
     * Maps the bitmap bounds through imageMatrix. On each axis asked for, it centers the image
     * when it is smaller than the area; otherwise it closes a gap at the leading or trailing edge,
     * then post-translates imageMatrix.
     */
    public void centerImage(boolean horizontal, boolean vertical, Context context) {
        Matrix m = new Matrix();
        m.set(imageMatrix);
        Float deltaX = 0f, deltaY = 0f;
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        m.mapRect(rect);
        float height = rect.height();
        float width = rect.width();
        // 是否居中上下
        if (vertical) {
            // The vertical area is the screen height less 120 dp; for example, with 1560 px left
            // and an image 1000 px tall at top 0, deltaY = (1560 - 1000) / 2 - 0 = 280.
            float screenHeight = dm.heightPixels - ScreenUtil.dip2px(context, 120f);
            if (height < screenHeight) {
                deltaY = (screenHeight - height) / 2 - rect.top;
                Log.e("TouchImageView", "" + deltaY);
            } else if (rect.top > 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < screenHeight) {
                deltaY = getHeight() - rect.bottom;
            }
        }
        // 是否居中左右
        if (horizontal) {
            int screenWidth = dm.widthPixels;
            if (width < screenWidth) {
                // Example: a 1080 px screen and an image 600 px wide at left 100 give deltaX =
                // (1080 - 600) / 2 - 100 = 140.
                deltaX = (screenWidth - width) / 2 - rect.left;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < screenWidth) {
                deltaX = screenWidth - rect.right;
            }
        }
        imageMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * 判断图片的四个顶点是否都落在屏幕上、下、左或右三分之一的区域内
     */
    public final boolean isNearEdge() {
        // Reads workMatrix, the candidate, not imageMatrix. The bitmap's four corners are mapped
        // through the scale, skew and translate entries only, without perspective.
        float[] values = new float[9];
        workMatrix.getValues(values);

        //图片四个顶点的坐标
        float x1 = values[Matrix.MTRANS_X] + values[Matrix.MSCALE_X] * 0
                + values[Matrix.MSKEW_X] * 0;
        float y1 = values[Matrix.MTRANS_Y] + values[Matrix.MSKEW_Y] * 0
                + values[Matrix.MSCALE_Y] * 0;
        float x2 = values[Matrix.MTRANS_X]
                + values[Matrix.MSCALE_X] * bitmap.getWidth() + values[Matrix.MSKEW_X] * 0;
        float y2 = values[Matrix.MTRANS_Y] + values[Matrix.MSKEW_Y] * bitmap.getWidth()
                + values[Matrix.MSCALE_Y] * 0;
        float x3 = values[Matrix.MTRANS_X] + values[Matrix.MSCALE_X] * 0
                + values[Matrix.MSKEW_X] * bitmap.getHeight();
        float y3 = values[Matrix.MTRANS_Y] + values[Matrix.MSKEW_Y] * 0
                + values[Matrix.MSCALE_Y] * bitmap.getHeight();
        float x4 = values[Matrix.MTRANS_X]
                + values[Matrix.MSCALE_X] * bitmap.getWidth() + values[Matrix.MSKEW_X] * bitmap.getHeight();
        float y4 = values[Matrix.MTRANS_Y] + values[Matrix.MSKEW_Y] * bitmap.getWidth()
                + values[Matrix.MSCALE_Y] * bitmap.getHeight();

        //图片上边的长度
        float distance2 = (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));

        // Integer division sets the bands: on a 1080 px wide screen they are below 360 and above
        // 720. The move is refused only when all four corners fall in the same band.
        if ((x1 < screenWidth / 3 && x2 < screenWidth / 3
                && x3 < screenWidth / 3 && x4 < screenWidth / 3)
                || (x1 > screenWidth * 2 / 3 && x2 > screenWidth * 2 / 3
                && x3 > screenWidth * 2 / 3 && x4 > screenWidth * 2 / 3)
                || (y1 < screenHeight / 3 && y2 < screenHeight / 3
                && y3 < screenHeight / 3 && y4 < screenHeight / 3)
                || (y1 > screenHeight * 2 / 3 && y2 > screenHeight * 2 / 3
                && y3 > screenHeight * 2 / 3 && y4 > screenHeight * 2 / 3)) {
            return true;
        }

        return false;
    }

    /**
     * 计算两个手指之间的距离
     */
    public final float calcSpacing(MotionEvent event) {
        // Reads pointers 0 and 1, so it is called only from ACTION_POINTER_DOWN and two-finger
        // moves.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 计算两个手指之间中间点的坐标
     */
    public final void calcMidPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    public final float calcRotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        // atan2 gives the angle in the range -180 to 180 degrees. A jump of 360 when the fingers
        // cross that boundary yields the same rotation matrix.
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    // 单指拖动，双指缩放和旋转
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (null != bitmap) {
            // ACTION_MASK drops the pointer index bits, so POINTER_DOWN and POINTER_UP match for
            // any finger.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    touchMode = 1;// 一根手指
                    startx = event.getX();
                    starty = event.getY();
                    savedMatrix.set(imageMatrix);
                }
                break;
                case MotionEvent.ACTION_MOVE: {
                    if (touchMode == 2) {// 两根手指
                        workMatrix.set(savedMatrix);
                        float rotation, distanceScale;
                        rotation = calcRotation(event) - startRotation;
                        distanceScale = calcSpacing(event) / startDistance;
                        // Scaling and rotation share the same pivot, so the midpoint stays fixed
                        // on screen.
                        workMatrix.postScale(distanceScale, distanceScale, midPoint.x, midPoint.y);
                        workMatrix.postRotate(rotation, midPoint.x, midPoint.y);
                        isLimited = isNearEdge();
                        // 判断是否超过边界
                        if (!isLimited) {
                            imageMatrix.set(workMatrix);
                            invalidate();
                        }
                    } else if (touchMode == 1) {// 一根手指的移动
                        workMatrix.set(savedMatrix);
                        float mTranslateX = 0;
                        float mTranslateY = 0;
                        // Offset from the ACTION_DOWN point; savedMatrix holds the transform from
                        // that moment.
                        float dx = event.getX() - startx;
                        float dy = event.getY() - starty;
                        mTranslateX = dx;
                        mTranslateY = dy;
                        workMatrix.postTranslate(mTranslateX, mTranslateY);
                        // 判断是否超过边界
                        isLimited = isNearEdge();
                        isLimited = isNearEdge();
                        if (!isLimited) {
                            imageMatrix.set(workMatrix);
                            invalidate();
                        }
                    }
                }
                break;
                case MotionEvent.ACTION_UP:
                // Lifting any finger ends the gesture. The finger still down does not drag until a
                // new ACTION_DOWN.
                case MotionEvent.ACTION_POINTER_UP:
                    touchMode = 0;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    touchMode = 2;
                    startDistance = calcSpacing(event);
                    startRotation = calcRotation(event);
                    // Taking a fresh copy here keeps any drag already applied before the second
                    // finger landed.
                    savedMatrix.set(imageMatrix);
                    calcMidPoint(midPoint, event);
                    break;
            }
        } else {
            // Without a bitmap the default handling runs; otherwise every event is consumed by
            // returning true.
            return super.onTouchEvent(event);
        }

        return true;
    }

    /*
     * 保存当前的View中的图片为新的Bitmap
     */
    public Bitmap getNewBitmap() {
        // 创建一个屏幕大小的透明图
        Bitmap bmp = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);

        // The result is transparent outside the image and drawn without the white filter, so it
        // matches the screen only while isWhite is false.
        Canvas canvas = new Canvas(bmp);
        // 画原图像
        canvas.drawBitmap(bitmap, imageMatrix, null);
        // 保存设置并恢复
        canvas.save();
        canvas.restore();

        return bmp;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (null != bitmap) {
            if (isWhite) {
                canvas.save();
                // SRC_IN with white keeps the bitmap's alpha and turns every visible pixel white,
                // giving a silhouette.
                paint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(bitmap, imageMatrix, paint);
                canvas.restore();
            } else {
                canvas.save();
                // Only this view's bitmap is painted; ImageView's own drawable is not drawn here.
                canvas.drawBitmap(bitmap, imageMatrix, null);
                canvas.restore();
            }
        }
    }

    @SuppressLint("NewApi")
    public void setImageWhite() {
        isWhite = true;
        invalidate();
    }

    public void setBackOriginal() {
        isWhite = false;
        invalidate();
    }

    @SuppressLint("NewApi")
    public void setMyImage(Bitmap bitmap, Context context) {
        isWhite = false;
        // imageMatrix is kept, so the new bitmap appears with the current drag, scale and
        // rotation.
        this.bitmap = bitmap;
        invalidate();
    }

    @Override
    public void setImageResource(int resId) {
        setDrawingCacheEnabled(true);
        // The decoded image goes into bitmap only; the resource id is not passed on to ImageView.
        bitmap = BitmapFactory.decodeResource(getResources(), resId);
        setDrawingCacheEnabled(false);
        isWhite = false;
        invalidate();

    }

    @Override
    public void onDetachedFromWindow() {
        // The bitmap is recycled even when a caller supplied it through setMyImage. The icon is
        // then reloaded, so bitmap is not null if the view is drawn or attached again.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = BitmapFactory.decodeStream(this.getResources().openRawResource(R.drawable.icon));
        super.onDetachedFromWindow();
    }
}
