/*
 * A single-line, centred, end-ellipsised TextView that drops from 12sp to 10sp when its text would
 * not fit. Every constructor applies the base style through initStyle. onDraw calls adjustTextSize
 * before normal drawing, so the size is chosen again from the current width and text each time it
 * draws.
 */
package com.fenlezo.tao800.search.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlezo.zhe800.framework.app.devinfo.ScreenUtil;

/**
 * 自适应字体大小，避免文字超出控件宽度
 */
@SuppressLint("AppCompatCustomView")
public class ReSizeTextView extends TextView {
    public ReSizeTextView(Context context) {
        super(context);
        initStyle();
    }

    public ReSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle();
    }

    public ReSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle();
    }

    public final void initStyle(){
        setTextSize(12);
        setGravity(Gravity.CENTER);
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
        // The padding is in raw pixels, 10 on each side.
        setPadding(10,0,10,0);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
    /**
     * Runs on every draw. It shrinks the text to 10sp when at 12sp it is wider than the width minus 20dp.
     * Otherwise 12sp is restored.
     */
    public final void adjustTextSize() {

        String text = getText().toString();
        //动态设置字体的大小
        double maxDip = getWidth() - ScreenUtil.dip2px(getContext(),20.0F);
        // Measures with a copy of the paint set to 12sp. The check therefore always tests the
        // larger size, whichever size is applied now, and leaves the view's own paint untouched.
        // Example: width 200px at density 2 gives a limit of 200 - 40 = 160px. Text measuring
        // 170px switches to 10sp; text measuring 150px keeps 12sp.
        TextPaint paint = new TextPaint(getPaint());
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        double measure = paint.measureText(text);
        if (measure > maxDip) {
            setTextSize(10);
        } else {
            setTextSize(12);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        adjustTextSize();
        super.onDraw(canvas);
    }
}
