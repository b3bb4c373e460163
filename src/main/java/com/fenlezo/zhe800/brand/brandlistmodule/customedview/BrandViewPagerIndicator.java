/*
 * A horizontally scrolling strip of plain text tabs. The constructor adds one horizontal
 * LinearLayout, reads the normal and selected colours from XML attributes when given, then
 * prepares two paints. setTabList replaces the children with one centred TextView per string.
 * setTabSelected recolours them so that only the tab at the chosen index uses the selected colour.
 */
package com.fenlezo.zhe800.brand.brandlistmodule.customedview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import unnamed.StyleableRes;

public class BrandViewPagerIndicator extends HorizontalScrollView {
    /**
     * Defaults that the XML attributes replace when present; the same values are the fallbacks
     * passed to getColor.
     */
    public int selectedTextColor = 0xFFE60044;
    public int normalTextColor = 0xFFE6E6E6;
    public int backgroundColor = 0xFFFFFFFF;
    /**
     * Interpreted as sp by createTabView.
     */
    public int textSize = 12;
    public Paint textPaint;

    public Paint whitePaint;
    public LinearLayout tabContainer;
    public int tabCount;
    public int selectedIndex = 0;

    public BrandViewPagerIndicator(Context context) {
        this(context, null);
    }

    public BrandViewPagerIndicator(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BrandViewPagerIndicator(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // HorizontalScrollView hosts a single child, so every tab goes into this container.
        this.tabContainer = new LinearLayout(context);
        this.tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(this.tabContainer);
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableRes.BrandViewPagerIndicator);
            if (obtainStyledAttributes != null) {
                this.normalTextColor = obtainStyledAttributes.getColor(StyleableRes.BrandViewPagerIndicator_default_text_color, 0xFFE6E6E6);
                this.selectedTextColor = obtainStyledAttributes.getColor(StyleableRes.BrandViewPagerIndicator_select_color, 0xFFE60044);
                // A TypedArray must be recycled once its values are read.
                obtainStyledAttributes.recycle();
            }
        }
        // Runs after the attributes are read, so textPaint takes the final normal colour.
        initPaints();
    }

    public void setTabList(List<String> list) {
        // A null or empty list returns early and leaves the existing tabs in place.
        if (list != null && list.size() != 0) {
            this.tabContainer.removeAllViews();
            this.tabCount = list.size();
            for (int i = 0; i < this.tabCount; i++) {
                TextView createTabView = createTabView(list.get(i));
                this.tabContainer.addView(createTabView);
                if (i == 0) {
                    createTabView.getMeasuredWidth();
                }
            }
        }
    }

    public final TextView createTabView(String str) {
        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // These margins are in raw pixels, unlike the sp text size.
        layoutParams.leftMargin = 10;
        layoutParams.rightMargin = 10;
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(this.normalTextColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textSize);
        textView.setText(str);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    private void setTabSelected(int i) {
        // Re-selecting the current index does nothing; otherwise every TextView child is
        // recoloured against the new index.
        if (this.selectedIndex != i) {
            this.selectedIndex = i;
            for (int i2 = 0; i2 < this.tabCount; i2++) {
                View childAt = this.tabContainer.getChildAt(i2);
                if (childAt instanceof TextView) {
                    if (i2 == this.selectedIndex) {
                        ((TextView) childAt).setTextColor(this.selectedTextColor);
                        childAt.getMeasuredHeight();
                    } else {
                        ((TextView) childAt).setTextColor(this.normalTextColor);
                    }
                }
            }
        }
    }

    public final void initPaints() {
        this.whitePaint = new Paint();
        this.whitePaint.setAntiAlias(true);
        this.whitePaint.setStyle(Paint.Style.FILL);
        this.whitePaint.setColor(this.backgroundColor);
        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setColor(this.normalTextColor);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }
}
