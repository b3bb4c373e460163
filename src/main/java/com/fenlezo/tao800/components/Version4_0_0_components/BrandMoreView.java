/*
 * Draws a "more" tile. The view first fills its measured area with the home background colour,
 * then draws a short label centred horizontally and a row of symbols just above it. init measures
 * the label once into mBounds, and onDraw places both strings from that rectangle.
 */
package com.fenlezo.tao800.components.Version4_0_0_components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.fenlezo.tao800.R;

public class BrandMoreView extends View {

	private String mSymbolText;
	private String mMoreText;
	private int mMoreTextSize;
	private int mMoreTextColor;
	private Paint mPaint;
	private Rect mBounds;

	private Context mContext;

	public BrandMoreView(Context context) {
		super(context);
		init(context);
	}

	public BrandMoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		mMoreText = "更多";
		mSymbolText = "。。。";
		mMoreTextSize = mContext.getResources().getDimensionPixelSize(
				R.dimen.brandviewpager_more_textsize);
		mMoreTextColor = Color.parseColor("#9D9D9D");
		mPaint = new Paint();
		mBounds = new Rect();
		mPaint.setAntiAlias(true);
		mPaint.setTextSize(mMoreTextSize);
		// The bounds are measured only here, with the label and text size already set. If either
		// changes later, mBounds must be measured again or the centring will be off.
		mPaint.getTextBounds(mMoreText, 0, mMoreText.length(), mBounds);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// 清除绘制内容
		mPaint.setColor(getResources()
				.getColor(R.color.new_home_background_color));
		canvas.drawRect(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight(),
				mPaint);

		// 绘制更多
		mPaint.setColor(mMoreTextColor);
		// The x value centres the label, e.g. width 200 and bounds width 40 give x = 80. The y
		// value is the text baseline, so the label sits one text height below the vertical middle.
		canvas.drawText(mMoreText, getWidth() / 2 - mBounds.width() / 2,
				getHeight() / 2 + mBounds.height(), mPaint);
		// 绘制三个点号
		canvas.drawText(mSymbolText, getWidth() / 2 - mBounds.width() / 2 - 10,
				getHeight()
						/ 2
						+ mBounds.height()
						- (mContext.getResources()
								.getDimension(
										R.dimen.brandviewpager_height_chars_points)),
				mPaint);

	}
}
