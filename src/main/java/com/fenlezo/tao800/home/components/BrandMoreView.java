/*
 * Draws a plain "more" tile. It fills its whole area with the home background colour, then draws
 * the 更多 label and a row of 。 marks in grey. Both are placed from the label's bounds, which are
 * measured once when the view is built.
 */
package com.fenlezo.tao800.home.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.fenlezo.tao800.R;

/**
 * 品牌街-更多view
 */

public class BrandMoreView extends View {
    public Paint paint;
    public int textColor;
    public int textSize;
    public Rect textBounds;
    public String moreText;
    public String ellipsisText;
    public Context context;

    public BrandMoreView(Context context) {
        super(context);
        initView(context);
    }

    public BrandMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        moreText = "更多";
        ellipsisText = "。。。";
        textSize = context.getResources().getDimensionPixelSize(R.dimen.brandviewpager_more_textsize);
        textColor = Color.parseColor("#9D9D9D");
        paint = new Paint();
        textBounds = new Rect();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        // onDraw reuses these bounds. If moreText or textSize is changed later, they must be
        // measured again or the placement will be off.
        paint.getTextBounds(moreText, 0, moreText.length(), textBounds);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The background colour is looked up from resources on every draw, and the same paint is
        // then switched to the text colour.
        paint.setColor(getResources().getColor(R.color.new_home_background_color));
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);
        paint.setColor(textColor);
        // The x value centres the label: with width 200 and a label 40 wide, x = 100 - 20 = 80.
        // The baseline is half the height plus the text height, so the label sits below the
        // centre.
        canvas.drawText(moreText,   getWidth() / 2 -  textBounds.width() / 2, getHeight() / 2 + textBounds.height(), paint);
        // The marks start 10 px left of the label and are raised by the
        // brandviewpager_height_chars_points dimension. getDimension returns a float, so the y
        // value is a float.
        canvas.drawText(ellipsisText, getWidth() / 2 - textBounds.width() / 2 - 10, getHeight() / 2  + textBounds.height()  -  context.getResources().getDimension(R.dimen.brandviewpager_height_chars_points), paint);
    }
}
